/*
 * Fills the screen with the open_source_notice string resource inside a scroll view, so a notice
 * longer than the screen can still be read.
 */
package com.synolix.livebrxciptv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the open-source notice of what the app ships.
 */
public class OpenSourceLicenseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.open_source_notice);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
