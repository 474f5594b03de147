/*
 * Wraps a private preferences file named config_store, separate from the one named by
 * Config.BUNDLE_ID.
 */
package mb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store, kept in its own preferences file.
 */
public class ConfigStore {

    private final SharedPreferences prefs;

    public ConfigStore(Context context) {
        prefs = context.getSharedPreferences("config_store", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, and the new value can be read at once.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
