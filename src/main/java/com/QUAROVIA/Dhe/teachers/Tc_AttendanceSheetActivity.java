/*
 * Lets a teacher choose a semester, month, subject type and subject, then passes the chosen names
 * and ids to tc_attendanceSheetUpdateIntent. Semester and subject-type options come from fixed
 * two-item lists built on first click. Months and subjects are fetched from web services through
 * AsyncRequest, and the shared TYPE field tells result() how to parse the reply before it opens
 * the choice dialog. Each choice is stored as a list position in a SELECTED_* field, with -1
 * meaning none, and a semester must be chosen before months can be loaded. PrepareAlert shows
 * every list through one reused AlertDialog and a CommonAdapter that switches on the same type
 * constants.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Att_Subjects;
import com.QUAROVIA.Dhe.model.Tc_Month;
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
 * Implements OnResult<String> so AsyncRequest hands each server reply to result(), and
 * View.OnClickListener so one onClick handles every picker button and the submit button.
 */
public class Tc_AttendanceSheetActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {
    private String TAG = "Tc_AttendanceSheetActivity";
    private AlertDialog alertDialog;

    /**
     * type of the pending request and of the list shown in the choice dialog
     */
    private int TYPE = -1;
    /**
     * These constants name both the kind of pending request held in TYPE and the list the choice
     * dialog shows; PrepareAlert and CommonAdapter receive the same values as their type argument.
     */
    private int TYPE_MONTH = 1;
    private int TYPE_SEMESTER = 2;
    private int TYPE_SUBJECT = 3;
    private int TYPE_SUBJECT_TYPE = 4;

    /**
     * Each holds a position in the matching list, not a server id, so ids are read back from the
     * list at submit time; -1 marks no choice and is what VerifyData tests.
     */
    private int SELECTED_MONTH_ID = -1;
    private int SELECTED_SEMESTER_ID = -1;
    private int SELECTED_SUBJECT_ID = -1;
    private int SELECTED_SUBJECT_TYPE_ID = -1;

    /**
     * to hold VISIBLE or GONE associated views
     */
    private LinearLayout aa_view_semester, aa_view_subject, aa_view_type, aa_view_submit;
    /**
     * to hold selected item
     */
    private TextView aa_month_select, aa_semester_select, aa_subject_select, aa_type_select;

    /**
     * button to submit
     */
    private Button btn_aa_submit;
    /**
     * button used in SUBJECT TYPE
     */
    private ImageView bt_aa_type;

    /**
     * Each fetch overwrites this reference, so onDestroy can only cancel the most recent request.
     */
    private AsyncRequest asyncRequest;

    /**
     * Filled from the subject reply; once it is non-empty, later subject clicks reuse it without a
     * new request.
     */
    private List<Tc_Att_Subjects> subjectsList;

    /**
     * Holds only the months whose semester id matches the chosen semester; set to null when the
     * semester changes, so the next month click fetches and filters again.
     */
    private List<Tc_Month> tc_monthList;

    /**
     * Both are built locally on first click and then reused; the semester ids are compared against
     * each month's semester id in result().
     */
    private List<Tc_SubjectType> semesterList, subjectTypeList;


    /**
     * Row holder stored as the view tag, so a recycled row skips findViewById.
     */
    private class ViewTag {
        private TextView txtSubjectTitle;
    }

    /**
     * One adapter serves all four lists; PrepareAlert passes only the list matching type and null
     * for the rest, so getCount and getView must read only that list.
     */
    private class CommonAdapter extends BaseAdapter {

        List<Tc_Month> monthList;
        List<Tc_SubjectType> semesterList, subjectTypeList;
        List<Tc_Att_Subjects> subjectsList;
        Context context;
        ViewTag viewTag;
        int type;

        private CommonAdapter(Context context, int type, List<Tc_Month> monthList, List<Tc_SubjectType> semesterList, List<Tc_Att_Subjects> subjectsList, List<Tc_SubjectType> subjectTypeList) {
            this.context = context;
            this.monthList = monthList;
            this.semesterList = semesterList;
            this.subjectsList = subjectsList;
            this.subjectTypeList = subjectTypeList;
            this.type = type;
        }

        @Override
        public int getCount() {
            // An unknown type gives 0 rows, so the dialog opens empty rather than failing.
            if (type == TYPE_MONTH) {
                return monthList.size();
            } else if (type == TYPE_SEMESTER) {
                return semesterList.size();
            } else if (type == TYPE_SUBJECT) {
                return subjectsList.size();
            } else if (type == TYPE_SUBJECT_TYPE) {
                return subjectTypeList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // The click handler in PrepareAlert reads the activity's lists by position, so it does
            // not go through getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered; otherwise the cached
            // ViewTag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);
                convertView.setTag(viewTag);
            } else {
                viewTag = (ViewTag) convertView.getTag();
            }
            // The "<b>" prefix passed through Html.fromHtml renders each title in bold.
            if (type == TYPE_MONTH) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + monthList.get(position).getMonthName()));
            } else if (type == TYPE_SEMESTER) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + semesterList.get(position).getTypeName()));
            } else if (type == TYPE_SUBJECT) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + subjectsList.get(position).getSubjectName()));
            } else if (type == TYPE_SUBJECT_TYPE) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + subjectTypeList.get(position).getTypeName()));
            }
            return convertView;
        }
    }

    /**
     * Name and id pair used for both semester and subject-type options; the name is displayed and
     * the id is what is submitted.
     */
    private class Tc_SubjectType {
        private String TypeName, TypeId;

        private Tc_SubjectType(String TypeName, String TypeId) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running when the screen is destroyed; isValid covers the case
        // where no fetch was ever started.
        if (isValid(asyncRequest)) {
            asyncRequest.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup is wrapped in one try, so an exception is logged and the rest of the setup is
        // skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_attendance);
            setSupportActionBar((Toolbar) findViewById(R.id.aa_toolbar));
            setTitle(Html.fromHtml("<b>Student Attendance</b>"));
            showBackArrow();
            ((CollapsingToolbarLayout) findViewById(R.id.aa_collapsing)).setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            hideView(findViewById(R.id.aa_imgHome));
            ((TextView) findViewById(R.id.aa_title)).setText(Html.fromHtml("Student Attendance"));
            ((TextView) findViewById(R.id.aa_sub_title)).setText("");

            TextView aa_month = findViewById(R.id.aa_month);
            TextView aa_semester = findViewById(R.id.aa_semester);
            TextView aa_subject = findViewById(R.id.aa_subject);
            TextView aa_type = findViewById(R.id.aa_type);

            aa_month_select = findViewById(R.id.aa_month_select);
            aa_semester_select = findViewById(R.id.aa_semester_select);
            aa_subject_select = findViewById(R.id.aa_subject_select);
            aa_type_select = findViewById(R.id.aa_type_select);
            aa_month.setText(Html.fromHtml("<b>Select Month"));
            aa_semester.setText(Html.fromHtml("<b>Select Semester"));
            aa_subject.setText(Html.fromHtml("<b>Select Subject"));
            aa_type.setText(Html.fromHtml("<b>Select Subject Type"));
            // The semester row stays visible as the first step; the subject, type and submit rows
            // stay hidden until a month or semester is picked.
            aa_view_semester = findViewById(R.id.aa_view_semester);
            aa_view_subject = findViewById(R.id.aa_view_subject);
            aa_view_type = findViewById(R.id.aa_view_type);
            aa_view_submit = findViewById(R.id.aa_view_submit);
            hideView(aa_view_subject);
            hideView(aa_view_type);
            hideView(aa_view_submit);

            btn_aa_submit = findViewById(R.id.btn_aa_submit);
            findViewById(R.id.bt_aa_month).setOnClickListener(this);
            findViewById(R.id.bt_aa_semester).setOnClickListener(this);
            findViewById(R.id.bt_aa_subject).setOnClickListener(this);
            bt_aa_type = findViewById(R.id.bt_aa_type);
            bt_aa_type.setOnClickListener(this);
            btn_aa_submit.setOnClickListener(this);
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    /**
     * TYPE is set before the request starts so result() parses the reply as months. No parameters
     * are sent, and filtering by semester happens afterwards in result(). When offline, TYPE keeps
     * its previous value, and the retry button of PickerDialog dispatches on that value.
     */
    private void FetchMonth() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_MONTH;
                HashMap<String, String> params = new HashMap<>();
                String address = "https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Months_Select";
                asyncRequest = new AsyncRequest(address, params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    /**
     * Sends the employee and session ids from GetTCEmpColId and GetTCSessionId; subjects are not
     * filtered by semester.
     */
    private void FetchSubject() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_SUBJECT;
                HashMap<String, String> params = new HashMap<>();
                params.put("EmpColId", GetTCEmpColId());
                params.put("SessionColId", GetTCSessionId());
                String address = "https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Att_Employee_Subject";
                asyncRequest = new AsyncRequest(address, params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    /**
     * Used for every empty, non-array or unparsable reply; its dialog's retry button repeats the
     * fetch named by TYPE.
     */
    private void DataNotFound() {
        try {
            PickerDialog("Data not uploaded or available");
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }


    /**
     * Shows a bottom-anchored, full-width dialog. The first button only dismisses it; the second
     * dismisses it and re-runs FetchMonth or FetchSubject according to TYPE, and only dismisses
     * for any other TYPE.
     */
    private void PickerDialog(String message) {
        final Dialog dialog = new Dialog(Tc_AttendanceSheetActivity.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) dialog.findViewById(R.id.de_title)).setText(message);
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
                if (TYPE == TYPE_MONTH) {
                    FetchMonth();
                } else if (TYPE == TYPE_SUBJECT) {
                    FetchSubject();
                }
            }
        });
        dialog.show();
    }

    /**
     * The AlertDialog is created once, with the first context passed in, and then reused; each
     * call gives it a freshly inflated choice layout. lvChoice is looked up only after show(),
     * because an AlertDialog installs its content view when it is first shown.
     */
    public void PrepareAlert(Context mContext, final int type) {
        try {
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(mContext).create();
            }
            alertDialog.setView(LayoutInflater.from(mContext).inflate(R.layout.choice, null));
            alertDialog.setCancelable(true);
            alertDialog.show();
            ListView lvChoice = alertDialog.findViewById(R.id.lvChoice);
            if (type == TYPE_MONTH) {
                lvChoice.setAdapter(new CommonAdapter(Tc_AttendanceSheetActivity.this, TYPE_MONTH, tc_monthList, null, null, null));
            } else if (type == TYPE_SEMESTER) {
                lvChoice.setAdapter(new CommonAdapter(Tc_AttendanceSheetActivity.this, TYPE_SEMESTER, null, semesterList, null, null));
            } else if (type == TYPE_SUBJECT) {
                lvChoice.setAdapter(new CommonAdapter(Tc_AttendanceSheetActivity.this, TYPE_SUBJECT, null, null, subjectsList, null));
            } else if (type == TYPE_SUBJECT_TYPE) {
                lvChoice.setAdapter(new CommonAdapter(Tc_AttendanceSheetActivity.this, TYPE_SUBJECT_TYPE, null, null, null, subjectTypeList));
            }

            lvChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog closes before the choice is applied; position indexes the same
                    // list the adapter showed for this type.
                    alertDialog.dismiss();
                    // Choosing a month clears the subject type and subject back to "---" and -1,
                    // then reveals the type, subject and submit rows. For example, picking the
                    // third month sets SELECTED_MONTH_ID to 2 and leaves both dependent choices
                    // unset.
                    if (type == TYPE_MONTH) {
                        SELECTED_MONTH_ID = position;
                        aa_month_select.setText(String.valueOf(tc_monthList.get(position).getMonthName()));
                        SELECTED_SUBJECT_TYPE_ID = -1;
                        aa_type_select.setText("---");
                        bt_aa_type.setVisibility(View.VISIBLE);
                        showView(aa_view_type);
                        SELECTED_SUBJECT_ID = -1;
                        aa_subject_select.setText("---");
                        showView(aa_view_subject);
                        showView(aa_view_submit);
                    } else if (type == TYPE_SUBJECT_TYPE) {
                        SELECTED_SUBJECT_TYPE_ID = position;
                        aa_type_select.setText(String.valueOf(subjectTypeList.get(position).getTypeName()));
                        SELECTED_SUBJECT_ID = -1;
                        aa_subject_select.setText("---");
                        showView(aa_view_subject);
                        showView(aa_view_submit);
                    } else if (type == TYPE_SEMESTER) {
                        SELECTED_SEMESTER_ID = position;
                        aa_semester_select.setText(String.valueOf(semesterList.get(position).getTypeName()));
                        tc_monthList = null;
                        SELECTED_MONTH_ID = -1;
                        aa_month_select.setText("---");
                        SELECTED_SUBJECT_ID = -1;
                        aa_subject_select.setText("---");
                        showView(aa_view_subject);
                        showView(aa_view_submit);
                    } else if (type == TYPE_SUBJECT) {
                        SELECTED_SUBJECT_ID = position;
                        aa_subject_select.setText(String.valueOf(subjectsList.get(position).getSubjectName()));
                        showView(aa_view_submit);
                    }
                }
            });
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    /**
     * Checks month, subject type, semester and subject in that order and reports the first one
     * missing. When all are set, it maps each stored position back to its list entry and passes
     * eight values; for example, semester position 1 yields "Even Semester" and "2".
     */
    private void VerifyData() {
        try {
            if (SELECTED_MONTH_ID == -1) {
                showAlert("Select Month");
            } else if (SELECTED_SUBJECT_TYPE_ID == -1) {
                showAlert("Select Subject Type");
            } else if (SELECTED_SEMESTER_ID == -1) {
                showAlert("Select Semester");
            } else if (SELECTED_SUBJECT_ID == -1) {
                showAlert("Add Subject");
            } else {
                tc_attendanceSheetUpdateIntent(Tc_AttendanceSheetActivity.this, tc_monthList.get(SELECTED_MONTH_ID).getMonthName(), tc_monthList.get(SELECTED_MONTH_ID).getMonthColID(), subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeName(), subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeId(), semesterList.get(SELECTED_SEMESTER_ID).getTypeName(), semesterList.get(SELECTED_SEMESTER_ID).getTypeId(), subjectsList.get(SELECTED_SUBJECT_ID).getSubjectName(), subjectsList.get(SELECTED_SUBJECT_ID).getSubjectColid());
            }
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    @Override
    public void onClick(View v) {
        // Each picker reuses its cached list when it is non-empty and otherwise fetches or builds
        // it. Months are refused until a semester is chosen, since result() needs
        // SELECTED_SEMESTER_ID to filter them.
        switch (v.getId()) {
            case R.id.bt_aa_month:
                if (SELECTED_SEMESTER_ID == -1) {
                    showAlert("Select Semester First");
                } else if (tc_monthList != null && tc_monthList.size() > 0) {
                    PrepareAlert(Tc_AttendanceSheetActivity.this, TYPE_MONTH);
                } else {
                    FetchMonth();
                }
                break;
            case R.id.bt_aa_semester:
                if (semesterList != null && semesterList.size() > 0) {
                    PrepareAlert(Tc_AttendanceSheetActivity.this, TYPE_SEMESTER);
                } else {
                    // Fixed options; ids "1" and "2" are matched in result() against each month's
                    // semester column id.
                    semesterList = new ArrayList<>();
                    semesterList.add(new Tc_SubjectType("Odd Semester", "1"));
                    semesterList.add(new Tc_SubjectType("Even Semester", "2"));
                    PrepareAlert(Tc_AttendanceSheetActivity.this, TYPE_SEMESTER);
                }
                break;
            case R.id.bt_aa_subject:
                if (subjectsList != null && subjectsList.size() > 0) {
                    PrepareAlert(Tc_AttendanceSheetActivity.this, TYPE_SUBJECT);
                } else {
                    FetchSubject();
                }
                break;
            case R.id.bt_aa_type:
                if (subjectTypeList != null && subjectTypeList.size() > 0) {
                    PrepareAlert(Tc_AttendanceSheetActivity.this, TYPE_SUBJECT_TYPE);
                } else {
                    // Fixed options with ids "0" and "1"; they are sent as the subject-type id on
                    // submit.
                    subjectTypeList = new ArrayList<>();
                    subjectTypeList.add(new Tc_SubjectType("Pass-Course", "0"));
                    subjectTypeList.add(new Tc_SubjectType("Honours", "1"));
                    PrepareAlert(Tc_AttendanceSheetActivity.this, TYPE_SUBJECT_TYPE);
                }
                break;
            case R.id.btn_aa_submit:
                VerifyData();
                break;
            default:
                break;
        }
    }

    @Override
    public void result(String result) {
        dismissProgress();
        if (TYPE == TYPE_MONTH) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    List<Tc_Month> tempTopics;
                    try {
                        // The anonymous TypeToken subclass keeps the generic List<Tc_Month> type,
                        // so Gson builds Tc_Month objects rather than maps.
                        tempTopics = new Gson().fromJson(result, new TypeToken<List<Tc_Month>>() {
                        }.getType());
                    } catch (JsonParseException ex) {
                        showLog(TAG, ex);
                        DataNotFound();
                        return;
                    }
                    if (isValid(tempTopics) && tempTopics.size() > 0) {
                        tc_monthList = new ArrayList<>();

                        // keep only the months of the selected semester
                        for (Tc_Month topic : tempTopics) {
                            // The comparison ignores case. With "Even Semester" chosen (id "2"), a
                            // month whose semester column id is "2" is kept and one with "1" is
                            // dropped.
                            if (topic.getSemesterColID().equalsIgnoreCase(semesterList.get(SELECTED_SEMESTER_ID).getTypeId())) {
                                tc_monthList.add(topic);
                            }
                        }
                        // If no month belongs to the chosen semester, the list is left empty
                        // rather than null, so the next month click sees size 0 and fetches again.
                        if (tc_monthList.size() > 0) {
                            PrepareAlert(Tc_AttendanceSheetActivity.this, TYPE_MONTH);
                        } else {
                            DataNotFound();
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
        } else if (TYPE == TYPE_SUBJECT) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    List<Tc_Att_Subjects> tempTopics;
                    try {
                        tempTopics = new Gson().fromJson(result, new TypeToken<List<Tc_Att_Subjects>>() {
                        }.getType());
                    } catch (JsonParseException ex) {
                        showLog(TAG, ex);
                        DataNotFound();
                        return;
                    }
                    if (isValid(tempTopics) && tempTopics.size() > 0) {
                        // The parsed list is stored as received, so later subject clicks open the
                        // dialog from this cache.
                        subjectsList = tempTopics;
                        PrepareAlert(Tc_AttendanceSheetActivity.this, TYPE_SUBJECT);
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
}
