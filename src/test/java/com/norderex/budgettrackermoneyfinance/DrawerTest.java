/*
 * Tests MainActivity's navigation drawer, bottom navigation, account header and in-app review
 * prompt. Each test builds the activity through launch, which idles and then clears the recorded
 * started activities, so getNextStartedActivity returns only what the test's own action started.
 * drawer fires a menu item through the NavigationView's menu, and opened pairs that with reading
 * the started intent. The review tests seed the app_rater preferences and detect a review request
 * from the PlayCore log tag.
 */
package com.norderex.budgettrackermoneyfinance;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.content.*;
import android.content.pm.*;
import android.net.*;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.navigation.fragment.NavHostFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.*;
import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import services.ExchangeRateServer;

public class DrawerTest extends AppTest {
    /**
     * One day in milliseconds, 86,400,000, used to move the stored first-launch time back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Replaced on every launch, so later helpers act on the newest instance.
     */
    private MainActivity activity;

    @Test
    public void exportsTransactionsToCsvAndOpensTheFile() throws Exception {
        ExchangeRateServer rates = ExchangeRateServer.start();
        // The main currency is fixed to USD, and the date setting YYYY/M/D should match the
        // yyyy/M/d format of the expected dates.
        settings().edit().putString("exchange_rate_service_url", rates.url()).putString("pref_main_currency", "USD")
                .putString("pref_date_form", "YYYY/M/D").commit();
        // Registered for ACTION_VIEW with text/csv at the file's FileProvider URI, so the package
        // manager reports an app that can open the export.
        ResolveInfo viewer = new ResolveInfo(); // an app that opens the exported file
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = viewer.activityInfo.name = "viewer";
        // The exporter's target file sits in the app's external Downloads directory.
        File csv = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "I&ET.csv");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(
                FileProvider.getUriForFile(app, app.getPackageName() + ".provider", csv), "text/csv"), viewer);
        launch();
        // An income of 10 BBD and an expense of 4 USD, both in category 0; addTransaction waits
        // until each is counted.
        addTransaction(activity, false, 0, "BBD", "10");
        addTransaction(activity, true, 0, "USD", "4");
        // The server is stopped before the export, yet the rows still show 0.5 and 1.0, so the
        // export uses the rates kept with each transaction.
        rates.stop();
        drawer(R.id.nav_csv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<String> lines = FileUtils.readLines(csv, StandardCharsets.UTF_8);
        List<String> header = Arrays.asList(lines.get(0).split(","));
        // Three lines (a header and two rows) and 13 header columns, of which cells reads 11.
        assertEquals(3 + " " + 13, lines.size() + " " + header.size());
        String today = new SimpleDateFormat("yyyy/M/d", Locale.US).format(new Date());
        // 10 BBD at 0.5 gives 5 USD, so the running totals are income 5, expense 0, balance 5.
        assertEquals("10 USD BBD 0.5 5 Income 5 0 5 Cash " + today, cells(header, lines.get(1)));
        // 4 USD at 1.0 gives 4, so the totals become income 5, expense 4, balance 5 - 4 = 1.
        assertEquals("4 USD USD 1.0 4 Expense 5 4 1 Cash " + today, cells(header, lines.get(2)));
        assertEquals(app.getString(R.string.file_exported_confirmation), ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " text/csv com.norderex.budgettrackermoneyfinance.provider",
                opened.getAction() + " " + opened.getType() + " " + opened.getData().getAuthority());
        // The viewer can read the FileProvider URI only through this granted read permission.
        assertTrue((opened.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void contactUsShareRateAndPrivacyPolicyLeaveTheApp() {
        launch();
        drawer(R.id.nav_contact_us);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_send).performClick();
        // An empty message body is refused with a toast and starts nothing.
        assertEquals(app.getString(R.string.toast_no_text), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        ((EditText) dialog.findViewById(R.id.et_email_body)).setText("Great app");
        dialog.findViewById(R.id.btn_send).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT, which is how a chooser carries
        // it.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " support@publisher.example Great app", mail.getAction() + " "
                + mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0] + " " + mail.getStringExtra(Intent.EXTRA_TEXT));
        // The dialog is cancelled before the next drawer item is used.
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Share goes through a chooser whose inner ACTION_SEND text contains the store listing for
        // this package.
        Intent chooser = opened(R.id.nav_share);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, chooser.getAction() + " " + share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.norderex.budgettrackermoneyfinance "));
        Intent rate = opened(R.id.nav_rate);
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.norderex.budgettrackermoneyfinance",
                rate.getAction() + " " + rate.getDataString());
        Intent privacy = opened(R.id.nav_privacypolicy);
        assertEquals(Intent.ACTION_VIEW + " https://publisher.example/privacy-policy.html",
                privacy.getAction() + " " + privacy.getDataString());
    }

    @Test
    public void drawerAndBottomNavigationReachTheirScreens() {
        launch();
        // Goals and Categories start separate activities, so only the target class name is
        // checked.
        assertEquals(app.getPackageName() + ".FinancialGoals.FinancialGoalsMain", opened(R.id.nav_goals).getComponent().getClassName());
        assertEquals(app.getPackageName() + ".Category.CategoryMain", opened(R.id.nav_categories).getComponent().getClassName());
        drawer(R.id.nav_settings);
        // Settings is instead a destination inside the nav host, and it hides the toolbar.
        assertEquals(R.id.preferenceFragmentSettings, destination());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        BottomNavigationView bottom = activity.findViewById(R.id.bottom_nav_view);
        // Each row holds the bottom menu item, the nav destination expected after it, and the
        // toolbar title expected; Home comes last.
        for (int[] tab : new int[][]{{R.id.navigation_income, R.id.incomeTransactionMain, R.string.income_tab},
                {R.id.navigation_expense, R.id.expenseTransactionMain, R.string.expense_tab},
                {R.id.navigation_charts, R.id.chartsMain, R.string.charts_tab},
                {R.id.navigation_home, R.id.transactionMain, R.string.title}}) {
            bottom.setSelectedItemId(tab[0]);
            idle();
            assertEquals(tab[1], destination());
            assertEquals(app.getString(tab[2]), ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
            // The toolbar hidden by Settings must be visible again on every tab.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
        }
    }

    @Test
    public void headerShowsTheGoogleNameAndKeepsTheNameTyped() throws Exception {
        String payload = "{\"sub\":\"g-5550500\",\"name\":\"Grace Hopper\",\"email\":\"grace@example.com\"}";
        // The Google credential carries a token whose payload is the JSON above, in URL-safe
        // Base64 without padding or wrapping.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("e30." + Base64.encodeToString(
                payload.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".", null));
        launch();
        EditText name = activity.findViewById(R.id.account_name);
        // The header is filled off the main thread, so waitFor polls and idles until the account's
        // name shows.
        waitFor(() -> "Grace Hopper".equals(name.getText().toString()));
        name.setText("Ana");
        // Typing alone writes the name to the account_info preferences; no save action is needed.
        assertEquals("Ana", app.getSharedPreferences("account_info", Context.MODE_PRIVATE).getString("account_name", null));
        // After a relaunch the typed name must win over the account's name.
        launch();
        Thread.sleep(200); // the header is filled from another thread
        idle();
        assertEquals("Ana", ((EditText) activity.findViewById(R.id.account_name)).getText().toString());
    }

    @Test
    public void reviewIsAskedFromTheThirdLaunchNineDaysAfterTheFirst() {
        long start = System.currentTimeMillis();
        assertFalse(launchAsksReview());
        // The first launch records its wall-clock time, and the second launch must not overwrite
        // it.
        long first = rater().getLong("date_firstlaunch", 0);
        assertFalse(launchAsksReview());
        assertTrue(first >= start && first == rater().getLong("date_firstlaunch", 0));
        // Nine days pass: the app reads the wall clock, so the stored first launch moves back instead.
        rater().edit().putLong("date_firstlaunch", first - 9 * DAY).commit();
        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the saved info is restored below.
        shadowOf(network).setActiveNetworkInfo(null);
        assertFalse(launchAsksReview());
        // The offline launch does not ask and leaves the count at 2, so the next launch, online,
        // is the one that asks.
        assertEquals(2, rater().getLong("launchCount", 0));
        shadowOf(network).setActiveNetworkInfo(connected);
        assertTrue(launchAsksReview());
        assertEquals(3, rater().getLong("launchCount", 0));
    }

    @Test
    public void reviewWindowIsThirdToEighthLaunchAfterNineDays() {
        // Traced window: a stored count of 1 is too early even after 10 days.
        assertFalse(launchAsksReview(1, 10 * DAY));
        // A stored count of 2 with exactly 9 days passes, while one minute short of 9 days fails.
        assertTrue(launchAsksReview(2, 9 * DAY));
        assertFalse(launchAsksReview(2, 9 * DAY - 60_000));
        // A stored count of 7 still asks, but 8 no longer does, and the unseeded launch after it
        // (count 9) does not ask either.
        assertTrue(launchAsksReview(7, 30 * DAY));
        assertFalse(launchAsksReview(8, 30 * DAY));
        assertFalse(launchAsksReview());
        assertEquals(9, rater().getLong("launchCount", 0));
    }

    private SharedPreferences rater() { return app.getSharedPreferences("app_rater", Context.MODE_PRIVATE); }

    private boolean launchAsksReview(long storedLaunches, long firstLaunchAgo) {
        // Clearing first drops any other keys, so only these two values decide the outcome.
        rater().edit().clear().putLong("launchCount", storedLaunches)
                .putLong("date_firstlaunch", System.currentTimeMillis() - firstLaunchAgo).commit();
        return launchAsksReview();
    }

    /** Launches the main screen; true when the real Play review library was asked for a review flow. */
    private boolean launchAsksReview() {
        // The log is cleared so that only this launch's PlayCore lines are searched.
        ShadowLog.clear();
        launch();
        // The review library logs its requests under the PlayCore tag, and that log is the test's
        // only sign that a review was asked.
        return ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(log -> log.msg.contains("requestInAppReview"));
    }

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Whatever the activity starts during setup is discarded, so later reads see only the
        // test's own actions.
        shadowOf(activity).clearNextStartedActivities();
    }

    private void drawer(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private int destination() {
        // The current destination id of the nav controller owned by the main nav host fragment.
        return NavHostFragment.findNavController(activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)).getCurrentDestination().getId();
    }

    private Intent opened(int item) { drawer(item); return shadowOf(activity).getNextStartedActivity(); }

    /** The CSV cells in a fixed column order, found by header name (the exporter's column order is not fixed). */
    private static String cells(List<String> header, String line) {
        // The -1 limit keeps trailing empty cells, so values stay aligned with the header. A
        // missing column makes indexOf return -1, and get then throws.
        List<String> values = Arrays.asList(line.split(",", -1));
        return String.join(" ", Arrays.stream(new String[]{"Amount", "Main currency", "Transaction currency", "Exchange rate",
                "Amount in main currency", "Type", "Total income", "Total expense", "Balance", "Payment method", "Date"})
                .map(column -> values.get(header.indexOf(column))).toArray(String[]::new));
    }
}
