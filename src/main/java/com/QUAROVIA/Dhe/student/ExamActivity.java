/*
 * Shows the current student's exams as a tappable list and opens the marks screen for the chosen
 * exam. onCreate sets up the collapsing toolbar and header, then init either starts FetchData or
 * shows a retry dialog when offline. FetchData posts the session's SessionColID with this activity
 * as the OnResult callback, so result receives the response, parses a JSON array into examsList
 * and hands it to SetData, which builds the ExamAdapter. A failed, empty or non-array response
 * ends in DataNotFound's dialog, whose retry button calls init again.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Exams;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class ExamActivity extends BaseActivity implements OnResult<String> {

    /**
     * Holds only the most recent request so onDestroy can cancel it; each FetchData call replaces
     * it.
     */
    private AsyncRequest asyncRequest;
    private SwipeRefreshLayout ac_refresh;
    private RecyclerView ac_lv_Colleges;

    /**
     * Set only from a non-empty parsed response in result; SetData hands this same reference to
     * the adapter.
     */
    List<Exams> examsList;

    private String TAG = ExamActivity.class.getSimpleName();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the pending request, allowing interruption, so its work does not outlive the
        // screen that would receive the result.
        if (isValid(asyncRequest)) {
            asyncRequest.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure during setup is only logged, so a missing view leaves the screen partly
        // built instead of crashing it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_colleges);

            Toolbar toolbar = findViewById(R.id.ac_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Exams</b>"));

            showBackArrow();

            CollapsingToolbarLayout cpl = findViewById(R.id.ac_collapsing);
            // transparent title
            cpl.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            ac_refresh = findViewById(R.id.ac_refresh);
            // The refresh layout serves only as a loading indicator: it is enabled while a fetch
            // runs and disabled again in result, so the user cannot pull to refresh.
            ac_refresh.setEnabled(false);

            ac_lv_Colleges = findViewById(R.id.ac_lv_Colleges);

            // The layout's home image is not used on this screen.
            hideView(findViewById(R.id.ac_imgHome));

            TextView ac_title = findViewById(R.id.ac_title);
            TextView ac_sub_title = findViewById(R.id.ac_sub_title);
            ac_title.setText(Html.fromHtml("Exams"));
            ac_sub_title.setText(Html.fromHtml(GetStudentSession()));

            init();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void init() {
        try {
            // When offline no request is made; the dialog's retry button re-enters init, so the
            // user can try again once a connection exists.
            if (isConnectedToInternet()) {
                FetchData();
            }
            else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchData() {
        try {
            // The layout is enabled before setRefreshing so the spinner shows; result turns both
            // off when the response arrives.
            ac_refresh.setEnabled(true);
            ac_refresh.setRefreshing(true);

            HashMap<String, String> paramsMap = new HashMap<>();
            // The exam list is scoped by the stored session college id, the only parameter posted.
            paramsMap.put("SessionColID", GetSessionColID());
            asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/ExamDetail.asmx/BindExams", paramsMap, this);
            // Runs on AsyncRequest's thread pool executor; the response comes back through result
            // on this activity.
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
     * Builds an untitled dialog from dialog_error, anchored to the bottom at full width, showing
     * msg. The first button only closes it; the second closes it and calls init, which rechecks
     * connectivity and fetches again.
     */
    private void PickerDialog(String msg) {
        final Dialog pd = new Dialog(this, R.style.DialogSlideAnim);
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.setContentView(R.layout.dialog_error);
        Window window = pd.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) pd.findViewById(R.id.de_title)).setText(msg);
        pd.setCancelable(true);
        pd.findViewById(R.id.de_button_1).setOnClickListener(view -> pd.dismiss());
        pd.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            pd.dismiss();
            init();
        });
        pd.show();
    }

    private void SetData() {
        try {
            ExamAdapter adapter = new ExamAdapter(ExamActivity.this, examsList);
            ac_lv_Colleges.setAdapter(adapter);
            ac_lv_Colleges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            ac_lv_Colleges.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void result(String result) {
        // The indicator is switched off before any branch so it stops on success and on every
        // failure path.
        ac_refresh.setRefreshing(false);
        ac_refresh.setEnabled(false);
        if (isValid(result)) {
            // Only a body starting with '[' is parsed as a JSON array; any other text goes
            // straight to DataNotFound.
            if (result.startsWith("[")) {
                List<Exams> temp;
                try {
                    temp = new Gson().fromJson(result, new TypeToken<List<Exams>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                    DataNotFound();
                    return;
                }

                // An empty array counts as no data, so examsList keeps its earlier value and the
                // list is not rebuilt.
                if (isValid(temp) && temp.size() > 0) {
                    examsList = temp;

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
     * Binds each Exams entry to an inflate_exams row showing its exam name in bold and its section
     * id, and opens MarksActivity for the tapped row. It keeps its own reference to the list it is
     * given, which must be non-null before getItemCount runs.
     */
    private class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.MyViewHolder> {

        Context context;
        List<Exams> examsList;

        private ExamAdapter(Context context, List<Exams> examsList) {
            this.context = context;
            this.examsList = examsList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inflate_exams, parent, false);
            return new MyViewHolder(itemView);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout lblExam;
            TextView txtExam, txtExamSemester;

            MyViewHolder(View view) {
                super(view);
                lblExam = view.findViewById(R.id.lblExam);
                txtExam = view.findViewById(R.id.txtExam);
                txtExamSemester = view.findViewById(R.id.txtExamSemester);
            }
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.txtExam.setText(Html.fromHtml("<b>" + examsList.get(position).getExamName()));
            holder.txtExamSemester.setText(Html.fromHtml(examsList.get(position).getSectionColId()));

            // The listener captures the bound position and passes that exam's name and id as the
            // extras examname and examid, then slides the next screen in from the right.
            holder.lblExam.setOnClickListener(view -> {
                Intent intent = new Intent(ExamActivity.this, MarksActivity.class);
                intent.putExtra("examname", examsList.get(position).getExamName());
                intent.putExtra("examid", examsList.get(position).getExamColID());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            });
        }

        @Override
        public int getItemCount() {
            return examsList.size();
        }
    }
}
