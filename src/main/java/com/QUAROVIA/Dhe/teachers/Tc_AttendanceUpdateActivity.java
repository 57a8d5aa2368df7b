/*
 * Shows a teacher one month's attendance for one subject and section: it fetches the student rows,
 * lets the teacher fill in and submit in bulk the rows whose detail id is "0", and lets them
 * change other rows one at a time. onCreate reads the class context from the intent, init fetches
 * the rows, and the JSON reply fills tcAttendanceList, the one model that the inner adapter, the
 * validators and the XML builder all read and write. Bulk saving runs VerifyData, then
 * IsSelectedOk, FinalVerify, GET_XML and SaveData; the per-row button opens UpdateDialog, which
 * calls UpdateData. Each request first sets TYPE, and result() uses TYPE to decide how to read the
 * reply. After a successful add or update the list is cleared and fetched again, and a failure
 * opens PickerDialog, whose retry button repeats the step named by its code.
 */
package com.QUAROVIA.Dhe.teachers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Attendance;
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
 * Acts as the callback for its own network requests through result() and as the click handler for
 * the edit, save and cancel buttons through onClick, so all three flows meet in this one instance.
 */
public class Tc_AttendanceUpdateActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {

    /**
     * Log tag passed to showLog so that logged exceptions carry the class name.
     */
    private String TAG = Tc_AttendanceUpdateActivity.class.getSimpleName();
    /**
     * Holds the most recent request only; each of FetchData, SaveData and UpdateData replaces it,
     * and onDestroy cancels whichever one is current.
     */
    private AsyncRequest asyncRequest;

    /**
     * Used only as a loading spinner while rows are fetched; it is kept disabled otherwise so that
     * a pull gesture cannot start a refresh.
     */
    private SwipeRefreshLayout tc_am_refresh;
    private RecyclerView tc_am_lv_marks;
    private TextView tc_am_title, tc_am_sub_title;

    /**
     * Shared model of all rows, indexed the same way as the adapter positions; selection state and
     * typed values live here, and it is cleared before every refetch so that result() can simply
     * addAll the new rows.
     */
    private List<Tc_Attendance> tcAttendanceList;
    /**
     * Stays null until SetData receives a non-empty list; onClick relies on the button bar only
     * becoming visible after SetData has run.
     */
    private Tc_MarksAdapter marksAdapter;

    /**
     * Read by the adapter at bind time; while true, rows with detail id "0" get a visible
     * checkbox, enabled fields and watchers, and their zero values are shown as "0" instead of
     * blank.
     */
    private boolean isEdit = false;

    /**
     * TYPE names the request in flight so result() can dispatch on it; the same three codes are
     * passed to PickerDialog to choose what its retry button does, and -1 means that no request
     * has been made yet.
     */
    private int TYPE = -1, TYPE_FETCH = 11, TYPE_ADD = 12, TYPE_UPDATE = 13;
    /**
     * Set by UpdateData to a closure over its own arguments, so a retry from PickerDialog sends
     * exactly the same values again without reopening the dialog.
     */
    private Runnable retryUpdate;

    /**
     * Container of the edit, save and cancel buttons; SetData shows it only when at least one row
     * has detail id "0", which is the only case where adding is possible.
     */
    private LinearLayout tc_viewButton;
    private TextView tc_btn_edit, tc_btn_save, tc_btn_cancel;

    /**
     * Context passed in by the launching screen: the ids go into the fetch request and the XML,
     * and the names only fill the header text.
     */
    private String AttendanceColId, CourseSubjectColId, SectionColId, MonthName, Lectures, StreamName, Section, SubjectName;

    @Override
    protected void onDestroy() {
        // The base class is torn down first, then any request still running is cancelled so that
        // it does not deliver result() to a destroyed activity.
        super.onDestroy();
        if(isValid(asyncRequest)){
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
            // The toolbar title is set as HTML so that it renders in bold.
            setTitle(Html.fromHtml("<b>Student Attendance</b>"));
            showBackArrow();

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.tc_am_collapsing);
            // An ARGB colour with alpha 00 is fully transparent, so the large title vanishes while
            // the toolbar is expanded and the header text views carry the information instead.
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            tc_am_refresh = findViewById(R.id.tc_am_refresh);
            // Disabled here and enabled only for the length of a fetch, so the layout works purely
            // as a progress indicator.
            tc_am_refresh.setEnabled(false);
            tc_am_lv_marks = findViewById(R.id.tc_am_lv_marks);
            tc_am_title = findViewById(R.id.tc_am_title);
            tc_am_sub_title = findViewById(R.id.tc_am_sub_title);

            tc_btn_edit = findViewById(R.id.tc_btn_edit);
            // The edit button is relabelled so that entering edit mode reads as starting to add
            // attendance.
            tc_btn_edit.setText("Add Attendance");
            tc_btn_save = findViewById(R.id.tc_btn_save);
            tc_btn_cancel = findViewById(R.id.tc_btn_cancel);

            // Save and cancel appear only after edit mode is entered, and the whole bar stays
            // hidden until SetData finds rows that can be added.
            hideView(tc_btn_save);
            hideView(tc_btn_cancel);
            tc_viewButton = findViewById(R.id.tc_viewButton);
            hideView(tc_viewButton);

            // GetStringExtra is a base class helper; all eight values are read before init so that
            // FetchData and the header have them.
            AttendanceColId = GetStringExtra("AttendanceColId", getIntent());
            CourseSubjectColId = GetStringExtra("CourseSubjectColId", getIntent());
            SectionColId = GetStringExtra("SectionColId", getIntent());
            MonthName = GetStringExtra("MonthName", getIntent());
            Lectures = GetStringExtra("Lectures", getIntent());
            StreamName = GetStringExtra("StreamName", getIntent());
            Section = GetStringExtra("Section", getIntent());
            SubjectName = GetStringExtra("SubjectName", getIntent());

            tc_am_title.setText(Html.fromHtml("Student Attendance"));

            // The subtitle is built as HTML, with <br> tags giving separate lines for stream and
            // section, subject, total lectures and month.
            tc_am_sub_title.setText(Html.fromHtml("<br>"+StreamName + " (" + Section+")<br>"+SubjectName+"<br>Total Lectures : " + Lectures +
                    "<br><br>Month : " + MonthName));

            // The list must exist before init, because result() appends to it and the adapter
            // reads it.
            tcAttendanceList = new ArrayList<>();

            // init starts an asynchronous fetch, so attaching the click listeners afterwards is
            // still in time for any user tap.
            init();

            tc_btn_edit.setOnClickListener(this);
            tc_btn_save.setOnClickListener(this);
            tc_btn_cancel.setOnClickListener(this);

        } catch (Exception e){
            showLog(TAG, e);
        }
    }

    private void init(){
        try {
            // Without a connection, the request is not sent and a dialog is shown whose retry
            // button comes back through init, so connectivity is checked again on every retry.
            if(isConnectedToInternet()){
                FetchData();
            } else {
                PickerDialog("Connect to internet & try again", TYPE_FETCH);
            }
        } catch (Exception e){
            showLog(TAG, e);
        }
    }

    private void FetchData(){
        try {
            // TYPE must be set before the request starts, because result() reads it to treat the
            // reply as a list of rows.
            TYPE = TYPE_FETCH;

            // The layout is enabled for the duration of the fetch so that its spinner can show;
            // result() turns both back off.
            tc_am_refresh.setEnabled(true);
            tc_am_refresh.setRefreshing(true);

            HashMap<String, String > hashMap = new HashMap<>();
            // Six form parameters identify the attendance sheet, the campus and session, the
            // employee, and the subject and section whose students are returned.
            hashMap.put("strAttendenceColID", AttendanceColId);
            hashMap.put("CampusCode", GetTCEmpCampusCode());
            hashMap.put("SessionColId", GetTCSessionId());
            hashMap.put("EmpColId", GetTCEmpColId());
            hashMap.put("CourseSubjectColID", CourseSubjectColId);
            hashMap.put("SectionColId", SectionColId);

            asyncRequest = new AsyncRequest("https://campus.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Student_Show", hashMap, this);
            // Running on the thread pool executor lets this request run alongside other background
            // tasks instead of queuing behind them on the serial default.
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e){
            showLog(TAG, e);
        }
    }

    private void SaveData(String xml){
        try {
            // TYPE_ADD tells result() to expect a status reply and to treat "1" as success.
            TYPE = TYPE_ADD;
            // A blocking progress indicator is shown here, and result() dismisses it in the
            // TYPE_ADD branch.
            showProgress();

            HashMap<String, String > hashMap = new HashMap<>();
            // The whole batch of selected rows travels as one XML string built by GET_XML, the
            // only parameter of this request.
            hashMap.put("AttendanceXml", xml);

            asyncRequest = new AsyncRequest("https://campus.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Student_Save", hashMap, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e){
            showLog(TAG, e);
        }
    }

    private void UpdateData(String txtPresent, String txtAbsent, String txtNCCNSS, String txtCultActi, String txtOtherLeave,
                            String txtSports, String txtTotal,
                            String AttendenceDetailId){
        try {
            // TYPE_UPDATE is set before the closure and the request, so a retry through
            // retryUpdate resets it in the same way.
            TYPE = TYPE_UPDATE;
            // Re-entering through this closure sets TYPE, retryUpdate and the progress indicator
            // again, so a repeated failure can be retried any number of times.
            retryUpdate = () -> UpdateData(txtPresent, txtAbsent, txtNCCNSS, txtCultActi, txtOtherLeave, txtSports, txtTotal, AttendenceDetailId);
            showProgress();

            HashMap<String, String > hashMap = new HashMap<>();
            hashMap.put("txtPresent", txtPresent);
            hashMap.put("txtAbsent", txtAbsent);
            hashMap.put("txtNCCNSS", txtNCCNSS);
            hashMap.put("txtCultActi", txtCultActi);
            hashMap.put("txtOtherLeave", txtOtherLeave);
            hashMap.put("txtSports", txtSports);
            hashMap.put("txtTotal", txtTotal);
            hashMap.put("AttendenceDetailId", AttendenceDetailId);
            // Remarks are always sent empty; the dialog has no field for them.
            hashMap.put("txtRemarks", "");

            asyncRequest = new AsyncRequest("https://campus.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Student_Update", hashMap, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e){
            showLog(TAG, e);
        }
    }

    private void DataNotFound(final int TYPE_CODE){
        try {
            // The same message covers an empty reply, a non-array reply and unparseable JSON; the
            // passed code decides what the retry button does.
            PickerDialog("Data not uploaded or available", TYPE_CODE);
        } catch (Exception e){
            showLog(TAG, e);
        }
    }

    private void PickerDialog(String message, int TYPE_CODE){

        // A titleless dialog with the slide style is placed at the bottom of the screen at full
        // width, so it behaves like a sheet carrying the error text and two buttons.
        Dialog dialog = new Dialog(Tc_AttendanceUpdateActivity.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(message);

        // Back or a tap outside dismisses the dialog without retrying, the same as the first
        // button.
        dialog.setCancelable(true);

        View de_button_1 = dialog.findViewById(R.id.de_button_1);
        // The first button only closes the dialog, leaving the screen as it is.
        de_button_1.setOnClickListener(view -> {
            dialog.dismiss();
        });

        View de_button_2 = dialog.findViewById(R.id.de_button_2);
        // The dialog is dismissed before the retry, so a retry that fails again can open a fresh
        // dialog without stacking onto this one.
        de_button_2.setOnClickListener(view -> {
            dialog.dismiss();
            // TYPE_FETCH goes back through init so connectivity is checked again; TYPE_ADD reruns
            // VerifyData, which validates the still-loaded selections and asks for confirmation
            // again instead of resending old XML.
            if(TYPE_CODE == TYPE_FETCH){
                init();
            } else if(TYPE_CODE == TYPE_ADD){
                VerifyData();
            } else if(TYPE_CODE == TYPE_UPDATE){
                // Reached only from result() after an update, by which time UpdateData has already
                // set retryUpdate.
                retryUpdate.run();
            }
        });

        dialog.show();
    }

    private void SetData(){
        try {
            // An empty or null list leaves the recycler without an adapter; result() reports that
            // case through DataNotFound before SetData is ever called.
            if(tcAttendanceList != null && tcAttendanceList.size() > 0){
                // A new adapter and layout manager are attached on every successful fetch, so each
                // refetch rebinds all rows from the freshly filled list.
                marksAdapter = new Tc_MarksAdapter();
                tc_am_lv_marks.setBackgroundColor(getResources().getColor(R.color.cBackground));
                tc_am_lv_marks.setAdapter(marksAdapter);
                tc_am_lv_marks.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                tc_am_lv_marks.setItemAnimator(new DefaultItemAnimator());
                // Nested scrolling is turned off so that the list scrolls together with the
                // collapsing toolbar layout.
                tc_am_lv_marks.setNestedScrollingEnabled(false);
                tc_am_lv_marks.setHasFixedSize(false);

                // The add controls appear only when at least one row has detail id "0"; otherwise
                // every row can only be changed through UpdateDialog.
                if(IsAddNew()){
                    showView(tc_viewButton);
                }
            }
        } catch (Exception e){
            showLog(TAG, e);
        }
    }

    private void VerifyData(){
        try {

            // Despite its name, NonSelected returns the selected indices; null, which it returns
            // on an exception, is handled the same as an empty selection.
            List<Integer> AllListInInt = NonSelected();
            if(AllListInInt != null && AllListInInt.size() > 0){

                // IsSelectedOk reports only the first incomplete selected row, so the teacher
                // fixes rows one at a time and taps save again.
                String VerifyList = IsSelectedOk(AllListInInt);
                if(VerifyList.equalsIgnoreCase("-1")){
                    FinalVerify(AllListInInt);
                } else {
                    // The reply has the form "index:code"; for example "3:2" splits into ["3",
                    // "2"], meaning that row 3 has an empty NCC/NSS value, and row 3's name and
                    // roll number are shown in the alert.
                    String[] Split = VerifyList.split(":");
                    // The codes follow the order of the checks in IsSelectedOk: 1 is present, 2 is
                    // NCC/NSS, 3 is cultural, 4 is sports and 5 is other leave.
                    if(Split[1].equalsIgnoreCase("1")){
                        showAlert("Add Present for "+tcAttendanceList.get(Integer.parseInt(Split[0])).getName()+" ( Roll No : "+tcAttendanceList.get(Integer.parseInt(Split[0])).getRollNo()+")");
                    } else if(Split[1].equalsIgnoreCase("2")){
                        showAlert("Add NCC/NSS Leaves for "+tcAttendanceList.get(Integer.parseInt(Split[0])).getName()+" ( Roll No : "+tcAttendanceList.get(Integer.parseInt(Split[0])).getRollNo()+")");
                    } else if(Split[1].equalsIgnoreCase("3")){
                        showAlert("Add Cultural Leaves for "+tcAttendanceList.get(Integer.parseInt(Split[0])).getName()+" ( Roll No : "+tcAttendanceList.get(Integer.parseInt(Split[0])).getRollNo()+")");
                    }  else if(Split[1].equalsIgnoreCase("4")){
                        showAlert("Add Sports Leaves for "+tcAttendanceList.get(Integer.parseInt(Split[0])).getName()+" ( Roll No : "+tcAttendanceList.get(Integer.parseInt(Split[0])).getRollNo()+")");
                    } else if(Split[1].equalsIgnoreCase("5")){
                        showAlert("Add Other Leaves for "+tcAttendanceList.get(Integer.parseInt(Split[0])).getName()+" ( Roll No : "+tcAttendanceList.get(Integer.parseInt(Split[0])).getRollNo()+")");
                    }
                }

            } else {
                // Shown when no checkbox is ticked, since the bulk save sends only the ticked
                // rows.
                showAlert("Select checkbox, then add attendance");
            }
        } catch (Exception e){
            showLog(TAG, e);
        }
    }

    // Returns the indices of the rows whose checkbox is selected
    private List<Integer> NonSelected(){
        try {
            List<Integer> AllListInInt = new ArrayList<Integer>();

            // Indices are collected in ascending list order, which fixes the order of rows in both
            // the confirmation list and the XML.
            for(int i=0; i<tcAttendanceList.size(); i++){
                if(tcAttendanceList.get(i).isSelected()){
                    AllListInInt.add(i);
                }
            }

            return AllListInInt;
        } catch (Exception e){
            showLog(TAG, e);
            // null here makes VerifyData show the alert asking the teacher to select a checkbox.
            return null;
        }
    }

    /**
     * Returns true when at least one row has detail id "0"; the loop does not stop early, but the
     * result is the same either way.
     */
    private boolean IsAddNew(){
        try {

            boolean IsFound = false;

            for(int i=0; i<tcAttendanceList.size(); i++) {
                if(tcAttendanceList.get(i).getAttendenceDetailId().equalsIgnoreCase("0")){
                    IsFound = true;
                }
            }

            return IsFound;
        } catch (Exception e){
            showLog(TAG, e);
            // Any exception while reading the rows, for example a missing detail id, makes the add
            // controls stay hidden.
            return false;
        }
    }

    // Returns "index:field" for the first selected row with an empty field, or "-1" if all are filled
    private String IsSelectedOk(List<Integer> AllListInInt){

        try {
            for(int i=0; i<AllListInInt.size(); i++){
                // The selection is checked again even though the indices were collected from
                // selected rows, so a row unticked in between is skipped.
                if(tcAttendanceList.get(AllListInInt.get(i)).isSelected()){
                    // Absent is not checked, because the watchers derive it; an empty field arises
                    // when the binder blanks a present value of "0" or when the teacher clears a
                    // field, since the watchers store the empty text as it is.
                    if(tcAttendanceList.get(AllListInInt.get(i)).getPresent().equalsIgnoreCase("")){
                        return String.valueOf(AllListInInt.get(i))+":1";
                    } else if(tcAttendanceList.get(AllListInInt.get(i)).getNCCNSS_Camp().equalsIgnoreCase("")){
                        return String.valueOf(AllListInInt.get(i))+":2";
                    } else if(tcAttendanceList.get(AllListInInt.get(i)).getCultural_Activities().equalsIgnoreCase("")){
                        return String.valueOf(AllListInInt.get(i))+":3";
                    } else if(tcAttendanceList.get(AllListInInt.get(i)).getSports().equalsIgnoreCase("")){
                        return String.valueOf(AllListInInt.get(i))+":4";
                    } else if(tcAttendanceList.get(AllListInInt.get(i)).getOtherLeave().equalsIgnoreCase("")){
                        return String.valueOf(AllListInInt.get(i))+":5";
                    }
                }
            }

        } catch (Exception e){
            showLog(TAG, e);
        }

        // When every selected row is complete, "-1" is returned; an exception inside the loop also
        // falls through to "-1".
        return "-1";
    }

    private void FinalVerify(List<Integer> AllListInInt){

        // The confirmation lists each selected row with all its figures, so the teacher reviews
        // the exact values that GET_XML will send.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update the following");

        List<String> listItems = new ArrayList<String>();

        for(int i=0; i<AllListInInt.size(); i++){

            // Each item shows name, roll number, total lectures and the six figures, separated by
            // blank lines so that the rows stand apart in the list.
            listItems.add(tcAttendanceList.get(AllListInInt.get(i)).getName()+"\n"+
                    "Roll No : "+tcAttendanceList.get(AllListInInt.get(i)).getRollNo()+"\n\n"+
                    "Total Lectures : "+tcAttendanceList.get(AllListInInt.get(i)).getTotalLecture()+"\n"+
                    "Present : "+tcAttendanceList.get(AllListInInt.get(i)).getPresent()+"\n"+
                    "Absent : "+tcAttendanceList.get(AllListInInt.get(i)).getAbsent()+"\n"+
                    "NCC/NSS : "+tcAttendanceList.get(AllListInInt.get(i)).getNCCNSS_Camp()+"\n"+
                    "Cultural : "+tcAttendanceList.get(AllListInInt.get(i)).getCultural_Activities()+"\n"+
                    "Sports : "+tcAttendanceList.get(AllListInInt.get(i)).getSports()+"\n"+
                    "Other : "+tcAttendanceList.get(AllListInInt.get(i)).getOtherLeave()+"\n\n");
        }

        CharSequence[] cs = listItems.toArray(new CharSequence[listItems.size()]);

        // A null item listener makes the rows a read-only summary; only the Yes and No buttons
        // act.
        builder.setItems(cs, null);

        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();

            // The XML is built before connectivity is checked; if the device is offline, this XML
            // is dropped and the retry goes through VerifyData, which builds it again.
            String xml = GET_XML(AllListInInt);

            if(isConnectedToInternet()){
                SaveData(xml);
            } else {
                // TYPE_ADD as the code routes the retry back through VerifyData rather than
                // straight to SaveData.
                PickerDialog("Connect to internet & try again", TYPE_ADD);
            }
        });

        builder.setNegativeButton("No", (dialog, which) -> {
            // No leaves the selections and typed values in the list unchanged, so the teacher can
            // edit further and save again.
            dialog.dismiss();
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds the bulk save payload: one <Root> element holding a StudentAttendanceDetail element
     * for each selected index, with the values as attributes.
     */
    private String GET_XML(List<Integer> AllListInInt){

        try {
            // The platform XmlSerializer writes into a StringWriter; startDocument is never
            // called, so the output begins directly with the Root tag and has no XML declaration.
            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);
            xmlSerializer.startTag("", "Root");

            // Elements follow the order of the index list, which is the ascending list order
            // produced by NonSelected.
            for(int i=0; i<AllListInInt.size(); i++) {
                xmlSerializer.startTag("", "StudentAttendanceDetail");
                // The sheet id from the intent is repeated on every element, while the per-student
                // values come from the shared list as the watchers left them.
                xmlSerializer.attribute("", "AttendenceColID", AttendanceColId);
                xmlSerializer.attribute("", "StudentColID", tcAttendanceList.get(AllListInInt.get(i)).getStudentColID());
                xmlSerializer.attribute("", "Present", tcAttendanceList.get(AllListInInt.get(i)).getPresent());
                xmlSerializer.attribute("", "OtherLeave", tcAttendanceList.get(AllListInInt.get(i)).getOtherLeave());
                xmlSerializer.attribute("", "Absent", tcAttendanceList.get(AllListInInt.get(i)).getAbsent());
                xmlSerializer.attribute("", "TotalLectures", tcAttendanceList.get(AllListInInt.get(i)).getTotalLecture());
                xmlSerializer.attribute("", "NCCNSS_Camp", tcAttendanceList.get(AllListInInt.get(i)).getNCCNSS_Camp());
                xmlSerializer.attribute("", "Cultural_Activities", tcAttendanceList.get(AllListInInt.get(i)).getCultural_Activities());
                xmlSerializer.attribute("", "Sports", tcAttendanceList.get(AllListInInt.get(i)).getSports());
                // Remarks is always written as an empty attribute.
                xmlSerializer.attribute("", "Remarks", "");
                xmlSerializer.endTag("", "StudentAttendanceDetail");
            }

            xmlSerializer.endTag("", "Root");
            // endDocument closes any open tags and flushes the output into the writer before its
            // text is read.
            xmlSerializer.endDocument();

            // The finished XML is logged under its own tag before being returned.
            showLog("XMLCategory", writer.toString());
            return writer.toString();
        } catch (Exception e){
            showLog(TAG, e);
        }

        // Returned only when serialisation throws; FinalVerify passes whatever comes back on to
        // SaveData.
        return "";
    }

    /**
     * Edit dialog for one row whose detail id is not "0"; it works on its own copy of the row
     * layout and leaves the shared list untouched, so the list changes only through the refetch
     * after a successful update.
     */
    private void UpdateDialog(int POSITION){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update Attendance?");

        // The list row layout is reused so the dialog looks like the row; with a null parent, the
        // layout's root parameters are not applied.
        View row_Tcm = LayoutInflater.from(this).inflate(R.layout.tc_student_attendance_row, null, false);
        builder.setView(row_Tcm);

        // The checkbox and the row button are hidden because the dialog edits this single row and
        // cannot reopen itself.
        hideView(row_Tcm.findViewById(R.id.checkAttSelected));
        hideView(row_Tcm.findViewById(R.id.tc_btn_delete));

        final TextView tc_AttStudentName = row_Tcm.findViewById(R.id.tc_AttStudentName),
                tc_AttStudentRoll = row_Tcm.findViewById(R.id.tc_AttStudentRoll),
                tc_EditPercentage = row_Tcm.findViewById(R.id.tc_EditPercentage),
                tc_EditTotal = row_Tcm.findViewById(R.id.tc_EditTotal),
                tc_AttEditAbsent = row_Tcm.findViewById(R.id.tc_AttEditAbsent);

        final EditText tc_AttEditPresent = row_Tcm.findViewById(R.id.tc_AttEditPresent),
                tc_AttEditNcc = row_Tcm.findViewById(R.id.tc_AttEditNcc),
                tc_AttEditCultural = row_Tcm.findViewById(R.id.tc_AttEditCultural),
                tc_AttEditSports = row_Tcm.findViewById(R.id.tc_AttEditSports),
                tc_AttEditOthers = row_Tcm.findViewById(R.id.tc_AttEditOthers);

        // Fields are filled from the model; the dialog's watchers are added afterwards, so this
        // prefill does not trigger validation.
        tc_AttStudentName.setText(Html.fromHtml("<b>"+tcAttendanceList.get(POSITION).getName()));
        tc_AttStudentRoll.setText(Html.fromHtml("Roll No : "+tcAttendanceList.get(POSITION).getRollNo()));
        tc_AttEditPresent.setText(Html.fromHtml(tcAttendanceList.get(POSITION).getPresent()));
        tc_AttEditAbsent.setText(Html.fromHtml(tcAttendanceList.get(POSITION).getAbsent()));
        tc_AttEditNcc.setText(Html.fromHtml(tcAttendanceList.get(POSITION).getNCCNSS_Camp()));
        tc_AttEditCultural.setText(Html.fromHtml(tcAttendanceList.get(POSITION).getCultural_Activities()));
        tc_AttEditSports.setText(Html.fromHtml(tcAttendanceList.get(POSITION).getSports()));
        tc_AttEditOthers.setText(Html.fromHtml(tcAttendanceList.get(POSITION).getOtherLeave()));
        tc_AttEditAbsent.setText(Html.fromHtml(tcAttendanceList.get(POSITION).getAbsent()));
        // The percentage counts present, NCC/NSS, cultural and sports against total lectures;
        // GetPercentage gives the worked example.
        tc_EditPercentage.setText(Html.fromHtml(GetPercentage(tcAttendanceList.get(POSITION).getPresent(),
                tcAttendanceList.get(POSITION).getNCCNSS_Camp(),
                tcAttendanceList.get(POSITION).getCultural_Activities(),
                tcAttendanceList.get(POSITION).getSports(),
                tcAttendanceList.get(POSITION).getTotalLecture())));
        tc_EditTotal.setText(Html.fromHtml(tcAttendanceList.get(POSITION).getTotalLecture()));

        // Each of the five watchers validates the dialog's own field texts, so, unlike the adapter
        // watchers, they never read the model.
        tc_AttEditPresent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The total is taken from the total text view, so the limit is the row's total
                // lectures as shown in the dialog.
                if (IsDataCorrect(tc_AttEditPresent.getText().toString(),
                        tc_AttEditNcc.getText().toString(),
                        tc_AttEditCultural.getText().toString(),
                        tc_AttEditSports.getText().toString(),
                        tc_AttEditOthers.getText().toString(),
                        tc_EditTotal.getText().toString())) {

                    // Absent and percentage are recomputed after every valid keystroke, so the
                    // dialog always shows figures that match the fields.
                    tc_AttEditAbsent.setText(GetAbsent(tc_AttEditPresent.getText().toString(),
                            tc_AttEditNcc.getText().toString(),
                            tc_AttEditCultural.getText().toString(),
                            tc_AttEditSports.getText().toString(),
                            tc_EditTotal.getText().toString()));
                    tc_EditPercentage.setText(Html.fromHtml(GetPercentage(tc_AttEditPresent.getText().toString(),
                            tc_AttEditNcc.getText().toString(),
                            tc_AttEditCultural.getText().toString(),
                            tc_AttEditSports.getText().toString(),
                            tc_EditTotal.getText().toString())));
                } else {
                    // On failure the edited field is reset to "0"; this setText runs this same
                    // watcher again, which then checks with this field at zero.
                    showAlert("Present + Leaves cannot be greater then Total Lectures");
                    tc_AttEditPresent.setText("0");
                    // The text is now the single character "0", so position 1 puts the cursor
                    // after it.
                    tc_AttEditPresent.setSelection(1);
                }
            }
        });

        // Same rule as the present watcher, applied when NCC/NSS leave changes; only this field is
        // reset when the sum is too large.
        tc_AttEditNcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (IsDataCorrect(tc_AttEditPresent.getText().toString(),
                        tc_AttEditNcc.getText().toString(),
                        tc_AttEditCultural.getText().toString(),
                        tc_AttEditSports.getText().toString(),
                        tc_AttEditOthers.getText().toString(),
                        tc_EditTotal.getText().toString())) {

                    tc_AttEditAbsent.setText(GetAbsent(tc_AttEditPresent.getText().toString(),
                            tc_AttEditNcc.getText().toString(),
                            tc_AttEditCultural.getText().toString(),
                            tc_AttEditSports.getText().toString(),
                            tc_EditTotal.getText().toString()));
                    tc_EditPercentage.setText(Html.fromHtml(GetPercentage(tc_AttEditPresent.getText().toString(),
                            tc_AttEditNcc.getText().toString(),
                            tc_AttEditCultural.getText().toString(),
                            tc_AttEditSports.getText().toString(),
                            tc_EditTotal.getText().toString())));
                } else {
                    showAlert("Present + Leaves cannot be greater then Total Lectures");
                    tc_AttEditNcc.setText("0");
                    tc_AttEditNcc.setSelection(1);
                }
            }
        });

        // Same rule as the present watcher, applied to cultural leave.
        tc_AttEditCultural.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (IsDataCorrect(tc_AttEditPresent.getText().toString(),
                        tc_AttEditNcc.getText().toString(),
                        tc_AttEditCultural.getText().toString(),
                        tc_AttEditSports.getText().toString(),
                        tc_AttEditOthers.getText().toString(),
                        tc_EditTotal.getText().toString())) {

                    tc_AttEditAbsent.setText(GetAbsent(tc_AttEditPresent.getText().toString(),
                            tc_AttEditNcc.getText().toString(),
                            tc_AttEditCultural.getText().toString(),
                            tc_AttEditSports.getText().toString(),
                            tc_EditTotal.getText().toString()));
                    tc_EditPercentage.setText(Html.fromHtml(GetPercentage(tc_AttEditPresent.getText().toString(),
                            tc_AttEditNcc.getText().toString(),
                            tc_AttEditCultural.getText().toString(),
                            tc_AttEditSports.getText().toString(),
                            tc_EditTotal.getText().toString())));
                } else {
                    showAlert("Present + Leaves cannot be greater then Total Lectures");
                    tc_AttEditCultural.setText("0");
                    tc_AttEditCultural.setSelection(1);
                }
            }
        });

        // Same rule as the present watcher, applied to sports leave.
        tc_AttEditSports.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (IsDataCorrect(tc_AttEditPresent.getText().toString(),
                        tc_AttEditNcc.getText().toString(),
                        tc_AttEditCultural.getText().toString(),
                        tc_AttEditSports.getText().toString(),
                        tc_AttEditOthers.getText().toString(),
                        tc_EditTotal.getText().toString())) {

                    tc_AttEditAbsent.setText(GetAbsent(tc_AttEditPresent.getText().toString(),
                            tc_AttEditNcc.getText().toString(),
                            tc_AttEditCultural.getText().toString(),
                            tc_AttEditSports.getText().toString(),
                            tc_EditTotal.getText().toString()));
                    tc_EditPercentage.setText(Html.fromHtml(GetPercentage(tc_AttEditPresent.getText().toString(),
                            tc_AttEditNcc.getText().toString(),
                            tc_AttEditCultural.getText().toString(),
                            tc_AttEditSports.getText().toString(),
                            tc_EditTotal.getText().toString())));
                } else {
                    showAlert("Present + Leaves cannot be greater then Total Lectures");
                    tc_AttEditSports.setText("0");
                    tc_AttEditSports.setSelection(1);
                }
            }
        });

        // Other leave takes part in the limit check, but GetAbsent and GetPercentage leave it out,
        // so changing it moves neither figure.
        tc_AttEditOthers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (IsDataCorrect(tc_AttEditPresent.getText().toString(),
                        tc_AttEditNcc.getText().toString(),
                        tc_AttEditCultural.getText().toString(),
                        tc_AttEditSports.getText().toString(),
                        tc_AttEditOthers.getText().toString(),
                        tc_EditTotal.getText().toString())) {

                    tc_AttEditAbsent.setText(GetAbsent(tc_AttEditPresent.getText().toString(),
                            tc_AttEditNcc.getText().toString(),
                            tc_AttEditCultural.getText().toString(),
                            tc_AttEditSports.getText().toString(),
                            tc_EditTotal.getText().toString()));
                    tc_EditPercentage.setText(Html.fromHtml(GetPercentage(tc_AttEditPresent.getText().toString(),
                            tc_AttEditNcc.getText().toString(),
                            tc_AttEditCultural.getText().toString(),
                            tc_AttEditSports.getText().toString(),
                            tc_EditTotal.getText().toString())));
                } else {
                    showAlert("Present + Leaves cannot be greater then Total Lectures");
                    tc_AttEditOthers.setText("0");
                    tc_AttEditOthers.setSelection(1);
                }
            }
        });

        builder.setCancelable(true);

        // Kept as a separate listener so it can be attached to the button after show(); a listener
        // set through the builder would close the dialog even when a check below fails.
        DialogInterface.OnClickListener onYes = (dialog, which) -> {

            // Fields are checked in the same order as IsSelectedOk, and only the first empty one
            // is reported, with the dialog left open.
            if(tc_AttEditPresent.getText().toString().equalsIgnoreCase("")){
                showAlert("Add Present Days");
            } else if(tc_AttEditNcc.getText().toString().equalsIgnoreCase("")){
                showAlert("Add NCC/NSS Leaves");
            } else if(tc_AttEditCultural.getText().toString().equalsIgnoreCase("")){
                showAlert("Add Cultural Leaves");
            } else if(tc_AttEditSports.getText().toString().equalsIgnoreCase("")){
                showAlert("Add Sports Leaves");
            } else if(tc_AttEditOthers.getText().toString().equalsIgnoreCase("")){
                showAlert("Add Other Leaves");
            } else {
                // Absent is taken from its text view, where the watchers keep it derived; total
                // lectures and the detail id come from the model row, which the dialog never
                // changes.
                UpdateData(tc_AttEditPresent.getText().toString(),
                        tc_AttEditAbsent.getText().toString(),
                        tc_AttEditNcc.getText().toString(),
                        tc_AttEditCultural.getText().toString(),
                        tc_AttEditOthers.getText().toString(),
                        tc_AttEditSports.getText().toString(),
                        tcAttendanceList.get(POSITION).getTotalLecture(),
                        tcAttendanceList.get(POSITION).getAttendenceDetailId());

                // The dialog closes only after the request has started; the outcome arrives later
                // in result() under TYPE_UPDATE.
                dialog.dismiss();
            }
        };
        // A null listener still makes the builder create the Yes button, so it can be replaced
        // below.
        builder.setPositiveButton("Yes", null);

        builder.setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only once the dialog is shown, which is why this
        // replacement comes after show(); the dialog now stays open until onYes dismisses it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onYes.onClick(dialog, AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Returns whether present plus all four leave types stays within total lectures; for example,
     * total 25 with present 20, NCC/NSS 3, cultural 0, sports 1 and other 2 sums to 26, so it
     * returns false.
     */
    private boolean IsDataCorrect(String txtPresent,
                                  String txtNCCNSS,
                                  String txtCultActi,
                                  String txtSports,
                                  String txtOtherLeave,
                                  String txtTotal){

        // Empty leave and present fields count as zero, but the total is parsed as it is; any text
        // that is not an integer makes the parse throw NumberFormatException.
        txtPresent = txtPresent.equalsIgnoreCase("") ? "0" : txtPresent;
        txtNCCNSS = txtNCCNSS.equalsIgnoreCase("") ? "0" : txtNCCNSS;
        txtCultActi = txtCultActi.equalsIgnoreCase("") ? "0" : txtCultActi;
        txtSports = txtSports.equalsIgnoreCase("") ? "0" : txtSports;
        txtOtherLeave = txtOtherLeave.equalsIgnoreCase("") ? "0" : txtOtherLeave;

        int nonAbsent = Integer.valueOf(txtPresent) +
                Integer.valueOf(txtNCCNSS) +
                Integer.valueOf(txtCultActi) +
                Integer.valueOf(txtOtherLeave) +
                Integer.valueOf(txtSports);

        // Equality passes, so a row whose figures add up exactly to the total, leaving zero
        // absent, is accepted.
        return Integer.parseInt(txtTotal) >= nonAbsent;
    }

    /**
     * Returns the share of lectures covered by present plus NCC/NSS, cultural and sports, to two
     * decimals; other leave is not a parameter and is left out.
     */
    private String GetPercentage(String txtPresent,
                                  String txtNCCNSS,
                                  String txtCultActi,
                                  String txtSports,
                                  String txtTotal){

        txtPresent = txtPresent.equalsIgnoreCase("") ? "0" : txtPresent;
        txtNCCNSS = txtNCCNSS.equalsIgnoreCase("") ? "0" : txtNCCNSS;
        txtCultActi = txtCultActi.equalsIgnoreCase("") ? "0" : txtCultActi;
        txtSports = txtSports.equalsIgnoreCase("") ? "0" : txtSports;

        // Example: present 18, NCC/NSS 1, cultural 0 and sports 1 give 20, and with a total of 25
        // this is 20 * 100 / 25 = 80, formatted as "80.00".
        int nonAbsent = Integer.valueOf(txtPresent) +
                Integer.valueOf(txtNCCNSS) +
                Integer.valueOf(txtCultActi) +
                Integer.valueOf(txtSports);

        int txtTotalInt = Integer.parseInt(txtTotal);

        // The division is done in double so the fraction is kept; integer division would truncate
        // 19 out of 25 to 76 instead of giving 76.00 with its exact decimals.
        double totalPresentDouble = nonAbsent;
        double totalDouble = txtTotalInt;

        double percentage = totalPresentDouble * 100 / totalDouble;

        // String.format follows the default locale, so the decimal separator can differ between
        // devices.
        return String.format("%.2f", percentage);
    }

    /**
     * Absent is total lectures minus present, NCC/NSS, cultural and sports; other leave is not
     * subtracted, so it stays counted inside absent.
     */
    private String GetAbsent(String txtPresent,
                             String txtNCCNSS,
                             String txtCultActi,
                             String txtSports,
                             String txtTotal){

        txtPresent = txtPresent.equalsIgnoreCase("") ? "0" : txtPresent;
        txtNCCNSS = txtNCCNSS.equalsIgnoreCase("") ? "0" : txtNCCNSS;
        txtCultActi = txtCultActi.equalsIgnoreCase("") ? "0" : txtCultActi;
        txtSports = txtSports.equalsIgnoreCase("") ? "0" : txtSports;

        // Example: total 25 with present 18, NCC/NSS 1, cultural 0 and sports 1 gives 25 - 20 =
        // "5"; blank fields count as 0 as in the other two helpers.
        int nonAbsent = Integer.parseInt(txtPresent) +
                Integer.parseInt(txtNCCNSS) +
                Integer.parseInt(txtCultActi) +
                Integer.parseInt(txtSports);

        return String.valueOf(Integer.parseInt(txtTotal) - nonAbsent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Entering edit mode rebinds every row, so rows with detail id "0" get checkboxes, enabled
        // fields and watchers, and their zero values show as "0" instead of blank.
        if (id == R.id.tc_btn_edit) {
            hideKeyboard(tc_btn_edit);
            isEdit = true;
            // marksAdapter is set by then, because the bar holding this button is shown only from
            // SetData after the adapter exists.
            marksAdapter.notifyDataSetChanged();
            hideView(tc_btn_edit);
            showView(tc_btn_save);
            showView(tc_btn_cancel);
        } else if (id == R.id.tc_btn_save) {
            hideKeyboard(tc_btn_save);
            VerifyData();
        } else if (id == R.id.tc_btn_cancel) {
            // Cancel throws away local edits and selections by emptying the list and fetching
            // again; the bar is hidden until SetData decides again whether adding is possible.
            hideView(tc_viewButton);
            hideKeyboard(tc_btn_cancel);
            isEdit = false;
            // The list is cleared before notifying, so the recycler empties at once instead of
            // showing stale rows until the fetch returns.
            tcAttendanceList.clear();
            marksAdapter.notifyDataSetChanged();
            init();
            showView(tc_btn_edit);
            hideView(tc_btn_save);
            hideView(tc_btn_cancel);
        }
    }

    /**
     * Dispatches on TYPE, which holds the type of the most recently started request; only one
     * reply is expected at a time because each new request overwrites TYPE.
     */
    @Override
    public void result(String result){
        showLog("result", result);
        if(TYPE == TYPE_FETCH){
            // The spinner is stopped and pull-to-refresh disabled before any branch, so every
            // fetch outcome leaves the layout idle.
            tc_am_refresh.setRefreshing(false);
            tc_am_refresh.setEnabled(false);

            if(isValid(result)){
                // Only a reply that starts with "[" is parsed as a JSON array; anything else, such
                // as an error text, goes straight to DataNotFound.
                if(result.startsWith("[")){
                    List<Tc_Attendance> temp;
                    try {
                        // Gson maps the array onto Tc_Attendance objects through the TypeToken;
                        // malformed JSON is caught and reported as no data, with a fetch retry.
                        temp = new Gson().fromJson(result, new TypeToken<List<Tc_Attendance>>(){}.getType());
                    } catch (JsonParseException e){
                        showLog(TAG, e);
                        DataNotFound(TYPE_FETCH);
                        return;
                    }

                    if(isValid(temp) && temp.size() > 0){
                        // Appended to the list the adapter shares; callers clear it before a
                        // refetch, so the rows are not duplicated.
                        tcAttendanceList.addAll(temp);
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
        } else if(TYPE == TYPE_ADD){
            // Dismisses the progress shown by SaveData before the reply is interpreted.
            dismissProgress();

            if(isValid(result)){
                // Only the text "1" counts as success; any other reply, including an empty one,
                // offers a retry.
                if(result.equalsIgnoreCase("1")){
                    // A successful save resets the screen exactly as cancel does and refetches, so
                    // the new rows come back with their saved detail ids.
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    tcAttendanceList.clear();
                    marksAdapter.notifyDataSetChanged();
                    init();
                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);
                } else {
                    // The list and its selections are kept on failure, so the retry through
                    // VerifyData can resend the same rows.
                    PickerDialog("Attendance Sheet not created", TYPE_ADD);
                }
            } else {
                PickerDialog("Attendance Sheet not created", TYPE_ADD);
            }
        } else if(TYPE == TYPE_UPDATE){
            // Dismisses the progress shown by UpdateData.
            dismissProgress();

            if(isValid(result)){
                // Same reset and refetch as after a save; the model is refreshed only from the
                // server, since UpdateDialog never changed it.
                if(result.equalsIgnoreCase("1")){
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    tcAttendanceList.clear();
                    marksAdapter.notifyDataSetChanged();
                    init();
                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);
                } else {
                    // The retry replays retryUpdate with the values the teacher confirmed in the
                    // dialog.
                    PickerDialog("Updated unsuccessfull", TYPE_UPDATE);
                }
            } else {
                PickerDialog("Updated unsuccessfull", TYPE_UPDATE);
            }
        }
    }

    /**
     * Binds tcAttendanceList directly; in edit mode its watchers write typed values into the same
     * row objects that VerifyData and GET_XML read later.
     */
    private class Tc_MarksAdapter extends RecyclerView.Adapter<Tc_MarksAdapter.MyViewHolder> {

        /**
         * Holds the views of one row; the same holder is rebound to different positions as rows
         * scroll.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tc_AttStudentName,
                    tc_AttStudentRoll,
                    tc_btn_delete,
                    tc_AttEditAbsent,
                    tc_EditPercentage,
                    tc_EditTotal;

            EditText tc_AttEditSports,
                    tc_AttEditNcc,
                    tc_AttEditPresent,
                    tc_AttEditCultural,
                    tc_AttEditOthers;

            CheckBox checkAttSelected;

            /**
             * The last watchers attached to this holder's fields, stored so that the next bind can
             * remove them before changing any text.
             */
            TextWatcher presentWatcher, nccWatcher, culturalWatcher, sportsWatcher, othersWatcher;

            MyViewHolder(View row_Tcm) {
                super(row_Tcm);
                    tc_AttStudentName = row_Tcm.findViewById(R.id.tc_AttStudentName);
                    tc_AttStudentRoll = row_Tcm.findViewById(R.id.tc_AttStudentRoll);
                    tc_btn_delete = row_Tcm.findViewById(R.id.tc_btn_delete);
                    tc_EditPercentage = row_Tcm.findViewById(R.id.tc_EditPercentage);
                    tc_EditTotal = row_Tcm.findViewById(R.id.tc_EditTotal);

                    tc_AttEditPresent = row_Tcm.findViewById(R.id.tc_AttEditPresent);
                    tc_AttEditAbsent = row_Tcm.findViewById(R.id.tc_AttEditAbsent);
                    tc_AttEditNcc = row_Tcm.findViewById(R.id.tc_AttEditNcc);
                    tc_AttEditCultural = row_Tcm.findViewById(R.id.tc_AttEditCultural);
                    tc_AttEditSports = row_Tcm.findViewById(R.id.tc_AttEditSports);
                    tc_AttEditOthers = row_Tcm.findViewById(R.id.tc_AttEditOthers);

                    checkAttSelected = row_Tcm.findViewById(R.id.checkAttSelected);
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, as the recycler requires for its own
            // rows.
            View row_Tcm = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_student_attendance_row, parent, false);
            return new MyViewHolder(row_Tcm);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

            // Old watchers must come off first; otherwise the setText calls below would fire them,
            // running validation and writing into the model during binding.
            holder.tc_AttEditPresent.removeTextChangedListener(holder.presentWatcher);
            holder.tc_AttEditNcc.removeTextChangedListener(holder.nccWatcher);
            holder.tc_AttEditCultural.removeTextChangedListener(holder.culturalWatcher);
            holder.tc_AttEditSports.removeTextChangedListener(holder.sportsWatcher);
            holder.tc_AttEditOthers.removeTextChangedListener(holder.othersWatcher);

            // Every lookup uses holder.getAdapterPosition() rather than the position parameter, as
            // do the listeners below, so they resolve the row at the moment they run.
            holder.tc_AttStudentName.setText(Html.fromHtml("<b>"+tcAttendanceList.get(holder.getAdapterPosition()).getName()));
            holder.tc_AttStudentRoll.setText(Html.fromHtml("Roll No : "+tcAttendanceList.get(holder.getAdapterPosition()).getRollNo()));

            // Rows with a detail id other than "0" show their figures as they are, plus a computed
            // percentage and the button that opens UpdateDialog.
            if(!tcAttendanceList.get(holder.getAdapterPosition()).getAttendenceDetailId().equalsIgnoreCase("0")){
                holder.tc_AttEditPresent.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getPresent()));
                holder.tc_AttEditAbsent.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getAbsent()));
                holder.tc_AttEditNcc.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp()));
                holder.tc_AttEditCultural.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities()));
                holder.tc_AttEditSports.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getSports()));
                holder.tc_AttEditOthers.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getOtherLeave()));
                holder.tc_AttEditAbsent.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getAbsent()));
                holder.tc_EditPercentage.setText(Html.fromHtml(GetPercentage(tcAttendanceList.get(holder.getAdapterPosition()).getPresent(),
                        tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp(),
                        tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities(),
                        tcAttendanceList.get(holder.getAdapterPosition()).getSports(),
                        tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture())));
                showView(holder.tc_btn_delete);
            } else {
                // Rows with detail id "0" cannot open UpdateDialog; their figures are entered here
                // and saved in bulk.
                hideView(holder.tc_btn_delete);
                // A present value of "0" is blanked in the model as well as on screen, so
                // IsSelectedOk reports such a row until the teacher types a value.
                if(tcAttendanceList.get(holder.getAdapterPosition()).getPresent().equalsIgnoreCase("0")){
                    tcAttendanceList.get(holder.getAdapterPosition()).setPresent("");
                    holder.tc_AttEditPresent.setText(Html.fromHtml(""));
                } else {
                    holder.tc_AttEditPresent.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getPresent()));
                }
                // Outside edit mode zero leave values are shown blank; in edit mode "0" is shown
                // so that the fields and the model agree before any typing.
                if(!isEdit && tcAttendanceList.get(holder.getAdapterPosition()).getAbsent().equalsIgnoreCase("0")){
                    holder.tc_AttEditAbsent.setText(Html.fromHtml(""));
                } else {
                    holder.tc_AttEditAbsent.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getAbsent()));
                }
                if(!isEdit && tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp().equalsIgnoreCase("0")){
                    holder.tc_AttEditNcc.setText(Html.fromHtml(""));
                } else {
                    holder.tc_AttEditNcc.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp()));
                }
                if(!isEdit && tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities().equalsIgnoreCase("0")){
                    holder.tc_AttEditCultural.setText(Html.fromHtml(""));
                } else {
                    holder.tc_AttEditCultural.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities()));
                }
                if(!isEdit && tcAttendanceList.get(holder.getAdapterPosition()).getSports().equalsIgnoreCase("0")){
                    holder.tc_AttEditSports.setText(Html.fromHtml(""));
                } else {
                    holder.tc_AttEditSports.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getSports()));
                }
                if(!isEdit && tcAttendanceList.get(holder.getAdapterPosition()).getOtherLeave().equalsIgnoreCase("0")){
                    holder.tc_AttEditOthers.setText(Html.fromHtml(""));
                } else {
                    holder.tc_AttEditOthers.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getOtherLeave()));
                }
                if(!isEdit && tcAttendanceList.get(holder.getAdapterPosition()).getAbsent().equalsIgnoreCase("0")){
                    holder.tc_AttEditAbsent.setText(Html.fromHtml(""));
                } else {
                    holder.tc_AttEditAbsent.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getAbsent()));
                }
                // No percentage is shown for these rows, even after typing; during editing only
                // the watchers fill it.
                holder.tc_EditPercentage.setText(Html.fromHtml(""));
            }

            // The check state comes from the model before the new listener is attached; the
            // previous listener, still attached, only writes this same value back into the current
            // row.
            if(tcAttendanceList.get(holder.getAdapterPosition()).isSelected()){
                holder.checkAttSelected.setChecked(true);
            } else {
                holder.checkAttSelected.setChecked(false);
            }

            holder.tc_EditTotal.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture()));

            // The listener is replaced on every bind and writes each tap into the row at the
            // holder's current position, which is where the bulk save finds selections.
            holder.checkAttSelected.setOnCheckedChangeListener((buttonView, isChecked) -> tcAttendanceList.get(holder.getAdapterPosition()).setSelected(isChecked));

            // Only rows with detail id "0" become editable, and only in edit mode; each keeps its
            // watchers until the next bind removes them.
            if(isEdit && tcAttendanceList.get(holder.getAdapterPosition()).getAttendenceDetailId().equalsIgnoreCase("0")){
                holder.checkAttSelected.setVisibility(View.VISIBLE);
                holder.tc_AttEditPresent.setEnabled(true);
                holder.tc_AttEditAbsent.setEnabled(true);
                holder.tc_AttEditNcc.setEnabled(true);
                holder.tc_AttEditCultural.setEnabled(true);
                holder.tc_AttEditSports.setEnabled(true);
                holder.tc_AttEditOthers.setEnabled(true);

                // The watcher is stored in the holder as it is attached, so the next bind can
                // remove exactly this instance.
                holder.tc_AttEditPresent.addTextChangedListener(holder.presentWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // The typed text is checked against the other values as stored in the
                        // model, not as shown in the other fields; the sibling watchers keep the
                        // model up to date.
                        if (IsDataCorrect(holder.tc_AttEditPresent.getText().toString(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getSports(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getOtherLeave(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture())) {

                            // The text is stored only after the check passes, so the model never
                            // holds a sum above total lectures from this field.
                            tcAttendanceList.get(holder.getAdapterPosition()).setPresent(holder.tc_AttEditPresent.getText().toString());
                            // Absent is recomputed from the model after the store and written into
                            // the model too, so the XML carries a consistent absent value.
                            tcAttendanceList.get(holder.getAdapterPosition()).setAbsent(GetAbsent(tcAttendanceList.get(holder.getAdapterPosition()).getPresent(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getSports(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture()));

                            holder.tc_AttEditAbsent.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getAbsent()));

                            holder.tc_EditPercentage.setText(Html.fromHtml(GetPercentage(tcAttendanceList.get(holder.getAdapterPosition()).getPresent(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getSports(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture())));
                        } else {
                            // Example: total 25 with stored NCC/NSS 1, cultural 0, sports 1 and
                            // other 2 leaves room for 21, so typing 22 lands here and present
                            // resets to "0".
                            showAlert("Present + Leaves cannot be greater then Total Lectures");
                            tcAttendanceList.get(holder.getAdapterPosition()).setPresent("0");
                            holder.tc_AttEditPresent.setText(tcAttendanceList.get(holder.getAdapterPosition()).getPresent());
                            // The cursor moves to the end of the reset text so that further typing
                            // continues after the "0".
                            holder.tc_AttEditPresent.setSelection(holder.tc_AttEditPresent.getText().length());
                        }
                    }
                });

                // Same pattern as the present watcher for NCC/NSS: check with the typed value,
                // store it, then refresh absent and percentage from the model.
                holder.tc_AttEditNcc.addTextChangedListener(holder.nccWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (IsDataCorrect(tcAttendanceList.get(holder.getAdapterPosition()).getPresent(),
                                holder.tc_AttEditNcc.getText().toString(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getSports(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getOtherLeave(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture())) {

                            tcAttendanceList.get(holder.getAdapterPosition()).setNCCNSS_Camp(holder.tc_AttEditNcc.getText().toString());
                            tcAttendanceList.get(holder.getAdapterPosition()).setAbsent(GetAbsent(tcAttendanceList.get(holder.getAdapterPosition()).getPresent(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getSports(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture()));

                            holder.tc_AttEditAbsent.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getAbsent()));

                            holder.tc_EditPercentage.setText(Html.fromHtml(GetPercentage(tcAttendanceList.get(holder.getAdapterPosition()).getPresent(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getSports(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture())));
                        } else {
                            showAlert("Present + Leaves cannot be greater then Total Lectures");
                            tcAttendanceList.get(holder.getAdapterPosition()).setNCCNSS_Camp("0");
                            holder.tc_AttEditNcc.setText(tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp());
                            holder.tc_AttEditNcc.setSelection(holder.tc_AttEditNcc.getText().length());
                        }
                    }
                });

                // Same pattern for cultural leave.
                holder.tc_AttEditCultural.addTextChangedListener(holder.culturalWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (IsDataCorrect(tcAttendanceList.get(holder.getAdapterPosition()).getPresent(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp(),
                                holder.tc_AttEditCultural.getText().toString(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getSports(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getOtherLeave(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture())) {

                            tcAttendanceList.get(holder.getAdapterPosition()).setCultural_Activities(holder.tc_AttEditCultural.getText().toString());
                            tcAttendanceList.get(holder.getAdapterPosition()).setAbsent(GetAbsent(tcAttendanceList.get(holder.getAdapterPosition()).getPresent(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getSports(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture()));

                            holder.tc_AttEditAbsent.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getAbsent()));

                            holder.tc_EditPercentage.setText(Html.fromHtml(GetPercentage(tcAttendanceList.get(holder.getAdapterPosition()).getPresent(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getSports(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture())));
                        } else {
                            showAlert("Present + Leaves cannot be greater then Total Lectures");
                            tcAttendanceList.get(holder.getAdapterPosition()).setCultural_Activities("0");
                            holder.tc_AttEditCultural.setText(tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities());
                            holder.tc_AttEditCultural.setSelection(holder.tc_AttEditCultural.getText().length());
                        }
                    }
                });

                // Same pattern for sports leave.
                holder.tc_AttEditSports.addTextChangedListener(holder.sportsWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (IsDataCorrect(tcAttendanceList.get(holder.getAdapterPosition()).getPresent(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities(),
                                holder.tc_AttEditSports.getText().toString(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getOtherLeave(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture())) {

                            tcAttendanceList.get(holder.getAdapterPosition()).setSports(holder.tc_AttEditSports.getText().toString());
                            tcAttendanceList.get(holder.getAdapterPosition()).setAbsent(GetAbsent(tcAttendanceList.get(holder.getAdapterPosition()).getPresent(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getSports(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture()));

                            holder.tc_AttEditAbsent.setText(Html.fromHtml(tcAttendanceList.get(holder.getAdapterPosition()).getAbsent()));

                            holder.tc_EditPercentage.setText(Html.fromHtml(GetPercentage(tcAttendanceList.get(holder.getAdapterPosition()).getPresent(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getSports(),
                                    tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture())));
                        } else {
                            showAlert("Present + Leaves cannot be greater then Total Lectures");
                            tcAttendanceList.get(holder.getAdapterPosition()).setSports("0");
                            holder.tc_AttEditSports.setText(tcAttendanceList.get(holder.getAdapterPosition()).getSports());
                            holder.tc_AttEditSports.setSelection(holder.tc_AttEditSports.getText().length());
                        }
                    }
                });

                // Other leave is only checked and stored here; absent and percentage ignore it, so
                // nothing on screen is refreshed.
                holder.tc_AttEditOthers.addTextChangedListener(holder.othersWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        if (IsDataCorrect(tcAttendanceList.get(holder.getAdapterPosition()).getPresent(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getNCCNSS_Camp(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getCultural_Activities(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getSports(),
                                holder.tc_AttEditOthers.getText().toString(),
                                tcAttendanceList.get(holder.getAdapterPosition()).getTotalLecture())) {
                            tcAttendanceList.get(holder.getAdapterPosition()).setOtherLeave(holder.tc_AttEditOthers.getText().toString());
                        } else {
                            showAlert("Present + Leaves cannot be greater then Total Lectures");
                            tcAttendanceList.get(holder.getAdapterPosition()).setOtherLeave("0");
                            holder.tc_AttEditOthers.setText(tcAttendanceList.get(holder.getAdapterPosition()).getOtherLeave());
                            holder.tc_AttEditOthers.setSelection(holder.tc_AttEditOthers.getText().length());
                        }
                    }
                });

            } else {
                // INVISIBLE rather than GONE keeps the checkbox's space, so rows line up whatever
                // their state; the fields are disabled and no watchers are attached.
                holder.checkAttSelected.setVisibility(View.INVISIBLE);
                holder.tc_AttEditPresent.setEnabled(false);
                holder.tc_AttEditAbsent.setEnabled(false);
                holder.tc_AttEditNcc.setEnabled(false);
                holder.tc_AttEditCultural.setEnabled(false);
                holder.tc_AttEditSports.setEnabled(false);
                holder.tc_AttEditOthers.setEnabled(false);
            }

            // The button is visible only on rows whose detail id is not "0", and the check is
            // repeated at click time against the row at the holder's current position.
            holder.tc_btn_delete.setOnClickListener(view -> {
                if(!tcAttendanceList.get(holder.getAdapterPosition()).getAttendenceDetailId().equalsIgnoreCase("0")){
                    UpdateDialog(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so clearing it and notifying empties the recycler straight
            // away.
            return tcAttendanceList.size();
        }
    }
}
