/*
 * Exercises the two options-menu items through MainActivity, which forwards them to its fragment.
 * One must open a dialog whose message is the privacy text. The other must start FankuiActivity,
 * which refuses empty feedback with a toast and sends written feedback through a share chooser
 * before finishing.
 */
package com.lantatix.byzxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tad.FankuiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 10 and 11: the user agreement and the feedback screen, from the options menu.
 */
public class MenuTest extends AppTestSupport {

    @Test
    public void agreementItemShowsTheAgreement() {
        MainActivity activity = launch().get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_yhxy));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.privacy_text), message.getText().toString());
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsAWrittenOne() {
        MainActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.menu_yhfk);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Robolectric does not run the started activity, so the test builds FankuiActivity itself
        // from the recorded intent.
        assertEquals(FankuiActivity.class.getName(), started.getComponent().getClassName());
        FankuiActivity fankui = Robolectric.buildActivity(FankuiActivity.class, started).setup().get();

        fankui.findViewById(R.id.btn_fankui_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // After an empty submit, nothing is started and the form stays open.
        assertNull(shadowOf(fankui).getNextStartedActivity());
        assertFalse(fankui.isFinishing());

        ((EditText) fankui.findViewById(R.id.edit_fankui)).setText("希望增加更多货币");
        fankui.findViewById(R.id.btn_fankui_submit).performClick();
        Intent chooser = shadowOf(fankui).getNextStartedActivity();
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("希望增加更多货币", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(fankui.isFinishing());
    }
}
