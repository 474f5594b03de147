package com.synolix.livebrxciptv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.synolix.livebrxciptv.services.OTRServices;

/**
 * Shows whether OTRServices is running now.
 */
public class ServiceStatusActivity extends Activity {

    /**
     * The text reflects OTRServices.running at the moment the screen is created. It does not
     * update while the screen stays open.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(OTRServices.running ? "OTR service: running" : "OTR service: not running");
        setContentView(textView);
    }
}
