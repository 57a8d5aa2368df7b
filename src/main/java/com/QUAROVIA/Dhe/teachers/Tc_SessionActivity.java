/*
 * Shows the academic sessions a teacher can switch to and marks the current one. On start, init
 * uses the cached Stored.TC_SESSION_LIST when it has entries. Otherwise it calls FetchData, which
 * runs an AsyncRequest whose text reply comes back through result(). result parses a JSON array
 * into that shared static list and calls SetData, which flags the entry matching GetTCSessionId
 * and binds SessionAdapter. Tapping an unselected row hands its id and name to PrefTCUpdateSession
 * and reruns SetData, while empty or failed replies open PickerDialog, whose retry button runs
 * init again.
 */
package com.QUAROVIA.Dhe.teachers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.QUAROVIA.Dhe.model.Tc_Session;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class Tc_SessionActivity extends BaseActivity implements OnResult<String> {

    private final String TAG = "Tc_SessionActivity";
    /**
     * Kept disabled except while a fetch runs, so it serves only as a loading spinner and never as
     * pull-to-refresh.
     */
    private SwipeRefreshLayout ac_refresh;
    private RecyclerView ac_lv_Colleges;
    /**
     * Held so onDestroy can cancel a request that is still running when the screen closes.
     */
    private AsyncRequest asyncRequest;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field stays null until FetchData has run, so it is checked before cancel is called.
        if (isValid(asyncRequest)) {
            asyncRequest.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_colleges);
            setSupportActionBar((Toolbar) findViewById(R.id.ac_toolbar));
            setTitle(Html.fromHtml("<b>Sessions</b>"));

            showBackArrow();

            CollapsingToolbarLayout ac_collapsing = findViewById(R.id.ac_collapsing);
            // Alpha 00 makes the expanded title fully transparent, so the heading shows only once
            // the toolbar collapses.
            ac_collapsing.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            ac_refresh = findViewById(R.id.ac_refresh);
            // FetchData switches this on only to show the spinner, and result switches it off
            // again.
            ac_refresh.setEnabled(false);

            ac_lv_Colleges = findViewById(R.id.ac_lv_Colleges);
            // The home image in the shared layout is hidden on this screen.
            hideView(findViewById(R.id.ac_imgHome));

            // Set Form Title
            ((TextView) findViewById(R.id.ac_title)).setText(Html.fromHtml("Sessions"));
            ((TextView) findViewById(R.id.ac_sub_title)).setText(Html.fromHtml("Change academic session"));

            // Initialize
            this.init();

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Chooses the data source. A non-empty cached list is shown at once with no network call, and
     * a null or empty cache triggers a fetch. With no connection the user gets a dialog whose
     * retry button calls init again.
     */
    private void init() {
        try {

            if (Stored.TC_SESSION_LIST != null && Stored.TC_SESSION_LIST.size() > 0) {
                SetData();
            } else {
                if (isConnectedToInternet()) {
                    FetchData();
                } else {
                    PickerDialog("Connect to internet & try again");
                }
            }

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchData() {
        try {
            // The spinner stays up until result clears it, whatever the reply turns out to be.
            ac_refresh.setEnabled(true);
            ac_refresh.setRefreshing(true);

            final String url = "https://portal.example/eCampus/webservices/Employee/session.asmx/GetSession";
            // No parameters are sent, and the reply arrives in result() because this activity is
            // passed as the OnResult callback.
            HashMap<String, String> params = new HashMap<>();
            asyncRequest = new AsyncRequest(url, params, this);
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
     * Shows msg in a full-width dialog pinned to the bottom. The first button only closes it, and
     * the second closes it and reruns init, so a retry ends in the cache, a new fetch or this
     * dialog again.
     */
    private void PickerDialog(final String msg) {
        final Dialog dialog = new Dialog(Tc_SessionActivity.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ((TextView) dialog.findViewById(R.id.de_title)).setText(msg);

        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            dialog.dismiss();
            init();
        });
        dialog.show();
    }

    /**
     * Recomputes every entry's flag from the current session id, then builds a fresh adapter over
     * the shared list. Example: if GetTCSessionId returns "5" and the list ids are "4", "5" and
     * "6", the flags become 0, 1 and 0, and entries with equal ids would all be flagged. A null id
     * makes equals throw, which the catch logs, leaving the list unbound.
     */
    private void SetData() {
        try {
            final String SessionColID = GetTCSessionId();
            for (int i = 0; i < Stored.TC_SESSION_LIST.size(); i++) {
                if (SessionColID.equals(Stored.TC_SESSION_LIST.get(i).getSessionColId())) {
                    Stored.TC_SESSION_LIST.get(i).setIsSelected(1);
                } else {
                    Stored.TC_SESSION_LIST.get(i).setIsSelected(0);
                }
            }

            // A new adapter is built on each call, so a tap that reruns SetData rebinds every row
            // with the new flags.
            SessionAdapter adapter = new SessionAdapter(Tc_SessionActivity.this, Stored.TC_SESSION_LIST);
            ac_lv_Colleges.setBackgroundColor(getResources().getColor(R.color.cBackground));
            ac_lv_Colleges.setAdapter(adapter);
            ac_lv_Colleges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            ac_lv_Colleges.setItemAnimator(new DefaultItemAnimator());

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void result(String result) {
        // The spinner is stopped first so that it clears on every outcome, including the failure
        // branches.
        ac_refresh.setRefreshing(false);
        ac_refresh.setEnabled(false);

        if (isValid(result)) {
            // Only a reply starting with "[" is treated as a JSON array; anything else, such as an
            // object or error text, goes to DataNotFound.
            if (result.startsWith("[")) {
                final Gson gson = new Gson();
                List<Tc_Session> tmp;
                try {
                    tmp = gson.fromJson(result, new TypeToken<List<Tc_Session>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                    tmp = null;
                }

                // An empty array "[]" parses to an empty list and also ends in DataNotFound, so
                // only a non-empty list replaces the cache.
                if (isValid(tmp) && tmp.size() > 0) {
                    Stored.TC_SESSION_LIST = tmp;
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
     * Binds session entries into the exam row layout, showing each name and a SELECTED tag on
     * flagged entries. It reads the list given at construction, which here is always the shared
     * static list.
     */
    private class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.MyViewHolder> {
        Context context;
        List<Tc_Session> sessionList;

        private SessionAdapter(Context context, List<Tc_Session> sessionList) {
            this.context = context;
            this.sessionList = sessionList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_exams, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int i) {
            // The reused row layout has a course line that this screen has no value for.
            holder.txtCourse.setVisibility(View.GONE);
            // The name is HTML-encoded before it is wrapped in markup, so characters such as < or
            // & show literally; String.valueOf turns a null name into the text "null".
            holder.txtExam.setText(Html.fromHtml("<b><font color=#0089b7>" + TextUtils.htmlEncode(String.valueOf(sessionList.get(holder.getAdapterPosition()).getSessionName())) + "</font>"));

            if (sessionList.get(holder.getAdapterPosition()).getIsSelected() == 1) {
                holder.txtExamSemester.setText(Html.fromHtml("<font color=#FF9800><b>SELECTED</font>"));
            } else {
                holder.txtExamSemester.setText("");
            }

            // Tapping the row that is already selected does nothing. Otherwise the row's id and
            // name go to PrefTCUpdateSession, and SetData recomputes the flags from
            // GetTCSessionId, so the SELECTED tag moves only if that call now returns the new id.
            holder.lblExam.setOnClickListener(view -> {
                if (sessionList.get(holder.getAdapterPosition()).getIsSelected() == 0) {
                    PrefTCUpdateSession(sessionList.get(holder.getAdapterPosition()).getSessionColId(), sessionList.get(holder.getAdapterPosition()).getSessionName());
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
            TextView txtExam, txtExamSemester;
            TextView txtCourse;

            MyViewHolder(@NonNull View view) {
                super(view);

                lblExam = view.findViewById(R.id.lblExam);
                txtExam = view.findViewById(R.id.txtExam);
                txtExamSemester = view.findViewById(R.id.txtExamSemester);
                txtCourse = view.findViewById(R.id.txtCourse);
            }
        }
    }

}
