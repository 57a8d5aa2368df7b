// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
// It is not that library: it has only the members the app calls, written from those calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's drawing area, handed to value formatters. */
public class ViewPortHandler {
    final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
