/*
 * Runs a teacher's screen for marking one class's daily attendance. onCreate parses the intent
 * extras and calls init, which requests the attendance categories. When they arrive, result starts
 * the student request, and the second reply fills the list and the header through SetData. The
 * teacher sets statuses for one row or for all rows from a category dialog. Saving is gated:
 * VerifyData, then the FinalVerify tally, then GET_XML, then SaveData. The shared TYPE field is
 * how the single result callback tells which of the three requests has answered.
 */
package com.QUAROVIA.Dhe.teachers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Xml;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Att_Category;
import com.QUAROVIA.Dhe.model.Tc_Daily_Attendance;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Receives every server reply through result(String) and handles the screen's two buttons through
 * onClick.
 */
public class Tc_AttendanceDailyUpdateActivity extends BaseActivity implements OnResult<String>,
        View.OnClickListener {

    private String TAG = Tc_AttendanceDailyUpdateActivity.class.getSimpleName();
    private SwipeRefreshLayout tc_da_refresh;
    private RecyclerView tc_da_lv_marks;
    private AsyncRequest asyncRequest;
    /**
     * Holds the kind of request now in flight, and result() branches on it, so each request method
     * must set it before starting its request. The three constants below only need to differ from
     * each other. They are also passed to PickerDialog to choose which step a retry repeats.
     */
    private int TYPE = -1;
    private int TYPE_FETCH = 11;
    private int TYPE_ADD = 12;
    private int TYPE_FETCH_CATEGORY = 14;
    private LinearLayout tc_viewTitle;
    private Tc_MarksAdapter marksAdapter;
    private TextView tc_title_1;
    private AlertDialog alertDialog;
    /**
     * The id and flag fields here are filled once in onCreate from intent extras and sent
     * unchanged as request parameters.
     */
    private String CourseSubjectColId;
    private String SectionColId;
    private String IsPractical;
    private String IsHonours;
    private String MonthColId;
    private String Day;
    /**
     * Both lists are created once in onCreate and only filled or cleared afterwards, so the
     * adapters that read them keep valid references. Each sheet entry holds one student's status
     * code, which the dialogs change in place; null means not yet marked.
     */
    private List<Tc_Att_Category> tcAttCategoriesList;
    private List<Tc_Daily_Attendance> tcAttendanceSheetList;
    private String SubjectName;
    private String Section;
    private String SubjectType;
    private String StreamName;
    private String DateString;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isValid covers the case where no request was ever started. Cancelling stops a request
        // that is still running when the screen closes.
        if (isValid(asyncRequest)) {
            asyncRequest.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything is inside one try, so a malformed extra throws before init() is reached. The
        // exception is logged, and the screen stays empty with its header hidden.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_daily_update);
            Toolbar toolbar = findViewById(R.id.app_bar_tc_daily);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Daily Attendance</b>"));
            showBackArrow();
            tc_da_refresh = findViewById(R.id.tc_da_refresh);
            // Pull-to-refresh stays off. The layout is enabled only while a fetch runs, so its
            // spinner can serve as a loading indicator.
            tc_da_refresh.setEnabled(false);
            tc_da_lv_marks = findViewById(R.id.tc_da_lv_marks);
            tc_title_1 = findViewById(R.id.tc_title_1);
            TextView btn_change_all = findViewById(R.id.btn_change_all);
            TextView btn_save_daily = findViewById(R.id.btn_save_daily);
            tc_viewTitle = findViewById(R.id.tc_viewTitle);
            hideView(tc_viewTitle);
            hideView(tc_title_1);
            // The extra must have at least four underscore-separated parts: course subject id,
            // section id, practical flag and honours flag. For example, "12_3_1_0" gives "12",
            // "3", "1" and "0" below. Fewer parts throw an index error, which the outer catch
            // handles.
            String course_section = GetStringExtra("CourseSubjectColId", getIntent());
            String[] courseSectionSplit = course_section.split("_");
            Day = GetStringExtra("Day", getIntent());
            MonthColId = GetStringExtra("MonthColId", getIntent());
            // Adds an "A" prefix to the server's month id; an extra of "7" is sent as "A7".
            MonthColId = "A"+MonthColId;
            // This extra needs three underscore-separated parts: subject name, a coded
            // section/type part, and stream name. The middle part is read by fixed character
            // positions: index 1 is the section letter and index 4 is the type letter. For
            // "(B)-T", the section is "B" and the type is Theory. Any letter other than T or t at
            // index 4 gives Practical, and a middle part shorter than five characters throws.
            String[] streamSection = GetStringExtra("StreamName", getIntent()).split("_");
            SubjectName = streamSection[0];
            Section = streamSection[1].substring(1, 2);
            SubjectType = streamSection[1].substring(4, 5).equalsIgnoreCase("T") ? "Theory" : "Practical";
            StreamName = streamSection[2];
            DateString = GetStringExtra("DateString", getIntent());
            CourseSubjectColId = courseSectionSplit[0];
            SectionColId = courseSectionSplit[1];
            IsPractical = courseSectionSplit[2];
            IsHonours = courseSectionSplit[3];
            tcAttendanceSheetList = new ArrayList<>();
            tcAttCategoriesList = new ArrayList<>();
            init();
            btn_change_all.setOnClickListener(this);
            btn_save_daily.setOnClickListener(this);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Begins the load chain with the categories, because the student fetch is only started from
     * the category reply. Offline, the dialog's retry comes back here, since TYPE_FETCH maps to
     * init in PickerDialog.
     */
    private void init() {
        try {
            if (isConnectedToInternet()) {
                FetchAttendanceCategory();
            } else {
                PickerDialog("Connect to internet & try again", TYPE_FETCH);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchStudentData() {
        try {
            // Set before the request starts, so the reply is parsed as the student sheet.
            TYPE = TYPE_FETCH;
            tc_da_refresh.setEnabled(true);
            tc_da_refresh.setRefreshing(true);
            HashMap<String, String> hashMap = new HashMap<>();
            // Session, employee and campus values come from the logged-in teacher through
            // BaseActivity getters. The rest come from the intent extras.
            hashMap.put("strSessioncolId", GetTCSessionId());
            hashMap.put("strEmpColId", GetTCEmpColId());
            hashMap.put("strSectionColId", SectionColId);
            hashMap.put("strCourseSubjectColID", CourseSubjectColId);
            hashMap.put("strCampusCode", GetTCEmpCampusCode());
            hashMap.put("strIsPractical", IsPractical);
            hashMap.put("strMonthColID", MonthColId);
            hashMap.put("strIsHonours", IsHonours);
            hashMap.put("day", Day);
            asyncRequest = new AsyncRequest("https://dhe.example/eCampus/webservices/Employee/EmpDetail.asmx/GetAttendence_Student", hashMap, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchAttendanceCategory() {
        try {
            if (isConnectedToInternet()) {
                TYPE = TYPE_FETCH_CATEGORY;
                tc_da_refresh.setEnabled(true);
                tc_da_refresh.setRefreshing(true);
                HashMap<String, String> hashMap = new HashMap<>();
                // Sends no parameters. Its reply is handled under TYPE_FETCH_CATEGORY, which fills
                // the category list and then chains to FetchStudentData.
                asyncRequest = new AsyncRequest("https://dhe.example/eCampus/webservices/Employee/EmpDetail.asmx/AttendenceCategory", hashMap, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again", TYPE_FETCH_CATEGORY);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Posts the XML built by GET_XML, together with the day and the attendance id. This uses a
     * progress dialog instead of the refresh spinner, and the TYPE_ADD branch of result()
     * dismisses it.
     */
    private void SaveData(String strXml) {
        try {
            TYPE = TYPE_ADD;
            showProgress();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("strSessionColId", GetTCSessionId());
            hashMap.put("strxml", strXml);
            hashMap.put("strday", Day);
            // The attendance id is read from the first student row, so the sheet must not be
            // empty. On an empty sheet get(0) throws, and the catch dismisses the progress dialog
            // before any request is sent.
            hashMap.put("strAttendenceColId", tcAttendanceSheetList.get(0).getAttnId());
            asyncRequest = new AsyncRequest("https://dhe.example/eCampus/webservices/Employee/EmpDetail.asmx/UpdateAttendenceXml", hashMap, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            dismissProgress();
            showLog(TAG, e);
        }
    }

    /**
     * Uses the retry dialog with a fixed message. TYPE decides which step the retry button
     * repeats.
     */
    private void DataNotFound(int TYPE) {
        try {
            PickerDialog("Data not uploaded or available", TYPE);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Shows a full-width dialog anchored at the bottom of the screen. The first button only closes
     * it. The second closes it and repeats a step: TYPE_FETCH restarts from init, TYPE_ADD reruns
     * the check and confirmation, and TYPE_FETCH_CATEGORY refetches the categories. The TYPE
     * parameter hides the field, so the lambda uses the value passed in, not whatever the field
     * holds at click time.
     */
    private void PickerDialog(String strMessage, int TYPE) {
        final Dialog dfd = new Dialog(this, R.style.DialogSlideAnim);
        dfd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dfd.setContentView(R.layout.dialog_error);
        Window window = dfd.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView de_title = dfd.findViewById(R.id.de_title);
        de_title.setText(strMessage);
        dfd.setCancelable(true);
        dfd.findViewById(R.id.de_button_1).setOnClickListener(view -> dfd.dismiss());
        dfd.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            dfd.dismiss();
            if (TYPE == TYPE_FETCH) {
                init();
            } else if (TYPE == TYPE_ADD) {
                VerifyData();
            } else if (TYPE == TYPE_FETCH_CATEGORY) {
                FetchAttendanceCategory();
            }
        });
        dfd.show();
    }

    /**
     * Opens the category picker. With BOOL true, the chosen code goes to every student and
     * position is ignored; callers pass -1. With BOOL false, only the row at position changes.
     */
    public void PrepareAlert(final Context context, int position, boolean BOOL) {
        try {
            // One AlertDialog is built lazily and reused across calls. A fresh choice layout is
            // inflated each time, replacing the previous content.
            if (alertDialog == null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                alertDialog = dialogBuilder.create();
            }
            alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertDialog.setCancelable(true);
            alertDialog.show();
            // The list view is looked up only after show(), because the dialog attaches its
            // content when it is shown.
            ListView lvChoices = alertDialog.findViewById(R.id.lvChoice);
            lvChoices.setAdapter(new CommonAdapter(this, tcAttCategoriesList));
            lvChoices.setOnItemClickListener((parent, view, i, id) -> {
                alertDialog.dismiss();
                if (BOOL) {
                    ChangeAll(tcAttCategoriesList.get(i).getCode());
                    marksAdapter.notifyDataSetChanged();
                } else {
                    // Stores the category's code, not its display name. The row adapter and the
                    // tally match on these single-letter codes.
                    tcAttendanceSheetList.get(position).setStatus(tcAttCategoriesList.get(i).getCode());
                    marksAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Does nothing for an empty sheet, so the header stays hidden. Otherwise it attaches a new row
     * adapter over the shared list.
     */
    private void SetData() {
        try {
            if (tcAttendanceSheetList != null && tcAttendanceSheetList.size() > 0) {
                marksAdapter = new Tc_MarksAdapter();
                tc_da_lv_marks.setBackgroundColor(getResources().getColor(R.color.cBackground));
                tc_da_lv_marks.setAdapter(marksAdapter);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                tc_da_lv_marks.setLayoutManager(layoutManager);
                tc_da_lv_marks.setItemAnimator(new DefaultItemAnimator());
                tc_da_lv_marks.setNestedScrollingEnabled(false);
                tc_da_lv_marks.setHasFixedSize(false);
                // The header has three lines: the bold subject name, then type, stream and section
                // (for example "Theory | stream | Section : B"), then the date with the number of
                // rows as the student count.
                tc_title_1.setText(Html.fromHtml("<b>" + SubjectName + "</b><br>"
                        + SubjectType + " | " + StreamName + " | Section : " + Section
                        + "<br><br>" + DateString + " | Total Students : " + tcAttendanceSheetList.size()));
                showView(tc_title_1);
                showView(tc_viewTitle);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Blocks saving while any student has no status, and reports how many. For example, with 40
     * students and 3 unmarked, the message is "Attendance of 3 students not added." A null list,
     * which NonSelected returns after an exception, falls through to the confirmation.
     */
    private void VerifyData() {
        try {
            List<Integer> integerList = NonSelected();
            if (integerList != null && integerList.size() > 0) {
                showAlert("Attendance of " + integerList.size() + " students not added.");
            } else if (integerList == null || integerList.size() <= 0) {
                FinalVerify(GetDetails());
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Overwrites every row, including rows already marked individually.
     */
    private void ChangeAll(String Status) {
        try {
            for (int i = 0; i < tcAttendanceSheetList.size(); i++) {
                tcAttendanceSheetList.get(i).setStatus(Status);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Returns the indices of rows with a null status. Callers use only the size. Returns null if
     * anything throws.
     */
    private List<Integer> NonSelected() {
        try {
            List<Integer> integerList = new ArrayList<>();
            for (int i = 0; i < tcAttendanceSheetList.size(); i++) {
                if (tcAttendanceSheetList.get(i).getStatus() == null) {
                    integerList.add(i);
                }
            }
            return integerList;
        } catch (Exception e) {
            showLog(TAG, e);
            return null;
        }
    }

    /**
     * Builds the HTML summary for the confirmation dialog by counting status codes without regard
     * to case. It runs only after VerifyData found no null status, so each getStatus() call has a
     * value. A code outside the seven listed adds only to Total. For example, codes P, p, A, D, X
     * give Total 5, Present 2, Absent 1, Not Delivered 1, and 0 for the rest.
     */
    private String GetDetails() {
        try {
            int Total = 0;
            int Present = 0;
            int Absent = 0;
            int NCC = 0;
            int Cultural = 0;
            int Sports = 0;
            int Others = 0;
            int NotDelivered = 0;
            for (int i = 0; i < tcAttendanceSheetList.size(); i++) {
                if (tcAttendanceSheetList.get(i).getStatus().equalsIgnoreCase("P")) {
                    Present++;
                } else if (tcAttendanceSheetList.get(i).getStatus().equalsIgnoreCase("A")) {
                    Absent++;
                } else if (tcAttendanceSheetList.get(i).getStatus().equalsIgnoreCase("N")) {
                    NCC++;
                } else if (tcAttendanceSheetList.get(i).getStatus().equalsIgnoreCase("C")) {
                    Cultural++;
                } else if (tcAttendanceSheetList.get(i).getStatus().equalsIgnoreCase("S")) {
                    Sports++;
                } else if (tcAttendanceSheetList.get(i).getStatus().equalsIgnoreCase("O")) {
                    Others++;
                } else if (tcAttendanceSheetList.get(i).getStatus().equalsIgnoreCase("D")) {
                    NotDelivered++;
                }
            }
            Total = tcAttendanceSheetList.size();
            return "<br>" + Total + " : Total Students<br>" +
                    "<br>" + Present + " : Present<br>" +
                    "" + Absent + " : Absent<br>" +
                    "" + NCC + " : NCC/NSS<br>" +
                    "" + Cultural + " : Cultural Activities<br>" +
                    "" + Sports + " : Sports<br>" +
                    "" + Others + " : Others<br>" +
                    "" + NotDelivered + " : Not Delivered";
        } catch (Exception e) {
            showLog(TAG, e);
        }
        // Reached only after an exception, so the confirmation then shows an empty message.
        return "";
    }

    /**
     * Asks the teacher to confirm the tally. Yes builds the XML first and then checks the
     * connection. An offline retry goes through TYPE_ADD to VerifyData, which rebuilds the
     * confirmation rather than reusing this strXml.
     */
    private void FinalVerify(String strContent) {
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Update the following");
        alertDialogBuilder.setMessage(Html.fromHtml(strContent));
        alertDialogBuilder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();
            String strXml = GET_XML();
            if (isConnectedToInternet()) {
                SaveData(strXml);
            } else {
                PickerDialog("Connect to internet & try again", TYPE_ADD);
            }
        });
        alertDialogBuilder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Serialises only the students not marked "P", so the server receives just the exceptions.
     * Each becomes a StudentSignature element under Root, with strAttnId and xStatus attributes. A
     * fully present class yields an empty Root. No startDocument call is made, so the output has
     * no XML declaration. Any exception returns "", and that empty string would still be sent.
     */
    private String GET_XML() {
        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter stringWriter = new StringWriter();
            serializer.setOutput(stringWriter);
            serializer.startTag("", "Root");
            for (int i = 0; i < tcAttendanceSheetList.size(); i++) {
                if (!tcAttendanceSheetList.get(i).getStatus().equalsIgnoreCase("P")) {
                    serializer.startTag("", "StudentSignature");
                    serializer.attribute("", "strAttnId", tcAttendanceSheetList.get(i).getAttnId());
                    serializer.attribute("", "xStatus", tcAttendanceSheetList.get(i).getStatus());
                    serializer.endTag("", "StudentSignature");
                }
            }
            serializer.endTag("", "Root");
            // endDocument closes any open tags and flushes the writer, so it must run before the
            // string is read.
            serializer.endDocument();
            showLog("XMLCategory", stringWriter.toString());
            return stringWriter.toString();
        } catch (Exception e) {
            showLog(TAG, e);
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_all:
                // Change-all opens only once categories have loaded. Save always goes through the
                // unmarked-student check.
                if (tcAttCategoriesList != null && tcAttCategoriesList.size() > 0) {
                    PrepareAlert(this, -1, true);
                }
                break;
            case R.id.btn_save_daily:
                VerifyData();
                break;
        }
    }

    /**
     * One callback serves every request, so the branch is chosen by the TYPE field. Starting a new
     * request overwrites TYPE, so a later reply is read as the newest kind.
     */
    @Override
    public void result(String RESULT) {
        showLog("result", RESULT);
        if (TYPE == TYPE_FETCH) {
            tc_da_refresh.setRefreshing(false);
            tc_da_refresh.setEnabled(false);
            if (isValid(RESULT)) {
                // Only a reply starting with "[" is parsed as a JSON array. Empty replies,
                // non-array replies, parse errors and empty arrays all show the retry dialog
                // instead.
                if (RESULT.startsWith("[")) {
                    List<Tc_Daily_Attendance> list;
                    try {
                        list = new Gson().fromJson(RESULT, new TypeToken<List<Tc_Daily_Attendance>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound(TYPE_FETCH);
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        // Appends to the existing list. A failed parse returns early, so the list
                        // is changed only by a successful fetch.
                        tcAttendanceSheetList.addAll(list);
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
            if (isValid(RESULT)) {
                // The server reports success only with "1". recreate() then reruns onCreate, which
                // fetches categories and students again from scratch.
                if (RESULT.equalsIgnoreCase("1")) {
                    recreate();
                } else {
                    PickerDialog("Attendance not updated", TYPE_ADD);
                }
            } else {
                PickerDialog("Attendance not updated", TYPE_ADD);
            }
        } else if (TYPE == TYPE_FETCH_CATEGORY) {
            tc_da_refresh.setRefreshing(false);
            tc_da_refresh.setEnabled(false);
            if (isValid(RESULT)) {
                if (RESULT.startsWith("[")) {
                    List<Tc_Att_Category> list;
                    try {
                        list = new Gson().fromJson(RESULT, new TypeToken<List<Tc_Att_Category>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound(TYPE_FETCH_CATEGORY);
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        // Clears and refills the list instead of replacing it, because the
                        // category adapter and click handlers hold this same list. The student
                        // fetch starts only after categories succeed.
                        tcAttCategoriesList.clear();
                        tcAttCategoriesList.addAll(list);
                        if (isConnectedToInternet()) {
                            FetchStudentData();
                        } else {
                            PickerDialog("Connect to internet & try again", TYPE_FETCH);
                        }
                    } else {
                        DataNotFound(TYPE_FETCH_CATEGORY);
                    }
                } else {
                    DataNotFound(TYPE_FETCH_CATEGORY);
                }
            } else {
                DataNotFound(TYPE_FETCH_CATEGORY);
            }
        }
    }


    /**
     * Backs the category picker's ListView. getItem and getItemId return placeholders, because the
     * click listener in PrepareAlert indexes the category list directly.
     */
    private class CommonAdapter extends BaseAdapter {
        Context context;
        List<Tc_Att_Category> categoriesList;
        ViewTag viewTag;

        private CommonAdapter(Context context, List<Tc_Att_Category> categoriesList) {
            this.context = context;
            this.categoriesList = categoriesList;
        }

        @Override
        public int getCount() {
            return categoriesList.size();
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
            // Recycles the row view: a new view is inflated only when none is offered, and a
            // recycled view brings its cached ViewTag so findViewById is skipped.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);
                convertView.setTag(viewTag);
            } else {
                viewTag = (ViewTag) convertView.getTag();
            }
            // The <b> tag is never closed, and Html.fromHtml still bolds the whole name.
            viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + categoriesList.get(position).getName()));
            return convertView;
        }
    }

    /**
     * Row holder cached in each category view's tag.
     */
    private class ViewTag {
        private TextView txtSubjectTitle;
    }


    /**
     * Reads the activity's sheet list directly rather than keeping a copy. Status edits made
     * elsewhere therefore show once notifyDataSetChanged is called.
     */
    private class Tc_MarksAdapter extends RecyclerView.Adapter<Tc_MarksAdapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_daily_attendance_row, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * Maps each status code to a label and colour: null shows "--", and P, A, N, C, S, O and D
         * have their own text. Lookups go through getAdapterPosition instead of the bound position
         * argument.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.tc_DailyStudentName.setText(Html.fromHtml("<b>" + tcAttendanceSheetList.get(holder.getAdapterPosition()).getName()));
            holder.tc_DailyStudentRoll.setText(tcAttendanceSheetList.get(holder.getAdapterPosition()).getRollno());
            if (tcAttendanceSheetList.get(holder.getAdapterPosition()).getStatus() == null) {
                holder.tc_DailyStatus.setText(Html.fromHtml("--"));
                holder.tc_DailyStatus.setTextColor(getResources().getColor(R.color.counter_text_bg));
            } else if (tcAttendanceSheetList.get(holder.getAdapterPosition()).getStatus().equalsIgnoreCase("P")) {
                holder.tc_DailyStatus.setText(Html.fromHtml("<b>Present"));
                holder.tc_DailyStatus.setTextColor(getResources().getColor(R.color.green));
            } else if (tcAttendanceSheetList.get(holder.getAdapterPosition()).getStatus().equalsIgnoreCase("A")) {
                holder.tc_DailyStatus.setText(Html.fromHtml("<b>Absent"));
                holder.tc_DailyStatus.setTextColor(getResources().getColor(R.color.red));
            } else if (tcAttendanceSheetList.get(holder.getAdapterPosition()).getStatus().equalsIgnoreCase("N")) {
                holder.tc_DailyStatus.setText(Html.fromHtml("<b>NCC/NSS"));
                holder.tc_DailyStatus.setTextColor(getResources().getColor(R.color.new1));
            } else if (tcAttendanceSheetList.get(holder.getAdapterPosition()).getStatus().equalsIgnoreCase("C")) {
                holder.tc_DailyStatus.setText(Html.fromHtml("<b>Cultural Activites"));
                holder.tc_DailyStatus.setTextColor(getResources().getColor(R.color.title_2));
            } else if (tcAttendanceSheetList.get(holder.getAdapterPosition()).getStatus().equalsIgnoreCase("S")) {
                holder.tc_DailyStatus.setText(Html.fromHtml("<b>Sports"));
                holder.tc_DailyStatus.setTextColor(getResources().getColor(R.color.gradientPeriodicClouds_c1));
            } else if (tcAttendanceSheetList.get(holder.getAdapterPosition()).getStatus().equalsIgnoreCase("O")) {
                holder.tc_DailyStatus.setText(Html.fromHtml("<b>Others"));
                holder.tc_DailyStatus.setTextColor(getResources().getColor(R.color.orange));
            } else if (tcAttendanceSheetList.get(holder.getAdapterPosition()).getStatus().equalsIgnoreCase("D")) {
                holder.tc_DailyStatus.setText(Html.fromHtml("<b>Not Delivered"));
                holder.tc_DailyStatus.setTextColor(getResources().getColor(R.color.gradientClear_c1));
            }

            // Reads the row position when the button is clicked, so the dialog edits the row now
            // shown even after updates.
            holder.btn_ds_change.setOnClickListener(v -> {
                if (tcAttCategoriesList != null && tcAttCategoriesList.size() > 0) {
                    PrepareAlert(Tc_AttendanceDailyUpdateActivity.this, holder.getAdapterPosition(),false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tcAttendanceSheetList.size();
        }

        /**
         * Holds the row's views, found once when the holder is created.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tc_DailyStudentName;
            TextView tc_DailyStudentRoll;
            TextView tc_DailyStatus;
            TextView btn_ds_change;
            LinearLayout viewAttend;

            MyViewHolder(View itemView) {
                super(itemView);
                tc_DailyStudentName = itemView.findViewById(R.id.tc_DailyStudentName);
                tc_DailyStudentRoll = itemView.findViewById(R.id.tc_DailyStudentRoll);
                tc_DailyStatus = itemView.findViewById(R.id.tc_DailyStatus);
                btn_ds_change = itemView.findViewById(R.id.btn_ds_change);
                viewAttend = itemView.findViewById(R.id.viewAttend);
            }
        }
    }

}
