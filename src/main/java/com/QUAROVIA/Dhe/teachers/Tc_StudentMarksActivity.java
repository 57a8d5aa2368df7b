/*
 * Shows one exam's marks for every student in a subject and section, and lets a teacher enter,
 * update and delete those marks through web-service calls. onCreate reads the intent extras, then
 * init fetches the rows; result parses the JSON reply into tcStudentMarksList and SetData binds it
 * to the inner adapter. All four requests share the asyncRequest field and the TYPE field, which
 * each request method sets before starting, so result reads the reply as the kind of request last
 * started. Save, update and delete each clear the list and refetch on success. On failure they
 * open PickerDialog, whose retry button repeats the step named by the type it was given.
 */
package com.QUAROVIA.Dhe.teachers;

import android.app.Dialog;
import android.content.Context;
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
import com.QUAROVIA.Dhe.model.Tc_Student_Marks;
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

public class Tc_StudentMarksActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {

    private String TAG = Tc_StudentMarksActivity.class.getSimpleName();
    /**
     * Holds the most recently started request of any kind; onDestroy cancels it.
     */
    private AsyncRequest asyncRequest;

    private SwipeRefreshLayout tc_am_refresh;
    private RecyclerView tc_am_lv_marks;
    private Tc_MarksAdapter marksAdapter;

    private TextView tc_am_title, tc_am_sub_title;
    private TextView tc_btn_edit,tc_btn_save,tc_btn_cancel;
    private LinearLayout tc_viewButton;
    /**
     * When true, the adapter shows the edit view and unlocks the marks field, but only for rows
     * whose marks are "-1" or "". It is set by the edit button and cleared by cancel and by any
     * successful save, update or delete.
     */
    private boolean isEdit = false;

    /**
     * Filled from intent extras in onCreate. SubjectId and IsPractical both come from the single
     * "SubjectId" extra, which is split on ':'.
     */
    private String Honours,ExamId,SubjectId,Section,SubjectName,ExamName,
            StreamName,SubjectType,SectionName,ExamDate,PassingMarks,MaxMarks,IsPractical,
    ExamColId;

    /**
     * Kind of the request last started, or -1 before any. The four constants are also passed to
     * PickerDialog to choose what its retry button repeats.
     */
    private int TYPE = -1;
    private int TYPE_FETCH = 11;
    private int TYPE_ADD = 12;
    private int TYPE_UPDATE = 13;
    private int TYPE_DELETE = 14;
    /**
     * deletePos and the upd fields keep the arguments of the last delete or update, so a
     * PickerDialog retry can resend them unchanged.
     */
    private int deletePos = -1;
    private String updMarks, updColId, updStatus;

    /**
     * The single list the adapter reads. Row widgets write straight into its items, and it is
     * cleared before every refetch because result appends to it.
     */
    private List<Tc_Student_Marks> tcStudentMarksList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending request when the screen is destroyed.
        if (isValid(asyncRequest))
            asyncRequest.cancel(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_marks);

            Toolbar toolbar = findViewById(R.id.tc_am_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Student Marks</b>"));
            showBackArrow();

            //toolbar design
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.tc_am_collapsing);
            // The colour has zero alpha, so the title is invisible while the toolbar is expanded
            // and is seen only once it collapses.
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            tc_am_refresh = findViewById(R.id.tc_am_refresh);
            // Pull-to-refresh stays disabled; FetchData enables it only to show the spinner, and
            // result turns it off again.
            tc_am_refresh.setEnabled(false);
            tc_am_lv_marks = findViewById(R.id.tc_am_lv_marks);

            tc_am_title = findViewById(R.id.tc_am_title);
            tc_am_sub_title = findViewById(R.id.tc_am_sub_title);
            tc_btn_edit = findViewById(R.id.tc_btn_edit);
            tc_btn_save = findViewById(R.id.tc_btn_save);
            tc_btn_cancel = findViewById(R.id.tc_btn_cancel);

            // Save and cancel stay hidden until the edit button switches the screen into edit
            // mode.
            hideView(tc_btn_save);
            hideView(tc_btn_cancel);

            tc_viewButton = findViewById(R.id.tc_viewButton);
            // Hidden until SetData finds at least one row with no marks.
            hideView(tc_viewButton);

            String subjectId = GetStringExtra("SubjectId",getIntent());
            // The extra must look like "12:1", which gives SubjectId "12" and IsPractical "1".
            // Without a ':', reading getSub[1] throws; the catch only logs it, so the list is
            // never created and init is never called.
            String[] getSub = subjectId.split(":");
            SubjectId = getSub[0];
            IsPractical = getSub[1];
            Honours = GetStringExtra("Honours",getIntent());
            Section = GetStringExtra("Section",getIntent());
            ExamId = GetStringExtra("ExamId",getIntent());
            SubjectName = GetStringExtra("SubjectName",getIntent());
            ExamName = GetStringExtra("ExamName",getIntent());
            StreamName = GetStringExtra("StreamName",getIntent());
            SubjectType = GetStringExtra("SubjectType",getIntent());
            SectionName = GetStringExtra("SectionName",getIntent());
            ExamDate = GetStringExtra("ExamDate",getIntent());
            PassingMarks = GetStringExtra("PassingMarks",getIntent());
            MaxMarks = GetStringExtra("MaxMarks",getIntent());
            ExamColId = GetStringExtra("ExamColId",getIntent());

            // Created before init so that result has a list to append the fetched rows to.
            tcStudentMarksList = new ArrayList<>();
            init();

            tc_btn_edit.setOnClickListener(this);
            tc_btn_save.setOnClickListener(this);
            tc_btn_cancel.setOnClickListener(this);

        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void init(){
        try{
            // When offline, the dialog's retry button runs init again, which checks the connection
            // again.
            if (isConnectedToInternet()){
                FetchData();
            }else PickerDialog("Connect to internet & try again",TYPE_FETCH);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void FetchData() {
        try {
            // Set before the request starts so that result handles the reply as a fetch.
            TYPE = TYPE_FETCH;
            // The refresh layout serves as the loading indicator; result stops it and disables it
            // again.
            tc_am_refresh.setEnabled(true);
            tc_am_refresh.setRefreshing(true);
            String API = "https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeStudentsMarks";
            // The employee and session ids come from BaseActivity helpers; the other values come
            // from the intent extras.
            HashMap<String, String> data = new HashMap<>();
            data.put("EmpId", GetTCEmpColId());
            data.put("SubjectId", SubjectId);
            data.put("Session", GetTCSessionId());
            data.put("Honours", Honours);
            data.put("Section", Section);
            data.put("ExamID", ExamId);
            data.put("IsPractical",IsPractical);
            data.put("ExamColId", ExamColId);
            asyncRequest = new AsyncRequest(API, data, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void SaveData(String getXml) {
        try {
            // The progress indicator is dismissed in result. getXml is the payload built by
            // GET_XML from the selected rows.
            TYPE = TYPE_ADD;
            showProgress();
            String API = "https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/Exam_Save";
            HashMap<String, String> data = new HashMap<>();
            data.put("ExamStreamColID", ExamId);
            data.put("StudentDocumentsXML", getXml);
            data.put("SessionColId", GetTCSessionId());
            asyncRequest = new AsyncRequest(API, data, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Arguments are stored before sending so a retry from PickerDialog can resend them.
     * UpdateDialog passes Status "0" with marks "-2" for an absent student, and "1" with the typed
     * marks otherwise.
     */
    private void UpdateData(String Marks,String ExColID,String Status) {
        try {
            TYPE = TYPE_UPDATE;
            updMarks = Marks;
            updColId = ExColID;
            updStatus = Status;
            showProgress();
            String API = "https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/Exam_Update";
            HashMap<String, String> data = new HashMap<>();
            data.put("strExamStreamColID", ExamId);
            data.put("strStudentExamColID", ExColID);
            data.put("strMarksObtained", Marks);
            data.put("strEmpColId", GetTCEmpColId());
            data.put("strRemarks", "");
            data.put("strSessionColId", GetTCSessionId());
            data.put("Status", Status);
            asyncRequest = new AsyncRequest(API, data, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * pos indexes tcStudentMarksList as it is when the call is made; only that row's
     * StudentExamColID is sent.
     */
    private void DeleteData(int pos) {
        try {
            TYPE = TYPE_DELETE;
            deletePos = pos;
            showProgress();
            String API = "https://ecampus.example/eCampus/webservices/Employee/EmpDetail.asmx/Exam_Delete";
            HashMap<String, String> data = new HashMap<>();
            data.put("StudentExamColID", tcStudentMarksList.get(pos).getStudentExamColID());
            data.put("EmpColID", GetTCEmpColId());
            data.put("SessionColId", GetTCSessionId());
            asyncRequest = new AsyncRequest(API, data, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void DataNotFound(int type){
        try {
            PickerDialog("Data not uploaded or available",type);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Bottom-anchored error dialog. Button 1 only dismisses it. Button 2 dismisses it and repeats
     * the step named by type: fetch reruns init, add reruns VerifyData (which validates and asks
     * for confirmation again), and update and delete resend their stored arguments. Any other type
     * only dismisses.
     */
    private void PickerDialog(String data,int type) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(data);

        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            dialog.dismiss();
            if (type == TYPE_FETCH){
                init();
            }else if (type == TYPE_ADD){
                VerifyData();
            }else if (type == TYPE_UPDATE){
                UpdateData(updMarks, updColId, updStatus);
            }else if (type == TYPE_DELETE){
                DeleteData(deletePos);
            }
        });
        dialog.show();
    }

    private void SetData() {
        try{
            // A fetch with no rows never reaches here, because result sends empty lists to
            // DataNotFound instead.
            if (tcStudentMarksList != null && tcStudentMarksList.size() > 0){
                tc_am_title.setText(Html.fromHtml(SubjectName));
                // Html.fromHtml turns the <br> tags into line breaks; the intent values are
                // inserted without escaping, so any markup in them is rendered too.
                tc_am_sub_title.setText(Html.fromHtml(StreamName + ", " + ExamName + "<br>" + SubjectType +
                        ", Section : " + SectionName + "<br><br>Exam Date : " + ExamDate + "<br>Passing : " + PassingMarks +
                        ", Max : " + MaxMarks + "<br><br>Total Students : " + tcStudentMarksList.size()));

                // A new adapter is built for every successful fetch.
                marksAdapter = new Tc_MarksAdapter(tcStudentMarksList);
                tc_am_lv_marks.setBackgroundColor(getResources().getColor(R.color.cBackground));
                tc_am_lv_marks.setAdapter(marksAdapter);
                tc_am_lv_marks.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                tc_am_lv_marks.setItemAnimator(new DefaultItemAnimator());
                tc_am_lv_marks.setNestedScrollingEnabled(false);
                tc_am_lv_marks.setHasFixedSize(false);

                // The add controls appear only when some row still has marks "-1".
                if (IsAddNew()){
                    showView(tc_viewButton);
                }
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Collects the selected rows. If none is selected, or if a selected row still has marks "" or
     * "-1", it shows an alert naming the first such student; otherwise it asks for confirmation.
     * For example, with rows 0 and 2 checked and row 2's marks "", the alert names row 2.
     */
    private void VerifyData() {
        try{
            List<Integer> list = NonSelected();
            // A null list comes back only when NonSelected caught an exception.
            if (list != null && list.size() > 0){
                int pos = IsSelectedOk(list);
                if (pos != -1){
                    showAlert("Add marks for "+tcStudentMarksList.get(pos).getName() + " ("+
                            tcStudentMarksList.get(pos).getRollNo() + ")");
                }else FinalVerify(list);
            }else showAlert("Select checkbox and then add marks");
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Returns, in list order, the indexes of rows whose checkbox is selected.
     */
    private List<Integer> NonSelected(){
        try{
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i  < tcStudentMarksList.size(); i++){
                if (tcStudentMarksList.get(i).isSelected()){
                    list.add(i);
                }
            }
            return list;
        }catch (Exception e){
        showLog(TAG,e);
        return null;
        }
    }

    /**
     * Returns true if any row has marks "-1". An exception, such as a row with null marks, is
     * logged and gives false.
     */
    private boolean IsAddNew(){
        try{
            boolean add = false;
            for (int i = 0; i < tcStudentMarksList.size(); i++){
                if (tcStudentMarksList.get(i).getExamMarksObtained().equalsIgnoreCase("-1")){
                    add = true;
                }
            }
        return add;
        }catch (Exception e){
            showLog(TAG,e);
            return false;
        }
    }

    /**
     * Returns the index of the first listed row that is selected but has marks "" or "-1". -1
     * means every listed row is ready to save.
     */
    private int IsSelectedOk(List<Integer> list){
        try{
            for (int i = 0; i < list.size(); i++){
                if (tcStudentMarksList.get(list.get(i)).isSelected()){
                    if (tcStudentMarksList.get(list.get(i)).getExamMarksObtained().equalsIgnoreCase("") ||
                            tcStudentMarksList.get(list.get(i)).getExamMarksObtained().equalsIgnoreCase("-1")){
                        return list.get(i);
                    }
                }
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
        return -1;
    }

    /**
     * Lists each row as "n) roll - marks" for confirmation. On Yes the XML is built before the
     * connection check. When offline, the retry goes back through VerifyData rather than reusing
     * this XML.
     */
    private void FinalVerify(List<Integer> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update the following");
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            stringList.add((i + 1) + ") "+  tcStudentMarksList.get(list.get(i)).getRollNo() + " - " +
                    tcStudentMarksList.get(list.get(i)).getExamMarksObtained());
        }
        CharSequence[] cs = stringList.toArray(new CharSequence[stringList.size()]);
        // The items have no click handler; they only show what will be saved.
        builder.setItems(cs, null);
        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();
            String getXml = GET_XML(list);
            if (isConnectedToInternet()){
                SaveData(getXml);
            }else PickerDialog("Connect to internet & try again", TYPE_ADD);
        });
        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Item 0 opens the update dialog and item 1 the delete confirmation for the same row.
     */
    private void OptionAlert(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        List<String> stringList = new ArrayList<>();
        stringList.add("Update");
        stringList.add("Delete");
        CharSequence[] cs = stringList.toArray(new CharSequence[stringList.size()]);
        builder.setItems(cs, (dialog, which) -> {
            if (which == 0){
                UpdateDialog(pos);
            }else if (which == 1){
                DeleteAlert(pos);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void DeleteAlert(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete marks");
        builder.setMessage("Delete marks of "+ tcStudentMarksList.get(pos).getName() +
                " ("+ tcStudentMarksList.get(pos).getRollNo() + ")");
        builder.setPositiveButton("Yes", (dialog, which) -> {
            dialog.dismiss();
            DeleteData(pos);
        });
        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Reuses the row layout with its bottom bar and checkbox hidden. Stored marks of "-2" are
     * shown as "A", with the absent switch on and the field locked.
     */
    private void UpdateDialog(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update?");
        Context context = this;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent because the dialog, not a list, hosts it.
        View dialogView = inflater.inflate(R.layout.tc_student_marks_row, null, false);
        builder.setView(dialogView);

        dialogView.findViewById(R.id.sm_viewBottom).setVisibility(View.GONE);
        dialogView.findViewById(R.id.checkSelected).setVisibility(View.GONE);

        TextView tc_StudentName = dialogView.findViewById(R.id.tc_StudentName);
        TextView tc_StudentRoll = dialogView.findViewById(R.id.tc_StudentRoll);
        EditText tc_Marks = dialogView.findViewById(R.id.tc_Marks);
        Switch switchAttend = dialogView.findViewById(R.id.switchAttend);

        tc_StudentName.setText(Html.fromHtml("<b>" + tcStudentMarksList.get(pos).getName()));
        tc_StudentRoll.setText(Html.fromHtml(tcStudentMarksList.get(pos).getRollNo()));
        if (tcStudentMarksList.get(pos).getExamMarksObtained().equalsIgnoreCase("-2")){
            tc_Marks.setText(Html.fromHtml("<b>A"));
            switchAttend.setChecked(true);
            tc_Marks.setEnabled(false);
        }else {
            tc_Marks.setText(Html.fromHtml("<b>" + tcStudentMarksList.get(pos).getExamMarksObtained()));
            switchAttend.setChecked(false);
            tc_Marks.setEnabled(true);
        }

        // Turning the switch on locks the field and shows "A". Turning it off unlocks the field
        // and restores the stored marks, or leaves it empty when the stored marks were "-2".
        switchAttend.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b){
                tc_Marks.setEnabled(false);
                tc_Marks.setText(Html.fromHtml("<b>A"));
            }else {
                tc_Marks.setEnabled(true);
                if (tcStudentMarksList.get(pos).getExamMarksObtained().equalsIgnoreCase("-2")){
                    tc_Marks.setText(Html.fromHtml(""));
                }else {
                    tc_Marks.setText(Html.fromHtml("<b>" + tcStudentMarksList.get(pos).getExamMarksObtained()));
                }
            }
        });

        builder.setCancelable(true);
        // An empty field only raises an alert. "A" is sent as marks "-2" with Status "0"; any
        // other text is sent as typed with Status "1", with no numeric check.
        builder.setPositiveButton("Yes", (dialog, which) -> {
            if (tc_Marks.getText().toString().equalsIgnoreCase("")){
                showAlert("Add marks");
            }else {
                if (tc_Marks.getText().toString().equalsIgnoreCase("A")) {
                    UpdateData("-2",tcStudentMarksList.get(pos).getStudentExamColID(),"0");
                }else UpdateData(tc_Marks.getText().toString(),tcStudentMarksList.get(pos).getStudentExamColID(),"1");
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("No", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Builds a Root element with one ActivityDetail per selected index. Marks typed as "A" are
     * sent as "-2". For example, a row with StudentColID 5, marks "A" and IsPresent "0" gives
     * MarksObtained="-2" IsPresent="0". On an exception it returns "", which SaveData still sends.
     */
    private String GET_XML(List<Integer> list) {
        try {
            String getXML = "";
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startTag("", "Root");
            for (int i = 0; i < list.size(); i++) {
                serializer.startTag("", "ActivityDetail");
                serializer.attribute("", "StudentColID", tcStudentMarksList.get(list.get(i)).getStudentColID());
                if (tcStudentMarksList.get(list.get(i)).getExamMarksObtained().equalsIgnoreCase("A")) {
                    serializer.attribute("", "MarksObtained", "-2");
                }else serializer.attribute("", "MarksObtained", tcStudentMarksList.get(list.get(i)).getExamMarksObtained());
                serializer.attribute("", "SectionColId", Section);
                serializer.attribute("", "CheckedBy", GetTCEmpColId());
                serializer.attribute("", "Remarks", "");
                serializer.attribute("", "IsPresent", tcStudentMarksList.get(list.get(i)).getIsPresent());
                serializer.endTag("", "ActivityDetail");
            }
            serializer.endTag("", "Root");
            // Without startDocument no XML declaration is written. endDocument flushes the
            // serializer so that writer holds the whole text.
            serializer.endDocument();
            getXML = writer.toString();
            return getXML;
        }catch (Exception e){
            showLog(TAG,e);
            return "";
        }
    }

    /**
     * Binds rows from the activity's tcStudentMarksList. The checkbox, absent switch and marks
     * field of each row write back into the item at the holder's current adapter position.
     */
    private class Tc_MarksAdapter extends RecyclerView.Adapter<Tc_MarksAdapter.MyViewHolder> {

        private Tc_MarksAdapter(List<Tc_Student_Marks> list) {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_student_marks_row, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tc_StudentName.setText(Html.fromHtml("<b>" + tcStudentMarksList.get(holder.getAdapterPosition()).getName()));
            holder.tc_StudentRoll.setText(Html.fromHtml(tcStudentMarksList.get(holder.getAdapterPosition()).getRollNo()));
            // Old listeners are detached before the widgets are set. Otherwise setChecked and
            // setText during binding would fire them and write into the model of a recycled
            // holder.
            holder.switchAttend.setOnCheckedChangeListener(null);
            if (holder.marksWatcher != null)
                holder.tc_Marks.removeTextChangedListener(holder.marksWatcher);
            // Marks "-1" show an empty field. "-2" or "A" show a bold A with the switch on. Any
            // other value is shown as it is.
            if (tcStudentMarksList.get(holder.getAdapterPosition()).getExamMarksObtained().equalsIgnoreCase("-1")){
                holder.tc_Marks.setText(Html.fromHtml(""));
                holder.switchAttend.setChecked(false);
            }else if (tcStudentMarksList.get(holder.getAdapterPosition()).getExamMarksObtained().equalsIgnoreCase("-2")
                    || tcStudentMarksList.get(holder.getAdapterPosition()).getExamMarksObtained().equalsIgnoreCase("A")){
                holder.tc_Marks.setText(Html.fromHtml("<b>A"));
                holder.switchAttend.setChecked(true);
            }else {
                holder.tc_Marks.setText(Html.fromHtml("<b>" + tcStudentMarksList.get(holder.getAdapterPosition()).getExamMarksObtained()));
                holder.switchAttend.setChecked(false);
            }
            // The checkbox keeps its earlier listener during this call, but that listener looks up
            // the holder's current position and writes back the same value, so the model is
            // unchanged.
            holder.checkSelected.setChecked(tcStudentMarksList.get(holder.getAdapterPosition()).isSelected());

            holder.checkSelected.setOnCheckedChangeListener((compoundButton, isSelected) -> tcStudentMarksList.get(holder.getAdapterPosition()).setSelected(isSelected));

            // On, the row gets IsPresent "0" and the text "A", which the watcher then stores as
            // the marks. Off, the row gets IsPresent "1" and empty marks, and the field is
            // cleared.
            holder.switchAttend.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    tcStudentMarksList.get(holder.getAdapterPosition()).setIsPresent("0");
                    holder.tc_Marks.setEnabled(false);
                    holder.tc_Marks.setText(Html.fromHtml("<b>A"));
                } else {
                    tcStudentMarksList.get(holder.getAdapterPosition()).setIsPresent("1");
                    holder.tc_Marks.setEnabled(true);
                    tcStudentMarksList.get(holder.getAdapterPosition()).setExamMarksObtained("");
                    holder.tc_Marks.setText(Html.fromHtml("<b>"+tcStudentMarksList.get(holder.getAdapterPosition()).getExamMarksObtained()));
                }
            });

            // Edit mode unlocks only rows that have no marks yet; rows that already have marks
            // stay read-only.
            if (isEdit && (tcStudentMarksList.get(holder.getAdapterPosition()).getExamMarksObtained().equalsIgnoreCase("-1") ||
                    tcStudentMarksList.get(holder.getAdapterPosition()).getExamMarksObtained().equalsIgnoreCase(""))) {
                showView(holder.viewEdit);
                holder.tc_Marks.setEnabled(true);
            }else {
                hideView(holder.viewEdit);
                holder.tc_Marks.setEnabled(false);
            }

            // Rows outside edit view whose marks are not "-1" get the bottom bar with update and
            // delete; btn_sm_view is always hidden there.
            if (holder.viewEdit.getVisibility() == View.GONE && !tcStudentMarksList.get(holder.getAdapterPosition()).getExamMarksObtained().equalsIgnoreCase("-1")) {
                showView(holder.sm_viewBottom);
                hideView(holder.btn_sm_view);
            }else {
                hideView(holder.sm_viewBottom);
            }

            // A new watcher is made for each bind and kept in the holder so the next bind can
            // remove it. Each change copies the field text into the row's marks, and any text
            // other than "A" marks the student present with "1".
            holder.marksWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    tcStudentMarksList.get(holder.getAdapterPosition()).setExamMarksObtained(holder.tc_Marks.getText().toString());
                    if (!tcStudentMarksList.get(holder.getAdapterPosition()).getExamMarksObtained().equalsIgnoreCase("A")){
                        tcStudentMarksList.get(holder.getAdapterPosition()).setIsPresent("1");
                    }
                }
            };
            // Attached only after every setText in this bind, so binding itself never writes the
            // displayed text back into the model.
            holder.tc_Marks.addTextChangedListener(holder.marksWatcher);

            // Uses the holder's position at click time, so the dialog opens for the row currently
            // shown.
            holder.btn_sm_update.setOnClickListener(view -> {
                UpdateDialog(holder.getAdapterPosition());
            });

            holder.btn_sm_delete.setOnClickListener(view -> {
                DeleteAlert(holder.getAdapterPosition());
            });

        }

        @Override
        public int getItemCount() {
            return tcStudentMarksList.size();
        }

        /**
         * Holds the row's views plus the watcher attached in the last bind, so the next bind can
         * detach it.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tc_StudentName, tc_StudentRoll, btn_sm_update, btn_sm_view, btn_sm_delete;
            EditText tc_Marks;
            TextWatcher marksWatcher;
            LinearLayout viewEdit, viewMarks, sm_viewBottom;
            CheckBox checkSelected;
            Switch switchAttend;

            MyViewHolder(View view) {
                super(view);
                tc_StudentName = view.findViewById(R.id.tc_StudentName);
                tc_StudentRoll = view.findViewById(R.id.tc_StudentRoll);
                btn_sm_update = view.findViewById(R.id.btn_sm_update);
                btn_sm_view = view.findViewById(R.id.btn_sm_view);
                btn_sm_delete = view.findViewById(R.id.btn_sm_delete);
                tc_Marks = view.findViewById(R.id.tc_Marks);
                viewEdit = view.findViewById(R.id.viewEdit);
                viewMarks = view.findViewById(R.id.viewMarks);
                sm_viewBottom = view.findViewById(R.id.sm_viewBottom);
                checkSelected = view.findViewById(R.id.checkSelected);
                switchAttend = view.findViewById(R.id.switchAttend);
            }
        }
    }

    /**
     * Edit enters edit mode and rebinds the rows, save runs validation, and cancel discards local
     * edits by clearing the list and fetching again.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tc_btn_edit) {
            hideKeyboard(tc_btn_edit);
            isEdit = true;
            // Rebinding every row is what makes the new isEdit value take effect on screen.
            marksAdapter.notifyDataSetChanged();
            hideView(tc_btn_edit);
            showView(tc_btn_save);
            showView(tc_btn_cancel);

        } else if (id == R.id.tc_btn_save) {
            hideKeyboard(tc_btn_save);
            VerifyData();

        } else if (id == R.id.tc_btn_cancel) {
            hideView(tc_viewButton);
            hideKeyboard(tc_btn_cancel);
            isEdit = false;
            // Cleared before init because a successful fetch appends with addAll; without this
            // every row would appear twice.
            tcStudentMarksList.clear();
            marksAdapter.notifyDataSetChanged();
            init();
            showView(tc_btn_edit);
            hideView(tc_btn_save);
            hideView(tc_btn_cancel);
        }
    }

    /**
     * "15" gives true, and "0", "-3", "abc" or a number outside the int range give false.
     */
    private boolean isPositiveNumber(String value) {
        try {
            return Integer.valueOf(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The reply is interpreted according to TYPE, the kind of request last started.
     */
    @Override
    public void result(String response) {
        if (TYPE == TYPE_FETCH){
            tc_am_refresh.setRefreshing(false);
            tc_am_refresh.setEnabled(false);
            if (isValid(response)){
                // Only a reply starting with "[" is parsed as a JSON array; any other text, or a
                // parse error, leads to DataNotFound with a fetch retry.
                if (response.startsWith("[")){
                    Gson gson = new Gson();
                    List<Tc_Student_Marks> list;
                    try {
                        list = gson.fromJson(response, new TypeToken<List<Tc_Student_Marks>>(){}.getType());
                    }catch (JsonParseException e){
                        showLog(TAG, e);
                        DataNotFound(TYPE_FETCH);
                        return;
                    }
                    if (isValid(list) && list.size() > 0){
                        // Appended rather than replaced; every path that refetches clears the list
                        // first.
                        tcStudentMarksList.addAll(list);
                        SetData();
                    }else DataNotFound(TYPE_FETCH);
                }else DataNotFound(TYPE_FETCH);
            }else DataNotFound(TYPE_FETCH);

        }else if (TYPE == TYPE_ADD){
            dismissProgress();
            if (isValid(response)){
                // Saving counts as successful when the reply parses to an int above zero. The
                // reset that follows matches cancel: it leaves edit mode, clears the list and
                // refetches.
                if (isPositiveNumber(response)) {
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    tcStudentMarksList.clear();
                    marksAdapter.notifyDataSetChanged();
                    init();
                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);

                }else PickerDialog("Marks not added",TYPE_ADD);
            }else PickerDialog("Marks not added",TYPE_ADD);

        }else if (TYPE == TYPE_UPDATE){
            dismissProgress();
            if (isValid(response)){
                // An update counts as successful only when the reply is exactly "2".
                if (response.equalsIgnoreCase("2")) {
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    tcStudentMarksList.clear();
                    marksAdapter.notifyDataSetChanged();
                    init();
                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);
                }else PickerDialog("Marks not updated",TYPE_UPDATE);
            }else PickerDialog("Marks not updated",TYPE_UPDATE);

        }else if (TYPE == TYPE_DELETE){
            dismissProgress();
            if (isValid(response)){
                // A delete counts as successful only when the reply is exactly "1"; anything else
                // offers a retry with the stored deletePos.
                if (response.equalsIgnoreCase("1")) {
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    tcStudentMarksList.clear();
                    marksAdapter.notifyDataSetChanged();
                    init();
                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);
                }else PickerDialog("Delete unsuccessfull",TYPE_DELETE);
            }else PickerDialog("Delete unsuccessfull",TYPE_DELETE);
        }
    }
}
