/*
 * Loads the exam subject rows for one stream and exam from a web service and shows them in a
 * RecyclerView. The user can tick rows, fill in date and marks, and submit them as XML, or update
 * or delete a filled row one at a time. Each request sets the shared TYPE field before starting an
 * AsyncRequest, and result() branches on TYPE to decide how to read the reply. A successful add,
 * update or delete clears the list and fetches it again through init(). A failure opens a bottom
 * dialog whose retry button re-runs the step matching the failed request type.
 */
package com.QUAROVIA.Dhe.teachers;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import com.QUAROVIA.Dhe.model.Tc_Subject_Sheet;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

public class Tc_SheetUpdateActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {

    /**
     * Values read from intent extras in onCreate before init(); they are sent as request
     * parameters, written into the save XML, and shown in the header.
     */
    private String Semester, ExamName, StreamName, SubjectType, ExamColId, StreamDuration, Honours;
    private TextView tc_am_title, tc_am_sub_title, tc_btn_edit, tc_btn_save, tc_btn_cancel;
    /**
     * Backing list shared by the adapter, the validation methods, the XML builder and the dialogs.
     * Rows are addressed by index, so a stored position refers to whatever row sits at that index
     * when it is used.
     */
    private List<Tc_Subject_Sheet> tcSubjectSheetList;
    /**
     * Holds only the most recently started request; onDestroy cancels that one.
     */
    private AsyncRequest asyncRequest;
    private RecyclerView tc_am_lv_marks;
    private SwipeRefreshLayout tc_am_refresh;
    private Tc_MarksAdapter marksAdapter;
    private LinearLayout tc_viewButton;
    private String TAG = "Tc_StudentMarksActivity";
    /**
     * Read by the adapter on every bind to decide which rows get editable fields and whether
     * tapping a date opens the picker.
     */
    private boolean isEdit = false;
    private SimpleDateFormat simpleDateFormat;
    private Calendar calendar;
    /**
     * TYPE is -1 until the first request and then holds the kind of the last request started;
     * result() compares it with the other constants, which are also passed to PickerDialog to
     * choose the retry action.
     */
    private int TYPE = -1, TYPE_FETCH = 11, TYPE_ADD = 12, TYPE_UPDATE = 13, TYPE_DELETE = 14;
    /**
     * Retry closures that capture the arguments of the last update or delete. They are assigned
     * only inside UpdateData and DeleteData, before the request starts, so the failure dialog can
     * re-send the same call.
     */
    private Runnable retryUpdate, retryDelete;
    /**
     * Last date picked in any DateAlert, with a zero-based month; -1 until the first pick, after
     * which every picker opens on this date.
     */
    private int day = -1, year = -1, month = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the request held in asyncRequest, the latest one started.
        if (isValid(asyncRequest)) {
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
            setTitle(Html.fromHtml("<b>Exam Stream Mapping</b>"));
            showBackArrow();
            CollapsingToolbarLayout ctl = findViewById(R.id.tc_am_collapsing);
            // An alpha of 00 makes the expanded title fully transparent, so only the collapsed
            // toolbar title is visible.
            ctl.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            tc_am_refresh = findViewById(R.id.tc_am_refresh);
            // Pull-to-refresh stays disabled; FetchData enables it only to show the spinner, and
            // the fetch branch of result() turns it off again.
            tc_am_refresh.setEnabled(false);
            tc_am_lv_marks = findViewById(R.id.tc_am_lv_marks);
            tc_am_title = findViewById(R.id.tc_am_title);
            tc_am_sub_title = findViewById(R.id.tc_am_sub_title);
            tc_btn_edit = findViewById(R.id.tc_btn_edit);
            // The edit button is relabelled for adding; pressing it puts the rows into edit mode.
            tc_btn_edit.setText("    Add Data    ");
            tc_btn_save = findViewById(R.id.tc_btn_save);
            tc_btn_cancel = findViewById(R.id.tc_btn_cancel);
            // Save and cancel stay hidden until edit mode. tc_viewButton stays hidden until
            // SetData finds a row that still needs data.
            hideView(tc_btn_save);
            hideView(tc_btn_cancel);
            tc_viewButton = findViewById(R.id.tc_viewButton);
            hideView(tc_viewButton);
            // The extras must be read before init(), because FetchData sends them as parameters.
            Honours = GetStringExtra("Honours", getIntent());
            StreamDuration = GetStringExtra("StreamDuration", getIntent());
            ExamColId = GetStringExtra("ExamColId", getIntent());
            Semester = GetStringExtra("Semester", getIntent());
            ExamName = GetStringExtra("ExamName", getIntent());
            StreamName = GetStringExtra("StreamName", getIntent());
            SubjectType = GetStringExtra("SubjectType", getIntent());
            tcSubjectSheetList = new ArrayList<>();
            calendar = Calendar.getInstance();
            // Format from resources, used for every date the picker writes into a text view or a
            // row.
            simpleDateFormat = new SimpleDateFormat(getResources().getString(R.string.dateFormat), Locale.ENGLISH);
            init();
            tc_btn_edit.setOnClickListener(this);
            tc_btn_save.setOnClickListener(this);
            tc_btn_cancel.setOnClickListener(this);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetches only when online; otherwise the retry button of the dialog calls init() again, so
     * retries repeat until a connection exists or the dialog is dismissed.
     */
    private void init() {
        try {
            if (isConnectedToInternet()) {
                FetchData();
            } else {
                PickerDialog("Connect to internet & try again", TYPE_FETCH);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchData() {
        try {
            // TYPE is set before the request starts so result() reads the reply as a fetch.
            TYPE = TYPE_FETCH;
            tc_am_refresh.setEnabled(true);
            tc_am_refresh.setRefreshing(true);
            HashMap<String, String> map = new HashMap<>();
            map.put("EmpColID", GetTCEmpColId());
            map.put("SessionColId", GetTCSessionId());
            map.put("StreamDurationColID", StreamDuration);
            map.put("ExamColId", ExamColId);
            map.put("strIsHonour", Honours);
            map.put("Semester", Semester);
            asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/CreateExam_getData", map, this);
            // Runs on the thread pool. TYPE always reflects the last request started, so only that
            // request's reply is read the intended way.
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Sends the XML built by GET_XML. No retry closure is stored; a TYPE_ADD retry goes back
     * through VerifyData, which rebuilds the XML from the current list.
     */
    private void SaveData(String ExamXml) {
        try {
            TYPE = TYPE_ADD;
            showProgress();
            HashMap<String, String> map = new HashMap<>();
            map.put("ExamXml", ExamXml);
            asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/CreateExam_Save", map, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Sends the edited values of one existing row. The date is passed through DayToMonth before
     * sending, the same way GET_XML treats dates.
     */
    private void UpdateData(String StrExamStreamColID, String strExamDate,
                            String strMaxMarks, String strPassMarks) {
        try {
            TYPE = TYPE_UPDATE;
            // Stored before the request so that a failed reply can re-send exactly these four
            // values from the retry button.
            retryUpdate = () -> UpdateData(StrExamStreamColID, strExamDate, strMaxMarks, strPassMarks);
            showProgress();
            HashMap<String, String> map = new HashMap<>();
            map.put("strExamStreamColID", StrExamStreamColID);
            map.put("strExamDate", DayToMonth(strExamDate));
            map.put("strMaxMarks", strMaxMarks);
            map.put("strPassMarks", strPassMarks);
            asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/CreateExam_Update", map, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * The row id is read from the list at call time, and the retry closure captures the index
     * rather than the id, so a retry reads whatever row is at that index then.
     */
    private void DeleteData(int position) {
        try {
            TYPE = TYPE_DELETE;
            retryDelete = () -> DeleteData(position);
            showProgress();
            HashMap<String, String> map = new HashMap<>();
            map.put("ExamStreamColID", tcSubjectSheetList.get(position).getExamStreamColID());
            asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/CreateExam_Delete", map, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    /**
     * Used for every fetch failure path (empty, non-array, unparsable or empty list). Its retry
     * maps to init().
     */
    private void DataNotFound(int responseType) {
        try {
            PickerDialog("Data not uploaded or available", responseType);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * A position of -1 updates only the given text view, as the update dialog does. Any other
     * position also stores the formatted date in that row's ExamDate1, which is what VerifyData
     * and GET_XML later read.
     */
    public void DateAlert(Context context, final TextView textView, final int position) {
        try {
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
                Tc_SheetUpdateActivity.this.year = view.getYear();
                Tc_SheetUpdateActivity.this.month = view.getMonth();
                Tc_SheetUpdateActivity.this.day = view.getDayOfMonth();
                // calendar is a shared field, so setting it also changes the default date of the
                // next picker that is built.
                calendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
                String str = simpleDateFormat.format(calendar.getTime());
                if (position == -1 && textView != null) {
                    textView.setText(str);
                } else {
                    tcSubjectSheetList.get(position).setExamDate1(str);
                    textView.setText(str);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // All three are set together on the first pick, so after that the picker opens on the
            // last chosen date instead of today.
            if (day != -1 && year != -1 && month != -1) {
                datePickerDialog.updateDate(year, month, day);
            }
            datePickerDialog.show();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Bottom-anchored, full-width dialog. Button 1 only dismisses. Button 2 dismisses and retries:
     * fetch re-runs init, add re-runs VerifyData, and update and delete run their stored closures.
     */
    private void PickerDialog(String Content, int responseType) {
        Dialog AlertDialog = new Dialog(this, R.style.DialogSlideAnim);
        AlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AlertDialog.setContentView(R.layout.dialog_error);
        Window window = AlertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textView = AlertDialog.findViewById(R.id.de_title);
        textView.setText(Content);
        AlertDialog.setCancelable(true);
        AlertDialog.findViewById(R.id.de_button_1).setOnClickListener(v -> AlertDialog.dismiss());
        AlertDialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
            AlertDialog.dismiss();
            if (responseType == TYPE_FETCH) {
                init();
            } else if (responseType == TYPE_ADD) {
                VerifyData();
            } else if (responseType == TYPE_UPDATE) {
                // retryUpdate is non-null here because a TYPE_UPDATE dialog is only opened from
                // result() after UpdateData has assigned it.
                retryUpdate.run();
            } else if (responseType == TYPE_DELETE) {
                retryDelete.run();
            }
        });
        AlertDialog.show();
    }

    /**
     * Acts only on a non-empty list. It builds a new adapter on each call, so after every refetch
     * the RecyclerView gets a fresh adapter bound to the same shared list.
     */
    @SuppressLint("WrongConstant")
    private void SetData() {
        try {
            if (tcSubjectSheetList != null && tcSubjectSheetList.size() > 0) {
                tc_am_title.setText(Html.fromHtml("Exam Stream Mapping"));
                tc_am_sub_title.setText(Html.fromHtml("<br>" + StreamName + ", " + ExamName + "<br>" + SubjectType));
                marksAdapter = new Tc_MarksAdapter();
                tc_am_lv_marks.setAdapter(marksAdapter);
                tc_am_lv_marks.setBackgroundColor(getResources().getColor(R.color.cBackground));
                tc_am_lv_marks.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                tc_am_lv_marks.setItemAnimator(new DefaultItemAnimator());
                tc_am_lv_marks.setNestedScrollingEnabled(false);
                tc_am_lv_marks.setHasFixedSize(false);
                // The add controls appear only if IsAddNew finds at least one row with a "0" mark
                // or an empty date.
                if (IsAddNew())
                    showView(tc_viewButton);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Collects the ticked rows, finds the first missing field among them and names it in an alert.
     * When nothing is missing, it opens the confirmation dialog that leads to SaveData.
     */
    private void VerifyData() {
        try {
            List<Integer> SelectedMarksList = NonSelected();
            if (SelectedMarksList != null && SelectedMarksList.size() > 0) {
                String data = IsSelectedOk(SelectedMarksList);
                // "-1" means every ticked row is complete. Otherwise the reply is "index:code";
                // for example "3:2" splits into row 3 with code 2, which asks for the Maximum
                // Marks of row 3's subject.
                if (data.equalsIgnoreCase("-1")) {
                    FinalVerify(SelectedMarksList);
                } else {
                    String[] splited = data.split(":");
                    if (splited[1].equalsIgnoreCase("1")) {
                        showAlert("Add Date for " + tcSubjectSheetList.get(Integer.parseInt(splited[0])).getSubjectName());
                    } else if (splited[1].equalsIgnoreCase("2")) {
                        showAlert("Add Maximum Marks for " + tcSubjectSheetList.get(Integer.parseInt(splited[0])).getSubjectName());
                    } else if (splited[1].equalsIgnoreCase("3")) {
                        showAlert("Add Passing Marks for " + tcSubjectSheetList.get(Integer.parseInt(splited[0])).getSubjectName());
                    }

                }
            } else {
                showAlert("Select checkbox, then add marks & date ");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Returns the indices of the rows whose isSelected is true, in list order. On an exception it
     * returns null, which VerifyData treats the same as no selection.
     */
    private List<Integer> NonSelected() {
        try {
            List<Integer> NonSelected = new ArrayList<>();
            for (int i = 0; i < tcSubjectSheetList.size(); i++) {
                if (tcSubjectSheetList.get(i).isSelected()) {
                    NonSelected.add(i);
                }
            }
            return NonSelected;
        } catch (Exception e) {
            showLog(TAG, e);
            return null;
        }
    }

    /**
     * True if any row has maximum or passing marks of "0" or an empty date; the server's "0"
     * counts as not yet filled. Returns false on an exception, which keeps the add controls
     * hidden.
     */
    private boolean IsAddNew() {
        try {
            boolean flag = false;
            for (int i = 0; i < tcSubjectSheetList.size(); i++) {
                if (tcSubjectSheetList.get(i).getMaxMarks().equalsIgnoreCase("0")
                        || tcSubjectSheetList.get(i).getPassingMarks().equalsIgnoreCase("0")
                        || tcSubjectSheetList.get(i).getExamDate1().equalsIgnoreCase("")) {
                    flag = true;
                }
            }
            return flag;
        } catch (Exception e) {
            showLog(TAG, e);
            return false;
        }
    }

    /**
     * Checks each index in order, and within a row checks date, then maximum, then passing, so the
     * first failing row and field win. Only empty strings fail here; a "0" typed by the user
     * passes this check.
     */
    private String IsSelectedOk(List<Integer> IntegerList) {
        try {
            for (int i = 0; i < IntegerList.size(); i++) {
                if (tcSubjectSheetList.get(IntegerList.get(i)).isSelected()) {
                    if (tcSubjectSheetList.get(IntegerList.get(i)).getExamDate1().equalsIgnoreCase("")) {
                        return String.valueOf(IntegerList.get(i)) + ":1";
                    } else if (tcSubjectSheetList.get(IntegerList.get(i)).getMaxMarks().equalsIgnoreCase("")) {
                        return String.valueOf(IntegerList.get(i)) + ":2";
                    } else if (tcSubjectSheetList.get(IntegerList.get(i)).getPassingMarks().equalsIgnoreCase("")) {
                        return String.valueOf(IntegerList.get(i)) + ":3";
                    }
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "-1";
    }

    /**
     * Shows each chosen row's subject, date and marks as a read-only list, since setItems has no
     * click listener. Yes builds the XML and saves; No only closes the dialog.
     */
    private void FinalVerify(List<Integer> IntegerList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update the following");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < IntegerList.size(); i++) {
            list.add(tcSubjectSheetList.get(IntegerList.get(i)).getSubjectName() + "\nDate : " + tcSubjectSheetList.get(IntegerList.get(i)).getExamDate1() + "\nMaximum : " + tcSubjectSheetList.get(IntegerList.get(i)).getMaxMarks() + "\nPassing : " + tcSubjectSheetList.get(IntegerList.get(i)).getPassingMarks() + "\n");
        }
        builder.setItems(list.toArray(new String[list.size()]), null);

        builder.setPositiveButton("Yes", (DialogInterface.OnClickListener) (dialog, which) -> {
            dialog.dismiss();
            // The XML is built before the connectivity check. When offline it is dropped, and the
            // TYPE_ADD retry rebuilds it through VerifyData.
            String XML = GET_XML(IntegerList);
            if (isConnectedToInternet()) {
                SaveData(XML);
            } else {
                PickerDialog("Connect to internet & try again", TYPE_ADD);
            }
        });
        builder.setNegativeButton("No", (DialogInterface.OnClickListener) (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Index 0 of the list opens the update dialog and index 1 opens the delete confirmation for
     * the same position.
     */
    private void OptionAlert(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        List<String> list = new ArrayList<>();
        list.add("Update");
        list.add("Delete");
        builder.setItems(list.toArray(new String[list.size()]), (dialog, which) -> {
            if (which == 0) {
                UpdateDialog(position);
            } else if (which == 1) {
                DeleteAlert(position);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Confirming calls DeleteData with the same list index that was shown in the message.
     */
    private void DeleteAlert(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete Entry");
        builder.setMessage("Delete entry for " + tcSubjectSheetList.get(position).getSubjectName());
        builder.setPositiveButton("Yes", (DialogInterface.OnClickListener) (dialog, which) -> {
            dialog.dismiss();
            DeleteData(position);
        });
        builder.setNegativeButton("No", (DialogInterface.OnClickListener) (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Writes one ActivityDetail element per chosen index inside a Root element; for two rows that
     * is Root with two ActivityDetail children, each carrying all ten attributes. startDocument is
     * never called, so no XML declaration is written. On an exception it returns an empty string.
     */
    private String GET_XML(List<Integer> IntegerList) {
        try {
            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter stringWriter = new StringWriter();
            xmlSerializer.setOutput(stringWriter);
            xmlSerializer.startTag("", "Root");
            for (int i = 0; i < IntegerList.size(); i++) {
                xmlSerializer.startTag("", "ActivityDetail");
                xmlSerializer.attribute("", "ExamColID", ExamColId);
                xmlSerializer.attribute("", "CourseSubjectColID", tcSubjectSheetList.get(IntegerList.get(i)).getCourseSubjectColID());
                // The date goes through DayToMonth, the same as in UpdateData.
                xmlSerializer.attribute("", "ExamDate", DayToMonth(tcSubjectSheetList.get(IntegerList.get(i)).getExamDate1()));
                // ExamDuration is always empty and UserID is always "0"; the other attributes come
                // from the row, the extras or the session.
                xmlSerializer.attribute("", "ExamDuration", "");
                xmlSerializer.attribute("", "MaxMarks", tcSubjectSheetList.get(IntegerList.get(i)).getMaxMarks());
                xmlSerializer.attribute("", "PassingMarks", tcSubjectSheetList.get(IntegerList.get(i)).getPassingMarks());
                xmlSerializer.attribute("", "UserID", "0");
                xmlSerializer.attribute("", "SessionColID", GetTCSessionId());
                xmlSerializer.attribute("", "ishonours", Honours);
                xmlSerializer.attribute("", "IsPractical", tcSubjectSheetList.get(IntegerList.get(i)).getIsPractical());
                xmlSerializer.endTag("", "ActivityDetail");
            }
            xmlSerializer.endTag("", "Root");
            // endDocument closes the open tags and flushes the serializer, so the StringWriter
            // holds the complete text.
            xmlSerializer.endDocument();
            return stringWriter.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * Reuses the row layout as a form, with its button and edit areas hidden. Marks stored as "0"
     * are shown blank. The date picker is opened with position -1, so picking a date changes only
     * the dialog's text and not the row in the list.
     */
    private void UpdateDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update?");
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.tc_exam_sheets_row, null, false);
        builder.setView(view);
        TextView ts_date, ts_SubjectName, ts_SubjectCode;
        EditText ts_mm, ts_pm;
        view.findViewById(R.id.ts_viewButton).setVisibility(View.GONE);
        view.findViewById(R.id.ts_viewEdit).setVisibility(View.GONE);
        ts_SubjectName = view.findViewById(R.id.ts_SubjectName);
        ts_SubjectCode = view.findViewById(R.id.ts_SubjectCode);
        ts_date = view.findViewById(R.id.ts_date);
        ts_mm = view.findViewById(R.id.ts_mm);
        ts_pm = view.findViewById(R.id.ts_pm);
        ts_SubjectName.setText(Html.fromHtml("<b>" + tcSubjectSheetList.get(position).getSubjectName()));
        ts_SubjectCode.setText(Html.fromHtml(tcSubjectSheetList.get(position).getSubjectCode()));
        ts_date.setText(Html.fromHtml("<b>" + tcSubjectSheetList.get(position).getExamDate1()));
        ts_mm.setText(Html.fromHtml("<b>" + tcSubjectSheetList.get(position).getMaxMarks()));
        ts_pm.setText(Html.fromHtml("<b>" + tcSubjectSheetList.get(position).getPassingMarks()));
        if (tcSubjectSheetList.get(position).getMaxMarks().equalsIgnoreCase("0")) {
            ts_mm.setText(Html.fromHtml(""));
        } else {
            ts_mm.setText(Html.fromHtml("<b>" + tcSubjectSheetList.get(position).getMaxMarks()));
        }
        if (tcSubjectSheetList.get(position).getPassingMarks().equalsIgnoreCase("0")) {
            ts_pm.setText(Html.fromHtml(""));
        } else {
            ts_pm.setText(Html.fromHtml("<b>" + tcSubjectSheetList.get(position).getPassingMarks()));
        }
        ts_date.setOnClickListener(v -> DateAlert(this, ts_date, -1));

        builder.setCancelable(true);
        // The positive listener is attached after show(), replacing the default one, so a failed
        // check shows an alert and keeps the dialog open.
        builder.setPositiveButton("Yes", null);
        builder.setNegativeButton("No", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog updateDialog = builder.show();
        // Checks in order that the date is non-empty, then that maximum marks are above zero, then
        // that passing marks are above zero; the first failure shows its alert.
        updateDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (ts_date.getText().toString().equalsIgnoreCase("")) {
                showAlert("Add Valid Exam Date");
            } else if (ts_mm.getText().toString().equalsIgnoreCase("") || Integer.valueOf(ts_mm.getText().toString()) <= 0) {
                showAlert("Add Valid Maximum Marks");
            } else if (ts_pm.getText().toString().equalsIgnoreCase("") || Integer.valueOf(ts_pm.getText().toString()) <= 0) {
                showAlert("Add Valid Passing Marks");
            } else {
                // The dialog is dismissed only after the update request has been started with the
                // dialog's values.
                UpdateData(tcSubjectSheetList.get(position).getExamStreamColID(), ts_date.getText().toString(), ts_mm.getText().toString(), ts_pm.getText().toString());
                updateDialog.dismiss();
            }
        });
    }

    /**
     * Reads the add reply: "3" gives true, while "0", "-1" or non-numeric text such as "abc" gives
     * false and leads to the "Sheet not created" dialog.
     */
    private boolean isPositiveNumber(String value) {
        try {
            return Integer.parseInt(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Edit enters edit mode, cancel drops all local edits by refetching, and save runs the same
     * validation path as the add retry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tc_btn_edit:
                hideKeyboard(tc_btn_edit);
                isEdit = true;
                // Re-binding every row makes the adapter read the new isEdit value and enable
                // fields on rows that are still empty.
                marksAdapter.notifyDataSetChanged();
                hideView(tc_btn_edit);
                showView(tc_btn_save);
                showView(tc_btn_cancel);
                break;
            case R.id.tc_btn_cancel:
                hideView(tc_viewButton);
                hideKeyboard(tc_btn_cancel);
                isEdit = false;
                // Cleared before init() because the fetch result appends with addAll; without this
                // the refetched rows would follow the old ones.
                tcSubjectSheetList.clear();
                marksAdapter.notifyDataSetChanged();
                init();
                showView(tc_btn_edit);
                hideView(tc_btn_save);
                hideView(tc_btn_cancel);
                break;
            case R.id.tc_btn_save:
                hideKeyboard(tc_btn_save);
                VerifyData();
                break;
            default:
                break;
        }
    }

    /**
     * The reply is read according to TYPE, the kind of the last request started. The fetch branch
     * fills the list, and the other branches reset the screen and refetch on success.
     */
    @Override
    public void result(String result) {
        if (TYPE == TYPE_FETCH) {
            tc_am_refresh.setRefreshing(false);
            tc_am_refresh.setEnabled(false);
            if (isValid(result)) {
                // Only a JSON array is parsed; any other text, including a server error message,
                // is treated as no data.
                if (result.startsWith("[")) {
                    List<Tc_Subject_Sheet> list;
                    try {
                        list = new Gson().fromJson(result, new TypeToken<List<Tc_Subject_Sheet>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound(TYPE_FETCH);
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        // Appends to the shared list, which every caller of init() has cleared
                        // beforehand.
                        tcSubjectSheetList.addAll(list);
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
            if (isValid(result)) {
                // An add succeeds only when the reply parses as an integer greater than zero.
                if (isPositiveNumber(result)) {
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    // The same reset as the cancel button: leave edit mode, empty the list,
                    // refetch, and restore the button state.
                    tcSubjectSheetList.clear();
                    marksAdapter.notifyDataSetChanged();
                    init();
                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);
                } else {
                    PickerDialog("Sheet not created", TYPE_ADD);
                }
            } else {
                PickerDialog("Sheet not created", TYPE_ADD);
            }
        } else if (TYPE == TYPE_UPDATE) {
            dismissProgress();
            if (isValid(result)) {
                // Update and delete count as successful only when the reply is exactly "2"; any
                // other reply opens a retry dialog.
                if (result.equalsIgnoreCase("2")) {
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    tcSubjectSheetList.clear();
                    marksAdapter.notifyDataSetChanged();
                    init();
                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);
                } else {
                    PickerDialog("Updated unsuccessfull", TYPE_UPDATE);
                }
            } else {
                PickerDialog("Updated unsuccessfull", TYPE_UPDATE);
            }
        } else if (TYPE == TYPE_DELETE) {
            dismissProgress();
            if (isValid(result)) {
                if (result.equalsIgnoreCase("2")) {
                    hideView(tc_viewButton);
                    hideKeyboard(tc_btn_cancel);
                    isEdit = false;
                    tcSubjectSheetList.clear();
                    marksAdapter.notifyDataSetChanged();
                    init();
                    showView(tc_btn_edit);
                    hideView(tc_btn_save);
                    hideView(tc_btn_cancel);
                } else {
                    PickerDialog("Delete unsuccessfull", TYPE_DELETE);
                }
            } else {
                PickerDialog("Delete unsuccessfull", TYPE_DELETE);
            }
        }
    }

    /**
     * Binds each list row to a row view. It reads isEdit to decide what is editable, and writes
     * user edits back into the shared list through the checkbox listener and the two text
     * watchers.
     */
    private class Tc_MarksAdapter extends RecyclerView.Adapter<Tc_MarksAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_exam_sheets_row, parent, false);
            return new MyViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // getAdapterPosition is used throughout, including inside listeners, so a callback
            // acts on the holder's current position rather than the position captured at bind
            // time.
            holder.ts_SubjectName.setText(Html.fromHtml("<b>" + tcSubjectSheetList.get(holder.getAdapterPosition()).getSubjectName()));
            holder.ts_SubjectCode.setText(Html.fromHtml(tcSubjectSheetList.get(holder.getAdapterPosition()).getSubjectCode()));
            holder.ts_date.setText(Html.fromHtml("<b>" + tcSubjectSheetList.get(holder.getAdapterPosition()).getExamDate1()));
            // A stored "0" is shown as an empty field, which is how a row that has not been filled
            // appears.
            if (tcSubjectSheetList.get(holder.getAdapterPosition()).getMaxMarks().equalsIgnoreCase("0")) {
                holder.ts_mm.setText(Html.fromHtml(""));
            } else {
                holder.ts_mm.setText(Html.fromHtml("<b>" + tcSubjectSheetList.get(holder.getAdapterPosition()).getMaxMarks()));
            }
            if (tcSubjectSheetList.get(holder.getAdapterPosition()).getPassingMarks().equalsIgnoreCase("0")) {
                holder.ts_pm.setText(Html.fromHtml(""));
            } else {
                holder.ts_pm.setText(Html.fromHtml("<b>" + tcSubjectSheetList.get(holder.getAdapterPosition()).getPassingMarks()));
            }
            if (tcSubjectSheetList.get(holder.getAdapterPosition()).isSelected()) {
                holder.ts_checkSelected.setChecked(true);
            } else {
                holder.ts_checkSelected.setChecked(false);
            }
            // The listener is set after setChecked. On a recycled holder the previous listener,
            // which also looks up the current position, only writes back the value just read.
            holder.ts_checkSelected.setOnCheckedChangeListener((buttonView, isChecked) -> tcSubjectSheetList.get(holder.getAdapterPosition()).setSelected(isChecked));

            // The update and delete buttons appear only for rows with a date and both marks above
            // zero.
            if (!holder.ts_date.getText().toString().equalsIgnoreCase("")
                    && !holder.ts_mm.getText().toString().equalsIgnoreCase("")
                    && Integer.valueOf(holder.ts_mm.getText().toString()) > 0
                    && !holder.ts_pm.getText().toString().equalsIgnoreCase("")
                    && Integer.valueOf(holder.ts_pm.getText().toString()) > 0) {
                showView(holder.ts_viewButton);
            } else {
                hideView(holder.ts_viewButton);
            }

            // Fields become editable only in edit mode and only on rows with no date and with both
            // marks empty or "0". Rows already filled stay read-only and change only through the
            // update dialog.
            if (isEdit && tcSubjectSheetList.get(holder.getAdapterPosition()).getExamDate1().equalsIgnoreCase("")
                    && (tcSubjectSheetList.get(holder.getAdapterPosition()).getMaxMarks().equalsIgnoreCase("")
                    || tcSubjectSheetList.get(holder.getAdapterPosition()).getMaxMarks().equalsIgnoreCase("0"))
                    && (tcSubjectSheetList.get(holder.getAdapterPosition()).getPassingMarks().equalsIgnoreCase("")
                    || tcSubjectSheetList.get(holder.getAdapterPosition()).getPassingMarks().equalsIgnoreCase("0"))) {
                showView(holder.ts_viewEdit);
                holder.ts_mm.setEnabled(true);
                holder.ts_mm.setEnabled(true);
                holder.ts_pm.setEnabled(true);

            } else {
                hideView(holder.ts_viewEdit);
                holder.ts_mm.setEnabled(false);
                holder.ts_mm.setEnabled(false);
                holder.ts_pm.setEnabled(false);
            }
            // The tap checks only isEdit, and the picker writes the chosen date into this row's
            // data as well as the view.
            holder.ts_date.setOnClickListener(v -> {
                if (isEdit)
                    DateAlert(Tc_SheetUpdateActivity.this, holder.ts_date, holder.getAdapterPosition());
            });

            // The previous watcher is removed before a new one is added, so a recycled holder
            // never has more than one watcher writing into the list.
            if (holder.mmWatcher != null) {
                holder.ts_mm.removeTextChangedListener(holder.mmWatcher);
            }
            holder.mmWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the raw typed text, an empty string included, in the row, where
                    // IsSelectedOk and GET_XML later read it.
                    tcSubjectSheetList.get(holder.getAdapterPosition()).setMaxMarks(holder.ts_mm.getText().toString());
                }
            };
            holder.ts_mm.addTextChangedListener(holder.mmWatcher);
            if (holder.pmWatcher != null) {
                holder.ts_pm.removeTextChangedListener(holder.pmWatcher);
            }
            holder.pmWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same as the maximum marks watcher, but for passing marks.
                    tcSubjectSheetList.get(holder.getAdapterPosition()).setPassingMarks(holder.ts_pm.getText().toString());
                }
            };
            holder.ts_pm.addTextChangedListener(holder.pmWatcher);

            // Repeats the completeness check used for showing the buttons before opening the
            // update dialog for this row.
            holder.ts_btn_update.setOnClickListener(v -> {
                if (!holder.ts_date.getText().toString().equalsIgnoreCase("")
                        && !holder.ts_mm.getText().toString().equalsIgnoreCase("")
                        && Integer.valueOf(holder.ts_mm.getText().toString()) > 0
                        && !holder.ts_pm.getText().toString().equalsIgnoreCase("")
                        && Integer.valueOf(holder.ts_pm.getText().toString()) > 0) {
                    UpdateDialog(holder.getAdapterPosition());
                }
            });
            // The same completeness check guards the delete confirmation.
            holder.ts_btn_delete.setOnClickListener(v -> {
                if (!holder.ts_date.getText().toString().equalsIgnoreCase("")
                        && !holder.ts_mm.getText().toString().equalsIgnoreCase("")
                        && Integer.valueOf(holder.ts_mm.getText().toString()) > 0
                        && !holder.ts_pm.getText().toString().equalsIgnoreCase("")
                        && Integer.valueOf(holder.ts_pm.getText().toString()) > 0) {
                    DeleteAlert(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows the shared list, so clearing it and notifying leaves the RecyclerView empty
            // until the refetch arrives.
            return tcSubjectSheetList.size();
        }

        /**
         * Holds the row's views and its current text watchers, which onBindViewHolder needs in
         * order to remove them on the next bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView ts_SubjectName, ts_SubjectCode, ts_date, ts_btn_update, ts_btn_delete;
            EditText ts_mm, ts_pm;
            CheckBox ts_checkSelected;
            LinearLayout ts_viewButton, ts_viewEdit;
            TextWatcher mmWatcher, pmWatcher;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ts_SubjectName = itemView.findViewById(R.id.ts_SubjectName);
                ts_SubjectCode = itemView.findViewById(R.id.ts_SubjectCode);
                ts_btn_update = itemView.findViewById(R.id.ts_btn_update);
                ts_btn_delete = itemView.findViewById(R.id.ts_btn_delete);
                ts_date = itemView.findViewById(R.id.ts_date);
                ts_mm = itemView.findViewById(R.id.ts_mm);
                ts_pm = itemView.findViewById(R.id.ts_pm);
                ts_viewButton = itemView.findViewById(R.id.ts_viewButton);
                ts_viewEdit = itemView.findViewById(R.id.ts_viewEdit);
                ts_checkSelected = itemView.findViewById(R.id.ts_checkSelected);
            }
        }
    }
}
