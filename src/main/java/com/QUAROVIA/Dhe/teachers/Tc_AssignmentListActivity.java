/*
 * Shows a teacher's assignments from a web service and lets the teacher publish or delete ones not
 * yet published. Each request sets the shared TYPE field first, starts an AsyncRequest with form
 * parameters, and gets its reply through result(), which branches on TYPE. A fetch reply is parsed
 * with Gson and shown by the inner adapter. A successful delete or publish empties the list and
 * fetches it again through init(). Failures and empty replies open a bottom dialog whose retry
 * button fetches again only for fetch errors.
 */
package com.QUAROVIA.Dhe.teachers;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Assignments;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that is also the callback for its own requests, so every reply, whichever request
 * produced it, arrives in result().
 */
public class Tc_AssignmentListActivity extends BaseActivity implements OnResult<String> {

    private final static String TAG = "Tc_AssignmentListActivity";
    private RecyclerView ac_lv_Colleges;
    private SwipeRefreshLayout ac_refresh;
    private AsyncRequest asyncRequest;
    private AssignmentAdapter assignmentAdapter;
    private List<Assignments> assignmentsList;
    private SimpleDateFormat dateFormat;

    /**
     * TYPE holds the kind of the last request started and stays -1 until the first one, so
     * result() ignores any reply before that. The other three are fixed tags compared against it.
     */
    private int TYPE = -1,
            TYPE_FETCH = 11,
            TYPE_DELETE = 22,
            TYPE_PUBLISH = 33;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Asks a request that is still running to stop when the screen closes, so its reply is not
        // handled by a destroyed activity.
        if (isValid(asyncRequest))
            asyncRequest.cancel(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_colleges);
            Toolbar mToolbar = findViewById(R.id.ac_toolbar);
            setSupportActionBar(mToolbar);
            setTitle(Html.fromHtml("<b>Assignments</b>"));

            showBackArrow();

            CollapsingToolbarLayout ctl = findViewById(R.id.ac_collapsing);
            // Alpha 00 makes the expanded title fully transparent, so the title only shows once
            // the toolbar collapses.
            ctl.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            ac_refresh = findViewById(R.id.ac_refresh);
            // Pull-to-refresh stays disabled except while a fetch runs, when FetchData turns it on
            // only to show the spinner.
            ac_refresh.setEnabled(false);
            ac_lv_Colleges = findViewById(R.id.ac_lv_Colleges);

            hideView(findViewById(R.id.ac_imgHome));
            ((TextView) findViewById(R.id.ac_title)).setText(Html.fromHtml("Assignments"));
            ((TextView) findViewById(R.id.ac_sub_title)).setText(Html.fromHtml(""));
            // The pattern set here is never used; FormatDateFees applies its own pattern on every
            // call.
            dateFormat = new SimpleDateFormat();
            init();

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void init() {
        try {
            // Offline starts no request and opens a dialog tagged TYPE_FETCH, whose second button
            // calls init() again to retry.
            if (isConnectedToInternet()) {
                FetchData();
            } else {
                PickerDialog("Connect to internet & try again", TYPE_FETCH);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchData() {
        try {
            // TYPE must be set before the request starts, because result() uses it to decide how
            // to read the reply.
            TYPE = TYPE_FETCH;
            ac_refresh.setEnabled(true);
            ac_refresh.setRefreshing(true);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("strEmpColID", GetTCEmpColId());
            hashMap.put("strSessionColID", GetTCSessionId());
            asyncRequest = new AsyncRequest("https://school-portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Ass_AssignmentCreate_AssignmentsPublished", hashMap, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void DeleteData(int position) {
        try {
            TYPE = TYPE_DELETE;
            showProgress();

            HashMap<String, String> hashMap = new HashMap<>();
            // The position is the row index from the adapter, so assignmentsList must still hold
            // that row when the confirmation is accepted.
            hashMap.put("strAssignmentColID", assignmentsList.get(position).getAssignmentColId());
            hashMap.put("strEmpColId", GetTCEmpColId());
            asyncRequest = new AsyncRequest("https://school-portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Ass_AssignmentCreate_Employee_Delete", hashMap, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void PublishData(int position) {
        try {
            TYPE = TYPE_PUBLISH;
            showProgress();

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("strAssignmentColID", assignmentsList.get(position).getAssignmentColId());
            // Sends the published flag as the string "1"; the server's reply is also checked
            // against "1" in result().
            hashMap.put("strIsPublished", "1");
            hashMap.put("strEmpColId", GetTCEmpColId());
            asyncRequest = new AsyncRequest("https://school-portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Ass_AssignmentCreate_Employee_Publish", hashMap, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetData() {
        try {
            // A new adapter is built on every successful fetch and holds the same list object as
            // the activity, so clearing assignmentsList later empties what the adapter shows as
            // well.
            assignmentAdapter = new AssignmentAdapter(Tc_AssignmentListActivity.this, assignmentsList);
            ac_lv_Colleges.setBackgroundColor(getResources().getColor(R.color.cBackground));
            ac_lv_Colleges.setAdapter(assignmentAdapter);
            ac_lv_Colleges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            ac_lv_Colleges.setItemAnimator(new DefaultItemAnimator());

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void PickerDialog(String message, final int type) {
        // Bottom-aligned, full-width dialog. The first button only dismisses; the second dismisses
        // and, for TYPE_FETCH only, retries the fetch, so for delete and publish errors both
        // buttons just close it.
        final Dialog dialog = new Dialog(Tc_AssignmentListActivity.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(message);

        dialog.setCancelable(true);

        dialog.findViewById(R.id.de_button_1).setOnClickListener(view -> dialog.dismiss());

        dialog.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            dialog.dismiss();
            if (type == TYPE_FETCH)
                init();
        });

        dialog.show();
    }

    /**
     * Shows the empty-data message; the type decides whether the retry button fetches again.
     */
    private void DataNotFound(int type) {
        try {
            PickerDialog("Data not uploaded or available", type);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Confirmation before delete or publish. The title and message use the row's description, and
     * Yes starts the matching request. For any other type the dialog has no title, and Yes only
     * dismisses it.
     */
    private void OptionAlert(final int type, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                Tc_AssignmentListActivity.this);
        if (type == TYPE_DELETE) {
            builder.setTitle("Delete Assignment");
            builder.setMessage("Delete " + assignmentsList.get(position).getDes());
        } else if (type == TYPE_PUBLISH) {
            builder.setTitle("Publish Assignment");
            builder.setMessage("Publish " + assignmentsList.get(position).getDes());
        }
        builder.setPositiveButton("Yes", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            if (type == TYPE_DELETE)
                DeleteData(position);
            else if (type == TYPE_PUBLISH)
                PublishData(position);
        });

        builder.setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss());

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void result(String result) {

        showLog("result", result);

        // A fetch reply stops the spinner and disables pull-to-refresh again, whatever the reply
        // holds.
        if (TYPE == TYPE_FETCH) {

            ac_refresh.setRefreshing(false);
            ac_refresh.setEnabled(false);

            if (isValid(result)) {
                // Only a reply that starts with "[" is parsed as a JSON array of assignments. Any
                // other text, for example "0", goes to the not-found dialog.
                if (result.startsWith("[")) {

                    // Parse the assignment list
                    final Gson gson = new Gson();
                    final List<Assignments> temp;
                    try {
                        temp = gson.fromJson(result, new TypeToken<List<Assignments>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound(TYPE_FETCH);
                        return;
                    }
                    // A null or empty parsed list shows the not-found dialog and leaves the list
                    // already on screen unchanged.
                    if (isValid(temp)) {
                        if (temp.size() > 0) {
                            assignmentsList = temp;
                            SetData();
                        } else {
                            DataNotFound(TYPE_FETCH);
                        }
                    } else {
                        DataNotFound(TYPE_FETCH);
                    }
                } else {
                    DataNotFound(TYPE_FETCH);
                }
            } else {
                DataNotFound(TYPE_FETCH);
            }
        } else if (TYPE == TYPE_DELETE) {
            // Closes the progress shown by DeleteData before the outcome is shown.
            dismissProgress();
            if (isValid(result)) {
                // The server signals success with the text "1", compared without regard to case.
                // On success the rows are cleared at once and the list is fetched again, so the
                // published and deleted states come from the server. If the device is offline, the
                // list stays empty and the retry dialog appears.
                if (result.equalsIgnoreCase("1")) {
                    assignmentsList.clear();
                    assignmentAdapter.notifyDataSetChanged();
                    init();
                } else {
                    PickerDialog("Assignment not Deleted", TYPE_DELETE);
                }
            } else {
                PickerDialog("Assignment not Deleted", TYPE_DELETE);
            }
        } else if (TYPE == TYPE_PUBLISH) {
            // Closes the progress shown by PublishData before the outcome is shown.
            dismissProgress();
            if (isValid(result)) {
                if (result.equalsIgnoreCase("1")) {
                    assignmentsList.clear();
                    assignmentAdapter.notifyDataSetChanged();
                    init();
                } else {
                    PickerDialog("Assignment not Published", TYPE_PUBLISH);
                }
            } else {
                PickerDialog("Assignment not Published", TYPE_PUBLISH);
            }
        }
    }

    /**
     * Binds each assignment to a row with its description, remarks and section, dates, publish
     * state and action buttons.
     */
    private class AssignmentAdapter extends RecyclerView.Adapter<AssignmentAdapter.MyViewHolder> {

        Context context;
        List<Assignments> assignmentsList;

        private AssignmentAdapter(Context context, List<Assignments> assignmentsList) {

            this.context = context;
            this.assignmentsList = assignmentsList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_assignment_row, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // The first line shows the bold description; the second shows the remarks followed by
            // the section id in parentheses.
            holder.txtInstallmentNo.setText(Html.fromHtml("<b>"+assignmentsList.get(position).getDes()));
            holder.txtCource.setText(Html.fromHtml(assignmentsList.get(position).getRemarks() + " (" + assignmentsList.get(position).getSectionColID() + ")"));
            try {
                // Both dates are expected as dd/MM/yyyy and shown as dd MMM yyyy with month names
                // in the default locale. If either fails to parse, the exception is ignored and
                // txtDoe keeps whatever text the reused row already had.
                holder.txtDoe.setText(Html.fromHtml("Assignment Date : " + FormatDateFees(assignmentsList.get(position).getAssignmentDate1(), 2) + "<br>Submission Date : " + FormatDateFees(assignmentsList.get(position).getSubmissionDate1(), 2) + "<br>"));
            } catch (ParseException e) {
            }

            // IsPublished is compared as text. "True" shows a green Published label and one button
            // that opens the submission list, with Delete hidden. "False" shows Delete and
            // Publish. Any other value matches neither branch, and the row keeps its earlier
            // labels.
            if (assignmentsList.get(position).getIsPublished().equalsIgnoreCase("True")) {
                holder.txtAmount.setText(Html.fromHtml("<b>Published"));
                holder.txtAmount.setTextColor(getResources().getColor(R.color.green));

                holder.txtDownloadA.setText("View Submission List");
                holder.txtDownloadA.setBackgroundResource(R.drawable.btnborder_blue);
                hideView(holder.txtSubmitA);

            } else if (assignmentsList.get(position).getIsPublished().equalsIgnoreCase("False")) {
                holder.txtAmount.setText(Html.fromHtml("<b>Not Published</b>"));
                holder.txtAmount.setTextColor(getResources().getColor(R.color.title_2));

                holder.txtSubmitA.setText("Delete");
                holder.txtDownloadA.setText("Publish");
                holder.txtSubmitA.setBackgroundResource(R.drawable.btnborder_red);
                holder.txtDownloadA.setBackgroundResource(R.drawable.btnborder_blue);
                showView(holder.txtSubmitA);
            }

            // The flag is checked again on click. For a published row the button opens the
            // submission list for that assignment's id; for an unpublished row it asks to confirm
            // publishing. The position is the one captured when the row was bound.
            holder.txtDownloadA.setOnClickListener(view -> {
                if (assignmentsList.get(position).getIsPublished().equalsIgnoreCase("True")) {
                    tc_studentAssignmentIntent(Tc_AssignmentListActivity.this, assignmentsList.get(position).getAssignmentColId());
                } else if (assignmentsList.get(position).getIsPublished().equalsIgnoreCase("False")) {
                    OptionAlert(TYPE_PUBLISH, position);
                }
            });

            // Delete is hidden on published rows, so this confirmation is reached only from
            // unpublished ones.
            holder.txtSubmitA.setOnClickListener(view -> OptionAlert(TYPE_DELETE, position));
        }

        @Override
        public int getItemCount() {
            // Counts the list shared with the activity, so after clear() and
            // notifyDataSetChanged() the list shows no rows.
            return assignmentsList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * txtSubmitA is the Delete button and txtDownloadA is the Publish or View Submission
             * List button, as set in onBindViewHolder.
             */
            TextView txtInstallmentNo, txtCource, txtAmount, txtDoe, txtSubmitA, txtDownloadA;

            MyViewHolder(View v) {
                super(v);

                // Assignment row
                txtInstallmentNo = v.findViewById(R.id.txtInstallmentNo);
                txtCource = v.findViewById(R.id.txtCource);
                txtAmount = v.findViewById(R.id.txtAmount);
                txtDoe = v.findViewById(R.id.txtDoe);
                txtDownloadA = v.findViewById(R.id.txtDownloadA);
                txtSubmitA = v.findViewById(R.id.txtSubmitA);
            }
        }
    }

    /**
     * Null gives an empty string. Otherwise the text is parsed as dd/MM/yyyy and a ParseException
     * is thrown if it does not match. Type 1 gives the day and short month, then "<br>", then the
     * year, on two lines. Type 2 gives one line, dd MMM yyyy. Any other type gives an empty
     * string. The shared dateFormat is changed on every call, so calls must not overlap.
     */
    private String FormatDateFees(String dateStr, int type) throws ParseException {

        if (dateStr == null) {
            return "";
        }

        // The parse pattern is set again on every call because the format branches leave a
        // different pattern on the shared formatter.
        dateFormat.applyPattern("dd/MM/yyyy");
        Date date = dateFormat.parse(dateStr);
        if (type == 1) {
            dateFormat.applyPattern("dd MMM");
            String day = dateFormat.format(date);
            dateFormat.applyPattern("yyyy");
            String year = dateFormat.format(date);

            return (day + "<br>" + year);
        } else if (type == 2) {
            dateFormat.applyPattern("dd MMM yyyy");
            return dateFormat.format(date);
        }

        return "";
    }
}
