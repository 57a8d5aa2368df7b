/*
 * Shows the student's academic sessions in a list and lets the student switch the active one.
 * GetData either reuses the session list cached in the static Stored.SESSION_LIST or posts the
 * student's ID to a web service, and result() parses the JSON reply into that cache before SetData
 * builds the list. SetData marks the entry matching GetSessionColID() as selected, and tapping
 * another entry records the choice and calls SetData again so the marker moves. Any failure leads
 * to a bottom dialog whose retry button runs GetData again.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Session;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class SessionActivity extends BaseActivity implements OnResult<String> {

    /**
     * Log tag passed to showLog from every catch block in this activity.
     */
    protected String tag = "SessionActivity";
    protected RecyclerView ac_lv_Colleges;
    protected SwipeRefreshLayout ac_refresh;
    /**
     * Kept so onDestroy can cancel a request still running; it is null until FetchData runs.
     */
    protected AsyncRequest asyncRequest;

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (isValid(asyncRequest)) {
                // Cancelling on destroy stops a late reply from reaching result() and touching
                // views of a finished activity.
                asyncRequest.cancel(true);
            }
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_colleges);

            Toolbar toolbar = findViewById(R.id.ac_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Sessions</b>"));
            showBackArrow();

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.ac_collapsing);
            // A fully transparent colour hides the toolbar title while the bar is expanded, so
            // only the ac_title and ac_sub_title texts show there.
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            ac_refresh = findViewById(R.id.ac_refresh);
            // The swipe layout only shows a spinner during a fetch, so pull-to-refresh stays off
            // except while FetchData is running.
            ac_refresh.setEnabled(false);
            ac_lv_Colleges = findViewById(R.id.ac_lv_Colleges);

            hideView(findViewById(R.id.ac_imgHome));
            TextView ac_title = findViewById(R.id.ac_title);
            ac_title.setText(Html.fromHtml("Sessions"));
            TextView ac_sub_title = findViewById(R.id.ac_sub_title);
            ac_sub_title.setText(Html.fromHtml("Change academic session"));

            GetData();

        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    private void GetData() {
        try {
            // A non-empty cached list from an earlier fetch is reused as is, so the network is hit
            // only when the cache is null or empty.
            if (Stored.SESSION_LIST != null && Stored.SESSION_LIST.size() > 0) {
                SetData();
            } else {
                if (isConnectedToInternet()) {
                    FetchData();
                } else {
                    // With no connection and no cache, nothing can be shown; the dialog's retry
                    // button calls GetData again.
                    PickerDialog("Connect to internet & try again");
                }
            }
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    private void FetchData() {
        try {
            // The refresh layout is enabled just long enough to show its spinner; result() turns
            // both off again.
            ac_refresh.setEnabled(true);
            ac_refresh.setRefreshing(true);
            HashMap<String, String> data = new HashMap<>();
            data.put("StudentColID", GetStudentColID());
            String url = "https://ecampus.example/eCampus/webservices/CampusMaster.asmx/StudentSession";
            asyncRequest = new AsyncRequest(url, data, SessionActivity.this);
            // The reply arrives through result() because this activity is passed as the OnResult
            // callback.
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    private void DataNotFound() {
        try {
            // Shared fallback for every failed reply in result(), so all failures offer the same
            // retry dialog.
            PickerDialog("Data not uploaded or available");
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    /**
     * Builds a title-less dialog pinned to the bottom edge at full width, showing errorText; the
     * first button only closes it and the second closes it and retries through GetData.
     */
    private void PickerDialog(String errorText) {
        final Dialog dialog = new Dialog(SessionActivity.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        // The window is only adjusted when getWindow() gave a usable window.
        if (isValid(window)) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(errorText);

        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            dialog.dismiss();
            GetData();
        });
        dialog.show();
    }

    /**
     * Marks exactly the cached entries whose ID equals the current session ID (1 for a match, 0
     * otherwise) and then attaches a fresh adapter over the shared list, so calling it again
     * redraws every row.
     */
    private void SetData() {
        try {
            //Add default selection
            String SessionColid = GetSessionColID();
            for (int i = 0; i < Stored.SESSION_LIST.size(); i++) {
                if (SessionColid.equals(Stored.SESSION_LIST.get(i).getSessionColid())) {
                    Stored.SESSION_LIST.get(i).setIsSelected(1);
                } else {
                    Stored.SESSION_LIST.get(i).setIsSelected(0);
                }
            }

            SessionAdapter sessionAdapter = new SessionAdapter(SessionActivity.this, Stored.SESSION_LIST);
            ac_lv_Colleges.setAdapter(sessionAdapter);
            ac_lv_Colleges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            ac_lv_Colleges.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    @Override
    public void result(String result) {
        ac_refresh.setRefreshing(false);
        ac_refresh.setEnabled(false);
        if (isValid(result)) {
            // Only a reply that begins with a JSON array is parsed; any other text, such as an
            // error page, goes to DataNotFound.
            if (result.startsWith("[")) {
                Gson gson = new Gson();
                final Type listType = new TypeToken<List<Session>>() {
                }.getType();
                List<Session> list;
                try {
                    // Gson needs the TypeToken's generic type to build a List<Session> rather than
                    // a list of untyped maps.
                    list = gson.fromJson(result, listType);
                } catch (JsonParseException e) {
                    showLog(tag, e);
                    DataNotFound();
                    return;
                }
                if (isValid(list) && list.size() > 0) {
                    // Storing the parsed list in the static cache lets later visits to this screen
                    // skip the network in GetData.
                    Stored.SESSION_LIST = list;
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

    /**
     * Binds each cached session to a row showing its name, its bracketed part and a SELECTED
     * marker for the current session.
     */
    private class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.MyViewHolder> {

        Context context;
        List<Session> sessionList;

        private SessionAdapter(Context context, List<Session> exams) {
            this.context = context;
            this.sessionList = exams;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_exams, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            // The position is read from the holder rather than the position argument, matching the
            // click listener below.
            final String sessionName = sessionList.get(holder.getAdapterPosition()).getSessionName();
            // Splits the name at "(": "Alpha (Beta)" gives ["Alpha ", "Beta)"], and a name without
            // a bracket, "Alpha", becomes "Alpha()" and gives ["Alpha", ")"], so strArray always
            // has a second element.
            final String[] strArray = (sessionName.contains("(") ? sessionName : sessionName + "()").split("\\(");

            holder.txtExam.setText(Html.fromHtml("<b>" + strArray[0]));
            // Dropping the last character removes the closing bracket: "Beta)" becomes "Beta", and
            // ")" becomes an empty string.
            holder.txtExamSemester.setText(Html.fromHtml(strArray[1].substring(0, strArray[1].length() - 1)));

            if (sessionList.get(holder.getAdapterPosition()).getIsSelected() == 1) {
                holder.txtCourse.setText(Html.fromHtml("<font color=#1b5e20><b>SELECTED"));
            } else {
                holder.txtCourse.setText("");
            }

            // Taps on the row that is already selected do nothing; only an unselected row changes
            // the session.
            holder.lblExam.setOnClickListener(view -> {
                if (sessionList.get(holder.getAdapterPosition()).getIsSelected() == 0) {
                    // Passes the session ID, stream-duration ID, and the name split into the part
                    // before the bracket and the bracketed text without its closing bracket.
                    PrefSession(sessionList.get(holder.getAdapterPosition()).getSessionColid(),
                            sessionList.get(holder.getAdapterPosition()).getStreamDurationCOLID(),
                            strArray[0],
                            strArray[1].substring(0, strArray[1].length() - 1));
                    SessionClearAll();
                    UpdateSession(sessionList.get(holder.getAdapterPosition()).getSessionColid());
                    // SetData re-marks rows from GetSessionColID(), so the SELECTED marker moves
                    // only if the calls before it changed that value.
                    SetData();
                }
            });
        }

        @Override
        public int getItemCount() {
            return sessionList.size();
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
