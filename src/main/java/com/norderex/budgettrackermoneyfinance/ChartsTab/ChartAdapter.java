/*
 * Binds each LineData in the list to a LineChart row and configures that chart's axes.
 * onBindViewHolder sets the data, calls setupChart and adds a value formatter that prefixes the
 * currency symbol. setupChart maps the row to a key of TransactionMain.chartDataByIndex, whose
 * labels and entry count shape the X axis. Y-axis and point values are shortened with T, B, M or K
 * suffixes. Taps on the full-screen button and long presses on the card are passed to the two
 * listener interfaces, which ChartsMain implements.
 */
package com.norderex.budgettrackermoneyfinance.ChartsTab;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.norderex.budgettrackermoneyfinance.HomeTab.TransactionMain;
import com.norderex.budgettrackermoneyfinance.R;

import util.NetworkUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.ChartViewHolder> {
    /**
     * Held by reference, not copied, so the owner can refill the same list and call
     * notifyDataSetChanged.
     */
    private final List<LineData> chartData;
    private final Context context;
    private final ChartClickListener clickListener;
    private final ChartLongClickListener longClickListener;
    private final String tag = "ChartAdapter";

    interface ChartClickListener {
        void onItemClick(int position);
    }

    interface ChartLongClickListener {
        void onItemLongClick(int position);
    }

    public ChartAdapter(Context context, List<LineData> chartData, ChartClickListener clickListener, ChartLongClickListener longClickListener) {
        this.context = context;
        this.chartData = chartData;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    private void onChartClick(int position, View view) {
        clickListener.onItemClick(position);
    }

    private boolean onChartLongClick(ChartViewHolder viewHolder, View view) {
        // Reads the holder's current adapter position at press time, unlike the full-screen click,
        // which uses the position captured at bind time. Returning true consumes the long press.
        longClickListener.onItemLongClick(viewHolder.getAdapterPosition());
        return true;
    }

    /**
     * Turns an X value into its date label. The value is rounded and must already be a whole
     * number within the series' labels; otherwise an empty label is drawn. For example, 2.0 gives
     * labels[2] passed through NetworkUtils.formatDate, while 1.5 rounds to 2 but truncates to 1
     * and so gets no label.
     */
    private String formatXLabel(int position, float value, AxisBase axis) {
        int index = Math.round(value);
        String result = "";
        ArrayList<String> axisValues = TransactionMain.chartDataByIndex.get(position).getLabels();
        if (index < 0 || index >= axisValues.size() || index != (int) value) {
            return result;
        } else {
            result = axisValues.get(index);
            return NetworkUtils.formatDate(context, result);
        }
    }

    /**
     * Picks the largest suffix whose threshold the magnitude reaches and divides by it. With one
     * fraction digit, 1234567 becomes "1.2M" and -2500 becomes "-2.5K", while values under 1000 in
     * magnitude print unscaled. Separators follow the default locale.
     */
    private static String formatAxisValue(NumberFormat numberFormat, float value, AxisBase axis) {
        if (value >= 1e12f || value <= -1e12f) {
            return numberFormat.format(value / 1e12f) + "T";
        } else if (value >= 1e9f || value <= -1e9f) {
            return numberFormat.format(value / 1e9f) + "B";
        } else if (value >= 1e6f || value <= -1e6f) {
            return numberFormat.format(value / 1e6f) + "M";
        } else if (value >= 1e3f || value <= -1e3f) {
            return numberFormat.format(value / 1e3f) + "K";
        } else {
            return numberFormat.format(value);
        }
    }

    /**
     * Same scaling as formatAxisValue, but logs every call. It formats the right axis.
     */
    private String formatAxisValueLogged(NumberFormat numberFormat, float value, AxisBase axis) {
        Log.i(tag, "getFormattedValue");
        if (value >= 1e12f || value <= -1e12f) {
            return numberFormat.format(value / 1e12f) + "T";
        } else if (value >= 1e9f || value <= -1e9f) {
            return numberFormat.format(value / 1e9f) + "B";
        } else if (value >= 1e6f || value <= -1e6f) {
            return numberFormat.format(value / 1e6f) + "M";
        } else if (value >= 1e3f || value <= -1e3f) {
            return numberFormat.format(value / 1e3f) + "K";
        } else {
            return numberFormat.format(value);
        }
    }

    @Override
    public ChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.chart_one_item, parent, false);
        return new ChartViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChartViewHolder holder, int position) {
        // Bind data to the chart in the view holder
        holder.chart.clearValues();
        // Holders are recycled between rows, so the previous values are cleared before this row's
        // data is set.
        holder.chart.setData(chartData.get(position));
        holder.chart.invalidate();
        // Passes the holder's adapter position, which setupChart remaps to a chartDataByIndex key.
        setupChart(holder.chart, holder.getAdapterPosition());
        // Created per bind and captured by the formatter below: one fraction digit, with locale
        // separators.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);

        // Set on the data after setData, so it formats the point labels of this row's chart. It
        // scales like formatAxisValue and prefixes the currency symbol, so 15300 becomes the
        // symbol followed by "15.3K".
        holder.chart.getData()
                .setValueFormatter(
                        new IValueFormatter() {
                            @Override
                            public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                            com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {

                                Log.i(tag, "Value:" + value);

                                String formatted;

                                if (value >= 1e12f || value <= -1e12f) {
                                    formatted = numberFormat.format(value / 1e12f) + "T";
                                } else if (value >= 1e9f || value <= -1e9f) {

                                    formatted = numberFormat.format(value / 1e9f) + "B";
                                } else if (value >= 1e6f || value <= -1e6f) {

                                    formatted = numberFormat.format(value / 1e6f) + "M";
                                } else if (value >= 1e3f || value <= -1e3f) {

                                    formatted = numberFormat.format(value / 1e3f) + "K";
                                } else {
                                    formatted = numberFormat.format(value);
                                }

                                return NetworkUtils.getCurrencySymbol(context) + formatted;
                            }
                        }
                );

        // position is the bind-time index, captured by the lambda.
        holder.fullScreenButton.setOnClickListener(view -> onChartClick(position, view));
        holder.cardView.setOnLongClickListener(view -> onChartLongClick(holder, view));
    }

    /**
     * Maps a list position to a chartDataByIndex key; when keys 1 or 2 are absent, later positions are
     * shifted past the gap. E.g. without key 1, position 1 maps to key 2.
     */
    public void setupChart(LineChart chart, int position) {
        // The two shifts stack: with keys 1 and 2 both absent, position 1 becomes 2 after this
        // check and 3 after the next.
        if (!TransactionMain.chartDataByIndex.containsKey(1)) {
            if (position > 0) {
                position = position + 1;
            }
        }
        if (!TransactionMain.chartDataByIndex.containsKey(2)) {
            if (position > 1) {
                position = position + 1;
            }
        }
        chart.animateX(800, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // Set the position of the X-axis to bottom
        xAxis.setTextSize(context.getResources().getInteger(R.integer.chartsDateSize)); // Adjust text size of X-axis labels
        xAxis.setDrawGridLines(false);
        // One axis label per entry. The count is forced so that each point gets its own label,
        // except with a single entry, where forcing is turned off.
        int xSize = TransactionMain.chartDataByIndex.get(position).getEntries().size();
        boolean forced = true;
        if (xSize == 1) {
            forced = false;
        }
        xAxis.setLabelCount(xSize, forced);
        xAxis.setLabelRotationAngle(60f);
        xAxis.setTextColor(Color.BLACK);
        // A copy is needed because the lambda can only capture an effectively final variable, and
        // position was reassigned above.
        int finalPosition = position;
        xAxis.setValueFormatter((value, axis) -> formatXLabel(finalPosition, value, axis));

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);
        // The left axis uses the plain formatter and the right axis the logging one; both share
        // this one-digit NumberFormat.
        chart.getAxisLeft().setValueFormatter(
                (value, axis) -> formatAxisValue(numberFormat, value, axis)
        );
        chart.getAxisRight().setValueFormatter(
                (value, axis) -> formatAxisValueLogged(numberFormat, value, axis)
        );

        chart.getDescription().setEnabled(false);

        chart.getLegend().setTextSize(context.getResources().getInteger(R.integer.chart_legend_text_size));
    }

    @Override
    public int getItemCount() {
        return chartData.size();
    }

    public class ChartViewHolder extends RecyclerView.ViewHolder {
        final LineChart chart;
        private final ImageButton fullScreenButton;
        private final CardView cardView;

        /**
         * Looks up the chart, the full-screen button and the card once per inflated row.
         */
        private ChartViewHolder(View itemView) {
            super(itemView);
            chart = itemView.findViewById(R.id.line_chart);
            fullScreenButton = itemView.findViewById(R.id.ib_full_screen);
            cardView = itemView.findViewById(R.id.cv_line_chart);
        }
    }
}
