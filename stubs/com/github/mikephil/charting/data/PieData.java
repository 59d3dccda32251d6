// Stand-in for MPAndroidChart's PieData: one pie data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.Arrays;

public class PieData extends ChartData<IPieDataSet> {
    public PieData(IPieDataSet dataSet) {
        super(new ArrayList<>(Arrays.asList(dataSet)));
    }

    public IPieDataSet getDataSet() {
        return dataSets.get(0);
    }
}
