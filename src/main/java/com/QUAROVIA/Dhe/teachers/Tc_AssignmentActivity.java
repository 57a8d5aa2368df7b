/*
 * Shows a fixed menu of four assignment actions and opens the matching screen when one is tapped.
 * onCreate sets up the toolbar and header texts. init then builds the HTML menu labels, and
 * SetData binds them to a RecyclerView through SessionAdapter. The order of entries in init must
 * match the position checks in the click listener, because position alone chooses which screen
 * opens.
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

public class Tc_AssignmentActivity extends BaseActivity {

    private String TAG = "Tc_AssignmentActivity";

    /**
     * Design
     */
    private RecyclerView ac_lv_Colleges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_colleges);

            Toolbar toolbar = findViewById(R.id.ac_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Assignment</b>"));
            showBackArrow();

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.ac_collapsing);
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF")); // transparent

            SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.ac_refresh);
            // Refresh is turned off because the menu is built locally and there is nothing to
            // reload.
            swipeRefreshLayout.setEnabled(false);

            ac_lv_Colleges = findViewById(R.id.ac_lv_Colleges);

            hideView(findViewById(R.id.ac_imgHome));
            TextView ac_title = findViewById(R.id.ac_title);
            ac_title.setText(Html.fromHtml("Assignment"));

            TextView ac_sub_title = findViewById(R.id.ac_sub_title);
            ac_sub_title.setText(Html.fromHtml("Choose the following"));

            init();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void init() {
        try {
            // Each entry is HTML with a blue heading and an orange description. Indexes 0 to 3
            // here match the four intent helpers in the click listener in onBindViewHolder, in the
            // same order.
            List<String> menuList = new ArrayList<>();
            menuList.add("<b><font color=#0089b7>ASSIGNMENT MASTER</font><br>" +
                    "<font color=#FF9800>Create Student Assignment</font>");
            menuList.add("<b><font color=#0089b7>ASSIGNMENT MASTER</font><br>" +
                    "<font color=#FF9800>View & Delete Assignment</font>");
            menuList.add("<b><font color=#0089b7>ASSIGNMENT</font><br>" +
                    "<font color=#FF9800>Create & publish assignment</font>");
            menuList.add("<b><font color=#0089b7>ASSIGNMENT</font><br>" +
                    "<font color=#FF9800>List of assignments created</font>");

            SetData(menuList);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetData(List<String> w) {
        try {
            // The adapter keeps the given list itself, so later changes to that list would show
            // after a rebind.
            SessionAdapter menuAdapter = new SessionAdapter(this, w);
            ac_lv_Colleges.setBackgroundColor(getResources().getColor(R.color.cBackground));
            ac_lv_Colleges.setAdapter(menuAdapter);
            ac_lv_Colleges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            ac_lv_Colleges.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Binds each HTML menu string to an inflate_exams row and reuses that row's views: the course
     * line is hidden and the semester line is left empty.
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
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Rows are recycled, so the course and semester views are reset on every bind.
            holder.txtCourse.setVisibility(View.GONE);

            holder.txtExam.setText(Html.fromHtml(aList.get(holder.getAdapterPosition())));
            holder.txtExamSemester.setText("");

            // The position is read when the row is tapped, not when it is bound, so it reflects
            // the row's current place. Positions 0 to 3 call the four intent helpers in menu
            // order; any other position does nothing.
            holder.lblExam.setOnClickListener(v -> {
                if (holder.getAdapterPosition() == 0) {
                    tc_creatAssignmentIntent(Tc_AssignmentActivity.this);
                } else if (holder.getAdapterPosition() == 1) {
                    tc_viewAssignmentIntent(Tc_AssignmentActivity.this);
                } else if (holder.getAdapterPosition() == 2) {
                    tc_assignAssignmentIntent(Tc_AssignmentActivity.this);
                } else if (holder.getAdapterPosition() == 3) {
                    tc_listAssignmentIntent(Tc_AssignmentActivity.this);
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
