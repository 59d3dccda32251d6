/*
 * Robolectric tests of the home tab's transaction flow. They add income and expenses through the
 * add dialog, convert them to the main currency, and check the totals, chart, list, detail dialog,
 * deletion, offline handling, cloud storage and first-run tutorial. Before each test, setUp points
 * the exchange-rate preference at a local server and makes USD the main currency. launch() stores
 * the controller and activity that the view helpers read. save() fills every dialog field for
 * 3/5/2024, and add() then waits until TransactionMain.balanceHistory grows by one, the sign that
 * a save and its rate lookup have finished.
 */
package com.norderex.budgettrackermoneyfinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import services.ExchangeRateServer;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class HomeTabTest extends AppTest {
    /**
     * Local exchange-rate server, started before and stopped after every test; its url() is
     * written into the settings so conversions never leave the machine.
     */
    private ExchangeRateServer rates;
    /**
     * Kept so a test can pause, stop and destroy the activity and relaunch it, which exercises
     * reload and show-once behaviour.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        rates = ExchangeRateServer.start();
        // commit() rather than apply() so the preferences are on disk before MainActivity reads
        // them in launch().
        settings().edit().putString("exchange_rate_service_url", rates.url()).putString("pref_main_currency", "USD").commit();
    }

    @After
    public void tearDown() {
        rates.stop();
    }

    @Test
    public void addsConvertsListsShowsDetailsAndDeletesTransactions() {
        // Income 100 USD and an expense of 50 BBD; with the rate the server answers (0.5, as
        // exchangeRates shows in a later test), the expense counts as 25 USD.
        launch();
        add(false, 0, 2, "USD", "100", "pay");
        add(true, 1, 0, "BBD", "50", "bus");
        // Totals in USD: income 100, expense 50 × 0.5 = 25, balance 100 − 25 = 75.
        assertEquals("$100", text(R.id.tv_income));
        assertEquals("$25", text(R.id.tv_expense));
        assertEquals("$75", text(R.id.tv_balance));
        LineChart chart = activity.findViewById(R.id.line_chart);
        // One chart entry and one list row per saved transaction.
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
        RecyclerView list = activity.findViewById(R.id.id_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // A row asks for its tutorial on its first layout pass only, not on every later one.
        ShadowLog.clear();
        list.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(ShadowLog.getLogsForTag("showcase").isEmpty());

        // Row 1 is the second transaction added, the BBD expense, so its details show both the
        // entered amount and its converted amount.
        row(list, 1).findViewById(R.id.ib_more).performClick();
        idle();
        Dialog details = ShadowDialog.getLatestDialog();
        // The detail date adds the weekday name before the stored month/day/year date.
        assertEquals("Tuesday: 3/5/2024", dialogText(details, R.id.txt_more_date));
        assertEquals("Cash", dialogText(details, R.id.txt_payment_method));
        assertEquals("$50 BBD", dialogText(details, R.id.txt_amount));
        assertEquals("$25 USD", dialogText(details, R.id.txt_amount_after_exchange));
        assertEquals("bus", dialogText(details, R.id.txt_notes));
        details.dismiss();

        // A long click deletes the row; idling 100 ms lets the delete and the recalculation finish
        // before the totals are read.
        row(list, 1).performLongClick();
        idleFor(100);
        assertEquals(1, list.getAdapter().getItemCount());
        // With no expenses left, the label falls back to its "Expense" text instead of "$0", and
        // the balance equals the remaining income.
        assertEquals("Expense", text(R.id.tv_expense));
        assertEquals("$100", text(R.id.tv_balance));
    }

    @Test
    public void emptyAmountDoesNothingAndOfflineSaveOnlyWarns() {
        launch();
        Dialog dialog = openAddDialog();
        // Save with an empty amount is ignored: no toast is checked, and the dialog must stay
        // open.
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.txt_amount)).setText("10");
        // Clearing the active network makes the app see itself as offline; a save then only shows
        // the offline toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowToast.reset();
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(app.getString(R.string.offline), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Nothing is stored, and the income label keeps its placeholder text because no total was
        // ever computed.
        assertEquals(0, TransactionMain.transactions.size());
        assertEquals("Income", text(R.id.tv_income));
    }

    @Test
    public void signedInTransactionsAreSavedAndLoadedBack() {
        // Signing in first makes saves go to Firestore, into a collection named by the user's uid.
        String uid = signInByPhone("+15553741806").getUid();
        launch();
        add(false, 0, 1, "USD", "100", "pay");
        add(true, 1, 0, "BBD", "50", "bus");
        // Documents are read back ordered by their "order" field, so the list matches the order
        // the transactions were added.
        Task<QuerySnapshot> stored = FirebaseFirestore.getInstance().collection(uid).orderBy("order").get();
        idle();
        List<Object> amounts = new ArrayList<>();
        for (QueryDocumentSnapshot doc : stored.getResult()) {
            Map<String, Object> d = doc.getData();
            amounts.add(d.get("transaction_amount") + " " + d.get("transaction_currency") + " " + d.get("transaction_date")
                    + " " + d.get("transaction_notes_data") + " " + d.get("category_name"));
        }
        // Each document keeps the entered amount and currency, not the converted value; category
        // indices 0 and 1 map to the names shown here in the two dialogs.
        assertEquals(Arrays.asList("100 USD 3/5/2024 pay Salary", "50 BBD 3/5/2024 bus Transport"), amounts);

        // Rates stored for the first transaction only: the missing rate is asked for, the balance
        // chart is built after its answer, and new documents go after the loaded ones.
        controller.pause().stop().destroy();
        app.getSharedPreferences(app.getString(R.string.exchange_rates), Context.MODE_PRIVATE).edit()
                .putString("transactions_rates", "[1.0]").commit();
        TransactionMain.reloadTransactions = true;
        launch();
        waitFor(() -> TransactionMain.transactions.size() == 2 && !"Expense".equals(text(R.id.tv_expense)));
        // The next new document gets order 2, after the loaded orders 0 and 1.
        assertEquals(2, TransactionMain.nextOrder);
        assertEquals("$100", text(R.id.tv_income));
        assertEquals("$25", text(R.id.tv_expense));
        assertEquals(2, ((LineChart) activity.findViewById(R.id.line_chart)).getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.id_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void tutorialPointsAtAddButtonOnceAndOpensAddDialog() {
        launch();
        // The tutorial overlay appears after a delay, so the looper is run 200 ms before looking
        // for it.
        idleFor(200);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        MaterialShowcaseView overlay = decor.findViewWithTag("6p8g56");
        assertNotNull(overlay);
        assertSame(activity.findViewById(R.id.btn_dialog), overlay.getTarget());
        ((ViewGroup) overlay.getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertNull(decor.findViewWithTag("6p8g56"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btn_save));
        dialog.findViewById(R.id.btn_cancel).performClick();

        controller.pause().stop().destroy();
        // After a relaunch the overlay must not come back, since the tutorial is shown only once.
        launch();
        idleFor(200);
        assertNull(((ViewGroup) activity.getWindow().getDecorView()).findViewWithTag("6p8g56"));
    }

    @Test
    public void totalsAndHistoriesFollowConvertedAmountsAndDeletes() {
        launch();
        // Income 100 USD, expense 50 BBD = 25 USD, income 20 BBD = 10 USD. Income is 100 + 10 =
        // 110 and the balance is 110 − 25 = 85.
        add(false, 0, 0, "USD", "100", "");
        add(true, 0, 0, "BBD", "50", "");
        add(false, 1, 0, "BBD", "20", "");
        assertEquals("$110", text(R.id.tv_income));
        assertEquals("$85", text(R.id.tv_balance));
        // Row 0 is the 100 USD income; after it is deleted, income is 10, expense 25 and balance
        // 10 − 25 = −15.
        row(activity.findViewById(R.id.id_recyclerview), 0).performLongClick();
        idleFor(100);
        assertEquals("$10", text(R.id.tv_income));
        assertEquals("$25", text(R.id.tv_expense));
        assertEquals("$-15", text(R.id.tv_balance));
        // One rate per remaining transaction, in list order; both are BBD, so both are 0.5.
        assertEquals(Arrays.asList(0.5, 0.5), TransactionMain.exchangeRates);
        // The histories are running totals per remaining transaction: the expense comes first
        // (income 0, expense 25, balance −25), then the income (income 10, expense 25, balance
        // −15).
        assertEquals(Arrays.asList("0", "10"), plain(TransactionMain.incomeHistory));
        assertEquals(Arrays.asList("25", "25"), plain(TransactionMain.expenseHistory));
        assertEquals(Arrays.asList("-25", "-15"), plain(TransactionMain.balanceHistory));
    }

    @Test
    public void rateAnswersAfterASecondSaveCountEachTransactionOnceAtItsDate() throws IOException {
        // An exchange-rate service that answers only once both transactions are saved.
        CountDownLatch answer = new CountDownLatch(1);
        List<String> queries = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // service URL.
        HttpServer held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        held.createContext("/convert", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            try {
                // Each request blocks here until the latch is released, so both saves are pending
                // when the answers arrive.
                answer.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = "{\"result\": \"0.5\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        held.start();
        // The trailing slash makes the app's requests land on the "/convert" context registered
        // above.
        settings().edit().putString("exchange_rate_service_url", "http://127.0.0.1:" + held.getAddress().getPort() + "/").commit();
        try {
            launch();
            save(true, 1, 0, "BBD", "50", "");
            // save() rather than add(), because add() would wait for a history entry that cannot
            // appear while the server is held.
            save(false, 0, 0, "BBD", "20", "");
            // Releasing the latch lets both held requests answer at once; the test then checks
            // that each transaction is counted once.
            answer.countDown();
            waitFor(() -> TransactionMain.balanceHistory.size() == 2);
            assertEquals("$10", text(R.id.tv_income));
            assertEquals("$25", text(R.id.tv_expense));
            // Two requests, one per transaction, both for the picked date; the month is 3 because
            // the picker month 2 counts from zero.
            assertEquals(Arrays.asList("from=BBD&to=USD&date=2024/3/5", "from=BBD&to=USD&date=2024/3/5"), queries);
        } finally {
            // Counting down again releases any handler still waiting if an assertion failed, so
            // the server can stop.
            answer.countDown();
            held.stop(0);
        }
    }

    private static List<String> plain(List<BigDecimal> values) {
        // Strips trailing zeros and avoids exponent form, so 25.00 and 1E+1 compare as "25" and
        // "10".
        return values.stream().map(v -> v.stripTrailingZeros().toPlainString()).collect(Collectors.toList());
    }

    private void launch() {
        // setup() takes the activity through create, start and resume; the idle then runs work the
        // activity posted while starting.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Dialog openAddDialog() {
        activity.findViewById(R.id.btn_dialog).performClick();
        // Waits 50 ms so the dialog is shown before it is fetched as the latest dialog.
        idleFor(50);
        return ShadowDialog.getLatestDialog();
    }

    private void add(boolean expense, int category, int payment, String currency, String amount, String notes) {
        // The history size before the save; it grows by exactly one when this transaction has been
        // fully added.
        int before = TransactionMain.balanceHistory.size();
        Dialog dialog = save(expense, category, payment, currency, amount, notes);
        waitFor(() -> TransactionMain.balanceHistory.size() == before + 1);
        // A successful save closes the dialog.
        assertFalse(dialog.isShowing());
        idleFor(50);
    }

    /** Fills the add dialog, dated 3/5/2024, and taps Save. */
    private Dialog save(boolean expense, int category, int payment, String currency, String amount, String notes) {
        Dialog dialog = openAddDialog();
        // The type is chosen first; the 50 ms idle lets the dialog react before the other fields
        // are set.
        dialog.findViewById(expense ? R.id.btn_expense : R.id.btn_income).performClick();
        idleFor(50);
        dialog.findViewById(R.id.txt_date).performClick();
        idle();
        // The month is zero-based, so (2024, 2, 5) shows as 3/5/2024.
        pickDate(2024, 2, 5);
        // A day tapped and then cancelled leaves the shown day.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_date).performClick();
        idle();
        pickDate(2024, 3, 7, R.id.calendar_cancel);
        // The latest dialog is the add dialog again once the calendar is closed.
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("3/5/2024", dialogText(dialog, R.id.txt_date));
        ((Spinner) dialog.findViewById(R.id.spinner_category)).setSelection(category);
        ((Spinner) dialog.findViewById(R.id.spinner_payment_method)).setSelection(payment);
        // The currency spinner follows the order of this string array, so the code's index in it
        // is the position to select.
        List<String> codes = Arrays.asList(app.getResources().getStringArray(R.array.country_currency_array));
        ((Spinner) dialog.findViewById(R.id.spinner_currency)).setSelection(codes.indexOf(currency));
        idleFor(50);
        ((EditText) dialog.findViewById(R.id.txt_notes)).setText(notes);
        ((EditText) dialog.findViewById(R.id.txt_amount)).setText(amount);
        dialog.findViewById(R.id.btn_save).performClick();
        return dialog;
    }

    private static View row(RecyclerView list, int position) {
        // The idle lets the list lay out its rows; findViewHolderForAdapterPosition returns null
        // for a row not yet laid out, and this would then throw.
        idleFor(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
