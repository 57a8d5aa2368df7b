/*
 * Drives a teacher's step-by-step form for publishing an assignment. The steps run subject,
 * course, section and assignment, then marks, dates, a description and a publish flag, and end in
 * one save request. Each step's choices come from a web-service call, and result() parses the JSON
 * reply according to the TYPE field set by whichever Fetch or Save method ran last. Replies are
 * cached in the four list fields and shown through one reused list dialog backed by CommonAdapter;
 * picking an item stores its position in a SELECTED_ field and resets and hides every later step.
 * VerifyData gates the save, and a positive numeric reply closes the screen and opens the
 * assignment list.
 */
package com.QUAROVIA.Dhe.teachers;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Att_Subjects;
import com.QUAROVIA.Dhe.model.Tc_Course;
import com.QUAROVIA.Dhe.model.Tc_Data;
import com.QUAROVIA.Dhe.model.Tc_Section;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Every network reply arrives through result() and every button tap through onClick(), so both
 * callbacks branch on a type code or view id rather than using separate listeners.
 */
public class Tc_AssignAssignmentActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {

    private String TAG = Tc_AssignAssignmentActivity.class.getSimpleName();

    /**
     * Holds only the most recently started request; each Fetch or Save call replaces it, and
     * onDestroy cancels whatever it points to.
     */
    private AsyncRequest asyncRequest;
    /**
     * Cached replies for each step. A null or empty list means the next tap on that step's button
     * fetches again, and a pick at a higher level nulls every lower list.
     */
    private List<Tc_Att_Subjects> subjectsList;
    private List<Tc_Course> courseList;
    private List<Tc_Section> sectionList;
    private List<Tc_Data> assignmentList;
    private Calendar calendar;
    private SimpleDateFormat simpleDateFormat;
    private AlertDialog alertDialog;

    /**
     * TYPE records which request was sent last and is read by result() and by the retry button;
     * the other TYPE_ values are fixed codes. SELECTED_ fields are positions in the matching list,
     * with -1 meaning nothing is chosen. day, year and month hold the last date picked in either
     * date dialog and stay -1 until one is picked. IsPublish is 1 when the Publish box is ticked,
     * else 0.
     */
    private int TYPE = -1, TYPE_SUBJECT=1, TYPE_COURSE=2, TYPE_SAVE=3, TYPE_SECTION=4, TYPE_ASSIGNMENT=5,
            TYPE_DATE_ATTEND=6, TYPE_DATE_SUB=7, SELECTED_SUBJECT_ID=-1, SELECTED_COURSE_ID=-1,
            SELECTED_SECTION_ID=-1, SELECTED_ASSIGNMENT_ID=-1, day=-1, year=-1, month=-1, IsPublish=0;
    /**
     * Row containers for the later steps; they start hidden and are revealed one level at a time
     * as earlier choices are made.
     */
    private LinearLayout aal_view_course, aal_view_section, aal_view_marks, aal_view_save, aal_view_assignment,
            aal_view_date_assign, aal_view_date_sub, aal_view_desc;
    private CheckBox checkPublish;
    private EditText aal_marks_select, aal_desc_select;
    private ImageView bt_aal_section;
    private TextView aal_subject_select, aal_course_select, aal_section_select, aal_assignment_select,
            aal_date_assign_select, aal_date_sub_select;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight when the screen is destroyed.
        if(isValid(asyncRequest))
            asyncRequest.cancel(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_assign_link);

            Toolbar toolbar=findViewById(R.id.aal_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Publish Assignments</b>"));
            showBackArrow();
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.aal_collapsing);
            // The alpha byte 00 makes the expanded collapsing title fully transparent.
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            hideView(findViewById(R.id.aal_imgHome));
            TextView aal_title=findViewById(R.id.aal_title);
            aal_title.setText(Html.fromHtml("Publish Assignments"));
            TextView aal_sub_title=findViewById(R.id.aal_sub_title);
            aal_sub_title.setText("");

            TextView subject, marks, course, section, assignment, date_assign, date_sub, desc;

            subject=findViewById(R.id.aal_subject);
            marks=findViewById(R.id.aal_marks);
            course=findViewById(R.id.aal_course);
            section=findViewById(R.id.aal_section);
            assignment=findViewById(R.id.aal_assignment);
            date_assign=findViewById(R.id.aal_date_assign);
            date_sub=findViewById(R.id.aal_date_sub);
            desc=findViewById(R.id.aal_desc);
            aal_subject_select=findViewById(R.id.aal_subject_select);
            aal_course_select=findViewById(R.id.aal_course_select);
            aal_section_select=findViewById(R.id.aal_section_select);
            aal_assignment_select=findViewById(R.id.aal_assignment_select);
            aal_marks_select=findViewById(R.id.aal_marks_select);
            aal_date_assign_select=findViewById(R.id.aal_date_assign_select);
            aal_date_sub_select=findViewById(R.id.aal_date_sub_select);
            aal_desc_select=findViewById(R.id.aal_desc_select);
            checkPublish=findViewById(R.id.checkPublish);

            subject.setText(Html.fromHtml("<b>Select Subject"));
            marks.setText(Html.fromHtml("<b>Add Marks"));
            course.setText(Html.fromHtml("<b>Select Course"));
            section.setText(Html.fromHtml("<b>Select Section"));
            assignment.setText(Html.fromHtml("<b>Select Assignment"));
            date_assign.setText(Html.fromHtml("<b>Assignment Date"));
            date_sub.setText(Html.fromHtml("<b>Submission Date"));
            desc.setText(Html.fromHtml("<b>Description"));
            checkPublish.setText(Html.fromHtml("<b>Publish"));

            aal_view_course = findViewById(R.id.aal_view_course);
            aal_view_section = findViewById(R.id.aal_view_section);
            aal_view_marks = findViewById(R.id.aal_view_marks);
            aal_view_save = findViewById(R.id.aal_view_save);
            aal_view_assignment = findViewById(R.id.aal_view_assignment);
            aal_view_date_assign = findViewById(R.id.aal_view_date_assign);
            aal_view_date_sub = findViewById(R.id.aal_view_date_sub);
            aal_view_desc = findViewById(R.id.aal_view_desc);

            // Only the subject row stays visible at start. Each later row is revealed by the
            // item-click cascade in PrepareAlert or by the single-section shortcut in result().
            hideView(aal_view_course);
            hideView(aal_view_section);
            hideView(aal_view_marks);
            hideView(aal_view_save);
            hideView(aal_view_assignment);
            hideView(aal_view_date_assign);
            hideView(aal_view_date_sub);
            hideView(aal_view_desc);

            bt_aal_section = findViewById(R.id.bt_aal_section);

            findViewById(R.id.bt_aal_subject).setOnClickListener(this);
            findViewById(R.id.bt_aal_course).setOnClickListener(this);
            findViewById(R.id.btn_aal_save).setOnClickListener(this);
            findViewById(R.id.bt_aal_assignment).setOnClickListener(this);
            findViewById(R.id.bt_aal_date_assign).setOnClickListener(this);
            findViewById(R.id.bt_aal_date_sub).setOnClickListener(this);
            bt_aal_section.setOnClickListener(this);

            // Keeps IsPublish at 0 or 1 so SaveData can send it directly as a digit string.
            checkPublish.setOnCheckedChangeListener((compoundButton, b) -> {
                if(b)
                    IsPublish=1;
                else
                    IsPublish=0;
            });

            calendar=Calendar.getInstance();
            // Both date dialogs share this calendar. The formatter's pattern comes from a string
            // resource and uses an English locale, so the date text sent to the server does not
            // follow the device language.
            simpleDateFormat=new SimpleDateFormat(getResources().getString(R.string.dateFormat), Locale.ENGLISH);

        }catch(Exception e){
            showLog(TAG, e);
        }
    }

    /**
     * Requests the teacher's subjects for the current session. TYPE is set before the connectivity
     * check so that, offline or on retry, PickerDialog's second button calls this method again.
     * The reply reaches result(), which caches it and opens the subject picker.
     */
    private void FetchSubject(){
        try{
            TYPE=TYPE_SUBJECT;
            if(isConnectedToInternet()){
                showProgress();
                HashMap<String, String> map=new HashMap<>();
                map.put("EmpColId", GetTCEmpColId());
                map.put("SessionColId", GetTCSessionId());

                asyncRequest=new AsyncRequest("https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Employee_Subject", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                PickerDialog("Connect to internet & try again");
            }
        }catch (Exception e){
            showLog(TAG, e);
        }
    }

    /**
     * Precondition: SELECTED_SUBJECT_ID must be a valid index into subjectsList. This holds in
     * normal use because the course row is only shown after a subject has been picked. The reply
     * is handled as TYPE_COURSE in result().
     */
    private void FetchCourse(){
        try{
            TYPE=TYPE_COURSE;
            if(isConnectedToInternet()){
                showProgress();
                HashMap<String, String> map=new HashMap<>();
                map.put("strCourseSubjectColId", subjectsList.get(SELECTED_SUBJECT_ID).getSubjectColid());
                map.put("strEmpColID", GetTCEmpColId());
                map.put("strSessioncolId", GetTCSessionId());

                asyncRequest=new AsyncRequest("https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/Ass_AssignmentCreate_Course", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                PickerDialog("Connect to internet & try again");
            }
        }catch(Exception e){
            showLog(TAG, e);
        }
    }

    /**
     * Looks up sections by the chosen course entry's course-subject id, with Honours always sent
     * as "0". A reply with exactly one section is auto-selected in result() instead of opening the
     * picker.
     */
    private void FetchSection(){
        try{
            TYPE=TYPE_SECTION;
            if(isConnectedToInternet()){
                showProgress();
                HashMap<String, String> map=new HashMap<>();
                map.put("EmpId", GetTCEmpColId());
                map.put("CourseSubjectId", courseList.get(SELECTED_COURSE_ID).getCourseSubjectColId());
                map.put("Session", GetTCSessionId());
                map.put("Honours", "0");

                asyncRequest=new AsyncRequest("https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeSection", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                PickerDialog("Connect to internet & try again");
            }
        }catch(Exception e){
            showLog(TAG, e);
        }
    }

    /**
     * Needs both a chosen course and a chosen subject, because it sends the course-subject id and
     * the subject id along with the employee and session ids.
     */
    private void FetchAssignment(){
        try{
            TYPE=TYPE_ASSIGNMENT;
            if(isConnectedToInternet()){
                showProgress();
                HashMap<String, String> map=new HashMap<>();
                map.put("strEmpColID", GetTCEmpColId());
                map.put("strCourseSubjectColId", courseList.get(SELECTED_COURSE_ID).getCourseSubjectColId());
                map.put("strSessioncolId", GetTCSessionId());
                map.put("strSubjectColId", subjectsList.get(SELECTED_SUBJECT_ID).getSubjectColid());

                asyncRequest=new AsyncRequest("https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/Ass_AssignmentCreate_EmployeeAssignmentNotUsed",
                        map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                PickerDialog("Connect to internet & try again");
            }
        }catch(Exception e){
            showLog(TAG, e);
        }
    }

    /**
     * Builds the save request from every selection and from the field texts as typed. It relies on
     * VerifyData having checked every index and field; the retry button in PickerDialog calls it
     * again with the same values. Dates are sent in the format DateAlert wrote into the text
     * views.
     */
    private void SaveData(){
        try{
            TYPE=TYPE_SAVE;
            if(isConnectedToInternet()){
                showProgress();
                HashMap<String, String> map=new HashMap<>();
                // Each of these lookups is by stored position, so every index must still match the
                // list it was chosen from. The reset cascade keeps this true by nulling lower
                // lists whenever a higher choice changes.
                map.put("strAssignmentFileColID", assignmentList.get(SELECTED_ASSIGNMENT_ID).getAssignmentFileColID());
                map.put("strDescription", aal_desc_select.getText().toString());
                map.put("strAssignmentDate", aal_date_assign_select.getText().toString());
                map.put("strSubmissionDate", aal_date_sub_select.getText().toString());
                map.put("strCourseSubjectColId", courseList.get(SELECTED_COURSE_ID).getCourseSubjectColId());
                map.put("strMArks", aal_marks_select.getText().toString());
                map.put("strEmpColId", GetTCEmpColId());
                map.put("strCampusCode", GetTCEmpCampusCode());
                // Sent as "1" or "0", following the checkbox state.
                map.put("strIsPublished", String.valueOf(IsPublish));
                map.put("strSectioncolId", sectionList.get(SELECTED_SECTION_ID).getSectionColID());
                map.put("strSessionColId", GetTCSessionId());

                asyncRequest=new AsyncRequest("https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/Ass_AssignmentCreate_Assignment_Save",
                        map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                PickerDialog("Connect to internet & try again");
            }
        }catch(Exception e){
            showLog(TAG, e);
        }
    }

    /**
     * Shared failure path for empty, non-array or unparsable list replies. Its dialog's retry
     * button reruns the fetch recorded in TYPE.
     */
    private void DataNotFound(){
        try{
            PickerDialog("Data not uploaded or available");
        }catch(Exception e){
            showLog(TAG, e);
        }
    }

    /**
     * Checks the steps in form order and reports only the first gap. For example, with a subject
     * and course chosen but no section, it shows "Select Section" and stops. Date fields count as
     * missing while they still hold the "---" placeholder that every reset writes, and marks and
     * description count as missing when empty.
     */
    private void VerifyData(){
        try{
            if(SELECTED_SUBJECT_ID==-1){
                showAlert("Select Subject");
            }else if(SELECTED_COURSE_ID==-1){
                showAlert("Select Course");
            }else if(SELECTED_SECTION_ID==-1){
                showAlert("Select Section");
            }else if(SELECTED_ASSIGNMENT_ID==-1){
                showAlert("Select Assignment");
            }else if(aal_marks_select.getText().toString().equals("")){
                showAlert("Add Marks");
            }else if(aal_date_assign_select.getText().toString().equals("---")){
                showAlert("Add Assignment Date");
            }else if(aal_date_sub_select.getText().toString().equals("---")){
                showAlert("Add Submission Date");
            }else if(aal_desc_select.getText().toString().equals("")){
                showAlert("Add Description");
            }else{
                SaveData();
            }
        }catch (Exception e){
            showLog(TAG, e);
        }
    }

    /**
     * Shows a message dialog anchored to the bottom of the screen at full width. The first button
     * only closes it. The second closes it and reissues the request named by TYPE, so a retry
     * always repeats the last Fetch or SaveData call, including after a "Data not saved" reply.
     */
    private void PickerDialog(String mes){
        Dialog dialog=new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window=dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title=dialog.findViewById(R.id.de_title);
        title.setText(mes);
        dialog.setCancelable(true);

        dialog.findViewById(R.id.de_button_1).setOnClickListener(view->dialog.dismiss());

        dialog.findViewById(R.id.de_button_2).setOnClickListener(view->{
            dialog.dismiss();

            if(TYPE==TYPE_SUBJECT){
                FetchSubject();
            }else if(TYPE==TYPE_COURSE){
                FetchCourse();
            }else if(TYPE==TYPE_SECTION){
                FetchSection();
            }else if(TYPE==TYPE_ASSIGNMENT){
                FetchAssignment();
            }else if(TYPE==TYPE_SAVE){
                SaveData();
            }
        });

        dialog.show();
    }

    /**
     * Shows the shared choice dialog listing the cached list for the given type and handles the
     * pick. One AlertDialog is created lazily and reused, and a freshly inflated choice layout is
     * set on it before each show.
     */
    public void PrepareAlert(Context context, final int type) {
        try{
            if (alertDialog == null) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alertDialog = alert.create();
            }
            alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertDialog.setCancelable(true);
            alertDialog.show();

            // The list view is looked up after show(), once the dialog's content, including the
            // inflated layout, exists.
            final ListView lvChoice = alertDialog.findViewById(R.id.lvChoice);
            if(type==TYPE_SUBJECT) {
                lvChoice.setAdapter(new CommonAdapter(Tc_AssignAssignmentActivity.this, TYPE_SUBJECT, subjectsList,
                        null, null, null));
            }else if(type==TYPE_COURSE){
                lvChoice.setAdapter(new CommonAdapter(Tc_AssignAssignmentActivity.this, TYPE_COURSE, null,
                        courseList, null, null));
            }else if(type==TYPE_SECTION){
                lvChoice.setAdapter(new CommonAdapter(Tc_AssignAssignmentActivity.this, TYPE_SECTION, null,
                        null, sectionList, null));
            }else if(type==TYPE_ASSIGNMENT){
                lvChoice.setAdapter(new CommonAdapter(Tc_AssignAssignmentActivity.this, TYPE_ASSIGNMENT, null,
                        null, null, assignmentList));
            }
            // A pick stores its position and then resets every later step: that step's list is
            // nulled so the next tap refetches, its index goes back to -1, its text becomes "---"
            // or empty, and its row is hidden. Only the row directly after the chosen level is
            // shown. For example, picking a course shows the section row but hides assignment,
            // dates, description, marks and save.
            lvChoice.setOnItemClickListener((adapterView, view, i, l) -> {
                alertDialog.dismiss();

                if (type==TYPE_SUBJECT) {
                    SELECTED_SUBJECT_ID = i;
                    aal_subject_select.setText(String.valueOf(subjectsList.get(i).getSubjectName()));

                    courseList=null;
                    SELECTED_COURSE_ID=-1;
                    aal_course_select.setText("---");
                    showView(aal_view_course);

                    sectionList=null;
                    SELECTED_SECTION_ID=-1;
                    aal_section_select.setText("---");
                    // The section button is made visible again because an earlier single-section
                    // reply may have made it invisible.
                    bt_aal_section.setVisibility(View.VISIBLE);
                    hideView(aal_view_section);

                    assignmentList=null;
                    SELECTED_ASSIGNMENT_ID=-1;
                    aal_assignment_select.setText("---");
                    hideView(aal_view_assignment);

                    aal_date_assign_select.setText("---");
                    hideView(aal_view_date_assign);

                    aal_date_sub_select.setText("---");
                    hideView(aal_view_date_sub);

                    aal_desc_select.setText("");
                    hideView(aal_view_desc);

                    aal_marks_select.setText("");
                    hideView(aal_view_marks);

                    hideView(aal_view_save);

                }else if (type==TYPE_COURSE) {
                    SELECTED_COURSE_ID = i;
                    aal_course_select.setText(String.valueOf(courseList.get(i).getCourseName()));

                    sectionList=null;
                    SELECTED_SECTION_ID=-1;
                    aal_section_select.setText("---");
                    bt_aal_section.setVisibility(View.VISIBLE);
                    showView(aal_view_section);

                    assignmentList=null;
                    SELECTED_ASSIGNMENT_ID=-1;
                    aal_assignment_select.setText("---");
                    hideView(aal_view_assignment);

                    aal_date_assign_select.setText("---");
                    hideView(aal_view_date_assign);

                    aal_date_sub_select.setText("---");
                    hideView(aal_view_date_sub);

                    aal_desc_select.setText("");
                    hideView(aal_view_desc);

                    aal_marks_select.setText("");
                    hideView(aal_view_marks);

                    hideView(aal_view_save);

                }else if (type==TYPE_SECTION) {
                    SELECTED_SECTION_ID = i;
                    aal_section_select.setText(String.valueOf(sectionList.get(i).getSectionName()));

                    assignmentList=null;
                    SELECTED_ASSIGNMENT_ID=-1;
                    aal_assignment_select.setText("---");
                    showView(aal_view_assignment);

                    aal_date_assign_select.setText("---");
                    hideView(aal_view_date_assign);

                    aal_date_sub_select.setText("---");
                    hideView(aal_view_date_sub);

                    aal_desc_select.setText("");
                    hideView(aal_view_desc);

                    aal_marks_select.setText("");
                    hideView(aal_view_marks);

                    hideView(aal_view_save);

                }else if (type==TYPE_ASSIGNMENT) {
                    // Choosing an assignment is the last list step, so it reveals the date,
                    // description, marks and save rows together, each cleared.
                    SELECTED_ASSIGNMENT_ID = i;
                    aal_assignment_select.setText(String.valueOf(assignmentList.get(i).getTitle()));

                    aal_date_assign_select.setText("---");
                    showView(aal_view_date_assign);

                    aal_date_sub_select.setText("---");
                    showView(aal_view_date_sub);

                    aal_desc_select.setText("");
                    showView(aal_view_desc);

                    aal_marks_select.setText("");
                    showView(aal_view_marks);

                    showView(aal_view_save);

                }
            });
        }catch(Exception e){
            showLog(TAG, e);
        }
    }

    /**
     * Opens a date picker for either the assignment date or the submission date. The picked year,
     * month and day go into shared fields and into calendar, so the next dialog of either kind
     * opens on the last date chosen. For example, picking a submission date first makes the
     * assignment picker start on that date. Before any pick, the dialog opens on the date calendar
     * was created with. Month is zero-based in both DatePicker and Calendar, so it passes between
     * them unchanged.
     */
    public void DateAlert(Context context, final int type){
        try{
            DatePickerDialog datePickerDialog=new DatePickerDialog(context, (datePicker, i, j, k)->{
                year=datePicker.getYear();
                month=datePicker.getMonth();
                day=datePicker.getDayOfMonth();
                calendar.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());

                String date = simpleDateFormat.format(calendar.getTime());
                if(type==TYPE_DATE_ATTEND){
                    aal_date_assign_select.setText(date);
                }else if(type==TYPE_DATE_SUB){
                    aal_date_sub_select.setText(date);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // Applies the stored date only when all three parts are set; -1 in any part means no
            // date has been picked yet.
            if(day!=-1 && year!=-1 && month!=-1){
                datePickerDialog.updateDate(year, month, day);
            }
            datePickerDialog.show();
        }catch(Exception e){
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View view) {
        // Each list button opens the picker straight from the cache when its list is non-empty,
        // and otherwise fetches the list. The fetch's reply then opens the picker itself, so both
        // paths end in the same dialog.
        switch(view.getId()){
            case R.id.bt_aal_subject:
                if(subjectsList != null && subjectsList.size()>0)
                    PrepareAlert(this, TYPE_SUBJECT);
                else
                    FetchSubject();
                break;

            case R.id.bt_aal_course:
                if(courseList != null && courseList.size()>0)
                    PrepareAlert(this, TYPE_COURSE);
                else
                    FetchCourse();
                break;

            case R.id.bt_aal_section:
                if(sectionList != null && sectionList.size()>0)
                    PrepareAlert(this, TYPE_SECTION);
                else
                    FetchSection();
                break;

            case R.id.bt_aal_assignment:
                if(assignmentList != null && assignmentList.size()>0)
                    PrepareAlert(this, TYPE_ASSIGNMENT);
                else
                    FetchAssignment();
                break;

            case R.id.bt_aal_date_assign:
                hideKeyboard(aal_marks_select);
                DateAlert(this, TYPE_DATE_ATTEND);
                break;

            case R.id.bt_aal_date_sub:
                hideKeyboard(aal_marks_select);
                DateAlert(this, TYPE_DATE_SUB);
                break;

            case R.id.btn_aal_save:
                VerifyData();
                break;
        }
    }

    /**
     * Handles every reply. TYPE, not the reply content, decides how it is parsed, so the reply is
     * read as belonging to whichever request was started last. A list reply must be non-empty text
     * starting with "[" that Gson parses into at least one item; otherwise DataNotFound is shown.
     * A parse error is logged and also ends in DataNotFound.
     */
    @Override
    public void result(String result) {
        dismissProgress();

        if(TYPE==TYPE_SUBJECT){
            if(isValid(result)){
                if(result.startsWith("[")){
                    List<Tc_Att_Subjects> list;
                    try{
                        list=new Gson().fromJson(result, new TypeToken<List<Tc_Att_Subjects>>(){}.getType());
                    }catch(JsonParseException e){
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if(isValid(list) && list.size()>0){
                        subjectsList=list;
                        PrepareAlert(this, TYPE_SUBJECT);
                    }else{
                        DataNotFound();
                    }
                }else{
                    DataNotFound();
                }
            }else{
                DataNotFound();
            }

        }else if(TYPE==TYPE_COURSE){
            if(isValid(result)) {
                if(result.startsWith("[")) {
                    List<Tc_Course> list;
                    try{
                        list = new Gson().fromJson(result, new TypeToken<List<Tc_Course>>() {
                        }.getType());
                    }catch(JsonParseException e){
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        courseList = list;
                        PrepareAlert(this, TYPE_COURSE);
                    } else {
                        DataNotFound();
                    }
                }else {
                    DataNotFound();
                }
            }else {
                DataNotFound();
            }

        }else if(TYPE==TYPE_SECTION){
            if(isValid(result)) {
                if (result.startsWith("[")) {
                    List<Tc_Section> list;
                    try{
                        list = new Gson().fromJson(result, new TypeToken<List<Tc_Section>>() {
                        }.getType());
                    }catch(JsonParseException e){
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        sectionList = list;
                        // A single section needs no choice. It is selected as index 0, its picker
                        // button is made invisible (keeping its space in the layout), and the
                        // assignment row is revealed as if the user had picked it. With two or
                        // more sections, any earlier section selection is cleared and the picker
                        // opens.
                        if(sectionList.size()==1){
                            SELECTED_SECTION_ID=0;
                            aal_section_select.setText(sectionList.get(0).getSectionName());
                            bt_aal_section.setVisibility(View.INVISIBLE);

                            SELECTED_ASSIGNMENT_ID=-1;
                            aal_assignment_select.setText("---");
                            showView(aal_view_assignment);
                        }else {
                            SELECTED_SECTION_ID=-1;
                            aal_section_select.setText("---");
                            bt_aal_section.setVisibility(View.VISIBLE);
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

        }else if(TYPE==TYPE_ASSIGNMENT){
            if(isValid(result)) {
                if (result.startsWith("[")) {
                    List<Tc_Data> list;
                    try{
                        list = new Gson().fromJson(result, new TypeToken<List<Tc_Data>>() {
                        }.getType());
                    }catch(JsonParseException e){
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        assignmentList = list;
                        PrepareAlert(this, TYPE_ASSIGNMENT);
                    } else {
                        DataNotFound();
                    }
                } else {
                    DataNotFound();
                }
            } else {
                DataNotFound();
            }

        }else if(TYPE==TYPE_SAVE){
            // The save reply is read as an integer count, and text that is not a number counts as
            // 0. For example, "1" shows "Data saved", closes this screen and opens the assignment
            // list, while "0" or "error" shows the retry dialog.
            if(isValid(result)){
                int n;
                try{
                    n=Integer.valueOf(result);
                }catch(NumberFormatException e){
                    n=0;
                }
                if(n>0){
                    showToast("Data saved");
                    // finish() removes this form, so going back from the assignment list does not
                    // return to the submitted form.
                    finish();
                    tc_listAssignmentIntent(Tc_AssignAssignmentActivity.this);
                }else{
                    PickerDialog("Data not saved");
                }
            }else{
                PickerDialog("Data not saved");
            }
        }
    }

    /**
     * One adapter serves all four picker lists. type selects which list is read, and PrepareAlert
     * passes in only the list for that type, leaving the other three null. getItem and getItemId
     * carry no data, so item clicks in PrepareAlert use the position as an index into the matching
     * activity field.
     */
    private class CommonAdapter extends BaseAdapter{

        Context context;
        List<Tc_Att_Subjects> subjectsList;
        List<Tc_Course> courseList;
        List<Tc_Section> sectionList;
        List<Tc_Data> assignmentList;
        ViewTag viewTag; int type;

        private CommonAdapter(Context context, int type, List<Tc_Att_Subjects> subjectsList,
                              List<Tc_Course> courseList, List<Tc_Section> sectionList,
                              List<Tc_Data> assignmentList){
            this.context=context;
            this.courseList=courseList;
            this.subjectsList=subjectsList;
            this.sectionList=sectionList;
            this.assignmentList=assignmentList;
            this.type=type;
        }

        @Override
        public int getCount() {
            if(type==TYPE_SUBJECT){
                return subjectsList.size();
            }else if(type==TYPE_COURSE){
                return courseList.size();
            }else if(type==TYPE_SECTION){
                return sectionList.size();
            }else if(type==TYPE_ASSIGNMENT){
                return assignmentList.size();
            }
            // An unknown type yields an empty list.
            return 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles rows through the ViewTag holder: a new row is inflated and tagged once, and
            // a reused row takes its text view from the tag instead of searching again. The
            // viewTag field is overwritten on each call, so it only refers to the row currently
            // being bound.
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);
                convertView.setTag(viewTag);
            }else {
                viewTag = (ViewTag) convertView.getTag();
            }
            // Each row shows the item's display text in bold: the name for subjects, courses and
            // sections, and the title for assignments.
            if(type==TYPE_SUBJECT) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>"+subjectsList.get(position).getSubjectName()));
            }else if(type==TYPE_COURSE){
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>"+courseList.get(position).getCourseName()));
            }else if(type==TYPE_SECTION){
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>"+sectionList.get(position).getSectionName()));
            }else if(type==TYPE_ASSIGNMENT){
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>"+assignmentList.get(position).getTitle()));
            }
            return convertView;
        }
    }

    /**
     * Holds the one text view of a picker row so getView can reuse it without another lookup.
     */
    private class ViewTag {
        private TextView txtSubjectTitle;
    }
}
