/*
 * Drives OtherSettingsActivity under Robolectric. Each test stores logs and language, opens the
 * screen and taps rows through the list's click handling. It then checks the rebuilt status label,
 * the private preferences, the ConfigStore copies and any screen, broadcast, toast or stopped
 * service that follows. Helpers build row views afresh, so each check sees the values stored at
 * that moment.
 */
package com.synolix.livebrxciptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synolix.livebrxciptv.services.OTRServices;
import com.synolix.livebrxciptv.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import w8.AppHolder;

/** The Other Settings screen, each row tapped as a user taps it. */
@RunWith(RobolectricTestRunner.class)
public class OtherSettingsActivityTest {

    /**
     * The same private file the app reads, taken from Robolectric's application.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(Config.BUNDLE_ID, Context.MODE_PRIVATE);

    private OtherSettingsActivity open(String logs) {
        // commit() writes synchronously, so both values are in place before setupActivity runs the
        // activity's create, start and resume. The language is en so the English labels searched
        // for are the ones shown.
        prefs.edit().putString("logs", logs).putString("language", "en").commit();
        return Robolectric.setupActivity(OtherSettingsActivity.class);
    }

    private int row(OtherSettingsActivity activity, String label) {
        // Returns -1 when the row is absent, as App Logs is when logs is "no".
        return Arrays.asList(activity.items).indexOf(label);
    }

    private TextView status(OtherSettingsActivity activity, String label) {
        // A null convertView makes the adapter inflate a new row, so the status is read from
        // preferences as they are now.
        View view = activity.listView.getAdapter().getView(row(activity, label), null, activity.listView);
        return view.findViewById(R.id.txt_status);
    }

    /** Taps the row and returns its redrawn status label. */
    private String tap(OtherSettingsActivity activity, String label) {
        int position = row(activity, label);
        View view = activity.listView.getAdapter().getView(position, null, activity.listView);
        // The position doubles as the item id. The click reaches the activity through the list's
        // item click listener.
        activity.listView.performItemClick(view, position, position);
        // Read after the click, so it shows the value the handler just stored.
        return status(activity, label).getText().toString();
    }

    private String store(String key) {
        // Gives null when the key was never stored, unlike the adapter's defaults.
        return AppHolder.getStore().getString(key, null);
    }

    private int background(Activity activity) {
        // Robolectric's shadow records which drawable resource the background was loaded from, so
        // tests compare resource ids.
        return shadowOf(activity.findViewById(R.id.img_bg).getBackground()).getCreatedFromResId();
    }

    private <T extends Activity> T next(Activity activity, Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so a later call sees
        // the next start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The next screen is built from the very intent that was sent, then taken through setup.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private String text(Activity activity) {
        // The log and license screens wrap a TextView in a ScrollView, while the status screen
        // sets the TextView directly. Both shapes are handled.
        View content = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) (content instanceof ScrollView ? ((ScrollView) content).getChildAt(0) : content))
                .getText().toString();
    }

    @Test
    public void opensWithBackgroundLogsRowAndMirroredBackgroundUpdate() {
        // A stored "no" must reach ConfigStore as "no" and show OFF.
        prefs.edit().putString("bg_epg_update", "no").commit();
        OtherSettingsActivity activity = open("no");
        assertEquals(R.drawable.bg2, background(activity));
        assertEquals(-1, row(activity, "App Logs"));
        assertEquals("no", store("ORT_BG_EPG_UPDATE"));
        assertEquals("OFF", status(activity, "Background Service Update Contents").getText().toString());

        // "maybe" is neither yes nor no. The store receives "yes", so only "no" switches the
        // update off.
        prefs.edit().putString("new_layout", "yes").putString("bg_epg_update", "maybe").commit();
        activity = open("yes");
        assertEquals(R.drawable.corner_shadow, background(activity));
        // With logs "yes", App Logs appears at position 6.
        assertEquals(6, row(activity, "App Logs"));
        assertEquals("yes", store("ORT_BG_EPG_UPDATE"));
    }

    @Test
    public void autoSleepTogglesFromAbsentAsOn() {
        // sleep_mode is absent and reads as on, so the first tap turns it off in both stores. The
        // status color then goes red, and back to green after the second tap.
        OtherSettingsActivity activity = open("no");
        assertEquals("OFF", tap(activity, "Auto Sleep"));
        assertEquals("off", prefs.getString("sleep_mode", null));
        assertEquals("off", store("ORT_SLEEP_MODE"));
        assertEquals(Color.RED, status(activity, "Auto Sleep").getCurrentTextColor());
        assertEquals("ON", tap(activity, "Auto Sleep"));
        assertEquals("on", store("ORT_SLEEP_MODE"));
        assertEquals(Color.GREEN, status(activity, "Auto Sleep").getCurrentTextColor());
    }

    @Test
    public void mediaControlTogglesFromAbsentAsOff() {
        // An absent media control reads as off, so the first tap gives ON.
        OtherSettingsActivity activity = open("no");
        assertEquals("ON", tap(activity, "Live TV Enable Media Control"));
        assertEquals("on", prefs.getString("livetv_mediacontrol", null));
        assertEquals("on", store("ORT_LIVETV_MEDIACONTORL"));
        assertEquals("OFF", tap(activity, "Live TV Enable Media Control"));
        assertEquals("off", store("ORT_LIVETV_MEDIACONTORL"));
    }

    @Test
    public void loadEpgCycles() {
        // An absent epg_load_day reads as 24. Taps step 24 to 48 to 72 and wrap to 24, so the
        // fourth tap leaves 48 stored.
        OtherSettingsActivity activity = open("no");
        assertEquals("48 Hr", tap(activity, "Load EPG"));
        assertEquals("72 Hr", tap(activity, "Load EPG"));
        assertEquals("24 Hr", tap(activity, "Load EPG"));
        assertEquals("48 Hr", tap(activity, "Load EPG"));
        assertEquals("48", prefs.getString("epg_load_day", null));
    }

    @Test
    public void loadEpgLeavesAnotherStoredValueAlone() {
        // 12 is not in the 24, 48, 72 cycle. The tap leaves it unchanged and the row still shows
        // 12 Hr.
        prefs.edit().putString("epg_load_day", "12").commit();
        assertEquals("12 Hr", tap(open("no"), "Load EPG"));
        assertEquals("12", prefs.getString("epg_load_day", null));
    }

    @Test
    public void notchDisplayTogglesFromAbsentAsOn() {
        // An absent cutout reads as on, so the first tap stores off.
        OtherSettingsActivity activity = open("no");
        assertEquals("OFF", tap(activity, "Full Screen Notch Display"));
        assertEquals("off", prefs.getString("cutout", null));
        assertEquals("ON", tap(activity, "Full Screen Notch Display"));
        assertEquals("on", prefs.getString("cutout", null));
    }

    @Test
    public void autoStartShowsTheValueItSaves() {
        // An absent auto_start reads as no. After each tap the status matches the yes or no just
        // stored.
        OtherSettingsActivity activity = open("no");
        assertEquals("ON", tap(activity, "Auto Start App After Reboot"));
        assertEquals("yes", prefs.getString("auto_start", null));
        assertEquals("OFF", tap(activity, "Auto Start App After Reboot"));
        assertEquals("no", prefs.getString("auto_start", null));
    }

    @Test
    public void timeFormatTogglesFromAbsentAsTwelve() {
        // An absent time_format reads as 12. The first tap stores 24 and mirrors it to
        // ORT_TIME_FORMAT.
        OtherSettingsActivity activity = open("no");
        assertEquals("24 Hr", tap(activity, "Time Format"));
        assertEquals("24", prefs.getString("time_format", null));
        assertEquals("24", store("ORT_TIME_FORMAT"));
        assertEquals("12 Hr", tap(activity, "Time Format"));
        assertEquals("12", store("ORT_TIME_FORMAT"));
    }

    @Test
    public void loadLastChannelTogglesAndFlagsTheChange() {
        // The flag is static and outlives earlier tests, so it is cleared before the tap that must
        // set it.
        CategoriesActivity.loadLastChannelChanged = false;
        OtherSettingsActivity activity = open("no");
        assertEquals("ON", tap(activity, "Load Last Live TV Channel"));
        assertEquals("yes", prefs.getString("load_last_channel", null));
        assertTrue(CategoriesActivity.loadLastChannelChanged);
        assertEquals("OFF", tap(activity, "Load Last Live TV Channel"));
        assertEquals("no", prefs.getString("load_last_channel", null));
    }

    @Test
    public void resetVolumeStoresHundredAndSaysSo() {
        // Only the stored volume and the toast are checked, since this row shows no status.
        tap(open("no"), "Reset Volume");
        assertEquals("100", prefs.getString("last_volume", null));
        assertEquals("Volume has been reset", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void catchupTogglesFromAbsentAsYes() {
        // An absent catchup_epg_timeshift reads as yes, so the first tap stores no.
        OtherSettingsActivity activity = open("no");
        assertEquals("OFF", tap(activity, "Catchup EPG Timeshift"));
        assertEquals("no", prefs.getString("catchup_epg_timeshift", null));
        assertEquals("ON", tap(activity, "Catchup EPG Timeshift"));
        assertEquals("yes", prefs.getString("catchup_epg_timeshift", null));
    }

    @Test
    public void backgroundUpdateFollowsConfigStoreWhenAbsent() {
        OtherSettingsActivity activity = open("no");
        // This is set after the screen opened and overwrites whatever its create wrote. With
        // bg_epg_update absent, the row falls back to this "no" and shows OFF, so the first tap
        // stores yes in both places.
        AppHolder.getStore().putString("ORT_BG_EPG_UPDATE", "no");
        assertEquals("ON", tap(activity, "Background Service Update Contents"));
        assertEquals("yes", prefs.getString("bg_epg_update", null));
        assertEquals("yes", store("ORT_BG_EPG_UPDATE"));
        assertEquals("OFF", tap(activity, "Background Service Update Contents"));
        assertEquals("no", prefs.getString("bg_epg_update", null));
        assertEquals("no", store("ORT_BG_EPG_UPDATE"));
    }

    @Test
    public void resumeAppliesTheStoredLanguage() {
        // Written directly rather than through open, which would store en.
        prefs.edit().putString("logs", "no").putString("language", "fr").commit();
        OtherSettingsActivity activity = Robolectric.setupActivity(OtherSettingsActivity.class);
        // Both the default locale and the activity's resource configuration switch to French.
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void appLogsShowsTheLogOrWhyNot() {
        OtherSettingsActivity activity = open("yes");
        tap(activity, "App Logs");
        // The log or the could-not-read message is always set, so the text is non-empty whichever
        // branch runs.
        assertFalse(text(next(activity, LogViewActivity.class)).isEmpty());
    }

    @Test
    public void serviceStatusShowsWhetherTheServiceRuns() {
        OtherSettingsActivity activity = open("no");
        tap(activity, "Service Status");
        // No OTRServices has been created yet, so its static running flag is false.
        assertEquals("OTR service: not running", text(next(activity, ServiceStatusActivity.class)));
        // Creating the service runs its onCreate, which sets running. A fresh tap starts a new
        // status screen that reads it.
        Robolectric.buildService(OTRServices.class).create();
        tap(activity, "Service Status");
        assertEquals("OTR service: running", text(next(activity, ServiceStatusActivity.class)));
    }

    @Test
    public void openSourceLicensesShowsTheNotice() {
        OtherSettingsActivity activity = open("no");
        tap(activity, "Open Source Licenses");
        assertEquals(activity.getString(R.string.open_source_notice),
                text(next(activity, OpenSourceLicenseActivity.class)));
    }

    @Test
    public void otrLayoutSwitchesBothWays() {
        // new_layout is absent, so the screen opens with the old layout.
        OtherSettingsActivity activity = open("no");
        assertEquals(R.drawable.bg2, background(activity));
        // The first pass switches to the new layout, and the second switches back.
        for (String layout : new String[]{"yes", "no"}) {
            // Fresh instances each pass give each closeInstance a live screen to finish.
            CategoriesActivity categories = Robolectric.setupActivity(CategoriesActivity.class);
            ORPlayerMainActivity player = Robolectric.setupActivity(ORPlayerMainActivity.class);
            // One tap must finish both of those and the settings screen, store the new layout
            // value, send finish_alert, stop OTRServices and start the launcher.
            tap(activity, "OTR Layout");
            assertTrue(categories.isFinishing());
            assertTrue(player.isFinishing());
            assertTrue(activity.isFinishing());
            assertEquals(layout, prefs.getString("new_layout", null));
            assertEquals("finish_alert", shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
            assertEquals(OTRServices.class.getName(),
                    shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
            // The launcher starts a fresh settings screen. Following both starts yields it, and it
            // becomes the screen tapped in the next pass.
            activity = next(next(activity, SplashActivity.class), OtherSettingsActivity.class);
            assertEquals(layout.equals("yes") ? R.drawable.corner_shadow : R.drawable.bg2, background(activity));
            assertEquals(layout.equals("yes") ? "ON" : "OFF", status(activity, "OTR Layout").getText().toString());
        }
    }
}
