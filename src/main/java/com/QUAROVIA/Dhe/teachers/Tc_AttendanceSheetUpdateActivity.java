/*
 * Shows the lecture totals of one month's attendance sheet for a subject and semester, one row per
 * stream and section, and lets a teacher add a total for rows without a sheet or change the total
 * of an existing sheet. onCreate reads the selection from the intent and calls init, which fetches
 * rows into lecturesList; result then fills the RecyclerView through Tc_MarksAdapter. Adding goes
 * VerifyData, IsSelectedOk, FinalVerify, then SaveData; updating goes UpdateDialog, then
 * UpdateData. Each success clears the list and fetches it again. The TYPE field records which
 * request was started last, so result, the single callback for all three requests, knows how to
 * read the body; PickerDialog uses the same codes to pick its retry action.
 */
package com.QUAROVIA.Dhe.teachers;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Attendance_Sheet;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the callback for every AsyncRequest it starts and as the click listener for the edit,
 * save and cancel buttons.
 */
public class Tc_AttendanceSheetUpdateActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {

    private String TAG = Tc_AttendanceSheetUpdateActivity.class.getSimpleName();

    private SwipeRefreshLayout tc_am_refresh;
    private RecyclerView tc_am_lv_marks;
    private TextView tc_am_title;
    private TextView tc_am_sub_title;
    private TextView tc_btn_edit;
    private TextView tc_btn_save;
    private TextView tc_btn_cancel;

    private LinearLayout tc_viewButton;

    /**
     * A new adapter is built by SetData after each fetch that returns rows; onClick and result
     * call notifyDataSetChanged on it.
     */
    private Tc_MarksAdapter mAdapter;
    /**
     * Rows shown by the adapter. The checkboxes and count fields write selection and typed totals
     * straight into these objects, so VerifyData reads the user's edits from here rather than from
     * the views.
     */
    private List<Tc_Attendance_Sheet> lecturesList;

    /**
     * Holds only the most recently started request, which onDestroy cancels.
     */
    private AsyncRequest mRequest;
    /**
     * Read by onBindViewHolder: only while true do rows that still need lectures get an enabled
     * count field.
     */
    private boolean isEdit = false;
    /**
     * Kept by UpdateData together with lastUpdateLecture so the retry button in PickerDialog can
     * resend the same update.
     */
    private String lastUpdateColId;
    private String lastUpdateLecture;

    /**
     * Filled once in onCreate from intent extras; used in the subtitle and sent as request
     * parameters.
     */
    private String MonthName;
    private String MonthId;
    private String Semester;
    private String SemesterId;
    private String SubjectName;
    private String SubjectColId;
    private String SubjectType;
    private String SubjectTypeId;

    /**
     * Set at the start of FetchData, SaveData and UpdateData; result branches on it to decide how
     * to read the response.
     */
    private int TYPE = -1;
    /**
     * These codes are also passed to PickerDialog and DataNotFound to choose what the retry button
     * runs.
     */
    private int TYPE_FETCH = 11;
    private int TYPE_ADD = 12;
    private int TYPE_UPDATE = 13;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still running when the screen goes away, since its result handler
        // works on this activity's views.
        if (isValid(mRequest)) {
            mRequest.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_marks);
            Toolbar toolbar = findViewById(R.id.tc_am_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>" + "Stream Lectures" + "</b>"));
            showBackArrow();
            CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.tc_am_collapsing);
            // Alpha 00 makes the expanded title fully transparent, so the title appears only once
            // the toolbar collapses.
            collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            tc_am_refresh = findViewById(R.id.tc_am_refresh);
            // The refresh layout serves only as a progress spinner: FetchData enables it and
            // result disables it again, so pulling down never starts a load.
            tc_am_refresh.setEnabled(false);
            tc_am_lv_marks = findViewById(R.id.tc_am_lv_marks);
            tc_am_title = findViewById(R.id.tc_am_title);
            tc_am_sub_title = findViewById(R.id.tc_am_sub_title);
            tc_btn_edit = findViewById(R.id.tc_btn_edit);
            // The edit button is relabelled for adding lectures; save and cancel stay hidden until
            // it is pressed.
            tc_btn_edit.setText("Add Lectures");
            tc_btn_save = findViewById(R.id.tc_btn_save);
            tc_btn_cancel = findViewById(R.id.tc_btn_cancel);

            hideView(tc_btn_save);
            hideView(tc_btn_cancel);

            tc_viewButton = findViewById(R.id.tc_viewButton);
            // The button bar stays hidden until SetData finds at least one row that still needs
            // lectures.
            hideView(tc_viewButton);

            MonthName = GetStringExtra("MonthName", getIntent());
            MonthId = GetStringExtra("MonthId", getIntent());
            SubjectType = GetStringExtra("SubjectType", getIntent());
            SubjectTypeId = GetStringExtra("SubjectTypeId", getIntent());
            Semester = GetStringExtra("Semester", getIntent());
            SemesterId = GetStringExtra("SemesterId", getIntent());
            SubjectName = GetStringExtra("SubjectName", getIntent());
            SubjectColId = GetStringExtra("SubjectColId", getIntent());

            tc_am_title.setText(Html.fromHtml("Stream Lectures"));
            // The subtitle puts the subject name, the subject type with the semester, and the
            // month on separate lines.
            tc_am_sub_title.setText(Html.fromHtml("<br>" + SubjectName + "<br>" + SubjectType
                    + ", " + Semester + "<br><br>Month : " + MonthName));

            // The list must exist before init, because result appends fetched rows to it.
            lecturesList = new ArrayList<>();
            init();

            tc_btn_edit.setOnClickListener(this);
            tc_btn_save.setOnClickListener(this);
            tc_btn_cancel.setOnClickListener(this);

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    /**
     * Entry point for every load: fetches when online, otherwise shows a dialog whose retry button
     * calls init again.
     */
    private void init() {
        try {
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
        // Sends the teacher's employee and session ids from the base class with the subject,
        // month, type and semester ids from the intent; the body reaches result under TYPE_FETCH.
        try {
            TYPE = TYPE_FETCH;
            // The layout must be enabled before setRefreshing can show the spinner.
            tc_am_refresh.setEnabled(true);
            tc_am_refresh.setRefreshing(true);
            HashMap<String, String> param = new HashMap<>();
            param.put("EmpColId", GetTCEmpColId());
            param.put("SubjectColId", SubjectColId);
            param.put("MonthColId", MonthId);
            param.put("Ishonour", SubjectTypeId);
            param.put("SessionColId", GetTCSessionId());
            param.put("SemesterColId", SemesterId);
            mRequest = new AsyncRequest("https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_getdata", param, this);
            mRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SaveData(Integer position) {
        // Creates a sheet for one row from its course subject id, section id and typed total, plus
        // month, type, semester, session and campus; position comes from VerifyData, which has
        // already checked that row's total.
        try {
            TYPE = TYPE_ADD;
            showProgress();
            HashMap<String, String> param = new HashMap<>();
            param.put("strEmpColId", GetTCEmpColId());
            param.put("strCourseSubjectColID", lecturesList.get(position).getCourseSubjectColID());
            param.put("MonthColId", MonthId);
            param.put("Ishonour", SubjectTypeId);
            param.put("SessionColId", GetTCSessionId());
            param.put("SemesterColId", SemesterId);
            param.put("strSectionColid", lecturesList.get(position).getSectionColID());
            param.put("NoLecture", lecturesList.get(position).getTotalLecture());
            param.put("strCampusCode", GetTCEmpCampusCode());
            mRequest = new AsyncRequest("https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Sheet_Save", param, this);
            mRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void UpdateData(String AttendenceColId, String Lecture) {
        // Changes the total of an existing sheet, which the service identifies by the attendance
        // id alone.
        try {
            TYPE = TYPE_UPDATE;
            // Stored before sending so that a failed update can be resent unchanged from
            // PickerDialog.
            lastUpdateColId = AttendenceColId;
            lastUpdateLecture = Lecture;
            showProgress();
            HashMap<String, String> param = new HashMap<>();
            param.put("strAttendenceColID", AttendenceColId);
            param.put("NoLecture", Lecture);
            mRequest = new AsyncRequest("https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Sheet_Update", param, this);
            mRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void DataNotFound(int type) {
        try {
            // Gives the user a retry of the action named by type, which for a load means init.
            PickerDialog("Data not uploaded or available", type);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    // The retry button repeats the action that matches the given type
    private void PickerDialog(String msg, int type) {
        // A full-width dialog anchored to the bottom of the screen; its first button only closes
        // it.
        final Dialog dialog = new Dialog(Tc_AttendanceSheetUpdateActivity.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvTitle = dialog.findViewById(R.id.de_title);
        tvTitle.setText(msg);
        dialog.setCancelable(true);

        dialog.findViewById(R.id.de_button_1).setOnClickListener(v -> dialog.dismiss());

        // TYPE_ADD retries through VerifyData rather than SaveData, so the selection and typed
        // total are checked again; TYPE_UPDATE resends the values stored by UpdateData.
        dialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
            dialog.dismiss();
            if (type == TYPE_FETCH) {
                init();
            } else if (type == TYPE_ADD) {
                VerifyData();
            } else if (type == TYPE_UPDATE) {
                UpdateData(lastUpdateColId, lastUpdateLecture);
            }
        });

        dialog.show();
    }

    private void SetData() {
        // Called only after a fetch has added rows; the adapter reads lecturesList directly, so
        // nothing is copied into it.
        try {
            if (lecturesList != null && lecturesList.size() > 0){
                mAdapter = new Tc_MarksAdapter();
                tc_am_lv_marks.setBackgroundColor(getResources().getColor(R.color.cBackground));
                tc_am_lv_marks.setAdapter(mAdapter);
                tc_am_lv_marks.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                tc_am_lv_marks.setItemAnimator(new DefaultItemAnimator());
                tc_am_lv_marks.setNestedScrollingEnabled(false);
                tc_am_lv_marks.setHasFixedSize(false);

                // The add bar appears only if some row has total "0", an empty month id or an
                // empty attendance id, the same test the adapter uses to make a row editable.
                if (IsAddNew()){
                    showView(tc_viewButton);
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void VerifyData() {
        // Exactly one checked row is accepted. For example, if only row 2 is checked and its total
        // is blank, IsSelectedOk returns "2:1", which splits into "2" and "1" and names row 2's
        // stream and section in the alert; with a valid total it returns "-1" and FinalVerify asks
        // for confirmation.
        try {
            List<Integer> rows = NonSelected();
            if (rows != null && rows.size() > 0){
                if (rows.size() > 1){
                    showAlert("Select only one checkbox to update");
                } else {
                    String c = IsSelectedOk(rows);
                    if (c.equalsIgnoreCase("-1")){
                        FinalVerify(rows.get(0));
                    } else {
                        String str[] = c.split(":");
                        if (str[1].equalsIgnoreCase("1")){
                            showAlert("Add Total Lectures for " + lecturesList.get(Integer.parseInt(str[0])).getStreamName() +
                                    " ( Section : " + lecturesList.get(Integer.parseInt(str[0])).getSectionName() + ")");
                        }else if (str[1].equalsIgnoreCase("2")){
                            showAlert("Total Lectures for " + lecturesList.get(Integer.parseInt(str[0])).getStreamName() +
                                    " ( Section : " + lecturesList.get(Integer.parseInt(str[0])).getSectionName() + ") " +
                                    "should be greater than Zero(0)");
                        }
                    }
                }
            } else {
                showAlert("Select checkbox, then add Lectures");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private List<Integer> NonSelected() {
        // Collects, in list order, the indices of rows whose isSelected is true; an empty result
        // means nothing is checked.
        try {
            List<Integer> addItems = new ArrayList<>();
            for (int i = 0; i < lecturesList.size(); i++) {
                if (lecturesList.get(i).isSelected()){
                    addItems.add(i);
                }
            }
            return addItems;
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return null;
    }

    private boolean IsAddNew() {
        // Scans every row; one row with total "0", an empty month id or an empty attendance id is
        // enough to return true.
        try {
            boolean addNew = false;
            for (int i = 0; i < lecturesList.size(); i++) {
                if (lecturesList.get(i).getTotalLecture().equalsIgnoreCase("0")
                || lecturesList.get(i).getMonthColID().equalsIgnoreCase("")
                || lecturesList.get(i).getAttendenceColID().equalsIgnoreCase("")){
                    addNew = true;
                }
            }
            return addNew;
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return false;
    }

    // Returns "-1" when all selected rows are valid, otherwise "row:1" (empty) or "row:2" (not a positive number)
    private String IsSelectedOk(List<Integer> rows) {
        // Stops at the first failing row, so only one problem is reported at a time.
        try {
            for (int i = 0; i < rows.size(); i++) {
                if (lecturesList.get(rows.get(i)).isSelected()){
                    if (lecturesList.get(rows.get(i)).getTotalLecture().equalsIgnoreCase("")){
                        return rows.get(i) + ":1";
                    }else if (parseLectures(lecturesList.get(rows.get(i)).getTotalLecture().toString()) <= 0){
                        return rows.get(i) + ":2";
                    }
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "-1";
    }

    private int parseLectures(String value) {
        // Maps any text that Integer.parseInt rejects to 0, so callers can handle unparsable input
        // with the same check they use for zero and negatives.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void FinalVerify(Integer position) {
        // Shows the checked row's stream, section and total for confirmation; on Yes it saves when
        // online, otherwise it offers a retry that goes back through VerifyData.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Tc_AttendanceSheetUpdateActivity.this);
        alertDialog.setTitle("Update the following");

        List<String> newItems = new ArrayList<>();
        newItems.add(lecturesList.get(position).getStreamName() +
                "\nSection : " + lecturesList.get(position).getSectionName() +
                "\n\nTotal Lectures : " + lecturesList.get(position).getTotalLecture());

        // With a null listener the single item is only a label, and tapping it does nothing.
        alertDialog.setItems(newItems.toArray(new String[newItems.size()]), null);

        alertDialog.setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();
            if (isConnectedToInternet()){
                SaveData(position);
            }else {
                PickerDialog("Connect to internet & try again", TYPE_ADD);
            }
        });
        alertDialog.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        alertDialog.create().show();
    }

    private void OptionAlert(int position) {
        // Offers either editing the row's total through UpdateDialog or opening the student
        // attendance screen with the row's ids, month, total and names.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Tc_AttendanceSheetUpdateActivity.this);
        alertDialog.setTitle("Choose Option");

        List<String> newItems = new ArrayList<>();
        newItems.add("Update Lectures");
        newItems.add("View Student Attendance");

        // which is the tapped item's index, so 0 and 1 follow the order in which the two items
        // were added.
        alertDialog.setItems(newItems.toArray(new String[newItems.size()]), (dialog, which) -> {
            if (which == 0){
                UpdateDialog(position);
            } else if (which == 1) {
                tc_studentAttendanceIntent(Tc_AttendanceSheetUpdateActivity.this, lecturesList.get(position).getAttendenceColID(),
                        lecturesList.get(position).getCourseSubjectColID(), lecturesList.get(position).getSectionColID(),
                        MonthName, lecturesList.get(position).getTotalLecture(), lecturesList.get(position).getStreamName(),
                        lecturesList.get(position).getSectionName(), SubjectName);
            }
        });
        alertDialog.create().show();
    }

    private void UpdateDialog(int position) {
        // Reuses the list row layout as the dialog body, hiding its button bar, checkbox and
        // switch so only the stream, section and count field remain.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Tc_AttendanceSheetUpdateActivity.this);
        alertDialog.setTitle("Update Lectures?");

        LayoutInflater inflater = LayoutInflater.from(Tc_AttendanceSheetUpdateActivity.this);
        View dialogView = inflater.inflate(R.layout.tc_student_marks_row, null, false);
        alertDialog.setView(dialogView);

        dialogView.findViewById(R.id.sm_viewBottom).setVisibility(View.GONE);
        dialogView.findViewById(R.id.checkSelected).setVisibility(View.GONE);
        TextView tcStudentName = dialogView.findViewById(R.id.tc_StudentName);
        TextView tcStudentRoll = dialogView.findViewById(R.id.tc_StudentRoll);
        EditText tcStudentMarks = dialogView.findViewById(R.id.tc_Marks);
        hideView(dialogView.findViewById(R.id.switchAttend));

        tcStudentName.setText(Html.fromHtml("<b>" + lecturesList.get(position).getStreamName()));
        tcStudentRoll.setText(Html.fromHtml("Section : " + lecturesList.get(position).getSectionName()));
        // A total of "0" shows as an empty field, as in the list, so the user types a fresh
        // number.
        if (lecturesList.get(position).getTotalLecture().equalsIgnoreCase("0")){
            tcStudentMarks.setText(Html.fromHtml(""));
        }else {
            tcStudentMarks.setText(Html.fromHtml("<b>" + lecturesList.get(position).getTotalLecture()));
        }
        alertDialog.setCancelable(true);

        alertDialog.setPositiveButton("Yes", (dialog, which) -> {
            // Same checks as IsSelectedOk: blank text is rejected first, then anything
            // parseLectures turns into 0 or less; only a positive count reaches UpdateData.
            if (tcStudentMarks.getText().toString().equalsIgnoreCase("")){
                showAlert("Add Lectures");
            } else if (parseLectures(tcStudentMarks.getText().toString()) <= 0){
                showAlert("Lectures should be greater than Zero(0)");
            } else {
                UpdateData(lecturesList.get(position).getAttendenceColID(), tcStudentMarks.getText().toString());
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        alertDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tc_btn_edit:
                hideKeyboard(tc_btn_edit);
                // Setting isEdit and rebinding every row enables the count field on rows that
                // still need lectures.
                isEdit = true;
                mAdapter.notifyDataSetChanged();
                hideView(tc_btn_edit);
                showView(tc_btn_save);
                showView(tc_btn_cancel);
                break;
            case R.id.tc_btn_cancel:
                // Cancel drops unsaved edits by clearing the list and fetching it again; the list
                // is cleared first because result appends fetched rows instead of replacing them.
                hideView(tc_viewButton);
                hideKeyboard(tc_btn_cancel);
                isEdit = false;
                lecturesList.clear();
                mAdapter.notifyDataSetChanged();
                init();

                showView(tc_btn_edit);
                hideView(tc_btn_save);
                hideView(tc_btn_cancel);
                break;
            case R.id.tc_btn_save:
                // Saving always passes through VerifyData, which decides whether anything is sent.
                hideKeyboard(tc_btn_save);
                VerifyData();
                break;
            default:
                break;
        }
    }

    @Override
    public void result(String response) {
        if (TYPE == TYPE_FETCH) {
            tc_am_refresh.setRefreshing(false);
            tc_am_refresh.setEnabled(false);
            if (isValid(response)) {
                // Only a body starting with "[" is parsed as a JSON array of rows; any other body
                // counts as no data.
                if (response.startsWith("[")) {
                    Gson gson = new Gson();
                    TypeToken<List<Tc_Attendance_Sheet>> token = new TypeToken<List<Tc_Attendance_Sheet>>() {
                    };
                    List<Tc_Attendance_Sheet> list;
                    try {
                        list = gson.fromJson(response, token.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound(TYPE_FETCH);
                        return;
                    }
                    if (isValid(list) && list.size() > 0){
                        // Appends to the list, relying on every refetch path having cleared it
                        // first.
                        lecturesList.addAll(list);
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
        } else if (TYPE == TYPE_ADD) {
            dismissProgress();
            if (isValid(response)) {
                // The service signals success with the body "1"; the screen then resets exactly as
                // Cancel does and refetches, so the rows come back with the saved sheet's ids and
                // totals.
                if (response.equalsIgnoreCase("1")){
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    lecturesList.clear();
                    mAdapter.notifyDataSetChanged();
                    init();

                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);
                } else {
                    // Any other body, or none, offers a retry that re-runs VerifyData with the
                    // current selection.
                    PickerDialog("Attendance Sheet not created", TYPE_ADD);
                }
            } else {
                PickerDialog("Attendance Sheet not created", TYPE_ADD);
            }
        } else if (TYPE == TYPE_UPDATE) {
            dismissProgress();
            if (isValid(response)) {
                // Same reset as after an add; any other body offers a retry with the stored
                // attendance id and count.
                if (response.equalsIgnoreCase("1")){
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    lecturesList.clear();
                    mAdapter.notifyDataSetChanged();
                    init();

                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);
                } else {
                    PickerDialog("Updated unsuccessfull", TYPE_UPDATE);
                }
            } else {
                PickerDialog("Updated unsuccessfull", TYPE_UPDATE);
            }
        }
    }


    /**
     * Binds each lecture row, reading isEdit and lecturesList from the activity and writing
     * checkbox and count changes back into the row objects.
     */
    private class Tc_MarksAdapter extends RecyclerView.Adapter<Tc_MarksAdapter.MyViewHolder> {

        @Override
        public Tc_MarksAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_student_marks_row, parent, false);
            return new Tc_MarksAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(Tc_MarksAdapter.MyViewHolder holder, int position) {
            // Detaching the previous watcher first keeps the setText calls below from firing it;
            // otherwise showing "0" as an empty field would write "" back into the row and change
            // the result of IsAddNew and the edit test.
            if (holder.marksWatcher != null) {
                holder.tc_Marks.removeTextChangedListener(holder.marksWatcher);
            }
            hideView(holder.switchAttend);
            holder.tc_StudentName.setText(Html.fromHtml("<b>" + lecturesList.get(holder.getAdapterPosition()).getStreamName()));
            holder.tc_StudentRoll.setText(Html.fromHtml("Section : " + lecturesList.get(holder.getAdapterPosition()).getSectionName()));
            holder.btn_sm_view.setText("View Attendance");
            holder.btn_sm_update.setText("Update Lectures");

            // A total of "0" means no lectures have been entered yet, so the field is left empty.
            if (lecturesList.get(holder.getAdapterPosition()).getTotalLecture().equalsIgnoreCase("0")){
                holder.tc_Marks.setText(Html.fromHtml(""));
            }else {
                holder.tc_Marks.setText(Html.fromHtml("<b>" + lecturesList.get(holder.getAdapterPosition()).getTotalLecture()));
            }

            if (lecturesList.get(holder.getAdapterPosition()).isSelected()){
                holder.checkSelected.setChecked(true);
            } else {
                holder.checkSelected.setChecked(false);
            }

            // The checkbox writes its state into the row, where VerifyData later finds it through
            // NonSelected.
            holder.checkSelected.setOnCheckedChangeListener((buttonView, isChecked) -> {
                lecturesList.get(holder.getAdapterPosition()).setSelected(isChecked);
            });

            // Editable only in edit mode, and only for rows with total "0", no month id or no
            // attendance id, which are the rows a save can create.
            if (isEdit){
                if ( lecturesList.get(holder.getAdapterPosition()).getTotalLecture().equalsIgnoreCase("0")
                        || lecturesList.get(holder.getAdapterPosition()).getMonthColID().equalsIgnoreCase("")
                        || lecturesList.get(holder.getAdapterPosition()).getAttendenceColID().equalsIgnoreCase("")){
                    showView(holder.viewEdit);
                    holder.tc_Marks.setEnabled(true);
                } else {
                    hideView(holder.viewEdit);
                    holder.tc_Marks.setEnabled(false);
                }
            } else {
                hideView(holder.viewEdit);
                holder.tc_Marks.setEnabled(false);
            }

            // Rows that already have a sheet get the view and update buttons, with delete hidden;
            // rows still needing a sheet get no bottom bar.
            if (lecturesList.get(holder.getAdapterPosition()).getTotalLecture().equalsIgnoreCase("0")
            || lecturesList.get(holder.getAdapterPosition()).getMonthColID().equalsIgnoreCase("")
            || lecturesList.get(holder.getAdapterPosition()).getAttendenceColID().equalsIgnoreCase("")){
                hideView(holder.sm_viewBottom);
            } else {
                showView(holder.sm_viewBottom);
                hideView(holder.btn_sm_delete);
            }

            // Copies each change of the count field into the row's total, so VerifyData and
            // FinalVerify see typed values without reading the views.
            holder.marksWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The position is looked up while the user types, so the value lands on the
                    // row this holder currently shows.
                    lecturesList.get(holder.getAdapterPosition()).setTotalLecture(holder.tc_Marks.getText().toString());
                }
            };
            holder.tc_Marks.addTextChangedListener(holder.marksWatcher);

            // Positions are read at click time, not at bind time, so they follow the holder if the
            // list changes.
            holder.btn_sm_update.setOnClickListener(v -> UpdateDialog(holder.getAdapterPosition()));

            holder.btn_sm_view.setOnClickListener(v -> tc_studentAttendanceIntent(Tc_AttendanceSheetUpdateActivity.this, lecturesList.get(holder.getAdapterPosition()).getAttendenceColID(),
                    lecturesList.get(holder.getAdapterPosition()).getCourseSubjectColID(), lecturesList.get(holder.getAdapterPosition()).getSectionColID(),
                    MonthName, lecturesList.get(holder.getAdapterPosition()).getTotalLecture(), lecturesList.get(holder.getAdapterPosition()).getStreamName(),
                    lecturesList.get(holder.getAdapterPosition()).getSectionName(), SubjectName));
        }

        @Override
        public int getItemCount() {
            // Reads the shared list directly, so clearing it and calling notifyDataSetChanged
            // empties the view.
            return lecturesList.size();
        }

        /**
         * Holds the row's views plus the watcher currently attached to tc_Marks, so the next bind
         * can remove it.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tc_StudentName;
            TextView tc_StudentRoll;

            TextView btn_sm_view;
            TextView btn_sm_update;
            TextView btn_sm_delete;

            EditText tc_Marks;

            LinearLayout viewEdit;
            LinearLayout sm_viewBottom;

            CheckBox checkSelected;
            Switch switchAttend;
            TextWatcher marksWatcher;

            MyViewHolder(View view) {
                super(view);
                tc_StudentName = view.findViewById(R.id.tc_StudentName);
                tc_StudentRoll = view.findViewById(R.id.tc_StudentRoll);
                btn_sm_view = view.findViewById(R.id.btn_sm_view);
                btn_sm_update = view.findViewById(R.id.btn_sm_update);
                btn_sm_delete = view.findViewById(R.id.btn_sm_delete);
                tc_Marks = view.findViewById(R.id.tc_Marks);
                viewEdit = view.findViewById(R.id.viewEdit);
                sm_viewBottom = view.findViewById(R.id.sm_viewBottom);
                checkSelected = view.findViewById(R.id.checkSelected);
                switchAttend = view.findViewById(R.id.switchAttend);
            }
        }
    }
}
