/*
 * Prints a text snapshot of the converter screen for manual inspection rather than asserting
 * anything. It shows the marquee, both sides of the pair, the result lines, the rate and the
 * update time, then one line per hot currency with its code, name and result.
 */
package com.lantatix.byzxy;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/**
 * The start: runs the launcher activity in Robolectric against the exchange API stand-in and
 * prints what the converter screen shows. Run with: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTestSupport {

    @Test
    public void start() {
        MainActivity activity = launch().get();
        RecyclerView hot = activity.findViewById(R.id.recyclerView_hot);
        // Waits until the marquee shows the full-width colon of the sentence prefix and every
        // visible hot row has a result, so the snapshot is complete.
        waitFor(() -> text(activity, R.id.mMarqueeView).contains("：") && hot.getChildCount() > 0
                && !rows(hot, R.id.tv_text_name_result).contains(""));
        StringBuilder screen = new StringBuilder("\n");
        for (int id : new int[]{R.id.mMarqueeView, R.id.text_from_code, R.id.text_from_number, R.id.text_to_code,
                R.id.text_to_number, R.id.text_result_title, R.id.text_result_value, R.id.text_exchange, R.id.text_updateTime}) {
            screen.append(text(activity, id).trim()).append('\n');
        }
        screen.append("热门货币:\n");
        java.util.List<String> codes = rows(hot, R.id.tv_text_name), names = rows(hot, R.id.tv_text_code),
                results = rows(hot, R.id.tv_text_name_result);
        for (int i = 0; i < codes.size(); i++) {
            screen.append("  ").append(codes.get(i)).append(' ').append(names.get(i)).append(' ').append(results.get(i)).append('\n');
        }
        System.out.println(screen);
    }
}
