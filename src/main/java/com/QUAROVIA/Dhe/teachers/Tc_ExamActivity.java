/*
 * Drives a teacher's step-by-step choice of exam, stream, subject, subject type and section before
 * opening the marks entry screen. Each button either shows a cached list in a choice dialog or
 * calls the matching Fetch method, which records the request kind in TYPE and posts a form request
 * on the thread pool. The single result callback branches on TYPE, parses the reply with Gson,
 * stores the list and opens the choice dialog. Picking an item records its list position, clears
 * every later step and reveals the next row. The submit step resolves the exam stream record and
 * hands all selections to the marks screen.
 */
package com.QUAROVIA.Dhe.teachers;

import android.app.AlertDialog;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Exam_Stream;
import com.QUAROVIA.Dhe.model.Tc_Exams;
import com.QUAROVIA.Dhe.model.Tc_Section;
import com.QUAROVIA.Dhe.model.Tc_Stream;
import com.QUAROVIA.Dhe.model.Tc_Subjects;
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
 * Acts as both the network callback and the click listener for every selector button, so which
 * step a reply belongs to is known only from TYPE, not from the callback itself.
 */
public class Tc_ExamActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {

    private String TAG = "Tc_ExamActivity";

    /**
     * TYPE holds the kind of the request last sent (-1 before any) and is read by result() and by
     * the retry button; the other values are fixed codes shared with PrepareAlert and
     * CommonAdapter.
     */
    private int TYPE = -1, TYPE_EXAM = 1, TYPE_STREAM = 2, TYPE_SUBJECT = 3, TYPE_SUBJECT_TYPE = 4, TYPE_SECTION = 5, TYPE_EXAM_STREAM = 6;
    /**
     * These hold positions in the matching lists, not server ids, with -1 meaning nothing chosen;
     * for example picking the second exam sets SELECTED_EXAM_ID to 1, and later requests read
     * examsList.get(1).
     */
    private int SELECTED_EXAM_ID = -1, SELECTED_STREAM_ID = -1, SELECTED_SUBJECT_ID = -1, SELECTED_SUBJECT_TYPE_ID = -1, SELECTED_SECTION_ID = -1;
    /**
     * Each list stays null until its fetch succeeds and is set back to null when an earlier step
     * changes, which makes the next button click fetch again instead of showing stale choices.
     */
    private List<Tc_Exams> examsList;
    private List<Tc_Stream> streamList;
    private List<Tc_Subjects> subjectsList;
    private List<Tc_SubjectType> subjectTypeList;
    private List<Tc_Section> sectionList;

    private TextView ae_exam_select, ae_stream_select, ae_subject_select, ae_type_select, ae_section_select;
    private LinearLayout ae_view_stream, ae_view_subject, ae_view_type, ae_view_section, ae_view_submit;
    private Button btn_ae_submit;
    private ImageView bt_ae_type, bt_ae_section;

    /**
     * Created once and reused for every choice dialog, with a fresh content view inflated on each
     * showing.
     */
    private AlertDialog alertDialog;
    /**
     * Holds the latest request so that onDestroy can cancel it; each fetch replaces it.
     */
    private AsyncRequest asyncRequest;
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the outstanding request when the screen is destroyed.
        if (isValid(asyncRequest))
            asyncRequest.cancel(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Any failure while building the screen is only logged, so the activity stays open even if
        // a view lookup fails.
        try {

            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_tc_exam);

            // get toolbar from layout
            Toolbar toolbar = findViewById(R.id.ae_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Exam Marks</b>"));
            showBackArrow();
            CollapsingToolbarLayout toolBarLayout = findViewById(R.id.ae_collapsing);
            // A fully transparent expanded title hides the toolbar title while collapsed-out,
            // leaving ae_title as the visible heading.
            toolBarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            hideView(findViewById(R.id.ae_imgHome));
            ((TextView) findViewById(R.id.ae_title)).setText(Html.fromHtml("Exam Marks"));
            ((TextView) findViewById(R.id.ae_sub_title)).setText("");

            TextView tv_exam = findViewById(R.id.ae_exam);
            TextView tv_stream = findViewById(R.id.ae_stream);
            TextView tv_sub = findViewById(R.id.ae_subject);
            TextView tv_type = findViewById(R.id.ae_type);
            TextView tv_section = findViewById(R.id.ae_section);

            ae_exam_select = findViewById(R.id.ae_exam_select);
            ae_stream_select = findViewById(R.id.ae_stream_select);
            ae_subject_select = findViewById(R.id.ae_subject_select);
            ae_type_select = findViewById(R.id.ae_type_select);
            ae_section_select = findViewById(R.id.ae_section_select);

            tv_exam.setText(Html.fromHtml("<b>Select Exam"));
            tv_stream.setText(Html.fromHtml("<b>Select Stream"));
            tv_sub.setText(Html.fromHtml("<b>Select Subject"));
            tv_type.setText(Html.fromHtml("<b>Select Type"));
            tv_section.setText(Html.fromHtml("<b>Select Section"));

            ae_view_stream = findViewById(R.id.ae_view_stream);
            ae_view_subject = findViewById(R.id.ae_view_subject);
            ae_view_type = findViewById(R.id.ae_view_type);
            ae_view_section = findViewById(R.id.ae_view_section);
            ae_view_submit = findViewById(R.id.ae_view_submit);

            // Only the exam row is visible at first; later rows appear one at a time as each
            // earlier choice is made.
            hideView(ae_view_stream);
            hideView(ae_view_subject);
            hideView(ae_view_type);
            hideView(ae_view_section);
            hideView(ae_view_submit);

            btn_ae_submit = findViewById(R.id.btn_ae_submit);

            findViewById(R.id.bt_ae_exam).setOnClickListener(this);
            findViewById(R.id.bt_ae_stream).setOnClickListener(this);
            findViewById(R.id.bt_ae_subject).setOnClickListener(this);
            bt_ae_type = findViewById(R.id.bt_ae_type);
            bt_ae_section = findViewById(R.id.bt_ae_section);

            bt_ae_type.setOnClickListener(this);
            bt_ae_section.setOnClickListener(this);
            btn_ae_submit.setOnClickListener(this);

            // Subject types are fixed locally rather than fetched; the ids "0" and "1" are sent as
            // the honours flag, and index 0 is the entry auto-picked when the type check answers
            // "1".
            subjectTypeList = new ArrayList<>();
            subjectTypeList.add(new Tc_SubjectType("Pass-Course", "0"));
            subjectTypeList.add(new Tc_SubjectType("Honours", "1"));

        } catch (Exception e) {
            showLog(TAG, e);
        }

    }

    /**
     * Requests the exam names for the teacher's session; the reply is handled in result() under
     * TYPE_EXAM.
     */
    private void FetchExam(){

        try {

            if (isConnectedToInternet()) {

                showProgress();
                // TYPE is set only once the request is actually sent, so when offline the retry
                // button repeats whichever fetch last set it.
                this.TYPE = this.TYPE_EXAM;

                HashMap<String, String> reqMap = new HashMap<>();
                reqMap.put("SessionID", GetTCSessionId());

                asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eCampus/webservices/Employee/EmpDetail.asmx/ExamName", reqMap, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

            } else
                PickerDialog("Connect to internet & try again");

        } catch (Exception e){
            showLog(TAG, e);
        }

    }

    /**
     * Needs an exam to have been chosen, because the semester comes from the selected exam; the
     * stream row is shown only after that choice.
     */
    private void FetchStream(){

        try {

            if (isConnectedToInternet()) {

                showProgress();
                this.TYPE = this.TYPE_STREAM;

                HashMap<String, String> reqMap = new HashMap<>();
                reqMap.put("EmpColId", GetTCEmpColId());
                reqMap.put("SessionColID", GetTCSessionId());
                // SELECTED_EXAM_ID is a list position, so this reads the semester of the exam the
                // user tapped.
                reqMap.put("SemesterId", examsList.get(SELECTED_EXAM_ID).getSemesterColId());

                asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeStreams", reqMap, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

            } else
                PickerDialog("Connect to internet & try again");

        } catch (Exception e){
            showLog(TAG, e);
        }

    }

    /**
     * Needs both an exam and a stream selection; the subject row becomes visible only after a
     * stream is picked.
     */
    private void FetchSubject(){

        try {

            if (isConnectedToInternet()) {

                showProgress();
                this.TYPE = this.TYPE_SUBJECT;

                HashMap<String, String> reqMap = new HashMap<>();
                reqMap.put("EmpColId", GetTCEmpColId());
                reqMap.put("SessionId", GetTCSessionId());
                reqMap.put("Semester", examsList.get(SELECTED_EXAM_ID).getSemesterColId());
                // The stream is identified by its duration id, not its display name.
                reqMap.put("Stream", streamList.get(SELECTED_STREAM_ID).getStreamDurationColId());

                asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeSubject", reqMap, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

            } else
                PickerDialog("Connect to internet & try again");

        } catch (Exception e){
            showLog(TAG, e);
        }

    }

    /**
     * Asks the server whether the chosen subject has a single type; result() either fills in the
     * type directly or shows the choice dialog.
     */
    private void FetchType(){

        try {

            if (isConnectedToInternet()) {

                showProgress();
                this.TYPE = this.TYPE_SUBJECT_TYPE;

                HashMap<String, String> reqMap = new HashMap<>();
                // Only the part before ":" is sent; for a course subject id of "123:1" the request
                // carries "123".
                reqMap.put("SubjectId", subjectsList.get(SELECTED_SUBJECT_ID).getCourseSubjectColID().split(":")[0]);

                asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eCampus/webservices/Employee/EmpDetail.asmx/SubjectType_Select", reqMap, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

            } else
                PickerDialog("Connect to internet & try again");

        } catch (Exception e){
            showLog(TAG, e);
        }

    }

    /**
     * Combines the chosen subject, the chosen subject type's flag and the teacher's ids to find
     * the sections taught.
     */
    private void FetchSection(){

        try {

            if (isConnectedToInternet()) {

                showProgress();
                this.TYPE = this.TYPE_SECTION;

                HashMap<String, String> reqMap = new HashMap<>();
                reqMap.put("EmpId", GetTCEmpColId());
                reqMap.put("CourseSubjectId", subjectsList.get(SELECTED_SUBJECT_ID).getCourseSubjectColID().split(":")[0]);
                reqMap.put("Session", GetTCSessionId());
                // Sends "0" or "1" from the fixed subject type list, depending on the type chosen
                // or auto-selected.
                reqMap.put("Honours", subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeId());

                asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeSection", reqMap, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

            } else
                PickerDialog("Connect to internet & try again");

        } catch (Exception e){
            showLog(TAG, e);
        }

    }

    /**
     * Runs on submit, once every step has a selection, to look up the exam stream record for that
     * combination.
     */
    private void FetchExamStream(){

        try {

            if (isConnectedToInternet()) {

                showProgress();
                this.TYPE = this.TYPE_EXAM_STREAM;

                // the course subject id holds "<subject id>:<practical flag>"
                HashMap<String, String> reqMap = new HashMap<>();
                reqMap.put("CourseSubjectColID", subjectsList.get(SELECTED_SUBJECT_ID).getCourseSubjectColID().split(":")[0]);
                reqMap.put("ExamColID", examsList.get(SELECTED_EXAM_ID).getExamColID());
                reqMap.put("IsHonour", subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeId());
                // Takes the part after ":"; for "123:1" this sends "1", while an id without ":"
                // would throw here and end up in the catch.
                reqMap.put("IsPractical", subjectsList.get(SELECTED_SUBJECT_ID).getCourseSubjectColID().split(":")[1]);

                asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eCampus/webservices/Employee/EmpDetail.asmx/ExamStreamColID", reqMap, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

            } else
                PickerDialog("Connect to internet & try again");

        } catch (Exception e){
            showLog(TAG, e);
        }

    }

    /**
     * Shared fallback for every empty, non-array, unparsable or empty-list reply.
     */
    private void DataNotFound(){

        try {

            PickerDialog("Data not uploaded or available");

        } catch (Exception e){
            showLog(TAG, e);
        }

    }

    /**
     * Shows a bottom sheet style message with two buttons: the first only closes it, the second
     * closes it and repeats the last request kind.
     */
    private void PickerDialog(String msg){

        final Dialog pickerDialog = new Dialog(Tc_ExamActivity.this, R.style.DialogSlideAnim);

        pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pickerDialog.setContentView(R.layout.dialog_error);
        Window window = pickerDialog.getWindow();
        // Bottom gravity with full width and wrapped height makes the dialog sit as a strip along
        // the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        TextView tvHeading = pickerDialog.findViewById(R.id.de_title);
        tvHeading.setText(msg);

        pickerDialog.setCancelable(true);
        pickerDialog.findViewById(R.id.de_button_1).setOnClickListener(view1 -> {
            pickerDialog.dismiss();
        });
        // Retry picks the fetch from TYPE; with TYPE still -1 (no request ever sent) no branch
        // matches and the dialog just closes.
        pickerDialog.findViewById(R.id.de_button_2).setOnClickListener(view12 -> {
            pickerDialog.dismiss();
            if (TYPE == TYPE_EXAM){
                FetchExam();
            } else if (TYPE == TYPE_STREAM){
                FetchStream();
            } else if (TYPE == TYPE_SUBJECT){
                FetchSubject();
            } else if (TYPE == TYPE_SUBJECT_TYPE){
                FetchType();
            } else if (TYPE == TYPE_SECTION){
                FetchSection();
            } else if (TYPE == TYPE_EXAM_STREAM){
                FetchExamStream();
            }
        });
        pickerDialog.show();

    }

    /**
     * Shows the choice list for one step and, on a tap, stores the position, updates the labels
     * and resets everything after that step.
     */
    public void PrepareAlert(Context context, int type) {

        try {

            // The same dialog object is reused; its content view is replaced on each call so the
            // list below is always a new one.
            if (alertDialog == null){
                alertDialog = new AlertDialog.Builder(context).create();
            }
            alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertDialog.setCancelable(true);
            alertDialog.show();

            // The ListView is looked up only after show(), since the dialog builds its content
            // when it is first shown.
            ListView listView = alertDialog.findViewById(R.id.lvChoice);

            if (type == TYPE_EXAM){
                CommonAdapter ca = new CommonAdapter(this, TYPE_EXAM, examsList, null,
                        null, null, null);
                listView.setAdapter(ca);
            } else if (type == TYPE_STREAM){
                CommonAdapter ca = new CommonAdapter(this, TYPE_STREAM, null, streamList,
                        null, null, null);
                listView.setAdapter(ca);
            } else if (type == TYPE_SUBJECT){
                CommonAdapter ca = new CommonAdapter(this, TYPE_SUBJECT, null, null,
                        subjectsList, null, null);
                listView.setAdapter(ca);
            } else if (type == TYPE_SUBJECT_TYPE){
                CommonAdapter ca = new CommonAdapter(this, TYPE_SUBJECT_TYPE, null, null,
                        null, subjectTypeList, null);
                listView.setAdapter(ca);
            } else if (type == TYPE_SECTION){
                CommonAdapter ca = new CommonAdapter(this, TYPE_SECTION, null, null,
                        null, null, sectionList);
                listView.setAdapter(ca);
            }

            // store the chosen item, show it and reset the choices that depend on it

            listView.setOnItemClickListener((parent, view, position, id) -> {

                alertDialog.dismiss();

                // Choosing an exam invalidates all later steps: their lists, positions and labels
                // are cleared, the stream row is shown and the rows after it are hidden.
                if (type == TYPE_EXAM){
                    SELECTED_EXAM_ID = position;
                    ae_exam_select.setText(String.valueOf(examsList.get(position).getExamName()));
                    streamList = null;
                    SELECTED_STREAM_ID = -1;
                    ae_stream_select.setText("---");
                    showView(ae_view_stream);
                    subjectsList = null;
                    SELECTED_SUBJECT_ID = -1;
                    ae_subject_select.setText("---");
                    hideView(ae_view_subject);
                    SELECTED_SUBJECT_TYPE_ID = -1;
                    ae_type_select.setText("---");
                    // The type and section buttons are made visible again because an earlier
                    // single-choice reply may have hidden them.
                    bt_ae_type.setVisibility(View.VISIBLE);
                    hideView(ae_view_type);
                    sectionList = null;
                    SELECTED_SECTION_ID = -1;
                    ae_section_select.setText("---");
                    bt_ae_section.setVisibility(View.VISIBLE);
                    hideView(ae_view_section);
                    hideView(ae_view_submit);
                } else if (type == TYPE_STREAM){
                    SELECTED_STREAM_ID = position;
                    ae_stream_select.setText(String.valueOf(streamList.get(position).getStreamName()));
                    subjectsList = null;
                    SELECTED_SUBJECT_ID = -1;
                    ae_subject_select.setText("---");
                    showView(ae_view_subject);
                    SELECTED_SUBJECT_TYPE_ID = -1;
                    ae_type_select.setText("---");
                    bt_ae_type.setVisibility(View.VISIBLE);
                    hideView(ae_view_type);
                    sectionList = null;
                    SELECTED_SECTION_ID = -1;
                    ae_section_select.setText("---");
                    bt_ae_section.setVisibility(View.VISIBLE);
                    hideView(ae_view_section);
                    hideView(ae_view_submit);
                } else if (type == TYPE_SUBJECT){
                    SELECTED_SUBJECT_ID = position;
                    ae_subject_select.setText(String.valueOf(subjectsList.get(position).getSubjectName()));
                    SELECTED_SUBJECT_TYPE_ID = -1;
                    ae_type_select.setText("---");
                    bt_ae_type.setVisibility(View.VISIBLE);
                    showView(ae_view_type);
                    sectionList = null;
                    SELECTED_SECTION_ID = -1;
                    ae_section_select.setText("---");
                    bt_ae_section.setVisibility(View.VISIBLE);
                    hideView(ae_view_section);
                    hideView(ae_view_submit);
                } else if (type == TYPE_SUBJECT_TYPE){
                    SELECTED_SUBJECT_TYPE_ID = position;
                    ae_type_select.setText(String.valueOf(subjectTypeList.get(position).getTypeName()));
                    sectionList = null;
                    SELECTED_SECTION_ID = -1;
                    ae_section_select.setText("---");
                    bt_ae_section.setVisibility(View.VISIBLE);
                    showView(ae_view_section);
                    hideView(ae_view_submit);
                } else if (type == TYPE_SECTION){
                    SELECTED_SECTION_ID = position;
                    ae_section_select.setText(String.valueOf(sectionList.get(position).getSectionName()));
                    showView(ae_view_submit);
                }

            });

        } catch (Exception e){
            showLog(TAG, e);
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.bt_ae_exam) {

            if (examsList != null && examsList.size() > 0){
                PrepareAlert(this, TYPE_EXAM);
            } else {
                FetchExam();
            }

        } else if (id == R.id.bt_ae_stream) {

            if (streamList != null && streamList.size() > 0){
                PrepareAlert(this, TYPE_STREAM);
            } else {
                FetchStream();
            }

        } else if (id == R.id.bt_ae_subject) {

            if (subjectsList != null && subjectsList.size() > 0){
                PrepareAlert(this, TYPE_SUBJECT);
            } else {
                FetchSubject();
            }

        } else if (id == R.id.bt_ae_type) {

            // Always asks the server, so the single-type check is repeated each time the type
            // button is used.
            FetchType();

        } else if (id == R.id.bt_ae_section) {

            if (sectionList != null && sectionList.size() > 0){
                PrepareAlert(this, TYPE_SECTION);
            } else {
                FetchSection();
            }

        } else if (id == R.id.btn_ae_submit) {

            // Submit reads every selected position; it is reachable only after the section step
            // has shown the submit row.
            FetchExamStream();

        }

    }

    /**
     * Handles every reply on the interface callback; the branch is chosen by TYPE as it was when
     * the request was sent.
     */
    @Override
    public void result(String str) {

        // The progress indicator is dismissed first so that every branch, including failures,
        // leaves it closed.
        dismissProgress();

        if (this.TYPE == this.TYPE_EXAM){

            if (isValid(str)){

                // Only replies that start with "[" are parsed as JSON arrays; anything else, such
                // as an error text, is shown as no data.
                if(str.startsWith("[")){

                    List<Tc_Exams> modelList;
                    try {
                        modelList = new Gson().fromJson(str, new TypeToken<List<Tc_Exams>>(){}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }

                    // An empty array is treated like a failure, so the cached list stays null and
                    // the next click fetches again.
                    if (isValid(modelList) && modelList.size() > 0){

                        examsList = modelList;
                        PrepareAlert(this, TYPE_EXAM);

                    } else {
                        DataNotFound();
                    }

                } else {
                    DataNotFound();
                }

            } else {
                DataNotFound();
            }

        } else if (this.TYPE == this.TYPE_STREAM){

            if (isValid(str)){

                if(str.startsWith("[")){

                    List<Tc_Stream> modelList;
                    try {
                        modelList = new Gson().fromJson(str, new TypeToken<List<Tc_Stream>>(){}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }

                    if (isValid(modelList) && modelList.size() > 0){

                        streamList = modelList;
                        PrepareAlert(this, TYPE_STREAM);

                    } else {
                        DataNotFound();
                    }

                } else {
                    DataNotFound();
                }

            } else {
                DataNotFound();
            }

        } else if (this.TYPE == this.TYPE_SUBJECT){

            if (isValid(str)){

                if(str.startsWith("[")){

                    List<Tc_Subjects> modelList;
                    try {
                        modelList = new Gson().fromJson(str, new TypeToken<List<Tc_Subjects>>(){}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }

                    if (isValid(modelList) && modelList.size() > 0){

                        subjectsList = modelList;
                        PrepareAlert(this, TYPE_SUBJECT);

                    } else {
                        DataNotFound();
                    }

                } else {
                    DataNotFound();
                }

            } else {
                DataNotFound();
            }

        } else if (this.TYPE == this.TYPE_SUBJECT_TYPE){

            if (isValid(str)){

                // A reply of "1" means the subject has a single type; any other non-empty reply
                // leads to showing both types for the user to pick.
                if(str.equalsIgnoreCase("1")){

                    // Auto-selects index 0 of the fixed list, the entry with id "0", hides the
                    // type button and moves straight to the section row.
                    SELECTED_SUBJECT_TYPE_ID = (0);
                    ae_type_select.setText(subjectTypeList.get(0).getTypeName());
                    bt_ae_type.setVisibility(View.INVISIBLE);
                    showView(ae_view_section);

                } else {
                    SELECTED_SUBJECT_TYPE_ID = (-1);
                    ae_type_select.setText("---");
                    bt_ae_type.setVisibility(View.VISIBLE);
                    PrepareAlert(this, TYPE_SUBJECT_TYPE);
                }

            } else {
                DataNotFound();
            }

        } else if (this.TYPE == this.TYPE_SECTION){

            if (isValid(str)){

                if(str.startsWith("[")){

                    List<Tc_Section> modelList;
                    try {
                        modelList = new Gson().fromJson(str, new TypeToken<List<Tc_Section>>(){}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }

                    if (isValid(modelList) && modelList.size() > 0){

                        sectionList = modelList;

                        // With exactly one section it is selected at position 0, the section
                        // button is hidden and the submit row is shown; with more, the choice
                        // dialog opens.
                        if (modelList.size() == 1){

                            SELECTED_SECTION_ID = (0);
                            ae_section_select.setText(sectionList.get(0).getSectionName());
                            bt_ae_section.setVisibility(View.INVISIBLE);
                            showView(ae_view_submit);
                            ae_view_submit.requestFocus();

                        } else {

                            SELECTED_SECTION_ID = (-1);
                            ae_section_select.setText("---");
                            bt_ae_section.setVisibility(View.VISIBLE);
                            PrepareAlert(this, TYPE_SECTION);
                        }

                    } else {
                        DataNotFound();
                    }

                } else {
                    DataNotFound();
                }

            } else {
                DataNotFound();
            }

        } else if (this.TYPE == this.TYPE_EXAM_STREAM){

            if (isValid(str)){

                if(str.startsWith("[")){

                    List<Tc_Exam_Stream> modelList;
                    try {
                        modelList = new Gson().fromJson(str, new TypeToken<List<Tc_Exam_Stream>>(){}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }

                    if (isValid(modelList) && modelList.size() > 0){

                        // Only the first row of the reply is used; when its exam stream id is
                        // empty, no screen is opened and no message is shown.
                        if (!modelList.get(0).getExamStreamColID().equalsIgnoreCase("")){

                            // Passes the unsplit course subject id (both parts around ":") along
                            // with names, ids and marks limits, all read through the stored list
                            // positions.
                            tc_studentMarksIntent(this, subjectsList.get(SELECTED_SUBJECT_ID).getCourseSubjectColID(),
                                    subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeId(),
                                    sectionList.get(SELECTED_SECTION_ID).getSectionColID(),
                                    modelList.get(0).getExamStreamColID(),
                                    subjectsList.get(SELECTED_SUBJECT_ID).getSubjectName(),
                                    examsList.get(SELECTED_EXAM_ID).getExamName(),
                                    streamList.get(SELECTED_STREAM_ID).getStreamName(),
                                    subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeName(),
                                    sectionList.get(SELECTED_SECTION_ID).getSectionName(),
                                    modelList.get(0).getExamDate(),
                                    modelList.get(0).getPassingMarks(),
                                    modelList.get(0).getMaxMarks(),
                                    examsList.get(SELECTED_EXAM_ID).getExamColID());

                        }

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

    }

    /**
     * Displays one of the five lists chosen by type; only the list matching type is non-null, and
     * the others are passed as null by PrepareAlert.
     */
    private class CommonAdapter extends BaseAdapter {

        Context context;
        int type;
        List<Tc_Exams> examsList;
        List<Tc_Stream> streamList;
        List<Tc_Subjects> subjectsList;
        List<Tc_SubjectType> subjectTypeList;
        List<Tc_Section> sectionList;

        ViewTag viewTag;

        private CommonAdapter(Context context, int type, List<Tc_Exams> examsList, List<Tc_Stream> streamList,
                              List<Tc_Subjects> subjectsList, List<Tc_SubjectType> subjectTypeList, List<Tc_Section> sectionList){

            this.context = context;
            this.examsList = examsList;
            this.streamList = streamList;
            this.subjectsList = subjectsList;
            this.subjectTypeList = subjectTypeList;
            this.sectionList = sectionList;
            this.type = type;

        }

        @Override
        public int getCount() {

            // Reads the size of the list for its type; a type outside the five codes yields an
            // empty list view.
            if (type == TYPE_EXAM){
                return examsList.size();
            } else if (type == TYPE_STREAM){
                return streamList.size();
            } else if (type == TYPE_SUBJECT){
                return subjectsList.size();
            } else if (type == TYPE_SUBJECT_TYPE){
                return subjectTypeList.size();
            } else if (type == TYPE_SECTION){
                return sectionList.size();
            }

            return 0;
        }

        /**
         * Items are not exposed through the adapter; the click handler uses the position to index
         * the activity's own lists.
         */
        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int id) {
            return 0;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {

            // Rows are recycled: a new row is inflated and tagged only when none is offered,
            // otherwise the tagged holder is reused to avoid another lookup.
            if (convertView == null) {
                LayoutInflater layout = LayoutInflater.from(context);
                convertView = layout.inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);
                convertView.setTag(viewTag);
            } else {
                viewTag = (ViewTag) convertView.getTag();
            }

            if (type == TYPE_EXAM){
                // The name is wrapped in a bold tag and parsed as HTML, so markup characters in
                // server names would also be interpreted.
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + examsList.get(pos).getExamName()));
            } else if (type == TYPE_STREAM){
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + streamList.get(pos).getStreamName()));
            } else if (type == TYPE_SUBJECT){
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + subjectsList.get(pos).getSubjectName()));
            } else if (type == TYPE_SUBJECT_TYPE){
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + subjectTypeList.get(pos).getTypeName()));
            } else if (type == TYPE_SECTION){
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + sectionList.get(pos).getSectionName()));
            }

            return convertView;
        }
    }

    /**
     * Row holder kept in the view's tag so the title view is found once per inflated row.
     */
    private class ViewTag {
        private TextView txtSubjectTitle;
    }

    /**
     * Name and id pair for the two fixed subject types built in onCreate; the id is the value sent
     * as the honours flag.
     */
    private class Tc_SubjectType{

        private String TypeName, TypeId;

        private Tc_SubjectType(String TypeName, String TypeId){
            this.TypeName = TypeName;
            this.TypeId = TypeId;
        }

        private String getTypeName() {
            return TypeName;
        }

        public String getTypeId() {
            return TypeId;
        }

        public void setTypeId(String typeId) {
            TypeId = typeId;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

    }

}
