// Stand-in for MPAndroidChart's IDataSet: what every data set keeps and gives back.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {
    String getLabel();
    int getEntryCount();
    T getEntryForIndex(int index);
    int getColor();
    List<Integer> getColors();
    void setValueFormatter(IValueFormatter formatter);
    IValueFormatter getValueFormatter();
    void setValueTextColor(int color);
    int getValueTextColor();
    void setValueTextSize(float size);
    float getValueTextSize();
    void setHighlightEnabled(boolean enabled);
    boolean isHighlightEnabled();
    void setDrawValues(boolean enabled);
    boolean isDrawValuesEnabled();
}
