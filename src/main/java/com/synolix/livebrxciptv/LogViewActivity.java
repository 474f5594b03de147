package com.synolix.livebrxciptv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows this app's log, or why it could not be read.
 */
public class LogViewActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        try (InputStream in = Runtime.getRuntime().exec(new String[]{"logcat", "-d"}).getInputStream()) {
            textView.setText(new String(in.readAllBytes()));
        } catch (IOException e) {
            textView.setText("The log could not be read: " + e.getMessage());
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
