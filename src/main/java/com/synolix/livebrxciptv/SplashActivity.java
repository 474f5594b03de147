package com.synolix.livebrxciptv;

import ab.PrefsHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.synolix.livebrxciptv.util.Config;

import java.util.Locale;

/**
 * The launcher. It stores the logs and language values that the settings screen reads when they
 * are absent, then opens that screen.
 */
public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences(Config.BUNDLE_ID, MODE_PRIVATE);
        if (!prefs.contains("logs")) {
            PrefsHelper.save(prefs, "logs", "no");
        }
        if (!prefs.contains("language")) {
            PrefsHelper.save(prefs, "language", Locale.getDefault().getLanguage());
        }
        startActivity(new Intent(this, OtherSettingsActivity.class));
        finish();
    }
}
