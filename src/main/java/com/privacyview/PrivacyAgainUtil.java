/*
 * Shows the privacy title and text from string resources in a dialog whose single OK button only
 * dismisses it.
 */
package com.privacyview;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.lantatix.byzxy.R;

/**
 * Shows the user agreement and privacy policy again.
 */
public class PrivacyAgainUtil {

    public static void showPrivacy(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
