// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
// It is not that library: it has only the members the app calls, written from those calls.
package com.github.mikephil.charting.components;

/** The key below the chart: one coloured square and label per data set. */
public class Legend {

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { LEFT }

    public enum LegendOrientation { HORIZONTAL }

    public enum LegendForm { SQUARE }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private LegendForm form = LegendForm.SQUARE;
    private boolean drawInside;
    private float formSize = 8f;
    private float textSize = 10f;
    private float xEntrySpace = 6f;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        this.verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        this.horizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    /** In dp. */
    public void setFormSize(float size) {
        this.formSize = size;
    }

    /** In dp. */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    /** Space between two entries, in dp. */
    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    public float getFormSize() {
        return formSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }
}
