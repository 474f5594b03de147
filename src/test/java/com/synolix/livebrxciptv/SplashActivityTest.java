/*
 * Starts from an empty preferences file and runs the launcher, then the settings screen it starts,
 * checking the stored defaults and every row's status. Rows are drawn through the adapter one by
 * one with no convertView, so each status comes from the value the adapter reads when a key is
 * absent.
 */
package com.synolix.livebrxciptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.synolix.livebrxciptv.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

/** The launcher stores logs and language, then opens the Other Settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startsIntoOtherSettingsWithEveryRowAndItsStatus() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(Config.BUNDLE_ID, Context.MODE_PRIVATE);
        // setupActivity runs onCreate, which stores logs as no and language as the device
        // language, starts the settings screen and finishes.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals("no", prefs.getString("logs", null));
        assertEquals(Locale.getDefault().getLanguage(), prefs.getString("language", null));
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OtherSettingsActivity.class.getName(), next.getComponent().getClassName());
        OtherSettingsActivity settings = Robolectric.buildActivity(OtherSettingsActivity.class, next).setup().get();
        ListView list = settings.listView;
        // There are 13 rows because logs is no, which leaves out App Logs.
        assertEquals(13, list.getAdapter().getCount());
        String[] statuses = new String[13];
        for (int i = 0; i < 13; i++) {
            TextView status = list.getAdapter().getView(i, null, list).findViewById(R.id.txt_status);
            statuses[i] = status.getText().toString();
        }
        // Empty entries are rows with no status. ON and OFF come from each toggle's reading of an
        // absent key, and 24 Hr and 12 Hr are the default hours.
        assertEquals("[ON, OFF, 24 Hr, ON, ON, OFF, , 12 Hr, OFF, , ON, OFF, ]",
                Arrays.toString(statuses));
    }
}
