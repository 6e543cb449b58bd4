/*
 * Opens an AlertDialog around a decimal-number EditText and, when OK is pressed, passes the typed
 * text to the static listener. The singleton and the listener are both static, so setOnlistener
 * must be called before the user confirms. A later call replaces the receiver for every open
 * dialog, because the button reads the listener only when it is clicked.
 */
package com.numberkeyboard;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog for entering a number. On confirm the text goes to the listener set last.
 */
public class KeyboardNumberUtil {

    public interface OnListener {
        void onInputListener(String key);
    }

    private static KeyboardNumberUtil instance;
    private static OnListener onListener;

    public static KeyboardNumberUtil getInstance() {
        if (instance == null) {
            instance = new KeyboardNumberUtil();
        }
        return instance;
    }

    public static void setOnlistener(OnListener listener) {
        onListener = listener;
    }

    /**
     * The text is passed as typed, including an empty string, so any parsing or rounding is up to
     * the listener. maxLength counts characters, so the decimal point uses one of them.
     */
    public void init(Activity activity, int gravity, String title, int maxLength, String value) {
        EditText editText = new EditText(activity);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setText(value);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (onListener != null) {
                        onListener.onInputListener(editText.getText().toString());
                    }
                })
                .show();
        dialog.getWindow().setGravity(gravity);
    }
}
