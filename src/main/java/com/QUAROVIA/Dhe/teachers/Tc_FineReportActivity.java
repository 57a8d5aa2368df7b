/*
 * Lets the user choose a semester from two fixed local choices, then a stream fetched from the
 * server for that semester, then loads and lists a per-student attendance report for that stream.
 * Button clicks go to onClick, which either opens a list picker through PrepareAlert or starts
 * FetchStream. Choosing a stream in the picker starts FetchData. Each AsyncRequest reports back to
 * result(), which reads the shared TYPE field to decide whether the text is a stream list or
 * report records. Report records are shown by Tc_MarksAdapter, two records per row, and every
 * failure ends in a bottom dialog offering a retry.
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
import android.view.WindowManager;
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
import com.QUAROVIA.Dhe.model.Tc_ReportAttendance;
import com.QUAROVIA.Dhe.model.Tc_Stream;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Tc_FineReportActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {
    private RecyclerView tc_af_lv_marks;
    private TextView tc_af_title, tc_af_sub_title;
    private LinearLayout af_view_stream;
    private TextView af_semester_select, af_stream_select;
    private TextView af_semester, af_stream;
    private AlertDialog alertDialog;
    private String TAG = "Tc_FineReportActivity";

    private AsyncRequest asyncRequest;
    /**
     * TYPE holds the kind of the request most recently started. It is set just before each
     * request, read by result() and by the retry button, and is -1 until the first request. The
     * values are only ever compared for equality.
     */
    private int TYPE = -1, TYPE_SEMESTER = 2, TYPE_STREAM = 3;
    private int TYPE_DATA = 4;
    /**
     * These are positions in semesterList and streamList as picked in the dialogs, not server ids.
     * -1 means nothing has been picked yet.
     */
    private int SELECTED_SEMESTER_ID = -1, SELECTED_STREAM_ID = -1;

    private SwipeRefreshLayout tc_af_refresh;
    /**
     * result() appends records here and Tc_MarksAdapter reads the list directly. Any clear() must
     * therefore be followed by notifyDataSetChanged.
     */
    private List<Tc_ReportAttendance> tcReportAttendanceList;
    /**
     * This is null until a stream fetch succeeds. It is reset to null when the semester changes,
     * so the stream button fetches again for the new semester.
     */
    private List<Tc_Stream> streamList;
    private Tc_MarksAdapter marksAdapter;
    /**
     * Built on the first press of the semester button and reused afterwards.
     */
    private List<Tc_SubjectType> semesterList;

    @Override
    protected void onDestroy() {
        // asyncRequest is null until the first fetch. When one exists, it is cancelled so a
        // pending request is asked to stop once the screen is gone.
        super.onDestroy();
        if (isValid(asyncRequest))
            asyncRequest.cancel(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try. An exception is only logged, so the screen can be left
        // partly initialised.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_fine);
            Toolbar toolbar = findViewById(R.id.tc_af_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Attendance Report</b>"));
            showBackArrow();

            CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.tc_af_collapsing);
            // The alpha byte 00 makes the expanded title fully transparent, so the title only
            // appears in the collapsed toolbar.
            collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            //initializing the SwipeRefreshLayout variables
            tc_af_refresh = findViewById(R.id.tc_af_refresh);
            // Pull-to-refresh is switched off. Data is reloaded only through the pickers and the
            // retry button.
            tc_af_refresh.setEnabled(false);

            tc_af_lv_marks = findViewById(R.id.tc_af_lv_marks);
            tc_af_title = findViewById(R.id.tc_af_title);
            tc_af_sub_title = findViewById(R.id.tc_af_sub_title);
            af_semester = findViewById(R.id.af_semester);
            af_stream = findViewById(R.id.af_stream);
            af_semester_select = findViewById(R.id.af_semester_select);
            af_stream_select = findViewById(R.id.af_stream_select);

            af_semester.setText(Html.fromHtml("<b>Select Semester"));
            af_stream.setText(Html.fromHtml("<b>Select Stream"));

            af_view_stream = findViewById(R.id.af_view_stream);

            // The stream row stays hidden until a semester is picked; the semester picker's click
            // handler shows it.
            hideView(af_view_stream);

            // Instance Data
            tcReportAttendanceList = new ArrayList<>();

            //update layout
            tc_af_title.setText(Html.fromHtml("Attendance Report"));
            tc_af_sub_title.setText(Html.fromHtml("Student attendance fine report"));


            // Both buttons are handled in onClick, switched on the view id.
            findViewById(R.id.bt_af_semester).setOnClickListener(this);
            findViewById(R.id.bt_af_stream).setOnClickListener(this);
        } catch (Exception exception) {
            showLog(TAG, exception);
        }
    }

    /**
     * Reached only from the retry button when TYPE is not TYPE_STREAM. It checks the connection,
     * and FetchData checks it again.
     */
    private void init() {
        try {
            if (isConnectedToInternet()) {
                FetchData();
            } else PickerDialog("Connect to internet & try again");
        } catch (Exception exception) {
            showLog(TAG, exception);
        }
    }

    /**
     * Precondition: streamList is loaded and SELECTED_STREAM_ID is a valid index into it, which
     * holds after a stream is picked. Otherwise get() throws, and the exception is only logged.
     */
    private void FetchData() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                // TYPE is set before the request starts so that result() parses the reply as
                // report records.
                TYPE = TYPE_DATA;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("StreamDurationColId", streamList.get(SELECTED_STREAM_ID).getStreamDurationColId());
                hashMap.put("SessionColId", GetTCSessionId());
                asyncRequest = new AsyncRequest("https://college-portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Student_AbsentReport", hashMap, this);
                // The request runs on the thread pool and passes its text to result(), because
                // this activity is the listener.
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception exception) {
            showLog(TAG, exception);
        }
    }

    /**
     * Needs a picked semester. The SemesterId sent is the TypeId of the picked Tc_SubjectType ("1"
     * or "2" from the local list), not the picker position.
     */
    private void FetchStream() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                // Marks the reply as a stream list, both for result() and for the retry button.
                TYPE = TYPE_STREAM;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("EmpColId", GetTCEmpColId());
                hashMap.put("SessionColID", GetTCSessionId());
                hashMap.put("SemesterId", semesterList.get(SELECTED_SEMESTER_ID).getTypeId());
                asyncRequest = new AsyncRequest("https://college-portal.example/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeStreams", hashMap, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception exception) {
            showLog(TAG, exception);
        }
    }

    /**
     * Shared fallback when a reply is empty, not a JSON array, unparsable or an empty array. Its
     * retry button repeats the last request kind.
     */
    private void DataNotFound() {
        try {
            PickerDialog("Data not uploaded or available");
        } catch (Exception exception) {
            showLog(TAG, exception);
        }
    }

    /**
     * Shows the message in a full-width dialog pinned to the bottom. Button 1 only closes it;
     * button 2 closes it and retries.
     */
    private void PickerDialog(String something) {
        Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(something);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
            dialog.dismiss();
            // TYPE is never reset by result(), so it still names the request that failed. For
            // example, a failed stream fetch leaves TYPE = 3, and FetchStream runs again.
            // TYPE_DATA or -1 goes through init and then FetchData.
            if (TYPE == TYPE_STREAM) FetchStream();
            else init();
        });
        dialog.show();
    }

    /**
     * A new adapter is attached every time the list has records. With an empty list the current
     * adapter, if any, is left in place.
     */
    private void SetData() {
        try {
            if (tcReportAttendanceList != null && tcReportAttendanceList.size() > 0) {

                marksAdapter = new Tc_MarksAdapter();
                tc_af_lv_marks.setAdapter(marksAdapter);
                tc_af_lv_marks.setBackgroundColor(getResources().getColor(R.color.cBackground));
                tc_af_lv_marks.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                tc_af_lv_marks.setItemAnimator(new DefaultItemAnimator());
                tc_af_lv_marks.setNestedScrollingEnabled(false);
                tc_af_lv_marks.setHasFixedSize(false);
            }
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    /**
     * One AlertDialog is reused, and its content view is replaced on each call. show() must come
     * before findViewById, because the dialog's views are only installed once it is shown.
     */
    public void PrepareAlert(Context context, final int TYPE) {
        try {
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(context).create();
            }
            View dialogView = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(true);
            alertDialog.show();
            ListView listView = alertDialog.findViewById(R.id.lvChoice);

            // The TYPE parameter hides the field of the same name. Here and in the click listener,
            // the argument passed by the caller decides which list is shown.
            if (TYPE == TYPE_SEMESTER) {
                CommonAdapter commonAdapter = new CommonAdapter(this, TYPE_SEMESTER, semesterList, null);
                listView.setAdapter(commonAdapter);
            } else if (TYPE == TYPE_STREAM) {
                CommonAdapter commonAdapter = new CommonAdapter(this, TYPE_STREAM, null, streamList);
                listView.setAdapter(commonAdapter);
            }

            listView.setOnItemClickListener((parent, view, position, id) -> {
                alertDialog.dismiss();
                if (TYPE == TYPE_SEMESTER) {
                    // The position is stored as an index. FetchStream later maps it to the
                    // semester's TypeId.
                    SELECTED_SEMESTER_ID = position;
                    af_semester_select.setText(String.valueOf(semesterList.get(position).getTypeName()));
                    // A new semester invalidates the previous stream choice. streamList is dropped
                    // so the next stream press refetches for this semester.
                    streamList = null;
                    SELECTED_STREAM_ID = -1;
                    af_stream_select.setText("---");
                    showView(af_view_stream);
                    // When the list is non-empty, SetData has already run and created
                    // marksAdapter, so notifying it is safe. Clearing the list makes the adapter
                    // report zero rows.
                    if (tcReportAttendanceList != null && tcReportAttendanceList.size() > 0) {
                        tcReportAttendanceList.clear();
                        marksAdapter.notifyDataSetChanged();
                    }
                } else if (TYPE == TYPE_STREAM) {
                    // The position is stored as an index into streamList. FetchData reads the
                    // StreamDurationColId from it.
                    SELECTED_STREAM_ID = position;
                    af_stream_select.setText(String.valueOf(streamList.get(position).getStreamName()));

                    // Old rows are cleared before the fetch, because result() appends instead of
                    // replacing.
                    if (tcReportAttendanceList != null && tcReportAttendanceList.size() > 0) {
                        tcReportAttendanceList.clear();
                        marksAdapter.notifyDataSetChanged();
                    }
                    // Picking a stream starts the report fetch immediately; there is no separate
                    // load button.
                    FetchData();
                }
            });
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_af_semester:
                if (semesterList != null && semesterList.size() > 0) {
                    PrepareAlert(this, TYPE_SEMESTER);
                } else {
                    // The semester choices are fixed here. Their ids "1" and "2" are sent as
                    // SemesterId when streams are fetched.
                    semesterList = new ArrayList<>();
                    semesterList.add(new Tc_SubjectType("Odd Semester", "1"));
                    semesterList.add(new Tc_SubjectType("Even Semester", "2"));
                    PrepareAlert(this, TYPE_SEMESTER);
                }
                break;
            case R.id.bt_af_stream:
                if (streamList != null && streamList.size() > 0) {
                    PrepareAlert(this, TYPE_STREAM);
                } else {
                    // With no cached streams, the fetch runs first, and result() opens the stream
                    // picker once the list arrives.
                    FetchStream();
                }
                break;
        }
    }

    @Override
    public void result(String response) {
        // Runs for every reply, including failures, so the spinner started by either fetch is
        // always dismissed here.
        dismissProgress();
        if (TYPE == TYPE_DATA) {
            if (isValid(response)) {
                // Only a reply starting with "[" is parsed as a JSON array; any other text goes to
                // DataNotFound.
                if (response.startsWith("[")) {
                    Type listType = new TypeToken<List<Tc_ReportAttendance>>() {
                    }.getType();
                    List<Tc_ReportAttendance> list;
                    try {
                        list = new Gson().fromJson(response, listType);
                    } catch (JsonParseException e) {
                        // Malformed JSON is logged and reported as no data, instead of crashing
                        // the callback.
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        // Records are appended; the stream picker clears older ones before each
                        // fetch.
                        tcReportAttendanceList.addAll(list);
                        SetData();
                    } else DataNotFound();
                } else DataNotFound();
            } else DataNotFound();
        } else if (TYPE == TYPE_STREAM) {
            if (isValid(response)) {
                if (response.startsWith("[")) {
                    Type listType = new TypeToken<List<Tc_Stream>>() {
                    }.getType();
                    List<Tc_Stream> list;
                    try {
                        list = new Gson().fromJson(response, listType);
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        // A non-empty stream list replaces the cache and opens the stream picker
                        // automatically.
                        streamList = list;
                        PrepareAlert(this, TYPE_STREAM);
                    } else DataNotFound();
                } else DataNotFound();
            } else DataNotFound();
        }
    }

    /**
     * Reads tcReportAttendanceList from the activity directly instead of keeping its own copy.
     */
    private class Tc_MarksAdapter extends RecyclerView.Adapter<Tc_MarksAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tc_exam_result_report_row, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Each row uses two consecutive records: the first holds the labels, the second the values
            int designo;
            // designo = 2 × position + 1. Row 0 reads records 0 and 1, row 1 reads records 2 and
            // 3, and row 2 reads records 4 and 5.
            designo = (position + (position + 1));

            // Name and roll number come from the first record of the pair.
            holder.err_StudentName.setText(Html.fromHtml("<b>" + tcReportAttendanceList.get(designo - 1).getName()));
            holder.err_StudentRoll.setText(Html.fromHtml(tcReportAttendanceList.get(designo - 1).getRollNo()));
            // The label column is built from the first record's nine fields, and the values column
            // from the second record's.
            String label = CreateString(
                    tcReportAttendanceList.get(designo - 1).getSubject_1(),
                    tcReportAttendanceList.get(designo - 1).getSubject_2(),
                    tcReportAttendanceList.get(designo - 1).getSubject_3(),
                    tcReportAttendanceList.get(designo - 1).getSubject_4(),
                    tcReportAttendanceList.get(designo - 1).getSubject_5(),
                    tcReportAttendanceList.get(designo - 1).getSubject_6(),
                    tcReportAttendanceList.get(designo - 1).getSubject_7(),
                    tcReportAttendanceList.get(designo - 1).getSubject_8(),
                    tcReportAttendanceList.get(designo - 1).getSubject_9()
            );
            String marks = CreateString(
                    tcReportAttendanceList.get(designo).getSubject_1(),
                    tcReportAttendanceList.get(designo).getSubject_2(),
                    tcReportAttendanceList.get(designo).getSubject_3(),
                    tcReportAttendanceList.get(designo).getSubject_4(),
                    tcReportAttendanceList.get(designo).getSubject_5(),
                    tcReportAttendanceList.get(designo).getSubject_6(),
                    tcReportAttendanceList.get(designo).getSubject_7(),
                    tcReportAttendanceList.get(designo).getSubject_8(),
                    tcReportAttendanceList.get(designo).getSubject_9()
            );

            holder.err_labelMarks.setText(Html.fromHtml(label));
            holder.err_Marks.setText(Html.fromHtml(marks));
            holder.err_labelTotal.setText(Html.fromHtml("TOTAL"));
            // The total is summed only from the second record's fields.
            holder.err_Total.setText(Html.fromHtml("<b>" +
                    GetTotal(
                            tcReportAttendanceList.get(designo).getSubject_1(),
                            tcReportAttendanceList.get(designo).getSubject_2(),
                            tcReportAttendanceList.get(designo).getSubject_3(),
                            tcReportAttendanceList.get(designo).getSubject_4(),
                            tcReportAttendanceList.get(designo).getSubject_5(),
                            tcReportAttendanceList.get(designo).getSubject_6(),
                            tcReportAttendanceList.get(designo).getSubject_7(),
                            tcReportAttendanceList.get(designo).getSubject_8(),
                            tcReportAttendanceList.get(designo).getSubject_9()
                    )
            ));
        }

        @Override
        public int getItemCount() {
            // Two records make one row, so an odd trailing record is never shown; for example, 7
            // records give 3 rows.
            return tcReportAttendanceList.size() / 2;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView err_StudentName;
            TextView err_StudentRoll;
            TextView err_labelMarks;
            TextView err_Marks;
            TextView err_labelTotal;
            TextView err_Total;

            MyViewHolder(View view) {
                super(view);
                err_StudentName = view.findViewById(R.id.err_StudentName);
                err_StudentRoll = view.findViewById(R.id.err_StudentRoll);
                err_labelMarks = view.findViewById(R.id.err_labelMarks);
                err_Marks = view.findViewById(R.id.err_Marks);
                err_labelTotal = view.findViewById(R.id.err_labelTotal);
                err_Total = view.findViewById(R.id.err_Total);
            }
        }
    }

    /**
     * Joins the fields that are not "-" with "<br>" line breaks. ("Math","-","Phy", rest "-")
     * gives "Math<br>Phy". If s1 is "-" and s2 is "Chem", the result starts with "<br>Chem". A
     * null argument throws NullPointerException.
     */
    private String CreateString(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9) {
        String sp = "";
        if (!s1.equalsIgnoreCase("-")) {
            sp += s1;
        }
        if (!s2.equalsIgnoreCase("-")) {
            sp += "<br>" + s2;
        }
        if (!s3.equalsIgnoreCase("-")) {
            sp += "<br>" + s3;
        }
        if (!s4.equalsIgnoreCase("-")) {
            sp += "<br>" + s4;
        }
        if (!s5.equalsIgnoreCase("-")) {
            sp += "<br>" + s5;
        }
        if (!s6.equalsIgnoreCase("-")) {
            sp += "<br>" + s6;
        }
        if (!s7.equalsIgnoreCase("-")) {
            sp += "<br>" + s7;
        }
        if (!s8.equalsIgnoreCase("-")) {
            sp += "<br>" + s8;
        }
        if (!s9.equalsIgnoreCase("-")) {
            sp += "<br>" + s9;
        }
        return sp;
    }

    /**
     * Adds the fields that are not "-" as integers: ("3","-","2", rest "-") gives "5". Any other
     * non-integer text makes Integer.valueOf throw NumberFormatException during binding, and sums
     * beyond the int range wrap silently.
     */
    private String GetTotal(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9) {
        int total = 0;
        if (!s1.equalsIgnoreCase("-")) {
            total = total + Integer.valueOf(s1);
        }
        if (!s2.equalsIgnoreCase("-")) {
            total = total + Integer.valueOf(s2);
        }
        if (!s3.equalsIgnoreCase("-")) {
            total = total + Integer.valueOf(s3);
        }
        if (!s4.equalsIgnoreCase("-")) {
            total = total + Integer.valueOf(s4);
        }
        if (!s5.equalsIgnoreCase("-")) {
            total = total + Integer.valueOf(s5);
        }
        if (!s6.equalsIgnoreCase("-")) {
            total = total + Integer.valueOf(s6);
        }
        if (!s7.equalsIgnoreCase("-")) {
            total = total + Integer.valueOf(s7);
        }
        if (!s8.equalsIgnoreCase("-")) {
            total = total + Integer.valueOf(s8);
        }
        if (!s9.equalsIgnoreCase("-")) {
            total = total + Integer.valueOf(s9);
        }
        return String.valueOf(total);
    }


    //custom Adapter *************************************************************************************************************************
    private class ViewTag {
        /**
         * Tagged onto each inflated picker row, so recycled rows reuse the TextView without
         * calling findViewById again.
         */
        private TextView txtSubjectTitle;
    }


    /**
     * Serves both pickers. type decides which of the two lists is used, and the caller passes null
     * for the other.
     */
    private class CommonAdapter extends BaseAdapter {
        int type;
        Context context;
        List<Tc_SubjectType> semesterList;
        List<Tc_Stream> streamList;
        ViewTag viewTag;

        private CommonAdapter(Context context, int type, List<Tc_SubjectType> semesterList, List<Tc_Stream> streamList) {
            this.context = context;
            this.semesterList = semesterList;
            this.streamList = streamList;
            this.type = type;
        }

        @Override
        public int getCount() {
            // Only the list that matches type is read, so the null list is never touched.
            if (type == Tc_FineReportActivity.this.TYPE_SEMESTER) return semesterList.size();
            else if (type == Tc_FineReportActivity.this.TYPE_STREAM) return streamList.size();
            else return 0;
        }

        @Override
        public Object getItem(int position) {
            // The picker's click listener works by position only, so neither the item nor the id
            // is ever needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its ViewTag; only a new row is inflated and tagged.
            View view = convertView;
            if (view == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = view.findViewById(R.id.txtSubject);
                view.setTag(viewTag);
            } else {
                viewTag = (ViewTag) view.getTag();
            }

            if (type == TYPE_STREAM)
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + streamList.get(position).getStreamName()));
            else if (type == TYPE_SEMESTER)
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + semesterList.get(position).getTypeName()));
            return view;
        }

    }

    /**
     * Pairs a display name with the id sent to the server as SemesterId.
     */
    private class Tc_SubjectType {
        private String TypeName, TypeId;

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
