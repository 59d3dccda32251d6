/*
 * Binds each FinancialGoal to a list row showing its icon, name, dates and a two-slice pie chart
 * of saved versus remaining amount. onBindViewHolder drives the work: setupPieChart calls
 * computeCurrentAmount, which writes the start and current day fields that
 * getPeriodTransactionAmounts then reads, so for each row the first must run before the second.
 * The saved amount comes from one of two sources. For fixed goals it is a deposit per elapsed
 * period; for percentage goals it is a share of balances taken from the shared TransactionMain
 * transaction and balance history lists. Taps and long presses on the chart or icon go to the
 * OnGoalClickListener with the row's adapter position, and after layout each row asks for a
 * single-use tutorial showcase.
 */
package com.norderex.budgettrackermoneyfinance.FinancialGoals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;
import com.norderex.budgettrackermoneyfinance.R;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.FinancialGoal;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import util.NetworkUtils;

import com.github.mikephil.charting.utils.ViewPortHandler;

public class FinancialGoalAdapter extends RecyclerView.Adapter<FinancialGoalAdapter.GoalViewHolder> {

    private final String logTag = "FinancialGoalAdapter";
    private final Context context;
    private final ArrayList<FinancialGoal> goals;
    private final OnGoalClickListener listener;
    /**
     * These day-of-year and year values are scratch state. computeCurrentAmount writes them and
     * getPeriodTransactionAmounts reads them. They hold the values of the last row computed, so
     * calling getPeriodTransactionAmounts on its own would use another row's dates.
     */
    int currentDayNumber;
    int currentYear;
    int startDayNumber;
    int startYear;

    /**
     * Only the reference to goals is kept, so changes to that list show up in getItemCount and in
     * later binds.
     */
    FinancialGoalAdapter(Context context, ArrayList<FinancialGoal> goals, OnGoalClickListener listener) {
        this.context = context;
        this.goals = goals;
        this.listener = listener;
    }

    @Override
    public GoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate Layout
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.financial_goal_one_item, parent, false);

        // Return a new holder instance
        return new GoalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoalViewHolder holder, int position) {

        // The icon is chosen by matching the goal name against the preset goal name strings.
        setGoalImage(GoalViewHolder.getGoalImage(holder), goals.get(position).getName());

        GoalViewHolder.getGoalName(holder).setText(goals.get(position).getName());
        // The start date string is shown through NetworkUtils.formatDate. computeCurrentAmount
        // parses the same string with the pattern M/d/yyyy.
        GoalViewHolder.getStartDate(holder).setText(NetworkUtils.formatDate(context, goals.get(position).getStartDate()));
        GoalViewHolder.getAchievingDate(holder).setText(context.getResources().getString(R.string.by_date) + " " + NetworkUtils.formatDate(context, goals.get(position).getAchievingDate()));

        // Building the chart recomputes this goal's saved amount on every bind, which walks the
        // whole transaction list for percentage goals.
        setupPieChart(GoalViewHolder.getPieChart(holder), position);
        GoalViewHolder.getPieChart(holder).setOnChartGestureListener(new com.github.mikephil.charting.listener.OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureEnd(MotionEvent me, com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                // getAdapterPosition is read at tap time. It reflects moves since binding and is
                // RecyclerView.NO_POSITION once the item has been removed.
                listener.onItemClick(holder.getAdapterPosition());
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
                listener.onItemLongClick(holder.getAdapterPosition());

            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }
        });

        // The icon reports the same click and long-click positions to the listener as the chart
        // does.
        GoalViewHolder.getGoalImage(holder).setOnClickListener(view -> onItemClicked(holder, view));

        GoalViewHolder.getGoalImage(holder).setOnLongClickListener(view -> onItemLongClicked(holder, view));

        // The listener removes itself after the first layout pass, so each bind asks for the
        // showcase once.
        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The showcase is requested only after layout, so its target view already has a
                // size and place on screen.
                showItemShowcase(holder);
            }
        });
    }

    /**
     * Returns the amount saved so far: one deposit for each whole period since the goal's start
     * date, plus the goal's start amount. Example: a weekly goal starts on day 10 of one year and
     * today is day 5 of the next. Then currentDayNumber = 5 + 365 = 370 and periods = (370 - 10) /
     * 7 = 51, so a fixed saving of 20 gives 1020 plus the start amount.
     */
    private BigDecimal computeCurrentAmount(int position) {

        BigDecimal result = new BigDecimal(0);
        SimpleDateFormat sfd = new SimpleDateFormat("M/d/yyyy", Locale.getDefault());
        Calendar cal = Calendar.getInstance();

        // Today's day and year are read first, because the same Calendar is then moved to the
        // start date.
        currentDayNumber = cal.get(Calendar.DAY_OF_YEAR);
        currentYear = cal.get(Calendar.YEAR);

        try {
            Date date = sfd.parse(goals.get(position).getStartDate()); // Get calendar by goal start date
            if (date != null) {
                cal.setTime(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the start date cannot be parsed, cal keeps today's date. Start and current days then
        // match, and no period has passed.
        startDayNumber = cal.get(Calendar.DAY_OF_YEAR);
        startYear = cal.get(Calendar.YEAR);
        // Each year between start and today adds 365 days, so day counts run on across year ends
        // on one scale without leap days.
        if (currentYear > startYear) {
            currentDayNumber = currentDayNumber + (currentYear - startYear) * 365;
        }

        // The number of times to deposit from start date to current date
        int periodsBetween = (currentDayNumber - startDayNumber) / getPeriodDays(position);

        // Integer division drops a partly elapsed period. A start date later than today makes
        // periodsBetween zero or negative, so only the start amount is returned.
        if (periodsBetween > 0) {
            if (!goals.get(position).isSavingOnPercentage()) {
                // Amounts are stored as strings. new BigDecimal throws NumberFormatException if
                // savingAmount is not a plain number.
                result = result.add(new BigDecimal(goals.get(position).getSavingAmount()).multiply(new BigDecimal(periodsBetween)));

            } else {
                // In percentage mode savingAmount holds a percent rate, for example 10 for ten
                // percent.
                float rate = Float.parseFloat(goals.get(position).getSavingAmount());
                ArrayList<BigDecimal> details = getPeriodTransactionAmounts(position);
                BigDecimal periodAmount;
                // Each period adds rate percent of that period's balance minus what is already
                // counted as saved. Example with rate 10 and period balances 1000 and 1500: 10% of
                // 1000 gives 100, then 10% of (1500 - 100) = 1400 gives 140, for a total of 240.
                for (int i = 0; i < details.size(); i++) {
                    periodAmount = details.get(i).subtract(result);
                    result = result.add(new BigDecimal(rate / 100).multiply(periodAmount));
                }
            }
        }

        // Add the initial amount
        result = result.add(new BigDecimal(goals.get(position).getStartAmount()));

        return result;
    }

    /**
     * Returns one balance per period that has transactions, in period order. Each slot holds the
     * balance-history entry at the index of the last transaction placed in that period. It needs
     * startDayNumber and startYear from computeCurrentAmount and reads
     * TransactionMain.balanceHistory at each transaction's index. Transactions are walked in list
     * order and the period only moves forward, so a transaction dated before the current period
     * window is passed over.
     */
    private ArrayList<BigDecimal> getPeriodTransactionAmounts(int position) {

        ArrayList<BigDecimal> amounts = new ArrayList<>();
        SimpleDateFormat sfd = new SimpleDateFormat("M/d/yyyy", Locale.getDefault());

        Calendar cal = Calendar.getInstance();
        int i = 0;
        int index = 0;
        // For period length P, period 1 covers days start + P up to start + 2P. Transactions in
        // the first P days from the start therefore fill no slot.
        int period = 1;

        // Loop all transactions
        while (i < TransactionMain.transactions.size()) {

            try {
                Date date = sfd.parse(TransactionMain.transactions.get(i).getDate()); // Get calendar by transaction date
                if (date != null) {
                    cal.setTime(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A failed parse leaves cal at the previous transaction's date, or at today for the
            // first transaction.
            int transactionDayNumber = cal.get(Calendar.DAY_OF_YEAR);
            int transactionYear = cal.get(Calendar.YEAR);

            // Skip transactions made before the goal start date
            if (transactionYear < startYear || (transactionYear == startYear && transactionDayNumber < startDayNumber)) {
                i++;
                continue;
            }

            // This uses the same 365-day shift as computeCurrentAmount, so transaction and start
            // days share one scale.
            if (transactionYear > startYear) {
                transactionDayNumber = transactionDayNumber + (transactionYear - startYear) * 365;
            }

            Log.i(logTag, "currentDayNumber:" + currentDayNumber);
            Log.i(logTag, "transactionDayNumber:" + transactionDayNumber);
            Log.i(logTag, "value 1:" + (startDayNumber + period * getPeriodDays(position)));
            Log.i(logTag, "value 2:" + (startDayNumber + period * getPeriodDays(position) + getPeriodDays(position)));
            // Periods run from one boundary day up to the next; a transaction past the current
            // period moves the slot on and is looked at again for the next period.
            if (transactionDayNumber >= startDayNumber + period * getPeriodDays(position) && transactionDayNumber < (startDayNumber + period * getPeriodDays(position) + getPeriodDays(position))) {
                // A slot holds the balance after the period's latest transaction.
                if (index < amounts.size()) amounts.set(index, TransactionMain.balanceHistory.get(i)); else amounts.add(TransactionMain.balanceHistory.get(i));
            } else if (transactionDayNumber >= startDayNumber + period * getPeriodDays(position) + getPeriodDays(position)) {
                // Example with P = 7 and start day 10: period 1 covers days 17 to 23. A
                // transaction on day 26 moves the loop to period 2 (days 24 to 30). Since i is not
                // advanced, the same transaction is checked again and placed in a new slot. A
                // period with no transactions adds no slot, because index only moves to
                // amounts.size().
                period++;
                index = amounts.size();
                continue;
            }
            // A transaction before the current window falls through both branches and is skipped
            // here. This includes any transaction in the first P days.
            i++;
        }

        return amounts;
    }

    /**
     * Maps the goal's timetable label to a period length in days by comparing it with the
     * localized time_table strings. Any other label counts as 7 days, so the result is never zero
     * and the divisions by it cannot fail.
     */
    private int getPeriodDays(int position) {

        int days;

        String period = goals.get(position).getSavingTimetable();

        if (period.equals(context.getResources().getString(R.string.time_table_1))) {
            days = 7;
        } else if (period.equals(context.getResources().getString(R.string.time_table_2))) {
            days = 14;
        } else if (period.equals(context.getResources().getString(R.string.time_table_3))) {
            days = 30;
        } else if (period.equals(context.getResources().getString(R.string.time_table_4))) {
            days = 180;
        } else if (period.equals(context.getResources().getString(R.string.time_table_5))) {
            days = 365;
        } else {
            days = 7;
        }

        return days;
    }

    // Click on the goal entry
    private void onItemClicked(GoalViewHolder holder, View view) {
        listener.onItemClick(holder.getAdapterPosition());
    }

    // Long click on the goal entry
    private boolean onItemLongClicked(GoalViewHolder holder, View view) {
        listener.onItemLongClick(holder.getAdapterPosition());
        // Returning true marks the long click as consumed, so no ordinary click follows it.
        return true;
    }

    private void showItemShowcase(GoalViewHolder holder) {

        Log.d("showcase", "pass");
        showShowcase(holder.itemView);
    }

    // PieChart value formatter
    private String formatChartValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        // Large values are scaled down and given a suffix. For 12300 the text is 12.3 with K,
        // shown as 12.3K after the currency symbol. Float division keeps every digit, so 1234
        // shows as 1.234K.
        String formattedValue;
        if (value >= 1E12F) {
            formattedValue = (value / 1E12F) + "T";
        } else if (value >= 1E9F) {
            formattedValue = (value / 1E9F) + "B";
        } else if (value >= 1E6F) {
            formattedValue = (value / 1E6F) + "M";
        } else if (value >= 1000) {
            formattedValue = (value / 1000) + "K";
        } else {
            formattedValue = String.valueOf(value);
        }
        return NetworkUtils.getCurrencySymbol(context) + formattedValue;
    }

    /**
     * Matching uses exact equality with the localized preset names, so any other goal name gets
     * the transparent flag.
     */
    private void setGoalImage(ImageView goalImage, String goalName) {

        // Sets the goal image based on goal name
        if (goalName.equals(context.getResources().getString(R.string.financial_goal_name_1))) {
            goalImage.setImageResource(R.drawable.savings);

        } else if (goalName.equals(context.getResources().getString(R.string.financial_goal_name_2))) {
            goalImage.setImageResource(R.drawable.car);

        } else if (goalName.equals(context.getResources().getString(R.string.financial_goal_name_3))) {
            goalImage.setImageResource(R.drawable.home);

        } else if (goalName.equals(context.getResources().getString(R.string.financial_goal_name_4))) {
            goalImage.setImageResource(R.drawable.debt);

        } else if (goalName.equals(context.getResources().getString(R.string.financial_goal_name_5))) {
            goalImage.setImageResource(R.drawable.business);

        } else if (goalName.equals(context.getResources().getString(R.string.financial_goal_name_6))) {
            goalImage.setImageResource(R.drawable.vacation);

        } else if (goalName.equals(context.getResources().getString(R.string.financial_goal_name_7))) {
            goalImage.setImageResource(R.drawable.retirement);

        } else if (goalName.equals(context.getResources().getString(R.string.payoff_student_loans))) {
            goalImage.setImageResource(R.drawable.college_loan);

        } else {
            goalImage.setImageResource(R.drawable.flag_transparent);
        }
    }

    // Pie Chart Adjustments
    private void setupPieChart(PieChart pieChart, int position) {

        BigDecimal currentAmount = computeCurrentAmount(position);
        BigDecimal remainingAmount = new BigDecimal(goals.get(position).getFinancialAmount()).subtract(currentAmount);

        // compareTo returns 1 when the saved amount exceeds the target. The chart then shows the
        // target as fully achieved with zero remaining, so no slice goes negative.
        if (currentAmount.compareTo(new BigDecimal(goals.get(position).getFinancialAmount())) == 1) {
            currentAmount = new BigDecimal(goals.get(position).getFinancialAmount());
            remainingAmount = new BigDecimal("0");
        }

        // Populate Pie Entries with goal statistics
        Map<String, BigDecimal> values = new HashMap<>();
        values.put(context.getResources().getString(R.string.pie_chart_goal), remainingAmount);
        values.put(context.getResources().getString(R.string.pie_chart_achieved), currentAmount);

        ArrayList<Integer> colorsArray = new ArrayList<>();
        colorsArray.add(context.getResources().getColor(R.color.sky_blue));
        colorsArray.add(context.getResources().getColor(R.color.orange));

        List<PieEntry> entries = new ArrayList<>();
        // HashMap has no set key order, and setColors assigns colors by entry position, so which
        // slice gets sky blue depends on that order.
        for (String type : values.keySet()) {
            BigDecimal value = values.get(type);
            if (value != null) {
                // Values are rounded to three significant digits before becoming floats, so
                // 12345.67 becomes 12300 and 0.456 stays 0.456.
                entries.add(new PieEntry(value.round(
                        new MathContext(3, RoundingMode.HALF_UP)).floatValue(), type));
            }
        }

        // Setup pie chart dataset
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colorsArray);
        dataSet.setSelectionShift(20f);
        dataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
        ChartData<IPieDataSet> data = new PieData(dataSet);
        data.setDrawValues(true);
        data.setValueTextColor(Color.WHITE);
        data.setHighlightEnabled(true);
        data.setValueTextSize(17f);

        // Setup Pie Chart description
        pieChart.getDescription().setEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.9f);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.getLegend().setEnabled(false);

        // Setup pie chart animation
        pieChart.animateY(1400, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);

        // Setup pie chart data
        pieChart.setData(data);

        // Redraw the chart
        pieChart.invalidate();

        // Custom value formatter
        pieChart.getData().setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> formatChartValue(value, entry, dataSetIndex, viewPortHandler));
    }

    // Show case view for interactive tutorial
    private void showShowcase(View view) {

        // The cast needs the adapter to be built with an Activity context; any other Context
        // throws ClassCastException here. singleUse ties the showcase to a fixed id, so the
        // library shows it once for that id, whichever row asks.
        MaterialShowcaseView.Builder showcase = new MaterialShowcaseView.Builder((Activity) context)
                .setTarget(view)
                .setMaskColour(Color.parseColor("#95000000"))
                .setDismissText(context.getString(R.string.show_case_view_button))
                .withoutShape()
                .setDismissTextStyle(Typeface.DEFAULT_BOLD)
                .singleUse("86d4h659k")
                .setDelay(80);

        // Set view content for showcase
        if (!goals.isEmpty()) {

            // The text always describes the first goal in the list, not the row that requested the
            // showcase. Percentage goals get a percent sign after the amount.
            if (!goals.get(0).isSavingOnPercentage()) {

                showcase.setContentText(context.getString(R.string.on_he_end_of_every) + " " + goals.get(0).getSavingTimetable() + " " + context.getString(R.string.you_will_save) + " " + goals.get(0).getSavingAmount()).show();
            } else {

                showcase.setContentText(context.getString(R.string.on_he_end_of_every) + " " + goals.get(0).getSavingTimetable() + " " + context.getString(R.string.you_will_save) + " " + goals.get(0).getSavingAmount() + "%").show();
            }
        }

        MaterialShowcaseView showcaseView = showcase.build();
        showcaseView.animate();
    }

    // Listener for users Tap and Long-press Events
    public interface OnGoalClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    @Override
    public int getItemCount() {
        return goals.size();
    }

    public static class GoalViewHolder extends RecyclerView.ViewHolder {

        private final PieChart pieChart;
        private final TextView goalName;
        private final TextView startDate;
        private final TextView achievingDate;
        private final ImageView goalImage;

        /**
         * Each holder looks up its views once, and every bind reuses them.
         */
        public GoalViewHolder(View itemView) {

            // Stores the itemView in a public final member variable that can be used
            // to grab the goal item's Views within the ViewHolder
            super(itemView);
            pieChart = itemView.findViewById(R.id.pie_chart_financial_goal);
            goalName = itemView.findViewById(R.id.tv_goal_name);
            startDate = itemView.findViewById(R.id.tv_goal_start_date);
            achievingDate = itemView.findViewById(R.id.tv_goal_achieving_date);
            goalImage = itemView.findViewById(R.id.iv_goal_image);
        }

        /**
         * These static accessors take the holder explicitly and return the views cached in the
         * constructor.
         */
        static PieChart getPieChart(GoalViewHolder holder) {
            return holder.pieChart;
        }

        static TextView getGoalName(GoalViewHolder holder) {
            return holder.goalName;
        }

        static TextView getStartDate(GoalViewHolder holder) {
            return holder.startDate;
        }

        static TextView getAchievingDate(GoalViewHolder holder) {
            return holder.achievingDate;
        }

        static ImageView getGoalImage(GoalViewHolder holder) {
            return holder.goalImage;
        }
    }
}
