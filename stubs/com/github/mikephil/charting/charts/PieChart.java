// Stand-in for MPAndroidChart's PieChart: adds the entry label colour; draws one slice per entry, sized by its
// share of the total, in the data set's colours taken in turn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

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

    // The pie fills the largest circle in the box, its first slice starting at the top.
    @Override
    protected void drawData(Canvas canvas, RectF box) {
        IPieDataSet set = getData().getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getValue();
        if (total <= 0f) return;
        float radius = Math.min(box.width(), box.height()) / 2f;
        RectF circle = new RectF(box.centerX() - radius, box.centerY() - radius, box.centerX() + radius, box.centerY() + radius);
        float start = 270f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * set.getEntryForIndex(i).getValue() / total;
            paint.setColor(set.getColors().get(i % set.getColors().size()));
            // Full slices with no centre hole; MPAndroidChart draws a hole by default.
            canvas.drawArc(circle, start, sweep, true, paint);
            start += sweep;
        }
    }
}
