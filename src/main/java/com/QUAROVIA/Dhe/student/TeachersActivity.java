/*
 * Lists the teachers of one subject, chosen by the "subjectId" extra of the opening intent. init
 * fetches only when online and otherwise shows a retry dialog. FetchData posts the subject,
 * session and stream-duration IDs to a web service, and result() parses the JSON array reply into
 * teachersList. SetData then shows the list and a count in the subtitle. Nothing is cached between
 * visits, so every open and every retry makes a new request.
 */
package com.QUAROVIA.Dhe.student;

import android.app.Dialog;
import android.content.Context;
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
import com.QUAROVIA.Dhe.model.Teachers;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class TeachersActivity extends BaseActivity implements OnResult<String> {

    private String TAG = TeachersActivity.class.getSimpleName();
    private RecyclerView ac_lv_Colleges;
    private SwipeRefreshLayout ac_refresh;
    /**
     * Kept so onDestroy can cancel a request still in flight; it stays null when the device was
     * offline.
     */
    private AsyncRequest asyncRequest;
    /**
     * Filled only by result() after a non-empty parse; SetData reads it, so it must be set before
     * SetData runs.
     */
    List<Teachers> teachersList;
    /**
     * Sent as SubjectColId; it holds whatever GetStringExtra returns for the "subjectId" extra.
     */
    private String subjectId = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isValid(asyncRequest)) {
            // Cancelling stops a reply from arriving in result() after the activity and its views
            // are gone.
            asyncRequest.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_colleges);

            Toolbar toolbar = findViewById(R.id.ac_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>FACULTY</b>"));
            showBackArrow();

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.ac_collapsing);
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            ac_refresh = findViewById(R.id.ac_refresh);
            // Pull-to-refresh stays off; the layout is enabled only so FetchData can show its
            // spinner.
            ac_refresh.setEnabled(false);
            ac_lv_Colleges = findViewById(R.id.ac_lv_Colleges);

            hideView(findViewById(R.id.ac_imgHome));
            TextView as_title = findViewById(R.id.ac_title);
            as_title.setText(Html.fromHtml("FACULTY"));
            TextView as_sub_title = findViewById(R.id.ac_sub_title);
            // Left empty until SetData replaces it with the teacher count.
            as_sub_title.setText(Html.fromHtml(""));

            subjectId = GetStringExtra("subjectId", getIntent());

            init();

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void init() {
        try {
            // Retry from PickerDialog re-enters here, so each retry checks the connection again
            // before fetching.
            if (isConnectedToInternet()) {
                FetchData();
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchData() {
        try {
            ac_refresh.setEnabled(true);
            ac_refresh.setRefreshing(true);
            HashMap<String, String> data = new HashMap<>();
            data.put("SubjectColId", subjectId);
            data.put("SessionID", GetSessionColID());
            // The session and stream-duration IDs come from the student's current settings, so the
            // teacher list follows the active session.
            data.put("StreamDurationCOLID", GetStreamDurationColID());
            String url = "https://ecampus.example/eCampus/webservices/StudentAssignment.asmx/SubjectwiseTeacher";
            asyncRequest = new AsyncRequest(url, data, TeachersActivity.this);
            // The reply arrives through result() because this activity is the OnResult callback.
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

    /**
     * Builds a title-less, full-width dialog at the bottom edge showing errorText; the first
     * button closes it, and the second closes it and calls init to try again.
     */
    private void PickerDialog(String errorText) {
        final Dialog dialog = new Dialog(TeachersActivity.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(errorText);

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
            // A new adapter is attached on every successful reply, replacing whatever list was
            // shown before.
            TeachersAdapter teachersAdapter = new TeachersAdapter(TeachersActivity.this, teachersList);
            ac_lv_Colleges.setAdapter(teachersAdapter);
            ac_lv_Colleges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            ac_lv_Colleges.setItemAnimator(new DefaultItemAnimator());

            TextView as_sub_title = findViewById(R.id.ac_sub_title);
            // The count comes straight from the list size, for example 3 entries give "3
            // Teacher(s) for this subject".
            as_sub_title.setText(teachersList.size() + " Teacher(s) for this subject");

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void result(String result) {
        ac_refresh.setRefreshing(false);
        ac_refresh.setEnabled(false);
        if (isValid(result)) {
            // Only a reply starting with a JSON array is parsed; any other text goes to
            // DataNotFound.
            if (result.startsWith("[")) {
                Gson gson = new Gson();
                // The TypeToken gives Gson the generic List<Teachers> type so each element becomes
                // a Teachers object.
                final Type listType = new TypeToken<List<Teachers>>() {
                }.getType();
                List<Teachers> list;
                try {
                    list = gson.fromJson(result, listType);
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                    DataNotFound();
                    return;
                }
                // An empty array counts as no data, so teachersList is never replaced by an empty
                // list.
                if (isValid(list) && list.size() > 0) {
                    teachersList = list;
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

    private class TeachersAdapter extends RecyclerView.Adapter<TeachersAdapter.MyViewHolder> {

        Context context;
        List<Teachers> teachers;

        private TeachersAdapter(Context context, List<Teachers> exams) {
            this.context = context;
            this.teachers = exams;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_teachers_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // The name and stream name go through Html.fromHtml, so the name is bold with the
            // stream name on the next line, and any markup inside these values is rendered too.
            holder.txtTeacherName.setText(Html.fromHtml("<b> " + teachers.get(position).getName() + "</b><br>" + teachers.get(position).getStreamName()));
            holder.txtTeacherInfo.setText(Html.fromHtml(teachers.get(position).getSubject()));
        }

        @Override
        public int getItemCount() {
            return teachers.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtTeacherName, txtTeacherInfo;

            MyViewHolder(View view) {
                super(view);
                txtTeacherName = view.findViewById(R.id.txtTeacherName);
                txtTeacherInfo = view.findViewById(R.id.txtTeacherInfo);
            }
        }
    }
}
