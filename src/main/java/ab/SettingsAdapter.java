/*
 * Builds each settings row from a label. ArrayAdapter fills the label view, then getView compares
 * the label with string resources or fixed strings and reads the matching key from the private
 * file named by Config.BUNDLE_ID to fill the status view. Toggle rows show the on or off string,
 * the EPG and time rows show hours, and unmatched rows show an empty status.
 */
package ab;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.synolix.livebrxciptv.R;
import com.synolix.livebrxciptv.util.Config;
import com.synolix.livebrxciptv.util.Methods;

import w8.AppHolder;

/**
 * One row a label. The status of each toggle is drawn from the stored value, as the click handler
 * of OtherSettingsActivity shows it once it has stored that value; an absent key reads as the
 * handler handles it. Rows that open a screen or act once show no status.
 */
public class SettingsAdapter extends ArrayAdapter<String> {

    /**
     * Each string in items becomes one row, placed by ArrayAdapter into txt_label of row_settings.
     */
    public SettingsAdapter(Context context, String[] items) {
        super(context, R.layout.row_settings, R.id.txt_label, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and sets the label, so only the status view is
        // filled here.
        View row = super.getView(position, convertView, parent);
        TextView status = row.findViewById(R.id.txt_status);
        Context context = getContext();
        // Preferences are read on every call, not cached, so a row redrawn after a click shows the
        // newly stored value.
        SharedPreferences prefs = context.getSharedPreferences(Config.BUNDLE_ID, Context.MODE_PRIVATE);
        String label = getItem(position);
        // null means the row has no toggle, and text stays empty unless a branch sets it.
        Boolean on = null;
        String text = "";
        // A label that matches no branch keeps an empty status.
        if (label.equals(context.getString(R.string.xc_auto_sleep))) {
            on = prefs.getString("sleep_mode", "on").equals("on");
        } else if (label.equals(context.getString(R.string.live_tv_enable_media_control))) {
            // Any value other than off counts as on.
            on = !prefs.getString("livetv_mediacontrol", "off").equals("off");
        } else if (label.equals("Load EPG")) {
            // The stored number is shown as it is, so 48 gives "48 Hr".
            text = prefs.getString("epg_load_day", "24") + " Hr";
        } else if (label.equals(context.getString(R.string.background_service_update_contents))) {
            // When bg_epg_update is absent, its default comes from ConfigStore, which itself
            // defaults to yes. getStore returns null until AppHolder.onCreate has run.
            String stored = AppHolder.getStore().getString("ORT_BG_EPG_UPDATE", "yes");
            // Only "no" turns it off, so "maybe" shows on.
            on = !prefs.getString("bg_epg_update", stored).equals("no");
        } else if (label.equals(context.getString(R.string.full_screen_notch_display))) {
            on = prefs.getString("cutout", "on").equals("on");
        } else if (label.equals(context.getString(R.string.auto_start_app_after_reboot))) {
            // Only "yes" counts as on.
            on = prefs.getString("auto_start", "no").equals("yes");
        } else if (label.equals(context.getString(R.string.time_format))) {
            // Any value other than 12 shows "24 Hr".
            text = prefs.getString("time_format", "12").equals("12") ? "12 Hr" : "24 Hr";
        } else if (label.equals(context.getString(R.string.load_last_live_tv_channel))) {
            on = prefs.getString("load_last_channel", "no").equals("yes");
        } else if (label.equals("Catchup EPG Timeshift")) {
            on = prefs.getString("catchup_epg_timeshift", "yes").equals("yes");
        } else if (label.equals("OTR Layout")) {
            on = Methods.isNewLayout(context);
        }
        if (on != null) {
            text = context.getString(on ? R.string.xc_on : R.string.xc_off);
        }
        status.setText(text);
        // Green for on and for rows without a toggle, such as the hour rows and empty ones. Red
        // only for off.
        status.setTextColor(on == null || on ? Color.GREEN : Color.RED);
        return row;
    }
}
