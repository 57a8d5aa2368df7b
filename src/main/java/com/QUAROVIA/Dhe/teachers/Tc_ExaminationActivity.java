/*
 * Shows the teacher's examination menu: a fixed list of five HTML-formatted entries in a
 * RecyclerView, each of which opens another screen through an intent helper. init builds the
 * labels, SetData attaches SessionAdapter with a vertical layout, and the adapter maps the tapped
 * row's position to its destination. Because of this, the order of the labels and the position
 * branches in the click handler must stay in step.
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

public class Tc_ExaminationActivity extends BaseActivity {
    private String TAG = "Tc_ExaminationActivity";
    private RecyclerView ac_lv_Colleges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_colleges);
            Toolbar toolbar = findViewById(R.id.ac_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Examination</b>"));
            showBackArrow();
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.ac_collapsing);
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            SwipeRefreshLayout ac_refresh = findViewById(R.id.ac_refresh);
            // Pull-to-refresh is turned off because the menu is built locally and never reloaded.
            ac_refresh.setEnabled(false);
            ac_lv_Colleges = findViewById(R.id.ac_lv_Colleges);
            hideView(findViewById(R.id.ac_imgHome));
            ((TextView) findViewById(R.id.ac_title)).setText(Html.fromHtml("Examination"));
            ((TextView) findViewById(R.id.ac_sub_title)).setText(Html.fromHtml("Choose the following"));
            init();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void init() {
        try {
            List<String> menuList = new ArrayList<>();
            // Each label is HTML: a bold title and a subtitle in two colours, separated by a line
            // break, rendered by Html.fromHtml when bound. The position of a label in this list
            // decides which screen its row opens.
            menuList.add("<b><font color=#0089b7>EXAM SHEET</font><br><font color=#FF9800>Create, Update & Delete</font>");
            menuList.add("<b><font color=#0089b7>EXAM MARKS</font><br><font color=#FF9800>Add, Update & Delete</font>");
            menuList.add("<b><font color=#0089b7>REPORT</font><br><font color=#FF9800>Subject wise marks result</font>");
            menuList.add("<b><font color=#0089b7>REPORT</font><br><font color=#FF9800>Stream wise marks result</font>");
            menuList.add("<b><font color=#0089b7>REPORT</font><br><font color=#FF9800>Percentage wise marks result</font>");
            SetData(menuList);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Attaches the adapter and a vertical LinearLayoutManager. The RecyclerView shows nothing
     * until a layout manager is set.
     */
    private void SetData(List<String> sList) {
        try {
            SessionAdapter menuAdapter = new SessionAdapter(this, sList);
            ac_lv_Colleges.setBackgroundColor(getResources().getColor(R.color.cBackground));
            ac_lv_Colleges.setAdapter(menuAdapter);
            ac_lv_Colleges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            ac_lv_Colleges.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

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
            // The row layout also has course and semester lines. Here the course line is hidden
            // and the semester line is blanked, so only the label shows.
            holder.txtCourse.setVisibility(View.GONE);
            holder.txtExam.setText(Html.fromHtml(aList.get(holder.getAdapterPosition())));
            holder.txtExamSemester.setText("");
            // The position is read with getAdapterPosition at click time, so the branch follows
            // the row's current position. Rows 0 to 2 open the sheet, marks and subject report
            // screens. Rows 3 and 4 both open the result screen and differ only by the code "11"
            // or "12", which the labels pair with stream-wise and percentage-wise results.
            holder.lblExam.setOnClickListener(view -> {
                if (holder.getAdapterPosition() == 0) {
                    tc_sheetIntent(Tc_ExaminationActivity.this);
                } else if (holder.getAdapterPosition() == 1) {
                    tc_examIntent(Tc_ExaminationActivity.this);
                } else if (holder.getAdapterPosition() == 2) {
                    tc_reportIntent(Tc_ExaminationActivity.this);
                } else if (holder.getAdapterPosition() == 3) {
                    tc_examResultIntent(Tc_ExaminationActivity.this, "11");
                } else if (holder.getAdapterPosition() == 4) {
                    tc_examResultIntent(Tc_ExaminationActivity.this, "12");
                }
            });
        }

        @Override
        public int getItemCount() {
            return aList.size();
        }

        /**
         * Holds the row's views, found once when the holder is created, so binding does not search
         * the layout again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout lblExam;
            TextView txtExam;
            TextView txtExamSemester;
            TextView txtCourse;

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
