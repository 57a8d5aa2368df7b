/*
 * Shows a fixed menu of five attendance actions, one for taking attendance and four reports, and
 * opens the chosen screen. init builds the HTML labels in a set order, SetData binds them, and
 * SessionAdapter maps a tapped row's position to a navigation helper. Each row's index in init
 * must therefore match its branch in onBindViewHolder. Rows 1 and 4 share one helper and differ
 * only in its boolean flag.
 */
package com.QUAROVIA.Dhe.teachers;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

public class Tc_AttendanceActivity extends BaseActivity {

    private RecyclerView ac_lv_Colleges;
    private String TAG = "Tc_AttendanceActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_colleges);
            Toolbar toolbar = findViewById(R.id.ac_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Attendance</b>"));
            showBackArrow();
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.ac_collapsing);
            // A colour with zero alpha hides the expanded title, so the text shows only in the
            // collapsed toolbar.
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            SwipeRefreshLayout s_swipeRefresh = findViewById(R.id.ac_refresh);
            // The list is static, so pull-to-refresh is switched off.
            s_swipeRefresh.setEnabled(false);
            ac_lv_Colleges = findViewById(R.id.ac_lv_Colleges);
            hideView(findViewById(R.id.ac_imgHome));
            TextView ac_title = findViewById(R.id.ac_title);
            TextView ac_sub_title = findViewById(R.id.ac_sub_title);
            ac_title.setText(Html.fromHtml("Attendance"));
            ac_sub_title.setText(Html.fromHtml("Choose the following"));
            init();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void init() {
        try {
            // Each entry is an HTML string with a blue heading and an orange caption. Its position
            // in this list picks the screen opened by the click handler.
            List<String> list = new ArrayList<>();
            list.add("<b><font color=#0089b7>STUDENT ATTENDANCE</font><br><font color=#FF9800>Create & Update</font>");
            list.add("<b><font color=#0089b7>REPORT</font><br><font color=#FF9800>Student attendance</font>");
            list.add("<b><font color=#0089b7>REPORT</font><br><font color=#FF9800>Subject wise student attendance</font>");
            list.add("<b><font color=#0089b7>REPORT</font><br><font color=#FF9800>Student attendance fine report</font>");
            list.add("<b><font color=#0089b7>REPORT</font><br><font color=#FF9800>Faculty attendance</font>");
            SetData(list);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Attaches the adapter and a vertical layout manager to the shared list view.
     */
    private void SetData(List<String> list) {
        try {
            SessionAdapter sessionAdapter = new SessionAdapter(this, list);
            ac_lv_Colleges.setBackgroundColor(getResources().getColor(R.color.cBackground));
            ac_lv_Colleges.setAdapter(sessionAdapter);
            ac_lv_Colleges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            ac_lv_Colleges.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Binds the menu labels into a reused exam-row layout; the course field is hidden and the
     * semester field is left blank.
     */
    private class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.MyViewHolder> {
        Context context;
        List<String> aList;

        private SessionAdapter(Context context, List<String> aList) {
            this.context = context;
            this.aList = aList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_exams, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.txtCourse.setVisibility(View.GONE);
            holder.txtExam.setText(Html.fromHtml(aList.get(holder.getAdapterPosition())));
            holder.txtExamSemester.setText("");
            // The whole row is clickable, and the branch is chosen by the holder's current adapter
            // position. Any position past 4 does nothing.
            holder.lblExam.setOnClickListener(view -> {
                if (holder.getAdapterPosition() == 0) {
                    tc_attendanceDailyIntent(Tc_AttendanceActivity.this);
                } else if (holder.getAdapterPosition() == 1) {
                    // The student attendance report opens with the flag set to false. The faculty
                    // report below uses the same helper with the flag set to true.
                    tc_attendanceAllReportIntent(Tc_AttendanceActivity.this, false);
                } else if (holder.getAdapterPosition() == 2) {
                    tc_attendanceSubjectReportIntent(Tc_AttendanceActivity.this);
                } else if (holder.getAdapterPosition() == 3) {
                    tc_fineReportIntent(Tc_AttendanceActivity.this);
                } else if (holder.getAdapterPosition() == 4) {
                    tc_attendanceAllReportIntent(Tc_AttendanceActivity.this, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return aList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            LinearLayout lblExam;
            TextView txtExam, txtExamSemester, txtCourse;

            MyViewHolder(View view) {
                super(view);
                lblExam = view.findViewById(R.id.lblExam);
                txtExam = view.findViewById(R.id.txtExam);
                txtExamSemester = view.findViewById(R.id.txtExamSemester);
                txtCourse = view.findViewById(R.id.txtCourse);
            }
        }
    }
}
