/*
 * Static helpers over the app's private preferences file, Toast and service stopping. None of them
 * keeps state.
 */
package com.synolix.livebrxciptv.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class Methods {

    public static boolean isNewLayout(Context context) {
        // An absent key gives null, which "yes".equals rejects, so it reads as the old layout.
        return "yes".equals(context.getSharedPreferences(Config.BUNDLE_ID, Context.MODE_PRIVATE)
                .getString("new_layout", null));
    }

    public static void showMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void stopService(Context context, Class<?> service) {
        context.stopService(new Intent(context, service));
    }
}
