// Stand-in for the third-party letter side bar (no registry here serves it): the bar of letters.
package com.lzj.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the letters of mList from top to bottom and reports the letter under a touch.
 */
public class SideBarSortView extends View {

    public static String[] mList = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    interface OnIndexChangedListener {
        void onSideBarScrollUpdateItem(String word);

        void onSideBarScrollEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnIndexChangedListener listener;
    private String selected;

    public SideBarSortView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.listener = listener;
    }

    void setSelected(String word) {
        selected = word;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / mList.length;
        for (int i = 0; i < mList.length; i++) {
            paint.setColor(mList[i].equalsIgnoreCase(selected) ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
            canvas.drawText(mList[i], getWidth() / 2f, itemHeight * (i + 0.5f) - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            listener.onSideBarScrollEnd();
            return true;
        }
        int index = (int) (event.getY() / getHeight() * mList.length);
        String word = mList[Math.max(0, Math.min(mList.length - 1, index))];
        if (!word.equals(selected)) {
            setSelected(word);
            listener.onSideBarScrollUpdateItem(word);
        }
        return true;
    }
}
