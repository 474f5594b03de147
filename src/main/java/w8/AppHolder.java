package w8;

import android.app.Application;

import mb.ConfigStore;

/**
 * The app's Application: it creates the one ConfigStore and hands it out.
 */
public class AppHolder extends Application {

    private static ConfigStore store;

    @Override
    public void onCreate() {
        super.onCreate();
        store = new ConfigStore(this);
    }

    public static ConfigStore getStore() {
        return store;
    }
}
