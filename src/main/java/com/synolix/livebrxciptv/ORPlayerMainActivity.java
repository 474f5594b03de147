/*
 * Holds the most recently created instance in a static field, so a static call from elsewhere can
 * finish that screen. The field is set on create and cleared on destroy.
 */
package com.synolix.livebrxciptv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Keeps its open instance, so that closeInstance can finish it from another screen.
 */
public class ORPlayerMainActivity extends Activity {

    private static ORPlayerMainActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        // A newer instance may already have replaced the field, and clearing it then would lose
        // that screen.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * context is unused. With no live instance this does nothing.
     */
    public static void closeInstance(Context context) {
        if (instance != null) {
            instance.finish();
        }
    }
}
