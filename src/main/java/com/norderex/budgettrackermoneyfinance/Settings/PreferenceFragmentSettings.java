/*
 * Runs the settings screen: main currency, app language, date format, and two daily reminders
 * (transaction and quote), each with a switch and a time row. onCreatePreferences loads the stored
 * values into the preferences. onPreferenceChange writes each new choice back into the same
 * settings file and applies side effects, such as dropping cached exchange rates or rescheduling
 * alarms. Each time row opens a TimePickerDialog whose result comes back to onTimeSet; the
 * notificationTimeKey field records which reminder opened it. Turning a reminder on enables the
 * shared boot receiver and that reminder's receiver and sets an inexact daily alarm, and turning
 * it off reverses this. The back key returns to MainActivity and, after a language change,
 * restarts the app in a new task once saved goals and categories are wiped.
 */
package com.norderex.budgettrackermoneyfinance.Settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TimePicker;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;

import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;
import com.norderex.budgettrackermoneyfinance.MainActivity;
import com.norderex.budgettrackermoneyfinance.Notification.QuoteNotification;
import com.norderex.budgettrackermoneyfinance.Notification.ReminderNotification;
import com.norderex.budgettrackermoneyfinance.R;

import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;
import java.util.Objects;

public class PreferenceFragmentSettings extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Assigned only inside the schedule methods, so they hold alarms set by this fragment
     * instance; while they are null, turning a switch off cancels nothing here.
     */
    private AlarmManager quoteAlarmManager, transactionAlarmManager;
    private PendingIntent quotePendingIntent, transactionPendingIntent;
    /**
     * notificationTimeKey chooses the target in onTimeSet: the transaction key schedules the
     * transaction alarm, and any other value, including null, schedules the quote alarm.
     */
    private String TAG = "preferenceF", notificationTimeKey;
    /**
     * The named settings file, assigned in onCreatePreferences; every read and write in this class
     * goes through it, so the handlers depend on that method having run.
     */
    private SharedPreferences settings;
    /**
     * True when the last language pick differed from the stored one; the back-key handler reads it
     * to decide whether to do a full restart.
     */
    private boolean languageChanged;


    /**
     * Currency of the default locale's country, used as the fallback main currency;
     * Currency.getInstance throws IllegalArgumentException when the locale has no supported
     * country.
     */
    public static String getDefaultCurrencyCode() {
        return Currency
                .getInstance(Locale.getDefault())
                .getCurrencyCode();
    }

    /**
     * Opens a 12-hour picker preset to the current time rather than the stored one, and marks the
     * transaction reminder as its target; returning true consumes the click.
     */
    private boolean showTransactionTimePicker(Preference preference) {
        notificationTimeKey = "transaction_notification_time";
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), this, hour, minute, false);
        mTimePicker.show();

        return true;
    }

    /**
     * Same as the transaction picker but targets the quote reminder; it returns false, so the
     * click counts as unhandled and the preference's default click handling still runs.
     */
    private boolean showQuoteTimePicker(Preference preference) {
        notificationTimeKey = "quote_notification_time";
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), this, hour, minute, false);
        mTimePicker.show();

        return false;
    }

    /**
     * Stores the time as unpadded "H:M", for example 9:05 is stored as "9:5", and sets a daily
     * inexact repeating alarm. When the chosen time has already passed today, the alarm starts
     * tomorrow.
     */
    public void scheduleQuoteReminder(Context context, int hr, int min) {
        String time = hr + ":" + min;
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        updateTime.set(Calendar.SECOND, 0);
        updateTime.set(Calendar.MINUTE, min);
        updateTime.set(Calendar.HOUR_OF_DAY, hr);
        // Example: at 10:30 a pick of 9:05 is already past, so the first alarm fires tomorrow at
        // 9:05, while a pick of 11:00 fires today.
        if (updateTime.getTimeInMillis() < System.currentTimeMillis()) updateTime.add(Calendar.DAY_OF_YEAR, 1);


        Preference quoteTime = findPreference("pref_quote_reminder_time");
        // If the row is missing, the time is not saved, but the alarm below is still set.
        if (quoteTime != null) {
            quoteTime.setSummary(time);
            quoteTime.setDefaultValue(time);
            settings.edit().putString("pref_quote_reminder_time", time).apply();
        }

        // The same request code and intent give back the matching PendingIntent each call, so the
        // new alarm replaces the earlier one instead of adding a second.
        this.quotePendingIntent = PendingIntent.getBroadcast(context, 56999,
                new Intent(context, QuoteNotification.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        this.quoteAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Inexact repeating lets the system shift each daily delivery to batch alarms; RTC_WAKEUP
        // uses wall-clock time and wakes the device.
        this.quoteAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, this.quotePendingIntent);

    }

    /**
     * Transaction counterpart of scheduleQuoteReminder. It stores the time as unpadded "H:M" under
     * pref_transaction_reminder_time and sets a daily inexact alarm for ReminderNotification,
     * moved to tomorrow when the time has already passed today. Request code 599 with the same
     * intent makes each call replace the earlier alarm.
     */
    public void scheduleTransactionReminder(Context context, int hr, int min) {
        String time = hr + ":" + min;
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        updateTime.set(Calendar.SECOND, 0);
        updateTime.set(Calendar.MINUTE, min);
        updateTime.set(Calendar.HOUR_OF_DAY, hr);
        if (updateTime.getTimeInMillis() < System.currentTimeMillis()) updateTime.add(Calendar.DAY_OF_YEAR, 1);


        Preference transactionTime = findPreference("pref_transaction_reminder_time");

        if (transactionTime != null) {
            transactionTime.setSummary(time);
            transactionTime.setDefaultValue(time);
            settings.edit().putString("pref_transaction_reminder_time", time).apply();
        }

        this.transactionPendingIntent = PendingIntent.getBroadcast(context, 599,
                new Intent(context, ReminderNotification.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        this.transactionAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        this.transactionAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, this.transactionPendingIntent);

    }

    /**
     * Returning true lets the preference keep the new value, and every case here does so. Cases
     * that compare settings read the stored value before writing the new one, so the comparison is
     * old against new.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        Log.d(TAG, "onPreferenceChange");

        String key = preference.getKey();
        switch (key) {

            case "pref_transaction_reminder_switch": {
                // Later picker results now go to this reminder.
                notificationTimeKey = "transaction_notification_time";
                TwoStatePreference transactionReminder = findPreference("pref_transaction_reminder_switch");
                Preference transactionReminderTIme = findPreference("pref_transaction_reminder_time");
                if (transactionReminder !=null && transactionReminderTIme !=null) {
                    // The listener runs before the switch's state changes, so isChecked() still holds the
                    // old value here; the negations use that old value, and !isChecked() means the switch
                    // is being turned on.
                    transactionReminderTIme.setEnabled(!transactionReminder.isChecked());
                    // The boot receiver is shared by both reminders, so turning off either switch
                    // disables it only when the other reminder is off too.
                    ComponentName receiver = new ComponentName(requireContext(), SampleBootReceiver.class);
                    ComponentName notificationReceiver = new ComponentName(requireContext(), ReminderNotification.class);

                    PackageManager pm = requireContext().getPackageManager();

                    if (!transactionReminder.isChecked()) {
                        pm.setComponentEnabledSetting(receiver,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP);

                        pm.setComponentEnabledSetting(notificationReceiver,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP);
                        // Holds either an unpadded "H:M" written by the scheduler or the "18:00"
                        // default; split and parseInt turn "18:00" into 18 and 0 and "9:5" into 9
                        // and 5.
                        String time = settings.getString("pref_transaction_reminder_time", "18:00");

                        this.scheduleTransactionReminder(requireActivity(),
                                Integer.parseInt(time.split(":")[0]),
                                Integer.parseInt(time.split(":")[1]));
                    } else {
                        // Reads the quote switch's current state; the boot receiver stays enabled
                        // while the quote reminder is on.
                        if (!((TwoStatePreference) findPreference("pref_quote_reminder_switch")).isChecked())
                        pm.setComponentEnabledSetting(receiver,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);

                        pm.setComponentEnabledSetting(notificationReceiver,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);
                        if (this.transactionAlarmManager != null)
                            this.transactionAlarmManager.cancel(this.transactionPendingIntent);
                    }
                }
                return true;
            }

            // Mirrors the transaction case for the quote reminder, using QuoteNotification, the
            // quote time key and a "09:00" default; isChecked() again gives the state before the
            // change.
            case "pref_quote_reminder_switch": {
                notificationTimeKey = "quote_notification_time";
                TwoStatePreference quoteReminder = findPreference("pref_quote_reminder_switch");
                Preference quoteReminderTIme = findPreference("pref_quote_reminder_time");
                if (quoteReminder !=null && quoteReminderTIme !=null) {
                    quoteReminderTIme.setEnabled(!quoteReminder.isChecked());

                    ComponentName receiver = new ComponentName(requireContext(), SampleBootReceiver.class);
                    ComponentName notificationReceiver = new ComponentName(requireContext(), QuoteNotification.class);

                    PackageManager pm = requireContext().getPackageManager();

                    if (!quoteReminder.isChecked()) {
                        pm.setComponentEnabledSetting(receiver,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP);

                        pm.setComponentEnabledSetting(notificationReceiver,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP);
                        String time = settings.getString("pref_quote_reminder_time", "09:00");
                        this.scheduleQuoteReminder(requireActivity(),
                                Integer.parseInt(time.split(":")[0]),
                                Integer.parseInt(time.split(":")[1]));
                    } else {
                        // The boot receiver is disabled only when the transaction switch is off as
                        // well.
                        if (!((TwoStatePreference) findPreference("pref_transaction_reminder_switch")).isChecked())
                        pm.setComponentEnabledSetting(receiver,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);

                        pm.setComponentEnabledSetting(notificationReceiver,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);

                        if (quoteAlarmManager != null)
                            this.quoteAlarmManager.cancel(quotePendingIntent);
                    }
                }
                return true;
            }

            case "pref_main_currency": {
                ListPreference mainCurrency = findPreference("pref_main_currency");
                if (mainCurrency == null) return true;
                String currency = (String) newValue;
                mainCurrency.setValue(currency);
                mainCurrency.setSummary((CharSequence) newValue);
                // Read before the write at the end of this case, so it still holds the previous
                // currency, or the locale default if none was saved.
                String mainCurrencyCode = settings.getString("pref_main_currency", getDefaultCurrencyCode());
                // Example: switching from USD to EUR removes the cached transactions_rates and
                // sets TransactionMain.reloadTransactions, while picking USD when USD is stored
                // changes neither.
                if (!newValue.equals(mainCurrencyCode)) {
                    requireActivity().
                            getSharedPreferences(getString(R.string.exchange_rates), Context.MODE_PRIVATE)
                            .edit()
                            .remove("transactions_rates")
                            .apply();
                    TransactionMain.reloadTransactions = true;
                }
                settings.edit()
                        .putString(preference.getKey(),
                                (String) newValue)
                        .apply();
                break;
            }

            case "pref_language": {
                ListPreference language = findPreference("pref_language");
                if (language == null) return true;
                String lang = (String) newValue;
                language.setValue(lang);
                language.setSummary((CharSequence) newValue);
                // Compared with the stored value before it is overwritten below, using "English"
                // as the default, so picking the current language again leaves the flag false.
                languageChanged = !Objects.equals(settings.getString("pref_language", "English"), newValue);
                settings.edit().putString(preference.getKey(), lang).apply();

                SharedPreferences.Editor language_locale_editor = (requireActivity().getSharedPreferences("language_locale", Context.MODE_PRIVATE))
                        .edit();

                // The default income and expense category lists are removed on every language
                // pick, whether or not the language changed.
                requireActivity()
                        .getSharedPreferences(requireActivity().getString(R.string.sharedPref_income_expense_categories), Context.MODE_PRIVATE)
                        .edit()
                        .remove("expense_default_categories")
                        .remove("income_default_categories")
                        .apply();

                // Maps the display name to a locale code in the separate language_locale file,
                // with clear() first dropping any earlier keys there; a value outside these four
                // leaves that file untouched.
                if ("Arabic".equals(newValue)) {
                language_locale_editor.clear();
                language_locale_editor.putString("myLanguage", "ar").apply();
                } else if ("English".equals(newValue)) {
                    language_locale_editor.clear();
                    language_locale_editor.putString("myLanguage", "en").apply();
                }else if ("Spanish".equals(newValue)) {
                    language_locale_editor.clear();
                    language_locale_editor.putString("myLanguage", "es").apply();
                }else if ("French".equals(newValue)) {
                    language_locale_editor.clear();
                    language_locale_editor.putString("myLanguage", "fr").apply();
                }
                break;
            }
            case "pref_date_form": {
                ListPreference dateFormat = findPreference("pref_date_form");
                if (dateFormat == null) return true;
                String dateForm = (String) newValue;
                dateFormat.setValue(dateForm);
                dateFormat.setSummary((CharSequence) newValue);
                // Saved by hand into the settings file, the same way as the currency and language
                // choices.
                settings.edit().putString(preference.getKey(), dateForm).apply();
                break;
            }
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager
                .getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a view there is nothing to attach the key listener to.
        if(getView() == null) {
            return;
        }
        // The root view must be focusable and hold focus to receive key events such as back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {

                if( keyCode == android.view.KeyEvent.KEYCODE_BACK ) {
                    // Acting only on ACTION_UP starts the activity once per press instead of on
                    // both key down and key up.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        Log.d(TAG, "KEYCODE_BACK");
                        Intent intent = new Intent(requireContext(), MainActivity.class);
                        if (!languageChanged) {
                            startActivity(intent);
                        } else {

                            // A changed language restarts MainActivity as the only activity in a
                            // new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // commit() writes synchronously, so the goal and category files are
                            // emptied on disk before the process may exit below.
                            boolean savingsClear = requireContext()
                                    .getSharedPreferences(getString(R.string.sharedPref_financial_goal_name), Context.MODE_PRIVATE)
                                    .edit()
                                    .clear()
                                    .commit();
                            boolean categoryClear = requireContext()
                                    .getSharedPreferences(getString(R.string.sharedPref_income_expense_categories), Context.MODE_PRIVATE)
                                    .edit()
                                    .clear()
                                    .commit();
                            // The process ends only when both clears succeeded; otherwise the app
                            // keeps running with the restarted activity.
                            if(savingsClear && categoryClear )
                                Runtime.getRuntime().exit(0);
                        }

                    }
                }

                // Returning false leaves the back key unconsumed, so the default back handling
                // runs too.
                return false;
            }
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        // Objects.equals also accepts a null key, which falls through to the quote branch.
        if(Objects.equals(notificationTimeKey, "transaction_notification_time")) {
            scheduleTransactionReminder(requireActivity(),hour,minute);

        }else {

            scheduleQuoteReminder(requireActivity(), hour, minute);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.setPreferencesFromResource(R.xml.prefs_settings, rootKey);

        // Assigned before any listener is attached below, because the handlers read and write
        // through it.
        settings = requireActivity().getSharedPreferences(getString(R.string.shared_preferences_settings_name), Context.MODE_PRIVATE);

        ListPreference mainCurrency = findPreference("pref_main_currency");
        TwoStatePreference transactionReminder = findPreference("pref_transaction_reminder_switch");
        Preference transactionReminderTIme = findPreference("pref_transaction_reminder_time");
        TwoStatePreference quoteReminder = findPreference("pref_quote_reminder_switch");
        Preference quoteReminderTIme = findPreference("pref_quote_reminder_time");
        ListPreference language = findPreference("pref_language");
        ListPreference dateFormat = findPreference("pref_date_form");
        // If any of the seven preferences is missing from the XML, the method stops here and no
        // change or click listener is attached.
        if (mainCurrency == null || transactionReminder == null
                || quoteReminder == null || transactionReminderTIme == null
                || quoteReminderTIme ==null || language ==null || dateFormat == null) return;

        // Summaries and values are loaded with the same defaults the change handlers use, so an
        // unset value shows as the locale currency, "English", "M/D/YYYY", "18:00" or "09:00".
        mainCurrency.setSummary(settings.getString("pref_main_currency", getDefaultCurrencyCode()));
        mainCurrency.setValue(settings.getString("pref_main_currency", getDefaultCurrencyCode()));
        language.setSummary(settings.getString("pref_language", "English"));
        language.setValue(settings.getString("pref_language", "English"));
        dateFormat.setSummary(settings.getString("pref_date_form", "M/D/YYYY"));
        dateFormat.setValue(settings.getString("pref_date_form", "M/D/YYYY"));
        transactionReminderTIme.setSummary(settings.getString("pref_transaction_reminder_time", "18:00"));
        transactionReminderTIme.setDefaultValue(settings.getString("pref_transaction_reminder_time", "18:00"));
        quoteReminderTIme.setSummary(settings.getString("pref_quote_reminder_time", "09:00"));
        quoteReminderTIme.setDefaultValue(settings.getString("pref_quote_reminder_time", "09:00"));
         mainCurrency.setOnPreferenceChangeListener(this);
         transactionReminder.setOnPreferenceChangeListener(this);
         quoteReminder.setOnPreferenceChangeListener(this);
         language.setOnPreferenceChangeListener(this);
         dateFormat.setOnPreferenceChangeListener(this);


        // Here the switch state is settled, so each time row is enabled exactly when its reminder
        // is on, unlike the inverted reads in onPreferenceChange.
        transactionReminderTIme.setEnabled(transactionReminder.isChecked());
        transactionReminderTIme.setOnPreferenceClickListener(this::showTransactionTimePicker);

        quoteReminderTIme.setEnabled(quoteReminder.isChecked());
        quoteReminderTIme.setOnPreferenceClickListener(this::showQuoteTimePicker);
    }
}
