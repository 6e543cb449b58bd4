/*
 * Collects feedback text and hands it to a share chooser as a plain-text ACTION_SEND, with the
 * feedback menu title as its subject, then closes itself.
 */
package com.tad;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lantatix.byzxy.R;

/**
 * Feedback form: the written text is handed on to another app to send.
 */
public class FankuiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        EditText editText = findViewById(R.id.edit_fankui);
        findViewById(R.id.btn_fankui_submit).setOnClickListener(v -> {
            String text = editText.getText().toString().trim();
            // Input made only of whitespace trims to empty and is refused with a toast, and the
            // screen stays open.
            if (text.isEmpty()) {
                Toast.makeText(this, R.string.fankui_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.menu_yhfk));
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(intent, getString(R.string.fankui_submit)));
            // Finishing right after the chooser starts means the form is not shown again when the
            // user comes back.
            finish();
        });
    }
}
