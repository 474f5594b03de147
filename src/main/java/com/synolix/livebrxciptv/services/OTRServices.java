package com.synolix.livebrxciptv.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service. It tells whether it is running now.
 */
public class OTRServices extends Service {

    public static boolean running;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
