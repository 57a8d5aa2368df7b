/*
 * Shows a month's attendance report for students or, when the IsFaculty extra is true, for
 * faculty. onCreate reads the stream, semester, month, percentage threshold and month XML from the
 * intent and fills the header; init then either starts FetchData or, when offline, shows a dialog
 * whose retry button calls init again. FetchData posts form parameters to one of two web service
 * endpoints, and result parses the JSON array reply into tcReportAttendanceList before SetData
 * attaches Tc_MarksAdapter. The adapter reads that shared list as consecutive pairs, a label entry
 * followed by a value entry, and CreateString turns each entry into HTML lines, highlighting
 * values below the threshold.
 */
package com.QUAROVIA.Dhe.teachers;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_ReportAttendance;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives the reply through OnResult.result, because FetchData passes this activity as the
 * callback to AsyncRequest.
 */
public class Tc_AllAttendanceReportActivity extends BaseActivity implements OnResult<String> {

    private String TAG = "Tc_ExamResultReportActivity";

    /**
     * Holds the request started by FetchData so that onDestroy can cancel it.
     */
    private AsyncRequest asyncRequest;

    /**
     * Design
     */
    private SwipeRefreshLayout tc_am_refresh;
    private RecyclerView tc_am_lv_marks;

    private TextView tc_am_title, tc_am_sub_title;

    /**
     * Filled only in result through addAll and never cleared in this class, so each successful
     * reply is appended to what is already there. Entries come in label/value pairs that
     * Tc_MarksAdapter reads.
     */
    private List<Tc_ReportAttendance> tcReportAttendanceList;

    /**
     * Read from intent extras in onCreate. Percentage must parse as a number, because CreateString
     * compares each value against Double.valueOf(Percentage). MonthXml and StreamDuration are sent
     * as request parameters.
     */
    private String  Semester, StreamDuration, Stream, Month, Percentage, MonthXml;
    private boolean IsFaculty = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a request that is still in flight when the screen goes away.
        if (isValid(asyncRequest)) asyncRequest.cancel(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_marks);

            // This flag chooses the title here, and the endpoint and parameter set in FetchData.
            IsFaculty = GetBooleanExtra("IsFaculty", getIntent());

            Toolbar toolbar = findViewById(R.id.tc_am_toolbar);
            setSupportActionBar(toolbar);

            if (IsFaculty)
                setTitle(Html.fromHtml("<b>Faculty Attendance</b>"));
            else setTitle(Html.fromHtml("<b>Student Attendance</b>"));
            showBackArrow();

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.tc_am_collapsing);
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF")); // transparent

            tc_am_refresh = findViewById(R.id.tc_am_refresh);
            // Pull-to-refresh stays off. FetchData turns it on only to show the spinner, and
            // result turns it off again.
            tc_am_refresh.setEnabled(false);

            tc_am_lv_marks = findViewById(R.id.tc_am_lv_marks);

            tc_am_title = findViewById(R.id.tc_am_title);
            tc_am_sub_title = findViewById(R.id.tc_am_sub_title);

            hideView(findViewById(R.id.tc_viewButton));

            Semester = GetStringExtra("Semester", getIntent());
            StreamDuration = GetStringExtra("StreamDuration", getIntent());
            Stream = GetStringExtra("Stream", getIntent());
            MonthXml = GetStringExtra("MonthXml", getIntent());
            Month = GetStringExtra("Month", getIntent());
            Percentage = GetStringExtra("Percentage", getIntent());

            tcReportAttendanceList = new ArrayList<>();

            tc_am_title.setText(Html.fromHtml(Stream));
            // The subtitle shows the semester, month and threshold passed in. The same Percentage
            // drives the highlighting in CreateString.
            tc_am_sub_title.setText(Html.fromHtml(Semester + "<br><br><br>Month : " + Month + "<br>Percentage : " + Percentage));

            // Runs last, so the extras and the empty list are in place before any request can
            // reply.
            init();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void init() {
        try {
            // Without a connection no request is made. The dialog's second button dismisses it and
            // calls init again.
            if (isConnectedToInternet()) {
                FetchData();
            } else PickerDialog("Connect to internet & try again");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchData() {
        try {
            String WebURL;
            // Shows the progress spinner while the request runs; result hides it on every outcome.
            tc_am_refresh.setEnabled(true);
            tc_am_refresh.setRefreshing(true);

            HashMap<String, String> parameters = new HashMap<>();
            // Faculty requests go to the employee attendance endpoint and also send GetTCEmpColId.
            // Both branches send the month XML, stream duration and session id, but the month key
            // is spelled Monthxml in one branch and MonthXml in the other.
            if (IsFaculty) {
                WebURL = "https://college-portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Student_EmployeeAttendenceReport";
                parameters.put("Monthxml", MonthXml);
                parameters.put("StreamDurationColId", StreamDuration);
                parameters.put("SessionColId", GetTCSessionId());
                parameters.put("EmpColId", GetTCEmpColId());
            } else {
                WebURL = "https://college-portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Student_AllReport";
                parameters.put("MonthXml", MonthXml);
                parameters.put("StreamDurationColId", StreamDuration);
                parameters.put("SessionColId", GetTCSessionId());
            }
            asyncRequest = new AsyncRequest(WebURL, parameters, this);
            // Runs on the thread-pool executor instead of the default serial one, so it can run
            // alongside other tasks. The reply comes back through result.
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Shared failure path for replies that are empty, are not an array, cannot be parsed, or hold
     * zero entries.
     */
    private void DataNotFound() {
        try {
            PickerDialog("Data not uploaded or available");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Shows a full-width message dialog anchored to the bottom of the screen. The first button
     * only dismisses it; the second dismisses it and calls init to retry.
     */
    private void PickerDialog(String Title) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(Title);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            dialog.dismiss();
            init();
        });
        dialog.show();
    }

    private void SetData() {
        try {
            // When the list is empty nothing is attached. result calls this only after adding at
            // least one entry.
            if (tcReportAttendanceList != null && tcReportAttendanceList.size() > 0) {
                Tc_MarksAdapter marksAdapter = new Tc_MarksAdapter();
                tc_am_lv_marks.setBackgroundColor(getResources().getColor(R.color.cBackground));
                tc_am_lv_marks.setAdapter(marksAdapter);
                tc_am_lv_marks.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                tc_am_lv_marks.setItemAnimator(new DefaultItemAnimator());
                tc_am_lv_marks.setNestedScrollingEnabled(false);
                tc_am_lv_marks.setHasFixedSize(false);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void result(String s) {
        // The spinner is cleared before any checks, so it stops whether the reply succeeds or
        // fails.
        tc_am_refresh.setRefreshing(false);
        tc_am_refresh.setEnabled(false);
        if (isValid(s)) {
            // Only a JSON array is accepted; any other reply text is treated as no data.
            if (s.startsWith("[")) {
                List<Tc_ReportAttendance> reportList;
                try {
                    reportList = new Gson().fromJson(s, new TypeToken<List<Tc_ReportAttendance>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                    DataNotFound();
                    return;
                }
                if (isValid(reportList) && reportList.size() > 0) {
                    // Appended, not replaced. SetData then builds a new adapter over the whole
                    // list.
                    tcReportAttendanceList.addAll(reportList);
                    SetData();
                } else DataNotFound();
            } else DataNotFound();
        } else DataNotFound();
    }

    /**
     * Reads tcReportAttendanceList directly. Entry 2n holds the name, roll number and subject
     * labels, and entry 2n+1 holds the matching values; both fill row n.
     */
    private class Tc_MarksAdapter extends RecyclerView.Adapter<Tc_MarksAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_exam_result_report_row, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // each row pairs two list entries: labels at pos - 1, values at pos
            int pos = position + (position + 1);
            // These views are not used for attendance. They are hidden on every bind because rows
            // are recycled.
            hideView(holder.err_horView);
            hideView(holder.err_bottom);
            // Example: position 0 gives pos 1, so row 0 reads entries 0 and 1. Position 2 gives
            // pos 5, so it reads entries 4 and 5.
            holder.err_StudentName.setText(Html.fromHtml("<b>" + tcReportAttendanceList.get(pos - 1).getName()));
            holder.err_StudentRoll.setText(Html.fromHtml(tcReportAttendanceList.get(pos - 1).getRollNo()));

            // The label entry is formatted with isBreak false, so it is never parsed as a number.
            // The value entry uses isBreak true, so its percentages are compared with the
            // threshold and highlighted.
            String s1 = CreateString(false, tcReportAttendanceList.get(pos - 1).getSubject_1(), tcReportAttendanceList.get(pos - 1).getSubject_2(), tcReportAttendanceList.get(pos - 1).getSubject_3(), tcReportAttendanceList.get(pos - 1).getSubject_4(), tcReportAttendanceList.get(pos - 1).getSubject_5(), tcReportAttendanceList.get(pos - 1).getSubject_6(), tcReportAttendanceList.get(pos - 1).getSubject_7(), tcReportAttendanceList.get(pos - 1).getSubject_8(), tcReportAttendanceList.get(pos - 1).getSubject_9());
            String s2 = CreateString(true, tcReportAttendanceList.get(pos).getSubject_1(), tcReportAttendanceList.get(pos).getSubject_2(), tcReportAttendanceList.get(pos).getSubject_3(), tcReportAttendanceList.get(pos).getSubject_4(), tcReportAttendanceList.get(pos).getSubject_5(), tcReportAttendanceList.get(pos).getSubject_6(), tcReportAttendanceList.get(pos).getSubject_7(), tcReportAttendanceList.get(pos).getSubject_8(), tcReportAttendanceList.get(pos).getSubject_9());

            holder.err_labelMarks.setText(Html.fromHtml(s1));
            holder.err_Marks.setText(Html.fromHtml(s2));
            hideView(holder.err_labelTotal);
            hideView(holder.err_Total);

        }

        @Override
        public int getItemCount() {
            // Integer division: six entries give three rows, and an odd trailing entry is not
            // shown.
            return tcReportAttendanceList.size() / 2;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            View err_horView;
            LinearLayout err_bottom;
            TextView err_StudentName, err_StudentRoll, err_labelMarks, err_Marks, err_labelTotal, err_Total;

            MyViewHolder(View view) {
                super(view);
                err_horView = view.findViewById(R.id.err_horView);
                err_bottom = view.findViewById(R.id.err_bottom);
                err_StudentName = view.findViewById(R.id.err_StudentName);
                err_StudentRoll = view.findViewById(R.id.err_StudentRoll);
                err_labelMarks = view.findViewById(R.id.err_labelMarks);
                err_Marks = view.findViewById(R.id.err_Marks);
                err_labelTotal = view.findViewById(R.id.err_labelTotal);
                err_Total = view.findViewById(R.id.err_Total);
            }
        }
    }

    /**
     * Builds an HTML block of up to nine subject lines and skips any argument equal to "-". s1 is
     * added without a leading break, while s2 to s9 each start with <br>. Each text gets a space
     * before "(" and a percent sign before ")". With isBreak true, the number between the first
     * "(" and the last character is parsed, and a line below Percentage is bolded and coloured.
     * Example: "Maths(72.5)" with Percentage "75" becomes a highlighted "Maths (72.5%)", since
     * 72.5 < 75.
     */
    private String CreateString(boolean isBreak, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9) {
        String s = "";
        if (!s1.equalsIgnoreCase("-")) {
            if (isBreak && Double.valueOf((s1.substring(s1.indexOf("(") + 1, s1.length() - 1))) < Double.valueOf(Percentage))
                s += "<b><font color=#0089b7>" + (s1.replace("(", " (").replace(")", "%)")) + "</font></b>";
            else s += (s1.replace("(", " (").replace(")", "%)"));
        }
        if (!s2.equalsIgnoreCase("-")) {
            if (isBreak && Double.valueOf((s2.substring(s2.indexOf("(") + 1, s2.length() - 1))) < Double.valueOf(Percentage))
                s += "<br><b><font color=#0089b7>" + (s2.replace("(", " (").replace(")", "%)")) + "</font></b>";
            else s += "<br>" + (s2.replace("(", " (").replace(")", "%)"));
        }
        if (!s3.equalsIgnoreCase("-")) {
            if (isBreak && Double.valueOf((s3.substring(s3.indexOf("(") + 1, s3.length() - 1))) < Double.valueOf(Percentage))
                s += "<br><b><font color=#0089b7>" + (s3.replace("(", " (").replace(")", "%)")) + "</font></b>";
            else s += "<br>" + (s3.replace("(", " (").replace(")", "%)"));
        }
        if (!s4.equalsIgnoreCase("-")) {
            if (isBreak && Double.valueOf((s4.substring(s4.indexOf("(") + 1, s4.length() - 1))) < Double.valueOf(Percentage))
                s += "<br><b><font color=#0089b7>" + (s4.replace("(", " (").replace(")", "%)")) + "</font></b>";
            else s += "<br>" + (s4.replace("(", " (").replace(")", "%)"));
        }
        if (!s5.equalsIgnoreCase("-")) {
            if (isBreak && Double.valueOf((s5.substring(s5.indexOf("(") + 1, s5.length() - 1))) < Double.valueOf(Percentage))
                s += "<br><b><font color=#0089b7>" + (s5.replace("(", " (").replace(")", "%)")) + "</font></b>";
            else s += "<br>" + (s5.replace("(", " (").replace(")", "%)"));
        }
        if (!s6.equalsIgnoreCase("-")) {
            if (isBreak && Double.valueOf((s6.substring(s6.indexOf("(") + 1, s6.length() - 1))) < Double.valueOf(Percentage))
                s += "<br><b><font color=#0089b7>" + (s6.replace("(", " (").replace(")", "%)")) + "</font></b>";
            else s += "<br>" + (s6.replace("(", " (").replace(")", "%)"));
        }
        if (!s7.equalsIgnoreCase("-")) {
            if (isBreak && Double.valueOf((s7.substring(s7.indexOf("(") + 1, s7.length() - 1))) < Double.valueOf(Percentage))
                s += "<br><b><font color=#0089b7>" + (s7.replace("(", " (").replace(")", "%)")) + "</font></b>";
            else s += "<br>" + (s7.replace("(", " (").replace(")", "%)"));
        }
        if (!s8.equalsIgnoreCase("-")) {
            if (isBreak && Double.valueOf((s8.substring(s8.indexOf("(") + 1, s8.length() - 1))) < Double.valueOf(Percentage))
                s += "<br><b><font color=#0089b7>" + (s8.replace("(", " (").replace(")", "%)")) + "</font></b>";
            else s += "<br>" + (s8.replace("(", " (").replace(")", "%)"));
        }
        // A null s9 is skipped, as well as "-".
        if (s9 != null && !s9.equalsIgnoreCase("-")) {
            if (isBreak && Double.valueOf((s9.substring(s9.indexOf("(") + 1, s9.length() - 1))) < Double.valueOf(Percentage))
                s += "<br><b><font color=#0089b7>" + (s9.replace("(", " (").replace(")", "%)")) + "</font></b>";
            else s += "<br>" + (s9.replace("(", " (").replace(")", "%)"));
        }
        return s;
    }
}
