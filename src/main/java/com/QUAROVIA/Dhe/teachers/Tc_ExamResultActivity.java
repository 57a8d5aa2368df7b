/*
 * Drives a teacher's report filter screen in two flows, chosen by the "IntentType" extra: "11" for
 * the exam result report and "12" for the detained students report. The user picks an exam, then a
 * stream, and in flow "12" also a subject percentage and sometimes an overall percentage, before
 * submit passes the chosen values to tc_examResultReportIntent. Exams and streams are fetched on
 * demand through AsyncRequest, which calls back into result, and the TYPE field tells result and
 * the retry dialog which request was sent. Each pick reveals the next row and resets the rows
 * below it, so the SELECTED_* positions match what is on screen.
 */
package com.QUAROVIA.Dhe.teachers;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Exams;
import com.QUAROVIA.Dhe.model.Tc_Stream;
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
 * Serves as its own click listener for every picker button and as the OnResult callback for both
 * network requests.
 */
public class Tc_ExamResultActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {
    /**
     * Rows are hidden in onCreate and revealed one step at a time as earlier choices are made.
     */
    private LinearLayout ae_view_submit, ae_view_subject, ae_view_stream, ae_view_type;
    /**
     * A single dialog is created lazily and reused by every picker; its content view is replaced
     * on each use.
     */
    private AlertDialog alertDialog;
    /**
     * Holds the latest request so onDestroy can cancel it.
     */
    private AsyncRequest asyncRequest;
    private List<Tc_Exams> examsList;
    private List<com.QUAROVIA.Dhe.model.Tc_Stream> streamList;
    private String IntentType;
    private TextView ae_stream_select, ae_exam_select, ae_subject_select, ae_type_select;
    private ImageView bt_ae_subject, bt_ae_type;
    private String TAG = "Tc_ExamResultActivity";
    /**
     * Set just before a request is sent; result and the retry button in PickerDialog read it to
     * decide how to parse or what to fetch again. It stays -1 until the first fetch.
     */
    private int TYPE = -1;
    /**
     * Choice kinds shared by PrepareAlert, CommonAdapter and result; TYPE_EXAM and TYPE_STREAM
     * also tag the outstanding request.
     */
    private int TYPE_EXAM = 1;
    private int TYPE_STREAM = 2;
    private int TYPE_SUB_PER = 3;
    private int TYPE_OVER_PER = 4;
    /**
     * Percentage choices kept as strings; perSubList starts at "0", perOverList at "5".
     */
    private List<String> perSubList;
    private List<String> perOverList;
    /**
     * Positions in the matching list, with -1 meaning nothing chosen yet; submit indexes the lists
     * with them directly.
     */
    private int SELECTED_EXAM_ID = -1;
    private int SELECTED_STREAM_ID = -1;
    private int SELECTED_SUB_PER_ID = -1;
    private int SELECTED_OVER_PER_ID = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an in-flight request so its callback does not arrive after the screen is gone.
        if (isValid(asyncRequest)) {
            asyncRequest.cancel(true);
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_exam);
            // Later branches compare this against "11" and "12"; those are the only values that
            // set a title or a percentage flow.
            IntentType = GetStringExtra("IntentType", getIntent());
            Toolbar mToolbar = findViewById(R.id.ae_toolbar);

            setSupportActionBar(mToolbar);

            if (IntentType.equalsIgnoreCase("11")) {
                setTitle(Html.fromHtml("<b>" + "Exam Result Report" + "</b>"));

            } else if (IntentType.equalsIgnoreCase("12")) {
                setTitle(Html.fromHtml("<b>" + "Detained Students Report" + "</b>"));
            }
            showBackArrow();
            CollapsingToolbarLayout collapse_toolbar = findViewById(R.id.ae_collapsing);
            // An alpha of 00 makes the colour fully transparent, so no title is drawn while the
            // bar is expanded.
            collapse_toolbar.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            hideView(findViewById(R.id.ae_imgHome));

            if (IntentType.equalsIgnoreCase("11")) {
                ((TextView) findViewById(R.id.ae_title)).setText(Html.fromHtml("Exam Result Report"));

            } else if (IntentType.equalsIgnoreCase("12")) {
                ((TextView) findViewById(R.id.ae_title)).setText(Html.fromHtml("Detained Students Report"));
            }

            ((TextView) findViewById(R.id.ae_sub_title)).setText("");

            TextView txtExam = findViewById(R.id.ae_exam);
            TextView txtStream = findViewById(R.id.ae_stream);
            TextView txtSubject = findViewById(R.id.ae_subject);
            TextView txtType = findViewById(R.id.ae_type);
            ae_exam_select = findViewById(R.id.ae_exam_select);
            ae_stream_select = findViewById(R.id.ae_stream_select);
            ae_subject_select = findViewById(R.id.ae_subject_select);
            ae_type_select = findViewById(R.id.ae_type_select);

            txtExam.setText(Html.fromHtml("<b>" + "Select Exam"));

            txtStream.setText(Html.fromHtml("<b>" + "Select Stream"));

            txtSubject.setText(Html.fromHtml("<b>" + "Select Subject Percentage"));

            txtType.setText(Html.fromHtml("<b>" + "Select OverAll Percentage"));

            // Only the exam row stays visible at start; the rows below appear as earlier choices
            // are made.
            hideView(findViewById(R.id.ae_view_section));
            ae_view_stream = findViewById(R.id.ae_view_stream);
            ae_view_subject = findViewById(R.id.ae_view_subject);
            ae_view_type = findViewById(R.id.ae_view_type);
            ae_view_submit = findViewById(R.id.ae_view_submit);
            hideView(ae_view_stream);
            hideView(ae_view_subject);
            hideView(ae_view_type);
            hideView(ae_view_submit);
            bt_ae_type = findViewById(R.id.bt_ae_type);
            bt_ae_subject = findViewById(R.id.bt_ae_subject);
            findViewById(R.id.bt_ae_exam).setOnClickListener(this);
            findViewById(R.id.bt_ae_stream).setOnClickListener(this);
            bt_ae_subject.setOnClickListener(this);
            bt_ae_type.setOnClickListener(this);
            findViewById(R.id.btn_ae_submit).setOnClickListener(this);
            // Eleven subject choices from "0" to "50" in steps of 5; index 0 ("0") is also reused
            // as the pinned overall value.
            perSubList = new ArrayList<>();
            perSubList.add("0");
            perSubList.add("5");
            perSubList.add("10");
            perSubList.add("15");
            perSubList.add("20");
            perSubList.add("25");
            perSubList.add("30");
            perSubList.add("35");
            perSubList.add("40");
            perSubList.add("45");
            perSubList.add("50");

            // Ten overall choices from "5" to "50"; only offered when the subject choice is "0".
            perOverList = new ArrayList<>();
            perOverList.add("5");
            perOverList.add("10");
            perOverList.add("15");
            perOverList.add("20");
            perOverList.add("25");
            perOverList.add("30");
            perOverList.add("35");
            perOverList.add("40");
            perOverList.add("45");
            perOverList.add("50");
        } catch (Exception e) {
            showLog(TAG, e);
        }

    }

    /**
     * Loads the exam list for the teacher's session; result shows the picker once it arrives.
     */
    private void FetchExam() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                // TYPE must be set before the request starts, because result and the retry button
                // branch on it.
                TYPE = TYPE_EXAM;
                HashMap<String, String> param = new HashMap<>();
                param.put("SessionID", GetTCSessionId());
                asyncRequest = new AsyncRequest(
                        "https://dhe.chd.gov.in/eCampus/webservices/Employee/EmpDetail.asmx/ExamName", param,
                        this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                // TYPE is left as it was, so the retry button repeats whichever fetch ran last.
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchStream() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_STREAM;
                HashMap<String, String> param = new HashMap<>();
                param.put("EmpColId", GetTCEmpColId());
                param.put("SessionColID", GetTCSessionId());
                // Needs an exam to be chosen first; the stream row is only shown after an exam
                // pick sets SELECTED_EXAM_ID.
                param.put("SemesterId", examsList.get(SELECTED_EXAM_ID).getSemesterColId());
                asyncRequest = new AsyncRequest(
                        "https://dhe.chd.gov.in/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeStreams",
                        param,
                        this);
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
     * Shows a message in a bottom dialog; the second button retries the last fetch named by TYPE
     * and the first one only closes it.
     */
    private void PickerDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the width and fits its
        // content height.
        window.setLayout(-1, -2);
        ((TextView) dialog.findViewById(R.id.de_title)).setText(msg);

        dialog.setCancelable(true);

        dialog.findViewById(R.id.de_button_1).setOnClickListener(view -> dialog.dismiss());

        dialog.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            dialog.dismiss();
            if (TYPE == TYPE_EXAM) {
                FetchExam();
            } else if (TYPE == TYPE_STREAM) {
                FetchStream();
            }
        });
        dialog.show();
    }


    @SuppressLint("SetTextI18n")
    public void PrepareAlert(Context context, int type) {
        try {
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(context).create();
            }
            // A fresh view is inflated on every call, so the reused dialog never shows an older
            // list.
            alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertDialog.setCancelable(true);
            alertDialog.show();
            // The lookup follows show() because the dialog builds its content when it is first
            // shown.
            ListView choiceList = alertDialog.findViewById(R.id.lvChoice);
            if (type == TYPE_EXAM) {
                choiceList.setAdapter(new CommonAdapter(Tc_ExamResultActivity.this,TYPE_EXAM, examsList, null, null));
            } else if (type == TYPE_STREAM) {
                choiceList.setAdapter(new CommonAdapter(Tc_ExamResultActivity.this,TYPE_STREAM, null, streamList, null));
            } else if (type == TYPE_SUB_PER) {
                choiceList.setAdapter(new CommonAdapter(Tc_ExamResultActivity.this,TYPE_SUB_PER, null, null, perSubList));
            } else if (type == TYPE_OVER_PER) {
                choiceList.setAdapter(new CommonAdapter(Tc_ExamResultActivity.this,TYPE_OVER_PER, null, null, perOverList));
            }
            // The lambda captures type, so one listener handles all four kinds; i is the tapped
            // row's position.
            choiceList.setOnItemClickListener((adapterView, view, i, j) -> {
                alertDialog.dismiss();
                if (type == TYPE_EXAM) {
                    // A new exam clears the stream, both percentages and submit, because streams
                    // depend on the exam's semester.
                    SELECTED_EXAM_ID = i;
                    ae_exam_select.setText(String.valueOf(examsList.get(i).getExamName()));
                    // Clearing the list makes the next stream click fetch again for the new exam
                    // instead of reusing old streams.
                    streamList = null;
                    SELECTED_STREAM_ID = -1;
                    ae_stream_select.setText("---");
                    showView(ae_view_stream);
                    SELECTED_SUB_PER_ID = -1;
                    ae_subject_select.setText("---");
                    hideView(ae_view_subject);
                    SELECTED_OVER_PER_ID = -1;
                    ae_type_select.setText("---");
                    hideView(ae_view_type);
                    hideView(ae_view_submit);
                } else if (type == TYPE_STREAM) {
                    SELECTED_STREAM_ID = i;
                    ae_stream_select.setText(String.valueOf(streamList.get(i).getStreamName()));
                    SELECTED_SUB_PER_ID = -1;
                    ae_subject_select.setText("---");
                    hideView(ae_view_subject);
                    SELECTED_OVER_PER_ID = -1;
                    ae_type_select.setText("---");
                    hideView(ae_view_type);
                    // Flow "11" needs no percentages, so both are pinned to index 0 and submit is
                    // enabled right away.
                    if (IntentType.equalsIgnoreCase("11")) {
                        hideView(ae_view_subject);
                        SELECTED_SUB_PER_ID = 0;
                        SELECTED_OVER_PER_ID = 0;
                        showView(ae_view_submit);
                    } else if (IntentType.equalsIgnoreCase("12")) {
                        showView(ae_view_subject);
                        hideView(ae_view_submit);
                    }
                } else if (type == TYPE_SUB_PER) {
                    SELECTED_SUB_PER_ID = i;
                    ae_subject_select.setText(String.valueOf(perSubList.get(i)));
                    // Any subject value above "0" pins overall to perSubList index 0, i.e. "0",
                    // and hides its picker button.
                    if (SELECTED_SUB_PER_ID > 0) {
                        SELECTED_OVER_PER_ID = 0;
                        ae_type_select.setText(String.valueOf(perSubList.get(0)));
                        showView(ae_view_type);
                        hideView(bt_ae_type);
                        showView(ae_view_submit);
                    } else {
                        // A subject value of "0" requires an overall choice, so submit stays
                        // hidden until one is picked.
                        SELECTED_OVER_PER_ID = -1;
                        ae_type_select.setText("---");
                        showView(ae_view_type);
                        showView(bt_ae_type);
                        hideView(ae_view_submit);
                    }
                } else if (type == TYPE_OVER_PER) {
                    // This index refers to perOverList, so picking "25" stores 4.
                    SELECTED_OVER_PER_ID = i;
                    ae_type_select.setText(String.valueOf(perOverList.get(i)));
                    showView(ae_view_submit);
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_ae_exam) {
            // Lists that have loaded with at least one item are reused; otherwise a fetch runs and
            // result opens the picker.
            if (examsList != null && examsList.size() > 0) {
                PrepareAlert(this, TYPE_EXAM);
            } else {
                FetchExam();
            }
        } else if (id == R.id.bt_ae_stream) {
            if (streamList != null && streamList.size() > 0) {
                PrepareAlert(this, TYPE_STREAM);
            } else {
                FetchStream();
            }
        } else if (id == R.id.btn_ae_submit) {
            // Subject index 0 means the overall index refers to perOverList. Any other subject
            // index means overall was pinned to perSubList index 0. Flow "11" (both 0) takes the
            // second branch and sends "0" for both.
            if (SELECTED_SUB_PER_ID == 0 && !IntentType.equalsIgnoreCase("11")) {
                // Example: subject "0" (index 0) then overall "25" (index 4) sends "0" and "25".
                tc_examResultReportIntent(this,
                        streamList.get(SELECTED_STREAM_ID).getStreamDurationColId(),
                        streamList.get(SELECTED_STREAM_ID).getStreamName(),
                        examsList.get(SELECTED_EXAM_ID).getExamColID(),
                        examsList.get(SELECTED_EXAM_ID).getExamName(),
                        IntentType,
                        perSubList.get(SELECTED_SUB_PER_ID),
                        perOverList.get(SELECTED_OVER_PER_ID));
            } else {
                // Example: subject "15" is index 3 with overall pinned to 0, so this sends "15"
                // and perSubList.get(0), which is "0".
                tc_examResultReportIntent(this,
                        streamList.get(SELECTED_STREAM_ID).getStreamDurationColId(),
                        streamList.get(SELECTED_STREAM_ID).getStreamName(),
                        examsList.get(SELECTED_EXAM_ID).getExamColID(),
                        examsList.get(SELECTED_EXAM_ID).getExamName(),
                        IntentType,
                        perSubList.get(SELECTED_SUB_PER_ID),
                        perSubList.get(SELECTED_OVER_PER_ID));
            }
        } else if (id == R.id.bt_ae_subject) {
            // These buttons sit in rows that only become visible after earlier picks, so their
            // lists are always ready.
            PrepareAlert(this, TYPE_SUB_PER);
        } else if (id == R.id.bt_ae_type) {
            PrepareAlert(this, TYPE_OVER_PER);
        }
    }

    @Override
    public void result(String resultData) {
        // The progress indicator shown by the fetch is removed before any branch, including
        // failures.
        dismissProgress();
        if (TYPE == TYPE_EXAM) {
            if (isValid(resultData)) {
                // Only a body starting with "[" is parsed as a JSON array; any other body is
                // reported as no data.
                if (resultData.startsWith("[")) {
                    List<Tc_Exams> list;
                    try {
                        // The TypeToken subclass keeps the generic element type so Gson builds
                        // Tc_Exams objects, not maps.
                        list = new Gson().fromJson(resultData, new TypeToken<List<Tc_Exams>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    // An empty array counts as no data, so examsList is only replaced by a
                    // non-empty list.
                    if (isValid(list) && list.size() > 0) {
                        examsList = list;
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
        } else if (TYPE == TYPE_STREAM) {
            if (isValid(resultData)) {
                if (resultData.startsWith("[")) {
                    List<Tc_Stream> list;
                    try {
                        list = new Gson().fromJson(resultData, new TypeToken<List<Tc_Stream>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        // The stored list is what onClick later indexes with SELECTED_STREAM_ID on
                        // submit.
                        streamList = list;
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
        }
    }

    /**
     * Renders whichever list matches type; only that list is passed and the other list arguments
     * are null.
     */
    private class CommonAdapter extends BaseAdapter {
        Context context;
        List<Tc_Exams> examsList;
        List<com.QUAROVIA.Dhe.model.Tc_Stream> streamList;
        List<String> perSubList;
        ViewTag viewTag;
        int type;

        private CommonAdapter(Context context, int type, List<Tc_Exams> examsList, List<com.QUAROVIA.Dhe.model.Tc_Stream> streamList, List<String> perSubList) {
            this.context = context;
            this.examsList = examsList;
            this.streamList = streamList;
            this.perSubList = perSubList;
            this.type = type;
        }

        @Override
        public int getCount() {
            if (type == TYPE_EXAM) {
                return examsList.size();
            } else if (type == TYPE_STREAM) {
                return streamList.size();
            } else if (type == TYPE_SUB_PER) {
                return perSubList.size();
            } else if (type == TYPE_OVER_PER) {
                return perSubList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows keep their TextView in the tag, so findViewById runs only for newly
            // inflated rows.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = view.findViewById(R.id.txtSubject);
                view.setTag(viewTag);
            } else {
                viewTag = (ViewTag) view.getTag();
            }
            // examsList, streamList and perSubList here are the adapter's own fields, which shadow
            // the activity's.
            if (type == TYPE_EXAM) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + examsList.get(i).getExamName()));
            } else if (type == TYPE_STREAM) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + streamList.get(i).getStreamName()));
            } else if (type == TYPE_SUB_PER) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + perSubList.get(i)));
            } else if (type == TYPE_OVER_PER) {
                // perOverList is not shadowed, so this reads the activity's list directly.
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + perOverList.get(i)));
            }


            return view;
        }
    }

    /**
     * Row holder stored as a view tag so recycled rows skip the TextView lookup.
     */
    private class ViewTag {
        private TextView txtSubjectTitle;
    }
}
