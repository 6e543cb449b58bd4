/*
 * Checks the hot list on the converter screen: each checked code except the pair is shown with its
 * converted amount, and a tapped row becomes the target while the old target joins the list. A
 * recycled row shows only its latest currency, and changes made on SelectActivity reach the list
 * once the main screen resumes.
 */
package com.lantatix.byzxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.Contant;
import com.db.MoneyCodeService;
import com.exchangeapi.ExchangeApiServer;
import com.lantatix.byzxy.adapter.CodeAdapterHot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * Job 8, the hot currencies, and job 9, the screen that picks them.
 */
public class HotTest extends AppTestSupport {

    /** Waits for the hot list to show these codes with their results. */
    private static void assertHot(MainActivity activity, String... codes) {
        RecyclerView hot = activity.findViewById(R.id.recyclerView_hot);
        // The list counts as done only when the codes match and no result cell is still empty,
        // since results arrive after binding.
        waitFor(() -> rows(hot, R.id.tv_text_name).equals(Arrays.asList(codes)) && !rows(hot, R.id.tv_text_name_result).contains(""));
        assertEquals(Arrays.asList(codes), rows(hot, R.id.tv_text_name));
    }

    @Test
    public void hotListConvertsTheAmountIntoEachCheckedCode() {
        MainActivity activity = launch().get();
        assertHot(activity, "EUR", "JPY", "HKD", "TWD");
        RecyclerView hot = activity.findViewById(R.id.recyclerView_hot);
        // Only the first three rows are compared with rates. The fourth, TWD, has no rate and
        // shows the unsupported message.
        for (int i = 0; i < 3; i++) {
            String code = rows(hot, R.id.tv_text_name).get(i);
            assertConverted(100, "USD", code, rows(hot, R.id.tv_text_name_result).get(i));
        }
        // tv_text_code holds the currency name and tv_text_name holds the code.
        assertEquals(Arrays.asList("欧元", "日元", "港币", "新台币"), rows(hot, R.id.tv_text_code));
        assertEquals("不支持的货币各类", rows(hot, R.id.tv_text_name_result).get(3));
    }

    @Test
    public void aRowRecycledBeforeItsRateArrivesShowsOnlyItsNewCurrency() throws InterruptedException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The adapter is built directly over the checked codes, with USD as the source and an
        // amount of 100, without any activity.
        CodeAdapterHot adapter = new CodeAdapterHot(context, new MoneyCodeService(context).getCodesByisCheck(1), "USD", 100f);
        CodeAdapterHot.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Binding position 2 (EUR) starts a request. The loop then sleeps until that answer is
        // queued on the main looper, at which point the looper stops being idle.
        adapter.bindViewHolder(holder, 2);
        for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(30);
        }
        // Rebinding to position 5 before the queued answer runs mimics recycling. Running that one
        // stale task must leave the name empty instead of showing EUR.
        adapter.bindViewHolder(holder, 5);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("", holder.tv_text_code.getText().toString());
        // Then the answer for position 5, TWD, fills the row with its name and the unsupported
        // message.
        waitFor(() -> holder.tv_text_code.getText().length() > 0);
        assertEquals("新台币", holder.tv_text_code.getText().toString());
        assertEquals("不支持的货币各类", holder.tv_text_name_result.getText().toString());
    }

    @Test
    public void tappingAHotRowMakesItTheTarget() {
        MainActivity activity = launch().get();
        assertHot(activity, "EUR", "JPY", "HKD", "TWD");
        ((RecyclerView) activity.findViewById(R.id.recyclerView_hot)).getChildAt(0).performClick();
        waitFor(() -> text(activity, R.id.text_to_code).equals("欧元"));
        assertEquals("当前汇率:" + ExchangeApiServer.rate("USD", "EUR"), text(activity, R.id.text_exchange));
        assertConverted(100, "USD", "EUR", text(activity, R.id.text_to_number));
        // The old target, CNY, now joins the hot list, and the new target, EUR, leaves it.
        assertHot(activity, "CNY", "JPY", "HKD", "TWD");
    }

    @Test
    public void checkingOnTheSelectScreenChangesTheHotList() {
        ActivityController<MainActivity> main = launch();
        assertHot(main.get(), "EUR", "JPY", "HKD", "TWD");
        main.get().findViewById(R.id.tv_text_hot_add).performClick();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, started).setup().get();
        assertEquals("选择常用汇率", text(select, R.id.text_toolbar_title));
        RecyclerView list = select.findViewById(R.id.recyclerView);
        java.util.List<String> names = rows(list, R.id.tv_text_name);
        // Each checkbox tap writes isCheck at once: AUD becomes checked, EUR unchecked, and the
        // flag is raised.
        list.getChildAt(names.indexOf("AUD-澳大利亚元")).findViewById(R.id.checkbox).performClick();
        list.getChildAt(names.indexOf("EUR-欧元")).findViewById(R.id.checkbox).performClick();
        assertTrue(Contant.ISHOTCHANGE);
        java.util.List<String> checked = new java.util.ArrayList<>();
        for (com.lantatix.byzxy.entity.List code : new MoneyCodeService(select).getCodesByisCheck(1)) {
            checked.add(code.getCode());
        }
        assertEquals(Arrays.asList("USD", "CNY", "JPY", "HKD", "TWD", "AUD"), checked);

        Toolbar toolbar = select.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(select.isFinishing());
        // Pausing and resuming let the main screen see ISHOTCHANGE and reload the list without the
        // unchecked EUR.
        main.pause().resume();
        assertHot(main.get(), "JPY", "HKD", "TWD", "AUD");
    }
}
