/*
 * Lists the student's attendance by subject and opens the per-subject detail screen on tap. init
 * uses Stored.ATTENDANCE_LIST when it already holds entries. Otherwise, if the device is online,
 * FetchData posts the student and session ids with "All" subject and month filters through
 * AsyncRequest, with this activity as the callback. result parses the JSON array with Gson, caches
 * it in Stored.ATTENDANCE_LIST and the static attendanceList, and binds it to the RecyclerView
 * through SetData. An invalid, non-array, unparsable or empty response shows a bottom dialog whose
 * second button runs init again.
 */
package com.QUAROVIA.Dhe.student;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Attendance;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class AttendanceActivity extends BaseActivity implements OnResult<String> {

    private String TAG = "AttendanceActivity";

    private RecyclerView ac_lv_Colleges;

    private SwipeRefreshLayout ac_refresh;

    private AsyncRequest asyncRequest;
    /**
     * Shared with AttendDetailActivity, which reads an entry by adapter position, so it must be
     * the same list the adapter shows.
     */
    public static List<Attendance> attendanceList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a pending request on destroy makes AsyncTask skip onPostExecute, so result
        // does not touch the views of a destroyed activity.
        if(isValid(asyncRequest)){
            asyncRequest.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_colleges);
            Toolbar mToolbar = findViewById(R.id.ac_toolbar);
            setSupportActionBar(mToolbar);
            setTitle(Html.fromHtml("<b>Attendance</b>"));
            showBackArrow();
            CollapsingToolbarLayout mCollapsing = findViewById(R.id.ac_collapsing);
            mCollapsing.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            ac_refresh = findViewById(R.id.ac_refresh);
            // The swipe layout only serves as a progress spinner: it is enabled while a request
            // runs and disabled again in result, so pull-to-refresh is unavailable.
            ac_refresh.setEnabled(false);
            ac_lv_Colleges = findViewById(R.id.ac_lv_Colleges);
            View ac_imgHome = findViewById(R.id.ac_imgHome);
            hideView(ac_imgHome);
            ((TextView)(findViewById(R.id.ac_title))).setText(Html.fromHtml("Attendance"));
            ((TextView)(findViewById(R.id.ac_sub_title))).setText(Html.fromHtml(GetStudentStream()));
            init();
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    private void init() {
        try{
            // Entries cached by an earlier fetch skip the network call entirely.
            if(Stored.ATTENDANCE_LIST != null && Stored.ATTENDANCE_LIST.size() > 0){
                SetData();
            }
            else {
                if(isConnectedToInternet()){
                    FetchData();
                }
                else {
                    // Offline with no cache: the dialog's second button calls init again, which
                    // re-checks the cache and the connection.
                    PickerDialog("Connect to internet & try again");
                }
            }
        }
        catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void FetchData() {
        try{
            ac_refresh.setEnabled(true);
            ac_refresh.setRefreshing(true);
            HashMap<String,String> param = new HashMap<>();
            param.put("StudentColID",GetStudentColID());
            param.put("SessionColID",GetSessionColID());
            param.put("SubjectColId","All");
            param.put("MonthColId","All");

            asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/StudentAttendance.asmx/Get_StudentAttendance_New",param,this);
            // Running on the thread pool lets this request proceed alongside other AsyncTasks
            // instead of queuing behind them on the default serial executor.
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }
        catch (Exception e){
            showLog(TAG,e);
        }

    }

    private void DataNotFound() {
        try{
            PickerDialog("Data not uploaded or available");
        }
        catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * The first button only closes the dialog; the second closes it and retries through init.
     */
    private void PickerDialog(String message) {
        final Dialog dialog = new Dialog(this,R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        // Anchored to the bottom edge at full width, with its height fitted to the content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView)(dialog.findViewById(R.id.de_title))).setText(message);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
            dialog.dismiss();
            init();
        });
        dialog.show();
    }

    private void SetData(){
        try{
            if(Stored.ATTENDANCE_LIST != null && Stored.ATTENDANCE_LIST.size() > 0){
                attendanceList  = Stored.ATTENDANCE_LIST;
                AttendanceAdapter attendanceAdapter = new AttendanceAdapter(this,attendanceList);
                ac_lv_Colleges.setAdapter(attendanceAdapter);
                ac_lv_Colleges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                ac_lv_Colleges.setItemAnimator(new DefaultItemAnimator());
            }
        }
        catch (Exception e){
            showLog(TAG,e);
        }
    }

    @Override
    public void result(String value) {
        // The spinner is stopped before any checks, so it clears on every outcome, including
        // failures.
        ac_refresh.setRefreshing(false);
        ac_refresh.setEnabled(false);
        if(isValid(value)){
            // Only a JSON array is parsed; any other text is treated as no data.
            if(value.startsWith("[")){
                List<Attendance> list;
                try{
                    list = new Gson().fromJson(value,new TypeToken<List<Attendance>>(){}.getType());
                }
                catch (JsonParseException e){
                    showLog(TAG,e);
                    DataNotFound();
                    return;
                }
                if(isValid(list) && list.size() > 0){
                    attendanceList = list;
                    // Caching the list in Stored lets later visits through init show it without
                    // refetching.
                    Stored.ATTENDANCE_LIST = list;
                    SetData();
                }
                else {
                    DataNotFound();
                }
            }
            else {
                DataNotFound();
            }
        }
        else {
            DataNotFound();
        }
    }

    /**
     * Binds one row per Attendance showing the subject name and aggregate. Tapping a row opens
     * AttendDetailActivity with the name and the row position.
     */
    private class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.MyViewHolder> {
        Context context;
        List<Attendance> attendances;

        private AttendanceAdapter(Context context, List<Attendance> attendances) {
            this.context = context;
            this.attendances = attendances;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_exams, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
            myViewHolder.txtExam.setText(Html.fromHtml("<b>"+attendances.get(i).getSubjectname()));
            // The semester text is set, but that view is hidden in the holder constructor.
            myViewHolder.txtExamSemester.setText(Html.fromHtml("Odd Semester"));
            myViewHolder.txtCourse.setText(Html.fromHtml("Aggregate " + attendances.get(i).getPerc()));
            myViewHolder.lblExam.setOnClickListener(v -> {
                Intent intent = new Intent(AttendanceActivity.this,AttendDetailActivity.class);
                intent.putExtra("subjectname",attendances.get(i).getSubjectname());
                // The position is sent as a string; AttendDetailActivity parses it back and
                // indexes attendanceList, so both screens must refer to the same list.
                intent.putExtra("pos",String.valueOf(i));
                startActivity(intent);
                AttendanceActivity.this.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            });
        }

        @Override
        public int getItemCount() {
            return attendances.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtExam;
            TextView txtCourse;
            TextView txtExamSemester;

            LinearLayout lblExam;

            MyViewHolder(View view) {
                super(view);
                lblExam = view.findViewById(R.id.lblExam);
                txtExam = view.findViewById(R.id.txtExam);
                txtCourse = view.findViewById(R.id.txtCourse);
                txtExamSemester = view.findViewById(R.id.txtExamSemester);
                txtExamSemester.setVisibility(View.GONE);
            }
        }
    }
}
