/*
 * Shows one subject's month-by-month attendance, both as a list of rows and as a bar chart.
 * onCreate reads the subject name and list position from the intent extras and looks up the
 * Attendance record at that position in AttendanceActivity's static list, then calls SetData.
 * SetData adds one row per month from GetView showing the raw text. It also charts the attended
 * count from GetValue at x positions 0 to 11, which the axis formatter maps back to month
 * abbreviations. Any exception is passed to showLog, and the rest of that setup is skipped.
 */
package com.QUAROVIA.Dhe.student;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Attendance;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

public class AttendDetailActivity extends BaseActivity {

    private String TAG = "AttendDetailActivity";
    private String subjectname = "";
    /**
     * Index into AttendanceActivity.attendanceList, carried as a string extra and parsed in
     * onCreate.
     */
    private String pos = "";

    private LinearLayout ad_lv_attend;

    private Animation animation;
    private BarChart mChart;
    private Attendance attendance;
    /**
     * Axis labels indexed by bar x value: index 0 is January, matching the order in which SetData
     * adds entries.
     */
    private String[] month = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_atten_detail);
            subjectname = getIntent().getExtras().getString("subjectname");
            pos = getIntent().getExtras().getString("pos");
            animation = AnimationUtils.loadAnimation(this,R.anim.slide_up_dialog);
            Toolbar mToolbar = findViewById(R.id.ad_toolbar);
            setSupportActionBar(mToolbar);
            setTitle(Html.fromHtml("<b>Attendance</b>"));
            showBackArrow();
            CollapsingToolbarLayout mCollapsing = findViewById(R.id.ad_collapsing);
            // The alpha of 00 makes the expanded title fully transparent, so the title is only
            // visible once the toolbar collapses.
            mCollapsing.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            ad_lv_attend = findViewById(R.id.ad_lv_attend);
            ((TextView)findViewById(R.id.ad_title)).setText(Html.fromHtml(subjectname));
            mChart = (findViewById(R.id.ad_chart));
            mChart.setOnClickListener(null);
            mChart.setOnTouchListener(null);
            // Depends on AttendanceActivity having filled its static list before starting this
            // screen; a null list or an out-of-range position throws and lands in the catch below.
            attendance = AttendanceActivity.attendanceList.get(Integer.parseInt(pos));
            SetData();
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    private void SetData() {
        try{
            // With no record, no rows are added and the chart is left without data.
            if(attendance != null){
                // Rows show each month's text unparsed, while the chart below uses only the number
                // GetValue extracts from it.
                ad_lv_attend.addView(GetView("January",attendance.getJan()));
                ad_lv_attend.addView(GetView("February",attendance.getFeb()));
                ad_lv_attend.addView(GetView("March",attendance.getMarch()));
                ad_lv_attend.addView(GetView("April",attendance.getApril()));
                ad_lv_attend.addView(GetView("May",attendance.getMay()));
                ad_lv_attend.addView(GetView("June",attendance.getJune()));
                ad_lv_attend.addView(GetView("July",attendance.getJuly()));
                ad_lv_attend.addView(GetView("August",attendance.getAug()));
                ad_lv_attend.addView(GetView("September",attendance.getSep()));
                ad_lv_attend.addView(GetView("October",attendance.getOct()));
                ad_lv_attend.addView(GetView("November",attendance.getNov()));
                ad_lv_attend.addView(GetView("December",attendance.getDec()));

                ((TextView)(findViewById(R.id.ad_marks))).setText("Aggregate");
                ((TextView)(findViewById(R.id.ad_Per))).setText(""+attendance.getPerc());

                XAxis xAxis = mChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1f);
                // Granularity 1 with 12 labels keeps every label on a whole x value, so the
                // formatter's int cast picks exactly one month; for example, 3.0 becomes "Apr".
                xAxis.setLabelCount(12);
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return month[(int) value];
                    }
                });

                YAxis leftAxis = mChart.getAxisLeft();
                leftAxis.setLabelCount(8, false);
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                leftAxis.setSpaceTop(15f);
                // Both axes start at zero so bar heights are measured from a zero baseline, and
                // setSpaceTop(15f) leaves 15 percent headroom above the tallest bar.
                leftAxis.setAxisMinimum(0f);

                YAxis rightAxis = mChart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setLabelCount(8, false);
                rightAxis.setSpaceTop(15f);
                rightAxis.setAxisMinimum(0f);

                Legend l = mChart.getLegend();
                l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                l.setDrawInside(false);
                l.setForm(Legend.LegendForm.SQUARE);
                l.setFormSize(9f);
                l.setTextSize(11f);
                l.setXEntrySpace(4f);

                // The x values 0 to 11 line up with the month array used by the axis formatter.
                List<BarEntry> dataSets = new ArrayList<>();

                dataSets.add(new BarEntry(0,GetValue(attendance.getJan())));
                dataSets.add(new BarEntry(1,GetValue(attendance.getFeb())));
                dataSets.add(new BarEntry(2,GetValue(attendance.getMarch())));
                dataSets.add(new BarEntry(3,GetValue(attendance.getApril())));
                dataSets.add(new BarEntry(4,GetValue(attendance.getMay())));
                dataSets.add(new BarEntry(5,GetValue(attendance.getJune())));
                dataSets.add(new BarEntry(6,GetValue(attendance.getJuly())));
                dataSets.add(new BarEntry(7,GetValue(attendance.getAug())));
                dataSets.add(new BarEntry(8,GetValue(attendance.getSep())));
                dataSets.add(new BarEntry(9,GetValue(attendance.getOct())));
                dataSets.add(new BarEntry(10,GetValue(attendance.getNov())));
                dataSets.add(new BarEntry(11,GetValue(attendance.getDec())));

                int color = 0;

                BarDataSet barDataSet = new BarDataSet(dataSets,"LECTURES ATTENDED");
                color = getResources().getColor(R.color.colorPrimaryDark);
                barDataSet.setColor(color);

                List<IBarDataSet> bars = new ArrayList<>();
                bars.add(barDataSet);

                BarData data = new BarData(bars);
                data.setValueTextSize(10f);
                // Bar value labels drop the fraction, so 12.0 is drawn as "12".
                data.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return String.valueOf((int)value);
                    }
                });
                // Each bar takes 0.6 of an x unit, leaving a gap between months; setFitBars pads
                // the x range so the first and last bars are not cut in half.
                data.setBarWidth(0.6f);
                mChart.setData(data);
                mChart.setFitBars(true);
                mChart.getDescription().setEnabled(false);
                // Bars grow upward over 2500 ms, and invalidate redraws the chart with the new
                // data.
                mChart.animateY(2500);
                mChart.invalidate();
            }
        }
        catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Inflates one label/value row for the month list; on any failure it logs the error and
     * returns null.
     */
    private View GetView(String exam,String marks) {
        try{
            View view = LayoutInflater.from(this).inflate(R.layout.inflate_marks,null,false);
            TextView txtExamN = view.findViewById(R.id.txtExamN);
            TextView txtMarksObt = view.findViewById(R.id.txtMarksObt);
            txtExamN.setText(Html.fromHtml("<b>"+exam));
            txtMarksObt.setText(marks);
            return view;
        }
        catch (Exception e){
            showLog(TAG,e);
            return null;
        }
    }

    // Values come as "attended/total"; only the attended part is charted
    private Float GetValue(String str) {
        // A plain "0" has no slash and maps straight to 0. Otherwise the text before the first
        // slash is parsed, so "12/20" gives 12.0.
        if(str.equalsIgnoreCase("0")){
            return 0f;
        }
        else {
            return Float.valueOf(str.split("/")[0]);
        }
    }
}
