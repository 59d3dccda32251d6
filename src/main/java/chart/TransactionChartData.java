package chart;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

/**
 * One chart series: its name, points, x-axis labels (one date per point) and type
 * ("Balance", "Income" or "Expense").
 */
public class TransactionChartData {

    private String name;
    /**
     * Entries and labels go together: label i is the date of point i, so the two lists have the
     * same length.
     */
    private ArrayList<Entry> entries;
    private ArrayList<String> labels;
    /**
     * Every field is null until it is set.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Entry> getEntries() {
        return entries;
    }

    public void setEntries(ArrayList<Entry> entries) {
        this.entries = entries;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
