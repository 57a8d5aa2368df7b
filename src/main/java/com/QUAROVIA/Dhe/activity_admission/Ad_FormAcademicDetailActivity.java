/*
 * Collects an applicant's 10th, 12th, lower-exam and OCET academic details on one Android screen,
 * prefills them from saved records and posts them back as XML. On create, FetchExamRequired starts
 * a strictly sequential chain of requests: exam flags, lower exam, OCET, required subjects,
 * percentage rules, then saved 10th, 12th, lower and OCET rows. Each callback starts the next
 * step, and the chain ends in SetData, which fills the form. Picker fields load shared lists into
 * Stored once and reuse them. Saving runs VerifyRecord; performSave then chains up to four posts,
 * each starting only after the previous one succeeds, and finishes the activity.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.BoardAdapter;
import com.QUAROVIA.Dhe.adapter.BoardSubjectAdapter;
import com.QUAROVIA.Dhe.adapter.PassYearAdapter;
import com.QUAROVIA.Dhe.adapter.StateAdapter;
import com.QUAROVIA.Dhe.adapter.StreamExamAdapter;
import com.QUAROVIA.Dhe.model.Ad_Academic;
import com.QUAROVIA.Dhe.model.Ad_Board;
import com.QUAROVIA.Dhe.model.Ad_Board_Exam;
import com.QUAROVIA.Dhe.model.Ad_Exam_Required;
import com.QUAROVIA.Dhe.model.Ad_Final_OCET;
import com.QUAROVIA.Dhe.model.Ad_OCET;
import com.QUAROVIA.Dhe.model.Ad_Pass_Year;
import com.QUAROVIA.Dhe.model.Ad_Percentage;
import com.QUAROVIA.Dhe.model.Ad_Plus_Subject;
import com.QUAROVIA.Dhe.model.Ad_State;
import com.QUAROVIA.Dhe.model.Ad_Stream_Exam;
import com.QUAROVIA.Dhe.model.Ad_Sub_Offered;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

/**
 * Implements OnClickListener itself, so every tappable field and button is routed into onClick,
 * which branches on the view ID. Most of the work happens in AsyncRequest callbacks. Only the most
 * recently started request is kept in asyncRequest, and that is the request onDestroy cancels.
 */
public class Ad_FormAcademicDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = Ad_FormAcademicDetailActivity.class.getSimpleName();

    /**
     * Request kinds. Each request method stores one of these in TYPE before it starts, so TYPE
     * names the request that was started last. The values stay fixed for the activity's lifetime.
     */
    private final int TYPE_BOARDS = 1;
    private final int TYPE_YEARS = 2;
    private final int TYPE_PLUS_STREAM = 3;
    private final int TYPE_LOWER_EXAM = 4;
    private final int TYPE_EXAM_REQUIRED = 5;
    private final int TYPE_PLUS_SUBJECTS = 6;
    private final int TYPE_SAVE = 7;
    private final int TYPE_REQUIRED_SUB_12 = 8;
    private final int TYPE_OCET_EXAM = 9;
    private final int TYPE_SAVED_DATA = 10;
    private final int TYPE_SAVED_OCET = 11;
    private final int TYPE_REQUIRED_SUB_10 = 12;
    private final int TYPE_PERCENTAGE_DATA = 13;
    private final int TYPE_STATES = 14;

    /**
     * Choice lists for PrepareStringAlert. result2List serves the 12th result, the 12th computer
     * result and each added subject's result. result3List serves aad_txt_10_math_result,
     * result5List the lower-exam result and result6List the OCET result.
     */
    private final String[] result2List = {"Pass", "Fail", "Compartment",};
    private final String[] result1List = {"Pass", "Fail", "Compartment", "Not Appeared", "Result Awaited"};
    private final String[] result3List = {"Pass", "Fail", "Compartment", "Not Appeared",};
    private final String[] result5List = {"Pass", "Fail", "Compartment", "Result Awaited",};
    private final String[] result6List = {"Pass", "Fail", "Result Awaited",};
    private final String[] yesNoList = {"Yes", "No",};
    /**
     * Lower-board picker entries. Choosing index 0 stores that name directly. Choosing any other
     * index stores "Other" and shows a free-text board field, which XML_Lower and
     * saveAcademicDataLower then send instead of the picker text.
     */
    private final String[] LowerBoardList = {"Panjab University", "Other"};

    private TextView aad_txt_12_stream, aad_txt_12_result, aad_txt_10_state, aad_txt_12_state, aad_lbl_date_reeval,
            aad_txt_10_pass_year, aad_txt_10_board, aad_lbl_lower_other_board, aad_txt_lower_board, aad_txt_lower_state,
            aad_txt_12_pass_year, aad_txt_lower_marks_result, aad_lbl_lower_exam, aad_txt_12_board, aad_txt_lower_pass_year,
            aad_txt_ocet_result, aad_txt_lower_previous, aad_lbl_lower_comp_subject, aad_txt_reload, aad_txt_date_reeval,
            aad_lbl_12_other_stream, aad_lbl_12_computer, aad_btn_academic_save,
            aad_txt_12_computer, aad_txt_10_math_result, aad_lbl_10_math_result;
    private EditText aad_txt_10_institute, aad_txt_10_roll, aad_txt_10_total_marks, aad_txt_10_marks_obtained,
            aad_txt_12_institute, aad_txt_12_roll, aad_txt_lower_exam, aad_txt_lower_institute, aad_txt_lower_roll,
            aad_txt_lower_total_marks, aad_txt_lower_marks_obtained, aad_txt_12_other_stream, aad_txt_lower_other_board,
            aad_txt_lower_comp_subject, aad_txt_ocet_roll, aad_txt_ocet_marks;

    /**
     * The collapsible bodies aad_layout_10, _12, _lower and _ocet start hidden and are toggled
     * from onClick. The *_exam layouts are shown or hidden by server responses. Their visibility
     * decides what VerifyRecord checks, what the XML builders write and which save steps run.
     */
    private LinearLayout aad_layout_punjabi, aad_layout_10_exam, aad_layout_12_exam, aad_layout_12_subject, aad_linear_progress,
            aad_layout_ocet_exam, aad_layout_lower_exam, aad_layout_10, aad_layout_12, aad_layout_lower, aad_layout_ocet;
    private ImageView aad_img_12, aad_img_10, aad_img_lower, aad_img_ocet;
    private SwitchMaterial aad_switch_reeval, aad_switch_punjabi;
    private SwipeRefreshLayout aad_refresh;

    /**
     * Holds the 12th subjects entered or loaded. Each entry's marks must be integer strings,
     * because SetPlusSubjectData, Get12thMarks and GetPercentage parse them with Integer.valueOf.
     */
    private List<Ad_Plus_Subject> ad_plus_subjects_list;
    /**
     * Holds the required 12th subjects from GetTwelfthRequiredSubject. The list is cleared and
     * refilled only when a non-empty list arrives, and IsRequiredSubjectAdded, GetPercentage and
     * GetRequiredSubjectList read it.
     */
    private List<Ad_Sub_Offered> required12subList;
    private List<Ad_Final_OCET> ad_final_ocetList;
    /**
     * Holds the subject-count rules from GetPercentageData. Get12RequiredSubjectCount reads them;
     * while the list fails isValid the count stays at its default of 5.
     */
    private List<Ad_Percentage> ad_percentageList;
    /**
     * Holds the saved rows returned by the getSavedData* requests. Init creates only the 12th and
     * lower lists. The 10th list is assigned only when saved 10th rows arrive and parse.
     */
    private List<Ad_Academic> academicDataList10th, academicDataList12th, academicDataListLower;
    /**
     * Holds the first OCET exam entry from GetOCETExam. When it is present, getSavedDataLower
     * fetches saved OCET marks, and its test ID is sent as hdTestColID in the OCET save.
     */
    private Ad_OCET ad_ocet;

    private PassYearAdapter passYearAdapter;
    private BoardSubjectAdapter boardSubjectAdapter;
    /**
     * alertSalary is a single dialog reused by every list picker, so opening a picker replaces the
     * previous picker's content. alertSubject is built afresh for each add-subject dialog. It
     * stays open while a picker opens over it, because the picker uses the other dialog.
     */
    private AlertDialog alertSalary, alertSubject;
    private StreamExamAdapter streamExamAdapter;
    private BoardAdapter boardAdapter;
    private StateAdapter stateAdapter;
    /**
     * Only the latest request is kept here, so onDestroy can cancel only that one.
     */
    private AsyncRequest asyncRequest;

    /**
     * State of the re-evaluation date picker. year, month and day stay -1 until the first pick;
     * after that, DateAlert reopens on the picked date. format renders the chosen date as
     * day/month/four-digit year.
     */
    protected DatePickerDialog datePickerDialog = null;
    protected int year = -1, month = -1, day = -1;
    protected SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    protected Calendar calendarInt;

    /**
     * Selection indexes use three kinds of value. -1 means nothing is chosen, and VerifyRecord
     * rejects it. -2 means the value came from a saved record: it passes validation and makes the
     * XML builders use the Updated_* IDs. 0 or more is a position in the matching Stored list.
     * TYPE_IN_BOARDS, TYPE_IN_YEAR and TYPE_IN_STATE remember which field asked for a list while
     * that list loads.
     */
    private int TYPE = -1, DateStatus = 0, SELECTED_MATRIC_BOARD_ID = -1, SELECTED_PLUS_BOARD_ID = -1, SELECTED_PLUS_STREAM_ID = -1, TYPE_IN_BOARDS = -1, TYPE_IN_YEAR = -1,
            SELECTED_LOWER_EXAM_ID = -1, TYPE_IN_STATE = -1, SELECTED_MATRIC_YEAR_ID = -1, SELECTED_PLUS_YEAR_ID = -1, SELECTED_LOWER_YEAR_ID = -1, SELECTED_PLUS_SUBJECT_ID = -1;
    /**
     * TabId through AdmissionType come from intent extras in GetExtras. Updated_12_LowerExamId and
     * Updated_Lower_LowerExamId hold exam IDs read from saved rows. Each isSaveOrUpdate* holds
     * "Save" or "Update" and is sent as the btnSave parameter of the matching save request.
     */
    private String TabId = "", StreamName = "", StreamDurationColID = "", StuAppId = "", StudentColId = "", PoolId = "", AdmissionType = "",
            Updated_12_LowerExamId = "", Updated_Lower_LowerExamId = "", IsVerify, isSaveOrUpdate10th = "", isSaveOrUpdate12th = "",
            isSaveOrUpdateLower = "", isSaveOrUpdateOcet = "";
    /**
     * Snapshot of which sections are visible, taken by performSave so the whole save chain works
     * from one fixed set even if views change during it.
     */
    private boolean isSaving10 = false, isSaving12 = false, isSavingLower = false, isSavingOcet = false;

    /**
     * Cancels only the last started request. In the load and save chains each request starts from
     * the previous one's callback, so earlier requests in those chains have already returned by
     * then.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (isValid(asyncRequest)) {
                asyncRequest.cancel(true);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * The call order matters. GetIds must run before SetListener, Init and the loaders, because
     * they use the views. GetExtras must fill StreamDurationColID and the other IDs before
     * FetchExamRequired sends them. Init creates the lists that the chain's callbacks and SetData
     * later fill and read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_form_academic_detail);
            Toolbar toolbar = findViewById(R.id.aad_ac_toolbar);
            setSupportActionBar(toolbar);
            setTitle("Academic Details");
            showBackArrow();
            GetIds();
            SetListener();
            GetExtras();
            Init();
            FetchExamRequired();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Besides finding views, puts the screen into its loading state: progress bar shown, reload
     * link hidden and pull-to-refresh off. Each loader toggles these again later. calendarInt
     * starts at the current date and seeds DateAlert.
     */
    private void GetIds() {
        try {
            calendarInt = Calendar.getInstance();
            aad_linear_progress = findViewById(R.id.aad_linear_progress);
            aad_refresh = findViewById(R.id.aad_refresh);
            aad_txt_reload = findViewById(R.id.aad_txt_reload);
            aad_refresh.setRefreshing(false);
            aad_refresh.setEnabled(false);
            showView(aad_linear_progress);
            hideView(aad_txt_reload);

            aad_img_10 = findViewById(R.id.aad_img_10);
            aad_img_12 = findViewById(R.id.aad_img_12);
            aad_img_lower = findViewById(R.id.aad_img_lower);
            aad_img_ocet = findViewById(R.id.aad_img_ocet);
            aad_layout_10 = findViewById(R.id.aad_layout_10);
            aad_layout_12 = findViewById(R.id.aad_layout_12);
            aad_layout_lower = findViewById(R.id.aad_layout_lower);
            aad_layout_ocet = findViewById(R.id.aad_layout_ocet);

            aad_layout_10_exam = findViewById(R.id.aad_layout_10_exam);
            aad_txt_10_board = findViewById(R.id.aad_txt_10_board);
            aad_txt_10_state = findViewById(R.id.aad_txt_10_state);
            aad_layout_punjabi = findViewById(R.id.aad_layout_punjabi);
            aad_switch_punjabi = findViewById(R.id.aad_switch_punjabi);
            aad_txt_10_institute = findViewById(R.id.aad_txt_10_institute);
            aad_txt_10_roll = findViewById(R.id.aad_txt_10_roll);
            aad_txt_10_pass_year = findViewById(R.id.aad_txt_10_pass_year);
            aad_txt_10_total_marks = findViewById(R.id.aad_txt_10_total_marks);
            aad_txt_10_marks_obtained = findViewById(R.id.aad_txt_10_marks_obtained);
            aad_lbl_10_math_result = findViewById(R.id.aad_lbl_10_math_result);
            aad_txt_10_math_result = findViewById(R.id.aad_txt_10_math_result);

            aad_layout_12_exam = findViewById(R.id.aad_layout_12_exam);
            aad_layout_12_subject = findViewById(R.id.aad_layout_12_subject);
            aad_txt_12_stream = findViewById(R.id.aad_txt_12_stream);
            aad_lbl_12_other_stream = findViewById(R.id.aad_lbl_12_other_stream);
            aad_txt_12_board = findViewById(R.id.aad_txt_12_board);
            aad_txt_12_state = findViewById(R.id.aad_txt_12_state);
            aad_txt_12_result = findViewById(R.id.aad_txt_12_result);
            aad_lbl_12_computer = findViewById(R.id.aad_lbl_12_computer);
            aad_txt_12_computer = findViewById(R.id.aad_txt_12_computer);
            aad_txt_12_pass_year = findViewById(R.id.aad_txt_12_pass_year);
            aad_txt_12_other_stream = findViewById(R.id.aad_txt_12_other_stream);
            aad_txt_12_institute = findViewById(R.id.aad_txt_12_institute);
            aad_txt_12_roll = findViewById(R.id.aad_txt_12_roll);
            aad_switch_reeval = findViewById(R.id.aad_switch_reeval);
            aad_lbl_date_reeval = findViewById(R.id.aad_lbl_date_reeval);
            aad_txt_date_reeval = findViewById(R.id.aad_txt_date_reeval);

            aad_layout_lower_exam = findViewById(R.id.aad_layout_lower_exam);
            aad_txt_lower_previous = findViewById(R.id.aad_txt_lower_previous);
            aad_lbl_lower_exam = findViewById(R.id.aad_lbl_lower_exam);
            aad_txt_lower_board = findViewById(R.id.aad_txt_lower_board);
            aad_txt_lower_state = findViewById(R.id.aad_txt_lower_state);
            aad_txt_lower_marks_result = findViewById(R.id.aad_txt_lower_marks_result);
            aad_txt_lower_exam = findViewById(R.id.aad_txt_lower_exam);
            aad_txt_lower_institute = findViewById(R.id.aad_txt_lower_institute);
            aad_txt_lower_roll = findViewById(R.id.aad_txt_lower_roll);
            aad_txt_lower_pass_year = findViewById(R.id.aad_txt_lower_pass_year);
            aad_txt_lower_total_marks = findViewById(R.id.aad_txt_lower_total_marks);
            aad_txt_lower_marks_obtained = findViewById(R.id.aad_txt_lower_marks_obtained);
            aad_lbl_lower_other_board = findViewById(R.id.aad_lbl_lower_other_board);
            aad_txt_lower_other_board = findViewById(R.id.aad_txt_lower_other_board);
            aad_lbl_lower_comp_subject = findViewById(R.id.aad_lbl_lower_comp_subject);
            aad_txt_lower_comp_subject = findViewById(R.id.aad_txt_lower_comp_subject);

            aad_layout_ocet_exam = findViewById(R.id.aad_layout_ocet_exam);
            aad_txt_ocet_roll = findViewById(R.id.aad_txt_ocet_roll);
            aad_txt_ocet_marks = findViewById(R.id.aad_txt_ocet_marks);
            aad_txt_ocet_result = findViewById(R.id.aad_txt_ocet_result);
            aad_btn_academic_save = findViewById(R.id.aad_btn_academic_save);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetListener() {
        try {
            findViewById(R.id.aad_btn_10).setOnClickListener(this);
            findViewById(R.id.aad_btn_12).setOnClickListener(this);
            findViewById(R.id.aad_btn_lower).setOnClickListener(this);
            findViewById(R.id.aad_btn_ocet).setOnClickListener(this);
            findViewById(R.id.aad_btn_12_subject).setOnClickListener(this);
            aad_btn_academic_save.setOnClickListener(this);
            aad_txt_10_board.setOnClickListener(this);
            aad_txt_10_state.setOnClickListener(this);
            aad_txt_10_pass_year.setOnClickListener(this);
            aad_txt_10_math_result.setOnClickListener(this);
            aad_txt_12_stream.setOnClickListener(this);
            aad_txt_12_board.setOnClickListener(this);
            aad_txt_12_state.setOnClickListener(this);
            aad_txt_12_pass_year.setOnClickListener(this);
            aad_txt_12_result.setOnClickListener(this);
            aad_txt_lower_previous.setOnClickListener(this);
            aad_txt_lower_board.setOnClickListener(this);
            aad_txt_lower_state.setOnClickListener(this);
            aad_txt_lower_marks_result.setOnClickListener(this);
            aad_txt_lower_pass_year.setOnClickListener(this);
            aad_txt_ocet_result.setOnClickListener(this);
            aad_txt_12_computer.setOnClickListener(this);
            aad_txt_reload.setOnClickListener(this);
            aad_txt_date_reeval.setOnClickListener(this);

            // Turning re-evaluation off also clears the date. The switch text "Yes"/"No" set here
            // is what VerifyRecord reads to decide whether a date is required.
            aad_switch_reeval.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    aad_switch_reeval.setText("Yes");
                    showView(aad_lbl_date_reeval);
                    showView(aad_txt_date_reeval);
                } else {
                    aad_switch_reeval.setText("No");
                    hideView(aad_lbl_date_reeval);
                    hideView(aad_txt_date_reeval);
                    aad_txt_date_reeval.setText("");
                }
            });
            // A click listener, not a checked-change listener, so the setChecked calls in SetData
            // do not relabel the switch. SetData therefore sets the text itself.
            aad_switch_punjabi.setOnClickListener(view -> {
                if (aad_switch_punjabi.isChecked()) {
                    aad_switch_punjabi.setText("Yes");
                } else {
                    aad_switch_punjabi.setText("No");
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * DateStatus decides in onClick what the save button does. IsVerify decides in SetData whether
     * the save button is shown. SetData calls equalsIgnoreCase on IsVerify, so it relies on this
     * having run.
     */
    private void GetExtras() {
        try {
            StreamDurationColID = GetStringExtra("StreamDurationColID", getIntent());
            PoolId = GetStringExtra("PoolId", getIntent());
            StreamName = GetStringExtra("StreamName", getIntent());
            StuAppId = GetStringExtra("StuAppId", getIntent());
            StudentColId = GetStringExtra("StudentColId", getIntent());
            TabId = GetStringExtra("TabId", getIntent());
            IsVerify = GetStringExtra("IsVerify", getIntent());
            DateStatus = GetIntegerExtra("DateStatus", getIntent());
            AdmissionType = GetStringExtra("AdmissionType", getIntent());
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Hides every section body, the exam sections and the optional free-text fields, so only what
     * the server flags and the saved data turn on will appear. The lists are created here because
     * SetData, IsAlreadyAdded and SetPlusSubjectData iterate them.
     */
    private void Init() {
        try {
            hideView(aad_layout_10);
            hideView(aad_layout_12);
            hideView(aad_layout_lower);
            hideView(aad_layout_ocet);
            hideView(aad_layout_lower_exam);
            hideView(aad_layout_ocet_exam);
            hideView(aad_lbl_lower_exam);
            hideView(aad_txt_lower_exam);
            hideView(aad_lbl_12_other_stream);
            hideView(aad_txt_12_other_stream);

            ad_plus_subjects_list = new ArrayList<>();
            required12subList = new ArrayList<>();
            ad_final_ocetList = new ArrayList<>();
            academicDataList12th = new ArrayList<>();
            academicDataListLower = new ArrayList<>();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Last step of the load chain. It copies saved rows into the form, rebuilds the subject rows
     * and sets the save button's visibility. Every saved string is trimmed, so a null from any
     * getter it reads throws. The catch then skips the remaining setup, including hiding the
     * progress bar.
     */
    private void SetData() {
        try {
            // -2 marks selections that come from previously saved data
            if (isValid(academicDataList10th)) {
                SELECTED_MATRIC_BOARD_ID = -2;
                SELECTED_MATRIC_YEAR_ID = -2;
            }
            if (isValid(academicDataList12th)) {
                SELECTED_PLUS_BOARD_ID = -2;
                SELECTED_PLUS_STREAM_ID = -2;
                SELECTED_PLUS_YEAR_ID = -2;
            }
            if (isValid(academicDataListLower)) {
                SELECTED_LOWER_EXAM_ID = -2;
                SELECTED_LOWER_YEAR_ID = -2;
            }

            // The first 10th row fills the common fields. The switch starts from that row's
            // result, then any row with board subject ID 82 overrides it. A row with ID 57 fills
            // aad_txt_10_math_result.
            if (isValid(academicDataList10th)) {
                aad_txt_10_board.setText(academicDataList10th.get(0).getBoard().trim());
                aad_txt_10_institute.setText(academicDataList10th.get(0).getInstitute().trim());
                aad_txt_10_state.setText(academicDataList10th.get(0).getState().trim());
                aad_txt_10_roll.setText(academicDataList10th.get(0).getRollNo().trim());
                aad_txt_10_pass_year.setText(academicDataList10th.get(0).getYear().trim());
                aad_txt_10_total_marks.setText(academicDataList10th.get(0).getTotalMarks().trim());
                aad_txt_10_marks_obtained.setText(academicDataList10th.get(0).getMarksObtained().trim());
                // Checked only when the result reads "Pass", ignoring case; any other result
                // leaves it off and labelled "No".
                aad_switch_punjabi.setChecked(academicDataList10th.get(0).getResult().trim().equalsIgnoreCase("Pass"));
                aad_switch_punjabi.setText(academicDataList10th.get(0).getResult().trim().equalsIgnoreCase("Pass") ? "Yes" : "No");
                for (Ad_Academic dt : academicDataList10th) {
                    if (dt.getBoardSubjectID().equalsIgnoreCase("82")) {
                        aad_switch_punjabi.setChecked(dt.getResult().trim().equalsIgnoreCase("Pass"));
                        aad_switch_punjabi.setText(dt.getResult().trim().equalsIgnoreCase("Pass") ? "Yes" : "No");
                    }
                    if (dt.getBoardSubjectID().equalsIgnoreCase("57")) {
                        aad_txt_10_math_result.setText(dt.getResult().trim());
                    }
                }
            }

            // filterForStuappid runs first so every later read uses rows of a single application.
            // A28 is the exam ID for which a fixed stream label is shown and the saved exam name
            // goes into the free-text other-stream field.
            if (isValid(academicDataList12th)) {
                filterForStuappid();
                // Kept so that XML_12 and Get12RequiredSubjectCount can use the saved exam ID
                // while SELECTED_PLUS_STREAM_ID stays -2.
                Updated_12_LowerExamId = academicDataList12th.get(0).getLowerExamId().trim();
                if (Updated_12_LowerExamId.equalsIgnoreCase("A28")) {
                    showView(aad_lbl_12_other_stream);
                    showView(aad_txt_12_other_stream);
                    aad_txt_12_stream.setText("Any Other Exam Equivalent to +2");
                    aad_txt_12_other_stream.setText(academicDataList12th.get(0).getExamName().trim());
                } else {
                    hideView(aad_lbl_12_other_stream);
                    hideView(aad_txt_12_other_stream);
                    aad_txt_12_stream.setText(academicDataList12th.get(0).getExamName().trim());
                    aad_txt_12_other_stream.setText("");
                }
                aad_txt_12_board.setText(academicDataList12th.get(0).getBoard().trim());
                aad_txt_12_institute.setText(academicDataList12th.get(0).getInstitute().trim());
                aad_txt_12_state.setText(academicDataList12th.get(0).getState().trim());
                aad_txt_12_roll.setText(academicDataList12th.get(0).getRollNo().trim());
                aad_txt_12_pass_year.setText(academicDataList12th.get(0).getYear().trim());
                aad_txt_12_result.setText(academicDataList12th.get(0).getResult().trim());
                // A re-evaluation date counts as present unless it is blank or the placeholder
                // 01/01/1900. Either of those leaves the switch off, hides the date and clears it.
                if (!academicDataList12th.get(0).getDOREEVAL().trim().equalsIgnoreCase("") &&
                        !academicDataList12th.get(0).getDOREEVAL().trim().equalsIgnoreCase("01/01/1900")) {
                    aad_switch_reeval.setText("Yes");
                    aad_switch_reeval.setChecked(true);
                    showView(aad_lbl_date_reeval);
                    showView(aad_txt_date_reeval);
                    aad_txt_date_reeval.setText(academicDataList12th.get(0).getDOREEVAL().trim());
                } else {
                    aad_switch_reeval.setText("No");
                    aad_switch_reeval.setChecked(false);
                    hideView(aad_lbl_date_reeval);
                    hideView(aad_txt_date_reeval);
                    aad_txt_date_reeval.setText("");
                }
                // Every saved 12th row becomes one subject entry. The rows repeat exam-level
                // fields and differ in subject ID, name, marks and result. Example: three rows
                // give three entries and a total row in SetPlusSubjectData.
                for (int i = 0; i < academicDataList12th.size(); i++) {
                    Ad_Plus_Subject subjectData = new Ad_Plus_Subject();
                    subjectData.setSubjectId(academicDataList12th.get(i).getBoardSubjectID().trim());
                    subjectData.setSubjectName(academicDataList12th.get(i).getBoardSubjectName().trim());
                    subjectData.setSubjectTotalMarks(academicDataList12th.get(i).getTotalMaxMarks().trim());
                    subjectData.setSubjectObtainedMarks(academicDataList12th.get(i).getTotalObtainedMarks().trim());
                    subjectData.setSubjectResult(academicDataList12th.get(i).getResult().trim());
                    ad_plus_subjects_list.add(subjectData);
                }
            }

            // For lower exam IDs A5, A55, A99 and A122, the picker shows a fixed label and the
            // saved exam name goes into the free-text exam field. Otherwise the saved name is
            // shown on the picker itself.
            if (isValid(academicDataListLower)) {
                // Kept so that XML_Lower can reuse the saved exam ID while SELECTED_LOWER_EXAM_ID
                // stays -2.
                Updated_Lower_LowerExamId = academicDataListLower.get(0).getLowerExamId().trim();
                if (Updated_Lower_LowerExamId.equalsIgnoreCase("A5") || Updated_Lower_LowerExamId.equalsIgnoreCase("A55")
                        || Updated_Lower_LowerExamId.equalsIgnoreCase("A99") || Updated_Lower_LowerExamId.equalsIgnoreCase("A122")) {
                    showView(aad_lbl_lower_exam);
                    showView(aad_txt_lower_exam);
                    aad_txt_lower_previous.setText("Lower(Previous Examination)");
                    aad_txt_lower_exam.setText(academicDataListLower.get(0).getExamName().trim());
                } else {
                    hideView(aad_lbl_lower_exam);
                    hideView(aad_txt_lower_exam);
                    aad_txt_lower_previous.setText(academicDataListLower.get(0).getExamName().trim());
                    aad_txt_lower_exam.setText("");
                }
                // A board matching the first LowerBoardList entry is shown as is. Any other saved
                // board maps to "Other", with its name in the other-board field, the same state
                // PrepareLowerBoardAlert produces.
                if (academicDataListLower.get(0).getBoard().trim().equalsIgnoreCase("Panjab University")) {
                    aad_txt_lower_board.setText(academicDataListLower.get(0).getBoard().trim());
                    aad_txt_lower_other_board.setText("");
                    hideView(aad_lbl_lower_other_board);
                    hideView(aad_txt_lower_other_board);
                } else {
                    aad_txt_lower_board.setText("Other");
                    aad_txt_lower_other_board.setText(academicDataListLower.get(0).getBoard().trim());
                    showView(aad_lbl_lower_other_board);
                    showView(aad_txt_lower_other_board);
                }
                aad_txt_lower_institute.setText(academicDataListLower.get(0).getInstitute().trim());
                aad_txt_lower_state.setText(academicDataListLower.get(0).getState().trim());
                aad_txt_lower_roll.setText(academicDataListLower.get(0).getRollNo().trim());
                aad_txt_lower_pass_year.setText(academicDataListLower.get(0).getYear().trim());
                aad_txt_lower_total_marks.setText(academicDataListLower.get(0).getTotalMarks().trim());
                aad_txt_lower_marks_obtained.setText(academicDataListLower.get(0).getMarksObtained().trim());
                aad_txt_lower_marks_result.setText(academicDataListLower.get(0).getResult().trim());
                // The compartment subject field appears only when the saved result is compartment,
                // matching what PrepareStringAlert does when the user picks that result.
                if (academicDataListLower.get(0).getResult().trim().equalsIgnoreCase("compartment")) {
                    showView(aad_lbl_lower_comp_subject);
                    showView(aad_txt_lower_comp_subject);
                    aad_txt_lower_comp_subject.setText(academicDataListLower.get(0).getSubjectName());
                } else {
                    hideView(aad_lbl_lower_comp_subject);
                    hideView(aad_txt_lower_comp_subject);
                    aad_txt_lower_comp_subject.setText("");
                }
            }

            // Runs only when the 12th rows fail isValid but the 12th section is visible. It sets
            // Save mode and copies any rows still in academicDataList12th. Subjects are added
            // while at most four are listed, and IDs already present are skipped via
            // IsAlreadyAdded.
            if (!isValid(academicDataList12th) && aad_layout_12_exam.getVisibility() == View.VISIBLE) {
                isSaveOrUpdate12th = "Save";
                aad_btn_academic_save.setText("Save Academic Details");
                for (int i = 0; i < academicDataList12th.size(); i++) {
                    if (ad_plus_subjects_list.size() <= 4) {
                        if (!IsAlreadyAdded(academicDataList12th.get(i).getBoardSubjectID())) {
                            Updated_12_LowerExamId = academicDataList12th.get(i).getLowerExamId().trim();
                            if (Updated_12_LowerExamId.equalsIgnoreCase("A28")) {
                                showView(aad_lbl_12_other_stream);
                                showView(aad_txt_12_other_stream);
                                aad_txt_12_stream.setText("Any Other Exam Equivalent to +2");
                                aad_txt_12_other_stream.setText(academicDataList12th.get(i).getExamName().trim());
                            } else {
                                hideView(aad_lbl_12_other_stream);
                                hideView(aad_txt_12_other_stream);
                                aad_txt_12_stream.setText(academicDataList12th.get(i).getExamName().trim());
                                aad_txt_12_other_stream.setText("");
                            }
                            aad_txt_12_board.setText(academicDataList12th.get(i).getBoard().trim());
                            aad_txt_12_institute.setText(academicDataList12th.get(i).getInstitute().trim());
                            aad_txt_12_state.setText(academicDataList12th.get(i).getState().trim());
                            aad_txt_12_roll.setText(academicDataList12th.get(i).getRollNo().trim());
                            aad_txt_12_pass_year.setText(academicDataList12th.get(i).getYear().trim());
                            aad_txt_12_result.setText(academicDataList12th.get(i).getResult().trim());
                            Ad_Plus_Subject subjectData = new Ad_Plus_Subject();
                            subjectData.setSubjectId(academicDataList12th.get(i).getBoardSubjectID().trim());
                            subjectData.setSubjectName(academicDataList12th.get(i).getBoardSubjectName().trim());
                            subjectData.setSubjectTotalMarks(academicDataList12th.get(i).getTotalMaxMarks().trim());
                            subjectData.setSubjectObtainedMarks(academicDataList12th.get(i).getTotalObtainedMarks().trim());
                            subjectData.setSubjectResult(academicDataList12th.get(i).getResult().trim());
                            ad_plus_subjects_list.add(subjectData);
                        }
                    }
                }
            }

            // Runs when the lower rows fail isValid yet the list has rows and the section is
            // visible. It fills the form from the first row and resets SELECTED_LOWER_EXAM_ID to
            // -1, so the user must pick the exam again. It also switches to Save mode.
            if (!isValid(academicDataListLower) && aad_layout_lower_exam.getVisibility() == View.VISIBLE && academicDataListLower.size() > 0) {
                SELECTED_LOWER_EXAM_ID = -1;
                if (academicDataListLower.get(0).getBoard().trim().equalsIgnoreCase("Panjab University")) {
                    aad_txt_lower_board.setText(academicDataListLower.get(0).getBoard().trim());
                    aad_txt_lower_other_board.setText("");
                    hideView(aad_lbl_lower_other_board);
                    hideView(aad_txt_lower_other_board);
                } else {
                    aad_txt_lower_board.setText("Other");
                    aad_txt_lower_other_board.setText(academicDataListLower.get(0).getBoard().trim());
                    showView(aad_lbl_lower_other_board);
                    showView(aad_txt_lower_other_board);
                }
                aad_txt_lower_institute.setText(academicDataListLower.get(0).getInstitute().trim());
                aad_txt_lower_state.setText(academicDataListLower.get(0).getState().trim());
                aad_txt_lower_roll.setText(academicDataListLower.get(0).getRollNo().trim());
                aad_txt_lower_pass_year.setText(academicDataListLower.get(0).getYear().trim());
                aad_txt_lower_total_marks.setText(academicDataListLower.get(0).getTotalMarks().trim());
                aad_txt_lower_marks_obtained.setText(academicDataListLower.get(0).getMarksObtained().trim());
                aad_txt_lower_marks_result.setText(academicDataListLower.get(0).getResult().trim());
                if (academicDataListLower.get(0).getResult().trim().equalsIgnoreCase("compartment")) {
                    showView(aad_lbl_lower_comp_subject);
                    showView(aad_txt_lower_comp_subject);
                    aad_txt_lower_comp_subject.setText(academicDataListLower.get(0).getSubjectName());
                } else {
                    hideView(aad_lbl_lower_comp_subject);
                    hideView(aad_txt_lower_comp_subject);
                    aad_txt_lower_comp_subject.setText("");
                }
                isSaveOrUpdateLower = "Save";
                aad_btn_academic_save.setText("Save Academic Details");
            }

            // Prefills the OCET fields from the first saved OCET row fetched by FetchSavedOCET.
            if (isValid(ad_final_ocetList)) {
                aad_txt_ocet_roll.setText(ad_final_ocetList.get(0).getRollNo().trim());
                aad_txt_ocet_marks.setText(ad_final_ocetList.get(0).getTestMarks().trim());
                aad_txt_ocet_result.setText(ad_final_ocetList.get(0).getResult().trim());
            }
            // Draws the subject rows collected above, plus their total row.
            SetPlusSubjectData();

            // IsVerify of 2 or 4 hides the save button, and 0, 1 or 3 shows it. Any other value
            // leaves the button's current visibility unchanged.
            if (IsVerify.equalsIgnoreCase("2") || IsVerify.equalsIgnoreCase("4")) {
                hideView(aad_btn_academic_save);
            } else if (IsVerify.equalsIgnoreCase("0") || IsVerify.equalsIgnoreCase("1") || IsVerify.equalsIgnoreCase("3")) {
                showView(aad_btn_academic_save);
            }
            hideView(aad_linear_progress);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Narrows the 12th rows to one application. It keeps rows whose StuAppId equals this screen's
     * StuAppId; if none match, it keeps the rows sharing the first row's StuAppId. Example:
     * current StuAppId 5 with rows 7, 7 and 9 finds no match, so the two rows with 7 remain. Row 0
     * is read in that fallback, so the list must not be empty.
     */
    private void filterForStuappid() {
        ArrayList<Ad_Academic> tempList = new ArrayList<>();
        for (int i = 0; i < academicDataList12th.size(); i++) {
            if (academicDataList12th.get(i).getStuAppId().equalsIgnoreCase(StuAppId)) {
                tempList.add(academicDataList12th.get(i));
            }
        }
        if (tempList.isEmpty()) {
            String stuAppid = academicDataList12th.get(0).getStuAppId();
            for (int j = 0; j < academicDataList12th.size(); j++) {
                if (academicDataList12th.get(j).getStuAppId().equalsIgnoreCase(stuAppid)) {
                    tempList.add(academicDataList12th.get(j));
                }
            }
        }
        academicDataList12th = tempList;
    }

    /**
     * Shows mList in the shared picker dialog and writes the tapped entry into mTextView. With
     * isComparmentVisible true, picking "Compartment" shows an empty compartment-subject field and
     * any other pick hides and clears it. With false, the field is hidden only when the target is
     * the lower result view.
     */
    public void PrepareStringAlert(final Context context, String title, final String[] mList, final TextView mTextView, boolean isComparmentVisible) {
        try {
            if (alertSalary == null) {
                alertSalary = new AlertDialog.Builder(context).create();
            }

            LayoutInflater li = LayoutInflater.from(context);
            View CustomView = li.inflate(R.layout.choice, null);
            alertSalary.setView(CustomView);
            alertSalary.setTitle(title);
            alertSalary.setCancelable(true);
            // show() comes before findViewById, because the dialog's content holding lvChoice is
            // only built once the dialog is shown.
            alertSalary.show();

            ListView listView = alertSalary.findViewById(R.id.lvChoice);
            ArrayAdapter myAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, mList);
            listView.setAdapter(myAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (isComparmentVisible) {
                    if (mList[position].trim().equalsIgnoreCase("compartment")) {
                        showView(aad_lbl_lower_comp_subject);
                        showView(aad_txt_lower_comp_subject);
                        aad_txt_lower_comp_subject.setText("");
                    } else {
                        hideView(aad_lbl_lower_comp_subject);
                        hideView(aad_txt_lower_comp_subject);
                        aad_txt_lower_comp_subject.setText("");
                    }
                } else if (mTextView == aad_txt_lower_marks_result) {
                    hideView(aad_lbl_lower_comp_subject);
                    hideView(aad_txt_lower_comp_subject);
                    aad_txt_lower_comp_subject.setText("");
                }
                mTextView.setText(mList[position]);
                alertSalary.dismiss();
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Same shared dialog, but the choice decides the other-board field. Choosing any entry except
     * the first clears the other-board text, so switching board again discards a typed name.
     */
    public void PrepareLowerBoardAlert(final Context context, String title, final String[] mList) {
        try {
            if (alertSalary == null) {
                alertSalary = new AlertDialog.Builder(context).create();
            }
            LayoutInflater li = LayoutInflater.from(context);
            View CustomView = li.inflate(R.layout.choice, null);
            alertSalary.setView(CustomView);
            alertSalary.setTitle(title);
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView listView = alertSalary.findViewById(R.id.lvChoice);
            ArrayAdapter myAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, mList);
            listView.setAdapter(myAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                alertSalary.dismiss();
                if (position == 0) {
                    aad_txt_lower_board.setText(mList[position]);
                    aad_txt_lower_other_board.setText("");
                    hideView(aad_lbl_lower_other_board);
                    hideView(aad_txt_lower_other_board);
                } else {
                    showView(aad_lbl_lower_other_board);
                    showView(aad_txt_lower_other_board);
                    aad_txt_lower_board.setText("Other");
                    aad_txt_lower_other_board.setText("");
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Builds a new add-subject dialog on each call. The add button validates in order: subject
     * chosen, total entered, obtained entered, result chosen, obtained not above total, and
     * subject not already listed. Only then is the entry appended and the rows redrawn.
     */
    public void PrepareSubjectAlert(final Context context) {
        try {
            alertSubject = new AlertDialog.Builder(context).create();
            LayoutInflater li = LayoutInflater.from(context);
            View customView = li.inflate(R.layout.dialog_add_subject, null);
            alertSubject.setView(customView);
            alertSubject.setTitle("Add Subjects");
            alertSubject.setCancelable(true);
            alertSubject.show();

            final TextView aad_txt_subject = alertSubject.findViewById(R.id.das_txt_subject);
            final EditText aad_txt_marks = alertSubject.findViewById(R.id.das_txt_marks);
            final EditText aad_txt_o_marks = alertSubject.findViewById(R.id.das_txt_o_marks);
            final TextView aad_txt_o_result = alertSubject.findViewById(R.id.das_txt_o_result);
            final TextView aad_btn_add = alertSubject.findViewById(R.id.das_btn_add);

            aad_txt_o_result.setOnClickListener(view -> {
                hideKeyboard(aad_txt_marks);
                // Uses the shared picker dialog, so the add-subject dialog stays open underneath
                // while the result is chosen.
                PrepareStringAlert(this, "Select Result", result2List, aad_txt_o_result, false);
            });
            aad_txt_subject.setOnClickListener(view -> {
                hideKeyboard(aad_txt_marks);
                PrepareBoardSubject(this, aad_txt_subject);
            });
            aad_btn_add.setOnClickListener(view -> {
                hideKeyboard(aad_txt_marks);
                if (aad_txt_subject.getText().toString().equalsIgnoreCase("")) {
                    showToast("Select Subject");
                } else if (aad_txt_marks.getText().toString().equalsIgnoreCase("")) {
                    showToast("Enter Total Marks");
                } else if (aad_txt_o_marks.getText().toString().equalsIgnoreCase("")) {
                    showToast("Enter Obtained Marks");
                } else if (aad_txt_o_result.getText().toString().equalsIgnoreCase("")) {
                    showToast("Enter Result");
                } else if (Integer.valueOf(aad_txt_marks.getText().toString()) < Integer.valueOf(aad_txt_o_marks.getText().toString())) {
                    showToast("Total Marks should be more than Obtained Marks");
                } else if (IsAlreadyAdded(Stored.AD_PLUS_SUBJECT_LIST.get(SELECTED_PLUS_SUBJECT_ID).getBoardSubjectID())) {
                    showAlert(aad_txt_subject.getText().toString() + " is already added.");
                } else {
                    alertSubject.dismiss();
                    Ad_Plus_Subject subjectData = new Ad_Plus_Subject();
                    subjectData.setSubjectId(Stored.AD_PLUS_SUBJECT_LIST.get(SELECTED_PLUS_SUBJECT_ID).getBoardSubjectID());
                    subjectData.setSubjectName(aad_txt_subject.getText().toString());
                    subjectData.setSubjectTotalMarks(aad_txt_marks.getText().toString());
                    subjectData.setSubjectObtainedMarks(aad_txt_o_marks.getText().toString());
                    subjectData.setSubjectResult(aad_txt_o_result.getText().toString());
                    ad_plus_subjects_list.add(subjectData);
                    SetPlusSubjectData();
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Rebuilds the subject view from scratch on every call: one row per entry, then a final total
     * row. Each remove button triggers a full rebuild, so row indexes are renumbered after each
     * removal. Example: entries 80/100 and 70/100 show a total row of 150/200. An empty list only
     * clears the view, and no total row appears.
     */
    public void SetPlusSubjectData() {
        if (aad_layout_12_subject.getChildCount() > 0) {
            aad_layout_12_subject.removeAllViews();
        }
        if (ad_plus_subjects_list.size() > 0) {
            int allMaxMarks = 0, allObtainedMarks = 0;
            for (int i = 0; i < ad_plus_subjects_list.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.inflate_add_subjects, null);
                final TextView aad_txt_name = view.findViewById(R.id.ias_txt_name);
                final TextView aad_txt_result = view.findViewById(R.id.ias_txt_result);
                final TextView aad_txt_marks = view.findViewById(R.id.ias_txt_marks);
                final ImageView aad_img_remove = view.findViewById(R.id.ias_img_remove);

                aad_txt_name.setText(Html.fromHtml(ad_plus_subjects_list.get(i).getSubjectName()));
                aad_txt_result.setText(Html.fromHtml("Result : " + ad_plus_subjects_list.get(i).getSubjectResult()));
                aad_txt_marks.setText(Html.fromHtml(ad_plus_subjects_list.get(i).getSubjectObtainedMarks() + "/" + ad_plus_subjects_list.get(i).getSubjectTotalMarks()));
                // Captures the index at build time. It stays correct because every removal redraws
                // all rows with fresh indexes.
                int finalPosition = i;
                aad_img_remove.setOnClickListener(view1 -> {
                    ad_plus_subjects_list.remove(finalPosition);
                    SetPlusSubjectData();
                });
                allObtainedMarks = allObtainedMarks + Integer.valueOf(ad_plus_subjects_list.get(i).getSubjectObtainedMarks());
                allMaxMarks = allMaxMarks + Integer.valueOf(ad_plus_subjects_list.get(i).getSubjectTotalMarks());
                aad_layout_12_subject.addView(view);
            }
            // summary row with the totals
            View view = LayoutInflater.from(this).inflate(R.layout.inflate_add_subjects, null);
            final TextView aad_txt_name = view.findViewById(R.id.ias_txt_name);
            final TextView aad_txt_result = view.findViewById(R.id.ias_txt_result);
            final TextView aad_txt_marks = view.findViewById(R.id.ias_txt_marks);
            final ImageView aad_img_remove = view.findViewById(R.id.ias_img_remove);
            hideView(aad_txt_result);
            InvisibleView(aad_img_remove);
            aad_txt_name.setText(Html.fromHtml("Total"));
            aad_txt_marks.setText(Html.fromHtml(allObtainedMarks + "/" + allMaxMarks));
            aad_layout_12_subject.addView(view);
        }
    }

    /**
     * Matches the ID against listed subjects, ignoring case, and stops at the first hit. Returns
     * false when the list fails isValid.
     */
    public boolean IsAlreadyAdded(String boardSubjectID) {
        boolean isExists = false;
        if (isValid(ad_plus_subjects_list)) {
            for (int i = 0; i < ad_plus_subjects_list.size(); i++) {
                if (ad_plus_subjects_list.get(i).getSubjectId().equalsIgnoreCase(boardSubjectID)) {
                    isExists = true;
                    break;
                }
            }
        }
        return isExists;
    }

    /**
     * True when subject ID 26 is listed. VerifyRecord shows its "Add English" alert when this
     * returns false for the two named boards and no required list exists.
     */
    public boolean IsRequiredAdded() {
        boolean isExists = false;
        if (isValid(ad_plus_subjects_list)) {
            for (int i = 0; i < ad_plus_subjects_list.size(); i++) {
                if (ad_plus_subjects_list.get(i).getSubjectId().equalsIgnoreCase("26")) {
                    isExists = true;
                    break;
                }
            }
        }
        return isExists;
    }

    /**
     * True only when every required subject ID appears among the listed subjects. isExists is
     * reset for each required entry, and the loop stops at the first one missing. False when
     * either list is empty. Example: required 3 and 9 with listed 3, 5 and 9 gives true; listed 3
     * and 5 stops at 9 and gives false.
     */
    public boolean IsRequiredSubjectAdded() {
        boolean isExists = false;
        if (required12subList.size() > 0 && ad_plus_subjects_list.size() > 0) {
            for (int j = 0; j < required12subList.size(); j++) {
                isExists = false;
                for (int i = 0; i < ad_plus_subjects_list.size(); i++) {
                    if (required12subList.get(j).getSubjectColID().equalsIgnoreCase(ad_plus_subjects_list.get(i).getSubjectId())) {
                        isExists = true;
                    }
                }
                if (!isExists) {
                    break;
                }
            }
        }
        return isExists;
    }

    /**
     * Computes the "best" percentage sent by XML_12. It starts from listed subjects that are
     * required, adds ID 26 for the two named boards, then tops up with the highest-percentage
     * remaining subjects until Get12RequiredSubjectCount is reached. Example: required S1 at
     * 60/100, others at 90, 85, 80 and 70 out of 100, count 5: total 385/500, giving 77.00.
     * Returns "" on any failure.
     */
    private String GetPercentage() {
        String result = "";
        try {
            List<Ad_Plus_Subject> list = new ArrayList<>();
            if (isValid(required12subList) && isValid(ad_plus_subjects_list)) {
                for (int i = 0; i < required12subList.size(); i++) {
                    for (int k = 0; k < ad_plus_subjects_list.size(); k++) {
                        if (required12subList.get(i).getSubjectColID().equalsIgnoreCase(ad_plus_subjects_list.get(k).getSubjectId())) {
                            list.add(ad_plus_subjects_list.get(k));
                        }
                    }
                }
            }
            boolean ENGADDED = false;
            // For the two named boards, ID 26 joins the list if it is not already in it, and
            // ENGADDED records that it was found.
            if (aad_txt_12_board.getText().toString().trim().equalsIgnoreCase("CBSE") || aad_txt_12_board.getText().toString().trim().equalsIgnoreCase("ICSE")) {
                for (int k = 0; k < ad_plus_subjects_list.size(); k++) {
                    if (ad_plus_subjects_list.get(k).getSubjectId().equalsIgnoreCase("26")) {
                        if (!list.contains(ad_plus_subjects_list.get(k)))
                            list.add(ad_plus_subjects_list.get(k));
                        ENGADDED = true;
                    }
                }
            }
            // For stream durations A26 and A29 with the same boards, ID 26 is added again only
            // when the earlier block did not find it.
            if (StreamDurationColID.equalsIgnoreCase("A26") || StreamDurationColID.equalsIgnoreCase("A29")) {
                if (aad_txt_12_board.getText().toString().trim().equalsIgnoreCase("CBSE") || aad_txt_12_board.getText().toString().trim().equalsIgnoreCase("ICSE")) {
                    if (!ENGADDED) {
                        for (int k = 0; k < ad_plus_subjects_list.size(); k++) {
                            if (ad_plus_subjects_list.get(k).getSubjectId().equalsIgnoreCase("26")) {
                                list.add(ad_plus_subjects_list.get(k));
                            }
                        }
                    }
                }
            }
            // best subjects first, then fill up to the required subject count
            List<Ad_Plus_Subject> sortedList = new ArrayList<>(ad_plus_subjects_list);
            // The comparator takes o2 before o1, so the higher percentage sorts first. Percentages
            // are compared after CountPercent rounds them to two decimals, so 66.666 and 66.67
            // tie.
            Collections.sort(sortedList, (o1, o2) -> Float.valueOf(CountPercent(o2.getSubjectTotalMarks(), o2.getSubjectObtainedMarks())).compareTo(Float.valueOf(CountPercent(o1.getSubjectTotalMarks(), o1.getSubjectObtainedMarks()))));
            int k = 0;
            while (k < sortedList.size()) {
                // Each pass adds the next best subject not already in list, or skips it if
                // present. k advances either way. The loop ends when list reaches the required
                // count or the sorted subjects run out.
                if (list.size() != Get12RequiredSubjectCount()) {
                    boolean gotMatch = false;
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getSubjectId().equalsIgnoreCase(sortedList.get(k).getSubjectId())) {
                            gotMatch = true;
                            break;
                        }
                    }
                    if (!gotMatch) {
                        list.add(sortedList.get(k));
                    }
                    k = k + 1;
                } else {
                    break;
                }
            }
            // Totals are integer sums over the chosen subjects only. CountPercent then turns them
            // into the two-decimal percentage, for example 385 of 500 becomes "77.00".
            int totalMaxMarks = 0, totalObtMarks = 0;
            for (int i = 0; i < list.size(); i++) {
                totalMaxMarks = totalMaxMarks + Integer.valueOf(list.get(i).getSubjectTotalMarks());
                totalObtMarks = totalObtMarks + Integer.valueOf(list.get(i).getSubjectObtainedMarks());
            }
            result = CountPercent(String.valueOf(totalMaxMarks), String.valueOf(totalObtMarks));
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return result;
    }

    /**
     * Joins the required subject names with ", " for the alert text; names A and B give "A, B".
     * Returns "" if either the required list or the listed subjects are empty.
     */
    public String GetRequiredSubjectList() {
        StringBuilder result = new StringBuilder();
        if (required12subList.size() > 0 && ad_plus_subjects_list.size() > 0) {
            for (int i = 0; i < required12subList.size(); i++) {
                if (!result.toString().equalsIgnoreCase("")) {
                    result.append(", ");
                }
                result.append(required12subList.get(i).getSubjectName());
            }
        }
        return result.toString();
    }

    /**
     * Picker over Stored.AD_PLUS_SUBJECT_LIST. It stores the tapped position in
     * SELECTED_PLUS_SUBJECT_ID, which the add button in PrepareSubjectAlert reads to get the
     * subject ID.
     */
    public void PrepareBoardSubject(Context context, final TextView aad_txt_subject) {
        try {
            if (alertSalary == null) {
                alertSalary = new AlertDialog.Builder(context).create();
            }
            LayoutInflater li = LayoutInflater.from(context);
            View CustomView = li.inflate(R.layout.choice, null);
            alertSalary.setView(CustomView);
            alertSalary.setTitle("Select Subject");
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView listView = alertSalary.findViewById(R.id.lvChoice);
            boardSubjectAdapter = new BoardSubjectAdapter(this, Stored.AD_PLUS_SUBJECT_LIST);
            listView.setAdapter(boardSubjectAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                alertSalary.dismiss();
                SELECTED_PLUS_SUBJECT_ID = position;
                aad_txt_subject.setText(String.valueOf(Stored.AD_PLUS_SUBJECT_LIST.get(SELECTED_PLUS_SUBJECT_ID).getSubjectName()));
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * The TYPE parameter shadows the field. 11 targets the 10th board and 12 the 12th board; any
     * other value only closes the dialog. Storing the position replaces a -1 or -2 selection with
     * a real list index.
     */
    public void PrepareBoardAlert(Context context, final int TYPE) {
        try {
            if (alertSalary == null) {
                alertSalary = new AlertDialog.Builder(context).create();
            }
            LayoutInflater li = LayoutInflater.from(context);
            View CustomView = li.inflate(R.layout.choice, null);
            alertSalary.setView(CustomView);
            alertSalary.setTitle("Select Board");
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView listView = alertSalary.findViewById(R.id.lvChoice);
            boardAdapter = new BoardAdapter(this, Stored.AD_BOARD_LIST);
            listView.setAdapter(boardAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                alertSalary.dismiss();
                if (TYPE == 11) {
                    SELECTED_MATRIC_BOARD_ID = position;
                    aad_txt_10_board.setText(String.valueOf(Stored.AD_BOARD_LIST.get(SELECTED_MATRIC_BOARD_ID).getBoardName()));
                } else if (TYPE == 12) {
                    SELECTED_PLUS_BOARD_ID = position;
                    aad_txt_12_board.setText(String.valueOf(Stored.AD_BOARD_LIST.get(SELECTED_PLUS_BOARD_ID).getBoardName()));
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * 301 fills the 10th state, 302 the lower-exam state and 303 the 12th state. No selection
     * index is kept for states; VerifyRecord checks the text itself.
     */
    public void PrepareStateAlert(Context context, final int TYPE) {
        try {
            if (alertSalary == null) {
                alertSalary = new AlertDialog.Builder(context).create();
            }
            LayoutInflater li = LayoutInflater.from(context);
            View CustomView = li.inflate(R.layout.choice, null);
            alertSalary.setView(CustomView);
            alertSalary.setTitle("Select State");
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView listView = alertSalary.findViewById(R.id.lvChoice);
            stateAdapter = new StateAdapter(this, Stored.AD_STATE_LIST);
            listView.setAdapter(stateAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                alertSalary.dismiss();
                if (TYPE == 301) {
                    aad_txt_10_state.setText(String.valueOf(Stored.AD_STATE_LIST.get(position).getName()));
                } else if (TYPE == 302) {
                    aad_txt_lower_state.setText(String.valueOf(Stored.AD_STATE_LIST.get(position).getName()));
                } else if (TYPE == 303) {
                    aad_txt_12_state.setText(String.valueOf(Stored.AD_STATE_LIST.get(position).getName()));
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * 21, 22 and 23 fill the 10th, 12th and lower passing year and record the position. The text
     * shown is the entry's year ID.
     */
    public void PrepareYearAlert(Context context, final int TYPE) {
        try {
            if (alertSalary == null) {
                alertSalary = new AlertDialog.Builder(context).create();
            }
            LayoutInflater li = LayoutInflater.from(context);
            View CustomView = li.inflate(R.layout.choice, null);
            alertSalary.setView(CustomView);
            alertSalary.setTitle("Select Passing Year");
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView listView = alertSalary.findViewById(R.id.lvChoice);
            passYearAdapter = new PassYearAdapter(this, Stored.AD_PASS_YEAR_LIST);
            listView.setAdapter(passYearAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                alertSalary.dismiss();
                if (TYPE == 21) {
                    SELECTED_MATRIC_YEAR_ID = position;
                    aad_txt_10_pass_year.setText(String.valueOf(Stored.AD_PASS_YEAR_LIST.get(SELECTED_MATRIC_YEAR_ID).getYearId()));
                } else if (TYPE == 22) {
                    SELECTED_PLUS_YEAR_ID = position;
                    aad_txt_12_pass_year.setText(String.valueOf(Stored.AD_PASS_YEAR_LIST.get(SELECTED_PLUS_YEAR_ID).getYearId()));
                } else if (TYPE == 23) {
                    SELECTED_LOWER_YEAR_ID = position;
                    aad_txt_lower_pass_year.setText(String.valueOf(Stored.AD_PASS_YEAR_LIST.get(SELECTED_LOWER_YEAR_ID).getYearId()));
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Selecting a stream sets SELECTED_PLUS_STREAM_ID. From then on, XML_12 and
     * Get12RequiredSubjectCount use the picked entry instead of the saved exam ID. An entry with
     * ID A28 reveals the other-stream field, and any other entry hides it.
     */
    public void PreparePlusStreamAlert(Context context) {
        try {
            if (alertSalary == null) {
                alertSalary = new AlertDialog.Builder(context).create();
            }
            LayoutInflater li = LayoutInflater.from(context);
            View CustomView = li.inflate(R.layout.choice, null);
            alertSalary.setView(CustomView);
            alertSalary.setTitle("Select 10+2 Stream");
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView listView = alertSalary.findViewById(R.id.lvChoice);
            streamExamAdapter = new StreamExamAdapter(this, Stored.AD_PLUS_STREAM_LIST);
            listView.setAdapter(streamExamAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                alertSalary.dismiss();
                SELECTED_PLUS_STREAM_ID = position;
                aad_txt_12_stream.setText(String.valueOf(Stored.AD_PLUS_STREAM_LIST.get(SELECTED_PLUS_STREAM_ID).getLowerExamName()));
                if (Stored.AD_PLUS_STREAM_LIST.get(SELECTED_PLUS_STREAM_ID).getLowerExamColId().equalsIgnoreCase("A28")) {
                    showView(aad_lbl_12_other_stream);
                    showView(aad_txt_12_other_stream);
                } else {
                    hideView(aad_lbl_12_other_stream);
                    hideView(aad_txt_12_other_stream);
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Same pattern for the lower exam. The position goes to SELECTED_LOWER_EXAM_ID, and IDs A5,
     * A55, A99 and A122 reveal the free-text exam field that VerifyRecord then requires.
     */
    public void PrepareLowerExamAlert(Context context) {
        try {
            if (alertSalary == null) {
                alertSalary = new AlertDialog.Builder(context).create();
            }
            LayoutInflater li = LayoutInflater.from(context);
            View CustomView = li.inflate(R.layout.choice, null);
            alertSalary.setView(CustomView);
            alertSalary.setTitle("Previous Exam");
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView listView = alertSalary.findViewById(R.id.lvChoice);
            streamExamAdapter = new StreamExamAdapter(this, Stored.AD_LOWER_EXAM_LIST);
            listView.setAdapter(streamExamAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                alertSalary.dismiss();
                SELECTED_LOWER_EXAM_ID = position;
                aad_txt_lower_previous.setText(String.valueOf(Stored.AD_LOWER_EXAM_LIST.get(SELECTED_LOWER_EXAM_ID).getLowerExamName()));
                if (Stored.AD_LOWER_EXAM_LIST.get(SELECTED_LOWER_EXAM_ID).getLowerExamColId().equalsIgnoreCase("A5") || Stored.AD_LOWER_EXAM_LIST.get(SELECTED_LOWER_EXAM_ID).getLowerExamColId().equalsIgnoreCase("A55")
                        || Stored.AD_LOWER_EXAM_LIST.get(SELECTED_LOWER_EXAM_ID).getLowerExamColId().equalsIgnoreCase("A99") || Stored.AD_LOWER_EXAM_LIST.get(SELECTED_LOWER_EXAM_ID).getLowerExamColId().equalsIgnoreCase("A122")) {
                    showView(aad_lbl_lower_exam);
                    showView(aad_txt_lower_exam);
                } else {
                    hideView(aad_lbl_lower_exam);
                    hideView(aad_txt_lower_exam);
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Validates only the visible sections, in the order 10th, 12th, lower, OCET. It stops at the
     * first failure with an alert and, for most text fields, moves focus there. When every check
     * passes it calls performSave. Board, stream and exam are checked by selection index, so -2
     * from saved data passes like a real pick.
     */
    private void VerifyRecord() {
        try {
            if (aad_layout_10_exam.getVisibility() == View.VISIBLE) {
                if (SELECTED_MATRIC_BOARD_ID == -1) {
                    showAlert("Select Board of 10th Class");
                    return;
                } else if (aad_txt_10_institute.getText().toString().equals("")) {
                    showAlert("Enter Institute Name of 10th Class");
                    aad_txt_10_institute.requestFocus();
                    return;
                } else if (aad_txt_10_state.getText().toString().equals("")) {
                    showAlert("Select State of 10th Class");
                    aad_txt_10_state.requestFocus();
                    return;
                } else if (aad_txt_10_state.getText().toString().equalsIgnoreCase("chandigarh")
                        && !aad_txt_10_board.getText().toString().trim().equalsIgnoreCase("CBSE") && !aad_txt_10_board.getText().toString().trim().equalsIgnoreCase("ICSE")) {
                    showAlert("Only CBSE & ICSE Boards available for 10th Class in Chandigarh");
                    aad_txt_10_state.requestFocus();
                    return;
                } else if (aad_txt_10_roll.getText().toString().equals("")) {
                    showAlert("Enter Roll no of 10th Class");
                    aad_txt_10_roll.requestFocus();
                    return;
                } else if (aad_txt_10_pass_year.getText().equals("")) {
                    showAlert("Enter Passing Year of 10th Class");
                    aad_txt_10_pass_year.requestFocus();
                    return;
                } else if (aad_txt_10_total_marks.getText().toString().equals("")) {
                    showAlert("Enter Total Marks of 10th Class");
                    aad_txt_10_total_marks.requestFocus();
                    return;
                } else if (aad_txt_10_marks_obtained.getText().toString().equals("")) {
                    showAlert("Enter Obtained Marks of 10th Class");
                    aad_txt_10_marks_obtained.requestFocus();
                    return;
                } else if (Integer.parseInt(aad_txt_10_total_marks.getText().toString()) < Integer.parseInt(aad_txt_10_marks_obtained.getText().toString())) {
                    showAlert("Total Marks should be more than Obtained Marks of 10th Class");
                    return;
                }
                // Checked only when Get10thRequiredSubject showed this field for subject ID 57.
                // Any result other than exactly "Pass" blocks saving.
                if (aad_txt_10_math_result.getVisibility() == View.VISIBLE) {
                    if (aad_txt_10_math_result.getText().toString().equals("")) {
                        showAlert("Enter Result of Mathematics Subject of 10th Class");
                        aad_txt_10_math_result.requestFocus();
                        return;
                    } else if (!aad_txt_10_math_result.getText().toString().equals("Pass")) {
                        showAlert("Candidate should have passed Mathematics subject at Matric level. Sorry you cannot apply for BCA stream");
                        aad_txt_10_math_result.requestFocus();
                        return;
                    }
                }
            }

            if (aad_layout_12_exam.getVisibility() == View.VISIBLE) {
                if (SELECTED_PLUS_STREAM_ID == -1) {
                    showAlert("Select Stream of 12th Class");
                    return;
                } else if (aad_txt_12_other_stream.getVisibility() == View.VISIBLE && aad_txt_12_other_stream.getText().toString().equals("")) {
                    showAlert("Enter Stream Name");
                    return;
                } else if (SELECTED_PLUS_BOARD_ID == -1) {
                    showAlert("Select Board of 12th Class");
                    return;
                } else if (aad_txt_12_institute.getText().toString().equals("")) {
                    showAlert("Enter Institute Name of 12th Class");
                    aad_txt_12_institute.requestFocus();
                    return;
                } else if (aad_txt_12_state.getText().toString().equals("")) {
                    showAlert("Select State of 12th Class");
                    aad_txt_12_state.requestFocus();
                    return;
                } else if ((PoolId.equalsIgnoreCase("A2") || PoolId.equalsIgnoreCase("J2")) && !aad_txt_12_state.getText().toString().equalsIgnoreCase("chandigarh")) {
                    showAlert("Under UT Pool only Chandigarh can be selected as State of 12th Class");
                    aad_txt_12_state.requestFocus();
                    return;
                } else if ((PoolId.equalsIgnoreCase("A2") || PoolId.equalsIgnoreCase("J2")) && aad_txt_12_board.getText().toString().trim().equalsIgnoreCase("NIOS")) {
                    showAlert("NIOS Board is considered under General Pool only");
                    aad_txt_12_state.requestFocus();
                    return;
                } else if (aad_txt_12_state.getText().toString().equalsIgnoreCase("chandigarh")
                        && !aad_txt_12_board.getText().toString().trim().equalsIgnoreCase("CBSE") && !aad_txt_12_board.getText().toString().trim().equalsIgnoreCase("ICSE")) {
                    showAlert("Only CBSE & ICSE Boards are available for 12th Class in Chandigarh");
                    aad_txt_12_state.requestFocus();
                    return;
                } else if (aad_txt_12_roll.getText().toString().equals("")) {
                    showAlert("Enter Roll no of 12th Class");
                    aad_txt_12_roll.requestFocus();
                    return;
                } else if (aad_txt_12_pass_year.getText().equals("")) {
                    showAlert("Enter Passing Year of 12th Class");
                    aad_txt_12_pass_year.requestFocus();
                    return;
                } else if (aad_txt_12_result.getText().toString().equals("")) {
                    showAlert("Enter Result of 12th Class");
                    aad_txt_12_result.requestFocus();
                    return;
                } else if (aad_switch_reeval.getText().toString().equalsIgnoreCase("yes") && aad_txt_date_reeval.getText().length() <= 0) {
                    showAlert("Enter Re-evaluation Date");
                    aad_switch_reeval.requestFocus();
                    return;
                } else if (ad_plus_subjects_list.size() < Get12RequiredSubjectCount()) {
                    showAlert("Add Minimum " + Get12RequiredSubjectCount() + " Subject of 12th Class");
                    return;
                } else if (required12subList.size() == 0) {
                    if (aad_txt_12_board.getText().toString().trim().equalsIgnoreCase("CBSE") || aad_txt_12_board.getText().toString().trim().equalsIgnoreCase("ICSE")) {
                        if (!IsRequiredAdded()) {
                            showAlert("Add English as 12th class subject");
                            return;
                        }
                    }
                } else if (required12subList.size() > 0) {
                    if (aad_txt_12_board.getText().toString().trim().equalsIgnoreCase("CBSE") || aad_txt_12_board.getText().toString().trim().equalsIgnoreCase("ICSE")) {
                        if (!IsRequiredSubjectAdded()) {
                            showAlert("Add " + GetRequiredSubjectList() + " as 12th class subject");
                            return;
                        }
                    }
                }
            }

            if (aad_layout_lower_exam.getVisibility() == View.VISIBLE) {
                if (SELECTED_LOWER_EXAM_ID == -1) {
                    showAlert("Select Previous Exam");
                    return;
                } else if (aad_txt_lower_exam.getVisibility() == View.VISIBLE && aad_txt_lower_exam.getText().toString().equals("")) {
                    showAlert("Enter Lower Exam");
                    return;
                } else if (aad_txt_lower_board.getText().toString().equalsIgnoreCase("")) {
                    showAlert("Select Board of Lower Exam");
                    return;
                } else if (aad_txt_lower_board.getText().toString().equalsIgnoreCase("Other") && aad_txt_lower_other_board.getText().toString().equalsIgnoreCase("")) {
                    showAlert("Enter Other Board of Lower Exam");
                    return;
                } else if (aad_txt_lower_institute.getText().toString().equals("")) {
                    showAlert("Enter Institute Name of Lower Exam");
                    aad_txt_lower_institute.requestFocus();
                    return;
                } else if (aad_txt_lower_state.getText().equals("")) {
                    showAlert("Enter State of Lower Exam");
                    aad_txt_lower_state.requestFocus();
                    return;
                } else if (aad_txt_lower_roll.getText().toString().equals("")) {
                    showAlert("Enter Roll no of Lower Exam");
                    aad_txt_lower_roll.requestFocus();
                    return;
                } else if (aad_txt_lower_pass_year.getText().equals("")) {
                    showAlert("Enter Passing Year of Lower Exam");
                    aad_txt_lower_pass_year.requestFocus();
                    return;
                } else if (aad_txt_lower_total_marks.getText().toString().equals("")) {
                    showAlert("Enter Total Marks of Lower Exam");
                    aad_txt_lower_total_marks.requestFocus();
                    return;
                } else if (aad_txt_lower_marks_obtained.getText().toString().equals("")) {
                    showAlert("Enter Obtained Marks of Lower Exam");
                    aad_txt_lower_marks_obtained.requestFocus();
                    return;
                } else if (Integer.valueOf(aad_txt_lower_total_marks.getText().toString()) < Integer.valueOf(aad_txt_lower_marks_obtained.getText().toString())) {
                    showAlert("Total Marks should be more than Obtained Marks for Lower Exam");
                    return;
                } else if (aad_txt_lower_marks_result.getText().toString().equals("")) {
                    showAlert("Enter Result of Lower Exam");
                    aad_txt_lower_marks_result.requestFocus();
                    return;
                } else if (aad_txt_lower_comp_subject.getVisibility() == View.VISIBLE && aad_txt_lower_comp_subject.getText().toString().equals("")) {
                    showAlert("Enter compartment subject");
                    aad_txt_lower_comp_subject.requestFocus();
                    return;
                }
            }

            if (aad_layout_ocet_exam.getVisibility() == View.VISIBLE) {
                if (aad_txt_ocet_roll.getText().toString().equals("")) {
                    showAlert("Enter Roll no of OCET Exam");
                    aad_txt_ocet_roll.requestFocus();
                    return;
                } else if (aad_txt_ocet_marks.getText().toString().equals("")) {
                    showAlert("Enter Obtained Marks of OCET Exam");
                    aad_txt_ocet_marks.requestFocus();
                    return;
                } else if (Integer.valueOf(aad_txt_ocet_marks.getText().toString()) > 75) {
                    showAlert("OCET Marks should be less than 75");
                    aad_txt_ocet_marks.requestFocus();
                    return;
                } else if (aad_txt_ocet_result.getText().toString().equals("")) {
                    showAlert("Enter Result of OCET Exam");
                    aad_txt_ocet_result.requestFocus();
                    return;
                }
            }
            // Reached only when no check has returned early.
            performSave();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Starts at 5 and scans the rules for the current 12th board. The first rule whose stream name
     * matches StreamName, ignoring case and spaces, ends the scan. Its count applies when its 12th
     * stream equals the current stream ID or is "All". A board rule whose stream name is "All"
     * sets the count but the scan goes on. Example: rules (B, All, 6) then (B, matching, All, 4)
     * give 4; without the second rule, 6.
     */
    private int Get12RequiredSubjectCount() {
        int count = 5;
        try {
            if (isValid(ad_percentageList)) {
                for (int i = 0; i < ad_percentageList.size(); i++) {
                    if (ad_percentageList.get(i).getBoardName().equalsIgnoreCase(aad_txt_12_board.getText().toString().trim())) {
                        if (ad_percentageList.get(i).getStreamName().toLowerCase().trim().replaceAll(" ", "").equalsIgnoreCase(StreamName.toLowerCase().trim().replaceAll(" ", ""))) {
                            // A SELECTED_PLUS_STREAM_ID of 0 or more reads the picked stream from
                            // Stored. Both -1 and -2 fall back to Updated_12_LowerExamId.
                            if (ad_percentageList.get(i).getTwelethStream().equalsIgnoreCase(SELECTED_PLUS_STREAM_ID >= 0 ? Stored.AD_PLUS_STREAM_LIST.get(SELECTED_PLUS_STREAM_ID).getLowerExamColId() : Updated_12_LowerExamId))
                                count = Integer.parseInt(ad_percentageList.get(i).getSubjectCount());
                            else if (ad_percentageList.get(i).getTwelethStream().equalsIgnoreCase("All"))
                                count = Integer.parseInt(ad_percentageList.get(i).getSubjectCount());
                            // Returns as soon as the stream name matches, even if the 12th stream
                            // matched neither the ID nor "All". In that case the count found so
                            // far is returned.
                            return count;
                        }
                        if (ad_percentageList.get(i).getStreamName().trim().equalsIgnoreCase("All"))
                            count = Integer.parseInt(ad_percentageList.get(i).getSubjectCount());
                    }
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return count;
    }

    /**
     * One step of the load chain. A reply starting with "0" means nothing is saved, so Save mode
     * is set. A JSON array means Update mode and the rows are parsed; a parse failure keeps Update
     * mode without rows. Only a reply failing isValid stops the chain and shows the reload link.
     */
    private void getSavedData10th() {
        try {
            if (isConnectedToInternet()) {
                showView(aad_linear_progress);
                hideView(aad_txt_reload);
                aad_refresh.setRefreshing(true);
                aad_refresh.setEnabled(true);
                TYPE = TYPE_SAVED_DATA;
                HashMap<String, String> map = new HashMap<>();
                map.put("StudentColID", StudentColId);
                map.put("SessionColID", GetADSessionColID());
                // Saved rows are requested by student and by the session ID from
                // GetADSessionColID.
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/getStudentAcademic10th", map, result -> {
                    showLog("result", result);
                    hideLoaders();
                    if (isValid(result)) {
                        if (result.startsWith("0")) {
                            isSaveOrUpdate10th = "Save";
                            aad_btn_academic_save.setText("Save Academic Details");
                            hideView(aad_linear_progress);
                        } else if (result.startsWith("[")) {
                            isSaveOrUpdate10th = "Update";
                            aad_btn_academic_save.setText("Update Academic Details");
                            List<Ad_Academic> list = null;
                            try {
                                // TypeToken keeps the generic List<Ad_Academic> type, so Gson
                                // builds model objects rather than plain maps.
                                list = new Gson().fromJson(result, new TypeToken<List<Ad_Academic>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                            }
                            if (isValid(list)) {
                                academicDataList10th = list;
                            }
                        }
                        // Runs for both the "0" and the array case, so a student with nothing
                        // saved still reaches the 12th, lower and OCET steps.
                        getSavedData12th();
                    } else {
                        aad_refresh.setRefreshing(false);
                        aad_refresh.setEnabled(false);
                        showView(aad_txt_reload);
                        showAlert("Data not found. try again");
                    }
                });
                // Each chain step starts the next one from its callback, so the load requests
                // never overlap.
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aad_linear_progress);
                showView(aad_txt_reload);
                aad_refresh.setRefreshing(false);
                aad_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Same handling for the 12th rows; the chain then continues to getSavedDataLower.
     */
    private void getSavedData12th() {
        try {
            if (isConnectedToInternet()) {
                showView(aad_linear_progress);
                hideView(aad_txt_reload);
                aad_refresh.setRefreshing(true);
                aad_refresh.setEnabled(true);
                TYPE = TYPE_SAVED_DATA;
                HashMap<String, String> map = new HashMap<>();
                map.put("StudentColID", StudentColId);
                map.put("SessionColID", GetADSessionColID());
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/getStudentAcademic12th", map, result -> {
                    showLog("result", result);
                    hideLoaders();
                    if (isValid(result)) {
                        if (result.startsWith("0")) {
                            isSaveOrUpdate12th = "Save";
                            aad_btn_academic_save.setText("Save Academic Details");
                            hideView(aad_linear_progress);
                        } else if (result.startsWith("[")) {
                            isSaveOrUpdate12th = "Update";
                            aad_btn_academic_save.setText("Update Academic Details");
                            List<Ad_Academic> mList = null;
                            try {
                                mList = new Gson().fromJson(result, new TypeToken<List<Ad_Academic>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                            }
                            if (isValid(mList)) {
                                academicDataList12th = mList;
                            }
                        }
                        getSavedDataLower();
                    } else {
                        aad_refresh.setRefreshing(false);
                        aad_refresh.setEnabled(false);
                        showView(aad_txt_reload);
                        showAlert("Data not found. try again");
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aad_linear_progress);
                showView(aad_txt_reload);
                aad_refresh.setRefreshing(false);
                aad_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Same handling for the lower-exam rows. The chain then ends in SetData, passing through
     * FetchSavedOCET first only when GetOCETExam found an OCET exam.
     */
    private void getSavedDataLower() {
        try {
            if (isConnectedToInternet()) {
                showView(aad_linear_progress);
                hideView(aad_txt_reload);
                aad_refresh.setRefreshing(true);
                aad_refresh.setEnabled(true);
                TYPE = TYPE_SAVED_DATA;
                HashMap<String, String> map = new HashMap<>();
                map.put("StudentColID", StudentColId);
                map.put("SessionColID", GetADSessionColID());
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/getStudentAcademicLower", map, result -> {
                    showLog("result", result);
                    hideLoaders();
                    if (isValid(result)) {
                        if (result.startsWith("0")) {
                            isSaveOrUpdateLower = "Save";
                            aad_btn_academic_save.setText("Save Academic Details");
                            hideView(aad_linear_progress);
                        } else if (result.startsWith("[")) {
                            isSaveOrUpdateLower = "Update";
                            aad_btn_academic_save.setText("Update Academic Details");
                            List<Ad_Academic> mList = null;
                            try {
                                mList = new Gson().fromJson(result, new TypeToken<List<Ad_Academic>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                            }
                            if (isValid(mList)) {
                                academicDataListLower = mList;
                            }
                        }
                        // ad_ocet is set only when GetOCETExam received an exam, so saved OCET
                        // marks are fetched only in that case.
                        if (isValid(ad_ocet)) {
                            FetchSavedOCET();
                        } else {
                            SetData();
                        }
                    } else {
                        aad_refresh.setRefreshing(false);
                        aad_refresh.setEnabled(false);
                        showView(aad_txt_reload);
                        showAlert("Data not found. try again");
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aad_linear_progress);
                showView(aad_txt_reload);
                aad_refresh.setRefreshing(false);
                aad_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Loads the subject-count rules with no parameters. A non-array reply or a parse failure stops
     * the chain and shows the reload link. Only a valid array continues to getSavedData10th.
     */
    private void GetPercentageData() {
        try {
            if (isConnectedToInternet()) {
                showView(aad_linear_progress);
                hideView(aad_txt_reload);
                aad_refresh.setRefreshing(true);
                aad_refresh.setEnabled(true);
                TYPE = TYPE_PERCENTAGE_DATA;
                HashMap<String, String> map = new HashMap<>();
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/AcademicDetailSave.asmx/PercentageCriteria", map, result -> {
                    hideLoaders();
                    if (isValid(result) && result.startsWith("[")) {
                        List<Ad_Percentage> mList;
                        try {
                            mList = new Gson().fromJson(result, new TypeToken<List<Ad_Percentage>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                            aad_refresh.setRefreshing(false);
                            aad_refresh.setEnabled(false);
                            showView(aad_txt_reload);
                            showAlert("Data not found. try again");
                            return;
                        }
                        if (isValid(mList)) {
                            ad_percentageList = mList;
                        }
                        getSavedData10th();
                    } else {
                        aad_refresh.setRefreshing(false);
                        aad_refresh.setEnabled(false);
                        showView(aad_txt_reload);
                        showAlert("Data not found. try again");
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aad_linear_progress);
                showView(aad_txt_reload);
                aad_refresh.setRefreshing(false);
                aad_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * An array reply means Update mode with the parsed rows. Anything else, or a parse failure,
     * means Save mode. The chain then finishes with SetData, unless the reply fails isValid.
     */
    private void FetchSavedOCET() {
        try {
            if (isConnectedToInternet()) {
                showView(aad_linear_progress);
                hideView(aad_txt_reload);
                aad_refresh.setRefreshing(true);
                aad_refresh.setEnabled(true);
                TYPE = TYPE_SAVED_OCET;
                HashMap<String, String> map = new HashMap<>();
                map.put("StudentColID", StudentColId);
                map.put("SessionColID", GetADSessionColID());
                map.put("StreamDurationColID", StreamDurationColID);
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/AcademicDetailSave.asmx/getOCETMarks", map, result -> {
                    hideLoaders();
                    if (isValid(result)) {
                        if (result.startsWith("[")) {
                            isSaveOrUpdateOcet = "Update";
                            List<Ad_Final_OCET> mList = null;
                            try {
                                mList = new Gson().fromJson(result, new TypeToken<List<Ad_Final_OCET>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                                isSaveOrUpdateOcet = "Save";
                            }
                            if (isValid(mList) && mList.size() > 0) {
                                ad_final_ocetList = mList;
                            }
                        } else {
                            isSaveOrUpdateOcet = "Save";
                        }
                        SetData();
                    } else {
                        aad_refresh.setRefreshing(false);
                        aad_refresh.setEnabled(false);
                        showView(aad_txt_reload);
                        showAlert("Data not found. try again");
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aad_linear_progress);
                showView(aad_txt_reload);
                aad_refresh.setRefreshing(false);
                aad_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * On-demand load for a board picker. The target field (11 or 12) is parked in TYPE_IN_BOARDS,
     * so the callback opens the picker for the right field. The list is cached in Stored, so later
     * taps open the picker directly. onClick checks connectivity before calling this.
     */
    private void GetBoards(int TYPE) {
        try {
            showProgress();
            this.TYPE = TYPE_BOARDS;
            this.TYPE_IN_BOARDS = TYPE;
            HashMap<String, String> map = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/GetMobileBoards", map, result -> {
                hideLoaders();
                if (isValid(result)) {
                    if (result.startsWith("[")) {
                        List<Ad_Board> list;
                        try {
                            list = new Gson().fromJson(result, new TypeToken<List<Ad_Board>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                            showAlert("Data not found. try again");
                            return;
                        }
                        if (isValid(list) && !list.isEmpty()) {
                            Stored.AD_BOARD_LIST = list;
                            PrepareBoardAlert(this, TYPE_IN_BOARDS);
                        } else {
                            showAlert("Data not found. try again");
                        }
                    } else {
                        showAlert("Data not found. try again");
                    }
                } else {
                    showAlert("Data not found. try again");
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Same on-demand pattern for states, keeping the 301, 302 or 303 target in TYPE_IN_STATE until
     * the list arrives.
     */
    private void GetStates(int TYPE) {
        try {
            showProgress();
            this.TYPE = TYPE_STATES;
            this.TYPE_IN_STATE = TYPE;
            HashMap<String, String> map = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/getState", map, result -> {
                hideLoaders();
                if (isValid(result)) {
                    if (result.startsWith("[")) {
                        List<Ad_State> list;
                        try {
                            list = new Gson().fromJson(result, new TypeToken<List<Ad_State>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                            showAlert("Data not found. try again");
                            return;
                        }
                        if (isValid(list) && list.size() > 0) {
                            Stored.AD_STATE_LIST = list;
                            PrepareStateAlert(this, TYPE_IN_STATE);
                        } else {
                            showAlert("Data not found. try again");
                        }
                    } else {
                        showAlert("Data not found. try again");
                    }
                } else {
                    showAlert("Data not found. try again");
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Same pattern for passing years, keeping the 21, 22 or 23 target in TYPE_IN_YEAR.
     */
    private void GetPassingYear(int TYPE) {
        try {
            showProgress();
            this.TYPE = TYPE_YEARS;
            this.TYPE_IN_YEAR = TYPE;
            HashMap<String, String> map = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/GetPassingYear", map, result -> {
                hideLoaders();
                if (isValid(result)) {
                    if (result.startsWith("[")) {
                        List<Ad_Pass_Year> list;
                        try {
                            list = new Gson().fromJson(result, new TypeToken<List<Ad_Pass_Year>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                            showAlert("Data not found. try again");
                            return;
                        }
                        if (isValid(list) && !list.isEmpty()) {
                            Stored.AD_PASS_YEAR_LIST = list;
                            PrepareYearAlert(this, TYPE_IN_YEAR);
                        } else {
                            showAlert("Data not found. try again");
                        }
                    } else {
                        showAlert("Data not found. try again");
                    }
                } else {
                    showAlert("Data not found. try again");
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Loads the 12th streams for the current stream duration, caches them in Stored and opens the
     * stream picker.
     */
    private void GetPlusStream() {
        try {
            showProgress();
            this.TYPE = TYPE_PLUS_STREAM;
            HashMap<String, String> map = new HashMap<>();
            map.put("streamdurationcolid", StreamDurationColID);
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/mGet12thStreams", map, result -> {
                hideLoaders();
                if (isValid(result)) {
                    if (result.startsWith("[")) {
                        List<Ad_Stream_Exam> list;
                        try {
                            list = new Gson().fromJson(result, new TypeToken<List<Ad_Stream_Exam>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                            showAlert("Data not found. try again");
                            return;
                        }
                        if (isValid(list) && !list.isEmpty()) {
                            Stored.AD_PLUS_STREAM_LIST = list;
                            PreparePlusStreamAlert(this);
                        } else {
                            showAlert("Data not found. try again");
                        }
                    } else {
                        showAlert("Data not found. try again");
                    }
                } else {
                    showAlert("Data not found. try again");
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * With twelethclass "1", asks for the required 12th subjects. A non-empty array replaces
     * required12subList; "0", other text or a parse failure leave it unchanged. The chain
     * continues to Get10thRequiredSubject.
     */
    private void GetTwelfthRequiredSubject() {
        try {
            if (isConnectedToInternet()) {
                showView(aad_linear_progress);
                hideView(aad_txt_reload);
                aad_refresh.setRefreshing(true);
                aad_refresh.setEnabled(true);
                TYPE = TYPE_REQUIRED_SUB_12;
                HashMap<String, String> map = new HashMap<>();
                map.put("streamdurationcolid", StreamDurationColID);
                map.put("sessioncolid", GetADSessionColID());
                map.put("twelethclass", "1");
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/mFillrptSubRequired", map, result -> {
                    hideLoaders();
                    if (isValid(result)) {
                        if (result.startsWith("[")) {
                            List<Ad_Sub_Offered> list = null;
                            try {
                                list = new Gson().fromJson(result, new TypeToken<List<Ad_Sub_Offered>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                            }
                            if (isValid(list) && !list.isEmpty()) {
                                // clear then addAll keeps the same list object that the validation
                                // and percentage code read.
                                required12subList.clear();
                                required12subList.addAll(list);
                            }
                        } else if (result.equalsIgnoreCase("0")) {
                        }
                        Get10thRequiredSubject();
                    } else {
                        aad_refresh.setRefreshing(false);
                        aad_refresh.setEnabled(false);
                        showView(aad_txt_reload);
                        showAlert("Data not found. try again");
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aad_linear_progress);
                showView(aad_txt_reload);
                aad_refresh.setRefreshing(false);
                aad_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Same service with twelethclass "0". It first hides the views tied to subject IDs 82 and 57,
     * then shows them again only if those IDs appear in the reply. Their visibility therefore
     * always reflects this reply, and later decides what VerifyRecord checks and what
     * XML_SUBJECT_10 writes.
     */
    private void Get10thRequiredSubject() {
        try {
            if (isConnectedToInternet()) {
                showView(aad_linear_progress);
                hideView(aad_txt_reload);
                aad_refresh.setRefreshing(true);
                aad_refresh.setEnabled(true);
                TYPE = TYPE_REQUIRED_SUB_10;
                HashMap<String, String> map = new HashMap<>();
                map.put("streamdurationcolid", StreamDurationColID);
                map.put("sessioncolid", GetADSessionColID());
                map.put("twelethclass", "0");
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/mFillrptSubRequired", map, result -> {
                    hideLoaders();
                    if (isValid(result)) {
                        hideView(aad_layout_punjabi);
                        hideView(aad_switch_punjabi);
                        hideView(aad_txt_10_math_result);
                        hideView(aad_lbl_10_math_result);
                        if (result.startsWith("[")) {
                            List<Ad_Sub_Offered> list = null;
                            try {
                                list = new Gson().fromJson(result, new TypeToken<List<Ad_Sub_Offered>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                            }
                            if (isValid(list)) {
                                for (Ad_Sub_Offered dt : list) {
                                    if (dt.getSubjectColID().equalsIgnoreCase("82")) {
                                        showView(aad_layout_punjabi);
                                        showView(aad_switch_punjabi);
                                    }
                                    if (dt.getSubjectColID().equalsIgnoreCase("57")) {
                                        showView(aad_txt_10_math_result);
                                        showView(aad_lbl_10_math_result);
                                    }
                                }
                            }
                        } else if (result.equalsIgnoreCase("0")) {
                        }
                        GetPercentageData();
                    } else {
                        aad_refresh.setRefreshing(false);
                        aad_refresh.setEnabled(false);
                        showView(aad_txt_reload);
                        showAlert("Data not found. try again");
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aad_linear_progress);
                showView(aad_txt_reload);
                aad_refresh.setRefreshing(false);
                aad_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Shows the lower-exam section only when a non-empty exam list arrives, and caches that list
     * in Stored. Any reply passing isValid, even one without a list, continues to GetOCETExam.
     */
    private void GetLowerExam() {
        try {
            if (isConnectedToInternet()) {
                showView(aad_linear_progress);
                hideView(aad_txt_reload);
                aad_refresh.setRefreshing(true);
                aad_refresh.setEnabled(true);
                TYPE = TYPE_LOWER_EXAM;
                HashMap<String, String> map = new HashMap<>();
                map.put("strStreamdurationcolid", StreamDurationColID);
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/mLowerExam", map, result -> {
                    hideLoaders();
                    if (isValid(result)) {
                        if (result.startsWith("[")) {
                            List<Ad_Stream_Exam> list = null;
                            try {
                                list = new Gson().fromJson(result, new TypeToken<List<Ad_Stream_Exam>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                            }
                            if (isValid(list) && !list.isEmpty()) {
                                Stored.AD_LOWER_EXAM_LIST = list;
                                // Showing the section is what makes VerifyRecord, XML_Lower and
                                // the save chain include the lower exam.
                                showView(aad_layout_lower_exam);
                            }
                        }
                        GetOCETExam();
                    } else {
                        aad_refresh.setRefreshing(false);
                        aad_refresh.setEnabled(false);
                        showView(aad_txt_reload);
                        showAlert("Data not found. try again");
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aad_linear_progress);
                showView(aad_txt_reload);
                aad_refresh.setRefreshing(false);
                aad_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Keeps only the first OCET entry and shows the OCET section, then continues to
     * GetTwelfthRequiredSubject. Without an entry, the OCET section stays hidden and is never
     * saved.
     */
    private void GetOCETExam() {
        try {
            if (isConnectedToInternet()) {
                showView(aad_linear_progress);
                hideView(aad_txt_reload);
                aad_refresh.setRefreshing(true);
                aad_refresh.setEnabled(true);
                TYPE = TYPE_OCET_EXAM;
                HashMap<String, String> map = new HashMap<>();
                map.put("StreamColID", StreamDurationColID);
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/mOcetexam", map, result -> {
                    hideLoaders();
                    if (isValid(result)) {
                        if (result.startsWith("[")) {
                            List<Ad_OCET> list = null;
                            try {
                                list = new Gson().fromJson(result, new TypeToken<List<Ad_OCET>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                            }
                            if (isValid(list) && !list.isEmpty()) {
                                ad_ocet = list.get(0);
                                showView(aad_layout_ocet_exam);
                            }
                        }
                        GetTwelfthRequiredSubject();
                    } else {
                        aad_refresh.setRefreshing(false);
                        aad_refresh.setEnabled(false);
                        showView(aad_txt_reload);
                        showAlert("Data not found. try again");
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aad_linear_progress);
                showView(aad_txt_reload);
                aad_refresh.setRefreshing(false);
                aad_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * First step of the load chain and the target of the reload link. The first entry's
     * AcademicDetail10th and AcademicDetail12th flags, where "1" means show, decide whether the
     * 10th and 12th sections exist. Any unusable reply stops the chain and shows the reload link.
     */
    private void FetchExamRequired() {
        try {
            if (isConnectedToInternet()) {
                showView(aad_linear_progress);
                hideView(aad_txt_reload);
                aad_refresh.setRefreshing(true);
                aad_refresh.setEnabled(true);
                TYPE = TYPE_EXAM_REQUIRED;
                HashMap<String, String> map = new HashMap<>();
                map.put("streamdurationcolid", StreamDurationColID);
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/mCheckExamRequired", map, result -> {
                    hideLoaders();
                    if (isValid(result)) {
                        if (result.startsWith("[")) {
                            List<Ad_Exam_Required> list;
                            try {
                                list = new Gson().fromJson(result, new TypeToken<List<Ad_Exam_Required>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                                aad_refresh.setRefreshing(false);
                                aad_refresh.setEnabled(false);
                                showView(aad_txt_reload);
                                showAlert("Data not found. try again");
                                return;
                            }
                            if (isValid(list) && !list.isEmpty()) {
                                if (list.get(0).getAcademicDetail10th().equalsIgnoreCase("1")) {
                                    showView(aad_layout_10_exam);
                                } else {
                                    hideView(aad_layout_10_exam);
                                }
                                if (list.get(0).getAcademicDetail12th().equalsIgnoreCase("1")) {
                                    showView(aad_layout_12_exam);
                                } else {
                                    hideView(aad_layout_12_exam);
                                }
                                GetLowerExam();
                            } else {
                                aad_refresh.setRefreshing(false);
                                aad_refresh.setEnabled(false);
                                showView(aad_txt_reload);
                                showAlert("Data not found. try again");
                            }
                        } else {
                            aad_refresh.setRefreshing(false);
                            aad_refresh.setEnabled(false);
                            showView(aad_txt_reload);
                            showAlert("Data not found. try again");
                        }
                    } else {
                        aad_refresh.setRefreshing(false);
                        aad_refresh.setEnabled(false);
                        showView(aad_txt_reload);
                        showAlert("Data not found. try again");
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aad_linear_progress);
                showView(aad_txt_reload);
                aad_refresh.setRefreshing(false);
                aad_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Loads the board subjects once into Stored and opens the add-subject dialog.
     */
    private void FetchPlusSubjects() {
        try {
            showProgress();
            TYPE = TYPE_PLUS_SUBJECTS;
            HashMap<String, String> map = new HashMap<>();
            map.put("streamdurationcolid", StreamDurationColID);
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/mGetBoardsSubjects", map, result -> {
                hideLoaders();
                if (isValid(result)) {
                    if (result.startsWith("[")) {
                        List<Ad_Board_Exam> list;
                        try {
                            list = new Gson().fromJson(result, new TypeToken<List<Ad_Board_Exam>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                            showAlert("Data not found. try again");
                            return;
                        }
                        if (isValid(list) && list.size() > 0) {
                            Stored.AD_PLUS_SUBJECT_LIST = list;
                            PrepareSubjectAlert(this);
                        } else {
                            showAlert("Data not found. try again");
                        }
                    } else {
                        showAlert("Data not found. try again");
                    }
                } else {
                    showAlert("Data not found. try again");
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Returns obtained marks over total as a percentage with two decimals, or "" if either string
     * is empty. Example: "500" and "420" give 420/500*100 = "84.00". A total of "0" yields
     * "Infinity", or "NaN" when obtained is also 0. Non-numeric text throws NumberFormatException.
     */
    public String CountPercent(String marks, String o_marks) {
        if (marks.equalsIgnoreCase("") || o_marks.equalsIgnoreCase(""))
            return "";
        float mark = Float.parseFloat(marks);
        float o_mark = Float.parseFloat(o_marks);
        float result = (o_mark / mark) * 100;
        return String.format(Locale.ENGLISH, "%.2f", result);
    }

    /**
     * Writes the 10th section as one AcademicDetail10th element inside Root, or an empty Root when
     * the section is hidden. LowerExamID is the constant A3, and Result mirrors the switch as
     * "Pass" or "NA". Any serializer failure returns "".
     */
    private String XML_10() {
        try {
            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);
            xmlSerializer.startTag("", "Root");
            if (aad_layout_10_exam.getVisibility() == View.VISIBLE) {
                xmlSerializer.startTag("", "AcademicDetail10th");
                xmlSerializer.attribute("", "LowerExamID", "A3");
                xmlSerializer.attribute("", "Institute", aad_txt_10_institute.getText().toString());
                xmlSerializer.attribute("", "Board", aad_txt_10_board.getText().toString().trim());
                xmlSerializer.attribute("", "RollNo", aad_txt_10_roll.getText().toString());
                xmlSerializer.attribute("", "Year", aad_txt_10_pass_year.getText().toString());
                xmlSerializer.attribute("", "MarksObtained", aad_txt_10_marks_obtained.getText().toString());
                xmlSerializer.attribute("", "Sessioncolid", GetADSessionColID());
                xmlSerializer.attribute("", "TotalMarks", aad_txt_10_total_marks.getText().toString());
                xmlSerializer.attribute("", "StudentColID", StudentColId);
                xmlSerializer.attribute("", "Percentage", CountPercent(aad_txt_10_total_marks.getText().toString(), aad_txt_10_marks_obtained.getText().toString()));
                xmlSerializer.attribute("", "Result", aad_switch_punjabi.isChecked() ? "Pass" : "NA");
                xmlSerializer.attribute("", "State", aad_txt_10_state.getText().toString());
                xmlSerializer.endTag("", "AcademicDetail10th");
            }
            xmlSerializer.endTag("", "Root");
            xmlSerializer.endDocument();
            showLog("XMLCategory", writer.toString());
            return writer.toString();
        } catch (Exception e) {
            showLog(TAG, e);
            return "";
        }
    }

    /**
     * Writes the 12th section. Marks and Percentage are totals over every listed subject from
     * Get12thMarks, while "best" is the subset figure from GetPercentage. Example: 450/500 over
     * all subjects but 385/500 over the chosen subset gives 90.00 and 77.00.
     */
    private String XML_12() {
        try {
            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);
            xmlSerializer.startTag("", "Root");
            if (aad_layout_12_exam.getVisibility() == View.VISIBLE) {
                xmlSerializer.startTag("", "AcademicDetail12th");
                xmlSerializer.attribute("", "Institute", aad_txt_12_institute.getText().toString());
                xmlSerializer.attribute("", "Board", aad_txt_12_board.getText().toString().trim());
                xmlSerializer.attribute("", "RollNo", aad_txt_12_roll.getText().toString());
                xmlSerializer.attribute("", "Year", aad_txt_12_pass_year.getText().toString());
                xmlSerializer.attribute("", "MarksObtained", Get12thMarks(2));
                xmlSerializer.attribute("", "TotalMarks", Get12thMarks(1));
                xmlSerializer.attribute("", "Percentage", CountPercent(Get12thMarks(1), Get12thMarks(2)));
                xmlSerializer.attribute("", "Result", aad_txt_12_result.getText().toString());
                // A picked stream (index 0 or more) wins. For A28, the typed other-stream name is
                // sent instead of the list name.
                if (Stored.AD_PLUS_STREAM_LIST != null && SELECTED_PLUS_STREAM_ID >= 0) {
                    if (Stored.AD_PLUS_STREAM_LIST.get(SELECTED_PLUS_STREAM_ID).getLowerExamColId().equalsIgnoreCase("A28")) {
                        xmlSerializer.attribute("", "ExamName", aad_txt_12_other_stream.getText().toString());
                    } else {
                        xmlSerializer.attribute("", "ExamName", Stored.AD_PLUS_STREAM_LIST.get(SELECTED_PLUS_STREAM_ID).getLowerExamName());
                    }
                    xmlSerializer.attribute("", "LowerExamID", Stored.AD_PLUS_STREAM_LIST.get(SELECTED_PLUS_STREAM_ID).getLowerExamColId());
                } else if (SELECTED_PLUS_STREAM_ID == -2) {
                    if (Updated_12_LowerExamId.equalsIgnoreCase("A28"))
                        xmlSerializer.attribute("", "ExamName", aad_txt_12_other_stream.getText().toString());
                    else
                        xmlSerializer.attribute("", "ExamName", aad_txt_12_stream.getText().toString());
                    xmlSerializer.attribute("", "LowerExamID", Updated_12_LowerExamId);
                } else {
                    xmlSerializer.attribute("", "ExamName", "");
                    xmlSerializer.attribute("", "LowerExamID", "");
                }
                xmlSerializer.attribute("", "best", GetPercentage());
                xmlSerializer.attribute("", "State", aad_txt_12_state.getText().toString());
                xmlSerializer.endTag("", "AcademicDetail12th");
            }
            xmlSerializer.endTag("", "Root");
            xmlSerializer.endDocument();
            return writer.toString();
        } catch (Exception e) {
            showLog(TAG, e);
            return "";
        }
    }

    /**
     * Sums the totals and obtained marks over all listed subjects. type 1 returns the total, type
     * 2 the obtained marks, and any other type or a parse failure returns "0". Example: 80/100 and
     * 70/100 give "200" and "150".
     */
    private String Get12thMarks(int type) {
        try {
            int max = 0, obtMarks = 0;
            for (int i = 0; i < ad_plus_subjects_list.size(); i++) {
                max = max + Integer.valueOf(ad_plus_subjects_list.get(i).getSubjectTotalMarks());
                obtMarks = obtMarks + Integer.valueOf(ad_plus_subjects_list.get(i).getSubjectObtainedMarks());
            }
            if (type == 1) {
                return String.valueOf(max);
            } else if (type == 2) {
                return String.valueOf(obtMarks);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "0";
    }

    /**
     * Board is the typed other-board name when present, else the picker text. Percentage is "0"
     * when either mark is blank, while "best" repeats CountPercent, which gives "" then.
     * SubjectName carries the compartment subject, or "0" when that field is hidden. The state
     * attribute here is named xState.
     */
    private String XML_Lower() {
        try {
            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);
            xmlSerializer.startTag("", "Root");
            if (aad_layout_lower_exam.getVisibility() == View.VISIBLE) {
                xmlSerializer.startTag("", "AcademicDetailLwrExm");
                xmlSerializer.attribute("", "Institute", aad_txt_lower_institute.getText().toString());
                if (aad_txt_lower_other_board.getText().toString().trim().equalsIgnoreCase(""))
                    xmlSerializer.attribute("", "Board", aad_txt_lower_board.getText().toString().trim());
                else
                    xmlSerializer.attribute("", "Board", aad_txt_lower_other_board.getText().toString().trim());
                xmlSerializer.attribute("", "RollNo", aad_txt_lower_roll.getText().toString());
                xmlSerializer.attribute("", "Year", aad_txt_lower_pass_year.getText().toString());
                xmlSerializer.attribute("", "MarksObtained", aad_txt_lower_marks_obtained.getText().toString());
                xmlSerializer.attribute("", "TotalMarks", aad_txt_lower_total_marks.getText().toString());
                if (aad_txt_lower_total_marks.getText().toString().equalsIgnoreCase("") || aad_txt_lower_marks_obtained.getText().toString().equalsIgnoreCase(""))
                    xmlSerializer.attribute("", "Percentage", "0");
                else
                    xmlSerializer.attribute("", "Percentage", CountPercent(aad_txt_lower_total_marks.getText().toString(), aad_txt_lower_marks_obtained.getText().toString()));
                xmlSerializer.attribute("", "Result", aad_txt_lower_marks_result.getText().toString());
                xmlSerializer.attribute("", "xState", aad_txt_lower_state.getText().toString());

                // Exam name and ID follow the same three cases as in XML_12: picked entry, saved
                // -2 values, or blank.
                if (Stored.AD_LOWER_EXAM_LIST != null && SELECTED_LOWER_EXAM_ID >= 0) {
                    if (Stored.AD_LOWER_EXAM_LIST.get(SELECTED_LOWER_EXAM_ID).getLowerExamColId().equalsIgnoreCase("A5") || Stored.AD_LOWER_EXAM_LIST.get(SELECTED_LOWER_EXAM_ID).getLowerExamColId().equalsIgnoreCase("A55")
                            || Stored.AD_LOWER_EXAM_LIST.get(SELECTED_LOWER_EXAM_ID).getLowerExamColId().equalsIgnoreCase("A99") || Stored.AD_LOWER_EXAM_LIST.get(SELECTED_LOWER_EXAM_ID).getLowerExamColId().equalsIgnoreCase("A122"))
                        xmlSerializer.attribute("", "ExamName", aad_txt_lower_exam.getText().toString());
                    else
                        xmlSerializer.attribute("", "ExamName", Stored.AD_LOWER_EXAM_LIST.get(SELECTED_LOWER_EXAM_ID).getLowerExamName());
                    xmlSerializer.attribute("", "LowerExamID", Stored.AD_LOWER_EXAM_LIST.get(SELECTED_LOWER_EXAM_ID).getLowerExamColId());
                } else if (SELECTED_LOWER_EXAM_ID == -2) {
                    if (Updated_Lower_LowerExamId.equalsIgnoreCase("A5") || Updated_Lower_LowerExamId.equalsIgnoreCase("A55") ||
                            Updated_Lower_LowerExamId.equalsIgnoreCase("A99") || Updated_Lower_LowerExamId.equalsIgnoreCase("A122"))
                        xmlSerializer.attribute("", "ExamName", aad_txt_lower_exam.getText().toString());
                    else
                        xmlSerializer.attribute("", "ExamName", aad_txt_lower_previous.getText().toString());
                    xmlSerializer.attribute("", "LowerExamID", Updated_Lower_LowerExamId);
                } else {
                    xmlSerializer.attribute("", "ExamName", "");
                    xmlSerializer.attribute("", "LowerExamID", "");
                }
                xmlSerializer.attribute("", "best", CountPercent(aad_txt_lower_total_marks.getText().toString(), aad_txt_lower_marks_obtained.getText().toString()));
                if (aad_txt_lower_comp_subject.getVisibility() == View.VISIBLE)
                    xmlSerializer.attribute("", "SubjectName", aad_txt_lower_comp_subject.getText().toString());
                else
                    xmlSerializer.attribute("", "SubjectName", "0");
                xmlSerializer.endTag("", "AcademicDetailLwrExm");
            }
            xmlSerializer.endTag("", "Root");
            xmlSerializer.endDocument();
            return writer.toString();
        } catch (Exception e) {
            showLog(TAG, e);
            return "";
        }
    }

    /**
     * Writes up to two AcademicSubjectDetail10th elements. One is for subject ID 82, when its
     * switch section is visible, and one for ID 57, when its result field is visible. Marks are
     * left blank in both.
     */
    private String XML_SUBJECT_10() {
        try {
            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);
            xmlSerializer.startTag("", "Root");
            if (aad_layout_punjabi.getVisibility() == View.VISIBLE) {
                xmlSerializer.startTag("", "AcademicSubjectDetail10th");
                xmlSerializer.attribute("", "BoardSubjectID", "82");
                xmlSerializer.attribute("", "TotalMarks", "");
                xmlSerializer.attribute("", "ObtainedMarks", "");
                xmlSerializer.attribute("", "stuappid", StuAppId);
                xmlSerializer.attribute("", "Result", aad_switch_punjabi.isChecked() ? "Pass" : "NA");
                xmlSerializer.endTag("", "AcademicSubjectDetail10th");
            }
            if (aad_txt_10_math_result.getVisibility() == View.VISIBLE) {
                xmlSerializer.startTag("", "AcademicSubjectDetail10th");
                xmlSerializer.attribute("", "BoardSubjectID", "57");
                xmlSerializer.attribute("", "TotalMarks", "");
                xmlSerializer.attribute("", "ObtainedMarks", "");
                xmlSerializer.attribute("", "stuappid", StuAppId);
                xmlSerializer.attribute("", "Result", aad_txt_10_math_result.getText().toString());
                xmlSerializer.endTag("", "AcademicSubjectDetail10th");
            }
            xmlSerializer.endTag("", "Root");
            xmlSerializer.endDocument();
            showLog("XMLCategory", writer.toString());
            return writer.toString();
        } catch (Exception e) {
            showLog(TAG, e);
            return "";
        }
    }

    /**
     * Writes one AcademicSubjectDetail12th element per listed subject, in list order, each with
     * its ID, marks and result.
     */
    private String XML_SUBJECT_12() {
        try {
            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);
            xmlSerializer.startTag("", "Root");
            if (aad_layout_12_exam.getVisibility() == View.VISIBLE) {
                for (int i = 0; i < ad_plus_subjects_list.size(); i++) {
                    xmlSerializer.startTag("", "AcademicSubjectDetail12th");
                    xmlSerializer.attribute("", "BoardSubjectID", ad_plus_subjects_list.get(i).getSubjectId());
                    xmlSerializer.attribute("", "TotalMarks", ad_plus_subjects_list.get(i).getSubjectTotalMarks());
                    xmlSerializer.attribute("", "ObtainedMarks", ad_plus_subjects_list.get(i).getSubjectObtainedMarks());
                    xmlSerializer.attribute("", "Result", ad_plus_subjects_list.get(i).getSubjectResult());
                    xmlSerializer.endTag("", "AcademicSubjectDetail12th");
                }
            }
            xmlSerializer.endTag("", "Root");
            xmlSerializer.endDocument();
            showLog("XMLCategory", writer.toString());
            return writer.toString();
        } catch (Exception e) {
            showLog(TAG, e);
            return "";
        }
    }

    /**
     * Fixes which sections to save from their visibility, then starts the chain. Each step either
     * posts its section or passes straight on to the next step.
     */
    private void performSave() {
        isSaving10 = aad_layout_10_exam.getVisibility() == View.VISIBLE;
        isSaving12 = aad_layout_12_exam.getVisibility() == View.VISIBLE;
        isSavingLower = aad_layout_lower_exam.getVisibility() == View.VISIBLE;
        isSavingOcet = aad_layout_ocet_exam.getVisibility() == View.VISIBLE;
        saveAcademicData10th();
    }

    /**
     * Posts the 10th XML and subject XML. Only the exact reply "1" moves on to the 12th step. Any
     * other reply shows an alert and stops the chain, so the later sections are not saved in that
     * attempt.
     */
    private void saveAcademicData10th() {
        try {
            showProgress();
            TYPE = TYPE_SAVE;
            if (!isSaving10) {
                hideLoaders();
                saveAcademicData12th();
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("academicXml10Th", XML_10());
            map.put("strAcademicSubjectDetail10th", XML_SUBJECT_10());
            map.put("SessionColID", GetADSessionColID());
            map.put("StreamDurationColID", StreamDurationColID);
            map.put("StudentColID", StudentColId);
            map.put("StuAppId", StuAppId);
            // Sends the Save/Update mode that getSavedData10th set from the server's reply.
            map.put("btnSave", isSaveOrUpdate10th);
            map.put("IPAddress", "");
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/AcademicDetailSave.asmx/SaveAcademic10th", map, result -> {
                hideLoaders();
                if (isValid(result)) {
                    showLog("result", result);
                    if (result.equalsIgnoreCase("1")) {
                        saveAcademicData12th();
                    } else {
                        showAlert("Data not saved. try again");
                    }
                } else {
                    showAlert("Data not saved. try again");
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Posts the 12th XML and the subject rows. DOREEVAL carries the re-evaluation date only while
     * the switch is on. The reply "1" continues to the lower step.
     */
    private void saveAcademicData12th() {
        try {
            showProgress();
            TYPE = TYPE_SAVE;
            if (!isSaving12) {
                hideLoaders();
                saveAcademicDataLower();
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("academicXml12Th", XML_12());
            map.put("academicSubjectXml12Th", XML_SUBJECT_12());
            map.put("SessionColID", GetADSessionColID());
            map.put("StreamDurationColID", StreamDurationColID);
            map.put("StudentColID", StudentColId);
            map.put("StuAppId", StuAppId);
            map.put("btnSave", isSaveOrUpdate12th);
            map.put("AcademicStudentColID_12th", "0");
            map.put("DOREEVAL", aad_switch_reeval.isChecked() ? aad_txt_date_reeval.getText().toString() : "");
            map.put("ddlResultComputer", "");
            map.put("IPAddress", "");
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/AcademicDetailSave.asmx/SaveAcademic12th", map, result -> {
                hideLoaders();
                dismissProgress();
                if (isValid(result)) {
                    showLog("result", result);
                    if (result.equalsIgnoreCase("1")) {
                        saveAcademicDataLower();
                    } else {
                        showAlert("Data not saved. try again");
                    }
                } else {
                    showAlert("Data not saved. try again");
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Posts the lower-exam data. Success here is any reply that parses as an integer above 0; a
     * non-numeric reply is caught and reported as not saved.
     */
    private void saveAcademicDataLower() {
        try {
            showProgress();
            TYPE = TYPE_SAVE;
            if (!isSavingLower) {
                hideLoaders();
                saveAcademicDataOcet();
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("academicXmlLwrExm", XML_Lower());
            map.put("SessionColID", GetADSessionColID());
            map.put("StreamDurationColID", StreamDurationColID);
            map.put("StudentColID", StudentColId);
            map.put("StuAppId", StuAppId);
            map.put("btnSave", isSaveOrUpdateLower);
            map.put("AcademicStudentColID_lower", "0");
            map.put("PassYear", aad_txt_lower_pass_year.getText().toString());
            map.put("IPAddress", "");
            // BoardName follows the same rule as the Board attribute in XML_Lower.
            if (aad_txt_lower_other_board.getText().toString().trim().equalsIgnoreCase(""))
                map.put("BoardName", aad_txt_lower_board.getText().toString().trim());
            else
                map.put("BoardName", aad_txt_lower_other_board.getText().toString().trim());
            if (aad_txt_lower_total_marks.getText().toString().equalsIgnoreCase("") || aad_txt_lower_marks_obtained.getText().toString().equalsIgnoreCase(""))
                map.put("Percentage", "0");
            else
                map.put("Percentage", CountPercent(aad_txt_lower_total_marks.getText().toString(), aad_txt_lower_marks_obtained.getText().toString()));
            // FormNo is "N" when AdmissionType is "1", and "O" for any other value.
            map.put("FormNo", AdmissionType.trim().equalsIgnoreCase("1") ? "N" : "O");
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/AcademicDetailSave.asmx/SaveAcademicLowerExam", map, result -> {
                hideLoaders();
                dismissProgress();
                if (isValid(result)) {
                    showLog("result", result);
                    try {
                        if (Integer.parseInt(result) > 0) {
                            saveAcademicDataOcet();
                        } else {
                            showAlert("Data not saved. try again");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        showAlert("Data not saved. try again");
                    }
                } else {
                    showAlert("Data not saved. try again");
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Posts the OCET data. hdTestColID comes from ad_ocet, and ddlResultComputer is filled only
     * for stream duration A7. The reply "1" ends the chain in saveFinished.
     */
    private void saveAcademicDataOcet() {
        try {
            showProgress();
            TYPE = TYPE_SAVE;
            if (!isSavingOcet) {
                hideLoaders();
                saveFinished();
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("ddlResultTest", aad_txt_ocet_result.getText().toString());
            if (ad_ocet != null && ad_ocet.getTestColID() != null)
                map.put("hdTestColID", ad_ocet.getTestColID());
            else
                map.put("hdTestColID", "");
            map.put("txtRollNoTest", aad_txt_ocet_roll.getText().toString());
            map.put("txtMarksOCET", aad_txt_ocet_marks.getText().toString());
            map.put("SessionColID", GetADSessionColID());
            map.put("StreamDurationColID", StreamDurationColID);
            map.put("StudentColID", StudentColId);
            map.put("StuAppId", StuAppId);
            if (StreamDurationColID.equalsIgnoreCase("A7"))
                map.put("ddlResultComputer", aad_txt_12_computer.getText().toString());
            else
                map.put("ddlResultComputer", "");
            map.put("btnSave", isSaveOrUpdateOcet);
            map.put("AcademicStudentColID_lower", "0");
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/AcademicDetailSave.asmx/SaveAcademicOCETExam", map, result -> {
                hideLoaders();
                dismissProgress();
                if (isValid(result)) {
                    showLog("result", result);
                    if (result.equalsIgnoreCase("1")) {
                        saveFinished();
                    } else {
                        showAlert("Data not saved. try again");
                    }
                } else {
                    showAlert("Data not saved. try again");
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Stops and disables pull-to-refresh and dismisses the progress dialog. The
     * aad_linear_progress bar is left to the callers.
     */
    private void hideLoaders() {
        aad_refresh.setRefreshing(false);
        aad_refresh.setEnabled(false);
        dismissProgress();
    }

    /**
     * Reached only after every selected step has succeeded or been skipped. Shows a confirmation
     * and closes the screen.
     */
    private void saveFinished() {
        showToast("Data saved successfully");
        finish();
    }

    /**
     * Opens a date picker starting at calendarInt, which is today until a date is picked and that
     * date afterwards. The picked date is stored in calendarInt and in year/month/day, then
     * written into aad_txt_date_reeval through format.
     */
    public void DateAlert() {
        try {
            datePickerDialog = new DatePickerDialog(this,
                    (view, year, month, dayOfMonth) -> {
                        this.year = view.getYear();
                        this.month = view.getMonth();
                        this.day = view.getDayOfMonth();
                        calendarInt.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
                        aad_txt_date_reeval.setText(format.format(calendarInt.getTime()));
                    }, calendarInt.get(Calendar.YEAR), calendarInt.get(Calendar.MONTH), calendarInt.get(Calendar.DAY_OF_MONTH));
            // After a first pick, the dialog reopens on the stored date; before any pick, the
            // constructor's calendarInt date stands.
            if (this.day != -1 && this.year != -1 && this.month != -1)
                datePickerDialog.updateDate(this.year, this.month, this.day);
            // Setting the max date to now blocks any future re-evaluation date.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        } catch (Exception e) {
            Log.e("tag", e.toString());
        }
    }

    /**
     * Section headers toggle their body and arrow icon. List fields check connectivity, then
     * either load their list on first use or open the cached picker. The save button acts on
     * DateStatus, and only 1 runs VerifyRecord. The reload link restarts the load chain from
     * FetchExamRequired.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.aad_btn_10) {
            if (aad_layout_10.getVisibility() == View.VISIBLE) {
                hideView(aad_layout_10);
                aad_img_10.setImageResource(R.drawable.i_arrow_down);
            } else if (aad_layout_10.getVisibility() == View.GONE) {
                aad_img_10.setImageResource(R.drawable.i_arrow_up);
                showView(aad_layout_10);
            }
        } else if (id == R.id.aad_btn_12) {
            if (aad_layout_12.getVisibility() == View.VISIBLE) {
                hideView(aad_layout_12);
                aad_img_12.setImageResource(R.drawable.i_arrow_down);
            } else if (aad_layout_12.getVisibility() == View.GONE) {
                aad_img_12.setImageResource(R.drawable.i_arrow_up);
                showView(aad_layout_12);
            }
        } else if (id == R.id.aad_btn_lower) {
            if (aad_layout_lower.getVisibility() == View.VISIBLE) {
                hideView(aad_layout_lower);
                aad_img_lower.setImageResource(R.drawable.i_arrow_down);
            } else if (aad_layout_lower.getVisibility() == View.GONE) {
                aad_img_lower.setImageResource(R.drawable.i_arrow_up);
                showView(aad_layout_lower);
            }
        } else if (id == R.id.aad_btn_ocet) {
            if (aad_layout_ocet.getVisibility() == View.VISIBLE) {
                hideView(aad_layout_ocet);
                aad_img_ocet.setImageResource(R.drawable.i_arrow_down);
            } else if (aad_layout_ocet.getVisibility() == View.GONE) {
                aad_img_ocet.setImageResource(R.drawable.i_arrow_up);
                showView(aad_layout_ocet);
            }
        } else if (id == R.id.aad_txt_10_board) {
            hideKeyboard(aad_txt_10_institute);
            if (isConnectedToInternet()) {
                // Boards, years and states live in Stored, so each list is fetched once and then
                // shared by the 10th, 12th and lower fields that use it.
                if (Stored.AD_BOARD_LIST == null || Stored.AD_BOARD_LIST.isEmpty()) {
                    GetBoards(11);
                } else {
                    PrepareBoardAlert(this, 11);
                }
            } else {
                showConnectionAlert();
            }
        } else if (id == R.id.aad_txt_10_pass_year) {
            hideKeyboard(aad_txt_10_institute);
            if (isConnectedToInternet()) {
                if (Stored.AD_PASS_YEAR_LIST == null || Stored.AD_PASS_YEAR_LIST.isEmpty()) {
                    GetPassingYear(21);
                } else {
                    PrepareYearAlert(this, 21);
                }
            } else {
                showConnectionAlert();
            }
        } else if (id == R.id.aad_txt_10_state) {
            hideKeyboard(aad_txt_10_institute);
            if (isConnectedToInternet()) {
                if (Stored.AD_STATE_LIST == null || Stored.AD_STATE_LIST.isEmpty()) {
                    GetStates(301);
                } else {
                    PrepareStateAlert(this, 301);
                }
            } else {
                showConnectionAlert();
            }
        } else if (id == R.id.aad_txt_10_math_result) {
            PrepareStringAlert(this, "Select Result", result3List, aad_txt_10_math_result, false);
        } else if (id == R.id.aad_txt_12_computer) {
            PrepareStringAlert(this, "Select Result", result2List, aad_txt_12_computer, false);
        } else if (id == R.id.aad_txt_lower_previous) {
            hideKeyboard(aad_txt_10_institute);
            if (isConnectedToInternet()) {
                if (Stored.AD_LOWER_EXAM_LIST == null || Stored.AD_LOWER_EXAM_LIST.isEmpty()) {
                    GetLowerExam();
                } else {
                    PrepareLowerExamAlert(this);
                }
            } else {
                showConnectionAlert();
            }
        } else if (id == R.id.aad_txt_lower_board) {
            hideKeyboard(aad_txt_10_institute);
            PrepareLowerBoardAlert(this, "Select Board", LowerBoardList);
        } else if (id == R.id.aad_txt_lower_pass_year) {
            hideKeyboard(aad_txt_10_institute);
            if (isConnectedToInternet()) {
                if (Stored.AD_PASS_YEAR_LIST == null || Stored.AD_PASS_YEAR_LIST.isEmpty()) {
                    GetPassingYear(23);
                } else {
                    PrepareYearAlert(this, 23);
                }
            } else {
                showConnectionAlert();
            }
        } else if (id == R.id.aad_txt_lower_state) {
            hideKeyboard(aad_txt_10_institute);
            if (isConnectedToInternet()) {
                if (Stored.AD_STATE_LIST == null || Stored.AD_STATE_LIST.isEmpty()) {
                    GetStates(302);
                } else {
                    PrepareStateAlert(this, 302);
                }
            } else {
                showConnectionAlert();
            }
        } else if (id == R.id.aad_txt_lower_marks_result) {
            // The only caller passing true, so only the lower result picker toggles the
            // compartment subject field.
            PrepareStringAlert(this, "Select Result", result5List, aad_txt_lower_marks_result, true);
        } else if (id == R.id.aad_txt_12_stream) {
            hideKeyboard(aad_txt_10_institute);
            if (isConnectedToInternet()) {
                if (Stored.AD_PLUS_STREAM_LIST == null || Stored.AD_PLUS_STREAM_LIST.isEmpty()) {
                    GetPlusStream();
                } else {
                    PreparePlusStreamAlert(this);
                }
            } else {
                showConnectionAlert();
            }
        } else if (id == R.id.aad_txt_12_board) {
            hideKeyboard(aad_txt_10_institute);
            if (isConnectedToInternet()) {
                if (Stored.AD_BOARD_LIST == null || Stored.AD_BOARD_LIST.isEmpty()) {
                    GetBoards(12);
                } else {
                    PrepareBoardAlert(this, 12);
                }
            } else {
                showConnectionAlert();
            }
        } else if (id == R.id.aad_txt_12_pass_year) {
            hideKeyboard(aad_txt_10_institute);
            if (isConnectedToInternet()) {
                if (Stored.AD_PASS_YEAR_LIST == null || Stored.AD_PASS_YEAR_LIST.isEmpty()) {
                    GetPassingYear(22);
                } else {
                    PrepareYearAlert(this, 22);
                }
            } else {
                showConnectionAlert();
            }
        } else if (id == R.id.aad_txt_12_state) {
            hideKeyboard(aad_txt_10_institute);
            if (isConnectedToInternet()) {
                if (Stored.AD_STATE_LIST == null || Stored.AD_STATE_LIST.isEmpty()) {
                    GetStates(303);
                } else {
                    PrepareStateAlert(this, 303);
                }
            } else {
                showConnectionAlert();
            }
        } else if (id == R.id.aad_txt_ocet_result) {
            PrepareStringAlert(this, "Select Result", result6List, aad_txt_ocet_result, false);
        } else if (id == R.id.aad_btn_12_subject) {
            hideKeyboard(aad_txt_10_institute);
            if (isConnectedToInternet()) {
                if (Stored.AD_PLUS_SUBJECT_LIST == null || Stored.AD_PLUS_SUBJECT_LIST.isEmpty()) {
                    FetchPlusSubjects();
                } else {
                    PrepareSubjectAlert(this);
                }
            } else {
                showConnectionAlert();
            }
        } else if (id == R.id.aad_btn_academic_save) {
            // DateStatus 2 reports that submission has not opened and 3 that it has closed. Any
            // value other than 1, 2 or 3 reports it as disabled.
            if (DateStatus == 1) {
                VerifyRecord();
            } else if (DateStatus == 2) {
                showAlert("Important Message!\n\nOnline form submission for this course not started yet");
            } else if (DateStatus == 3) {
                showAlert("Important Message!\n\nOnline form submission for this course is closed now");
            } else {
                showAlert("Important Message!\n\nOnline form submission disabled at server");
            }
        } else if (id == R.id.aad_txt_reload) {
            FetchExamRequired();
        } else if (id == R.id.aad_txt_12_result) {
            PrepareStringAlert(this, "Select Result", result2List, aad_txt_12_result, false);
        } else if (id == R.id.aad_txt_date_reeval) {
            DateAlert();
        }
    }
}
