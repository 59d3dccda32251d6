// Stand-in for MPAndroidChart's ILineDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
    int getFillColor();
    int getFillAlpha();
    float getLineWidth();
    boolean isDrawFilledEnabled();
}
