/*
 * Drives a report screen where the user picks a semester, then a stream, one or more months and a
 * minimum percentage, and then opens an attendance report for students or faculty depending on the
 * IsFaculty extra. The two semesters are fixed local entries, while streams and months come from
 * web service calls whose replies arrive in result(). The TYPE field records which call was last
 * started, so result() and the error dialog's retry button know which reply to parse and which
 * request to repeat. Picking a semester clears any loaded streams and months and reveals the
 * remaining inputs. VerifyData checks every input before passing the choices, with the checked
 * months serialized to XML, to the report intent.
 */
package com.QUAROVIA.Dhe.teachers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Month;
import com.QUAROVIA.Dhe.model.Tc_Stream;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class Tc_AttendanceAllReportActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {
    /**
     * Holds the most recent request so onDestroy can cancel it; each fetch replaces it.
     */
    private AsyncRequest asyncRequest;
    private String TAG = "Tc_AttendanceSheetActivity";
    /**
     * Set to TYPE_MONTH or TYPE_STREAM when a request starts, and -1 before any request; result()
     * parses the reply by this value and the retry button repeats the matching fetch.
     * TYPE_SEMESTER only selects the list mode in PrepareAlert and CommonAdapter.
     */
    private int TYPE = -1;
    private int TYPE_MONTH = 1;
    private int TYPE_SEMESTER = 2;
    private int TYPE_STREAM= 3;

    /**
     * Built with two fixed entries on the first semester tap and then reused.
     */
    private List<Tc_SubjectType> semesterList;
    private List<Tc_Stream> streamList;
    /**
     * Holds only the months whose SemesterColID matches the chosen semester; the Tc_Month objects
     * also carry the check flags set in the month dialog.
     */
    private List<Tc_Month> tc_monthList;

    /**
     * Positions in semesterList and streamList, not server ids; -1 means nothing is picked yet,
     * which is what VerifyData and onClick test.
     */
    private int SELECTED_SEMESTER_ID = -1;
    private int SELECTED_STREAM_ID = -1;
    private TextView atr_month_select,atr_semester_select,atr_stream_select;
    private EditText atr_percentage_select;
    private LinearLayout atr_view_stream, atr_view_month, atr_view_percentage, atr_view_search;
    /**
     * Read from the launching intent; it switches the titles and is forwarded to the report.
     */
    private boolean IsFaculty=false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight when the screen closes.
        if (isValid(asyncRequest)) {
            asyncRequest.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An exception anywhere in setup is logged and the remaining setup steps are skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_attendance_report);
            IsFaculty = GetBooleanExtra("IsFaculty", getIntent());
            Toolbar toolbar = findViewById(R.id.atr_toolbar);

            setSupportActionBar(toolbar);
            if (IsFaculty){
                setTitle(Html.fromHtml("<b>Faculty Attendance</b>"));
            }
            else{
                setTitle(Html.fromHtml("<b>Student Attendance</b>"));
            }
            showBackArrow();
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.atr_collapsing);
            // An alpha of 00 makes the expanded title transparent, so the title text appears only
            // once the toolbar collapses.
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            // The subject picker and home image in this layout are not used by this screen.
            hideView(findViewById(R.id.atr_view_subject));
            hideView(findViewById(R.id.atr_imgHome));
            if (IsFaculty){
                ((TextView) findViewById(R.id.atr_title)).setText(Html.fromHtml("Faculty Attendance"));
            }
            else{
                ((TextView) findViewById(R.id.atr_title)).setText(Html.fromHtml("Student Attendance"));
            }

            ((TextView) findViewById(R.id.atr_sub_title)).setText("");
            TextView mSpinMonth = ((TextView) findViewById(R.id.atr_month));
            TextView mSpinSemester = ((TextView) findViewById(R.id.atr_semester));
            TextView mSpinStream = ((TextView) findViewById(R.id.atr_stream));
            TextView mtv_percentage = ((TextView) findViewById(R.id.atr_percentage));

            atr_month_select = ((TextView) findViewById(R.id.atr_month_select));
            atr_semester_select = ((TextView) findViewById(R.id.atr_semester_select));
            atr_stream_select = ((TextView) findViewById(R.id.atr_stream_select));
            atr_percentage_select = ((EditText) findViewById(R.id.atr_percentage_select));

            // The threshold defaults to 75; setSelection(2) places the cursor after its two
            // digits.
            atr_percentage_select.setText("75");
            atr_percentage_select.setSelection(2);

            mSpinMonth.setText(Html.fromHtml("<b>Select Month"));
            mSpinSemester.setText(Html.fromHtml("<b>Select Semester"));
            mSpinStream.setText(Html.fromHtml("<b>Select Stream"));
            mtv_percentage.setText(Html.fromHtml("<b>Percentage"));

            atr_view_stream = findViewById(R.id.atr_view_stream);
            atr_view_month = findViewById(R.id.atr_view_month);
            atr_view_percentage = findViewById(R.id.atr_view_percentage);
            atr_view_search = findViewById(R.id.atr_view_search);

            // The stream, month, percentage and search sections stay hidden until a semester is
            // picked in PrepareAlert.
            hideView(atr_view_stream);
            hideView(atr_view_month);
            hideView(atr_view_percentage);
            hideView(atr_view_search);

            findViewById(R.id.bt_atr_month).setOnClickListener(this);
            findViewById(R.id.bt_atr_semester).setOnClickListener(this);
            findViewById(R.id.bt_atr_stream).setOnClickListener(this);
            findViewById(R.id.btn_atr_search).setOnClickListener(this);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Requests every month with no parameters; result() later keeps only the months of the
     * selected semester, so a semester must already be chosen, which onClick enforces.
     */
    private void FetchMonth() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                // TYPE is set before the async call starts, so result() sees the matching value
                // when the reply arrives.
                TYPE = TYPE_MONTH;
                String url = "https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Months_Select";
                HashMap<String, String> hashMap = new HashMap<>();
                asyncRequest = new AsyncRequest(url, hashMap, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                // When offline, no request is sent and TYPE keeps its previous value, which
                // decides what the dialog's retry button repeats.
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Requests streams using the employee and session ids from GetTCEmpColId and GetTCSessionId
     * plus the chosen semester, so SELECTED_SEMESTER_ID must already index semesterList.
     */
    private void FetchStream() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_STREAM;
                String url = "https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeStreams";
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("EmpColId", GetTCEmpColId());
                hashMap.put("SessionColID", GetTCSessionId());
                // Sends the semester's TypeId, "1" for odd or "2" for even.
                hashMap.put("SemesterId", semesterList.get(SELECTED_SEMESTER_ID).getTypeId());
                asyncRequest = new AsyncRequest(url, hashMap, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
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
     * Joins the names of the checked months in list order; if months A, B and C are loaded and A
     * and C are checked, it returns "A, C". With none checked it returns "", which VerifyData
     * treats as no month chosen.
     */
    private String GetMonthSelected() {
        String month = "";
        try {
            for (int i = 0; i < tc_monthList.size(); i++) {
                if (tc_monthList.get(i).getIsChecked() == 1) {
                    // The separator is added only once a name is already present, so the result
                    // never starts with a comma.
                    if (!month.equalsIgnoreCase(""))
                        month += ", ";
                    month += tc_monthList.get(i).getMonthName();
                }
            }
            return month;
        } catch (Exception e) {
            showLog(TAG, e);
            return "";
        }
    }

    /**
     * Builds the months parameter for the report as a root element holding one adetail element per
     * checked month, with that month's MonthColID in its Xmonthcolid attribute; with none checked,
     * root is empty. A serializer error is logged and "" is returned.
     */
    private String GET_XML() {
        String x_xml = "";
        try {
            XmlSerializer rootElement = Xml.newSerializer();
            StringWriter xmlElementStringWriter = new StringWriter();
            rootElement.setOutput(xmlElementStringWriter);
            rootElement.startTag("", "root");
            for (int i = 0; i < tc_monthList.size(); i++) {
                if (tc_monthList.get(i).getIsChecked() == 1) {
                    rootElement.startTag("", "adetail");
                    rootElement.attribute("", "Xmonthcolid", tc_monthList.get(i).getMonthColID());
                    rootElement.endTag("", "adetail");
                }
            }
            rootElement.endTag("", "root");
            // endDocument closes the document and flushes the serializer's output into the
            // StringWriter before it is read.
            rootElement.endDocument();
            x_xml = xmlElementStringWriter.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return x_xml;
    }

    /**
     * Checks semester, stream, month and percentage in that order and alerts on the first one
     * missing; the report opens only when all four pass.
     */
    private void VerifyData() {
        try {
            if (SELECTED_SEMESTER_ID == -1) {
                showAlert("Select Semester");
            }
            else if (SELECTED_STREAM_ID == -1) {
                showAlert("Select Stream");
            }
            else if (atr_month_select.getText().toString().equals("") || atr_month_select.getText().toString().equals("---")) {
                showAlert("Select month");
            }
            else if (atr_percentage_select.getText().toString().equals("")) {
                showAlert("Add Percentage");
            }
            else {
                // Passes the semester name rather than its id, together with the stream's duration
                // id and name, the month XML, the month label, the percentage and the faculty
                // flag.
                tc_reportAllAttendanceIntent(
                        this,
                        semesterList.get(SELECTED_SEMESTER_ID).getTypeName(),
                        streamList.get(SELECTED_STREAM_ID).getStreamDurationColId(),
                        streamList.get(SELECTED_STREAM_ID).getStreamName(),
                        GET_XML(),
                        atr_month_select.getText().toString(),
                        atr_percentage_select.getText().toString(),
                        IsFaculty
                );
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Shows a bottom-anchored error dialog whose first button dismisses it and whose second
     * dismisses it and then repeats a fetch chosen by TYPE.
     */
    private void PickerDialog(String title) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.de_title)).setText(title);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            dialog.dismiss();
            // Retry whichever request failed last
            if (TYPE == TYPE_MONTH) {
                FetchMonth();
            } else if (TYPE == TYPE_STREAM) {
                FetchStream();
            }
        });
        dialog.show();
    }

    /**
     * Shows the multi-select month list; the adapter receives the same list object as
     * tc_monthList, so checkbox changes land directly on the activity's Tc_Month objects.
     */
    public void AlertMonth(Context context) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.choice, null);
            ListView listView = view.findViewById(R.id.lvChoice);
            listView.setAdapter(new MonthAdapter(Tc_AttendanceAllReportActivity.this, tc_monthList));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // OK rebuilds the label from the current check flags; Cancel only closes the
                    // dialog and leaves any flags already toggled in place.
                    alertDialog.dismiss();
                    atr_month_select.setText(Html.fromHtml(String.valueOf(GetMonthSelected())));
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setView(view);
            alertDialog.setTitle("Select Months");
            alertDialog.setCancelable(true);
            alertDialog.show();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Created once and reused by every PrepareAlert call, so the semester and stream lists share
     * one dialog.
     */
    private AlertDialog alertDialog;

    /**
     * Shows a single-choice list of semesters or streams depending on type; tapping a row stores
     * its position and updates the matching label.
     */
    public void PrepareAlert(Context context, final int type) {
        try {
            if (alertDialog == null)
                alertDialog = new AlertDialog.Builder(context).create();
            View view = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alertDialog.setView(view);
            alertDialog.setCancelable(true);
            // The dialog is shown before findViewById because an AlertDialog installs its content,
            // including the view given to setView, only when it is first shown.
            alertDialog.show();
            ListView listView = alertDialog.findViewById(R.id.lvChoice);
            if (type == TYPE_SEMESTER) {
                CommonAdapter commonAdapter = new CommonAdapter(Tc_AttendanceAllReportActivity.this, TYPE_SEMESTER, semesterList, null);
                listView.setAdapter(commonAdapter);
            } else if (type == TYPE_STREAM) {
                CommonAdapter commonAdapter = new CommonAdapter(Tc_AttendanceAllReportActivity.this, TYPE_STREAM, null, streamList);
                listView.setAdapter(commonAdapter);
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // type is the value captured for this call, so the handler knows which list
                    // the tapped position belongs to.
                    alertDialog.dismiss();
                    if (type == TYPE_SEMESTER) {
                        SELECTED_SEMESTER_ID = position;
                        atr_semester_select.setText(String.valueOf(semesterList.get(position).getTypeName()));

                        // A new semester invalidates the stream and month selections
                        streamList=null;
                        SELECTED_STREAM_ID = -1;
                        atr_stream_select.setText("---");
                        showView(atr_view_stream);

                        tc_monthList=null;
                        atr_month_select.setText("---");
                        showView(atr_view_month);

                        showView(atr_view_percentage);
                        showView(atr_view_search);

                    } else if (type == TYPE_STREAM) {
                        SELECTED_STREAM_ID = position;
                        atr_stream_select.setText(String.valueOf(streamList.get(position).getStreamName()));
                    }
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_atr_month:
                // Months are filtered by semester in result(), so a semester is required before
                // any month fetch.
                if (SELECTED_SEMESTER_ID == -1) {
                    showAlert("Select Semester First");
                } else {
                    // A loaded, non-empty month list is reused along with its check flags;
                    // otherwise it is fetched and result() opens the dialog.
                    if (tc_monthList != null && tc_monthList.size() > 0) {
                        AlertMonth(Tc_AttendanceAllReportActivity.this);
                    } else {
                        FetchMonth();
                    }
                }
                break;
            case R.id.bt_atr_semester:

                // The two semester options, with ids "1" and "2", are built locally on the first
                // tap.
                if (semesterList != null && semesterList.size() > 0) {
                    PrepareAlert(Tc_AttendanceAllReportActivity.this, TYPE_SEMESTER);
                }else {
                    semesterList = new ArrayList<>();
                    semesterList.add(new Tc_SubjectType("Odd Semester", "1"));
                    semesterList.add(new Tc_SubjectType("Even Semester", "2"));
                    PrepareAlert(Tc_AttendanceAllReportActivity.this, TYPE_SEMESTER);
                }
                break;
            case R.id.bt_atr_stream:
                // Streams are fetched only when none are cached; a semester change sets streamList
                // to null.
                if (streamList != null && streamList.size() > 0) {
                    PrepareAlert(Tc_AttendanceAllReportActivity.this, TYPE_STREAM);
                } else {
                    FetchStream();
                }
                break;
            case R.id.btn_atr_search:
                VerifyData();
                break;
        }
    }

    @Override
    public void result(String response) {
        // The progress indicator is hidden first so it also closes on every failure path.
        dismissProgress();
        if (TYPE == TYPE_MONTH) {
            if (isValid(response)) {
                if (response.startsWith("[")) {
                    Type listType = new TypeToken<List<Tc_Month>>() {
                    }.getType();
                    List<Tc_Month> monthList;
                    try {
                        monthList = new Gson().fromJson(response, listType);
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(monthList) && monthList.size() > 0){
                        // Keep only the months of the selected semester
                        tc_monthList=new ArrayList<>();
                        for (Tc_Month tc_month : monthList) {
                            // For example, with Even Semester (TypeId "2") chosen, only months
                            // whose SemesterColID equals "2", ignoring case, are kept; if none
                            // match, DataNotFound runs instead of the dialog.
                            if (tc_month.getSemesterColID().equalsIgnoreCase(semesterList.get(SELECTED_SEMESTER_ID).getTypeId())) {
                                tc_monthList.add(tc_month);
                            }
                        }
                        if (tc_monthList.size() > 0)
                            AlertMonth(Tc_AttendanceAllReportActivity.this);
                        else
                            DataNotFound();
                    }
                    else
                        DataNotFound();
                } else
                    DataNotFound();
            } else
                DataNotFound();
        } else if (TYPE == TYPE_STREAM) {
            if (isValid(response)) {
                if (response.startsWith("[")) {
                    Type listType = new TypeToken<List<Tc_Stream>>() {
                    }.getType();
                    List<Tc_Stream> stream_list;
                    try {
                        stream_list = new Gson().fromJson(response, listType);
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(stream_list) && stream_list.size() > 0) {
                        // Cached so later stream taps reuse it until the semester changes.
                        streamList = stream_list;
                        PrepareAlert(Tc_AttendanceAllReportActivity.this, TYPE_STREAM);
                    } else
                        DataNotFound();
                } else
                    DataNotFound();
            } else
                DataNotFound();
        }
    }

    /**
     * One holder type serves both adapters: MonthAdapter fills txtMulti and checkMulti, and
     * CommonAdapter fills only txtSubjectTitle.
     */
    private class ViewTag {
        private TextView txtMulti,txtSubjectTitle;
        private CheckBox checkMulti;
    }

    /**
     * A name and id pair for a semester option; the id is sent to the stream service and compared
     * with each month's SemesterColID.
     */
    private class Tc_SubjectType{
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

    /**
     * Checkbox rows over the shared month list, where each row's checkbox writes the flag of the
     * month at its position.
     */
    private class MonthAdapter extends BaseAdapter {
        Context context;
        List<Tc_Month> tc_monthList;
        ViewTag viewTag;

        private MonthAdapter(Context context, List<Tc_Month> tc_monthList) {
            this.context = context;
            this.tc_monthList = tc_monthList;
        }

        @Override
        public int getCount() {
            return tc_monthList.size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_multi_choice, null, false);
                viewTag = new ViewTag();
                viewTag.txtMulti = view.findViewById(R.id.txtMulti);
                viewTag.checkMulti = view.findViewById(R.id.checkMulti);
                view.setTag(viewTag);
            } else
                viewTag = (ViewTag) view.getTag();
            viewTag.txtMulti.setText(Html.fromHtml("<b>" + tc_monthList.get(i).getMonthName()));
            // The listener is replaced before setChecked so that setting a recycled checkbox
            // writes into this row's month rather than the row the view showed before; it then
            // fires for this row and stores the flag it already holds.
            viewTag.checkMulti.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                if (isChecked) {
                    tc_monthList.get(i).setIsChecked(1);
                } else {
                    tc_monthList.get(i).setIsChecked(0);
                }
            });
            if (tc_monthList.get(i).getIsChecked() == 1) {
                viewTag.checkMulti.setChecked(true);
            } else if (tc_monthList.get(i).getIsChecked() == 0) {
                viewTag.checkMulti.setChecked(false);
            }
            return view;
        }
    }

    /**
     * Single-choice rows for either semesters or streams; type picks the list to read, and the
     * other list is passed as null and never read.
     */
    private class CommonAdapter extends BaseAdapter {
        Context context;
        List<Tc_SubjectType> semesterList;
        List<Tc_Stream> streamList;
        int type;
        ViewTag viewTag;

        private CommonAdapter(Context context,int type, List<Tc_SubjectType> semesterList, List<Tc_Stream> streamList) {
            this.context = context;
            this.semesterList = semesterList;
            this.streamList = streamList;
            this.type = type;
        }

        @Override
        public int getCount() {
            // Any type other than semester or stream gives an empty list.
            if (type==TYPE_SEMESTER){
                return semesterList.size();
            }
            else if (type==TYPE_STREAM){
                return streamList.size();
            }
            else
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = view.findViewById(R.id.txtSubject);
                view.setTag(viewTag);
            } else
                viewTag = (ViewTag) view.getTag();
            if (type==TYPE_STREAM){
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + streamList.get(i).getStreamName()));
            }
            else if (type==TYPE_SEMESTER){
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + semesterList.get(i).getTypeName()));
            }
            return view;
        }
    }
}
