/*
 * Tests SubscriptionActivity: plan prices and discounts, highlighting of the chosen plan, starting
 * and ending the free trial, retrying while offline, and purchases through a test BillingClient
 * store. purchaseDone and trialStartDate are static on the activity and outlive each launch, so
 * purchaseDone is cleared before every test and trialStartDate where a fresh run is wanted. Where
 * the activity leads is read from the next started activity: the tests expect LoginMain before
 * signInByPhone and MainActivity after it. The trial start is kept as an M/d/yyyy string under
 * free_trial_start_date.
 */
package com.norderex.budgettrackermoneyfinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.norderex.budgettrackermoneyfinance.Login.Login;
import com.norderex.budgettrackermoneyfinance.Login.LoginMain;
import com.norderex.budgettrackermoneyfinance.Settings.PreferenceFragmentSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import util.NetworkUtils;

public class SubscriptionTest extends AppTest {

    @Before
    public void resetPurchaseFlag() {
        // Static, so a purchase in one test would otherwise carry into the next.
        SubscriptionActivity.purchaseDone = false;
    }

    private static SubscriptionActivity launch() {
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // Lets work posted during launch run before the caller inspects the screen.
        idle();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int background(Activity a, int id) {
        // Plan row backgrounds are read as plain colours; another drawable type would throw.
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Turns the started intent's component name into a Class so it can be compared with
            // class literals.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private SharedPreferences trialPrefs() {
        return app.getSharedPreferences("free_trial_start_date", Context.MODE_PRIVATE);
    }

    private void startTrialDaysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        // Stores the date the given number of days before today as M/d/yyyy with US digits; 7
        // gives the date a week ago.
        trialPrefs().edit().putString("free_trial_start_date",
                new SimpleDateFormat("M/d/yyyy", Locale.US).format(day.getTime())).commit();
    }

    /**
     * Searches the view tree for a TextView with exactly this text; isShown also needs every
     * ancestor visible, so a hidden match does not count.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void job1_plansPricesSelectionTrialAndUnpaidPlan() {
        SubscriptionActivity a = launch();
        assertEquals("$39.99 / year", text(a, R.id.tv_one_year_plan_price));
        assertEquals("$23.99 / 6 months", text(a, R.id.tv_six_months_plan_price));
        assertEquals("$4.99 / month", text(a, R.id.tv_one_month_plan_price));
        // Undiscounted prices are the monthly price times the months: 4.99 × 12 = 59.88 and 4.99 ×
        // 6 = 29.94.
        assertEquals("$59.88", text(a, R.id.tv_one_year_plan_price_without_discount));
        assertEquals("$29.94", text(a, R.id.tv_six_months_plan_price_without_discount));
        // Savings are cut to whole percent, not rounded: 39.99 / 59.88 saves 33.2% and 23.99 /
        // 29.94 saves 19.87%, shown as 33 and 19.
        assertEquals("Save 33%", text(a, R.id.tv_one_year_plan_discount_percentage));
        assertEquals("Save 19%", text(a, R.id.tv_six_months_plan_discount_percentage));

        // The chosen row takes the selection colour and every other row turns white.
        int selected = ContextCompat.getColor(a, R.color.selection_color);
        a.findViewById(R.id.rl_one_month_plan).performClick();
        assertEquals(selected, background(a, R.id.rl_one_month_plan));
        assertEquals(Color.WHITE, background(a, R.id.rl_six_months_plan));
        assertEquals(Color.WHITE, background(a, R.id.rl_one_year_plan));
        assertEquals(Color.WHITE, background(a, R.id.rl_free_trial_plan));

        a.findViewById(R.id.button_get_started).performClick();
        idle();
        // A paid plan without a purchase opens nothing and starts no trial.
        assertNull("an unpaid plan opens no screen", shadowOf(a).getNextStartedActivity());
        assertFalse(SubscriptionActivity.purchaseDone);
        assertNull(trialPrefs().getString("free_trial_start_date", null));

        a.findViewById(R.id.rl_free_trial_plan).performClick();
        assertEquals(selected, background(a, R.id.rl_free_trial_plan));
        assertEquals(Color.WHITE, background(a, R.id.rl_one_month_plan));
        a.findViewById(R.id.button_get_started).performClick();
        idle();
        // The trial stores today's date from getCurrentDate and moves on to login.
        assertEquals(NetworkUtils.getCurrentDate(), trialPrefs().getString("free_trial_start_date", null));
        assertEquals(LoginMain.class, classOf(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void trialOfSevenDaysOrLessOpensTheAppAndLongerShowsThePlans() {
        SubscriptionActivity.trialStartDate = null; // a relaunch: the trial was started in an earlier run
        // Seven days ago is still inside the trial.
        startTrialDaysAgo(7);
        assertEquals(LoginMain.class, classOf(shadowOf(launch()).getNextStartedActivity()));
        String uid = signInByPhone("+15550001101").getUid();
        Login.saveFreeTrialStartDate(); // as the phone sign-in does once signed in
        idle();
        Task<DocumentSnapshot> cloud = FirebaseFirestore.getInstance().collection(uid).document("free_trial_start_date").get();
        idle();
        // The saved date must appear in Firestore under the user's uid collection, document
        // free_trial_start_date, field date, equal to the local one.
        assertEquals(trialPrefs().getString("free_trial_start_date", null), cloud.getResult().getData().get("date"));
        // Once signed in, a running trial leads to MainActivity.
        assertEquals(MainActivity.class, classOf(shadowOf(launch()).getNextStartedActivity()));

        // A reminder is scheduled first so the ended-trial path can be seen cancelling it.
        new PreferenceFragmentSettings().scheduleTransactionReminder(app, 8, 0);
        assertEquals(1, alarms().getScheduledAlarms().size());
        // Eight days ago lies past the seven-day trial.
        startTrialDaysAgo(8);
        SubscriptionActivity a = launch();
        assertNull(shadowOf(a).getNextStartedActivity());
        // An ended trial stays on this screen, hides the free trial card and shows the paid plans.
        assertEquals(View.GONE, a.findViewById(R.id.cv_free_trial).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll).getVisibility());
        assertEquals("$4.99 / month", text(a, R.id.tv_one_month_plan_price));
        assertTrue("ended trial cancels the reminders", alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void offlineShowsSnackbarRetriesAndLoadsWhenConnected() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be put back later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network makes the activity see the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SubscriptionActivity a = launch();
        assertTrue(showsText(a.getWindow().getDecorView(), a.getString(R.string.no_internet_cnx)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.pb).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll).getVisibility());
        // Six seconds offline must still leave the plans hidden.
        idleFor(6000);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ll).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, 3.1 s are enough for the next retry to load the plans.
        idleFor(3100);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.pb).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll).getVisibility());
        assertEquals("$39.99 / year", text(a, R.id.tv_one_year_plan_price));
    }

    @Test
    public void ownedOrNewlyBoughtPurchaseIsAcknowledgedAndOpensTheApp() {
        // A stored reminder time lets the purchase path schedule the one alarm checked below.
        settings().edit().putString("pref_transaction_reminder_time", "9:5").commit();
        // Puts an existing subscription purchase in the test store before launch.
        Purchase owned = BillingClient.putPurchaseForTest("subs", "1_jmergjmk");
        SubscriptionActivity a = launch();
        // An owned purchase is acknowledged on launch and leads to LoginMain before any sign-in.
        assertTrue(owned.isAcknowledged());
        assertEquals(LoginMain.class, classOf(shadowOf(a).getNextStartedActivity()));
        assertEquals("reminders scheduled", 1, alarms().getScheduledAlarms().size());
        assertTrue(SubscriptionActivity.purchaseDone);

        // Empties the store and clears the flag so the second part starts with no subscription.
        BillingClient.clearStoreForTest();
        SubscriptionActivity.purchaseDone = false;
        signInByPhone("+15550001102");
        a = launch();
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.rl_one_year_plan).performClick();
        // Makes the next billing flow end in a purchase.
        BillingClient.buyOnNextFlowForTest();
        a.findViewById(R.id.button_get_started).performClick();
        idle();
        // A purchase made while signed in leads straight to MainActivity.
        assertEquals(MainActivity.class, classOf(shadowOf(a).getNextStartedActivity()));
        assertTrue(SubscriptionActivity.purchaseDone);
    }
}
