/*
 * Tests the currency chooser: checked codes come first, then letter headers with their currencies,
 * with the current pair left out and the side bar's static letter array matching the headers. It
 * also checks a tap on a row, a touch on the side bar, and that initData writes the codes table in
 * the bundled list's order.
 */
package com.lantatix.byzxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.db.DBOpenHelper;
import com.db.MoneyCodeService;
import com.lzj.sidebar.SideBarSortView;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

/**
 * Job 7, the code chooser with its side bar, and job 12, seeding the code table.
 */
public class ChooserTest extends AppTestSupport {

    /**
     * These are the headers expected for the default USD/CNY pair. The side bar puts a leading #
     * before them.
     */
    private static final String[] LETTERS = {"A", "B", "D", "F", "H", "J", "L", "M", "N", "R", "S", "T", "X", "Y"};

    @Test
    public void chooserListsCheckedCodesThenLetterSectionsWithoutThePair() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.text_to_code).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.framelayout_codelist).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayout_hotlist).getVisibility());
        assertEquals("请选择目标货币:", text(activity, R.id.text_change_title));
        java.util.List<String> rows = allRows(activity.findViewById(R.id.recyclerView));
        // The four checked codes come first, then the A header. USD and CNY are checked too, but
        // they are skipped because they form the pair.
        assertEquals(Arrays.asList("EUR-欧元", "JPY-日元", "HKD-港币", "TWD-新台币", "A", "AUD-澳大利亚元"), rows.subList(0, 6));
        assertFalse(rows.toString(), rows.contains("USD-美元") || rows.contains("CNY-人民币"));
        assertEquals(LETTERS.length + 28, rows.size());
        String[] withHash = new String[LETTERS.length + 1];
        withHash[0] = "#";
        System.arraycopy(LETTERS, 0, withHash, 1, LETTERS.length);
        // SideBarSortView.mList is static, so it reflects the chooser opened last.
        assertArrayEquals(withHash, SideBarSortView.mList);
    }

    @Test
    public void tappingARowSetsTheTargetAndDropsItsEmptiedSection() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.text_to_code).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // allRows binds rows off screen, so this index is an adapter position. Scrolling first
        // attaches that row so that findViewHolderForAdapterPosition can find it.
        int brl = allRows(list).indexOf("BRL-巴西雷亚尔");
        list.scrollToPosition(brl);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(brl).itemView.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.framelayout_codelist).getVisibility());
        waitFor(() -> text(activity, R.id.text_to_code).equals("巴西雷亚尔"));
        assertConverted(100, "USD", "BRL", text(activity, R.id.text_to_number));

        activity.findViewById(R.id.text_to_code).performClick();
        java.util.List<String> rows = allRows(list);
        // BRL was the only code under B, so once it becomes the target, the B header disappears
        // from both the list and the side bar.
        assertFalse(rows.toString(), rows.contains("B") || rows.contains("BRL-巴西雷亚尔"));
        assertFalse(Arrays.asList(SideBarSortView.mList).contains("B"));
        activity.findViewById(R.id.text_change_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.framelayout_codelist).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayout_hotlist).getVisibility());
    }

    @Test
    public void sideBarLetterScrollsToItsSection() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.text_from_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Child 1 is the view that takes the touches, and its height is split evenly among the
        // letters.
        View bar = ((ViewGroup) activity.findViewById(R.id.sidebar)).getChildAt(1);
        int m = Arrays.asList(SideBarSortView.mList).indexOf("M");
        long now = SystemClock.uptimeMillis();
        // The y coordinate aims at the middle of the letter's slot: if M is at index 8 of 15
        // entries, y is height × 8.5 / 15.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f,
                bar.getHeight() * (m + 0.5f) / SideBarSortView.mList.length, 0));
        // Two seconds of looper time let any animated scroll settle before the first visible row
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(allRows(list).indexOf("M"), ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void initDataSeedsTheSameRowsAsTheBundledTable() {
        MainActivity activity = launch().get();
        ((MainFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).initData();
        // initData has just run again on a running app, so the count of 30 also checks that it
        // rebuilds the table instead of appending to it.
        java.util.List<String> seeded = new java.util.ArrayList<>();
        // Ordering by id compares the rows in insertion order with the bundled list.
        try (Cursor cursor = DBOpenHelper.getInstance(activity).getReadableDatabase()
                .rawQuery("select name, code, pingyinsub, pingyin, isCheck from codes order by id", null)) {
            while (cursor.moveToNext()) {
                seeded.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3) + "|" + cursor.getInt(4));
            }
        }
        java.util.List<String> bundled = new java.util.ArrayList<>();
        for (com.lantatix.byzxy.entity.List code : new MoneyCodeService(activity).getCodes()) {
            bundled.add(code.getName() + "|" + code.getCode() + "|" + code.getPingyinsub() + "|" + code.getPingyin() + "|" + code.getIsCheck());
        }
        assertEquals(30, seeded.size());
        assertEquals(bundled, seeded);
    }
}
