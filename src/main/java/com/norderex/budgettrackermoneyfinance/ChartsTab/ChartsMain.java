/*
 * Rebuilds a LineData for each series in TransactionMain.chartDataByIndex every time the fragment
 * resumes and hands the list to a ChartAdapter. onCreateView inflates the full-screen layout once,
 * alongside the list layout. onViewCreated only finds the RecyclerView, and onResume forces
 * portrait, checks the connection and calls populateCharts. A tap on a row's full-screen button
 * comes back through onItemClick, which switches to landscape and shows that chart in a dialog
 * built around the reused full-screen view. The dialog's exit button restores portrait, and long
 * presses are accepted but ignored.
 */
package com.norderex.budgettrackermoneyfinance.ChartsTab;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;
import com.norderex.budgettrackermoneyfinance.R;

import util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Fragment that shows one line chart per series in TransactionMain.chartDataByIndex and opens a chosen
 * chart full screen in landscape.
 */
public class ChartsMain extends Fragment implements ChartAdapter.ChartClickListener, ChartAdapter.ChartLongClickListener {

    private RecyclerView recyclerView;
    private ChartAdapter chartAdapter;
    private View fullScreenView;
    private final String tag = "Chart";
    /**
     * Shared with chartAdapter by reference. List index i holds the i-th present key, not key i
     * itself.
     */
    private List<LineData> chartItems;

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onItemClick(int position) {
        showFullScreenChart(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated once and reused by every full-screen dialog, so it must be detached from an
        // earlier dialog before reuse.
        fullScreenView = inflater.inflate(R.layout.chart_full_screen_dialog, container, false);
        return inflater.inflate(R.layout.charts_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(tag, "onViewCreated");
        recyclerView = view.findViewById(R.id.id_recyclerview_2);
        NetworkUtils.checkConnection(getContext());
    }

    private void populateCharts() {
        // Refilled in place, because an adapter made earlier keeps this list.
        if (chartItems == null) chartItems = new ArrayList<>(); else chartItems.clear();

        // Keys may skip 1 or 2, so the loop runs one past size. For example, keys 0, 2 and 3 give
        // size 3, and i still reaches 3.
        for (int i = 0; i <= TransactionMain.chartDataByIndex.size(); i++) {
            if (TransactionMain.chartDataByIndex.containsKey(i)) {
                ArrayList<Entry> entries = TransactionMain.chartDataByIndex.get(i).getEntries();
                String title = TransactionMain.chartDataByIndex.get(i).getName();
                LineDataSet dataSet = new LineDataSet(entries, title);
                // Keys 0, 1 and 2 get fixed colours. Later series are green for Income and red for
                // Expense, and any other type keeps the library's default colour.
                switch (i) {
                    case 0:
                        dataSet.setColor(getResources().getColor(R.color.light_blue));
                        dataSet.setFillColor(
                                getResources()
                                        .getColor(R.color.light_blue)
                        );
                        break;
                    case 1:
                        dataSet.setColor(Color.GREEN);
                        dataSet.setFillColor(Color.GREEN);
                        break;
                    case 2:
                        dataSet.setColor(Color.RED);
                        dataSet.setFillColor(Color.RED);
                        break;
                    default:
                        if (TransactionMain.chartDataByIndex.get(i).getType().equals("Income")) {
                            dataSet.setColor(Color.GREEN);
                            dataSet.setFillColor(Color.GREEN);
                        } else if (TransactionMain.chartDataByIndex.get(i).getType().equals("Expense")) {
                            dataSet.setColor(Color.RED);
                            dataSet.setFillColor(Color.RED);
                        }
                        break;
                }
                dataSet.setCircleHoleRadius(2f);
                dataSet.setValueTextColor(Color.BLACK);
                dataSet.setFillAlpha(400);
                dataSet.setDrawFilled(true);
                dataSet.setCircleColor(Color.YELLOW);
                dataSet.setCircleRadius(4f);
                dataSet.setLineWidth(4f);
                dataSet.setValueTextSize(requireContext().getResources()
                        .getInteger(R.integer.chart_legend_text_size));
                dataSet.setDrawValues(true);
                LineData lineData = new LineData(dataSet);
                // Appended in key order, which the position remapping in setupChart relies on.
                chartItems.add(lineData);
            }
        }
        // Reuses the adapter on later resumes; it holds chartItems, which this method has just
        // refilled.
        if (chartAdapter != null) {
            chartAdapter.notifyDataSetChanged();
        } else {
            // Runs on the first resume only. The adapter keeps chartItems, and the fragment serves
            // as both listeners.
            chartAdapter = new ChartAdapter(getContext(), chartItems, this, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(chartAdapter);
        }
    }

    private void onExitFullScreen(AlertDialog dialog, View view) {
        // Restores portrait before closing the dialog.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dialog.dismiss();
    }

    private void showFullScreenChart(int position) {
        // Landscape is requested before the dialog is built.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Show full-screen chart in a dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
                R.style.myFullscreenAlertDialogStyle);

        builder.setView(fullScreenView);

        // A view can have only one parent, so the shared view is taken out of the previous dialog
        // before this one shows it. setView only records the view, so removing it after that call
        // is still in time.
        if (fullScreenView != null) {
            ViewGroup parent = (ViewGroup) fullScreenView.getParent();
            if (parent != null) {
                parent.removeView(fullScreenView);
            }
        }

        AlertDialog dialog = builder.create();
        dialog.show();
        // Not cancelable, so closing goes through the exit button, which restores portrait.
        dialog.setCancelable(false);

        LineChart chart = fullScreenView.findViewById(R.id.line_chart);
        ImageButton button =
                (ImageButton) fullScreenView.findViewById(R.id.ib_full_screen_exit);
        // Sets up the axes for this list position before the data goes in.
        // chartItems.get(position) is the same LineData the list row shows.
        chartAdapter.setupChart(chart, position);
        chart.clearValues();
        chart.setData(chartItems.get(position));
        chart.invalidate();
        button.setOnClickListener(view -> onExitFullScreen(dialog, view));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag, "onResume rvChart:" + recyclerView);
        // Forced on every resume, which also undoes landscape if the fragment resumes while
        // landscape was still requested.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        NetworkUtils.checkConnection(getContext());
        // Rebuilt on each resume, so the charts reflect the current chartDataByIndex.
        populateCharts();
    }
}
