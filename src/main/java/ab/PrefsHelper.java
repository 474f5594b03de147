package ab;

import android.content.SharedPreferences;

/**
 * Writes one string into a preferences file.
 */
public class PrefsHelper {

    public static void save(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
