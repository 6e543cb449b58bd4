// Stand-in for the third-party letter side bar (no registry here serves it): the bar beside a
// list, with the touched letter shown large in the middle.
package com.lzj.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SideBarLayout extends FrameLayout {

    public interface OnSideBarLayoutListener {
        void onSideBarScrollUpdateItem(String word);
    }

    private final SideBarSortView sortView;
    private final TextView bigLetter;
    private OnSideBarLayoutListener listener;

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bigLetter = new TextView(context);
        bigLetter.setTextSize(40);
        bigLetter.setTextColor(Color.WHITE);
        bigLetter.setBackgroundColor(Color.argb(0xAA, 0x33, 0x33, 0x33));
        bigLetter.setGravity(Gravity.CENTER);
        bigLetter.setVisibility(GONE);
        addView(bigLetter, new LayoutParams((int) (80 * density), (int) (80 * density), Gravity.CENTER));
        sortView = new SideBarSortView(context);
        addView(sortView, new LayoutParams((int) (24 * density), LayoutParams.MATCH_PARENT, Gravity.END));
        sortView.setOnIndexChangedListener(new SideBarSortView.OnIndexChangedListener() {
            @Override
            public void onSideBarScrollUpdateItem(String word) {
                bigLetter.setText(word);
                bigLetter.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onSideBarScrollUpdateItem(word);
                }
            }

            @Override
            public void onSideBarScrollEnd() {
                bigLetter.setVisibility(GONE);
            }
        });
    }

    public void setSideBarLayout(OnSideBarLayoutListener listener) {
        this.listener = listener;
        sortView.invalidate();
    }

    /**
     * Marks the letter of the list's top row.
     */
    public void OnItemScrollUpdateText(String word) {
        sortView.setSelected(word);
    }
}
