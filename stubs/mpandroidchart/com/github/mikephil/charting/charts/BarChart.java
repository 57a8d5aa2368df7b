// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), which no registry here serves.
// It is not that library: it has only the members the app calls, written from those calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * A View that keeps its BarData and draws it as plain bars: one slot per x step, bar heights
 * scaled between the left axis minimum and the highest value (plus the axis' top space), the value
 * above each bar, x labels below and the legend under them.
 */
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * onDraw never reads this axis: the right side is labelled with the left axis' values and
     * range. MPAndroidChart gives the right axis its own settings and lets it be disabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * This description is returned to callers but never drawn. MPAndroidChart draws an enabled
     * description's text in the chart's corner.
     */
    private final Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    /** Bars always fit their slots here. */
    public void setFitBars(boolean fitBars) {
    }

    /** The bars are drawn at full height at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets() == null || data.getDataSets().isEmpty()) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0f, minY = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
                minY = Math.min(minY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        float bottomValue = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : minY;
        float topValue = maxY + (maxY - bottomValue) * axisLeft.getSpaceTop() / 100f;
        if (topValue <= bottomValue) {
            topValue = bottomValue + 1f;
        }

        float pad = dp(4);
        float axisText = dp(10);
        float legendHeight = Math.max(dp(legend.getFormSize()), dp(legend.getTextSize())) + 2 * pad;
        paint.setTextSize(axisText);
        float yLabelWidth = paint.measureText(String.valueOf((int) topValue)) + pad;
        RectF content = viewPortHandler.getContentRect();
        content.set(pad + yLabelWidth, pad + dp(data.getValueTextSize()) + pad,
                getWidth() - pad - yLabelWidth, getHeight() - legendHeight - axisText - 2 * pad);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        // Left and right axis labels with the left axis' grid lines
        int steps = Math.max(1, axisLeft.getLabelCount() - 1);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i <= steps; i++) {
            float value = bottomValue + (topValue - bottomValue) * i / steps;
            float y = content.bottom - content.height() * i / steps;
            String label = String.valueOf(Math.round(value));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(label, content.left - pad, y, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, content.right + pad, y, paint);
            if (axisLeft.isDrawGridLinesEnabled()) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }

        // Bars and their values
        float granularity = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        int slots = (int) ((maxX - minX) / granularity) + 1;
        float slotWidth = content.width() / slots;
        float barWidth = slotWidth * data.getBarWidth();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float centre = content.left + ((e.getX() - minX) / granularity + 0.5f) * slotWidth;
                float top = content.bottom - content.height() * (e.getY() - bottomValue) / (topValue - bottomValue);
                paint.setColor(set.getColor());
                canvas.drawRect(centre - barWidth / 2, top, centre + barWidth / 2, content.bottom, paint);
                String text = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler)
                        : String.valueOf(e.getY());
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(dp(data.getValueTextSize()));
                canvas.drawText(text, centre, top - pad, paint);
            }
        }

        // X labels: at most the axis' label count, evenly skipped
        paint.setTextSize(axisText);
        paint.setColor(Color.DKGRAY);
        // X labels are always drawn below the bars in this stub, whereas MPAndroidChart's x axis
        // is drawn at the top unless its position is changed.
        int every = (int) Math.ceil(slots / (double) Math.max(1, xAxis.getLabelCount()));
        for (int i = 0; i < slots; i += every) {
            float x = minX + i * granularity;
            String label = xAxis.getValueFormatter() != null
                    ? xAxis.getValueFormatter().getFormattedValue(x, xAxis)
                    : String.valueOf((int) x);
            canvas.drawText(label, content.left + (i + 0.5f) * slotWidth, content.bottom + pad + axisText, paint);
        }

        // Legend: a square and the label of each data set, left to right
        float x = pad;
        float formSize = dp(legend.getFormSize());
        float baseline = getHeight() - pad - (legendHeight - 2 * pad - formSize) / 2;
        paint.setTextSize(dp(legend.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        for (IBarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - formSize, x + formSize, baseline, paint);
            x += formSize + pad;
            paint.setColor(Color.DKGRAY);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, paint);
            x += paint.measureText(label) + dp(legend.getXEntrySpace());
        }
    }
}
