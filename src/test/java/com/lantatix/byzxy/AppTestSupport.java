/*
 * Base for the Robolectric tests: each test gets a fresh ExchangeApiServer on a free port, and
 * Util's requests are sent to it through the juhe.host property. The helpers pump the main looper
 * while answers arrive on OkHttp threads, and they read texts off screens and lists.
 */
package com.lantatix.byzxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Contant;
import com.exchangeapi.ExchangeApiServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app against the exchange API stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = ExchangeApiServer.start(0);
        // Util replaces only the scheme, host and port, so the request paths reach this local
        // server unchanged.
        System.setProperty("juhe.host", "http://127.0.0.1:" + server.getAddress().getPort());
        // The static flag can keep a value set by an earlier test, so it is reset here.
        Contant.ISHOTCHANGE = false;
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("juhe.host");
    }

    /** Lets the answers arrive and the delayed handler messages run until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // Runs at most 300 rounds of a 30 ms sleep plus 100 ms of looper time. After that it
        // returns silently, and the caller's next assertion reports the failure.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // idleFor advances the main looper's clock so that delayed posts fire, while the real
            // sleep gives OkHttp's threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // launch returns only once the rate label appears, which marks the first conversion as
        // finished.
        waitFor(() -> text(controller.get(), R.id.text_exchange).startsWith("当前汇率"));
        return controller;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Texts of the rows' views with that id, in list order. */
    static java.util.List<String> rows(RecyclerView list, int id) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are missing. allRows binds
        // every adapter position instead.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            texts.add(view == null ? null : view.getText().toString());
        }
        return texts;
    }

    /** amount × rate of the stand-in, as the screen shows it: at most three decimals. */
    static void assertConverted(float amount, String from, String to, String shown) {
        double expected = amount * Double.parseDouble(ExchangeApiServer.rate(from, to));
        org.junit.Assert.assertEquals(expected, Double.parseDouble(shown), 0.0006);
        // For example, 123.456 passes and 123.4567 fails, because at most three digits may follow
        // the dot.
        org.junit.Assert.assertTrue(shown, !shown.contains(".") || shown.length() - shown.indexOf('.') <= 4);
    }

    /** Every row of the list as its adapter binds it: a header's letter or a currency's name. */
    static java.util.List<String> allRows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.tv_text_name);
            texts.add((name != null ? name : (TextView) holder.itemView.findViewById(R.id.text_py)).getText().toString());
        }
        return texts;
    }
}
