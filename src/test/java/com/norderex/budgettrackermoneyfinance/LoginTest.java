/*
 * Robolectric tests of the login and account screen, LoginMain. They cover phone sign-in with SMS
 * codes and resend, Google sign-in from an ID token, and sign-out clearing account data. They also
 * cover picking a picture, cancelling a subscription, leaving by Back, and changing the phone
 * number in two verified steps. Before each test the static purchase flag and trial start date of
 * SubscriptionActivity are set, so the trial date stored in the cloud is known. Helpers launch the
 * screen, tap views and type numbers and codes; codes are read from the SMS log, and wrong()
 * derives one that cannot match.
 */
package com.norderex.budgettrackermoneyfinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.hbb20.CountryCodePicker;
import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;
import com.norderex.budgettrackermoneyfinance.Login.LoginMain;
import com.norderex.budgettrackermoneyfinance.Login.PhoneVerificationLogin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

public class LoginTest extends AppTest {
    /**
     * The six one-digit code boxes in the order typeCode fills them.
     */
    private static final int[] CODE_BOXES = {R.id.edittext_token_1, R.id.edittext_token_2, R.id.edittext_token_3,
            R.id.edittext_token_4, R.id.edittext_token_5, R.id.edittext_token_6};

    private static final String MAIN = MainActivity.class.getName();

    @Before
    public void resetSubscription() {
        // Without a purchase the cancel-subscription button stays hidden; this trial date is the
        // one a first Google sign-in stores.
        SubscriptionActivity.purchaseDone = false;
        SubscriptionActivity.trialStartDate = "1/2/2025";
    }

    private static Activity launchLogin() {
        Activity activity = Robolectric.buildActivity(LoginMain.class).setup().get();
        idle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void enterNumber(Activity activity, String digits) {
        ((CountryCodePicker) activity.findViewById(R.id.country_code_picker)).setCountryForPhoneCode(1);
        ((EditText) activity.findViewById(R.id.edittext_phone_number)).setText(digits);
        click(activity, R.id.next_button);
    }

    private static void enterCode(Activity activity, String code) {
        typeCode(activity, code);
        idle();
    }

    /** Types the code into the six boxes and taps Verify. */
    private static void typeCode(Activity activity, String code) {
        // Character i of the code goes into box i, so the code must have at least six characters
        // or substring throws.
        for (int i = 0; i < 6; i++) {
            ((EditText) activity.findViewById(CODE_BOXES[i])).setText(code.substring(i, i + 1));
        }
        // No idle here, unlike enterCode, so a test can destroy the activity while the verify call
        // is still pending.
        activity.findViewById(R.id.verify_button).performClick();
    }

    private static String wrong(String code) {
        StringBuilder s = new StringBuilder();
        for (char c : code.toCharArray()) {
            // Each digit is raised by one, wrapping 9 to 0, so "123459" becomes "234560"; every
            // position differs, so the result never equals the code.
            s.append((char) ('0' + (c - '0' + 1) % 10));
        }
        return s.toString();
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started or the intent has no component, as with an implicit
        // intent.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String jwt(String sub, String name) {
        String json = "{\"sub\":\"" + sub + "\",\"name\":\"" + name
                + "\",\"picture\":\"https://example.invalid/p.png\",\"email\":\"" + sub + "@example.invalid\"}";
        // A three-part token: a fixed header, the claims as unpadded URL-safe Base64 on one line,
        // and the literal text "sig" as the last part.
        return "eyJhbGciOiJSUzI1NiJ9." + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
    }

    /** Taps the Google button and answers the account picker with the given ID token. */
    private static void googleSignIn(Activity activity, String idToken) {
        click(activity, R.id.btn_google_signin);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The picker is answered as if an account was chosen, with the token in the result extras.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken));
        idle();
    }

    private static Object cloudTrialDate(String uid) {
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection(uid).document("free_trial_start_date").get();
        idle();
        // Null when the trial document in the user's collection holds no data.
        return read.getResult().getData() == null ? null : read.getResult().getData().get("date");
    }

    @Test
    public void phoneSignInChecksNumberAndCodeResendsAndOpensMain() {
        Activity activity = launchLogin();
        click(activity, R.id.btn_sign_in_mobile_number);
        // An empty number shows a toast, and the screen stays on number entry without the code
        // boxes.
        enterNumber(activity, "");
        assertEquals("Enter the mobile number", toast());
        assertNull(activity.findViewById(R.id.verify_button));

        enterNumber(activity, "5552000001");
        assertEquals("+15552000001", ((TextView) activity.findViewById(R.id.txt_mobile_number)).getText().toString());
        // The first SMS log entry names the number it was sent to.
        assertTrue(ShadowLog.getLogsForTag("SMS").get(0).msg.startsWith("To +15552000001"));
        for (int id : CODE_BOXES) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        String first = lastSmsCode();
        enterCode(activity, wrong(first));
        assertEquals(activity.getString(R.string.toast_invalid_verification_code), toast());
        // A wrong code leaves no user signed in.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        click(activity, R.id.txt_resend_code);
        assertEquals(2, ShadowLog.getLogsForTag("SMS").size());
        // Resending sends a second SMS carrying a new code, and only the newest code is then
        // typed.
        assertNotEquals(first, lastSmsCode());
        enterCode(activity, lastSmsCode());
        assertEquals("+15552000001", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        assertEquals(MAIN, nextStarted(activity));
    }

    @Test
    public void googleSignInStoresTrialOnceAndSignOutClearsAccountData() {
        // Data in three preference files is seeded so the sign-out below can be checked to remove
        // it.
        app.getSharedPreferences("exchange_rates", Context.MODE_PRIVATE).edit().putString("transactions_rates", "{}").commit();
        app.getSharedPreferences("financial_goals", Context.MODE_PRIVATE).edit().putString("goal", "Car").commit();
        app.getSharedPreferences("account_info", Context.MODE_PRIVATE).edit().putString("account_name", "Ada").commit();

        Activity activity = launchLogin();
        googleSignIn(activity, jwt("g-5552000002", "Ada Lovelace"));
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("Ada Lovelace", user.getDisplayName());
        assertEquals(MAIN, nextStarted(activity));
        // The first sign-in stores the trial start date set in resetSubscription.
        assertEquals("1/2/2025", cloudTrialDate(user.getUid()));

        activity = launchLogin();
        // When signed in with Google, both sign-in buttons and the change-number entry are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_google_signin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_sign_in_mobile_number).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.change_mobile_number).getVisibility());
        TransactionMain.reloadTransactions = false;
        click(activity, R.id.btn_sign_out);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Sign-out also flags the home tab to reload its transactions.
        assertTrue(TransactionMain.reloadTransactions);
        assertFalse(app.getSharedPreferences("exchange_rates", Context.MODE_PRIVATE).contains("transactions_rates"));
        assertTrue(app.getSharedPreferences("financial_goals", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("account_info", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(MAIN, nextStarted(activity));

        // A different current trial date; signing in again as the same account must keep the
        // stored date.
        SubscriptionActivity.trialStartDate = "5/5/2025";
        activity = launchLogin();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_google_signin).getVisibility());
        googleSignIn(activity, jwt("g-5552000002", "Ada Lovelace"));
        assertEquals(user.getUid(), FirebaseAuth.getInstance().getCurrentUser().getUid());
        // The same uid and the old date show the trial date is written only on the first sign-in.
        assertEquals("1/2/2025", cloudTrialDate(user.getUid()));
    }

    @Test
    public void pictureCancelSubscriptionAfterPurchaseAndBackToMain() {
        Activity activity = launchLogin();
        // The cancel button stays hidden without a purchase.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_cancel_subscription).getVisibility());
        click(activity, R.id.account_picture);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        idle();
        // The picked image's URI is kept in the account_info preferences.
        assertEquals("content://media/1",
                app.getSharedPreferences("account_info", Context.MODE_PRIVATE).getString("picture_uri", null));

        SubscriptionActivity.purchaseDone = true;
        activity = launchLogin();
        click(activity, R.id.btn_cancel_subscription);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Cancelling opens the store's subscriptions page through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", store.getDataString());

        // A full Back press (down then up) leaves for MainActivity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(MAIN, nextStarted(activity));
        // Only one activity is started by the Back press.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Goes from the account screen through the number change with the given current and new numbers. */
    private static void changeNumber(Activity activity, String current, String next) {
        click(activity, R.id.change_mobile_number);
        // The first stage asks for the account's current number.
        assertEquals(activity.getString(R.string.phone_login_title_change_number),
                ((TextView) activity.findViewById(R.id.title_textView)).getText().toString());
        enterNumber(activity, current);
        enterCode(activity, lastSmsCode());
        // After that code is accepted, the title switches to asking for the new number.
        assertEquals(activity.getString(R.string.phone_login_title_new_number),
                ((TextView) activity.findViewById(R.id.title_textView)).getText().toString());
        enterNumber(activity, next);
        // A mistyped code for the new number can be typed again.
        enterCode(activity, wrong(lastSmsCode()));
        assertEquals(activity.getString(R.string.toast_invalid_verification_code), toast());
        enterCode(activity, lastSmsCode());
    }

    @Test
    public void changeOfNumberConfirmsCurrentThenNewByCode() {
        signInByPhone("+15552000003");
        Activity activity = launchLogin();
        click(activity, R.id.change_mobile_number);
        // A number that is not the account's own is refused with a toast, and no code boxes
        // appear.
        enterNumber(activity, "5552000099");
        assertEquals("Enter your account mobile number!", toast());
        assertNull(activity.findViewById(R.id.verify_button));
        enterNumber(activity, "5552000003");
        enterCode(activity, wrong(lastSmsCode()));
        assertEquals(activity.getString(R.string.toast_invalid_verification_code), toast());

        // Leaving while the current number is checked ends the change quietly.
        ActivityController<LoginMain> left = Robolectric.buildActivity(LoginMain.class).setup();
        idle();
        click(left.get(), R.id.change_mobile_number);
        enterNumber(left.get(), "5552000003");
        typeCode(left.get(), lastSmsCode());
        left.pause().stop().destroy();
        idle();
        // Destroying the screen while the current number's code is being checked leaves the
        // reauthenticated flag false.
        assertFalse(PhoneVerificationLogin.reauthenticated);

        activity = launchLogin();
        changeNumber(activity, "5552000003", "5552000004");
        // A completed change replaces the account's number and returns to MainActivity.
        assertEquals("+15552000004", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        assertEquals(MAIN, nextStarted(activity));
    }

    @Test
    public void changeToNumberOfAnotherAccountIsRefused() {
        signInByPhone("+15552000006");
        // The last sign-in is the current user, so the other number already belongs to another
        // account.
        FirebaseUser user = signInByPhone("+15552000005");
        Activity activity = launchLogin();
        changeNumber(activity, "5552000005", "5552000006");
        assertEquals(activity.getString(R.string.toast_phone_number_exist), toast());
        // The refused change leaves the number as it was, and no activity is started.
        assertEquals("+15552000005", user.getPhoneNumber());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
