/*
 * Shows, for one assignment, the students' submissions and lets a teacher approve or reject online
 * submissions, delete offline ones, download submitted files and record offline submissions for
 * students with none. onCreate reads the assignment id from the intent, and init fetches the list.
 * result parses it into assignmentsList, which SetData hands to the inner adapter for the
 * RecyclerView. All five server calls go through AsyncRequest with this activity as callback, so
 * each request method first stores its kind in TYPE and result branches on that value. Failures
 * open PickerDialog, whose retry button reruns the recorded action, and successful writes clear
 * the list and fetch it again.
 */
package com.QUAROVIA.Dhe.teachers;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * One activity object serves as the network callback (result) and as the click listener for the
 * three footer buttons. Row buttons get their own listeners inside the adapter.
 */
public class Tc_AssignmentStudentActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {

    private TextView tc_am_title, tc_am_sub_title;
    private RecyclerView tc_am_lv_marks;
    private TextView tc_btn_edit, tc_btn_save, tc_btn_cancel;
    private LinearLayout tc_viewButton;

    /**
     * Id of the assignment being shown, read once from the launching intent. It is sent with the
     * fetch and save requests, while row actions send each row's own assignment id.
     */
    private String AssignmentColId;
    /**
     * Holds only the most recent request, so onDestroy can cancel only that one.
     */
    private AsyncRequest asyncRequest;
    private Tc_MarksAdapter marksAdapter;
    /**
     * Backing list for the adapter, created empty in onCreate and never reassigned, so the
     * adapter's getItemCount can rely on it. Fetch results are appended with addAll, which is why
     * every refresh path clears it first.
     */
    private List<Assignments> assignmentsList;
    /**
     * Request code passed to requestPermissions when the view button needs storage access.
     */
    private final int REQUEST_WRITE_EXTERNAL_STORAGE_PDF=33;

    private String TAG = "Tc_StudentMarksActivity";
    /**
     * While true, rows with no submission mode and no file path show a selection checkbox. It is
     * set by the edit button and reset by cancel and by each successful write.
     */
    private boolean isEdit = false;
    private SwipeRefreshLayout tc_am_refresh;

    /**
     * TYPE records which request is in flight so result can interpret the reply. The other values
     * are fixed tags that are also passed to PickerDialog to pick the retry action.
     */
    private int TYPE = -1, TYPE_FETCH = 11, TYPE_ADD = 12,
            TYPE_DELETE = 14;

    /**
     * SELECTED_POSITION keeps the row index of the last approve, reject or delete, so a retry from
     * PickerDialog acts on the same row.
     */
    private int TYPE_REJECT = 15, TYPE_APPROVE = 16, SELECTED_POSITION = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending reply from reaching result after the views are gone.
        if (isValid(asyncRequest)) {
            asyncRequest.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_marks);
            Toolbar toolbar = findViewById(R.id.tc_am_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Student Assignment</b>"));
            showBackArrow();
            CollapsingToolbarLayout collapsing = findViewById(R.id.tc_am_collapsing);
            // The colour has an alpha of 00, so the collapsing toolbar's title is invisible while
            // expanded and only the toolbar title shows when collapsed.
            collapsing.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            tc_am_refresh = findViewById(R.id.tc_am_refresh);
            // The swipe layout is only used as a loading spinner. It is enabled just while a fetch
            // runs and disabled again in result, so the user cannot trigger a pull refresh.
            tc_am_refresh.setEnabled(false);
            tc_am_lv_marks = findViewById(R.id.tc_am_lv_marks);
            tc_am_title = findViewById(R.id.tc_am_title);
            tc_am_sub_title = findViewById(R.id.tc_am_sub_title);
            tc_btn_edit = findViewById(R.id.tc_btn_edit);
            tc_btn_save = findViewById(R.id.tc_btn_save);
            tc_btn_cancel = findViewById(R.id.tc_btn_cancel);
            // Save and cancel stay hidden until the edit button is pressed. The whole button bar
            // stays hidden until SetData finds a row that can still be recorded.
            hideView(tc_btn_save);
            hideView(tc_btn_cancel);
            tc_viewButton = findViewById(R.id.tc_viewButton);
            hideView(tc_viewButton);
            tc_btn_edit.setText("       UPDATE       ");
            tc_am_title.setText(Html.fromHtml("Assignments"));
            AssignmentColId = GetStringExtra("AssignmentColId", getIntent());
            assignmentsList = new ArrayList<Assignments>();
            // init must run after assignmentsList is created, because the fetch reply appends to
            // it.
            init();
            tc_btn_edit.setOnClickListener(this);
            tc_btn_save.setOnClickListener(this);
            tc_btn_cancel.setOnClickListener(this);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void init() {
        try {
            // With no connection, the error dialog's retry calls init again, which rechecks
            // connectivity before fetching.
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
            // TYPE must be set before execute so the reply is routed to the fetch branch of
            // result.
            TYPE = TYPE_FETCH;
            tc_am_refresh.setEnabled(true);
            tc_am_refresh.setRefreshing(true);
            HashMap<String, String> params = new HashMap<String, String>();
            // The fetch is scoped by assignment, the logged-in employee and the current session,
            // taken from BaseActivity helpers.
            params.put("strAssignmentColId", AssignmentColId);
            params.put("strEmpColID", GetTCEmpColId());
            params.put("strSessioncolId", GetTCSessionId());
            asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Ass_AssignmentCreate_Student_Submission_Data", params, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Sends the XML built by GET_XML for the checked students. result treats any positive integer
     * reply as success.
     */
    private void SaveData(String StudentsXml) {
        try {
            TYPE = TYPE_ADD;
            showProgress();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("strAssignmentColID", AssignmentColId);
            params.put("StudentsXml", StudentsXml);
            params.put("strEmpColId", GetTCEmpColId());
            asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Ass_AssignmentCreate_Student_Submission_Save", params, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void ApproveData(int position) {
        try {
            // The index is stored before the connectivity check so the offline retry in
            // PickerDialog can reuse it.
            SELECTED_POSITION = position;
            if (isConnectedToInternet()) {
                TYPE = TYPE_APPROVE;
                showProgress();
                HashMap<String, String> params = new HashMap<String, String>();
                // The row's own assignment id is sent here, not the AssignmentColId field,
                // together with that row's student id.
                params.put("strAssignmentColID", assignmentsList.get(position).getAssignmentColId());
                params.put("strStudentColID", assignmentsList.get(position).getStudentColId());
                params.put("strEmpColId", GetTCEmpColId());
                params.put("strSessionColId", GetTCSessionId());
                asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Ass_AssignmentCreate_Student_Submission_Approve", params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again", TYPE_APPROVE);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void RejectData(int position) {
        try {
            // Same flow as ApproveData, but it calls the disapprove service and routes the reply
            // to the TYPE_REJECT branch.
            SELECTED_POSITION = position;
            if (isConnectedToInternet()) {
                TYPE = TYPE_REJECT;
                showProgress();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("strAssignmentColID", assignmentsList.get(position).getAssignmentColId());
                params.put("strStudentColID", assignmentsList.get(position).getStudentColId());
                params.put("strEmpColId", GetTCEmpColId());
                params.put("strSessionColId", GetTCSessionId());
                asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Ass_AssignmentCreate_Student_Submission_DisApprove", params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again", TYPE_REJECT);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    private void DeleteData(int position) {

        try {
            // Reached from the Yes button of DeleteAlert and from a PickerDialog retry. The
            // position refers to the list as it stood when the row was bound or clicked.
            SELECTED_POSITION = position;
            if (isConnectedToInternet()) {
                TYPE = TYPE_DELETE;
                showProgress();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("strAssignmentColID", assignmentsList.get(position).getAssignmentColId());//assignmentColId
                params.put("strStudentColID", assignmentsList.get(position).getStudentColId());//studentId
                params.put("strEmpColId", GetTCEmpColId());
                params.put("strSessionColId", GetTCSessionId());
                asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Ass_AssignmentCreate_Student_Submission_Delete", params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again", TYPE_DELETE);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    /**
     * Opens the standard error dialog with a fixed message. The given type decides what its retry
     * button does.
     */
    private void DataNotFound(int type) {
        try {
            PickerDialog("Data not uploaded or available", type);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Bottom-anchored error sheet used for connectivity and server failures. Button 1 only closes
     * it, and button 2 closes it and repeats the action named by type. Types that match none of
     * the branches just close the dialog.
     */
    private void PickerDialog(String title, final int type) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        // The window is given full width and content height so the sheet spans the bottom of the
        // screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(title);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.de_button_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Retry of TYPE_ADD goes through VerifyData, so the XML is rebuilt from the
                // checkboxes as they are now rather than reusing the earlier string.
                if (type == TYPE_FETCH) {
                    init();
                } else if (type == TYPE_ADD) {
                    VerifyData();
                } else if (type == TYPE_APPROVE) {
                    ApproveData(SELECTED_POSITION);
                } else if (type == TYPE_REJECT) {
                    RejectData(SELECTED_POSITION);
                } else if (type == TYPE_DELETE) {
                    DeleteData(SELECTED_POSITION);
                }
            }
        });
        dialog.show();
    }

    private void SetData() {
        try {
            // An empty list leaves the screen blank. The fetch branch of result already shows
            // DataNotFound before it would call this.
            if (assignmentsList != null && assignmentsList.size() > 0) {
                // The header is taken from the first row only, so the remarks, section,
                // description and both dates are assumed to be the same across all rows of one
                // assignment.
                tc_am_sub_title.setText(Html.fromHtml(assignmentsList.get(0).getRemarks() + " (" + assignmentsList.get(0).getSectionColID() + ")<br>" + assignmentsList.get(0).getDes() + "<br><br>Assignment Date : " + assignmentsList.get(0).getAssignmentDate1() + "<br>Submission Date : " + assignmentsList.get(0).getSubmissionDate1()));
                // A new adapter is attached on every successful fetch. Later notifyDataSetChanged
                // calls in onClick and result act on this instance.
                marksAdapter = new Tc_MarksAdapter();
                tc_am_lv_marks.setBackgroundColor(getResources().getColor(R.color.cBackground));
                tc_am_lv_marks.setAdapter(marksAdapter);
                tc_am_lv_marks.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                tc_am_lv_marks.setItemAnimator(new DefaultItemAnimator());
                tc_am_lv_marks.setNestedScrollingEnabled(false);
                tc_am_lv_marks.setHasFixedSize(false);
                // The footer bar holding the edit, save and cancel buttons is shown only if some
                // student has no submission mode yet. This also ensures marksAdapter exists before
                // those buttons can be tapped.
                if (IsAddNew()) {
                    showView(tc_viewButton);
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Entry point for saving: it gathers the checked rows and, if there are any, asks for
     * confirmation in FinalVerify. Otherwise it shows an alert.
     */
    private void VerifyData() {
        try {
            List<Integer> selected = NonSelected();
            if (selected != null && selected.size() > 0) {
                FinalVerify(selected);
            } else {
                showAlert("Select checkbox to update offline assignment");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    /**
     * Returns the indices of rows whose isSelected flag is set, in list order. For example, if
     * rows 0 and 2 are checked out of 3, it returns [0, 2]. Any exception is logged and yields
     * null, which VerifyData treats like an empty selection.
     */
    private List<Integer> NonSelected() {
        try {
            List<Integer> values = new ArrayList<Integer>();
            for (int i = 0; i < assignmentsList.size(); i++) {
                if (assignmentsList.get(i).isSelected()) {
                    values.add(i);
                }
            }
            return values;
        } catch (Exception e) {
            showLog(TAG, e);
            return null;
        }
    }

    /**
     * Scans every row and returns true if at least one has a submission mode that is empty after
     * trimming. A null mode throws inside the loop, which is caught and makes the result false.
     */
    private boolean IsAddNew() {
        try {
            boolean isAdd = false;
            for (int i = 0; i < assignmentsList.size(); i++) {
                if (assignmentsList.get(i).getSubmissionMode().trim().equalsIgnoreCase("")) {
                    isAdd = true;
                }
            }
            return isAdd;
        } catch (Exception e) {
            showLog(TAG, e);
            return false;
        }
    }

    /**
     * The confirmation lists each chosen student as "n) name - roll number", numbered from 1. The
     * items get a null click listener, so they are for display only.
     */
    private void FinalVerify(final List<Integer> selected) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update offline asignment for");
        List<String> alist = new ArrayList<String>();
        for (int i = 0; i < selected.size(); i++) {
            alist.add((i + 1) + ") " + assignmentsList.get(selected.get(i)).getName() + " - " + assignmentsList.get(selected.get(i)).getRollNo());
        }
        builder.setItems(alist.toArray(new String[alist.size()]), null);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The XML is built before the connectivity check. If there is no connection, the
                // retry goes back through VerifyData instead of using this string.
                String result = GET_XML(selected);
                if (isConnectedToInternet()) {
                    SaveData(result);
                } else {
                    PickerDialog("Connect to internet & try again", TYPE_ADD);
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks before calling DeleteData for the row. The position is captured when the row's delete
     * button is clicked.
     */
    private void DeleteAlert(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Delete entry for " + assignmentsList.get(position).getName() + " (" + assignmentsList.get(position).getRollNo() + ")");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DeleteData(position);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a Root element with one StudentsDetail child per selected index. Each child carries
     * that student's id in xSID and CurrentDateString() in xSDate. For selected [0, 2], two
     * children are written, for rows 0 and 2. On any serializer error it logs and returns an empty
     * string.
     */
    private String GET_XML(List<Integer> selected) {

        try {
            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);
            xmlSerializer.startTag("", "Root");
            for (int i = 0; i < selected.size(); i++) {
                xmlSerializer.startTag("", "StudentsDetail");
                xmlSerializer.attribute("", "xSID", assignmentsList.get(selected.get(i)).getStudentColId());
                xmlSerializer.attribute("", "xSDate", CurrentDateString());
                xmlSerializer.endTag("", "StudentsDetail");
            }
            xmlSerializer.endTag("", "Root");
            // endDocument flushes the serializer into the StringWriter, so toString must come
            // after it.
            xmlSerializer.endDocument();
            return writer.toString();
        } catch (Exception e) {
            showLog(TAG, e);
            return "";
        }

    }

    /**
     * Queues the file with the system DownloadManager, which runs the transfer and shows a
     * notification when it is done. Slashes and backslashes in the title become underscores so the
     * title cannot add folders to the path. For example, "Unit 1/2" is saved as Unit 1_2.pdf under
     * Downloads/eCampus/EmployeeAssignments.
     */
    private void Download(String Title, String FileUrl) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(FileUrl));
            request.setTitle(Title);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            String fileName = String.valueOf(Title).replace('/', '_').replace('\\', '_');
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "eCampus/EmployeeAssignments/" + fileName + ".pdf");
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // enqueue returns right away, so the toast reports only that the download was queued,
            // not that it finished.
            downloadManager.enqueue(request);
            showToast("Download started");
        } catch (Exception e) {
            showLog(TAG, e);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Entering edit mode only flips isEdit and rebinds all rows. onBindViewHolder then
            // shows checkboxes on rows with no submission mode and no file path.
            case R.id.tc_btn_edit:
                hideKeyboard(tc_btn_edit);
                isEdit = true;
                marksAdapter.notifyDataSetChanged();
                hideView(tc_btn_edit);
                showView(tc_btn_save);
                showView(tc_btn_cancel);
                break;
            case R.id.tc_btn_save:
                hideKeyboard(tc_btn_save);
                VerifyData();
                break;
            // Cancel resets the screen to its loaded state. The list is cleared before
            // notifyDataSetChanged so the adapter sees zero rows, and init refetches into the
            // emptied list because the fetch appends to it.
            case R.id.tc_btn_cancel:
                hideView(tc_viewButton);
                hideKeyboard(tc_btn_cancel);
                isEdit = false;
                assignmentsList.clear();
                marksAdapter.notifyDataSetChanged();
                init();
                showView(tc_btn_edit);
                hideView(tc_btn_save);
                hideView(tc_btn_cancel);
                break;
        }
    }

    @Override
    public void result(String result) {

        // Fetch branch: the spinner is stopped and the swipe layout disabled again whatever the
        // outcome.
        if (TYPE == TYPE_FETCH) {
            tc_am_refresh.setRefreshing(false);
            tc_am_refresh.setEnabled(false);
            // Only a reply beginning with "[" is treated as a JSON array of Assignments. Any other
            // text, or malformed JSON, ends in DataNotFound with a fetch retry.
            if (isValid(result) && result.startsWith("[")) {
                List<Assignments> mData;
                try {
                    mData = new Gson().fromJson(result, new TypeToken<List<Assignments>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                    DataNotFound(TYPE_FETCH);
                    return;
                }
                if (isValid(mData) && mData.size() > 0) {
                    assignmentsList.addAll(mData);
                    SetData();
                } else {
                    DataNotFound(TYPE_FETCH);
                }
            } else {
                DataNotFound(TYPE_FETCH);
            }
        } else if (TYPE == TYPE_ADD) {
            dismissProgress();
            if (isValid(result)) {
                int value;
                try {
                    value = Integer.valueOf(result);
                } catch (NumberFormatException e) {
                    value = 0;
                }
                // On success the same reset as the cancel button runs, including the refetch, so
                // the new offline entries show up.
                if (value > 0) {
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    assignmentsList.clear();
                    marksAdapter.notifyDataSetChanged();
                    init();
                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);
                } else {
                    PickerDialog("Marks not added", TYPE_ADD);
                }
            } else {
                PickerDialog("Marks not added", TYPE_ADD);
            }
        } else if (TYPE == TYPE_DELETE) {
            dismissProgress();
            if (isValid(result)) {
                int value;
                try {
                    value = Integer.parseInt(result);
                } catch (NumberFormatException e) {
                    value = 0;
                }
                if (value > 0) {
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    assignmentsList.clear();
                    marksAdapter.notifyDataSetChanged();
                    init();
                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);
                } else {
                    PickerDialog("Delete unsuccessfull", TYPE_DELETE);
                }
            } else {
                PickerDialog("Delete unsuccessfull", TYPE_DELETE);
            }
        } else if (TYPE == TYPE_REJECT) {
            dismissProgress();
            if (isValid(result)) {
                if (result.equalsIgnoreCase("1")) {
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    assignmentsList.clear();
                    marksAdapter.notifyDataSetChanged();
                    init();
                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);
                } else {
                    PickerDialog("Assignment not rejected", TYPE_REJECT);
                }
            } else {
                PickerDialog("Assignment not rejected", TYPE_REJECT);
            }
        } else if (TYPE == TYPE_APPROVE) {
            dismissProgress();
            if (isValid(result)) {
                if (result.equalsIgnoreCase("1")) {
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    assignmentsList.clear();
                    marksAdapter.notifyDataSetChanged();
                    init();
                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);
                } else {
                    PickerDialog("Assignment not approved", TYPE_APPROVE);
                }
            } else {
                PickerDialog("Assignment not approved", TYPE_APPROVE);
            }
        }
    }

    /**
     * Binds one row per entry in assignmentsList. Each row's buttons and status depend on its
     * submission mode and IsPublished flag. Its handlers call back into the activity's request and
     * dialog methods.
     */
    private class Tc_MarksAdapter extends RecyclerView.Adapter<Tc_MarksAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_sa_name, txt_sa_roll, txt_sa_date;
            public TextView btn_sa_view, btn_sa_approve, txt_sa_status, btn_sa_delete;
            public CheckBox sa_checkSelected;

            public MyViewHolder(View view) {
                super(view);
                txt_sa_name = view.findViewById(R.id.txt_sa_name);
                txt_sa_roll = view.findViewById(R.id.txt_sa_roll);
                txt_sa_date = view.findViewById(R.id.txt_sa_date);
                txt_sa_status = view.findViewById(R.id.txt_sa_status);
                btn_sa_view = view.findViewById(R.id.btn_sa_view);
                btn_sa_approve = view.findViewById(R.id.btn_sa_approve);
                btn_sa_delete = view.findViewById(R.id.btn_sa_delete);
                sa_checkSelected = view.findViewById(R.id.sa_checkSelected);
            }
        }

        public Tc_MarksAdapter() {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tc_student_assignment_row, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // holder.getAdapterPosition() is used throughout instead of the position parameter.
            // Click handlers read it again when tapped, so they act on the row's index at that
            // moment.
            holder.txt_sa_name.setText(Html.fromHtml("<b>" + assignmentsList.get(holder.getAdapterPosition()).getName()));
            holder.txt_sa_roll.setText(Html.fromHtml("Rollno : " + assignmentsList.get(holder.getAdapterPosition()).getRollNo()));
            Assignments assignments = assignmentsList.get(holder.getAdapterPosition());
            // The view button's background is reset on every bind, since the holder may be
            // recycled from another row.
            holder.btn_sa_view.setBackgroundResource(R.drawable.btnborder_blue);
            // Both an empty mode and an empty file path mean nothing has been submitted, so all
            // action buttons and the status text are cleared. These are also the only rows that
            // can get a checkbox in edit mode.
            if (assignments.getSubmissionMode().equalsIgnoreCase("") && assignments.getFilePath().equalsIgnoreCase("")) {
                hideView(holder.btn_sa_view);
                hideView(holder.btn_sa_approve);
                hideView(holder.btn_sa_delete);
                holder.txt_sa_date.setText(Html.fromHtml(""));
                holder.txt_sa_status.setText("");
            } else {
                holder.txt_sa_date.setText(Html.fromHtml("Submit Date : " + assignments.getSubmissionDate1()));
                // The mode is trimmed before comparing, so values with extra spaces still match
                // "offline" or "online". Offline entries can only be deleted.
                if (assignments.getSubmissionMode().trim().equalsIgnoreCase("offline")) {
                    hideView(holder.btn_sa_view);
                    hideView(holder.btn_sa_approve);
                    showView(holder.btn_sa_delete);
                    holder.txt_sa_status.setText(Html.fromHtml("<b>" + assignments.getSubmissionMode().trim() + "</b>"));
                } else if (assignments.getSubmissionMode().trim().equalsIgnoreCase("online")) {
                    showView(holder.btn_sa_view);
                    showView(holder.btn_sa_approve);
                    hideView(holder.btn_sa_delete);
                    // For online entries the one approve button toggles. A published entry shows
                    // Approved with a REJECT button, and an unpublished one shows Rejected with an
                    // APPROVE button.
                    if (assignments.getIsPublished().equalsIgnoreCase("True")) {
                        holder.txt_sa_status.setText(Html.fromHtml("<b>Approved</b>"));
                        holder.btn_sa_approve.setText("     REJECT     ");
                        holder.btn_sa_approve.setBackgroundResource(R.drawable.btnborder_red);
                        holder.txt_sa_status.setTextColor(getResources().getColor(R.color.green));
                    } else if (assignments.getIsPublished().equalsIgnoreCase("False")) {
                        holder.txt_sa_status.setText(Html.fromHtml("<b>Rejected</b>"));
                        holder.txt_sa_status.setTextColor(getResources().getColor(R.color.title_2));
                        holder.btn_sa_approve.setText("   APPROVE   ");
                        holder.btn_sa_approve.setBackgroundResource(R.drawable.btnborder_green);
                    }
                }
            }

            // The old listener is removed before setChecked. Otherwise, in a recycled holder,
            // setting the state would fire the previous listener and write this row's value into
            // the selection flag.
            holder.sa_checkSelected.setOnCheckedChangeListener(null);
            holder.sa_checkSelected.setChecked(assignments.isSelected());
            holder.sa_checkSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The checkbox writes straight into the model's selected flag, which
                    // NonSelected later reads when saving.
                    assignmentsList.get(holder.getAdapterPosition()).setSelected(b);
                }
            });
            // The checkbox is shown only in edit mode and only for rows with no submission mode
            // and no file path, the same test used above for unsubmitted rows.
            if (isEdit && (assignmentsList.get(holder.getAdapterPosition()).getSubmissionMode().equalsIgnoreCase("") && assignmentsList.get(holder.getAdapterPosition()).getFilePath().equalsIgnoreCase(""))) {
                showView(holder.sa_checkSelected);
            } else {
                hideView(holder.sa_checkSelected);
            }
            holder.btn_sa_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConnectedToInternet()) {
                        // Storage permission is only requested below Android 13
                        if ((ContextCompat.checkSelfPermission(Tc_AssignmentStudentActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
                            // When permission is missing, the tap only raises the request and
                            // nothing is downloaded, so the user has to tap again after granting.
                            ActivityCompat.requestPermissions(Tc_AssignmentStudentActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PDF);
                        } else {
                            // The download URL is the fixed server folder followed by the row's
                            // file path, and the row title becomes the file name in Download.
                            String FileUrl = "http://portal.example/ecampus/Employee/Assignment/" + assignmentsList.get(holder.getAdapterPosition()).getFilePath();
                            Download(assignmentsList.get(holder.getAdapterPosition()).getTitle(), FileUrl);
                        }


                    } else {
                        showConnectionAlert();
                    }
                }
            });
            holder.btn_sa_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeleteAlert(holder.getAdapterPosition());
                }
            });
            holder.btn_sa_approve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current IsPublished value picks the call: "True" sends a reject and
                    // "False" sends an approve. Any other value does nothing.
                    if (assignmentsList.get(holder.getAdapterPosition()).getIsPublished().equalsIgnoreCase("True")) {
                        RejectData(holder.getAdapterPosition());
                    } else if (assignmentsList.get(holder.getAdapterPosition()).getIsPublished().equalsIgnoreCase("False")) {
                        ApproveData(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list directly, so clearing it and calling
            // notifyDataSetChanged empties the view until the refetch fills it.
            return assignmentsList.size();
        }

    }
}
