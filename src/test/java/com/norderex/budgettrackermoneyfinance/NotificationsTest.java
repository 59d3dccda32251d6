/*
 * Checks the reminder and quote notifications by calling receivers' onReceive directly and reading
 * Robolectric's alarm and notification shadows. SampleBootReceiver is expected to schedule a daily
 * alarm only for each switched-on reminder and only on ACTION_BOOT_COMPLETED. Firing the reminder
 * alarm must post a notification whose tap opens MainActivity. QuoteNotification walks the quotes
 * array by the index kept under launchCount in the open_number preferences, starting over after
 * index 99.
 */
package com.norderex.budgettrackermoneyfinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.norderex.budgettrackermoneyfinance.Notification.QuoteNotification;
import com.norderex.budgettrackermoneyfinance.Notification.ReminderNotification;
import com.norderex.budgettrackermoneyfinance.Settings.SampleBootReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

public class NotificationsTest extends AppTest {

    @Test
    public void afterBootTheReminderThatIsOnFiresAndPostsItsNotification() {
        // Switches go to the default preferences and the time through settings(); commit makes
        // both visible before the receiver runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_transaction_reminder_switch", true)
                .putBoolean("pref_quote_reminder_switch", false).commit();
        settings().edit().putString("pref_transaction_reminder_time", "20:15").commit();

        new SampleBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmManager().getScheduledAlarms();
        assertEquals(1, alarms.size());
        // Only the switched-on reminder gets an alarm, at the stored 20:15.
        SettingsTest.assertAlarm(alarms.get(0), ReminderNotification.class, 20, 15);

        // Sends the alarm's PendingIntent; idle lets the receiver post its notification.
        alarmManager().fireAlarm(alarms.get(0));
        idle();
        List<Notification> posted = notifications().getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.notification_title), shadowOf(posted.get(0)).getContentTitle());
        assertEquals(app.getString(R.string.notification_description), shadowOf(posted.get(0)).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void bootSetsOnlyTheSwitchedOnAlarmsAndIgnoresOtherIntents() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("pref_transaction_reminder_switch", false)
                .putBoolean("pref_quote_reminder_switch", true).commit();
        // An action other than boot completed must schedule nothing.
        new SampleBootReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(alarmManager().getScheduledAlarms().isEmpty());

        new SampleBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmManager().getScheduledAlarms();
        assertEquals(1, alarms.size());
        // No quote time is stored here, so the alarm is set for 9:00.
        SettingsTest.assertAlarm(alarms.get(0), QuoteNotification.class, 9, 0);
    }

    @Test
    public void dailyQuoteWalksThroughTheQuotes() {
        String[] quotes = app.getResources().getStringArray(R.array.quotes);
        assertEquals(quotes[0], sendQuote());
        assertEquals(quotes[1], sendQuote());
        // Both sends post under the same id, so the second replaces the first and one notification
        // remains.
        assertEquals(1, notifications().getAllNotifications().size());
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals(app.getString(R.string.quote_noification_title), shadowOf(shown).getContentTitle());
        // launchCount holds the index of the last quote sent: with nothing stored the sends show 0
        // and then 1, leaving 1.
        assertEquals(1, app.getSharedPreferences("open_number", Context.MODE_PRIVATE).getInt("launchCount", -1));
    }

    @Test
    public void quoteRotationStartsOverAfterIndex99() {
        String[] quotes = app.getResources().getStringArray(R.array.quotes);
        assertTrue(quotes.length >= 100);
        // Storing 97 makes the next sends show 98, 99, then 0 and 1, checking the wrap after 99;
        // the array needs at least 100 entries for indexes 98 and 99 to exist.
        app.getSharedPreferences("open_number", Context.MODE_PRIVATE).edit().putInt("launchCount", 97).commit();
        assertEquals(quotes[98], sendQuote());
        assertEquals(quotes[99], sendQuote());
        assertEquals(quotes[0], sendQuote());
        assertEquals(quotes[1], sendQuote());
    }

    private String sendQuote() {
        new QuoteNotification().onReceive(app, new Intent());
        idle();
        // Reads the quote notification by the id 19 it is posted under; the content text is turned
        // into a String for the comparison.
        return String.valueOf(shadowOf(notifications().getNotification(19)).getContentText());
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
