/*
 * Fragment that lists only income transactions, those whose sign colour is green, beneath a line
 * chart and a total. onViewCreated looks up the chart, list and total views and shows
 * MainActivity.totalIncome, or the income label when it is zero. Every onResume rebuilds the chart
 * from TransactionMain.chartDataByIndex key 1, installs a reversed layout manager and builds a
 * fresh adapter. That adapter receives the filtered transactions plus a parallel list of their
 * rates from TransactionMain.exchangeRates, so those shared statics must be filled before the
 * fragment appears.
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

public class IncomeTransactionMain extends Fragment {

    private LineChart chart;
    private NumberFormat numberFormat;
    private RecyclerView recyclerView;

    public IncomeTransactionMain() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.income_transaction_main, container, false);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Chart
        chart = view.findViewById(R.id.line_chart);
        // Leaving the no-data text empty keeps the chart blank when setupChart finds no income
        // series.
        chart.setNoDataText("");

        // Recyclerview
        recyclerView = view.findViewById(R.id.income_recyclerview);

        // Total Balance
        TextView totalBalance = view.findViewById(R.id.tv_balance);
        // BigDecimal compareTo treats 0 and 0.00 alike, so any zero total shows the income label.
        if (BigDecimal.ZERO.compareTo(MainActivity.totalIncome) == 0) {
            totalBalance.setText(requireContext().getResources().getString(R.string.income));
        } else {
            totalBalance.setText(NetworkUtils.formatAmount(requireContext(), MainActivity.totalIncome, 8));
        }
    }

    /*
    Setup chart
     */
    private void setupChart() {
        // Key 1 holds the income series; if it is missing the chart is left without data.
        if (!TransactionMain.chartDataByIndex.containsKey(1)) {
            return;
        }
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);

        LineDataSet dataSet = new LineDataSet(TransactionMain.chartDataByIndex.get(1).getEntries(), getContext().getResources().getString(R.string.chart_income));
        dataSet.setHighlightEnabled(false);
        dataSet.setFillAlpha(50);
        dataSet.setColor(Color.GREEN);
        dataSet.setLineWidth(2);
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        dataSet.setFillColor(Color.BLUE);
        // With transparent text and the empty formatter below, point values are drawn but never
        // visible.
        dataSet.setValueTextColor(Color.TRANSPARENT);
        dataSet.setDrawValues(true);

        LineData lineData = new LineData(dataSet);

        chart.setTouchEnabled(false);
        // Any data from an earlier onResume is cleared before the new set is applied.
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

        chart.getData().setValueFormatter((value, entry, index, viewPortHandler) -> "");
    }

    /*
    Handle recyclerview adapter
     */
    private void setupAdapter() {
        List<Transaction> incomeTransaction = new ArrayList<>();

        ArrayList<Double> incomeRates = new ArrayList<>();
        for (Transaction transaction : TransactionMain.transactions) {
            // Income rows are recognised only by a sign colour exactly equal to Color.GREEN.
            if (transaction.getSignColor() == Color.GREEN) {
                incomeTransaction.add(transaction);
                // The rate comes from the transaction's first index in the shared list via
                // indexOf, keeping both filtered lists the same length and order for
                // TransactionListAdapter.
                incomeRates.add(TransactionMain.exchangeRates.get(TransactionMain.transactions.indexOf(transaction)));
            }
        }

        // Adapter
        TransactionListAdapter adapter = new TransactionListAdapter(getContext(), incomeTransaction, incomeRates);
        recyclerView.setAdapter(adapter);
    }


    // Layout
    private void setupLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Reverse layout with stack-from-end puts the last transaction in the list first, at the
        // top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);

        recyclerView.setLayoutManager(linearLayoutManager);
    }


    // On orientation screen
    @Override
    public void onResume() {
        super.onResume();

        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Chart
        setupChart();

        // Layout
        setupLayoutManager();

        // Recyclerview
        setupAdapter();
    }
}
