// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
// It is not that library: it has only the members the app calls, written from those calls.
package com.github.mikephil.charting.components;

/** A vertical axis (left or right of the bars). */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private float spaceTop = 10f;

    /** The count is kept; labels are always spread evenly, forced or not. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
    }

    /** The labels are always drawn outside the chart. */
    public void setPosition(YAxisLabelPosition position) {
    }

    /** Room left above the highest bar, in percent of the axis range. */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
