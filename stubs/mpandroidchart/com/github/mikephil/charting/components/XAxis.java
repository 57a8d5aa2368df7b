// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
// It is not that library: it has only the members the app calls, written from those calls.
package com.github.mikephil.charting.components;

/** The horizontal axis; its labels come from the value formatter, one per x step. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /** The axis is always drawn at the bottom. */
    public void setPosition(XAxisPosition position) {
    }
}
