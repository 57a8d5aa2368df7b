// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
// It is not that library: it has only the members the app calls, written from those calls.
package com.github.mikephil.charting.components;

/** The chart's description text; the app only switches it off, so no text is drawn. */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
