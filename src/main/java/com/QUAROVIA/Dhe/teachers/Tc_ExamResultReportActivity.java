/*
 * Shows one of two exam reports, chosen by the "IntentType" extra: "11" lists all results and "12"
 * lists detained students between two percentage bounds. onCreate reads the extras and sets the
 * titles, then init checks connectivity and FetchData sends a parameter map to the matching
 * endpoint through AsyncRequest, with this activity as the callback. result parses a JSON array
 * into Tc_ExamResult objects and appends them to tcExamResultList, and SetData then attaches an
 * adapter that reads that list two entries per student. Every failure path opens a bottom dialog
 * whose retry button runs init again.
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_ExamResult;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Tc_ExamResultReportActivity extends BaseActivity implements OnResult<String> {

    private String TAG = "Tc_ExamResultReportActivity";

    private AsyncRequest asyncRequest;
    private SwipeRefreshLayout tc_am_refresh;
    private RecyclerView tc_am_lv_marks;
    private TextView tc_am_title, tc_am_sub_title;
    /**
     * All of these are read once from the launching intent in onCreate; IntentType decides the
     * title, the endpoint, the request parameters and the header text.
     */
    private String ExamColId, ExamName, StreamName, StreamDuration, IntentType, SubjectPer, OverPer;
    /**
     * Shared by result, SetData and the adapter; entries come in pairs, a label entry followed by
     * that student's marks entry.
     */
    private List<Tc_ExamResult> tcExamResultList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending request when the activity is destroyed so its callback does not reach
        // views that are gone.
        if (isValid(asyncRequest))
            asyncRequest.cancel(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_marks);
            IntentType = GetStringExtra("IntentType", getIntent());
            Toolbar toolbar = findViewById(R.id.tc_am_toolbar);
            setSupportActionBar(toolbar);
            // Any IntentType other than "11" or "12" keeps the default title, and FetchData then
            // leaves the URL empty.
            if (IntentType.equalsIgnoreCase("11")) {
                setTitle(Html.fromHtml("<b>Exam Result Report</b>"));
            } else if (IntentType.equalsIgnoreCase("12")) {
                setTitle(Html.fromHtml("<b>Detained Students Report</b>"));
            }
            showBackArrow();
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.tc_am_collapsing);
            // A fully transparent colour hides the title while the toolbar is expanded, so it
            // shows only when collapsed.
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            tc_am_refresh = findViewById(R.id.tc_am_refresh);
            // The refresh layout serves only as a progress indicator: FetchData enables it for the
            // duration of a request and result disables it again, so the user cannot pull to
            // refresh.
            tc_am_refresh.setEnabled(false);
            tc_am_lv_marks = findViewById(R.id.tc_am_lv_marks);
            tc_am_title = findViewById(R.id.tc_am_title);
            tc_am_sub_title = findViewById(R.id.tc_am_sub_title);
            hideView((View) findViewById(R.id.tc_viewButton));
            //region getting data from intent
            StreamDuration = GetStringExtra("StreamDuration", getIntent());
            ExamColId = GetStringExtra("ExamColId", getIntent());
            ExamName = GetStringExtra("ExamName", getIntent());
            StreamName = GetStringExtra("StreamName", getIntent());
            SubjectPer = GetStringExtra("SubjectPer", getIntent());
            OverPer = GetStringExtra("OverPer", getIntent());
            //endregion getting data from intent
            tcExamResultList = new ArrayList<>();
            // Passed through Html.fromHtml so the extras may carry markup such as bold or line
            // breaks.
            tc_am_title.setText(Html.fromHtml(StreamName));
            tc_am_sub_title.setText((Html.fromHtml(ExamName)));
            init();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void init() {
        try {
            // Without a connection no request is made; the dialog's retry button comes back here
            // and checks again.
            if (isConnectedToInternet())
                FetchData();
            else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchData() {
        try {
            // Stays empty unless IntentType is "11" or "12".
            String Url = "";
            tc_am_refresh.setEnabled(true);
            tc_am_refresh.setRefreshing(true);
            HashMap<String, String> map = new HashMap<>();
            if (IntentType.equalsIgnoreCase("11")) {
                Url = "https://college-portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Exam_AllResult";
                map.put("streamDurationcolid", StreamDuration);
                map.put("Examcolid", ExamColId);
                map.put("SessionColId", GetTCSessionId());
            } else if (IntentType.equalsIgnoreCase("12")) {
                Url = "https://college-portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Exam_DetailnedList";
                map.put("streamDurationcolid", StreamDuration);
                map.put("Examcolid", ExamColId);
                map.put("SessionColId", GetTCSessionId());
                map.put("CampusCode", GetTCEmpCampusCode());
                // The detained report filters by the two percentages passed in the intent, which
                // SetData also prints in the header.
                map.put("FromPer", SubjectPer);
                map.put("ToPer", OverPer);
            }
            // Passing this as the callback makes result() receive the response text.
            asyncRequest = new AsyncRequest(Url, map, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void DataNotFound() {
        try {
            PickerDialog("Data not uploaded or available");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void PickerDialog(String Title) {
        // Bottom-anchored, full-width dialog used for every error message; the first button only
        // closes it and the second closes it and retries.
        final Dialog dialog = new Dialog(Tc_ExamResultReportActivity.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView error_title = dialog.findViewById(R.id.de_title);
        error_title.setText(Title);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            dialog.dismiss();
            // Retry re-enters init, which re-checks connectivity and, if connected, fetches again.
            init();

        });
        dialog.show();
    }

    private void SetData() {
        try {
            // Does nothing for an empty list; result only calls this after adding at least one
            // entry.
            if (tcExamResultList != null && tcExamResultList.size() > 0) {
                if (IntentType.equalsIgnoreCase("11")) {
                    // Halving the size gives the student count because each student takes two
                    // entries, so 10 entries show 5 students; an odd extra entry is dropped by
                    // integer division.
                    tc_am_sub_title.setText(Html.fromHtml(ExamName + "<br><br>Total Students : " + tcExamResultList.size() / 2));
                } else if (IntentType.equalsIgnoreCase("12")) {
                    tc_am_sub_title.setText(Html.fromHtml(ExamName + "<br><br><br>Subject Percentage : " + SubjectPer + "<br>OverAll Percentage : " + OverPer + "<br><br>Total Students : " + tcExamResultList.size() / 2));
                }
                // A fresh adapter is attached each time, reading the shared list directly.
                Tc_MarksAdapter tcStudentAdapter = new Tc_MarksAdapter();
                tc_am_lv_marks.setBackgroundColor(getResources().getColor(R.color.cBackground));
                tc_am_lv_marks.setAdapter(tcStudentAdapter);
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
    public void result(String result) {
        // The indicator is stopped first so it never keeps spinning whichever branch below is
        // taken.
        tc_am_refresh.setRefreshing(false);
        tc_am_refresh.setEnabled(false);
        if (isValid(result)) {
            // Only a response that begins with a JSON array is parsed; any other text, such as an
            // error message, counts as no data.
            if (result.startsWith("[")) {
                List<Tc_ExamResult> list;
                try {
                    // The anonymous TypeToken subclass keeps the generic List<Tc_ExamResult> type,
                    // which Gson needs to build the element objects.
                    list = new Gson().fromJson(result, new TypeToken<List<Tc_ExamResult>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                    DataNotFound();
                    return;
                }
                if (isValid(list) && list.size() > 0) {
                    // Appends rather than replaces, so the list grows on each successful response.
                    tcExamResultList.addAll(list);
                    SetData();
                } else {
                    DataNotFound();
                }
            } else {
                DataNotFound();
            }
        } else {
            DataNotFound();
        }
    }

    // Each student uses two list entries: the subject labels at an even index, the marks right after it
    private class Tc_MarksAdapter extends RecyclerView.Adapter<Tc_MarksAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_exam_result_report_row, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Turns row index r into the odd list index 2r+1, which holds the student's marks: row
            // 0 reads entries 0 and 1, and row 2 reads entries 4 and 5.
            position = position + (position + 1);
            holder.err_StudentName.setText(Html.fromHtml("<b>" + tcExamResultList.get(position).getName()));
            holder.err_StudentRoll.setText(Html.fromHtml(tcExamResultList.get(position).getRollNo()));
            // The even entry just before holds the subject labels, built with the same helper so
            // labels and marks line up row by row.
            String labelMarks = CreateString(tcExamResultList.get(position - 1).getSubj_1(), tcExamResultList.get(position - 1).getSubj_2(), tcExamResultList.get(position - 1).getSubj_3(), tcExamResultList.get(position - 1).getSubj_4(), tcExamResultList.get(position - 1).getSubj_5(), tcExamResultList.get(position - 1).getSubj_6(), tcExamResultList.get(position - 1).getSubj_7(), tcExamResultList.get(position - 1).getSubj_8());
            String marks = CreateString(tcExamResultList.get(position).getSubj_1(), tcExamResultList.get(position).getSubj_2(), tcExamResultList.get(position).getSubj_3(), tcExamResultList.get(position).getSubj_4(), tcExamResultList.get(position).getSubj_5(), tcExamResultList.get(position).getSubj_6(), tcExamResultList.get(position).getSubj_7(), tcExamResultList.get(position).getSubj_8());
            holder.err_labelMarks.setText(Html.fromHtml(labelMarks));
            holder.err_Marks.setText(Html.fromHtml(marks));
            holder.err_labelTotal.setText(Html.fromHtml("TOTAL<br>PERCENTAGE"));
            // TOTAL is expected as "obtained/maximum", for example "450/600"; a value without a
            // slash or with non-digit parts throws here.
            String Total[] = tcExamResultList.get(position).getTOTAL().split("/");
            // With "450/600", a = 450 and b = 600.
            int a = Integer.parseInt(Total[0]), b = Integer.parseInt(Total[1]);
            // Computed in double arithmetic, 450 * 100.00 / 600.00 = 75.00 %, so a zero maximum
            // prints Infinity or NaN instead of throwing; formatting follows the default locale.
            holder.err_Total.setText(Html.fromHtml("<b>" + tcExamResultList.get(position).getTOTAL() + "<br>" + String.format("%.2f", (a * 100.00) / (b * 1.00)) + " %"));
        }

        @Override
        public int getItemCount() {
            // Half the list size, matching the pair layout that onBindViewHolder indexes.
            return tcExamResultList.size() / 2;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView err_StudentName, err_StudentRoll, err_labelMarks, err_Marks, err_labelTotal, err_Total;

            MyViewHolder(View itemView) {
                super(itemView);
                err_StudentName = itemView.findViewById(R.id.err_StudentName);
                err_StudentRoll = itemView.findViewById(R.id.err_StudentRoll);
                err_labelMarks = itemView.findViewById(R.id.err_labelMarks);
                err_Marks = itemView.findViewById(R.id.err_Marks);
                err_labelTotal = itemView.findViewById(R.id.err_labelTotal);
                err_Total = itemView.findViewById(R.id.err_Total);
            }

        }
    }


    /**
     * Joins the eight values into one HTML string, skipping any equal to "-" ignoring case and
     * separating the rest with <br>. For example ("Math", "-", "Phy", "-", "-", "-", "-", "-")
     * gives "Math<br>Phy". Only the first value has no leading separator, so if Sub1 is "-" the
     * result starts with <br>. An all-"-" input returns an empty string, and every argument must
     * be non-null because equalsIgnoreCase is called on each one.
     */
    private String CreateString(String Sub1, String Sub2, String Sub3, String Sub4, String Sub5, String Sub6, String Sub7, String Sub8) {
        String LabelOfMarks = "";
        if (!Sub1.equalsIgnoreCase("-")) {
            LabelOfMarks = LabelOfMarks + Sub1;
        }
        if (!Sub2.equalsIgnoreCase("-")) {
            LabelOfMarks = LabelOfMarks + "<br>" + Sub2;
        }
        if (!Sub3.equalsIgnoreCase("-")) {
            LabelOfMarks = LabelOfMarks + "<br>" + Sub3;
        }
        if (!Sub4.equalsIgnoreCase("-")) {
            LabelOfMarks = LabelOfMarks + "<br>" + Sub4;
        }
        if (!Sub5.equalsIgnoreCase("-")) {
            LabelOfMarks = LabelOfMarks + "<br>" + Sub5;
        }
        if (!Sub6.equalsIgnoreCase("-")) {
            LabelOfMarks = LabelOfMarks + "<br>" + Sub6;
        }
        if (!Sub7.equalsIgnoreCase("-")) {
            LabelOfMarks = LabelOfMarks + "<br>" + Sub7;
        }
        if (!Sub8.equalsIgnoreCase("-")) {
            LabelOfMarks = LabelOfMarks + "<br>" + Sub8;
        }
        return LabelOfMarks;
    }


}
