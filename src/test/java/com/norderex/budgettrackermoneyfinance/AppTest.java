package com.norderex.budgettrackermoneyfinance;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.provider.FirebaseInitProvider;
import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;
import com.norderex.budgettrackermoneyfinance.Login.PhoneVerificationLogin;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Base of the app's Robolectric tests: starts the app's process the way the system does (its
 * content providers included) and gives each test a signed-out user, an empty store and fresh
 * app-wide state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void startProcess() {
        app = RuntimeEnvironment.getApplication();
        // This must come before FirebaseAuth.getInstance() below, which needs the default Firebase
        // app this provider sets up.
        Robolectric.setupContentProvider(FirebaseInitProvider.class,
                "com.norderex.budgettrackermoneyfinance.firebaseinitprovider");
        FirebaseAuth.getInstance().signOut();
        // Each test starts with no purchases left in the billing store.
        BillingClient.clearStoreForTest();
        // App-wide statics outlive one test in Robolectric's class loader, as they would a process.
        TransactionMain.reloadTransactions = true;
        TransactionMain.nextOrder = 0;
        TransactionMain.incomeCategories = null;
        PhoneVerificationLogin.reauthenticated = false;
        startRetrofitAsOnPhone();
    }

    /** Retrofit posts its callbacks to the main looper only on a phone's VM, which it knows by name. */
    private static void startRetrofitAsOnPhone() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Initialising the class is what reads the VM name, once per class loader. It has to
            // happen here, before any Retrofit use, or callbacks would not reach the main looper.
            Class.forName("retrofit2.Platform", true, AppTest.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            // Restored at once so anything else reading java.vm.name sees the real VM.
            System.setProperty("java.vm.name", vm);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This is simulated time: delayed tasks due within the span run, but no real time passes, so
     * work on other threads is not waited for.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits, up to 5 s, for work on other threads (the stand-in services) to reach the main looper. */
    protected static void waitFor(BooleanSupplier condition) {
        // 250 rounds of 20 ms give about 5 s. A condition that is already true returns without
        // sleeping.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Runs what other threads posted to the main looper during the sleep.
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Adds a transaction through the home tab's add dialog and waits until the totals count it. */
    protected void addTransaction(Activity activity, boolean expense, int category, String currency, String amount) {
        // The save is confirmed by one more balanceHistory entry, not by the dialog closing.
        int before = TransactionMain.balanceHistory.size();
        activity.findViewById(R.id.btn_dialog).performClick();
        idleFor(50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(expense ? R.id.btn_expense : R.id.btn_income).performClick();
        idleFor(50);
        ((Spinner) dialog.findViewById(R.id.spinner_category)).setSelection(category);
        // The currency spinner's positions follow the country_currency_array resource, so the code
        // is looked up there.
        List<String> codes = Arrays.asList(app.getResources().getStringArray(R.array.country_currency_array));
        ((Spinner) dialog.findViewById(R.id.spinner_currency)).setSelection(codes.indexOf(currency));
        idleFor(50);
        ((EditText) dialog.findViewById(R.id.txt_amount)).setText(amount);
        dialog.findViewById(R.id.btn_save).performClick();
        // The save may finish through another thread, so the count is polled instead of checked
        // after one idle.
        waitFor(() -> TransactionMain.balanceHistory.size() == before + 1);
        idleFor(50);
    }

    /** Picks a day on the open calendar dialog, as a tap on the day does, and saves it. */
    protected static void pickDate(int year, int month, int dayOfMonth) {
        pickDate(year, month, dayOfMonth, R.id.calendar_save);
    }

    /** Picks a day on the open calendar dialog, then closes it with the given button. */
    protected static void pickDate(int year, int month, int dayOfMonth, int closeButton) {
        Dialog calendar = ShadowDialog.getLatestDialog();
        CalendarView calendarView = calendar.findViewById(R.id.calendar_view);
        // These are private CalendarView fields. Their names must match the Android build
        // Robolectric runs.
        CalendarView.OnDateChangeListener onPick = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendarView, "mDelegate"), "mOnDateChangeListener");
        // The month is zero-based as in Calendar: pickDate(2030, 5, 15) is 15 June 2030.
        onPick.onSelectedDayChange(calendarView, year, month, dayOfMonth);
        calendar.findViewById(closeButton).performClick();
        idle();
    }

    protected SharedPreferences settings() {
        return app.getSharedPreferences(app.getString(R.string.shared_preferences_settings_name), Context.MODE_PRIVATE);
    }

    /** The code of the last SMS the sign-in service sent (its log line ends with the six digits). */
    protected static String lastSmsCode() {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMS");
        // Takes the newest SMS line; at least one must have been logged.
        String text = sms.get(sms.size() - 1).msg;
        return text.substring(text.length() - 6);
    }

    /** Signs a phone number in through the sign-in service, as PhoneVerificationLogin does. */
    protected FirebaseUser signInByPhone(String number) {
        AtomicReference<String> verificationId = new AtomicReference<>();
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber(number)
                .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    // Left empty: this helper signs in only with the code read from the SMS log.
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                    }

                    @Override
                    public void onVerificationFailed(com.google.firebase.FirebaseException e) {
                        throw new AssertionError(e);
                    }

                    @Override
                    public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        verificationId.set(id);
                    }
                })
                .build());
        // Runs the callbacks, so verificationId is set and the SMS is logged before both are read
        // below.
        idle();
        Task<?> signIn = FirebaseAuth.getInstance().signInWithCredential(
                PhoneAuthProvider.getCredential(verificationId.get(), lastSmsCode()));
        // The sign-in task completes on the main looper; its outcome is known only after this
        // idle.
        idle();
        if (!signIn.isSuccessful()) {
            throw new AssertionError(signIn.getException());
        }
        return FirebaseAuth.getInstance().getCurrentUser();
    }
}
