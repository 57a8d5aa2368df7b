// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
// It is not that library: it has only the members the app calls, written from those calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** Settings shared by the chart's axes. */
public class AxisBase {
    boolean drawGridLines = true;
    int labelCount = 6;
    float granularity = 1f;
    Float axisMinimum;
    IAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public float getGranularity() {
        return granularity;
    }

    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
