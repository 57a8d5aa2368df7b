/*
 * Runs a three-step picker in which a teacher chooses an exam, then a stream, then a subject type,
 * and then opens the sheet-update screen with the chosen ids and names. Exams and streams come
 * from web service calls made through AsyncRequest, which reports back into result(). The shared
 * TYPE field records which request was last sent, so result() knows what to parse and the retry
 * button in PickerDialog knows what to repeat. Every choice appears in one reused AlertDialog
 * whose list is filled by CommonAdapter. Picking a row stores its position and resets or reveals
 * the later steps, while the two subject types are fixed entries built in onCreate.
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
import android.widget.Button;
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

public class Tc_ExamSheetActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {
    private String TAG = "Tc_ExamActivity";
    private AsyncRequest asyncRequest;
    /**
     * TYPE is set to TYPE_EXAM or TYPE_STREAM only just before a request is sent, and it stays -1
     * until the first one. result() and the retry button read it.
     */
    private int TYPE = -1;
    /**
     * These codes are passed to PrepareAlert and CommonAdapter to choose which list is shown. They
     * are only compared for equality.
     */
    private int TYPE_EXAM = 1, TYPE_STREAM = 2, TYPE_SUBJECT_TYPE = 4;
    private List<Tc_Exams> examsList;
    private List<Tc_Stream> streamList;
    private List<Tc_SubjectType> subjectTypeList;
    private AlertDialog alertDialog;
    private LinearLayout ash_view_stream, ash_view_type, ash_view_submit;
    private ImageView bt_ash_type;
    private TextView ash_exam_select, ash_stream_select, ash_type_select;
    private Button btn_ash_submit;
    /**
     * Each selection is a position in examsList, streamList or subjectTypeList, not a server id,
     * and -1 means that step has no choice yet. Submit turns the positions into real ids.
     */
    private int SELECTED_EXAM_ID = -1, SELECTED_STREAM_ID = -1, SELECTED_SUBJECT_TYPE_ID = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request that may still be running when the screen is destroyed.
        if (isValid(asyncRequest)) {
            asyncRequest.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_sheet);
            Toolbar toolbar = findViewById(R.id.ash_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Exam Stream Mapping</b>"));
            showBackArrow();
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.ash_collapsing);
            // A colour with zero alpha hides the collapsing toolbar's large title while it is
            // expanded, and the ash_title text view shows the heading instead.
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            hideView(findViewById(R.id.ash_imgHome));
            ((TextView) findViewById(R.id.ash_title)).setText(Html.fromHtml("Exam Stream Mapping"));
            ((TextView) findViewById(R.id.ash_sub_title)).setText("");
            TextView ash_exam = findViewById(R.id.ash_exam);
            TextView ash_stream = findViewById(R.id.ash_stream);
            TextView ash_type = findViewById(R.id.ash_type);
            ash_exam_select = findViewById(R.id.ash_exam_select);
            ash_stream_select = findViewById(R.id.ash_stream_select);
            ash_type_select = findViewById(R.id.ash_type_select);
            ash_exam.setText(Html.fromHtml("<b>Select Exam"));
            ash_stream.setText(Html.fromHtml("<b>Select Stream"));
            ash_type.setText(Html.fromHtml("<b>Select Type"));
            ash_view_stream = findViewById(R.id.ash_view_stream);
            ash_view_type = findViewById(R.id.ash_view_type);
            ash_view_submit = findViewById(R.id.ash_view_submit);
            // Only the exam step is visible at start. The stream, type and submit rows are
            // revealed step by step in PrepareAlert's item click handler.
            hideView(ash_view_stream);
            hideView(ash_view_type);
            hideView(ash_view_submit);

            btn_ash_submit = findViewById(R.id.btn_ash_submit);
            findViewById(R.id.bt_ash_exam).setOnClickListener(this);
            findViewById(R.id.bt_ash_stream).setOnClickListener(this);
            bt_ash_type = findViewById(R.id.bt_ash_type);
            bt_ash_type.setOnClickListener(this);
            btn_ash_submit.setOnClickListener(this);
            // Subject types are built locally rather than fetched. The second value is the id sent
            // on submit: "0" for Pass-Course and "1" for Honours.
            subjectTypeList = new ArrayList<>();
            subjectTypeList.add(new Tc_SubjectType("Pass-Course", "0"));
            subjectTypeList.add(new Tc_SubjectType("Honours", "1"));
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Asks for the exams of the current session, and result() receives the reply once TYPE_EXAM is
     * set. With no connection it shows PickerDialog instead, whose retry repeats whichever fetch
     * TYPE last recorded.
     */
    private void FetchExam() {
        try {
            if (isConnectedToInternet()) {
                // The progress indicator shown here is dismissed first thing in result().
                showProgress();
                TYPE = TYPE_EXAM;
                HashMap<String, String> params = new HashMap<>();
                params.put("SessionID", GetTCSessionId());
                asyncRequest = new AsyncRequest("https://campus.example/eCampus/webservices/Employee/EmpDetail.asmx/ExamName", params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Needs an exam to be chosen, because SELECTED_EXAM_ID picks the exam whose semester id is
     * sent along with the employee and session ids. The stream button that calls this is shown
     * only after an exam is picked.
     */
    private void FetchStream() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_STREAM;
                HashMap<String, String> params = new HashMap<>();
                params.put("EmpColId", GetTCEmpColId());
                params.put("SessionColID", GetTCSessionId());
                params.put("SemesterId", examsList.get(SELECTED_EXAM_ID).getSemesterColId());
                asyncRequest = new AsyncRequest("https://campus.example/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeStreams", params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * This is the common outcome for a reply that is empty, is not a JSON array, fails to parse or
     * parses to an empty list.
     */
    private void DataNotFound() {
        try {
            PickerDialog("Data not uploaded or available");
        } catch (Exception e) {
            showLog(TAG, e);
        }

    }

    /**
     * Shows a full-width message dialog anchored to the bottom of the screen. Button 1 only closes
     * it. Button 2 closes it and re-runs the fetch named by TYPE, so while TYPE is still -1 it
     * only closes.
     */
    private void PickerDialog(String msg) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(msg);
        dialog.setCancelable(true);

        dialog.findViewById(R.id.de_button_1).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
            dialog.dismiss();
            if (TYPE == TYPE_EXAM) {
                FetchExam();
            } else if (TYPE == TYPE_STREAM) {
                FetchStream();
            }
        });
        dialog.show();
    }

    /**
     * Reuses one AlertDialog for all three pickers and gives it a freshly inflated choice layout
     * each time. The ListView is looked up only after show(), once the dialog has installed that
     * layout.
     */
    public void PrepareAlert(Context context, final int type) {
        try {
            if (alertDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                alertDialog = builder.create();
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            View viewLayout = inflater.inflate(R.layout.choice, null);
            alertDialog.setView(viewLayout);
            alertDialog.setCancelable(true);
            alertDialog.show();
            ListView lvChoice = alertDialog.findViewById(R.id.lvChoice);
            if (type == TYPE_EXAM) {
                // Each adapter receives only the list for its own type, and the other two are
                // null. CommonAdapter reads only the list matching its type, so the nulls are
                // never read.
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_EXAM, examsList, null, null));
            } else if (type == TYPE_STREAM) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_STREAM, null, streamList, null));
            } else if (type == TYPE_SUBJECT_TYPE) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_SUBJECT_TYPE, null, null, subjectTypeList));
            }
            // Picking a row stores its position and clears every later step, so an old stream or
            // type is never submitted with a new exam. For example, choosing another exam after a
            // full selection sets the stream and type to -1, shows the stream row, and hides the
            // type and submit rows.
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                alertDialog.dismiss();
                if (type == TYPE_EXAM) {
                    SELECTED_EXAM_ID = position;
                    ash_exam_select.setText(String.valueOf(examsList.get(position).getExamName()));
                    /*refresh stream*/
                    streamList = null;
                    SELECTED_STREAM_ID = -1;
                    ash_stream_select.setText("---");
                    showView(ash_view_stream);
                    /*refresh type*/
                    SELECTED_SUBJECT_TYPE_ID = -1;
                    ash_type_select.setText("---");
                    // The type button is made visible again each time a later step is reset.
                    bt_ash_type.setVisibility(View.VISIBLE);
                    hideView(ash_view_type);
                    /*refresh button*/
                    hideView(ash_view_submit);
                } else if (type == TYPE_STREAM) {
                    // Picking a stream keeps the exam but resets the type and reveals the type
                    // row. Submit stays hidden until a type is chosen.
                    SELECTED_STREAM_ID = position;
                    ash_stream_select.setText(String.valueOf(streamList.get(position).getStreamName()));
                    /*refresh type*/
                    SELECTED_SUBJECT_TYPE_ID = -1;
                    ash_type_select.setText("---");
                    bt_ash_type.setVisibility(View.VISIBLE);
                    showView(ash_view_type);
                    /*refresh button*/
                    hideView(ash_view_submit);
                } else if (type == TYPE_SUBJECT_TYPE) {
                    SELECTED_SUBJECT_TYPE_ID = position;
                    ash_type_select.setText(String.valueOf(subjectTypeList.get(position).getTypeName()));
                    // The submit row appears only here, once all three selections hold a position.
                    showView(ash_view_submit);

                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }

    }

    /**
     * The exam and stream buttons reuse a list that is already loaded and not empty; otherwise
     * they fetch it, and result() then opens the picker itself. The type button always opens the
     * fixed list.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.bt_ash_exam) {
            if (examsList != null && examsList.size() > 0) {
                PrepareAlert(this, TYPE_EXAM);
            } else {
                FetchExam();
            }
        } else if (viewId == R.id.bt_ash_stream) {
            if (streamList != null && streamList.size() > 0) {
                PrepareAlert(this, TYPE_STREAM);
            } else {
                FetchStream();
            }
        } else if (viewId == R.id.bt_ash_type) {
            PrepareAlert(this, TYPE_SUBJECT_TYPE);
        } else if (viewId == R.id.btn_ash_submit) {
            // Turns the three stored positions into the values passed on: the stream duration id,
            // type id, exam id and semester id, followed by the exam, stream and type names for
            // display.
            tc_sheetUpdateIntent(this, streamList.get(SELECTED_STREAM_ID).getStreamDurationColId(), subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeId(), examsList.get(SELECTED_EXAM_ID).getExamColID(), examsList.get(SELECTED_EXAM_ID).getSemesterColId(), examsList.get(SELECTED_EXAM_ID).getExamName(), streamList.get(SELECTED_STREAM_ID).getStreamName(), subjectTypeList.get(SELECTED_SUBJECT_TYPE_ID).getTypeName());
        }
    }

    @Override
    public void result(String result) {
        dismissProgress();
        if (TYPE == TYPE_EXAM) {
            if (isValid(result)) {
                // This quick check sends any reply that is not a JSON array, such as a plain error
                // text, to DataNotFound before Gson is called.
                if (result.startsWith("[")) {
                    List<Tc_Exams> list;
                    try {
                        // The anonymous TypeToken subclass keeps the generic element type
                        // available at runtime, so Gson builds Tc_Exams objects rather than
                        // generic maps.
                        list = new Gson().fromJson(result, new TypeToken<List<Tc_Exams>>() {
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
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    List<Tc_Stream> list;
                    try {
                        // Same parsing as for exams, but the elements are Tc_Stream objects.
                        list = new Gson().fromJson(result, new TypeToken<List<Tc_Stream>>() {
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
        }
    }

    /**
     * A single list adapter serves all three pickers. Its type decides which list getCount and
     * getView read, and an unknown type gives zero rows.
     */
    private class CommonAdapter extends BaseAdapter {
        Context context;
        List<Tc_Exams> examsList;
        List<Tc_Stream> streamList;
        List<Tc_SubjectType> subjectTypeList;
        int type;
        /**
         * This holder is reassigned on every getView call and always refers to the row currently
         * being bound.
         */
        ViewTag viewTag;

        private CommonAdapter(Context context, int type, List<Tc_Exams> examsList, List<Tc_Stream> streamList, List<Tc_SubjectType> subjectTypeList) {
            this.context = context;
            this.examsList = examsList;
            this.streamList = streamList;
            this.subjectTypeList = subjectTypeList;
            this.type = type;
        }

        @Override
        public int getCount() {
            if (type == TYPE_EXAM) {
                return examsList.size();
            } else if (type == TYPE_STREAM) {
                return streamList.size();
            } else if (type == TYPE_SUBJECT_TYPE) {
                return subjectTypeList.size();
            } else {
                return 0;
            }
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
            // Rows are recycled. A new row inflates the layout and keeps its text view in a
            // ViewTag, while a reused row reads the tag back instead of searching its views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);
                convertView.setTag(viewTag);
            } else {
                viewTag = (ViewTag) convertView.getTag();
            }
            if (type == TYPE_EXAM) {
                // The leading <b> makes the name bold. Because the whole string goes through
                // Html.fromHtml, the name itself is also read as HTML.
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + examsList.get(position).getExamName()));
            } else if (type == TYPE_STREAM) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + streamList.get(position).getStreamName()));
            } else if (type == TYPE_SUBJECT_TYPE) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + subjectTypeList.get(position).getTypeName()));
            }
            return convertView;
        }
    }

    private class ViewTag {
        private TextView txtSubjectTitle;
    }

    /**
     * A name and id pair for the locally built subject-type choices. The id string is the value
     * that submit passes on.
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
