/*
 * Drives MainActivity's income, expense and charts tabs with transactions added through
 * addTransaction, converted to USD through a local ExchangeRateServer. setUp starts the server,
 * stores its URL and USD as main currency, then builds the activity; tearDown stops the server.
 * Totals, list rows and chart datasets on screen are checked, and the static
 * TransactionMain.chartDataByIndex map, which keys each series by index, is read directly.
 * screen() returns the view of the fragment the nav host shows, so tab() runs before it.
 */
package com.norderex.budgettrackermoneyfinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import chart.TransactionChartData;
import services.ExchangeRateServer;

public class TabsAndChartsTest extends AppTest {
    private ExchangeRateServer rates;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        rates = ExchangeRateServer.start();
        // Written before the activity is built so it finds the local server and USD.
        settings().edit().putString("exchange_rate_service_url", rates.url()).putString("pref_main_currency", "USD").commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        rates.stop();
    }

    @Test
    public void incomeAndExpenseTabsShowTheirTotalChartAndList() {
        // Income category 0 shows as Salary and expense category 1 as Transport, as the rows below
        // check.
        addTransaction(activity, false, 0, "USD", "100");
        addTransaction(activity, true, 1, "BBD", "50");

        tab(R.id.navigation_income);
        assertEquals("$100", text(screen(), R.id.tv_balance));
        assertEquals(1, chart(screen(), R.id.line_chart).getEntryCount());
        // row() also asserts the list holds exactly one transaction.
        View row = row(screen().findViewById(R.id.income_recyclerview), 0, 1);
        assertEquals("100 USD ($100)", text(row, R.id.tv_amount));
        assertEquals("Salary", text(row, R.id.tv_category));

        tab(R.id.navigation_expense);
        // The expense tab shows $25 for 50 BBD, so the served rate halves BBD amounts into USD.
        assertEquals("$25", text(screen(), R.id.tv_balance));
        assertEquals(1, chart(screen(), R.id.line_chart).getEntryCount());
        row = row(screen().findViewById(R.id.expense_recyclerview), 0, 1);
        assertEquals("50 BBD ($25)", text(row, R.id.tv_amount));
        assertEquals("Transport", text(row, R.id.tv_category));
    }

    @Test
    public void chartsTabShowsOneChartPerSeriesAndOpensItFullScreen() {
        addTransaction(activity, false, 0, "USD", "100");
        addTransaction(activity, true, 1, "BBD", "50");

        tab(R.id.navigation_charts);
        RecyclerView charts = screen().findViewById(R.id.id_recyclerview_2);
        List<String> titles = new ArrayList<>();
        // Five series are expected: balance, income, expense and one per used category.
        for (int i = 0; i < 5; i++) {
            titles.add(chart(row(charts, i, 5), R.id.line_chart).getLabel());
        }
        assertEquals(Arrays.asList("Balance", "Income", "Expense", "Salary", "Transport"), titles);

        // Opens row 3, the Salary series, full screen.
        row(charts, 3, 5).findViewById(R.id.ib_full_screen).performClick();
        idle();
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        IDataSet<?> shown = ((LineChart) full.findViewById(R.id.line_chart)).getData().getDataSetByIndex(0);
        assertEquals("Salary", shown.getLabel());
        assertEquals(100f, ((Entry) shown.getEntryForIndex(0)).getY(), 0.001f);
        // Full screen asks for landscape and exiting asks for portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        full.findViewById(R.id.ib_full_screen_exit).performClick();
        idle();
        assertFalse(full.isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // The series changed while the app was in the background: the tab shows the new ones.
        controller.pause();
        // Removes the Transport series while paused; after resume the list must hold four rows.
        TransactionMain.chartDataByIndex.remove(4);
        controller.resume();
        assertEquals("Salary", chart(row(charts, 3, 4), R.id.line_chart).getLabel());
    }

    @Test
    public void chartSeriesKeysForBalanceIncomeExpenseAndCategories() {
        // Expense first: the first category series is placed while the income key (1) is missing.
        addTransaction(activity, true, 0, "USD", "10");
        addTransaction(activity, false, 0, "USD", "100");
        addTransaction(activity, true, 0, "USD", "30");
        addTransaction(activity, true, 1, "USD", "5");
        // Each series prints as key, name, type, then x:y per entry; the balance is a running
        // total, -10, then +100 = 90, -30 = 60, -5 = 55, while the other series list single
        // amounts.
        List<String> series = new ArrayList<>();
        // The comparison relies on keySet giving the keys in ascending order.
        for (Integer key : TransactionMain.chartDataByIndex.keySet()) {
            TransactionChartData data = TransactionMain.chartDataByIndex.get(key);
            StringBuilder s = new StringBuilder(key + " " + data.getName() + " " + data.getType());
            for (Entry e : data.getEntries()) s.append(" ").append((int) e.getX()).append(":").append((int) e.getY());
            series.add(s.toString());
        }
        assertEquals(Arrays.asList(
                "0 Balance Balance 0:-10 1:90 2:60 3:55",
                "1 Income Income 0:100",
                "2 Expense Expense 0:10 1:30 2:5",
                "3 Food Expense 0:10 1:30",
                "4 Salary Income 0:100",
                "5 Transport Expense 0:5"), series);
    }

    private void tab(int item) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_view)).setSelectedItemId(item);
        // Gives the tab's fragment change time to finish.
        idleFor(500);
    }

    private View screen() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        // requireView throws if the shown fragment has no view yet.
        return host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static IDataSet<?> chart(View parent, int id) {
        return ((LineChart) parent.findViewById(id)).getData().getDataSetByIndex(0);
    }

    private static View row(RecyclerView list, int position, int count) {
        assertEquals(count, list.getAdapter().getItemCount());
        // Scrolling and idling lay the row out; findViewHolderForAdapterPosition returns null for
        // rows not laid out.
        list.scrollToPosition(position);
        idleFor(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
