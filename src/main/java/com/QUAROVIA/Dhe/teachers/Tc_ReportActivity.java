/*
 * Runs a step-by-step picker where a teacher chooses exam, stream, subject, subject type, section
 * and sort order, then opens a report for that combination. Each Fetch method records its step in
 * TYPE and starts an AsyncRequest with this activity as the callback. When the reply arrives,
 * result() switches on TYPE, parses it with Gson, and either stores the list and opens a choice
 * dialog or shows an error sheet. Choices are stored as list positions in the SELECTED_ fields,
 * and every choice clears all later steps, so each request is built only from earlier choices that
 * still go together.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Exam_Stream;
import com.QUAROVIA.Dhe.model.Tc_Exams;
import com.QUAROVIA.Dhe.model.Tc_Section;
import com.QUAROVIA.Dhe.model.Tc_Stream;
import com.QUAROVIA.Dhe.model.Tc_Subjects;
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
 * The activity is both the network callback, through OnResult, and the click handler for every
 * picker button, so all control returns through result() and onClick().
 */
public class Tc_ReportActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {

    /**
     * These labels show the current choice for each step; "---" marks a step with nothing chosen.
     */
    private TextView ae_exam_select, ae_stream_select, ae_subject_select, ae_type_select, ae_section_select, ae_order_select;
    /**
     * These rows hold the steps after the exam. Each stays hidden until the step before it has a
     * value, so a Fetch method is normally reached only once the indexes it reads have been set.
     */
    private LinearLayout ae_view_stream, ae_view_subject, ae_view_type, ae_view_section, ae_view_submit,ae_view_order;
    /**
     * result() may make these picker buttons invisible when the server leaves only one choice, and
     * any new upstream choice makes them visible again.
     */
    private ImageView bt_ae_type, bt_ae_section, bt_ae_order;
    private Button btn_ae_submit;
    /**
     * Only the most recent request is kept here; starting a new fetch replaces the reference.
     */
    private AsyncRequest asyncRequest;
    /**
     * The dialog is built once, then reused by PrepareAlert with a freshly inflated content view
     * on each open.
     */
    private AlertDialog alertDialog;
    private List<Tc_Exams> examsList;
    private List<Tc_Stream> streamList;
    private List<Tc_Subjects> subjectsList;
    /**
     * This is a fixed two-entry list built in onCreate, not loaded from the server.
     */
    private List<Tc_SubjectType> subjectTypeList;
    private List<Tc_Section> sectionList;
    /**
     * These are the sort labels shown in the order picker; the chosen text is passed unchanged to
     * tc_reportDetailIntent.
     */
    private List<String> orderList;
    private String TAG = "Tc_ReportActivity";

    /**
     * TYPE holds the step whose request was sent last, and both result() and the retry button
     * branch on it; -1 means no request has been sent yet. The other values are fixed step codes
     * that are also handed to PrepareAlert and CommonAdapter. TYPE_ORDER has no request of its
     * own, so TYPE is never set to it.
     */
    private int TYPE = -1, TYPE_EXAM = 1, TYPE_STREAM = 2, TYPE_SUBJECT = 3, TYPE_SUBJECT_TYPE = 4, TYPE_SECTION = 5, TYPE_ORDER = 7,TYPE_EXAM_STREAM = 6;
    /**
     * These hold indexes into the matching lists, not server ids, with -1 for no choice. For
     * example, tapping the third exam sets SELECTED_EXAM_ID to 2, and examsList.get(2) then
     * supplies the semester id and exam id for later requests.
     */
    private int SELECTED_EXAM_ID = -1, SELECTED_STREAM_ID = -1, SELECTED_SUBJECT_ID = -1, SELECTED_SUBJECT_TYPE_ID = -1, SELECTED_SECTION_ID = -1,SELECTED_ORDER_ID = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isValid is checked first because asyncRequest stays null until the first fetch starts.
        if (isValid(asyncRequest)) {
            asyncRequest.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try, so an exception is logged through showLog instead of
        // being thrown.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_report);
            Toolbar toolbar = findViewById(R.id.ae_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Exam Report</b>"));
            showBackArrow();
            CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.ae_collapsing);
            // A colour with alpha 00 is fully transparent, which hides the collapsing toolbar's
            // expanded title while the layout's own title TextView shows the text.
            collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            hideView(findViewById(R.id.ae_imgHome));
            ((TextView) findViewById(R.id.ae_title)).setText(Html.fromHtml("Exam Report"));
            ((TextView) findViewById(R.id.ae_sub_title)).setText("");

            TextView ae_exam = findViewById(R.id.ae_exam);
            TextView ae_stream = findViewById(R.id.ae_stream);
            TextView ae_subject = findViewById(R.id.ae_subject);
            TextView ae_type = findViewById(R.id.ae_type);
            TextView ae_section = findViewById(R.id.ae_section);
            TextView ae_order = findViewById(R.id.ae_order);

            ae_exam_select = findViewById(R.id.ae_exam_select);
            ae_stream_select = findViewById(R.id.ae_stream_select);
            ae_subject_select = findViewById(R.id.ae_subject_select);
            ae_type_select = findViewById(R.id.ae_type_select);
            ae_section_select = findViewById(R.id.ae_section_select);
            ae_order_select = findViewById(R.id.ae_order_select);

            // The step headings are set through Html.fromHtml so they render in bold.
            ae_exam.setText(Html.fromHtml("<b>Select Exam"));
            ae_stream.setText(Html.fromHtml("<b>Select Stream"));
            ae_subject.setText(Html.fromHtml("<b>Select Subject"));
            ae_type.setText(Html.fromHtml("<b>Select Type"));
            ae_section.setText(Html.fromHtml("<b>Select Section"));
            ae_order.setText(Html.fromHtml("<b>Order By"));

            //----------view-----
            ae_view_stream = findViewById(R.id.ae_view_stream);
            ae_view_subject = findViewById(R.id.ae_view_subject);
            ae_view_type = findViewById(R.id.ae_view_type);
            ae_view_section = findViewById(R.id.ae_view_section);
            ae_view_order = findViewById(R.id.ae_view_order);
            ae_view_submit = findViewById(R.id.ae_view_submit);

            // Only the exam row starts out visible. Every other row waits for its predecessor,
            // which matches the show and hide pattern in PrepareAlert's tap handler.
            hideView(ae_view_stream);
            hideView(ae_view_subject);
            hideView(ae_view_type);
            hideView(ae_view_section);
            hideView(ae_view_order);
            hideView(ae_view_submit);

            btn_ae_submit = findViewById(R.id.btn_ae_submit);

            // These three buttons are wired without a field because nothing changes their
            // visibility later.
            findViewById(R.id.bt_ae_exam).setOnClickListener(this);
            findViewById(R.id.bt_ae_stream).setOnClickListener(this);
            findViewById(R.id.bt_ae_subject).setOnClickListener(this);

            // The type, section and order buttons are kept in fields because result() and
            // PrepareAlert switch their visibility.
            bt_ae_type = findViewById(R.id.bt_ae_type);
            bt_ae_section = findViewById(R.id.bt_ae_section);
            bt_ae_order = findViewById(R.id.bt_ae_order);

            bt_ae_type.setOnClickListener(this);
            bt_ae_section.setOnClickListener(this);
            bt_ae_order.setOnClickListener(this);

            btn_ae_submit.setOnClickListener(this);

            // Order matters in this list: result() selects index 0 when the server answers "1".
            // TypeId is sent as the Honours and IsHonour values, so choosing "Honours" sends "1".
            subjectTypeList = new ArrayList<>();
            subjectTypeList.add(new Tc_SubjectType("Pass-Course", "0"));
            subjectTypeList.add(new Tc_SubjectType("Honours", "1"));


            orderList = new ArrayList<>();
            orderList.add("Rollno wise");
            orderList.add("Pupin wise");

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    //exam api
    private void FetchExam() {
        // Requests the exam list for the teacher's session. result() receives the reply under
        // TYPE_EXAM and opens the exam picker if the reply parses to a non-empty list. Without a
        // connection nothing is sent and TYPE is left as it was, and the error sheet is shown
        // instead.
        try {
            if (isConnectedToInternet()) {
                showProgress();
                // TYPE is set before the request starts so that result() can tell which step the
                // reply belongs to.
                TYPE = TYPE_EXAM;
                String URL = "https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/ExamName";
                HashMap<String, String> params = new HashMap<>();
                params.put("SessionID", GetTCSessionId());
                // The activity is passed as the OnResult callback, and the request is started on
                // AsyncRequest.THREAD_POOL_EXECUTOR.
                asyncRequest = new AsyncRequest(URL, params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    //stream api
    private void FetchStream() {
        // This call needs an exam to be chosen, because the semester id is read from examsList at
        // SELECTED_EXAM_ID. With -1, get() throws an IndexOutOfBoundsException, which the catch
        // only logs.
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_STREAM;
                String URL = "https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeStreams";
                HashMap<String, String> params = new HashMap<>();
                params.put("EmpColId", GetTCEmpColId());
                params.put("SessionColID", GetTCSessionId());
                params.put("SemesterId", examsList.get(SELECTED_EXAM_ID).getSemesterColId());
                asyncRequest = new AsyncRequest(URL, params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    //subject api
    private void FetchSubject() {
        // Subjects depend on both earlier steps: the chosen exam's semester id and the chosen
        // stream's duration id are both sent.
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_SUBJECT;
                String URL = "https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeSubject";
                HashMap<String, String> params = new HashMap<>();
                params.put("EmpColId", GetTCEmpColId());
                params.put("SessionId", GetTCSessionId());
                params.put("Semester", examsList.get(SELECTED_EXAM_ID).getSemesterColId());
                params.put("Stream", streamList.get(SELECTED_STREAM_ID).getStreamDurationColId());
                asyncRequest = new AsyncRequest(URL, params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    //subject type api
    private void FetchType() {
        // Asks about subject types for the chosen subject. result() treats the reply "1" as a
        // single type and any other reply as a choice between the two fixed entries.
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_SUBJECT_TYPE;
                String URL = "https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/SubjectType_Select";
                HashMap<String, String> params = new HashMap<>();
                // CourseSubjectColID is split on colons, and only the part before the first colon
                // is sent here. For example, "45:1" sends SubjectId "45".
                params.put("SubjectId", subjectsList.get(SELECTED_SUBJECT_ID).getCourseSubjectColID().split(":")[0]);
                asyncRequest = new AsyncRequest(URL, params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    //section api
    private void FetchSection() {
        // Sections depend on the chosen subject and subject type as well as the teacher and
        // session ids. A single-section reply is selected automatically in result().
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_SECTION;
                String URL = "https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeSection";
                HashMap<String, String> params = new HashMap<>();
                params.put("EmpId", GetTCEmpColId());
                params.put("CourseSubjectId", subjectsList.get(SELECTED_SUBJECT_ID).getCourseSubjectColID().split(":")[0]);
                params.put("Session", GetTCSessionId());
                // The chosen type's TypeId is sent as Honours, so Pass-Course sends "0" and
                // Honours sends "1".
                params.put("Honours", subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeId());
                asyncRequest = new AsyncRequest(URL, params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    //exam stream api
    private void FetchExamStream() {
        // Runs when the submit button is pressed, with every earlier step chosen. The reply
        // supplies the exam-stream id, exam date and marks that result() passes on with the
        // earlier choices.
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_EXAM_STREAM;
                String URL = "https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/ExamStreamColID";
                HashMap<String, String> params = new HashMap<>();
                params.put("CourseSubjectColID", subjectsList.get(SELECTED_SUBJECT_ID).getCourseSubjectColID().split(":")[0]);
                params.put("ExamColID", examsList.get(SELECTED_EXAM_ID).getExamColID());
                params.put("IsHonour", subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeId());
                // The part after the colon is sent as IsPractical, so "45:1" sends "1". An id
                // without a colon makes split(":")[1] throw an exception, which the catch only
                // logs.
                params.put("IsPractical", subjectsList.get(SELECTED_SUBJECT_ID).getCourseSubjectColID().split(":")[1]);
                asyncRequest = new AsyncRequest(URL, params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * This is the shared fallback for empty, non-array, unparsable or empty-list replies. It
     * reuses the error sheet, so its retry button repeats the step recorded in TYPE.
     */
    private void DataNotFound() {
        try {
            PickerDialog("Data not uploaded or available");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Bottom-anchored dialog used for both the offline message and the no-data message. The first
     * button only closes it. The second button closes it and reissues the fetch for the current
     * TYPE.
     */
    private void PickerDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        // Bottom gravity plus a full-width, wrap-height layout makes the dialog sit as a sheet
        // along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(msg);
        dialog.setCancelable(true);

        dialog.findViewById(R.id.de_button_1).setOnClickListener(v -> dialog.dismiss());

        dialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
            dialog.dismiss();
            // If TYPE is still -1, which is its value before any request has been sent, no branch
            // matches, and retry only closes the dialog.
            if (TYPE == TYPE_EXAM) {
                FetchExam();
            } else if (TYPE == TYPE_STREAM) {
                FetchStream();
            } else if (TYPE == TYPE_SUBJECT) {
                FetchSubject();
            } else if (TYPE == TYPE_SUBJECT_TYPE) {
                FetchType();
            } else if (TYPE == TYPE_SECTION) {
                FetchSection();
            } else if (TYPE == TYPE_EXAM_STREAM) {
                FetchExamStream();
            }
        });

        dialog.show();
    }

    /**
     * Opens the shared choice dialog listing the given step's items. On a tap it records the
     * position and resets every later step. Each branch gives CommonAdapter only the list for its
     * step and null for the others.
     */
    public void PrepareAlert(Context context, final int type) {
        try {
            // Reusing the single AlertDialog means a second call replaces the content view of the
            // same dialog instead of creating another one.
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(context).create();
            }
            View view = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alertDialog.setView(view);
            alertDialog.setCancelable(true);
            // show() runs before findViewById because the dialog sets up the view passed to
            // setView only when it is shown.
            alertDialog.show();

            ListView lvChoice = alertDialog.findViewById(R.id.lvChoice);

            if (type == TYPE_EXAM) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_EXAM, examsList, null, null, null, null,null));
            } else if (type == TYPE_STREAM) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_STREAM, null, streamList, null, null, null,null));
            } else if (type == TYPE_SUBJECT) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_SUBJECT, null, null, subjectsList, null, null,null));
            } else if (type == TYPE_SUBJECT_TYPE) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_SUBJECT_TYPE, null, null, null, subjectTypeList, null,null));
            } else if (type == TYPE_SECTION) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_SECTION, null, null, null, null, sectionList,null));
            }else if (type == TYPE_ORDER) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_ORDER, null, null, null, null, null,orderList));
            }

            // The listener uses the tapped position directly as the selection index, so the
            // adapter's getItem returning null does not affect the choice.
            lvChoice.setOnItemClickListener((parent, view1, position, id) -> {
                alertDialog.dismiss();
                // Choosing a new exam invalidates everything after it. The stream, subject and
                // section lists are nulled, their indexes go back to -1 and their labels to "---",
                // and only the stream row stays visible.
                if (type == TYPE_EXAM) {
                    SELECTED_EXAM_ID = position;
                    ae_exam_select.setText(String.valueOf(examsList.get(position).getExamName()));
                    // Nulling the list makes onClick fetch streams again for the new exam's
                    // semester instead of reopening the old list.
                    streamList = null;
                    SELECTED_STREAM_ID = -1;
                    ae_stream_select.setText("---");
                    showView(ae_view_stream);

                    subjectsList = null;
                    SELECTED_SUBJECT_ID = -1;
                    ae_subject_select.setText("---");
                    hideView(ae_view_subject);

                    SELECTED_SUBJECT_TYPE_ID = -1;
                    ae_type_select.setText("---");
                    // The type, section and order buttons are made visible again because an
                    // earlier automatic selection may have hidden them.
                    bt_ae_type.setVisibility(View.VISIBLE);
                    hideView(ae_view_type);
                    sectionList = null;
                    SELECTED_SECTION_ID = -1;
                    ae_section_select.setText("---");
                    bt_ae_section.setVisibility(View.VISIBLE);
                    hideView(ae_view_section);

                    SELECTED_ORDER_ID = -1;
                    ae_order_select.setText("---");
                    bt_ae_order.setVisibility(View.VISIBLE);
                    hideView(ae_view_order);
                    hideView(ae_view_submit);
                } else if (type == TYPE_STREAM) {
                    SELECTED_STREAM_ID = position;
                    ae_stream_select.setText(String.valueOf(streamList.get(position).getStreamName()));

                    subjectsList = null;
                    SELECTED_SUBJECT_ID = -1;
                    ae_subject_select.setText("---");
                    showView(ae_view_subject);

                    SELECTED_SUBJECT_TYPE_ID = -1;
                    ae_type_select.setText("---");
                    bt_ae_type.setVisibility(View.VISIBLE);
                    hideView(ae_view_type);
                    sectionList = null;
                    SELECTED_SECTION_ID = -1;
                    ae_section_select.setText("---");
                    bt_ae_section.setVisibility(View.VISIBLE);
                    hideView(ae_view_section);

                    SELECTED_ORDER_ID = -1;
                    ae_order_select.setText("---");
                    bt_ae_order.setVisibility(View.VISIBLE);
                    hideView(ae_view_order);
                    hideView(ae_view_submit);
                } else if (type == TYPE_SUBJECT) {
                    SELECTED_SUBJECT_ID = position;
                    ae_subject_select.setText(String.valueOf(subjectsList.get(position).getSubjectName()));

                    SELECTED_SUBJECT_TYPE_ID = -1;
                    ae_type_select.setText("---");
                    bt_ae_type.setVisibility(View.VISIBLE);
                    showView(ae_view_type);
                    sectionList = null;
                    SELECTED_SECTION_ID = -1;
                    ae_section_select.setText("---");
                    bt_ae_section.setVisibility(View.VISIBLE);
                    hideView(ae_view_section);

                    SELECTED_ORDER_ID = -1;
                    ae_order_select.setText("---");
                    bt_ae_order.setVisibility(View.VISIBLE);
                    hideView(ae_view_order);
                    hideView(ae_view_submit);
                } else if (type == TYPE_SUBJECT_TYPE) {
                    SELECTED_SUBJECT_TYPE_ID = position;
                    ae_type_select.setText(String.valueOf(subjectTypeList.get(position).getTypeName()));
                    sectionList = null;
                    SELECTED_SECTION_ID = -1;
                    ae_section_select.setText("---");
                    bt_ae_section.setVisibility(View.VISIBLE);
                    showView(ae_view_section);

                    SELECTED_ORDER_ID = -1;
                    ae_order_select.setText("---");
                    bt_ae_order.setVisibility(View.VISIBLE);
                    hideView(ae_view_order);
                    hideView(ae_view_submit);
                } else if (type == TYPE_SECTION) {
                    SELECTED_SECTION_ID = position;
                    ae_section_select.setText(String.valueOf(sectionList.get(position).getSectionName()));

                    SELECTED_ORDER_ID = -1;
                    ae_order_select.setText("---");
                    bt_ae_order.setVisibility(View.VISIBLE);
                    showView(ae_view_order);
                    hideView(ae_view_submit);
                }else if (type == TYPE_ORDER) {
                    SELECTED_ORDER_ID = position;
                    ae_order_select.setText(String.valueOf(orderList.get(position)));
                    showView(ae_view_submit);
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Steps that already hold a non-empty list reopen the picker without a request. A null or
     * empty list triggers a fetch, and result() opens the picker once the data arrives.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_ae_exam) {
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
        } else if (id == R.id.bt_ae_subject) {
            if (subjectsList != null && subjectsList.size() > 0) {
                PrepareAlert(this, TYPE_SUBJECT);
            } else {
                FetchSubject();
            }
        } else if (id == R.id.bt_ae_type) {
            // There is no cache check for the type step: its list is fixed, and the request
            // decides between automatic selection and the picker.
            FetchType();
        } else if (id == R.id.bt_ae_section) {
            if (sectionList != null && sectionList.size() > 0) {
                PrepareAlert(this, TYPE_SECTION);
            } else {
                FetchSection();
            }
        } else if (id == R.id.bt_ae_order) {
            PrepareAlert(this, TYPE_ORDER);
        } else if (id == R.id.btn_ae_submit) {
            // Submit goes through the server first; the report screen opens only from result()
            // after a usable exam-stream row comes back.
            FetchExamStream();
        }
    }

    @Override
    public void result(String json) {
        // The progress indicator is dismissed for every reply, including empty ones, before
        // branching on TYPE.
        dismissProgress();

        // Every list step makes the same checks in order: a valid string, a leading "[" so that
        // only a JSON array reaches Gson, a parse that does not throw, and at least one element.
        // Any failed check ends in DataNotFound and leaves the stored list unchanged.
        if (TYPE == TYPE_EXAM) {
            if (isValid(json)) {
                if (json.startsWith("[")) {
                    List<Tc_Exams> list;
                    try {
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds Tc_Exams objects instead of untyped maps.
                        list = new Gson().fromJson(json, new TypeToken<List<Tc_Exams>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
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
            if (isValid(json)) {
                if (json.startsWith("[")) {
                    List<Tc_Stream> list;
                    try {
                        list = new Gson().fromJson(json, new TypeToken<List<Tc_Stream>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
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
        } else if (TYPE == TYPE_SUBJECT) {
            if (isValid(json)) {
                if (json.startsWith("[")) {
                    List<Tc_Subjects> list;
                    try {
                        list = new Gson().fromJson(json, new TypeToken<List<Tc_Subjects>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        subjectsList = list;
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
        } else if (TYPE == TYPE_SUBJECT_TYPE) {
            if (isValid(json)) {
                // The reply is compared as text. Only "1" counts as a single type; it selects
                // index 0, Pass-Course, and hides the picker button.
                if (json.equalsIgnoreCase("1")) {
                    //single subject type: select it and hide the picker button
                    SELECTED_SUBJECT_TYPE_ID = 0;
                    ae_type_select.setText(subjectTypeList.get(0).getTypeName());
                    bt_ae_type.setVisibility(View.INVISIBLE);
                    showView(ae_view_section);
                } else {
                    //let the user pick the subject type
                    SELECTED_SUBJECT_TYPE_ID = -1;
                    ae_type_select.setText("---");
                    bt_ae_type.setVisibility(View.VISIBLE);
                    PrepareAlert(this, TYPE_SUBJECT_TYPE);
                }
            } else {
                DataNotFound();
            }
        } else if (TYPE == TYPE_SECTION) {
            if (isValid(json)) {
                if (json.startsWith("[")) {
                    List<Tc_Section> list;
                    try {
                        list = new Gson().fromJson(json, new TypeToken<List<Tc_Section>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        sectionList = list;
                        // With exactly one section, index 0 is selected, the picker button is
                        // hidden and the order row is opened directly. With two or more, the
                        // section picker opens.
                        if (list.size() == 1) { //single section: select it and hide the picker button
                            SELECTED_SECTION_ID = 0;
                            ae_section_select.setText(sectionList.get(0).getSectionName());
                            bt_ae_section.setVisibility(View.INVISIBLE);

                            showView(ae_view_order);
                            ae_view_submit.requestFocus();
                        } else {
                            SELECTED_SECTION_ID = -1;
                            ae_section_select.setText("---");
                            bt_ae_section.setVisibility(View.VISIBLE);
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
        } else if (TYPE == TYPE_EXAM_STREAM) {
            if (isValid(json)) {
                if (json.startsWith("[")) {
                    List<Tc_Exam_Stream> list;
                    try {
                        list = new Gson().fromJson(json, new TypeToken<List<Tc_Exam_Stream>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        // Only the first element of the reply is used. An empty ExamStreamColID
                        // there is treated the same as no data.
                        if (!list.get(0).getExamStreamColID().equalsIgnoreCase("")) {
                            // Every earlier choice is read by index, so no list or SELECTED_ field
                            // may have been reset between submit and this reply. The full
                            // colon-joined CourseSubjectColID is passed here, not just its first
                            // part.
                            tc_reportDetailIntent(this,subjectsList.get(SELECTED_SUBJECT_ID).getCourseSubjectColID(),subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeId(),
                                    sectionList.get(SELECTED_SECTION_ID).getSectionColID(),list.get(0).getExamStreamColID(),subjectsList.get(SELECTED_SUBJECT_ID).getSubjectName(),
                                    examsList.get(SELECTED_EXAM_ID).getExamName(),streamList.get(SELECTED_STREAM_ID).getStreamName(),subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeName(),
                                    sectionList.get(SELECTED_SECTION_ID).getSectionName(),list.get(0).getExamDate(),list.get(0).getPassingMarks(),list.get(0).getMaxMarks(),
                                    orderList.get(SELECTED_ORDER_ID),examsList.get(SELECTED_EXAM_ID).getExamColID());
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
        }
    }

    /**
     * A single adapter serves every picker. The type code selects which of its lists is read;
     * PrepareAlert leaves the others null.
     */
    private class CommonAdapter extends BaseAdapter {
        int type;
        Context context;
        List<Tc_Exams> examsList;
        List<Tc_Stream> streamList;
        List<Tc_Subjects> subjectsList;
        List<Tc_SubjectType> subjectTypeList;
        List<Tc_Section> sectionList;
        List<String> orderList;
        ViewTag viewTag;

        private CommonAdapter(Context context, int type, List<Tc_Exams> examsList, List<Tc_Stream> streamList,
                              List<Tc_Subjects> subjectsList, List<Tc_SubjectType> subjectTypeList, List<Tc_Section> sectionList,List<String> orderList) {
            this.context = context;
            this.examsList = examsList;
            this.streamList = streamList;
            this.subjectsList = subjectsList;
            this.subjectTypeList = subjectTypeList;
            this.sectionList = sectionList;
            this.orderList = orderList;
            this.type = type;
        }

        @Override
        public int getCount() {
            // The count comes from the list matching the type, and an unknown type yields 0 rows.
            // For example, the type step always shows 2 rows.
            if (type == TYPE_EXAM) {
                return examsList.size();
            } else if (type == TYPE_STREAM) {
                return streamList.size();
            } else if (type == TYPE_SUBJECT) {
                return subjectsList.size();
            } else if (type == TYPE_SUBJECT_TYPE) {
                return subjectTypeList.size();
            } else if (type == TYPE_SECTION) {
                return sectionList.size();
            }else if (type == TYPE_ORDER) {
                return orderList.size();
            } else {
                return 0;
            }
        }

        /**
         * Returns null. PrepareAlert's tap handler reads the position itself instead of using this
         * value.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // A recycled row already carries its ViewTag, so findViewById runs only when a row is
            // first inflated. The shared viewTag field is reassigned on every call and used only
            // within it.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = view.findViewById(R.id.txtSubject);
                view.setTag(viewTag);
            } else {
                viewTag = (ViewTag) view.getTag();
            }

            if (type == TYPE_EXAM) {
                // Each row's text is wrapped in an opening bold tag and passed through
                // Html.fromHtml, so item names are displayed in bold.
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + examsList.get(position).getExamName()));
            } else if (type == TYPE_STREAM) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + streamList.get(position).getStreamName()));
            } else if (type == TYPE_SUBJECT) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + subjectsList.get(position).getSubjectName()));
            } else if (type == TYPE_SUBJECT_TYPE) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + subjectTypeList.get(position).getTypeName()));
            } else if (type == TYPE_SECTION) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + sectionList.get(position).getSectionName()));
            } else if (type == TYPE_ORDER) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + orderList.get(position)));
            }
            return view;
        }
    }

    /**
     * This view holder caches the row's title TextView for reuse through setTag and getTag.
     */
    private class ViewTag {
        private TextView txtSubjectTitle;
    }

    /**
     * Pairs a display name with the id string sent to the server. The getters are used by the
     * picker rows, the type label and the request parameters.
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
}
