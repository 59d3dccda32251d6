// Stand-in for MPAndroidChart's PieChart: adds the entry label colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    private int entryLabelColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public int getEntryLabelColor() {
        return entryLabelColor;
    }
}
