package com.norderex.budgettrackermoneyfinance.Settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.norderex.budgettrackermoneyfinance.R;

/**
 * Enabled by the settings screen; after a reboot it sets again the reminder alarms whose switch
 * is on, at their stored times.
 */
public class SampleBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast that reaches this receiver is ignored.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        // The switches are kept by the preference screen in the default file, the times in the
        // settings file.
        SharedPreferences switches = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences settings = context.getSharedPreferences(
                context.getString(R.string.shared_preferences_settings_name), Context.MODE_PRIVATE);
        // Not attached to any activity here; it is used only for its two scheduling methods.
        PreferenceFragmentSettings preferenceFragmentSettings = new PreferenceFragmentSettings();
        if (switches.getBoolean("pref_transaction_reminder_switch", false)) {
            // Times are "hour:minute" text, e.g. "18:00" splits into hour 18 and minute 0. A
            // missing time falls back to the default shown.
            String[] time = settings.getString("pref_transaction_reminder_time", "18:00").split(":");
            preferenceFragmentSettings.scheduleTransactionReminder(context, Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        }
        if (switches.getBoolean("pref_quote_reminder_switch", false)) {
            String[] time = settings.getString("pref_quote_reminder_time", "09:00").split(":");
            preferenceFragmentSettings.scheduleQuoteReminder(context, Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        }
    }
}
