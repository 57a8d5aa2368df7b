/*
 * Shows a teacher, read-only, each student's attendance percentage for one subject. onCreate reads
 * the semester, stream, subject and percentage from intent extras and fills the header right away.
 * init then checks connectivity, and FetchData posts those values with the session id and campus
 * code to the subject-wise attendance report web service. result() parses a JSON array reply into
 * tcStudentMarksList. SetData then rebuilds the header with the row count and attaches the inner
 * adapter, which reads its rows from that list. Errors and empty replies open a bottom dialog
 * whose retry button goes back through init.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Student_Marks;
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
 * Silences the raw List cast in result() and the deprecated Html.fromHtml(String) and
 * getColor(int) calls.
 */
@SuppressWarnings({"rawtypes","deprecation"})
public class Tc_ReportSubjectAttendanceActivity extends BaseActivity implements OnResult<String> {

    // Tag passed to showLog by every catch block, taken from the runtime class name.
    private String TAG = Tc_ReportSubjectAttendanceActivity.this.getClass().getSimpleName();
    private SwipeRefreshLayout tc_am_refresh;
    private RecyclerView tc_am_lv_marks;
    private Tc_MarksAdapter marksAdapter;
    // Starts empty and is filled only by result(); SetData and the adapter both read it.
    private List<Tc_Student_Marks> tcStudentMarksList;
    private TextView tc_am_title, tc_am_sub_title;
    // Kept so onDestroy can cancel it; replaced on every fetch.
    private AsyncRequest asyncRequest;

    // Copied from intent extras in onCreate; some go into the request, others only into the
    // header.
    private String Semester, SemesterId, Stream, SubjectType, SubjectTypeId, CourseSubjectColId, SubjectName,
            Percentage;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still pending when the screen goes away; isValid covers the case where
        // no fetch was started.
        if (isValid(asyncRequest))
            asyncRequest.cancel(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_marks);
            Toolbar toolbar = findViewById(R.id.tc_am_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Student Attendance</b>"));
            showBackArrow();
            CollapsingToolbarLayout mCollapseLayout = findViewById(R.id.tc_am_collapsing);
            // A transparent colour hides the expanded title, so the title only shows once the
            // toolbar collapses.
            mCollapseLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            tc_am_refresh = findViewById(R.id.tc_am_refresh);
            // Pull-to-refresh is off; FetchData enables the widget only to show the loading
            // spinner.
            tc_am_refresh.setEnabled(false);
            tc_am_lv_marks = findViewById(R.id.tc_am_lv_marks);
            tc_am_title = findViewById(R.id.tc_am_title);
            tc_am_sub_title = findViewById(R.id.tc_am_sub_title);
            View tc_viewButton = findViewById(R.id.tc_viewButton);
            // This report screen hides the button row of the shared marks layout.
            hideView(tc_viewButton);

            Semester = GetStringExtra("Semester", getIntent());
            SemesterId = GetStringExtra("SemesterId", getIntent());
            Stream = GetStringExtra("Stream", getIntent());
            SubjectType = GetStringExtra("SubjectType", getIntent());
            SubjectTypeId = GetStringExtra("SubjectTypeId", getIntent());
            CourseSubjectColId = GetStringExtra("CourseSubjectColId", getIntent());
            SubjectName = GetStringExtra("SubjectName", getIntent());
            Percentage = GetStringExtra("Percentage", getIntent());

            // Must exist before init, because result() appends to it.
            tcStudentMarksList = new ArrayList<>();

            // Filled before fetching, so the subject and filter values stay visible even when the
            // fetch fails.
            tc_am_title.setText(Html.fromHtml(SubjectName));
            tc_am_sub_title.setText(Html.fromHtml(Stream + ", " + Semester + "<br>" + SubjectType
                    + "<br><br>" + " Percentage : " + Percentage));

            init();

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void init() {
        try {

            // When offline, the dialog's retry button calls init again, which rechecks
            // connectivity.
            if (isConnectedToInternet()) {
                FetchData();
            } else
                PickerDialog("Connect to internet & try again");

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchData() {
        try {
            tc_am_refresh.setEnabled(true);
            // The spinner stays on until result() stops it.
            tc_am_refresh.setRefreshing(true);

            HashMap<String, String> map = new HashMap<>();

            map.put("strSemesterColId", SemesterId);
            // The same Percentage value is sent as a filter here and shown in the header.
            map.put("strPercentage", Percentage);
            map.put("SessionColId", GetTCSessionId());
            // The SubjectTypeId extra is sent under the strIsHonour key.
            map.put("strIsHonour", SubjectTypeId);
            map.put("strCamposCode", GetTCEmpCampusCode());
            map.put("strCourseSubjectColID", CourseSubjectColId);

            asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Student_SubjectWiseReport", map, this);
            // Runs on the shared thread pool; the reply comes back to this activity's result().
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

    // Shows the title in a cancellable, full-width dialog at the bottom of the screen. The first
    // button only closes it; the second closes it and calls init to try again.
    private void PickerDialog(String title) {
        final Dialog dialog = new Dialog(Tc_ReportSubjectAttendanceActivity.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(title);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
            dialog.dismiss();
            init();
        });
        dialog.show();
    }

    private void SetData() {
        try {
            // Because of this guard an empty list does nothing; result() calls this only after
            // adding rows.
            if (tcStudentMarksList != null && tcStudentMarksList.size() > 0) {

                tc_am_title.setText(Html.fromHtml(SubjectName));
                // Repeats the header from onCreate and adds the number of rows found; a null extra
                // is printed as "null".
                tc_am_sub_title.setText(Html.fromHtml(Stream + ", " + Semester + "<br>" + SubjectType
                        + "<br><br>" + " Percentage : " + Percentage + "<br>Total found : " + tcStudentMarksList.size()));

                // The adapter reads the activity's tcStudentMarksList, not a copy.
                marksAdapter = new Tc_MarksAdapter(tcStudentMarksList);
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
    public void result(String response) {
        // Stops and disables the spinner before checking the reply, so it is turned off on every
        // path.
        tc_am_refresh.setRefreshing(false);
        tc_am_refresh.setEnabled(false);

        if (isValid(response)) {
            // Only text beginning with "[" is parsed as a JSON array; any other non-empty reply is
            // reported as no data.
            if (response.startsWith("[")) {
                List list;
                try {
                    // Each array element becomes a Tc_Student_Marks. A JsonParseException is
                    // logged and shown as the not-found dialog.
                    list = (List) new Gson().fromJson(response, new TypeToken<List<Tc_Student_Marks>>() {}.getType());
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                    DataNotFound();
                    return;
                }
                // An empty array "[]" yields an empty list and goes to the not-found dialog
                // instead of an empty screen.
                if (isValid(list) && list.size() > 0) {
                    tcStudentMarksList.addAll(list);
                    SetData();
                } else
                    DataNotFound();
            } else
                DataNotFound();
        } else
            DataNotFound();
    }

    // Renders one read-only row for each student in the activity's tcStudentMarksList. The
    // constructor argument is not kept; binding reads the outer field.
    private class Tc_MarksAdapter extends RecyclerView.Adapter<Tc_MarksAdapter.MyViewHolder> {

        private Tc_MarksAdapter(List<Tc_Student_Marks> orders) {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_student_marks_row, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Each field is read from the list at holder.getAdapterPosition().
            holder.tc_StudentName.setText(Html.fromHtml("<b>" + tcStudentMarksList.get(holder.getAdapterPosition()).getName()));
            holder.tc_StudentRoll.setText(Html.fromHtml(tcStudentMarksList.get(holder.getAdapterPosition()).getRollNo()));
            // The percentage string is shown with "%" appended, so a value of "75.5" displays as
            // "75.5%".
            holder.tc_Marks.setText(Html.fromHtml(tcStudentMarksList.get(holder.getAdapterPosition()).getPercentageString() + "%"));
            // A plain white background makes the disabled field look like a label.
            holder.tc_Marks.setBackgroundColor(getResources().getColor(R.color.white));
            // Hides the edit controls and the bottom section and disables the field, so rows
            // cannot be edited.
            hideView(holder.viewEdit);
            hideView(holder.sm_viewBottom);
            holder.tc_Marks.setEnabled(false);
        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list, which stays empty until result() fills it.
            return tcStudentMarksList.size();
        }

        /**
         * Looks up every view of the shared row layout, though binding only uses the name, roll,
         * marks, edit and bottom views.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tc_StudentName, tc_StudentRoll;
            EditText tc_Marks;
            LinearLayout viewEdit, viewMarks, sm_viewBottom;
            CheckBox checkSelected;
            Switch switchAttend;

            MyViewHolder(View view) {
                super(view);

                tc_StudentName = view.findViewById(R.id.tc_StudentName);
                tc_StudentRoll = view.findViewById(R.id.tc_StudentRoll);
                tc_Marks = view.findViewById(R.id.tc_Marks);
                viewEdit = view.findViewById(R.id.viewEdit);
                viewMarks = view.findViewById(R.id.viewMarks);
                sm_viewBottom = view.findViewById(R.id.sm_viewBottom);
                checkSelected = view.findViewById(R.id.checkSelected);
                switchAttend = view.findViewById(R.id.switchAttend);
            }
        }
    }
}
