// Stand-in for MPAndroidChart's PieDataSet: keeps the slices, selection shift and value typeface.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {
    private float selectionShift = 18f;
    private Typeface valueTypeface;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /**
     * Stored as given; MPAndroidChart converts the shift from dp to pixels.
     */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }
}
