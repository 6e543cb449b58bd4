/*
 * Drives the converter screen end to end against the local exchange server: the default USD to CNY
 * conversion and the saved settings, the pair after a restart, the messages for an unsupported
 * pair and for no connection, the daily sentence, typed amounts, and swapping the pair. Results
 * are compared with ExchangeApiServer.rate rather than with fixed numbers.
 */
package com.lantatix.byzxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.exchangeapi.ExchangeApiServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

/**
 * Jobs 1 to 6: convert, remember the pair, errors, daily sentence, amount, swap.
 */
public class ConverterTest extends AppTestSupport {

    @Test
    public void startConvertsTheDefaultPairAndSavesIt() {
        MainActivity activity = launch().get();
        assertEquals("100.0 美元 约等于", text(activity, R.id.text_result_title));
        assertConverted(100, "USD", "CNY", text(activity, R.id.text_to_number));
        assertEquals(text(activity, R.id.text_to_number) + " 人民币", text(activity, R.id.text_result_value));
        assertEquals("当前汇率:" + ExchangeApiServer.rate("USD", "CNY"), text(activity, R.id.text_exchange));
        // Only the yyyy-MM-dd HH:mm:ss format is checked, not the time itself.
        assertTrue(text(activity, R.id.text_updateTime).matches("更新时间:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("美元", text(activity, R.id.text_from_code));
        assertEquals("人民币", text(activity, R.id.text_to_code));
        assertNotNull(((ImageView) activity.findViewById(R.id.image_to)).getDrawable());
        // The pair and the amount are stored in the setting preferences file under codeToValue and
        // numberFrom.
        SharedPreferences setting = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
        assertEquals("CNY", setting.getString("codeToValue", null));
        assertEquals(100f, setting.getFloat("numberFrom", 0), 0);
    }

    @Test
    public void restartShowsTheSavedPair() {
        MainActivity first = launch().get();
        first.findViewById(R.id.image_change).performClick();
        // The second launch must find the swapped pair in the preferences, so the test waits until
        // the swap has been converted.
        waitFor(() -> text(first, R.id.text_result_title).equals("100.0 人民币 约等于"));
        MainActivity second = launch().get();
        assertEquals("人民币", text(second, R.id.text_from_code));
        assertEquals("美元", text(second, R.id.text_to_code));
    }

    @Test
    public void unsupportedPairAndStoppedServerShowTheirMessages() throws Exception {
        MainActivity activity = launch().get();
        RecyclerView hot = activity.findViewById(R.id.recyclerView_hot);
        // TWD is tapped because its conversion ends in the unsupported message. The row is looked
        // up by its code because the hot list fills asynchronously.
        waitFor(() -> rows(hot, R.id.tv_text_name).contains("TWD"));
        hot.getChildAt(rows(hot, R.id.tv_text_name).indexOf("TWD")).performClick();
        waitFor(() -> text(activity, R.id.text_to_number).equals("不支持的货币各类"));
        assertEquals("不支持的货币各类 新台币", text(activity, R.id.text_result_value));
        assertEquals("新台币", text(activity, R.id.text_to_code));

        // Binding and then closing a ServerSocket leaves a port with nothing listening, so
        // requests fail to connect. stopServer still clears the property.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("juhe.host", "http://127.0.0.1:" + closed.getLocalPort());
        }
        MainActivity offline = launch().get();
        assertEquals("无网络", text(offline, R.id.text_to_number));
        assertEquals("无网络 人民币", text(offline, R.id.text_result_value));
        // The marquee has a request of its own, so its failure text is awaited separately.
        waitFor(() -> text(offline, R.id.mMarqueeView).startsWith("无数据"));
        assertEquals("无数据，请检查网络...", text(offline, R.id.mMarqueeView));
    }

    @Test
    public void marqueeShowsTheDailySentence() {
        MainActivity activity = launch().get();
        waitFor(() -> text(activity, R.id.mMarqueeView).contains("每日一句："));
        // trim drops padding around the sentence. What remains must be the fixed prefix, at least
        // one character, and a final full-width stop.
        assertTrue(text(activity, R.id.mMarqueeView).trim().matches("每日一句：.+。"));
    }

    @Test
    public void typedAmountIsCutToThreeDecimalsAndConvertedAgain() {
        MainActivity activity = launch().get();
        // The dialog opens with the current amount, 100.0. The typed 3.1416 is shown with three
        // decimals as 3.142.
        assertEquals("100.0", enterAmount(activity, "3.1416"));
        assertEquals("3.142", text(activity, R.id.text_from_number));
        waitFor(() -> text(activity, R.id.text_result_title).startsWith("3.142 "));
        assertConverted(3.142f, "USD", "CNY", text(activity, R.id.text_to_number));

        // Empty input counts as zero: the amount shows 0.0, and the result is 0.0 in the target
        // currency.
        enterAmount(activity, "");
        assertEquals("0.0", text(activity, R.id.text_from_number));
        waitFor(() -> text(activity, R.id.text_result_title).startsWith("0.0 "));
        assertEquals("0.0 人民币", text(activity, R.id.text_result_value));
    }

    /** Types the text into the amount dialog and confirms; returns the value the dialog showed first. */
    private static String enterAmount(MainActivity activity, String typed) {
        activity.findViewById(R.id.text_from_number).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The EditText is the first child of AlertDialog's custom view container, which is where
        // setView places it.
        EditText edit = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        String shown = edit.getText().toString();
        edit.setText(typed);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work, but the conversion answer still arrives later, so
        // the callers wait for the title.
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    @Test
    public void swapConvertsTheOtherWay() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.image_change).performClick();
        waitFor(() -> text(activity, R.id.text_result_title).equals("100.0 人民币 约等于"));
        assertConverted(100, "CNY", "USD", text(activity, R.id.text_to_number));
        assertEquals("人民币", text(activity, R.id.text_from_code));
        assertEquals("美元", text(activity, R.id.text_to_code));
    }
}
