/*
 * Lets an employee pick one of their subjects, lists that subject's assignments, opens each
 * assignment file in a browser tab, and deletes assignments after a confirmation. Tapping the
 * subject button calls FetchSubject, or opens the picker directly if subjects are already loaded.
 * Picking a subject calls FetchData, and a delete goes through DeleteAlert to DeleteData. All
 * three requests report back through the single result callback. The shared TYPE field tells
 * result which request is answering, and PickerDialog's retry button uses it to choose which fetch
 * to repeat. Only the most recent AsyncRequest is kept, and onDestroy cancels it.
 */
package com.QUAROVIA.Dhe.teachers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Att_Subjects;
import com.QUAROVIA.Dhe.model.Tc_Data;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class Tc_AssignmentViewActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {
    private SwipeRefreshLayout tc_af_refresh;
    private TextView af_semester_select, tc_af_title, tc_af_sub_title;
    private RecyclerView tc_af_lv_marks;
    private AsyncRequest asyncRequest;
    private final int REQUEST_WRITE_EXTERNAL_STORAGE_PDF = 33;
    private String TAG = "Tc_AssignmentViewActivity";
    // TYPE holds the kind of request whose result is awaited
    private int TYPE = -1, TYPE_SUBJECT = 2, TYPE_DATA = 4, TYPE_DELETE = 3, SELECTED_SUBJECT_ID = -1;
    private List<Tc_Att_Subjects> subjectsList;
    private List<Tc_Data> assignmentList;
    private AlertDialog alertDialog;
    private Tc_AssignmentAdapter assignmentAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isValid(asyncRequest))
            asyncRequest.cancel(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only wires up the views; no data is requested until the subject button is tapped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_fine);

            Toolbar toolbar = findViewById(R.id.tc_af_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Employee Assignment</b>"));
            showBackArrow();

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.tc_af_collapsing);
            // A colour with zero alpha makes the title invisible while the toolbar is expanded.
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            tc_af_refresh = findViewById(R.id.tc_af_refresh);
            // Pull-to-refresh is switched off; reloading happens only by choosing a subject again.
            tc_af_refresh.setEnabled(false);

            tc_af_lv_marks = findViewById(R.id.tc_af_lv_marks);
            tc_af_title = findViewById(R.id.tc_af_title);
            tc_af_sub_title = findViewById(R.id.tc_af_sub_title);

            // The layout's stream selector is hidden, so the only filter here is the subject.
            hideView(findViewById(R.id.af_view_stream));

            TextView af_semester = findViewById(R.id.af_semester);
            af_semester_select = findViewById(R.id.af_semester_select);

            af_semester.setText(Html.fromHtml("<b>Select Subject"));
            tc_af_title.setText(Html.fromHtml("Employee Assignment"));
            tc_af_sub_title.setText(Html.fromHtml(""));

            findViewById(R.id.bt_af_semester).setOnClickListener(this);

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Loads the subjects taught by the logged-in employee in the current session; on success
     * result() opens the subject picker.
     */
    private void FetchSubject() {
        try {
            // TYPE is set before the connectivity check, so the retry button of the offline dialog
            // repeats this same fetch.
            TYPE = TYPE_SUBJECT;
            if (isConnectedToInternet()) {
                showProgress();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("EmpColId", GetTCEmpColId());
                hashMap.put("SessionColId", GetTCSessionId());
                String url = "https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Employee_Subject";
                asyncRequest = new AsyncRequest(url + "", hashMap, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Loads the assignments for the subject at SELECTED_SUBJECT_ID, sending that subject's column
     * id and the employee id.
     */
    private void FetchData() {
        try {
            TYPE = TYPE_DATA;
            if (isConnectedToInternet()) {
                showProgress();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("strCourseSubjectColID", subjectsList.get(SELECTED_SUBJECT_ID).getSubjectColid());
                hashMap.put("strEmpColID", GetTCEmpColId());
                String url = "https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Ass_AssignmentMaster_Employee_Data";
                asyncRequest = new AsyncRequest(url + "", hashMap, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Sends a delete for the assignment file at the given list position; result() handles the
     * answer under TYPE_DELETE.
     */
    private void DeleteData(int position) {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                // Unlike the two fetches, TYPE changes here only once the device is online.
                // Offline, TYPE keeps the previous request's value, so the retry button repeats
                // the last fetch and not the delete.
                TYPE = TYPE_DELETE;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("strAssignmentFileColID", assignmentList.get(position).getAssignmentFileColID());
                String url = "https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Ass_AssignmentMaster_Employee_Delete";
                asyncRequest = new AsyncRequest(url + "", hashMap, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Shared fallback for every failed subject or assignment load: empty body, a body that is not
     * a JSON array, a parse error, or an empty list.
     */
    private void DataNotFound() {
        try {
            PickerDialog("Data not uploaded or available");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Shows a bottom-aligned, full-width error sheet with the given message. The first button only
     * dismisses it.
     */
    private void PickerDialog(String msg) {
        Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(msg);
        dialog.setCancelable(true);

        dialog.findViewById(R.id.de_button_1).setOnClickListener(view -> dialog.dismiss());
        // The retry button re-runs FetchSubject or FetchData depending on TYPE. For TYPE_DELETE,
        // or when TYPE is still -1, it only closes the dialog.
        dialog.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            dialog.dismiss();
            if (TYPE == TYPE_SUBJECT) {
                FetchSubject();
            } else if (TYPE == TYPE_DATA) {
                FetchData();
            }
        });
        dialog.show();
    }

    /**
     * Builds a fresh adapter each time a non-empty assignment list arrives. The adapter reads the
     * assignmentList field directly, so it always shows whatever list that field currently holds.
     */
    private void SetData() {
        try {
            // With a null or empty list nothing is bound, and any earlier adapter stays attached.
            if (assignmentList != null && assignmentList.size() > 0) {
                assignmentAdapter = new Tc_AssignmentAdapter();
                tc_af_lv_marks.setBackgroundColor(getResources().getColor(R.color.cBackground));
                tc_af_lv_marks.setAdapter(assignmentAdapter);
                tc_af_lv_marks.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                tc_af_lv_marks.setItemAnimator(new DefaultItemAnimator());
                tc_af_lv_marks.setNestedScrollingEnabled(false);
                tc_af_lv_marks.setHasFixedSize(false);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Reuses a generic row layout and relabels its fields. txtInstallmentNo shows the title,
     * txtAmount shows the difficulty level, txtDownloadA opens the file and txtSubmitA deletes the
     * assignment.
     */
    private class Tc_AssignmentAdapter extends RecyclerView.Adapter<Tc_AssignmentAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_assignment_row, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.txtSubmitA.setText("   DELETE   ");
            holder.txtSubmitA.setBackgroundResource(R.drawable.btnborder_red);
            holder.txtDownloadA.setText("    VIEW    ");
            holder.txtDownloadA.setBackgroundResource(R.drawable.btnborder_blue);
            holder.txtCource.setText("");

            hideView(holder.txtDoe);

            // Reads the row through getAdapterPosition(), the holder's current place in the
            // adapter, rather than the position argument.
            holder.txtInstallmentNo.setText(Html.fromHtml("<b>" + assignmentList.get(holder.getAdapterPosition()).getTitle()));
            // The level code is trimmed and compared without case, so " l" shows as Low. There is
            // no branch for codes other than L, H and M.
            if (assignmentList.get(holder.getAdapterPosition()).getComplexLevel().trim().equalsIgnoreCase("L")) {
                holder.txtAmount.setText(Html.fromHtml("<font color=#6d4fbe><b>Low</b><br>Level</font>"));
            } else if (assignmentList.get(holder.getAdapterPosition()).getComplexLevel().trim().equalsIgnoreCase("H")) {
                holder.txtAmount.setText(Html.fromHtml("<font color=#6d4fbe><b>High</b><br>Level</font>"));
            } else if (assignmentList.get(holder.getAdapterPosition()).getComplexLevel().trim().equalsIgnoreCase("M")) {
                holder.txtAmount.setText(Html.fromHtml("<font color=#6d4fbe><b>Medium</b><br>Level</font>"));
            }

            // Builds the file URL from the fixed documents path plus the row's file name and opens
            // it in a Custom Tab. When offline it shows the connection alert instead.
            holder.txtDownloadA.setOnClickListener(v -> {
                if (isConnectedToInternet()) {
                    String url = "http://portal.example/ecampus/AssignmentDocs/" + assignmentList.get(holder.getAdapterPosition()).getFileName();
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(Tc_AssignmentViewActivity.this, Uri.parse(url));
                } else {
                    showConnectionAlert();
                }
            });

            // The position is read at click time, so it still points at the right row if the list
            // has shifted since binding.
            holder.txtSubmitA.setOnClickListener(view -> DeleteAlert(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return assignmentList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView txtInstallmentNo, txtCource, txtAmount, txtDoe, txtDownloadA, txtSubmitA;

            MyViewHolder(View view) {
                super(view);
                txtInstallmentNo = view.findViewById(R.id.txtInstallmentNo);
                txtCource = view.findViewById(R.id.txtCource);
                txtAmount = view.findViewById(R.id.txtAmount);
                txtDoe = view.findViewById(R.id.txtDoe);
                txtDownloadA = view.findViewById(R.id.txtDownloadA);
                txtSubmitA = view.findViewById(R.id.txtSubmitA);
            }
        }
    }

    /**
     * Asks for confirmation before deleting. Only "Yes" calls DeleteData, with the position
     * captured when the row was tapped.
     */
    private void DeleteAlert(int position) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Assignment");
        builder.setMessage("Delete assignment " + assignmentList.get(position).getTitle());
        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();
            DeleteData(position);
        });

        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void Download(String title, String url) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(title);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir("/eCampus/EmployeeAssignments/", title + ".pdf");
            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            manager.enqueue(request);
            showToast("Download started");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Shows the subject list in a dialog. The AlertDialog is created once and reused, but a new
     * choice view and adapter are set on every call, so a reloaded subjectsList is shown.
     */
    public void PrepareAlert(Context context) {
        try {
            if (alertDialog == null) {
                AlertDialog.Builder alertDialogBuild = new AlertDialog.Builder(context);
                alertDialog = alertDialogBuild.create();
            }
            View view = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alertDialog.setView(view);
            alertDialog.setCancelable(true);
            alertDialog.show();

            // The ListView is looked up only after show(), once the dialog's content view is in
            // place.
            ListView lvChoice = alertDialog.findViewById(R.id.lvChoice);
            CommonAdapter commonAdapter = new CommonAdapter(this, subjectsList);
            lvChoice.setAdapter(commonAdapter);

            // Picking a subject stores its position, shows its name, and empties the current
            // assignment list before FetchData runs, so rows of the old subject do not stay
            // visible while loading. assignmentAdapter exists whenever the list is non-empty,
            // because SetData creates it for every non-empty list.
            lvChoice.setOnItemClickListener((parent, view1, position, id) -> {
                alertDialog.dismiss();
                SELECTED_SUBJECT_ID = position;
                af_semester_select.setText(String.valueOf(subjectsList.get(position).getSubjectName()));
                if (assignmentList != null && assignmentList.size() > 0) {
                    assignmentList.clear();
                    assignmentAdapter.notifyDataSetChanged();
                }
                FetchData();
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * A plain ListView adapter over the subject list it was given. It shows each subject's name in
     * bold and uses ViewTag to avoid repeated view lookups.
     */
    private class CommonAdapter extends BaseAdapter {
        private Context context;
        private int type;
        private ViewTag viewTag;
        List<Tc_Att_Subjects> subjectsList;

        private CommonAdapter(Context context, List<Tc_Att_Subjects> subjectsList) {
            this.context = context;
            this.subjectsList = subjectsList;
        }

        @Override
        public int getCount() {
            return subjectsList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row keeps its ViewTag, so only a newly inflated row pays for
            // findViewById.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = view.findViewById(R.id.txtSubject);
                view.setTag(viewTag);
            } else {
                viewTag = (ViewTag) view.getTag();
            }

            viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + subjectsList.get(i).getSubjectName()));
            return view;
        }
    }

    /**
     * Holds the subject TextView of one picker row, stored as the row's tag.
     */
    private class ViewTag {
        private TextView txtSubjectTitle;
    }

    @Override
    public void onClick(View view) {
        // If subjects were loaded before, the picker opens at once. Otherwise FetchSubject runs,
        // and its result opens the picker.
        if (view.getId() == R.id.bt_af_semester) {
            if (subjectsList != null && subjectsList.size() > 0) {
                PrepareAlert(Tc_AssignmentViewActivity.this);
            } else {
                FetchSubject();
            }
        }
    }

    /**
     * Handles the answer to whichever request TYPE names, after closing the progress indicator.
     * Subject and assignment answers count only if the body starts with "[" and Gson turns it into
     * a non-empty list. For example, "[]" parses to an empty list and ends in DataNotFound.
     */
    @Override
    public void result(String json) {
        dismissProgress();
        if (TYPE == TYPE_SUBJECT) {
            if (isValid(json)) {
                if (json.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Tc_Att_Subjects> list;
                    try {
                        // The anonymous TypeToken subclass carries the generic element type, so
                        // Gson builds Tc_Att_Subjects objects rather than untyped maps.
                        list = gson.fromJson(json, new TypeToken<List<Tc_Att_Subjects>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        // The loaded subjects are kept for the rest of the screen's life, so later
                        // taps on the subject button skip the network.
                        subjectsList = list;
                        PrepareAlert(Tc_AssignmentViewActivity.this);
                    } else {
                        DataNotFound();
                    }
                } else {
                    DataNotFound();
                }
            } else {
                DataNotFound();
            }
        } else if (TYPE == TYPE_DATA) {
            if (isValid(json)) {
                if (json.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Tc_Data> list;
                    try {
                        list = gson.fromJson(json, new TypeToken<List<Tc_Data>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        // Replaces the field that the adapter reads, then SetData attaches a new
                        // adapter for it.
                        assignmentList = list;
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
        } else if (TYPE == TYPE_DELETE) {
            showLog("result", json);
            dismissProgress();
            if (isValid(json)) {
                // A body of exactly "1", ignoring case, means the delete succeeded. The list is
                // then emptied and reloaded for the same subject. If that subject has no
                // assignments left, the reload ends in DataNotFound and the list stays empty.
                if (json.equalsIgnoreCase("1")) {
                    assignmentList.clear();
                    assignmentAdapter.notifyDataSetChanged();
                    FetchData();
                    showToast("Assignment deleted");
                } else if (json.toLowerCase().contains("cannot be deleted")) {
                    showToast(json);
                } else {
                    PickerDialog("Assignment not Deleted");
                }
            } else {
                PickerDialog("Assignment not Deleted");
            }
        }
    }
}
