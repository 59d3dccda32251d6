/*
 * Fragment that lists only expense transactions, those whose sign colour is red, under a line
 * chart and a total. onViewCreated finds the chart, list and total views and shows
 * MainActivity.totalExpense, or the expense label when it is zero. Each onResume then rebuilds the
 * chart from TransactionMain.chartDataByIndex key 2, sets a reversed layout manager and builds a
 * new adapter. The adapter gets the filtered transactions with a parallel list of their rates from
 * TransactionMain.exchangeRates, so those static lists must be filled before the fragment shows.
 */
package com.norderex.budgettrackermoneyfinance.IncomeExpenseTabs;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;
import com.norderex.budgettrackermoneyfinance.MainActivity;
import com.norderex.budgettrackermoneyfinance.R;

import util.NetworkUtils;

import model.Transaction;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import adapters.TransactionListAdapter;

public class ExpenseTransactionMain extends Fragment {

    private LineChart chart;
    private RecyclerView recyclerView;
    NumberFormat numberFormat;


    public ExpenseTransactionMain() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.expense_transaction_main, container, false);
    }


    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Chart
        chart = view.findViewById(R.id.line_chart);
        // An empty no-data text keeps the chart blank when setupChart returns early.
        chart.setNoDataText("");

        recyclerView = view.findViewById(R.id.expense_recyclerview);

        // Total Balance
        TextView totalBalance = view.findViewById(R.id.tv_balance);

        // compareTo instead of equals, so zero at any scale, such as 0.00, still shows the label.
        if (BigDecimal.ZERO.compareTo(MainActivity.totalExpense) == 0) {
            totalBalance.setText(requireContext().getResources().getString(R.string.expense));
        } else {
            totalBalance.setText(NetworkUtils.formatAmount(requireContext(), MainActivity.totalExpense, 8));
        }
    }

    /*
    Setup chart
     */
    private void setupChart() {
        // Key 2 holds the expense series; without it the chart keeps no data.
        if (!TransactionMain.chartDataByIndex.containsKey(2)) {
            return;
        }

        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);

        LineDataSet dataSet = new LineDataSet(TransactionMain.chartDataByIndex.get(2).getEntries(),
                getContext().getResources().getString(R.string.chart_expense));

        dataSet.setHighlightEnabled(false);
        dataSet.setFillAlpha(50);
        dataSet.setColor(Color.RED);
        dataSet.setLineWidth(2);
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        dataSet.setFillColor(Color.BLUE);
        // Transparent value text plus the empty formatter at the end hide point labels although
        // drawing values stays on.
        dataSet.setValueTextColor(Color.TRANSPARENT);
        dataSet.setDrawValues(true);

        LineData lineData = new LineData(dataSet);

        chart.setTouchEnabled(false); // vô hiệu hóa touch event
        // Clearing first discards the data set by an earlier onResume before the new set is
        // applied.
        chart.clearValues();
        chart.setData(lineData);
        chart.invalidate();

        // Disable value axis
        chart.getXAxis().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);

        // Disable label
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);

        // Formatter for value
        chart.getData().setValueFormatter((value, entry, index, viewPortHandler) -> "");
    }

    /**
     * Runs after onViewCreated whenever the fragment returns, so chart, layout and adapter are
     * rebuilt from the current shared data with the views already found.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Set phone with in portrait
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Chart
        setupChart();

        // Layout
        setupLayoutManager();

        // Adapter
        setupAdapter();
    }

    // Layout
    private void setupLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Reverse layout together with stack-from-end shows the last transaction in the list
        // first, at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);

        recyclerView.setLayoutManager(linearLayoutManager);
    }

    // Adapter
    public void setupAdapter() {
        List<Transaction> expenseTransaction = new ArrayList<>();
        ArrayList<Double> expenseRates = new ArrayList<>();
        // One pass keeps transactions and rates in the same order and length for the adapter; each
        // rate is found through the transaction's first index in the shared list via indexOf.
        for (Transaction transaction : TransactionMain.transactions) {
            if (transaction.getSignColor() == Color.RED) {
                expenseTransaction.add(transaction);
                expenseRates.add(TransactionMain.exchangeRates.get(TransactionMain.transactions.indexOf(transaction)));
            }
        }

        TransactionListAdapter adapter = new TransactionListAdapter(getContext(), expenseTransaction, expenseRates);
        recyclerView.setAdapter(adapter);
    }


}
