/*
 * Builds a subject-wise attendance report form for teachers. The user picks a semester, stream,
 * subject type and subject, sets a minimum percentage, and the search button passes all of these
 * to the report screen. Semester and subject-type choices come from fixed two-item lists, while
 * streams and subjects are fetched from web services. TYPE records which fetch is in flight, so
 * that result() parses the reply into the right list and opens the matching picker. Choices are
 * stored as list positions, with -1 meaning unset, and a semester must be chosen first because
 * both fetches read that position.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Stream;
import com.QUAROVIA.Dhe.model.Tc_Subject_Report;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Tc_AttendanceSubjectReportActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {

    private String TAG = Tc_AttendanceSubjectReportActivity.class.getSimpleName();
    /**
     * TYPE holds the kind of the last fetch started, and the four TYPE_ values name the pickers;
     * each SELECTED_ value is a position into its list, and -1 means nothing chosen yet.
     */
    private int TYPE = -1, TYPE_SUBJECT_TYPE = 1, TYPE_SEMESTER = 2, TYPE_STREAM = 3, TYPE_SUBJECT = 4,
            SELECTED_SEMESTER_ID = -1, SELECTED_STREAM_ID = -1, SELECTED_SUBJECT_TYPE_ID = -1
            , SELECTED_SUBJECT_ID = -1;
    private TextView atr_month_select, atr_subject_select, atr_semester_select, atr_stream_select;
    private List<Tc_Stream> streamList;
    /**
     * Both lists are built locally in onClick from Tc_SubjectType name/id pairs; the id is the
     * value later sent to the server or the report screen.
     */
    private List<Tc_SubjectType> semesterList, subjectTypeList;
    private EditText atr_percentage_select;
    /**
     * One dialog is created on first use and reused for every picker; each PrepareAlert call swaps
     * in a freshly inflated list view.
     */
    private AlertDialog alertDialog;
    private LinearLayout atr_view_subject, atr_view_search, atr_view_month, atr_view_stream, atr_view_percentage;
    /**
     * Set only from a non-empty server reply and set back to null when the semester or stream
     * changes, so the next subject tap fetches again.
     */
    private List<Tc_Subject_Report> subjectsList;
    /**
     * Only the most recent request is held, so onDestroy can cancel that one.
     */
    private AsyncRequest asyncRequest;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops an unfinished fetch from calling result(), which opens dialogs, after
        // the screen has been destroyed.
        if (isValid(asyncRequest)) {
            asyncRequest.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is only logged, leaving the screen partly built rather than
        // closing it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_attendance_report);
            Toolbar toolbar = findViewById(R.id.atr_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Attendance Report</b>"));
            showBackArrow();
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.atr_collapsing);
            // An alpha of 00 makes the expanded toolbar title fully transparent, so only the
            // custom title and subtitle views show while expanded.
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            hideView(findViewById(R.id.atr_imgHome));
            TextView atr_title = findViewById(R.id.atr_title);
            atr_title.setText(Html.fromHtml("Attendance Report"));
            TextView atr_sub_title = findViewById(R.id.atr_sub_title);
            atr_sub_title.setText("Subject Wise");
            TextView atr_month = findViewById(R.id.atr_month);
            TextView atr_semester = findViewById(R.id.atr_semester);
            TextView atr_stream = findViewById(R.id.atr_stream);
            TextView atr_subject = findViewById(R.id.atr_subject);
            TextView atr_percentage = findViewById(R.id.atr_percentage);
            atr_month_select = findViewById(R.id.atr_month_select);
            atr_semester_select = findViewById(R.id.atr_semester_select);
            atr_stream_select = findViewById(R.id.atr_stream_select);
            atr_subject_select = findViewById(R.id.atr_subject_select);
            atr_percentage_select = findViewById(R.id.atr_percentage_select);
            // The threshold defaults to 75, and setSelection(2) puts the cursor after those two
            // characters.
            atr_percentage_select.setText("75");
            atr_percentage_select.setSelection(2);
            atr_month.setText(Html.fromHtml("<b>Select Subject Type"));
            atr_semester.setText(Html.fromHtml("<b>Select Semester"));
            atr_stream.setText(Html.fromHtml("<b>Select Stream"));
            atr_subject.setText(Html.fromHtml("<b>Select Subject"));
            atr_percentage.setText(Html.fromHtml("<b>Percentage"));
            atr_view_stream = findViewById(R.id.atr_view_stream);
            atr_view_month = findViewById(R.id.atr_view_month);
            atr_view_subject = findViewById(R.id.atr_view_subject);
            atr_view_percentage = findViewById(R.id.atr_view_percentage);
            atr_view_search = findViewById(R.id.atr_view_search);
            // Every row except the semester row starts hidden; choosing a semester reveals them
            // all.
            hideView(atr_view_stream);
            hideView(atr_view_month);
            hideView(atr_view_percentage);
            hideView(atr_view_subject);
            hideView(atr_view_search);


            // The bt_atr_month button opens the subject-type picker, and its choice is shown in
            // atr_month_select.
            findViewById(R.id.bt_atr_month).setOnClickListener(this);
            findViewById(R.id.bt_atr_semester).setOnClickListener(this);
            findViewById(R.id.bt_atr_stream).setOnClickListener(this);
            findViewById(R.id.bt_atr_subject).setOnClickListener(this);
            findViewById(R.id.btn_atr_search).setOnClickListener(this);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Requests the subjects for the chosen semester and stream. Both positions must already be
     * set; otherwise the list lookup throws and the catch only logs it.
     */
    private void FetchSubject() {
        try {
            if (isConnectedToInternet()) {
                // TYPE is set before the request starts so that result() and the retry button know
                // this reply holds subjects.
                TYPE = TYPE_SUBJECT;
                HashMap<String, String> map = new HashMap<>();
                map.put("strSessionColId", GetTCSessionId());
                map.put("strSemester", semesterList.get(SELECTED_SEMESTER_ID).getTypeId());
                map.put("strStreamdurationcolid", streamList.get(SELECTED_STREAM_ID).getStreamDurationColId());
                showProgress();
                asyncRequest = new AsyncRequest("https://campus.example/eCampus/webservices/Employee/EmpDetail.asmx/getClassAllSubjects", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                // When offline, the error dialog's retry button reruns whichever fetch the current
                // TYPE names.
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Requests the streams this employee has in the chosen semester, sending the employee id,
     * session id and the semester id ("1" or "2").
     */
    private void FetchStream() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_STREAM;
                HashMap<String, String> map = new HashMap<>();
                map.put("EmpColId", GetTCEmpColId());
                map.put("SessionColID", GetTCSessionId());
                map.put("SemesterId", semesterList.get(SELECTED_SEMESTER_ID).getTypeId());
                asyncRequest = new AsyncRequest("https://campus.example/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeStreams", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Used for every failure path in result(): an empty reply, a reply that is not a JSON array, a
     * parse error, or an empty array.
     */
    private void DataNotFound() {
        try {
            PickerDialog("Data not uploaded or available");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Checks the fields in a fixed order and alerts on the first one missing. For example, with a
     * semester set and no stream, only "Select Stream" is shown.
     */
    private void VerifyData() {
        try {
            if (SELECTED_SEMESTER_ID == -1) {
                showAlert("Select Semester");
            } else if (SELECTED_STREAM_ID == -1) {
                showAlert("Select Stream");
            } else if (SELECTED_SUBJECT_TYPE_ID == -1) {
                showAlert("Select Subject Type");
            } else if (SELECTED_SUBJECT_ID == -1) {
                showAlert("Select Subject");
            } else if (atr_percentage_select.getText().toString().equals("")) {
                showAlert("Add Percentage");
            } else {
                // Names and ids are read by stored position from each list. For the stream, only
                // its name is passed.
                tc_reportSubjectAttendanceIntent(this,
                        semesterList.get(SELECTED_SEMESTER_ID).getTypeName()
                        , semesterList.get(SELECTED_SEMESTER_ID).getTypeId()
                        , streamList.get(SELECTED_STREAM_ID).getStreamName()
                        , subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeName()
                        , subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeId()
                        , subjectsList.get(SELECTED_SUBJECT_ID).getCourseSubjectColId()
                        , subjectsList.get(SELECTED_SUBJECT_ID).getSubjectName()
                        , atr_percentage_select.getText().toString());
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Shows a bottom-anchored message sheet. The first button only dismisses it. The second
     * dismisses it and refetches streams or subjects according to TYPE; for any other TYPE it just
     * dismisses.
     */
    private void PickerDialog(String param) {
        Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // FILL_PARENT stretches the sheet across the full width while its height wraps the
        // content.
        window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(param);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            dialog.dismiss();
            if (TYPE == TYPE_STREAM) {
                FetchStream();
            } else if (TYPE == TYPE_SUBJECT) {
                FetchSubject();
            }
        });
        dialog.show();
    }

    /**
     * Opens the shared choice dialog for one of the four picker types and handles the user's pick.
     */
    public void PrepareAlert(final Context mContext, final int type) {
        try {
            if (alertDialog == null)
                alertDialog = new AlertDialog.Builder(mContext).create();
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // A new choice layout is inflated on every call, because the reused dialog needs a
            // fresh list for each picker.
            final View v = layoutInflater.inflate(R.layout.choice, null);
            alertDialog.setView(v);
            alertDialog.setCancelable(true);
            alertDialog.show();
            // The list is looked up after show(), once the dialog's content view is in place.
            final ListView lvChoice = alertDialog.findViewById(R.id.lvChoice);
            // Each adapter gets only the list matching its type; the other list arguments are
            // null.
            if (type == TYPE_SEMESTER) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_SEMESTER, semesterList, null, null, null));
            } else if (type == TYPE_STREAM) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_STREAM, null, streamList, null, null));
            } else if (type == TYPE_SUBJECT_TYPE) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_SUBJECT_TYPE, null, null, subjectTypeList, null));
            } else if (type == TYPE_SUBJECT) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_SUBJECT, null, null, null, subjectsList));
            }
            // The click handler stores the tapped position rather than the item, and each branch
            // reads the row back from the outer list.
            lvChoice.setOnItemClickListener((adapterView, view, pos, id) -> {
                alertDialog.dismiss();
                if (type == TYPE_SEMESTER) {
                    // A new semester invalidates streams and subjects, which depend on it, so both
                    // lists are nulled and reset. For example, switching from Odd to Even makes
                    // the next stream tap fetch again. Subject type is also reset.
                    SELECTED_SEMESTER_ID = pos;
                    atr_semester_select.setText(String.valueOf(semesterList.get(pos).getTypeName()));
                    streamList = null;
                    SELECTED_STREAM_ID = -1;
                    atr_stream_select.setText("---");
                    subjectsList = null;
                    SELECTED_SUBJECT_ID = -1;
                    atr_subject_select.setText("---");
                    SELECTED_SUBJECT_TYPE_ID = -1;
                    atr_month_select.setText("---");
                    showView(atr_view_stream);
                    showView(atr_view_month);
                    showView(atr_view_subject);
                    showView(atr_view_percentage);
                    showView(atr_view_search);
                } else if (type == TYPE_STREAM) {
                    // A new stream changes the subject list, so only the subject choice is
                    // cleared; the semester and subject type stay.
                    SELECTED_STREAM_ID = pos;
                    atr_stream_select.setText(String.valueOf(streamList.get(pos).getStreamName()));
                    subjectsList = null;
                    SELECTED_SUBJECT_ID = -1;
                    atr_subject_select.setText("---");
                    showView(atr_view_subject);
                } else if (type == TYPE_SUBJECT_TYPE) {
                    // The subject type depends on no other choice, so nothing else is reset.
                    SELECTED_SUBJECT_TYPE_ID = pos;
                    atr_month_select.setText(String.valueOf(subjectTypeList.get(pos).getTypeName()));
                } else if (type == TYPE_SUBJECT) {
                    SELECTED_SUBJECT_ID = pos;
                    atr_subject_select.setText(String.valueOf(subjectsList.get(pos).getSubjectName()));
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Routes the four picker buttons and the search button. Each picker reuses its list when it is
     * non-empty, and otherwise builds or fetches it first.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_atr_semester) {
            if (semesterList != null && semesterList.size() > 0) {
                PrepareAlert(this, TYPE_SEMESTER);
            } else {
                semesterList = new ArrayList<>();
                // The semester ids "1" and "2" are what FetchStream and FetchSubject send as the
                // semester.
                semesterList.add(new Tc_SubjectType("Odd Semester", "1"));
                semesterList.add(new Tc_SubjectType("Even Semester", "2"));
                PrepareAlert(this, TYPE_SEMESTER);
            }
        } else if (id == R.id.bt_atr_stream) {
            if (streamList != null && streamList.size() > 0) {
                PrepareAlert(this, TYPE_STREAM);
            } else {
                // The fetch opens the stream picker itself from result() once the reply is parsed.
                FetchStream();
            }
        } else if (id == R.id.bt_atr_month) {
            if (subjectTypeList != null && subjectTypeList.size() > 0) {
                PrepareAlert(this, TYPE_SUBJECT_TYPE);
            } else {
                subjectTypeList = new ArrayList<>();
                // The subject-type ids are "0" for Pass-Course and "1" for Honours, and they are
                // passed to the report screen.
                subjectTypeList.add(new Tc_SubjectType("Pass-Course", "0"));
                subjectTypeList.add(new Tc_SubjectType("Honours", "1"));
                PrepareAlert(this, TYPE_SUBJECT_TYPE);
            }
        } else if (id == R.id.bt_atr_subject) {
            if (subjectsList != null && subjectsList.size() > 0) {
                PrepareAlert(this, TYPE_SUBJECT);
            } else {
                // Needs a semester and stream to be chosen first, because FetchSubject reads both
                // positions.
                FetchSubject();
            }
        } else if (id == R.id.btn_atr_search) {
            VerifyData();
        }
    }

    /**
     * Called by AsyncRequest with the raw reply. The progress indicator is always dismissed; then
     * TYPE decides whether the text is parsed as streams or subjects, and any other TYPE does
     * nothing further.
     */
    @Override
    public void result(String param) {
        dismissProgress();
        if (TYPE == TYPE_STREAM) {
            if (isValid(param)) {
                // Only a reply starting with "[" is treated as a JSON array; an error text or an
                // object falls through to DataNotFound.
                if (param.startsWith("[")) {
                    List<Tc_Stream> tempList;
                    try {
                        // The anonymous TypeToken subclass keeps the generic List<Tc_Stream> type
                        // so Gson can build typed elements.
                        tempList = new Gson().fromJson(param, new TypeToken<List<Tc_Stream>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    // The stored list is replaced only by a non-empty result, so an empty array
                    // leaves the previous streamList as it was.
                    if (isValid(tempList) && tempList.size() > 0) {
                        streamList = tempList;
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
        } else if (TYPE == TYPE_SUBJECT) {
            if (isValid(param)) {
                // Same handling as for streams: only a JSON array is parsed, and the subject list
                // is replaced only when the result is non-empty.
                if (param.startsWith("[")) {
                    List<Tc_Subject_Report> tempList;
                    try {
                        tempList = new Gson().fromJson(param, new TypeToken<List<Tc_Subject_Report>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(tempList) && tempList.size() > 0) {
                        subjectsList = tempList;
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
        }
    }

    /**
     * One adapter serves all four pickers; type selects which list field is read, and only that
     * one is non-null.
     */
    private class CommonAdapter extends BaseAdapter {
        private List<Tc_Stream> streamList;
        private List<Tc_SubjectType> semesterList, subjectTypeList;
        private List<Tc_Subject_Report> subjectsList;
        private Context context;
        private int type;
        private ViewTag viewTag;

        private CommonAdapter(final Context context, final int type, final List<Tc_SubjectType> semesterList, final List<Tc_Stream> streamList,
                              final List<Tc_SubjectType> subjectTypeList, final List<Tc_Subject_Report> subjectsList) {
            this.context = context;
            this.semesterList = semesterList;
            this.streamList = streamList;
            this.subjectTypeList = subjectTypeList;
            this.subjectsList = subjectsList;
            this.type = type;
        }

        @Override
        public int getCount() {
            // An unknown type gives a count of 0, so the list shows no rows.
            if (type == TYPE_SEMESTER) {
                return semesterList.size();
            } else if (type == TYPE_STREAM) {
                return streamList.size();
            } else if (type == TYPE_SUBJECT_TYPE) {
                return subjectTypeList.size();
            } else if (type == TYPE_SUBJECT) {
                return subjectsList.size();
            } else {
                return 0;
            }
        }

        /**
         * The picker's click handler uses the position alone, so neither getItem nor getItemId is
         * consulted there.
         */
        @Override
        public Object getItem(final int i) {
            return null;
        }

        @Override
        public long getItemId(final int i) {
            return 0;
        }

        /**
         * Reuses recycled rows through the ViewTag holder. The viewTag field is overwritten on
         * each call and holds no state between calls.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = view.findViewById(R.id.txtSubject);
                view.setTag(viewTag);
            } else {
                viewTag = (ViewTag) view.getTag();
            }
            if (type == TYPE_STREAM) {
                // The "<b>" prefix renders each row's label in bold.
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + streamList.get(position).getStreamName()));
            } else if (type == TYPE_SEMESTER) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + semesterList.get(position).getTypeName()));
            } else if (type == TYPE_SUBJECT_TYPE) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + subjectTypeList.get(position).getTypeName()));
            } else if (type == TYPE_SUBJECT) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + subjectsList.get(position).getSubjectName()));
            }
            return view;
        }
    }

    /**
     * Holds the row's text view so recycled rows skip findViewById.
     */
    private class ViewTag {
        private TextView txtSubjectTitle;
    }

    /**
     * A display name with the id string sent on when chosen; it is used for both the semester and
     * subject-type lists.
     */
    private class Tc_SubjectType {
        private String TypeName, TypeId;

        private Tc_SubjectType(String title, String id) {
            TypeName = title;
            TypeId = id;
        }

        private String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getTypeId() {
            return TypeId;
        }

        public void setTypeId(String typeId) {
            TypeId = typeId;
        }
    }
}
