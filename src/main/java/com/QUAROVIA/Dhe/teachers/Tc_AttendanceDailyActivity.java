/*
 * Lets a teacher pick a day, a semester and a subject, then passes those choices to the daily
 * attendance update screen. Button taps arrive in onClick, which opens a date picker, a fixed
 * two-item semester list, or a subject list. The subject list is fetched from the campus web
 * service for the chosen semester and cached until the semester changes. The fetch runs through
 * AsyncRequest and comes back in result, which parses the JSON array with Gson and shows it in a
 * shared choice dialog. Selections are kept as list positions and strings in fields that
 * VerifyData checks before moving on.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Att_All_Subjects;
import com.QUAROVIA.Dhe.model.Tc_Month;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Tc_AttendanceDailyActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {

    private String TAG = "Tc_AttendanceDailyActivity";
    /**
     * Records which request is outstanding. Only TYPE_SUBJECT is ever assigned, and both result
     * and the retry button act only when TYPE holds that value.
     */
    private int TYPE = -1;
    private int TYPE_DAY = 1;
    private int TYPE_SEMESTER = 2;
    private int TYPE_SUBJECT= 3;
    /**
     * These are positions into semesterList and subjectsList, not server ids; -1 means nothing has
     * been chosen yet.
     */
    private int SELECTED_SEMESTER_ID= -1;
    private int SELECTED_SUBJECT_ID= -1;
    /**
     * These hold the picked date's 1-based month and its day of month as decimal strings, filled
     * in by DateAlert and passed on by VerifyData.
     */
    private String SELECTED_MONTH= "";
    private String SELECTED_DAY= "";
     private List<Tc_SubjectType> semesterList;
    private List<Tc_Att_All_Subjects> subjectsList;
    private SimpleDateFormat simpleDateFormat;

    private TextView tad_month_select,tad_semester_select,tad_subject_select;

    private AsyncRequest asyncRequest;
    private AlertDialog alertDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a subject request that is still running when the screen is destroyed.
        if(isValid(asyncRequest)){
            asyncRequest.cancel(true);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_attendance_daily);
            Toolbar toolbar = findViewById(R.id.tad_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>"+ "Student Attendance"));
            showBackArrow();
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.tad_collapsing);
            // A fully transparent expanded title hides the toolbar title while the bar is
            // expanded; the tad_title text view shows the heading there instead.
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            hideView(findViewById(R.id.tad_imgHome));
            TextView tad_title = findViewById(R.id.tad_title);
            tad_title.setText(Html.fromHtml("Student Attendance"));
            TextView tad_sub_title = findViewById(R.id.tad_sub_title);
            tad_sub_title.setText("");
            TextView tad_month =  findViewById(R.id.tad_month);
            TextView tad_semester =  findViewById(R.id.tad_semester);
            TextView tad_subject =  findViewById(R.id.tad_subject);
            tad_month_select =  findViewById(R.id.tad_month_select);
            tad_semester_select =  findViewById(R.id.tad_semester_select);
            tad_subject_select =  findViewById(R.id.tad_subject_select);
            tad_semester.setText(Html.fromHtml("<b>"+"Select Semester"));
            tad_subject.setText(Html.fromHtml("<b>"+"Select Subject"));
            tad_month.setText(Html.fromHtml("<b>"+"Select Day"));
            // Produces day, short month name, year and weekday, using English names whatever the
            // device locale is.
            simpleDateFormat = new SimpleDateFormat("dd MMM yyyy, EEEE", Locale.ENGLISH);
            findViewById(R.id.bt_tad_month).setOnClickListener(this);
            findViewById(R.id.bt_tad_semester).setOnClickListener(this);
            findViewById(R.id.bt_tad_subject).setOnClickListener(this);
            findViewById(R.id.bt_tad_submit).setOnClickListener(this);
        }catch (Exception e){
            showLog(TAG,e);
        }

    }

    /**
     * A semester must be chosen first. The request sends employee, session and campus values from
     * the base activity plus the semester's TypeId, and its response is handled in result().
     */
    private void FetchSubject(){
        try{
            if(SELECTED_SEMESTER_ID == -1){
                showAlert("Select Semester");
            }
           else{
                if(isConnectedToInternet()){
                    showProgress();
                    TYPE = TYPE_SUBJECT;
                    HashMap<String,String> dataMap = new HashMap<>();
                    dataMap.put("EmpColId",GetTCEmpColId());
                    dataMap.put("SessionId",GetTCSessionId());
                    // Converts the stored position into the semester code: position 0 sends "1"
                    // (odd) and position 1 sends "2" (even).
                    dataMap.put("Semester",semesterList.get(SELECTED_SEMESTER_ID).getTypeId());
                    dataMap.put("CampusCode",GetTCEmpCampusCode());
                    asyncRequest = new AsyncRequest("https://campus-portal.example/eCampus/webservices/Employee/EmpDetail.asmx/getEmpAllSubjectSection",dataMap,this);
                    asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
                }
                else{
                    PickerDialog("Connect to internet & try again");
                }
            }

        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void DataNotFound() {
        try{
            PickerDialog("Data not uploaded or available");
        }catch (Exception e){
            showLog(TAG,e);
        }

    }
    /**
     * Shows a full-width error sheet anchored to the bottom of the screen. The first button only
     * closes it, and the second closes it and may retry.
     */
    private void PickerDialog(String message) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView dialog_error = dialog.findViewById(R.id.de_title);
        dialog_error.setText(message);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.de_button_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The retry happens only after a subject fetch has set TYPE. If the offline
                // message appears on the very first attempt, TYPE is still -1, so this button only
                // closes the sheet.
                if(TYPE == TYPE_SUBJECT) {
                    FetchSubject();
                }
            }
        });
        dialog.show();
    }
    /**
     * Holds the row's TextView in the view's tag, so recycled rows skip the findViewById lookup.
     */
    private class ViewTag {
        private TextView txtSubjectTitle;
    }
    /**
     * One AlertDialog is created lazily and reused for both semester and subject choices. Each
     * call inflates a fresh choice layout into it and attaches an adapter that matches the type.
     */
    public void PrepareAlert(final Context context, final int type){
        try{
            if(alertDialog == null){
                alertDialog = new AlertDialog.Builder(context).create();
            }
            alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertDialog.setCancelable(true);
            alertDialog.show();

            // The list is looked up only after show(), when the dialog's content view has been
            // installed.
            ListView listView = alertDialog.findViewById(R.id.lvChoice);
            if(type == TYPE_SEMESTER){
                listView.setAdapter(new CommonAdapter(Tc_AttendanceDailyActivity.this, TYPE_SEMESTER,semesterList,null));
            }
            else if(type == TYPE_SUBJECT){
                listView.setAdapter(new CommonAdapter(Tc_AttendanceDailyActivity.this,TYPE_SUBJECT,null,subjectsList));
            }
            // The clicked position is stored directly as the selection index, so it stays valid
            // only while the same list object is kept.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                alertDialog.dismiss();
                if(type == TYPE_SEMESTER){
                    SELECTED_SEMESTER_ID = position;
                    tad_semester_select.setText(String.valueOf(semesterList.get(position).getTypeName()));
                    // Clearing the subject index makes VerifyData demand a new subject after any
                    // semester change.
                    SELECTED_SUBJECT_ID=-1;
                    // subjects depend on the semester, so they are fetched again
                    subjectsList = null;
                    tad_subject_select.setText("---");
                }else if(type == TYPE_SUBJECT){
                    SELECTED_SUBJECT_ID = position;
                    tad_subject_select.setText(String.valueOf(subjectsList.get(position).getStreamName()));
                }
            });

        }catch (Exception e){
            showLog(TAG,e);
        }
    }
    /**
     * The picker opens at the calendar's current value. Each pick writes back into that calendar,
     * so reopening starts at the last chosen day.
     */
    public void DateAlert(final Context context){
        try{
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
                calendar.set(view.getYear(),view.getMonth(),view.getDayOfMonth());
                String selectedDate = simpleDateFormat.format(calendar.getTime());
                tad_month_select.setText(selectedDate);
                // Calendar.MONTH is zero-based, so a March pick gives 2 + 1 and stores "3".
                SELECTED_MONTH = String.valueOf((calendar.get(Calendar.MONTH) + 1));
                SELECTED_DAY = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
            // no future dates
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        }catch (Exception e){
            showLog(TAG,e);
        }

    }


    /**
     * Checks semester, then subject, then day, in that order. Only the first missing choice is
     * reported.
     */
    private void VerifyData(){
        try{
            if(SELECTED_SEMESTER_ID == -1){
                showAlert("Select Semester");
            }
           else if(SELECTED_SUBJECT_ID == -1){
                showAlert("Add Subject");
            }
           else if(tad_month_select.getText().toString().equalsIgnoreCase("---")) {
                showAlert("Select Day");
            }
            else{
                // Passes the formatted day label, month, day, and the chosen subject's stream name
                // and CourseSubjectColId to the next screen.
                tc_attendanceDailyUpdateIntent(Tc_AttendanceDailyActivity.this,tad_month_select.getText().toString(),
                            SELECTED_MONTH,SELECTED_DAY,subjectsList.get(SELECTED_SUBJECT_ID).getStreamName(),subjectsList.get(SELECTED_SUBJECT_ID).getCourseSubjectColId());
            }

        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_tad_month) {
            DateAlert(this);
        } else if(id == R.id.bt_tad_semester) {
            // The two semester entries are built on the first tap and reused on later taps.
            if (semesterList != null && semesterList.size() > 0) {
                PrepareAlert(this, TYPE_SEMESTER);
            } else {
                semesterList = new ArrayList<>();
                Tc_SubjectType subjectType = new Tc_SubjectType("Odd Semester", "1");
                semesterList.add(subjectType);
                subjectType = new Tc_SubjectType("Even Semester", "2");
                semesterList.add(subjectType);
                PrepareAlert(this, TYPE_SEMESTER);
            }
        }
        else if(id == R.id.bt_tad_subject) {
            // A cached subject list is shown directly. Otherwise a fetch is started, and its
            // result opens the dialog when it arrives.
            if (subjectsList != null && subjectsList.size() > 0) {
                PrepareAlert(this, TYPE_SUBJECT);

            } else {
                FetchSubject();
            }
        } else if(id == R.id.bt_tad_submit) {

            VerifyData();
        }

    }

    /**
     * Closes the progress indicator first, whatever the outcome.
     */
    @Override
    public void result(String result) {
        dismissProgress();
        if(TYPE == TYPE_SUBJECT) {
            if(isValid(result)){
                // Only a response that begins with "[" is parsed as a JSON array. Anything else,
                // an invalid result, a parse failure or an empty array all show the same "Data not
                // uploaded" sheet.
                if (result.startsWith("[")) {
                    List<Tc_Att_All_Subjects> allSubjectsList;
                    try{
                        allSubjectsList = new Gson().fromJson(result, new TypeToken<List<Tc_Att_All_Subjects>>() {
                        }.getType());
                    }catch (JsonParseException e){
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(allSubjectsList) && allSubjectsList.size() > 0) {
                        // Caching the parsed list here lets later subject taps skip the network
                        // until a semester change clears it.
                        subjectsList = allSubjectsList;
                        PrepareAlert(this, TYPE_SUBJECT);
                    }
                    else{
                        DataNotFound();
                    }
                }
                else{
                    DataNotFound();
                }
            }
            else{
                DataNotFound();
            }
        }
    }

    /**
     * A single adapter serves both choice lists: type selects which list getCount and getView
     * read, and the constructor receives null for the list that is not used.
     */
    private class CommonAdapter extends BaseAdapter {

        Context context;
        List<Tc_Month> monthList;
        List<Tc_SubjectType> semesterList;
        List<Tc_Att_All_Subjects> subjectsList;
        ViewTag viewTag;
        int type;

        private CommonAdapter(Context context,int type,List<Tc_SubjectType> semesterList, List<Tc_Att_All_Subjects> subjectsList) {
            this.context = context;
            this.semesterList = semesterList;
            this.subjectsList = subjectsList;
            this.type = type;
        }
        @Override
        public int getCount() {
            if(type == TYPE_DAY){
                return monthList.size();
            }
            else if(type == TYPE_SEMESTER){
                return semesterList.size();
            }
            else if(type == TYPE_SUBJECT){
                return subjectsList.size();
            }
            return 0;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated only when there is no recycled view. Otherwise the ViewTag
            // stored on the recycled row is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);
                convertView.setTag(viewTag);
            } else {
                viewTag = (ViewTag) convertView.getTag();
            }

            if(type == TYPE_DAY){
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>"+monthList.get(position).getMonthName()));
            }
            else if(type == TYPE_SEMESTER){
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>"+semesterList.get(position).getTypeName()));
            }
            else if(type == TYPE_SUBJECT){
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>"+subjectsList.get(position).getStreamName()));
            }
            return convertView;
        }
    }
    /**
     * Pairs a semester's display name with the code sent to the server as "Semester".
     */
    private class Tc_SubjectType {
        private String TypeName;
        private String TypeId;
        private Tc_SubjectType(String typeName, String typeId) {
            TypeName = typeName;
            TypeId = typeId;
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
