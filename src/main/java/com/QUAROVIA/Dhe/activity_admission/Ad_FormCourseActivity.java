/*
 * Drives a course subject-selection screen: it loads the course's subject data through a chain of
 * web-service calls, sorts the offered subjects by type code, builds the compulsory, elective and
 * optional sections, then checks the student's choices and posts them as XML. Each response
 * callback starts the next call. The chain runs FetchSubjectGroup, FetchSubjectOffered,
 * FetchAdditional, FetchSavedSubjects, getSelectedElectiveList, getElectiveCount, and finally
 * FormatSubjects and SetData; for AdmissionType "2" an existence check runs first. Saving runs
 * VerifyRecord, performSave, optionally verifyElective, SaveCourse, and optionally saveElective.
 * The lists in the fields are shared by every step: responses append to them, and Init resets them
 * before a reload.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.CombinationAdapter;
import com.QUAROVIA.Dhe.adapter.ElectiveAdapter;
import com.QUAROVIA.Dhe.model.Ad_Additional;
import com.QUAROVIA.Dhe.model.Ad_SelectedCombination;
import com.QUAROVIA.Dhe.model.Ad_Sub_Offered;
import com.QUAROVIA.Dhe.model.Ad_SubjectGroup;
import com.QUAROVIA.Dhe.model.Ad_ValidationMessage;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Receives clicks from the combinations button, the save button and the reload text, and routes
 * them through onClick by view id.
 */
public class Ad_FormCourseActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "Ad_FormFinalActivity";

    /**
     * Values copied from intent extras in Init. AdmissionType "2" switches the screen to a
     * read-only view of subjects already recorded for the student, and IsVerify picks whether the
     * save button is shown in SetData.
     */
    private String StreamDurationColID = "", AdmissionType = "", StudentColId = "",
            CampusCode = "", StuAppId = "", IsVerify;
    /**
     * SELECTED_COMB_ID is an index into subjectGroupList, set only by the single-pick dialog,
     * where -1 means no group was chosen. DateStatus 1 allows saving, and 2, 3 or any other value
     * shows a message instead. electiveCount is the number of preference rows built in SetData;
     * while it stays -1 the loop builds none.
     */
    private int SELECTED_COMB_ID = -1, DateStatus = 0, electiveCount = -1;

    /**
     * Subject groups (combinations) from GetSubjectGroup. When this list is non-empty, electives
     * are picked as whole groups instead of as single A2 subjects.
     */
    private List<Ad_SubjectGroup> subjectGroupList;
    /**
     * ad_sub_offeredList holds every offered subject. FormatSubjects splits it into list_A1
     * (compulsory), list_A2 (elective) and list_A4 (optional). list_Combination holds the subjects
     * of the single chosen group, and saved_list holds what the server already has recorded for
     * the student.
     */
    private List<Ad_Sub_Offered> ad_sub_offeredList, list_A1, list_A2, list_A4, list_Combination, saved_list;
    /**
     * Additional subjects from ChkAdditionalSubjects. SetData matches their board subject names
     * against optional subject names to tick those options in advance.
     */
    private List<Ad_Additional> additionalSubList;
    /**
     * Previously saved group preferences; each one's preference id is a 1-based position into
     * entries.
     */
    private List<Ad_SelectedCombination> selectedCombinations;

    /**
     * One TextView per elective preference row, in row order, so index i is preference i+1. A
     * row's tag holds the chosen Ad_SubjectGroup and stays null until the row is picked;
     * VerifyRecord, verifyElective and getElectiveXml all read these tags.
     */
    private ArrayList<TextView> entries;

    private LinearLayout adc_linear_progress, adc_layout_combination,
            adc_layout_optional_subjects, adc_layout_optional,
            adc_layout_elective;
    private SwipeRefreshLayout adc_refresh;

    private TextView adc_txt_reload, adc_txt_compulsory,
            adc_btn_combinations, adc_btn_course_save, adc_txt_combinations;

    /**
     * A single dialog reused by both pickers. It is created on first use, and each later call
     * replaces its view and title.
     */
    private AlertDialog alertSub;
    /**
     * Holds only the most recent request: each step overwrites it, so onDestroy cancels whichever
     * call is in flight at that moment.
     */
    private AsyncRequest asyncRequest;

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (isValid(asyncRequest)) asyncRequest.cancel(true);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * The order matters. GetIds must run before SetListener and Init because both use the
     * looked-up views, and Init must fill the lists and extras before Fetch starts the request
     * chain.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_form_courses);
            Toolbar toolbar = findViewById(R.id.adc_toolbar);
            setSupportActionBar(toolbar);
            setTitle("Subject Offered");
            showBackArrow();
            GetIds();
            SetListener();
            Init();
            Fetch();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * The swipe layout is used only as a busy indicator. Every request enables it and sets it
     * refreshing, and every response turns both off again, so it starts disabled here.
     */
    private void GetIds() {
        try {
            adc_linear_progress = findViewById(R.id.adc_linear_progress);
            adc_refresh = findViewById(R.id.adc_refresh);
            adc_refresh.setEnabled(false);
            adc_refresh.setRefreshing(false);
            adc_txt_reload = findViewById(R.id.adc_txt_reload);
            adc_txt_compulsory = findViewById(R.id.adc_txt_compulsory);
            adc_layout_optional = findViewById(R.id.adc_layout_optional);
            adc_layout_optional_subjects = findViewById(R.id.adc_layout_optional_subjects);
            adc_layout_elective = findViewById(R.id.adc_layout_elective);
            adc_btn_combinations = findViewById(R.id.adc_btn_combinations);
            adc_layout_combination = findViewById(R.id.adc_layout_combination);
            adc_txt_combinations = findViewById(R.id.adc_txt_combinations);
            adc_btn_course_save = findViewById(R.id.adc_btn_course_save);
            // entries is created once here rather than in Init, which is why the reload branch of
            // onClick clears it explicitly.
            entries = new ArrayList<>();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetListener() {
        try {
            adc_btn_combinations.setOnClickListener(this);
            adc_btn_course_save.setOnClickListener(this);
            adc_txt_reload.setOnClickListener(this);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Replaces every list with a new empty one. Responses are added with addAll, so without this
     * reset a reload would stack the new data on top of the old. electiveCount and the combination
     * text are not reset here.
     */
    private void Init() {
        try {
            // The chosen-combination section stays hidden until a group, an A2 subject or saved
            // data gives it something to show.
            hideView(adc_layout_combination);
            subjectGroupList = new ArrayList<>();
            ad_sub_offeredList = new ArrayList<>();
            additionalSubList = new ArrayList<>();
            list_A1 = new ArrayList<>();
            list_A2 = new ArrayList<>();
            list_A4 = new ArrayList<>();
            list_Combination = new ArrayList<>();
            saved_list = new ArrayList<>();
            selectedCombinations = new ArrayList<>();

            StreamDurationColID = GetStringExtra("StreamDurationColID", getIntent());
            StudentColId = GetStringExtra("StudentColId", getIntent());
            StuAppId = GetStringExtra("StuAppId", getIntent());
            CampusCode = GetStringExtra("CampusCode", getIntent());
            AdmissionType = GetStringExtra("AdmissionType", getIntent());
            IsVerify = GetStringExtra("IsVerify", getIntent());
            DateStatus = GetIntegerExtra("DateStatus", getIntent());

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Starts the load chain. When offline, the progress area and reload text are shown, so the
     * user can restart through the reload branch of onClick.
     */
    private void Fetch() {
        try {
            if (isConnectedToInternet()) {
                // Existing-student admissions (type "2") must pass the existence check before the
                // normal subject-group load.
                if (AdmissionType.equalsIgnoreCase("2")) {
                    getExistingStudentSubject();
                } else {
                    FetchSubjectGroup();
                }
            } else {
                adc_refresh.setEnabled(false);
                adc_refresh.setRefreshing(false);
                showView(adc_linear_progress);
                showView(adc_txt_reload);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Asks the server whether the existing student's subjects can be loaded. The four ids in the
     * body come from the intent extras and the session.
     */
    private void getExistingStudentSubject() {
        try {
            adc_refresh.setEnabled(true);
            adc_refresh.setRefreshing(true);
            showView(adc_linear_progress);
            hideView(adc_txt_reload);

            HashMap<String, Object> body = new HashMap<>();
            body.put("Studentcolid", StudentColId);
            body.put("StuAppid", StuAppId);
            body.put("SessioncolId", GetADSessionColID());
            body.put("Streamdurationcolid", StreamDurationColID);

            asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/studentsubjectoffered.asmx/getExistingStudentSubject", body, response -> {
                adc_refresh.setEnabled(false);
                adc_refresh.setRefreshing(false);
                hideView(adc_linear_progress);
                // A blank body or "1" continues with FetchSubjectGroup. Any other body, for
                // example "0", shows an alert whose button closes the activity, so the screen
                // never loads.
                if (response.trim().equalsIgnoreCase("") || response.trim().equalsIgnoreCase("1")) {
                    FetchSubjectGroup();
                } else {
                    showAlertWithListener("An error ocurred. try again", (dialogInterface, i) -> {
                        finish();
                    });
                }
            });

            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Loads the student's saved group preferences into selectedCombinations. A body that is not a
     * JSON array, or that fails to parse, is logged and skipped, and the chain moves on to
     * getElectiveCount in every case.
     */
    private void getSelectedElectiveList() {
        try {
            adc_refresh.setEnabled(true);
            adc_refresh.setRefreshing(true);
            showView(adc_linear_progress);
            hideView(adc_txt_reload);

            HashMap<String, Object> body = new HashMap<>();
            body.put("StuAppId", StuAppId);
            body.put("SessionColID", GetADSessionColID());

            asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/studentsubjectoffered.asmx/getSubjectCombinationPreference",
                    body, response -> {
                adc_refresh.setEnabled(false);
                adc_refresh.setRefreshing(false);
                if (response.startsWith("[")) {
                    List<Ad_SelectedCombination> list = null;
                    try {
                        list = new Gson().fromJson(response,
                                new TypeToken<List<Ad_SelectedCombination>>() {
                                }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                    }
                    if (isValid(list) && list.size() > 0) {
                        selectedCombinations.addAll(list);
                    }
                }

                getElectiveCount();
            });

            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Asks for the number of elective preference rows. The request sends an empty body, because
     * the limit does not depend on the student.
     */
    private void getElectiveCount() {
        try {
            adc_refresh.setEnabled(true);
            adc_refresh.setRefreshing(true);
            showView(adc_linear_progress);
            hideView(adc_txt_reload);

            HashMap<String, Object> body = new HashMap<>();

            asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/studentsubjectoffered.asmx/SubjectCombinationLimit",
                    body, response -> {
                adc_refresh.setEnabled(false);
                adc_refresh.setRefreshing(false);
                try {
                    // A body of "3" sets electiveCount to 3, and SetData then builds three rows. A
                    // non-numeric body leaves the previous value, which is -1 on first load and
                    // the last good count after a reload.
                    electiveCount = Integer.parseInt(response);
                } catch (NumberFormatException e) {
                    showLog(TAG, e);
                }
                hideView(adc_linear_progress);
                // This is the end of the load chain: every fetch has filled its list by now, so
                // sorting and rendering can run.
                doCheck();
            });

            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Only forwards to FormatSubjects.
     */
    private void doCheck() {
        FormatSubjects();
    }

    /**
     * Sorts offered subjects by their type code, ignoring case. A1 goes to compulsory, A2 to
     * elective and A4 to optional; any other code is dropped. SetData runs after the loop, so it
     * always sees the finished lists.
     */
    private void FormatSubjects() {
        try {
            for (int i = 0; i < ad_sub_offeredList.size(); i++) {
                if (ad_sub_offeredList.get(i).getSubjectTypecolid().equalsIgnoreCase("A1")) {
                    list_A1.add(ad_sub_offeredList.get(i));
                } else if (ad_sub_offeredList.get(i).getSubjectTypecolid().equalsIgnoreCase("A2")) {
                    // An A2 subject is ticked when saved_list has an A2 entry with the same
                    // subject code; the break stops at the first match.
                    Ad_Sub_Offered c = ad_sub_offeredList.get(i);
                    for (int j = 0; j < saved_list.size(); j++) {
                        Ad_Sub_Offered s = saved_list.get(j);
                        if (s.getSubjectTypecolid().equalsIgnoreCase("A2")
                                && c.getSubjectCode().equalsIgnoreCase(s.getSubjectCode())) {
                            c.setIsChecked(1);
                            break;
                        }
                    }
                    list_A2.add(c);
                    // The summary is rebuilt after each A2 subject is added. After the loop it
                    // lists every ticked A2 name, and the section appears as soon as any A2
                    // subject exists.
                    adc_txt_combinations.setText(Html.fromHtml(GetElectiveSelected()));
                    showView(adc_layout_combination);
                } else if (ad_sub_offeredList.get(i).getSubjectTypecolid().equalsIgnoreCase("A4")) {
                    // Existing students see only the optional subjects already saved for them. A
                    // subject is added once for each saved A4 entry whose code matches.
                    if (AdmissionType.equalsIgnoreCase("2")) {
                        for (int j = 0; j < saved_list.size(); j++) {
                            if (saved_list.get(j).getSubjectTypecolid().equalsIgnoreCase("A4")
                                    && saved_list.get(j).getSubjectCode()
                                    .equalsIgnoreCase(ad_sub_offeredList.get(i).getSubjectCode())) {
                                list_A4.add(ad_sub_offeredList.get(i));
                            }
                        }
                    } else {
                        list_A4.add(ad_sub_offeredList.get(i));
                    }
                }
            }

            SetData();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Builds the screen from the sorted lists. Every list must be final before this runs, because
     * rows and checkboxes are inflated once and added to layouts that only the reload branch
     * empties.
     */
    private void SetData() {
        try {
            // Preference rows exist only for new admissions. Each row is labelled "Elective
            // Subject n", counting from 1, and tapping it opens AlertCombinations with that row's
            // TextView, so the pick is stored in that row's tag.
            if (!AdmissionType.equalsIgnoreCase("2")) {
                LinearLayout list = findViewById(R.id.adc_layout_elective_list);
                for (int i = 0; i < electiveCount; i++) {
                    View elective_entry = LayoutInflater
                            .from(this)
                            .inflate(R.layout.entry_elective, null);
                    list.addView(elective_entry);
                    TextView title = elective_entry.findViewById(R.id.adc_txt_label);
                    title.setText("Elective Subject " + (i + 1));
                    TextView es = elective_entry.findViewById(R.id.adc_txt_es);
                    entries.add(es);
                    es.setOnClickListener(view -> {
                        AlertCombinations(this, view);
                    });
                }
            }

            // With groups present, the single combinations button gives way to the preference
            // rows.
            if (subjectGroupList != null && subjectGroupList.size() > 0) {
                hideView(findViewById(R.id.adc_btn_combinations));
                showView(findViewById(R.id.adc_layout_elective_list));
                // Restores saved preferences into the rows. A preference with id 2 whose
                // combination code equals a group's code puts that group into entries.get(1) as
                // both tag and text. An id outside the rows throws, and the error is logged for
                // that item only.
                if (selectedCombinations.size() > 0) {
                    for (Ad_SelectedCombination s : selectedCombinations) {
                        for (Ad_SubjectGroup g : subjectGroupList) {
                            if (g.getSubjectGroupCode().equals(s.getCombinationCode())) {
                                try {
                                    TextView combination = entries.get(s.getPreferenceId() - 1);
                                    combination.setTag(g);
                                    combination.setText(g.getSubjectGroupName());
                                } catch (Exception e) {
                                    showLog(TAG, e);
                                }

                            }
                        }
                    }
                }
            }

            if (list_A1 != null) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < list_A1.size(); i++) {
                    // The builder is checked for emptiness so the separator goes only between
                    // names: "Math" and "Physics" give "Math<br><br>Physics".
                    if (!builder.toString().equals("")) builder.append("<br><br>");
                    builder.append((list_A1.get(i).getSubjectName()));
                }
                adc_txt_compulsory.setText(Html.fromHtml(builder.toString()));
            }

            if (list_A4 != null) {
                // Ends as the index of the last optional subject ticked from either source below,
                // or -1 when nothing was ticked; the lock rule below reads it.
                int v = -1;
                // Optional subjects are matched to additional subjects by name, ignoring case.
                if (additionalSubList != null && additionalSubList.size() > 0) {
                    for (int i = 0; i < additionalSubList.size(); i++) {
                        for (int j = 0; j < list_A4.size(); j++) {
                            if (list_A4.get(j).getSubjectName()
                                    .equalsIgnoreCase(additionalSubList.get(i).getBoardSubjectName())) {
                                list_A4.get(j).setIsChecked(1);
                                v = j;
                            }
                        }
                    }
                }

                // Saved A4 entries are matched by name. Any match also relabels the save button,
                // because a record already exists.
                if (saved_list != null && saved_list.size() > 0) {
                    for (int i = 0; i < saved_list.size(); i++) {
                        for (int j = 0; j < list_A4.size(); j++) {
                            if (saved_list.get(i).getSubjectTypecolid().equalsIgnoreCase("A4")
                                    && saved_list.get(i).getSubjectName().equalsIgnoreCase(list_A4.get(j).getSubjectName())) {
                                list_A4.get(j).setIsChecked(1);
                                adc_btn_course_save.setText("Update Course Details");
                                v = j;
                            }
                        }
                    }
                }


                // Adds one checkbox row per optional subject. The listener writes each change back
                // to the model, so IsOptionalOk and Get_XML always read the current ticks.
                for (int i = 0; i < list_A4.size(); i++) {
                    View view = LayoutInflater
                            .from(this)
                            .inflate(R.layout.adapter_multi_choice, null, false);
                    TextView t = view.findViewById(R.id.txtMulti);
                    CheckBox box = view.findViewById(R.id.checkMulti);
                    t.setText(Html.fromHtml(list_A4.get(i).getSubjectName()));
                    box.setChecked(list_A4.get(i).getIsChecked() == 1);

                    // k is an effectively final copy of i, so the lambda can capture it.
                    int k = i;
                    box.setOnCheckedChangeListener((compoundButton, b) -> {
                        if (b) {
                            list_A4.get(k).setIsChecked(1);
                        } else {
                            list_A4.get(k).setIsChecked(0);
                        }
                    });

                    // Optional subjects are locked once exactly one was preselected
                    if (v != -1 && IsOptionalOk() == 1) {
                        box.setEnabled(false);
                    }

                    adc_layout_optional_subjects.addView(view);
                }
            }

            // Existing students get a read-only summary: saved A2 names joined by ", ", for
            // example "Botany, Zoology". Both buttons are hidden.
            if (AdmissionType.equalsIgnoreCase("2")) {
                String s = "";
                for (int i = 0; i < saved_list.size(); i++) {
                    if (saved_list.get(i).getSubjectTypecolid().equalsIgnoreCase("A2")) {
                        if (isValid(s)) {
                            s += ", ";
                        }
                        s += saved_list.get(i).getSubjectName();
                    }
                }
                adc_txt_combinations.setText(s);
                showView(adc_layout_combination);
                hideView(adc_btn_course_save);
                hideView(adc_btn_combinations);
            } else if (isValid(saved_list) && isValid(subjectGroupList)) {
                for (int nn = 0; nn < saved_list.size(); nn++) {
                    if (saved_list.get(nn).getSubjectTypecolid().equalsIgnoreCase("A2")) {
                        for (int m = 0; m < subjectGroupList.size(); m++) {
                            if (subjectGroupList.get(m).getSubjectGroupCode()
                                    .equalsIgnoreCase(saved_list.get(nn).getSubCode())) {
                                showView(adc_layout_combination);
                                adc_btn_course_save.setText("Update Course Details");
                                break;
                            }
                        }
                    }
                }
            }

            // The elective section is hidden only when there are neither groups nor A2 subjects to
            // choose from.
            if (subjectGroupList.size() <= 0 && list_A2.size() <= 0) {
                hideView(adc_layout_elective);
            }

            if (list_A4.size() <= 0) {
                hideView(adc_layout_optional);
            }

            // IsVerify "2" or "4" hides saving. "0", "1" or "3" shows it, except for type "2",
            // which the check below hides in every case.
            if (IsVerify.equalsIgnoreCase("2") || IsVerify.equalsIgnoreCase("4")) {
                hideView(adc_btn_course_save);
            } else if (IsVerify.equalsIgnoreCase("0") || IsVerify.equalsIgnoreCase("1") || IsVerify.equalsIgnoreCase("3")) {
                if (!AdmissionType.equalsIgnoreCase("2")) {
                    showView(adc_btn_course_save);
                }
            }

            if (AdmissionType.equalsIgnoreCase("2")) {
                hideView(adc_btn_course_save);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Picks a subject group. With a null view, the single-pick flow records the index in
     * SELECTED_COMB_ID and fetches that group's subjects. With a row view, the group is stored
     * only in that row's tag and text, and nothing is fetched until save.
     */
    public void AlertCombinations(Context context, View view) {
        try {
            if (alertSub == null) {
                alertSub = new AlertDialog.Builder(context).create();
            }

            View view_layout = LayoutInflater
                    .from(context)
                    .inflate(R.layout.choice, null);

            alertSub.setView(view_layout);
            alertSub.setTitle("Select Subject Combinations");
            alertSub.setCancelable(true);
            alertSub.show();

            // The list is looked up after show(), because the dialog's views can be found only
            // once it is shown.
            ListView list = alertSub.findViewById(R.id.lvChoice);
            CombinationAdapter adapter = new CombinationAdapter(this, subjectGroupList);
            list.setAdapter(adapter);
            list.setOnItemClickListener((adapterView, view1, i, l) -> {
                alertSub.dismiss();
                if (view == null) {
                    SELECTED_COMB_ID = i;
                    FetchCombinationSubjects();
                } else {
                    TextView combination_preference = (TextView) view;
                    combination_preference.setTag(subjectGroupList.get(i));
                    combination_preference.setText(subjectGroupList.get(i).getSubjectGroupName());
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Shows the A2 subjects in a list through ElectiveAdapter. Pressing Ok rebuilds the summary
     * from the ticked flags in list_A2; Cancel only dismisses the dialog.
     */
    public void AlertElective(Context context) {
        try {
            if (alertSub == null) {
                alertSub = new AlertDialog.Builder(context).create();
            }

            View view_layout = LayoutInflater
                    .from(context)
                    .inflate(R.layout.choice, null);

            ListView list = view_layout.findViewById(R.id.lvChoice);
            ElectiveAdapter adapter = new ElectiveAdapter(this, list_A2);
            list.setAdapter(adapter);

            alertSub.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", (dialogInterface, i) -> {
                alertSub.dismiss();
                adc_txt_combinations.setText(Html.fromHtml(GetElectiveSelected()));
                showView(adc_layout_combination);
            });

            alertSub.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialogInterface, i) -> alertSub.dismiss());

            alertSub.setView(view_layout);
            alertSub.setTitle("Select Category");
            alertSub.setCancelable(true);
            alertSub.show();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Joins the names of ticked A2 subjects with "<br>", adding the separator only when the
     * builder is not empty. Ticked "Botany" and "Zoology" give "Botany<br>Zoology", and no ticks
     * give "", which VerifyRecord treats as no electives chosen.
     */
    private String GetElectiveSelected() {
        try {
            StringBuilder b = new StringBuilder();
            for (int s = 0; s < list_A2.size(); s++) {
                if (list_A2.get(s).getIsChecked() == 1) {
                    if (!b.toString().equalsIgnoreCase("")) b.append("<br>");
                    b.append(list_A2.get(s).getSubjectName());
                }
            }

            return b.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Groups take priority over single A2 subjects. If neither exists, the tap does nothing.
        if (id == R.id.adc_btn_combinations) {
            if (subjectGroupList != null && subjectGroupList.size() > 0) {
                AlertCombinations(this, null);
            } else {
                if (list_A2 != null && list_A2.size() > 0)
                    AlertElective(this);
            }
        } else if (id == R.id.adc_btn_course_save) {
            // Saving is allowed only while DateStatus is 1. Every other value explains why the
            // form cannot be submitted.
            if (DateStatus == 1) {
                VerifyRecord();
            } else if (DateStatus == 2) {
                showAlert("Important Message!\n\nOnline form submission for this course not started yet");
            } else if (DateStatus == 3) {
                showAlert("Important Message!\n\nOnline form submission for this course is closed now");
            } else {
                showAlert("Important Message!\n\nOnline form submission disabled at server");
            }
        } else if (id == R.id.adc_txt_reload) {
            // Init resets the data lists. The rows and checkboxes from the last SetData must also
            // be removed, or the rebuild would add duplicates beside them. Only then does Fetch
            // restart the whole chain.
            Init();
            SELECTED_COMB_ID = -1;
            entries.clear();
            ((LinearLayout) findViewById(R.id.adc_layout_elective_list)).removeAllViews();
            adc_layout_optional_subjects.removeAllViews();
            Fetch();
        }
    }

    /**
     * Loads the subjects the server already holds for this student into saved_list. It continues
     * to getSelectedElectiveList even when the body is not an array or fails to parse.
     */
    private void FetchSavedSubjects() {
        try {
            if (isConnectedToInternet()) {
                adc_refresh.setEnabled(true);
                adc_refresh.setRefreshing(true);
                showView(adc_linear_progress);
                hideView(adc_txt_reload);

                HashMap<String, Object> body = new HashMap<>();
                body.put("StudentColID", StudentColId);
                body.put("SessionColID", GetADSessionColID());
                body.put("StreamDurationColID", StreamDurationColID);

                asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/studentsubjectoffered.asmx/GetStudentSubject",
                        body, response -> {
                    adc_refresh.setEnabled(false);
                    adc_refresh.setRefreshing(false);
                    if (response.startsWith("[")) {
                        List<Ad_Sub_Offered> offered_saved = null;
                        try {
                            offered_saved = new Gson().fromJson(response,
                                    new TypeToken<List<Ad_Sub_Offered>>() {
                                    }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                        }
                        if (isValid(offered_saved) && offered_saved.size() > 0) {
                            saved_list.addAll(offered_saved);
                        }
                    }

                    getSelectedElectiveList();
                });

                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                adc_refresh.setEnabled(false);
                adc_refresh.setRefreshing(false);
                showView(adc_linear_progress);
                showView(adc_txt_reload);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetches the subjects of the group picked in the single-pick flow. SubjectGroupDis is split
     * on commas and each piece is single-quoted with no trimming: "12,15" becomes "'12','15'".
     * This call uses the progress dialog instead of the swipe indicator.
     */
    private void FetchCombinationSubjects() {
        try {
            String[] splits = subjectGroupList.get(SELECTED_COMB_ID).getSubjectGroupDis().split(",");
            StringBuilder builder = new StringBuilder();
            for (String s : splits) {
                if (builder.length() > 0) builder.append(",");
                builder.append("'");
                builder.append(s);
                builder.append("'");
            }
            if (isConnectedToInternet()) {
                showProgress();
                HashMap<String, Object> body = new HashMap<>();
                body.put("SubjectGroupColID", builder.toString());
                body.put("SessionColID", GetADSessionColID());
                body.put("StreamDurationColID", StreamDurationColID);

                asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/studentsubjectoffered.asmx/SubjectCombination",
                        body, response -> {
                    adc_refresh.setEnabled(false);
                    adc_refresh.setRefreshing(false);
                    dismissProgress();
                    if (isValid(response)) {
                        if (response.startsWith("[")) {
                            List<Ad_Sub_Offered> list;
                            try {
                                list = new Gson().fromJson(response,
                                        new TypeToken<List<Ad_Sub_Offered>>() {
                                        }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                                showAlert("Combination not attached. try again");
                                return;
                            }
                            // An empty result keeps the previous list_Combination, but the group
                            // name is still shown as chosen.
                            if (isValid(list) && list.size() > 0)
                                list_Combination = list;

                            adc_txt_combinations.setText(String.valueOf(subjectGroupList.get(SELECTED_COMB_ID).getSubjectGroupName()));
                            showView(adc_layout_combination);
                        } else {
                            showAlert("Combination not attached. try again");
                        }
                    } else {
                        showAlert("Combination not attached. try again");
                    }
                });

                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Loads every subject offered for the course into ad_sub_offeredList. A blank body stops the
     * chain with an alert and the reload text. A non-blank body that is not an array continues
     * with an empty list.
     */
    private void FetchSubjectOffered() {
        try {
            if (isConnectedToInternet()) {
                adc_refresh.setEnabled(true);
                adc_refresh.setRefreshing(true);
                showView(adc_linear_progress);
                hideView(adc_txt_reload);

                HashMap<String, Object> body = new HashMap<>();
                body.put("StreamDurationColID", StreamDurationColID);
                body.put("SessionColID", GetADSessionColID());

                asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/studentsubjectoffered.asmx/GetSubjectsOffered", body, response -> {
                    adc_refresh.setEnabled(false);
                    adc_refresh.setRefreshing(false);
                    if (isValid(response)) {
                        if (response.startsWith("[")) {
                            List<Ad_Sub_Offered> s_offered = null;
                            try {
                                s_offered = new Gson().fromJson(response,
                                        new TypeToken<List<Ad_Sub_Offered>>() {
                                        }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                            }
                            if (isValid(s_offered) && s_offered.size() > 0)
                                ad_sub_offeredList.addAll(s_offered);
                        }

                        FetchAdditional();
                    } else {
                        showAlert("Data not found. try again");
                        showView(adc_linear_progress);
                        showView(adc_txt_reload);
                    }
                });

                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

            } else {
                adc_refresh.setEnabled(false);
                adc_refresh.setRefreshing(false);
                showView(adc_linear_progress);
                showView(adc_txt_reload);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * First network step for new admissions. A body of "0", or one that is not an array, leaves
     * subjectGroupList empty, so the screen falls back to choosing single A2 electives. A blank
     * body stops the chain.
     */
    private void FetchSubjectGroup() {
        try {
            adc_refresh.setEnabled(true);
            adc_refresh.setRefreshing(true);
            showView(adc_linear_progress);
            hideView(adc_txt_reload);

            HashMap<String, Object> body = new HashMap<>();
            body.put("StreamDurationColId", StreamDurationColID);

            asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/studentsubjectoffered.asmx/GetSubjectGroup", body, response -> {
                adc_refresh.setEnabled(false);
                adc_refresh.setRefreshing(false);
                if (isValid(response)) {
                    if (!response.equalsIgnoreCase("0") && response.startsWith("[")) {
                        List<Ad_SubjectGroup> list = null;
                        try {
                            list = new Gson().fromJson(response,
                                    new TypeToken<List<Ad_SubjectGroup>>() {
                                    }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                        }
                        if (isValid(list) && list.size() > 0)
                            subjectGroupList.addAll(list);
                    }

                    FetchSubjectOffered();
                } else {
                    showAlert("Data not found. try again");
                    showView(adc_linear_progress);
                    showView(adc_txt_reload);
                }
            });

            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Loads the student's additional subjects, used only to tick optional subjects in advance. Any
     * body goes on to FetchSavedSubjects.
     */
    private void FetchAdditional() {
        try {
            if (isConnectedToInternet()) {
                adc_refresh.setEnabled(true);
                adc_refresh.setRefreshing(true);
                showView(adc_linear_progress);
                hideView(adc_txt_reload);

                HashMap<String, Object> body = new HashMap<>();
                body.put("StudentColID", StudentColId);
                body.put("SessionColID", GetADSessionColID());

                asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/studentsubjectoffered.asmx/ChkAdditionalSubjects", body, response -> {
                    adc_refresh.setEnabled(false);
                    adc_refresh.setRefreshing(false);
                    if (response.startsWith("[")) {
                        List<Ad_Additional> list = null;
                        try {
                            list = new Gson().fromJson(response,
                                    new TypeToken<List<Ad_Additional>>() {
                                    }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                        }
                        if (isValid(list) && list.size() > 0)
                            additionalSubList.addAll(list);
                    }

                    FetchSavedSubjects();
                });

                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                adc_refresh.setEnabled(false);
                adc_refresh.setRefreshing(false);
                showView(adc_linear_progress);
                showView(adc_txt_reload);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Runs the checks in order and shows the first failure. invalid is true if any preference row
     * has no group yet. For example, two ticked optional subjects give "Select only one Optional
     * Subject". Passing every check leads to performSave.
     */
    private void VerifyRecord() {
        try {
            boolean invalid = false;
            for (TextView e : entries) {
                if (e.getTag() == null) {
                    invalid = true;
                    break;
                }
            }
            if (list_A4.size() > 0 && IsOptionalOk() == 0) {
                showAlert("Select Optional Subject");
            } else if (list_A4.size() > 0 && IsOptionalOk() > 1) {
                showAlert("Select only one Optional Subject");
            } else if (subjectGroupList.size() > 0 && findViewById(R.id.adc_layout_elective_list).getVisibility() == View.VISIBLE && invalid) {
                showAlert("Select All Elective Subject Combinations");
            } else if (subjectGroupList.size() > 0 && findViewById(R.id.adc_layout_elective_list).getVisibility() != View.VISIBLE && SELECTED_COMB_ID == -1) {
                showAlert("Add Elective Subject Combination");
            } else if (subjectGroupList.size() <= 0 && SELECTED_COMB_ID == -1 && list_A2.size() > 0 && adc_txt_combinations.getText().toString().equals("")) {
                showAlert("Add Elective Subjects");
            } else {
                performSave();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Returns the number of ticked optional subjects rather than a yes or no: 0 means none, 1
     * means exactly one, and more than 1 means too many. It also returns 0 if counting throws.
     */
    private int IsOptionalOk() {
        try {
            int v = 0;
            for (int i = 0; i < list_A4.size(); i++) {
                if (list_A4.get(i).getIsChecked() == 1) {
                    v++;
                }
            }
            return v;
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return 0;
    }

    /**
     * Builds the Root XML of StudentSubjectsDetail elements, each holding a subject id and type.
     * It returns "" if serializing fails.
     */
    private String Get_XML() {
        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startTag("", "Root");

            // Ticked optional subjects keep their own type code.
            for (int i = 0; i < list_A4.size(); i++) {
                if (list_A4.get(i).getIsChecked() == 1) {
                    serializer.startTag("", "StudentSubjectsDetail");
                    serializer.attribute("", "CourseSubjectColID",
                            list_A4.get(i).getCourseSubjectColID());
                    serializer.attribute("", "SubjectTypeColID",
                            list_A4.get(i).getSubjectTypecolid());
                    serializer.endTag("", "StudentSubjectsDetail");
                }
            }

            // Single A2 electives are written only in the no-group flow, where list_A2 holds the
            // choice.
            if (subjectGroupList.size() <= 0 && SELECTED_COMB_ID == -1) {
                for (int i = 0; i < list_A2.size(); i++) {
                    if (list_A2.get(i).getIsChecked() == 1) {
                        serializer.startTag("", "StudentSubjectsDetail");
                        serializer.attribute("", "CourseSubjectColID",
                                list_A2.get(i).getCourseSubjectColID());
                        serializer.attribute("", "SubjectTypeColID",
                                list_A2.get(i).getSubjectTypecolid());
                        serializer.endTag("", "StudentSubjectsDetail");
                    }
                }
            }

            // Subjects of the single chosen group are always written with type "A2". Three
            // subjects give three elements.
            if (SELECTED_COMB_ID != -1 && list_Combination.size() > 0) {
                for (int i = 0; i < list_Combination.size(); i++) {
                    serializer.startTag("", "StudentSubjectsDetail");
                    serializer.attribute("", "CourseSubjectColID",
                            list_Combination.get(i).getCourseSubjectColID());
                    serializer.attribute("", "SubjectTypeColID",
                            "A2");
                    serializer.endTag("", "StudentSubjectsDetail");
                }
            }

            serializer.endTag("", "Root");
            // endDocument closes the open tags and flushes the output into the writer, so the
            // writer is read only after this call.
            serializer.endDocument();
            String xml = writer.toString();
            showLog("StudentSubjectsDetail", xml);
            return xml;
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * Per-row group preferences must pass server validation before the course is saved. Without
     * rows, the course is saved directly.
     */
    private void performSave() {
        if (findViewById(R.id.adc_layout_elective_list).getVisibility() == View.VISIBLE) {
            verifyElective();
        } else {
            SaveCourse();
        }
    }

    /**
     * Posts the subject XML together with the student and course ids. SubjectCode is the single
     * chosen group's code, or "" when none was picked. A reply of "1" succeeds; after that,
     * per-row preferences are saved by saveElective before the activity closes.
     */
    private void SaveCourse() {
        try {
            if (isConnectedToInternet()) {
                showProgress();

                HashMap<String, Object> body = new HashMap<>();
                body.put("studentSubjectsOfferdXml", Get_XML());
                body.put("StudentColID", StudentColId);
                body.put("StuAppId", StuAppId);
                body.put("SessionColID", GetADSessionColID());
                body.put("StreamDurationColID", StreamDurationColID);
                if (SELECTED_COMB_ID != -1) {
                    body.put("SubjectCode", subjectGroupList.get(SELECTED_COMB_ID).getSubjectGroupCode());
                } else {
                    body.put("SubjectCode", "");
                }
                body.put("CampusCode", CampusCode);

                asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/studentsubjectoffered.asmx/Save_SubjectOffered",
                        body, response -> {
                    adc_refresh.setEnabled(false);
                    adc_refresh.setRefreshing(false);
                    dismissProgress();
                    if (isValid(response)) {
                        showLog("result", response);
                        if (response.equalsIgnoreCase("1")) {
                            if (findViewById(R.id.adc_layout_elective_list).getVisibility() == View.VISIBLE) {
                                saveElective();
                            } else {
                                showToast("Data saved successfully");
                                finish();
                            }
                        } else {
                            showAlert("Data not saved. try again");
                        }
                    } else {
                        showAlert("Data not saved. try again");
                    }
                });

                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Joins the group codes of the rows in order, for example "G1,G3,G2", and asks the server to
     * validate them. It reads every tag without a null check, relying on VerifyRecord having
     * rejected unpicked rows.
     */
    private void verifyElective() {
        try {
            if (isConnectedToInternet()) {
                showProgress();

                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < entries.size(); i++) {
                    Ad_SubjectGroup g = (Ad_SubjectGroup) entries.get(i).getTag();
                    builder.append(g.getSubjectGroupCode());
                    if (i < entries.size() - 1) {
                        builder.append(",");
                    }
                }

                HashMap<String, Object> body = new HashMap<>();
                body.put("strStreamdurationcolid", StreamDurationColID);
                body.put("SessionColID", GetADSessionColID());
                body.put("strsubCode", builder.toString());

                asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/studentsubjectoffered.asmx/ValidateSubjectCombinationLimit", body, response -> {
                    adc_refresh.setEnabled(false);
                    adc_refresh.setRefreshing(false);
                    dismissProgress();
                    if (isValid(response)) {

                        if (response.startsWith("[")) {
                            List<Ad_ValidationMessage> list;
                            try {
                                list = new Gson().fromJson(response,
                                        new TypeToken<List<Ad_ValidationMessage>>() {
                                        }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                                showAlert("An error ocurred. try again");
                                showView(adc_linear_progress);
                                showView(adc_txt_reload);
                                return;
                            }

                            if (isValid(list) && list.size() > 0) {
                                Ad_ValidationMessage mm = list.get(0);
                                // Only the first message's error code decides: "1" goes on to
                                // SaveCourse. Otherwise every message in the list is shown, one
                                // per line, under "Error". An empty list only dismisses the
                                // progress dialog.
                                if (mm.getErrorCode().equals("1")) {
                                    SaveCourse();
                                } else {
                                    StringBuilder b = new StringBuilder();
                                    b.append("Error\n\n");
                                    for (Ad_ValidationMessage m : list) {
                                        b.append(m.getErroMessage());
                                        b.append("\n");
                                    }

                                    showAlert(b.toString().trim());
                                    showView(adc_linear_progress);
                                    showView(adc_txt_reload);
                                }
                            }
                        } else {
                            showAlert("An error ocurred. try again");
                            showView(adc_linear_progress);
                            showView(adc_txt_reload);
                        }
                    } else {
                        showAlert("An error ocurred. try again");
                        showView(adc_linear_progress);
                        showView(adc_txt_reload);
                    }
                });

                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Saves the per-row group preferences after the course save. A reply of "1" closes the
     * activity; anything else keeps the screen so the user can try again.
     */
    private void saveElective() {
        try {
            if (isConnectedToInternet()) {
                showProgress();

                HashMap<String, Object> body = new HashMap<>();
                body.put("StuAppId", StuAppId);
                body.put("SessionColID", GetADSessionColID());
                body.put("studentSubjectsOfferdXml", getElectiveXml());

                asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/studentsubjectoffered.asmx/saveSubjectCombinationPreference",
                        body, response -> {
                    adc_refresh.setEnabled(false);
                    adc_refresh.setRefreshing(false);
                    dismissProgress();
                    if (isValid(response)) {
                        showLog("result", response);
                        if (response.equalsIgnoreCase("1")) {
                            showToast("Data saved successfully");
                            finish();
                        } else {
                            showAlert("Data not saved. try again");
                        }
                    } else {
                        showAlert("Data not saved. try again");
                    }
                });

                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Writes one Detail element per preference row, with the group code, the application and
     * session ids, and xPId as the row's 1-based position. Three rows give xPId 1, 2 and 3,
     * matching the preference ids that SetData reads back.
     */
    private String getElectiveXml() {
        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startTag("", "Root");

            for (int i = 0; i < entries.size(); i++) {
                Ad_SubjectGroup g = (Ad_SubjectGroup) entries.get(i).getTag();
                serializer.startTag("", "Detail");
                serializer.attribute("", "xCode", g.getSubjectGroupCode());
                serializer.attribute("", "xStuAppId", StuAppId);
                serializer.attribute("", "xSessionColId", GetADSessionColID());
                serializer.attribute("", "xPId", "" + (i + 1));
                serializer.endTag("", "Detail");
            }

            serializer.endTag("", "Root");
            serializer.endDocument();
            String xml = writer.toString();
            showLog("getElectiveXml", xml);
            return xml;
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

}
