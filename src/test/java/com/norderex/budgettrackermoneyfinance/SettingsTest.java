/*
 * Tests the settings screen reached through MainActivity's navigation drawer: main currency, date
 * format, language, and the two reminders with their time pickers. open() builds the activity and
 * stores the shown PreferenceFragmentSettings in settingsScreen, which choose() and pickTime()
 * then drive through the real list and time dialogs, so every test calls open() first. Effects are
 * read from shared preferences, the cached exchange rates, TransactionMain.reloadTransactions,
 * NetworkUtils.formatDate, the enabled state of SampleBootReceiver and the scheduled alarms.
 * assertAlarm is static so NotificationsTest shares it.
 */
package com.norderex.budgettrackermoneyfinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.material.navigation.NavigationView;
import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;
import com.norderex.budgettrackermoneyfinance.Notification.QuoteNotification;
import com.norderex.budgettrackermoneyfinance.Notification.ReminderNotification;
import com.norderex.budgettrackermoneyfinance.Settings.PreferenceFragmentSettings;
import com.norderex.budgettrackermoneyfinance.Settings.SampleBootReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import util.NetworkUtils;

public class SettingsTest extends AppTest {
    /**
     * One day in milliseconds, 86,400,000, the repeat interval every reminder alarm must have.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Set by open(); null until it runs.
     */
    private PreferenceFragmentSettings settingsScreen;

    @Before
    public void setUp() {
        // Each test starts from USD, so choosing EUR is a change and choosing USD is not.
        settings().edit().putString("pref_main_currency", "USD").commit();
    }

    @Test
    public void currencyDateFormatAndReminderAreApplied() {
        open();
        // Seeds the rate cache and clears the reload flag, so the next lines show whether the
        // currency choice undoes both.
        cacheRates();
        choose("pref_main_currency", "EUR");
        assertEquals("EUR", settings().getString("pref_main_currency", null));
        assertEquals("EUR", settingsScreen.findPreference("pref_main_currency").getSummary());
        // A new main currency must drop the cached rates and mark the transactions for reload.
        assertNull(rates().getString("transactions_rates", null));
        assertTrue(TransactionMain.reloadTransactions);

        choose("pref_date_form", "D/M/YYYY");
        // With D/M/YYYY the first two fields of 3/5/2024 swap, giving 5/3/2024.
        assertEquals("5/3/2024", NetworkUtils.formatDate(app, "3/5/2024"));

        settingsScreen.findPreference("pref_transaction_reminder_switch").performClick();
        idle();
        // Turning a reminder on enables the boot receiver, which schedules the switched-on alarms
        // again on boot.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(1, alarms.size());
        // No reminder time is stored, so the alarm is set for 18:00.
        assertAlarm(alarms.get(0), ReminderNotification.class, 18, 0);
    }

    @Test
    public void choosingTheSameCurrencyKeepsCachedRates() {
        open();
        cacheRates();
        choose("pref_main_currency", "USD");
        // Picking the current currency leaves the cache and the flag as cacheRates set them.
        assertEquals("[1.5]", rates().getString("transactions_rates", null));
        assertFalse(TransactionMain.reloadTransactions);
    }

    @Test
    public void eachDateFormatOfTheListRewritesDates() {
        open();
        String[] formats = app.getResources().getStringArray(R.array.date_formats);
        String[] expected = {"3/5/2024", "5/3/2024", "2024/3/5"};
        // The date format list must have exactly the three entries that expected covers, in that
        // order.
        assertEquals(expected.length, formats.length);
        for (int i = 0; i < formats.length; i++) {
            choose("pref_date_form", formats[i]);
            assertEquals(formats[i], settings().getString("pref_date_form", null));
            // Each format rewrites the same input: the first keeps 3/5/2024, the second swaps the
            // first two fields, the third moves the year to the front.
            assertEquals(expected[i], NetworkUtils.formatDate(app, "3/5/2024"));
        }
        // Text that is not a date comes back unchanged.
        assertEquals("not a date", NetworkUtils.formatDate(app, "not a date"));
    }

    @Test
    public void languageIsStoredAndAppliedOnRestart() {
        // Seeds the default category entries so the test can see that a language change removes
        // them.
        app.getSharedPreferences(app.getString(R.string.sharedPref_income_expense_categories), Context.MODE_PRIVATE)
                .edit().putString("income_default_categories", "{}").putString("expense_default_categories", "{}").commit();
        open();
        choose("pref_language", "Spanish");
        // The chosen language is stored by name in the settings and by code under myLanguage in
        // language_locale.
        assertEquals("es", app.getSharedPreferences("language_locale", Context.MODE_PRIVATE).getString("myLanguage", null));
        assertEquals("Spanish", settings().getString("pref_language", null));
        SharedPreferences categories = app.getSharedPreferences(
                app.getString(R.string.sharedPref_income_expense_categories), Context.MODE_PRIVATE);
        assertFalse(categories.contains("income_default_categories"));
        assertFalse(categories.contains("expense_default_categories"));

        // Running the application's onCreate again before building a new activity acts as a
        // restart; the stored locale must then apply to that activity's resources.
        app.onCreate();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("es", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void reminderTimesRescheduleAndSwitchingOffCancels() {
        open();
        // Switching the quote reminder on schedules it at 9:00 and enables its time row.
        settingsScreen.findPreference("pref_quote_reminder_switch").performClick();
        idle();
        assertAlarm(alarms().get(0), QuoteNotification.class, 9, 0);
        Preference quoteTime = settingsScreen.findPreference("pref_quote_reminder_time");
        assertTrue(quoteTime.isEnabled());
        pickTime(quoteTime, 21, 5);
        // Minutes are stored and shown without padding, so 21:05 becomes 21:5.
        assertEquals("21:5", settings().getString("pref_quote_reminder_time", null));
        assertEquals("21:5", quoteTime.getSummary());
        // A new time replaces the alarm instead of adding a second one.
        assertEquals(1, alarms().size());
        assertAlarm(alarms().get(0), QuoteNotification.class, 21, 5);

        settingsScreen.findPreference("pref_transaction_reminder_switch").performClick();
        idle();
        pickTime(settingsScreen.findPreference("pref_transaction_reminder_time"), 7, 30);
        assertEquals("7:30", settings().getString("pref_transaction_reminder_time", null));
        // One alarm per switched-on reminder.
        assertEquals(2, alarms().size());

        settingsScreen.findPreference("pref_quote_reminder_switch").performClick();
        idle();
        assertFalse(quoteTime.isEnabled());
        assertEquals(1, alarms().size());
        // Switching the quote reminder off cancels only its alarm and disables its time row; the
        // boot receiver stays enabled while the other reminder is on.
        assertAlarm(alarms().get(0), ReminderNotification.class, 7, 30);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
        settingsScreen.findPreference("pref_transaction_reminder_switch").performClick();
        idle();
        assertEquals(0, alarms().size());
        // With both reminders off no alarm remains and the boot receiver is disabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());
    }

    private void open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // The drawer's settings item navigates; idle lets the fragment change finish before the
        // fragment is looked up.
        idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        // The settings fragment is the nav host's primary navigation fragment; the cast fails if
        // another screen is shown.
        settingsScreen = (PreferenceFragmentSettings) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Picks a value in the list dialog, as a user tapping the row and then the entry does. */
    private void choose(String key, String value) {
        ListPreference preference = settingsScreen.findPreference(key);
        preference.performClick();
        idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // value must be one of the preference's entry values; its index is the dialog row clicked.
        int index = preference.findIndexOfValue(value);
        list.performItemClick(null, index, index);
        idle();
    }

    private void pickTime(Preference row, int hour, int minute) {
        row.performClick();
        idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // The picker's time is set and then confirmed with its positive button, as a user would,
        // so the preference's time listener runs.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void cacheRates() {
        rates().edit().putString("transactions_rates", "[1.5]").commit();
        // The flag is static, so it is set here instead of keeping whatever an earlier test left.
        TransactionMain.reloadTransactions = false;
    }

    private SharedPreferences rates() {
        return app.getSharedPreferences(app.getString(R.string.exchange_rates), Context.MODE_PRIVATE);
    }

    private int bootReceiverState() {
        // Returns one of PackageManager's COMPONENT_ENABLED_STATE values.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, SampleBootReceiver.class));
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Checks that the alarm's PendingIntent targets receiver, repeats every DAY as an RTC_WAKEUP
     * alarm and triggers at hour:minute in the default time zone. The date is not checked, so a
     * trigger today or tomorrow both pass.
     */
    static void assertAlarm(ShadowAlarmManager.ScheduledAlarm alarm, Class<?> receiver, int hour, int minute) {
        assertEquals(receiver.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(DAY, alarm.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
    }
}
