/*
 * Tests the financial goals screen. The test adds a goal through the tutorial overlay and the add
 * dialog, checks the row's pie chart of achieved and remaining amounts, and checks how the goal is
 * stored. Locally each field is a JSON array in shared preferences, with goal i at index i of
 * every array; in the cloud it is a financial_goals document under the user's uid. Progress is
 * computed from the TransactionMain transactions and balanceHistory statics, which one test seeds
 * directly. launch must run before any use of screen, and dates are built by day in the M/d/yyyy
 * form that the app stores.
 */
package com.norderex.budgettrackermoneyfinance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.norderex.budgettrackermoneyfinance.FinancialGoals.FinancialGoalsMain;
import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;

import model.Transaction;

public class GoalsTest extends AppTest {
    private FinancialGoalsMain screen;

    @Test
    public void tutorialOpensAddDialogAndGoalIsListedSavedDetailedAndDeleted() {
        // Signing in makes the save also write the financial_goals document in the uid's
        // collection.
        String uid = signInByPhone("+15554200001").getUid();
        launch();
        // The tutorial overlay appears only after time passes on the main looper, hence the 200
        // ms.
        idleFor(200);
        // The overlay is found by its tag, and a click on the second child of its first child
        // opens the add dialog.
        ViewGroup overlay = ((ViewGroup) screen.getWindow().getDecorView()).findViewWithTag("p8dkg8456");
        ((ViewGroup) overlay.getChildAt(0)).getChildAt(1).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_name)).setSelection(8);
        idleFor(50);
        type(dialog, R.id.et_name, "Piano");
        type(dialog, R.id.et_financial_amount, "1000");
        // Turning on the percentage switch makes the saving amount of 10 a share rather than an
        // amount.
        dialog.findViewById(R.id.switch_percentage).performClick();
        type(dialog, R.id.et_saving_financial_amount, "10");
        ((Spinner) dialog.findViewById(R.id.spinner_saving_timetable)).setSelection(2);
        // Timetable position 2 is saved as Month, as the stored arrays below show.
        type(dialog, R.id.et_start_financial_amount, "100");
        dialog.findViewById(R.id.tv_achieving_date).performClick();
        idle();
        CalendarView calendarView = ShadowDialog.getLatestDialog().findViewById(R.id.calendar_view);
        // The calendar opens on today's date.
        assertEquals(day(0), new SimpleDateFormat("M/d/yyyy", Locale.US).format(calendarView.getDate()));
        // Months are zero-based, so 5 is June, shown as 6/15/2030.
        pickDate(2030, 5, 15);
        // A day tapped and then cancelled leaves the shown day.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_achieving_date).performClick();
        idle();
        pickDate(2031, 0, 1, R.id.calendar_cancel);
        dialog = ShadowDialog.getLatestDialog();
        // Only the saved pick counts, so the cancelled day 1/1/2031 is not shown.
        assertEquals("By 6/15/2030", text(dialog.findViewById(R.id.tv_achieving_date)));
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        RecyclerView list = screen.findViewById(R.id.rv_financial_goal);
        View row = row(list, 0);
        assertEquals("Piano By 6/15/2030", text(row.findViewById(R.id.tv_goal_name)) + " " + text(row.findViewById(R.id.tv_goal_achieving_date)));
        PieChart pie = row.findViewById(R.id.pie_chart_financial_goal);
        // Achieved is the start amount of 100, and remaining is 1000 - 100 = 900.
        assertEquals("{Achieved=100.0, Remaining=900.0}", slices(pie));
        // The goal amount is not among the arrays that stored reads; the details dialog below
        // checks it instead.
        assertEquals("[\"Piano\"]|[\"10\"]|[true]|[\"Month\"]|[\"100\"]|[\"6/15/2030\"]", stored());
        assertEquals("[Piano] [true] [6/15/2030]", cloud(uid));

        pie.performClick();
        idle();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Piano 1000 true", ((Spinner) details.findViewById(R.id.spinner_name)).getSelectedItem() + " "
                + text(details.findViewById(R.id.et_financial_amount)) + " " + ((CompoundButton) details.findViewById(R.id.switch_percentage)).isChecked());
        details.findViewById(R.id.btn_cancel).performClick();
        // A long click on the pie deletes the goal, leaving every local and cloud array empty.
        pie.performLongClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("[]|[]|[]|[]|[]|[]", stored());
        assertEquals("[] [] []", cloud(uid));
    }

    @Test
    public void progressCountsWholePeriodsOrBalanceShareAndStopsAtTheGoal() {
        // Three goals started 16 days ago: two whole weeks have passed.
        Transaction inFirstWeek = new Transaction();
        inFirstWeek.setDate(day(-14));
        Transaction inThirdWeek = new Transaction();
        inThirdWeek.setDate(day(-1));
        // Setting the static lists directly feeds the progress calculation without adding
        // transactions through the UI.
        TransactionMain.transactions = new ArrayList<>(Arrays.asList(inFirstWeek, inThirdWeek));
        // The expected numbers pair balanceHistory with transactions by index, so the day -1
        // transaction carries a balance of 1000.
        TransactionMain.balanceHistory = new ArrayList<>(Arrays.asList(new BigDecimal("500"), new BigDecimal("1000")));
        String start = "\"" + day(-16) + "\"";
        // Goal i is described by index i of every array, and all three start on day -16 and end on
        // 1/1/2031.
        goalPrefs().edit().putString("names", "[\"Savings\",\"Vacation\",\"Retirement\"]")
                .putString("financial_amounts", "[\"1000\",\"400\",\"1000\"]").putString("saving_financial_amounts", "[\"50\",\"10\",\"50\"]")
                .putString("is_saving_amounts_on_percentage", "[false,true,false]").putString("saving_timetables", "[\"Week\",\"Week\",\"Month\"]")
                .putString("start_financial_amounts", "[\"100\",\"50\",\"5000\"]").putString("start_dates", "[" + start + "," + start + "," + start + "]")
                .putString("achieving_dates", "[\"1/1/2031\",\"1/1/2031\",\"1/1/2031\"]").commit();
        // No user is signed in, so the goals come only from the seeded preferences.
        launch();
        RecyclerView list = screen.findViewById(R.id.rv_financial_goal);
        // amount mode: start amount + 2 weeks x 50
        assertEquals("{Achieved=200.0, Remaining=800.0}", slices(row(list, 0).findViewById(R.id.pie_chart_financial_goal)));
        // percentage mode: 10% of the balance in the later period that had a transaction (the
        // first week's comes before the first saving period), plus the start amount once
        assertEquals("{Achieved=150.0, Remaining=250.0}", slices(row(list, 1).findViewById(R.id.pie_chart_financial_goal)));
        // past the goal: achieved is held at the goal
        assertEquals("{Achieved=1000.0, Remaining=0.0}", slices(row(list, 2).findViewById(R.id.pie_chart_financial_goal)));
        // A row asks for its tutorial on its first layout pass only, not on every later one.
        ShadowLog.clear();
        // This forces another layout pass. An empty showcase log proves that the rows do not ask
        // again.
        list.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(ShadowLog.getLogsForTag("showcase").isEmpty());
    }

    @Test
    public void saveRefusesEmptyDotAndZeroAmountsAndFiltersDropInvalidInput() {
        launch();
        screen.findViewById(R.id.btn_dialog).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = dialog.findViewById(R.id.et_financial_amount);
        EditText saving = dialog.findViewById(R.id.et_saving_financial_amount);
        int red = Color.parseColor("#80ff0000");
        dialog.findViewById(R.id.btn_save).performClick();
        // An empty amount only colours the hint, since there is no text to colour.
        assertEquals(red, amount.getCurrentHintTextColor());
        amount.setText(".");
        dialog.findViewById(R.id.btn_save).performClick();
        // A lone dot and zero are refused by turning the text red, and the dialog stays open with
        // nothing listed.
        assertEquals(red, amount.getCurrentTextColor());
        amount.setText("0.00");
        dialog.findViewById(R.id.btn_save).performClick();
        assertEquals(red, amount.getCurrentTextColor());
        assertTrue(dialog.isShowing());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_financial_goal)).getAdapter().getItemCount());
        // Editing a refused zero turns the text black again; more than two decimals is dropped,
        // and so is a percentage over 100.
        amount.setText("12.345");
        assertEquals(Color.BLACK, amount.getCurrentTextColor());
        // The filter refuses the whole new text, so the field ends empty rather than keeping 0.00.
        assertEquals("", text(amount));
        dialog.findViewById(R.id.switch_percentage).performClick();
        saving.setText("150");
        // A limit of 100 applies only once the percentage switch is on, so 150 is dropped.
        assertEquals("", text(saving));
        saving.setText("12.5");
        // Typing over the whole value is checked on the text it leaves.
        saving.getText().replace(0, 4, "60");
        // Replacing all four characters of 12.5 with 60 is judged on the resulting 60, which is
        // within range.
        assertEquals("60", text(saving));
        amount.setText("500");
        ((Spinner) dialog.findViewById(R.id.spinner_name)).setSelection(1);
        idleFor(50);
        dialog.findViewById(R.id.btn_save).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The defaults when nothing else is set: a start amount of 0, the Week timetable, and
        // today as the achieving date.
        assertEquals("[\"Buy a car\"]|[\"60\"]|[true]|[\"Week\"]|[\"0\"]|[\"" + day(0) + "\"]", stored());
    }

    private void launch() {
        // Setup does not idle here; callers idle where timing matters, and row idles before each
        // lookup.
        screen = Robolectric.buildActivity(FinancialGoalsMain.class).setup().get();
    }

    /**
     * The offset is counted in days from now and formatted in the M/d/yyyy form used by the stored
     * and shown dates.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return new SimpleDateFormat("M/d/yyyy", Locale.US).format(calendar.getTime());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null until the row has been laid out, so layout
        // is allowed to run first.
        idleFor(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String slices(View pie) {
        IPieDataSet set = ((PieChart) pie).getData().getDataSet();
        // A TreeMap sorts labels, so Achieved always precedes Remaining, and Float values print
        // as, for example, 100.0.
        Map<String, Float> slices = new TreeMap<>();
        for (int i = 0; i < set.getEntryCount(); i++) slices.put(set.getEntryForIndex(i).getLabel(), set.getEntryForIndex(i).getValue());
        return slices.toString();
    }

    private String stored() {
        // Six of the stored arrays, joined by bars in a fixed order; a missing key prints as null.
        StringJoiner out = new StringJoiner("|");
        for (String key : new String[]{"names", "saving_financial_amounts", "is_saving_amounts_on_percentage",
                "saving_timetables", "start_financial_amounts", "achieving_dates"}) {
            out.add(goalPrefs().getString(key, null));
        }
        return out.toString();
    }

    private SharedPreferences goalPrefs() {
        return app.getSharedPreferences(app.getString(R.string.sharedPref_financial_goal_name), Context.MODE_PRIVATE);
    }

    private static String cloud(String uid) {
        Task<DocumentSnapshot> doc = FirebaseFirestore.getInstance().collection(uid).document("financial_goals").get();
        // getResult needs a finished task, so the looper runs until the Firestore read completes.
        idle();
        Map<String, Object> data = doc.getResult().getData();
        return data.get("names") + " " + data.get("is_saving_amounts_on_percentage") + " " + data.get("achieving_dates");
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }
}
