/*
 * Runs logcat in dump mode and copies its output, line by line, into a text view inside a scroll
 * view. If starting or reading the process fails, it shows the exception message instead.
 */
package com.synolix.livebrxciptv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shows this app's log, or why it could not be read.
 */
public class LogViewActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // Read line by line: InputStream.readAllBytes only exists from API 33.
        StringBuilder log = new StringBuilder();
        // -d makes logcat print its current buffer and exit, so readLine reaches end of stream and
        // the loop ends instead of blocking.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Runtime.getRuntime().exec(new String[]{"logcat", "-d"}).getInputStream()))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                log.append(line).append('\n');
            }
            textView.setText(log);
        } catch (IOException e) {
            // Either branch sets some text, so the screen is never blank. A null message still
            // reads "null".
            textView.setText("The log could not be read: " + e.getMessage());
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
