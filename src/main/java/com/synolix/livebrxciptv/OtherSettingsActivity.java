/*
 * Shows a list of app-wide toggles and links and applies each tap straight to the app's private
 * SharedPreferences. onCreate chooses the row labels, copies the stored background-EPG flag into
 * the AppHolder store, then calls populateList. populateList installs a SettingsAdapter and a
 * click listener that finds the tapped row by its label text, not by its position. Most rows
 * switch a string preference between two values, recolour the row's status TextView green or red,
 * and for some settings also write the value under an "ORT_" key in the AppHolder store. onResume
 * applies the saved language to the base context's resources each time the screen returns.
 */
package com.synolix.livebrxciptv;

import ab.PrefsHelper;
import ab.SettingsAdapter;
import ab.ViewUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import w8.AppHolder;

import com.synolix.livebrxciptv.services.OTRServices;
import com.synolix.livebrxciptv.util.Config;
import com.synolix.livebrxciptv.util.Methods;

import java.util.Locale;

/**
 * Settings screen whose rows come from the items array. Each tap is handled at once, with no save
 * or confirm step, and the list is rebuilt after every tap.
 */
public class OtherSettingsActivity extends Activity {

    /**
     * Points to this activity so the anonymous click listener can pass it as a Context, because
     * inside the listener `this` is the listener itself.
     */
    public OtherSettingsActivity activity = this;
    /**
     * Set in onCreate and read by both the click listener and onResume. Android always runs
     * onCreate before onResume, so it is never null when those run.
     */
    public SharedPreferences prefs;
    public ListView listView;
    /**
     * The labels serve as both the row text and the keys the click handler tests against. A label
     * here and the string compared in its branch must stay identical, or tapping that row does
     * nothing except rebuild the list.
     */
    public String[] items = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_settings);
        // layoutInDisplayCutoutMode exists only from API 28. Short-edges mode lets the window draw
        // into the notch area, and it is applied here whatever the "cutout" preference holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        ImageView bgImage = findViewById(R.id.img_bg);
        // The background drawable follows the layout mode that the "OTR Layout" row switches.
        if (Methods.isNewLayout(activity)) {
            bgImage.setBackgroundResource(R.drawable.corner_shadow);
        } else {
            bgImage.setBackgroundResource(R.drawable.bg2);
        }
        // All settings on this screen read and write this one private preferences file, named by
        // Config.BUNDLE_ID.
        prefs = activity.getSharedPreferences(Config.BUNDLE_ID, MODE_PRIVATE);
        listView = findViewById(R.id.listview);
        // The app logs entry is only listed when logging is enabled
        if (prefs.getString("logs", null).equals("no")) {
            // This variant has 13 rows. The other has 14, with the logs row inserted after the
            // auto-start row. Later rows therefore sit at different positions in the two variants,
            // which is harmless because clicks are matched by label.
            items = new String[]{ activity.getString(R.string.xc_auto_sleep),
                                  getString(R.string.live_tv_enable_media_control),
                                  "Load EPG",
                                  getString(R.string.background_service_update_contents),
                                  getString(R.string.full_screen_notch_display),
                                  getString(R.string.auto_start_app_after_reboot),
                                  getString(R.string.service_status),
                                  getString(R.string.time_format),
                                  getString(R.string.load_last_live_tv_channel),
                                  getString(R.string.reset_volume),
                                  "Catchup EPG Timeshift",
                                  "OTR Layout",
                                  "Open Source Licenses" };

        } else {
            items = new String[]{ activity.getString(R.string.xc_auto_sleep),
                                  getString(R.string.live_tv_enable_media_control),
                                  "Load EPG",
                                  getString(R.string.background_service_update_contents),
                                  getString(R.string.full_screen_notch_display),
                                  getString(R.string.auto_start_app_after_reboot),
                                  activity.getString(R.string.xc_app_logs),
                                  getString(R.string.service_status),
                                  getString(R.string.time_format),
                                  getString(R.string.load_last_live_tv_channel),
                                  getString(R.string.reset_volume),
                                  "Catchup EPG Timeshift",
                                  "OTR Layout",
                                  "Open Source Licenses"};
        }

        // Copies the saved background-EPG flag into the AppHolder store each time the screen
        // opens. Only "no" counts as off, and any other stored value is written as "yes". If the
        // key was never saved, the store keeps whatever it held, and the click handler later falls
        // back to that store value.
        if (prefs.contains("bg_epg_update")) {
            if (prefs.getString("bg_epg_update", null).equals("no")) {
                AppHolder.getStore().putString( "ORT_BG_EPG_UPDATE", "no");
            } else {
                AppHolder.getStore().putString( "ORT_BG_EPG_UPDATE", "yes");
            }
        }

        // Builds the list only after items and the store mirroring are ready, since the adapter is
        // given the items array.
        populateList();

    }

    /**
     * Creates a new SettingsAdapter over the current items and replaces both adapter and click
     * listener. It runs from onCreate and again at the end of every tap, so each tap leaves a
     * fresh adapter in place.
     */
    public final void populateList() {
        SettingsAdapter adapter = new SettingsAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Sleep mode: a stored "on" becomes "off", and any other stored value becomes
                // "on". A missing key also becomes "off", so a fresh install acts as if sleep mode
                // were on. For example, with no key, the first tap shows Off in red and stores
                // "off", and the second tap stores "on".
                if (items[position].equals(activity.getString(R.string.xc_auto_sleep))) {
                    if (prefs.contains("sleep_mode")) {
                        if (prefs.getString("sleep_mode", null).equals("on")) {
                            // setTextAndFind receives the row's status view and returns the view
                            // that is then coloured. The same pattern repeats in every toggle
                            // branch below.
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_off,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.RED);
                            // The AppHolder store and the preference get the same value, so the
                            // two stay equal after the tap.
                            AppHolder.getStore().putString("ORT_SLEEP_MODE", "off");
                            PrefsHelper.save(prefs, "sleep_mode", "off");
                        } else {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_on,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.GREEN);
                            AppHolder.getStore().putString("ORT_SLEEP_MODE", "on");
                            PrefsHelper.save(prefs, "sleep_mode", "on");
                        }
                    } else {
                        TextView textView = (TextView) view.findViewById(R.id.txt_status);
                        textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_off,
                                                textView, view, R.id.txt_status);
                        textView.setTextColor(Color.RED);
                        AppHolder.getStore().putString("ORT_SLEEP_MODE", "off");
                        PrefsHelper.save(prefs, "sleep_mode", "off");
                    }
                } else if (items[position].equals("Load EPG")) {
                    // Cycles 24 -> 48 -> 72 -> 24 hours
                    if (prefs.contains("epg_load_day")) {
                        // Values other than "24", "48" and "72" match no branch and stay unchanged
                        // on every tap. This row never touches the status TextView, so any change
                        // shows only after the list is rebuilt.
                        if (prefs.getString("epg_load_day", null).equals("24")) {
                            PrefsHelper.save(prefs, "epg_load_day", "48");
                        } else if (prefs.getString("epg_load_day", null).equals("48")) {
                            PrefsHelper.save(prefs, "epg_load_day", "72");
                        } else if (prefs.getString("epg_load_day", null).equals("72")) {
                            PrefsHelper.save(prefs, "epg_load_day", "24");
                        }
                    } else {
                        // A missing key is treated as the 24-hour default, so the first tap stores
                        // "48".
                        PrefsHelper.save(prefs, "epg_load_day", "48");
                    }
                } else if (items[position].equals(getString(R.string.auto_start_app_after_reboot))) {
                    // Auto-start: "no" becomes "yes", any other stored value becomes "no", and a
                    // missing key becomes "yes", so a missing key counts as off. Unlike sleep
                    // mode, nothing is written to the AppHolder store.
                    if (prefs.contains("auto_start")) {
                        if (prefs.getString("auto_start", null).equals("no")) {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_on,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.GREEN);
                            PrefsHelper.save(prefs, "auto_start", "yes");
                        } else {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_off,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.RED);
                            PrefsHelper.save(prefs, "auto_start", "no");
                        }
                    } else {
                        TextView textView = (TextView) view.findViewById(R.id.txt_status);
                        textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_on,
                                                textView, view, R.id.txt_status);
                        textView.setTextColor(Color.GREEN);
                        PrefsHelper.save(prefs, "auto_start", "yes");
                    }
                } else if (items[position].equals(getString(R.string.reset_volume))) {
                    // Stores the volume as the string "100", not a number, and only shows a
                    // message, leaving the status text unchanged.
                    PrefsHelper.save(prefs, "last_volume", "100");
                    Methods.showMessage(getString(R.string.volume_has_been_reset), activity);
                } else if (items[position].equals(getString(R.string.load_last_live_tv_channel))) {
                    // The static flag on CategoriesActivity is raised on every tap of this row,
                    // before the new value is known, whether the setting ends up on or off.
                    CategoriesActivity.loadLastChannelChanged = true;
                    // Last channel: "yes" becomes "no", any other value becomes "yes", and a
                    // missing key becomes "yes", so a missing key counts as off.
                    if (prefs.contains("load_last_channel")) {
                        if (prefs.getString("load_last_channel", null).equals("yes")) {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_off,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.RED);
                            PrefsHelper.save(prefs, "load_last_channel", "no");
                        } else {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_on,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.GREEN);
                            PrefsHelper.save(prefs, "load_last_channel", "yes");
                        }
                    } else {
                        TextView textView = (TextView) view.findViewById(R.id.txt_status);
                        textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_on,
                                                textView, view, R.id.txt_status);
                        textView.setTextColor(Color.GREEN);
                        PrefsHelper.save(prefs, "load_last_channel", "yes");
                    }
                } else if (items[position].equals(getString(R.string.background_service_update_contents))) {
                    // When the preference exists it decides the new value: "no" becomes "yes", and
                    // anything else becomes "no".
                    if (prefs.contains("bg_epg_update")) {
                        if (prefs.getString("bg_epg_update", null).equals("no")) {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_on,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.GREEN);
                            AppHolder.getStore().putString("ORT_BG_EPG_UPDATE", "yes");
                            PrefsHelper.save(prefs, "bg_epg_update", "yes");
                        } else {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_off,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.RED);
                            AppHolder.getStore().putString("ORT_BG_EPG_UPDATE", "no");
                            PrefsHelper.save(prefs, "bg_epg_update", "no");
                        }
                    } else {
                        // With no saved preference, the store value decides instead, defaulting to
                        // "yes". On a fresh install the first tap therefore switches it off and
                        // saves "no" to both places, matching what onCreate copies on later opens.
                        String bgEpgUpdate = AppHolder.getStore().getString("ORT_BG_EPG_UPDATE", "yes");
                        if (bgEpgUpdate.equals("no")) {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_on,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.GREEN);
                            AppHolder.getStore().putString("ORT_BG_EPG_UPDATE", "yes");
                            PrefsHelper.save(prefs, "bg_epg_update", "yes");
                        } else {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_off,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.RED);
                            AppHolder.getStore().putString("ORT_BG_EPG_UPDATE", "no");
                            PrefsHelper.save(prefs, "bg_epg_update", "no");
                        }
                    }
                } else if (items[position].equals(getString(R.string.live_tv_enable_media_control))) {
                    // Media control: "off" becomes "on", any other value becomes "off", and a
                    // missing key becomes "on", so a missing key counts as off. The store key is
                    // written exactly as spelled here, and anything reading it must use the same
                    // spelling.
                    if (prefs.contains("livetv_mediacontrol")) {
                        if (prefs.getString("livetv_mediacontrol", null).equals("off")) {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_on,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.GREEN);
                            AppHolder.getStore().putString("ORT_LIVETV_MEDIACONTORL", "on");
                            PrefsHelper.save(prefs, "livetv_mediacontrol", "on");
                        } else {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_off,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.RED);
                            AppHolder.getStore().putString("ORT_LIVETV_MEDIACONTORL", "off");
                            PrefsHelper.save(prefs, "livetv_mediacontrol", "off");
                        }
                    } else {
                        TextView textView = (TextView) view.findViewById(R.id.txt_status);
                        textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_on,
                                                textView, view, R.id.txt_status);
                        textView.setTextColor(Color.GREEN);
                        AppHolder.getStore().putString("ORT_LIVETV_MEDIACONTORL", "on");
                        PrefsHelper.save(prefs, "livetv_mediacontrol", "on");
                    }
                } else if (items[position].equals(getString(R.string.full_screen_notch_display))) {
                    // Notch display: "on" becomes "off", any other value becomes "on", and a
                    // missing key becomes "off", so a missing key counts as on. The value is only
                    // stored, and onCreate on this screen does not read it.
                    if (prefs.contains("cutout")) {
                        if (prefs.getString("cutout", null).equals("on")) {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_off,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.RED);
                            PrefsHelper.save(prefs, "cutout", "off");
                        } else {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_on,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.GREEN);
                            PrefsHelper.save(prefs, "cutout", "on");
                        }
                    } else {
                        TextView textView = (TextView) view.findViewById(R.id.txt_status);
                        textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_off,
                                                textView, view, R.id.txt_status);
                        textView.setTextColor(Color.RED);
                        PrefsHelper.save(prefs, "cutout", "off");
                    }
                } else if (items[position].equals(getString(R.string.time_format))) {
                    // The time-format status is always green. Its text is set directly to "24 Hr"
                    // or "12 Hr" instead of going through ViewUtils.
                    TextView textView = (TextView) view.findViewById(R.id.txt_status);
                    textView.setTextColor(Color.GREEN);
                    // "12" becomes "24", any other stored value becomes "12", and a missing key
                    // becomes "24". For example, a stored "24" shows "12 Hr" and writes "12" to
                    // both the store and the preferences.
                    if (prefs.contains("time_format")) {
                        if (prefs.getString("time_format", null).equals("12")) {
                            ((TextView) view.findViewById(R.id.txt_status)).setText("24 Hr");
                            AppHolder.getStore().putString("ORT_TIME_FORMAT", "24");
                            PrefsHelper.save(prefs, "time_format", "24");
                        } else {
                            ((TextView) view.findViewById(R.id.txt_status)).setText("12 Hr");
                            AppHolder.getStore().putString("ORT_TIME_FORMAT", "12");
                            PrefsHelper.save(prefs, "time_format", "12");
                        }
                    } else {
                        ((TextView) view.findViewById(R.id.txt_status)).setText("24 Hr");
                        AppHolder.getStore().putString("ORT_TIME_FORMAT", "24");
                        PrefsHelper.save(prefs, "time_format", "24");
                    }
                } else if (items[position].equals("Catchup EPG Timeshift")) {
                    // Catch-up timeshift: "yes" becomes "no", any other value becomes "yes", and a
                    // missing key becomes "no", so a missing key counts as on. Nothing is written
                    // to the AppHolder store.
                    if (prefs.contains("catchup_epg_timeshift")) {
                        if (prefs.getString("catchup_epg_timeshift", null).equals("yes")) {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_off,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.RED);
                            PrefsHelper.save(prefs, "catchup_epg_timeshift", "no");
                        } else {
                            TextView textView = (TextView) view.findViewById(R.id.txt_status);
                            textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_on,
                                                    textView, view, R.id.txt_status);
                            textView.setTextColor(Color.GREEN);
                            PrefsHelper.save(prefs, "catchup_epg_timeshift", "yes");
                        }
                    } else {
                        TextView textView = (TextView) view.findViewById(R.id.txt_status);
                        textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_off,
                                                textView, view, R.id.txt_status);
                        textView.setTextColor(Color.RED);
                        PrefsHelper.save(prefs, "catchup_epg_timeshift", "no");
                    }
                } else if (items[position].equals("OTR Layout")) {
                    // Switching layout closes the open screens and restarts from the splash screen
                    ORPlayerMainActivity.closeInstance(activity);
                    // Both activity instances are closed, the "finish_alert" broadcast is sent and
                    // OTRServices is stopped before the layout flag changes. These steps run
                    // whichever direction the switch goes.
                    CategoriesActivity.closeInstance(activity);
                    Intent intent = new Intent("finish_alert");
                    sendBroadcast(intent);
                    Methods.stopService(activity, OTRServices.class);

                    // The current mode comes from Methods.isNewLayout, and the stored "new_layout"
                    // flag is set to the other value. commit writes synchronously, so the flag is
                    // on disk before SplashActivity is started below.
                    if (Methods.isNewLayout(activity)) {
                        TextView textView = (TextView) view.findViewById(R.id.txt_status);
                        textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_off,
                                                textView, view, R.id.txt_status);
                        textView.setTextColor(Color.RED);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("new_layout", "no");
                        editor.apply();
                        editor.commit();

                        // A second "finish_alert" broadcast follows once the new flag is saved.
                        // The branch for the other direction does the same.
                        Intent intent1 = new Intent("finish_alert");
                        sendBroadcast(intent1);
                        finish();

                    } else {
                        TextView textView = (TextView) view.findViewById(R.id.txt_status);
                        textView = (TextView) ViewUtils.setTextAndFind( activity, R.string.xc_on,
                                                textView, view, R.id.txt_status);
                        textView.setTextColor(Color.GREEN);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("new_layout", "yes");
                        editor.apply();
                        editor.commit();

                        Intent intent1 = new Intent("finish_alert");
                        sendBroadcast(intent1);
                        finish();
                    }

                    // SplashActivity is started in both directions, after the flag has been saved.
                    Intent intent1 = new Intent(OtherSettingsActivity.this, SplashActivity.class);
                    startActivity(intent1);
                    finish();
                } else if (items[position].equals(activity.getString(R.string.xc_app_logs))) {
                    // This label exists only in the 14-row variant, so this branch can run only
                    // when the "logs" preference is not "no".
                    Intent intent = new Intent(OtherSettingsActivity.this, LogViewActivity.class);
                    startActivity(intent);
                } else if (items[position].equals(getString(R.string.service_status))) {
                    // Service status and licenses only open other screens and change no preference
                    // here.
                    Intent intent = new Intent(OtherSettingsActivity.this, ServiceStatusActivity.class);
                    startActivity(intent);
                } else if (items[position].equals("Open Source Licenses")) {
                    startActivity(new Intent(activity, OpenSourceLicenseActivity.class));
                }
                // Rebuild the list so the status labels reflect the new values
                populateList();
            }
        });
    }

    /**
     * Runs on every resume, so a language saved elsewhere takes effect on the base context's
     * resources when the user comes back. The row labels in items were resolved in onCreate and
     * are not rebuilt here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Configuration config = getBaseContext().getResources().getConfiguration();
        // The Locale is built from the saved "language" string, set as the JVM default, then
        // written into the base resources' configuration together with the current display
        // metrics.
        Locale locale = new Locale(prefs.getString("language", null));
        Locale.setDefault(locale);
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}
