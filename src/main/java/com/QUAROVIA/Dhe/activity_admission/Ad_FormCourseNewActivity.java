/*
 * Lets a student pick subject preferences in six groups (DSC, MDSC, VAC, SEC, AEC, HCP), loads any
 * earlier saved picks, and submits the result as XML. On create, init reads the intent extras and
 * fetch starts a chain of web requests: first the 12th-passed subjects for some streams, then the
 * DSC master list, the DSC mapping, the other subjects and the prefill. Each request starts the
 * next one from its callback, and the chain ends in setupLayouts. The selected* lists are shared
 * by the row renderers, the add dialogs, validate and generateXml. Save runs validate, which
 * checks counts against the seat-matrix bounds and checks uniqueness before save posts the XML.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.NepAdapter;
import com.QUAROVIA.Dhe.adapter.StringAdapter;
import com.QUAROVIA.Dhe.model.Ad_12thPickedSubjects;
import com.QUAROVIA.Dhe.model.Ad_NepPrefill;
import com.QUAROVIA.Dhe.model.Ad_SubjectOfferedNep;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Most view toggling, alerts, logging and intent reads go through inherited helpers such as
 * showView, hideView, showAlert, isValid, showLog and GetStringExtra rather than direct framework
 * calls.
 */
public class Ad_FormCourseNewActivity extends BaseActivity {
    
    private static final String TAG = Ad_FormCourseNewActivity.class.getSimpleName();
    
    /**
     * Doubles as the busy indicator. It is enabled and set refreshing before each request, and
     * every callback disables it again, so after a load finishes the swipe gesture stays off until
     * the next request starts.
     */
    private SwipeRefreshLayout adcn_refresh;
    /**
     * Progress layout, shown while a request runs and hidden in its callback.
     */
    private LinearLayout adcn_linear_progress;
    private LinearLayout adcn_layout_container;
    /**
     * Shown when loading fails or there is no connection; tapping it runs init and fetch again.
     */
    private TextView adcn_txt_reload;
    /**
     * Row containers for the chosen DSC, MDSC, VAC and SEC entries. The matching setup*List method
     * clears and refills each one from its selected* list.
     */
    private LinearLayout adcn_dsc_list;
    private LinearLayout adcn_mdsc_list;
    private LinearLayout adcn_vac_list;
    private LinearLayout adcn_sec_list;
    /**
     * Hint texts stating how many entries each group needs. setupLayouts fills them from the
     * parsed seat-matrix bounds.
     */
    private TextView adcn_txt_dsc_total;
    private TextView adcn_txt_mdsc_total;
    private TextView adcn_txt_vac_total;
    private TextView adcn_txt_sec_total;
    /**
     * Labels for the single AEC and HCP picks. They are set by the pickers or by the prefill,
     * never by a row list.
     */
    private TextView adcn_txt_aec;
    private TextView adcn_txt_hcp;
    /**
     * Tapping these opens the single-choice AEC and HCP pickers; setupLayouts attaches the
     * listeners only when editing is allowed.
     */
    private LinearLayout adcn_button_aec;
    private LinearLayout adcn_button_hcp;
    /**
     * Save button. setupLayouts shows or hides it by IsVerify, and its click handler is attached
     * in setListener through a fresh findViewById lookup.
     */
    private TextView adc_btn_course_save;
    
    /**
     * Intent values read in init. StreamDurationColID decides whether the 12th-subjects request
     * runs first, and most requests send it.
     */
    private String StreamDurationColID = "";
    private String AdmissionType = "";
    private String StudentColId = "";
    private String CampusCode = "";
    private String StuAppId = "";
    /**
     * Only 1 lets validate go on to the subject checks. 2 and 3 have their own messages, and any
     * other value gets the disabled-at-server message.
     */
    private int DateStatus = 0;
    /**
     * Colon-separated value with four expected fields. setupLayouts parses it to decide
     * isPunjabiSub; any other field count leaves that flag false.
     */
    private String PunjabiPassCheck = "";
    /**
     * Subject names taken from the 12th-passed response. When the set is non-empty, DSC master and
     * mapping rows are kept only if their name is in it; when it is empty, no filtering happens.
     */
    private HashSet<String> listTwelvethSubjects= new HashSet<>();
    
    /**
     * Unfiltered DSC list from the first subject request. setupPrefill looks up saved DSC ids here
     * rather than in listDscMain, so a saved subject is still found when the 12th filter removed
     * it.
     */
    private List<Ad_SubjectOfferedNep> listDscMaster = new ArrayList<>();
    /**
     * DSC subjects offered for the first slot of a combination. Its first element also carries the
     * seat-matrix string that sets every group's bounds.
     */
    private List<Ad_SubjectOfferedNep> listDscMain = new ArrayList<>();
    /**
     * Mapping rows for the second DSC slot. The picker keeps the rows whose CourseSubjectColId2
     * equals the first subject's CourseSubjectColId.
     */
    private List<Ad_SubjectOfferedNep> listDscMapping = new ArrayList<>();
    /**
     * One list behind MDSC, VAC, SEC, AEC and HCP. The pickers tell the groups apart by subject
     * type: A7, A8, A9, A10 and A11 in that order.
     */
    private List<Ad_SubjectOfferedNep> listOtherSubjects = new ArrayList<>();
    /**
     * Earlier saved choices. It stays empty unless the prefill response parses.
     */
    private List<Ad_NepPrefill> listPrefill;
    
    /**
     * The student's current picks per group. Each SubjectCombinationNep holds its preference
     * number as index, and every add and every prefill pass re-sorts by it, so rows and XML come
     * out in preference order.
     */
    private List<SubjectCombinationNep> selectedDsc;
    private List<SubjectCombinationNep> selectedMdsc;
    private List<SubjectCombinationNep> selectedVac;
    private List<SubjectCombinationNep> selectedSec;
    /**
     * Single picks for AEC and HCP. validate refuses to save while either one is null.
     */
    private Ad_SubjectOfferedNep selectedAec;
    private Ad_SubjectOfferedNep selectedHcp;
    
    /**
     * Max and min entry counts per group, parsed in fetchDscMain; -1 means not parsed yet. With
     * the single-number seat-matrix format, the AEC and HCP bounds keep whatever value they had
     * before.
     */
    private int prefSeatMatrixDscMax = -1;
    private int prefSeatMatrixDscMin = -1;
    private int prefSeatMatrixMdscMax = -1;
    private int prefSeatMatrixMdscMin = -1;
    private int prefSeatMatrixVacMax = -1;
    private int prefSeatMatrixVacMin = -1;
    private int prefSeatMatrixSecMax = -1;
    private int prefSeatMatrixSecMin = -1;
    private int prefSeatMatrixAecMax = -1;
    private int prefSeatMatrixAecMin = -1;
    private int prefSeatMatrixHcpMax = -1;
    private int prefSeatMatrixHcpMin = -1;
    
    /**
     * Governs editing in setupLayouts. A value of 2 or 4 hides the add and save buttons; 0, 1 or 3
     * shows them and wires the pickers unless AdmissionType is 2.
     */
    private String IsVerify;
    
    /**
     * alertSub hosts the add dialog or the AEC/HCP picker, and alertCombo hosts the nested choice
     * list. Each is created lazily and set back to null by its dismiss listener, so the next open
     * builds a fresh dialog.
     */
    private AlertDialog alertSub;
    private AlertDialog alertCombo;
    
    /**
     * Holds only the most recent request. Every request site overwrites it, so onDestroy can
     * cancel only the request started last.
     */
    private AsyncRequest asyncRequest;
    
    /**
     * After the base teardown, asks the latest request to cancel with interruption allowed. Any
     * exception is only logged.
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
     * The order matters. getIds binds the views that setListener and fetch touch, and init must
     * fill StreamDurationColID before fetch branches on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_form_courses_new);
            setSupportActionBar((Toolbar) findViewById(R.id.adcn_toolbar));
            setTitle("Subject Offered");
            showBackArrow();
            getIds();
            setListener();
            init();
            fetch();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }
    
    private void getIds() {
        try {
            adcn_refresh = findViewById(R.id.adcn_refresh);
            adcn_linear_progress = findViewById(R.id.adcn_linear_progress);
            adcn_layout_container = findViewById(R.id.adcn_layout_container);
            adcn_txt_reload = findViewById(R.id.adcn_txt_reload);
            adcn_dsc_list = findViewById(R.id.adcn_dsc_list);
            adcn_mdsc_list = findViewById(R.id.adcn_mdsc_list);
            adcn_vac_list = findViewById(R.id.adcn_vac_list);
            adcn_sec_list = findViewById(R.id.adcn_sec_list);
            adcn_txt_dsc_total = findViewById(R.id.adcn_txt_dsc_total);
            adcn_txt_mdsc_total = findViewById(R.id.adcn_txt_mdsc_total);
            adcn_txt_vac_total = findViewById(R.id.adcn_txt_vac_total);
            adcn_txt_sec_total = findViewById(R.id.adcn_txt_sec_total);
            adcn_button_aec = findViewById(R.id.adcn_button_aec);
            adcn_button_hcp = findViewById(R.id.adcn_button_hcp);
            adc_btn_course_save = findViewById(R.id.adcn_btn_course_save);
            adcn_txt_aec = findViewById(R.id.adcn_txt_aec);
            adcn_txt_hcp = findViewById(R.id.adcn_txt_hcp);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }
    
    private void setListener() {
        try {
            // Stops the spinner at once, then init discards the lists and all unsaved picks before
            // fetch reloads everything.
            adcn_refresh.setOnRefreshListener(() -> {
                try {
                    adcn_refresh.setRefreshing(false);
                    init();
                    fetch();
                } catch (Exception e) {
                    showLog(TAG, e);
                }
            });
            adcn_txt_reload.setOnClickListener(v -> {
                try {
                    init();
                    fetch();
                } catch (Exception e) {
                    showLog(TAG, e);
                }
            });
            // Save goes through validate, which calls save only when every rule passes.
            findViewById(R.id.adcn_btn_course_save).setOnClickListener(v -> validate());
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }
    
    /**
     * Replaces the data and selection lists with new empty ones, clears the AEC and HCP picks, and
     * re-reads every intent extra. listDscMaster and listTwelvethSubjects are not reset here; the
     * next successful DSC load replaces the first, and the second is only added to.
     */
    private void init() {
        try {
            listDscMain = new ArrayList<>();
            listDscMapping = new ArrayList<>();
            listOtherSubjects = new ArrayList<>();
            listPrefill = new ArrayList<>();
            
            selectedDsc = new ArrayList<>();
            selectedMdsc = new ArrayList<>();
            selectedVac = new ArrayList<>();
            selectedSec = new ArrayList<>();
            selectedAec = null;
            selectedHcp = null;
            
            StreamDurationColID = GetStringExtra("StreamDurationColID", getIntent());
            StudentColId = GetStringExtra("StudentColId", getIntent());
            StuAppId = GetStringExtra("StuAppId", getIntent());
            CampusCode = GetStringExtra("CampusCode", getIntent());
            AdmissionType = GetStringExtra("AdmissionType", getIntent());
            IsVerify = GetStringExtra("IsVerify", getIntent());
            // Read as an integer, unlike the other extras, because validate compares it
            // numerically.
            DateStatus = GetIntegerExtra("DateStatus", getIntent());
            PunjabiPassCheck = GetStringExtra("PunjabiPassCheck", getIntent());
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }
    
    /**
     * Starts the load chain only when online. Offline, it disables the refresh control, shows the
     * progress and reload views and raises a connection alert instead.
     */
    private void fetch() {
        try {

            if (isConnectedToInternet()) {
                // These streams filter the DSC subjects by the subjects passed in 12th
                if (StreamDurationColID.equalsIgnoreCase("A102") || StreamDurationColID.equalsIgnoreCase("B102") ||
                        StreamDurationColID.equalsIgnoreCase("C102") || StreamDurationColID.equalsIgnoreCase("A17") ||
                        StreamDurationColID.equalsIgnoreCase("C17")) {
                    fetchTwelvethSubjectPassed();
                } else {
                    fetchDscMain();
                }
            } else {
                adcn_refresh.setEnabled(false);
                adcn_refresh.setRefreshing(false);
                showView(adcn_linear_progress);
                showView(adcn_txt_reload);
                showConnectionAlert();
            }
            
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }
    /**
     * Loads the subjects the student passed in 12th. Each row's comma-separated SubjectAccTo_NEP
     * is split and added to listTwelvethSubjects, so for example "Physics,Chemistry" adds two
     * names.
     */
    private void fetchTwelvethSubjectPassed() {
        adcn_refresh.setEnabled(true);
        adcn_refresh.setRefreshing(true);
        showView(adcn_linear_progress);
        hideView(adcn_txt_reload);
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("StuAppId",StuAppId);
        hashMap.put("SessionColId",GetADSessionColID());
        hashMap.put("StudentColID",StudentColId);
        asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eadmission/webapp/AcademicDetailSave.asmx" +
                "/TwethSubjectsPass", hashMap, output -> {
            adcn_refresh.setEnabled(false);
            adcn_refresh.setRefreshing(false);
            hideView(adcn_linear_progress);
            if (isValid(output)) {
                List<Ad_12thPickedSubjects> listSubjectDetails = null;
                try {
                    // A parse failure is only logged. The list stays null, the filter set is
                    // unchanged, and the chain still moves on.
                    listSubjectDetails = new Gson().fromJson(output, new com.google.gson.reflect.TypeToken<List<Ad_12thPickedSubjects>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                }
                if (isValid(listSubjectDetails) && !listSubjectDetails.isEmpty()) {
                    for(Ad_12thPickedSubjects ad_12thPickedSubjects:listSubjectDetails) {
                            // split(",") does not trim, so "Physics, Chemistry" stores "
                            // Chemistry" with a leading space, and later matching against subject
                            // names is exact.
                            String[] subjectString = ad_12thPickedSubjects.getSubjectAccTo_NEP().split(",");
                                listTwelvethSubjects.addAll(Arrays.asList(subjectString));

                    }


                }

            }
            // Runs whatever the response was, so the DSC load always follows. If nothing was
            // added, the DSC lists stay unfiltered.
            fetchDscMain();
        });
        asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

    }
    
    /**
     * Loads every DSC subject for the session and stream into listDscMaster, builds listDscMain
     * through the 12th filter and parses the seat matrix from its first row, then continues with
     * fetchDscMapping. A body that does not start with "[", a parse error or an empty filtered
     * list each end in a "No data found" alert that closes the screen.
     */
    private void fetchDscMain() {
        adcn_refresh.setEnabled(true);
        adcn_refresh.setRefreshing(true);
        showView(adcn_linear_progress);
        hideView(adcn_txt_reload);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("SessionColID",GetADSessionColID());
        hashMap.put("StreamdurationColId",StreamDurationColID);
        asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eadmission/webapp/studentsubjectoffered" +
                ".asmx/getDSCSubjectsALL", hashMap, output -> {
            adcn_refresh.setEnabled(false);
            adcn_refresh.setRefreshing(false);
            hideView(adcn_linear_progress);
            if (isValid(output)) {
                if(output.startsWith("[")) {
                    try {
                        listDscMaster = new Gson().fromJson(output, new com.google.gson.reflect.TypeToken<List<Ad_SubjectOfferedNep>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        hideView(adcn_layout_container);
                        showView(adcn_txt_reload);
                        showAlertWithListener("No data found", (dialog, which) -> finish());
                        return;
                    }
                    // Cleared before refilling. The filter compares getSubjectName exactly, case
                    // included, against the stored 12th names.
                    listDscMain.clear();
                    if (listTwelvethSubjects.isEmpty()) {
                        listDscMain.addAll(listDscMaster);
                    }
                    else {
                    for(Ad_SubjectOfferedNep ad_subjectOfferedNep:listDscMaster){
                         if(listTwelvethSubjects.contains(ad_subjectOfferedNep.getSubjectName())){
                             listDscMain.add(ad_subjectOfferedNep);
                         }
                    }}

                    if (isValid(listDscMain) && !listDscMain.isEmpty()) {
                        showView(adcn_dsc_list);
                        hideView(adcn_txt_reload);
                        hideView(adcn_linear_progress);
                        // Seat matrix holds "max:min" pairs for DSC, MDSC, VAC, SEC, AEC and HCP
                        if (listDscMain.get(0).getSubjectPref_SeatMatrix().contains(",")) {
                            // Expects six max:min pairs in the order DSC, MDSC, VAC, SEC, AEC,
                            // HCP. For example, "3:2,1:1,2:0,1:0,1:1,1:1" gives DSC max 3 and min
                            // 2, MDSC exactly 1, VAC max 2 and min 0, and so on.
                            String[] split = listDscMain.get(0).getSubjectPref_SeatMatrix().split(",");
                            String[] dsc = split[0].split(":");
                            prefSeatMatrixDscMax = Integer.parseInt(dsc[0]);
                            prefSeatMatrixDscMin = Integer.parseInt(dsc[1]);
                            String[] mdsc = split[1].split(":");
                            prefSeatMatrixMdscMax = Integer.parseInt(mdsc[0]);
                            prefSeatMatrixMdscMin = Integer.parseInt(mdsc[1]);
                            String[] vac = split[2].split(":");
                            prefSeatMatrixVacMax = Integer.parseInt(vac[0]);
                            prefSeatMatrixVacMin = Integer.parseInt(vac[1]);
                            String[] sec = split[3].split(":");
                            prefSeatMatrixSecMax = Integer.parseInt(sec[0]);
                            prefSeatMatrixSecMin = Integer.parseInt(sec[1]);
                            String[] aec = split[4].split(":");
                            prefSeatMatrixAecMax = Integer.parseInt(aec[0]);
                            prefSeatMatrixAecMin = Integer.parseInt(aec[1]);
                            String[] hcp = split[5].split(":");
                            prefSeatMatrixHcpMax = Integer.parseInt(hcp[0]);
                            prefSeatMatrixHcpMin = Integer.parseInt(hcp[1]);
                        } else {
                            // A plain number, for example "4", fixes DSC at exactly 4, MDSC at
                            // exactly 1, and VAC and SEC at 0. This branch does not touch the AEC
                            // and HCP bounds.
                            prefSeatMatrixDscMax = Integer.parseInt(listDscMain.get(0).getSubjectPref_SeatMatrix());
                            prefSeatMatrixDscMin = Integer.parseInt(listDscMain.get(0).getSubjectPref_SeatMatrix());
                            prefSeatMatrixMdscMin = 1;
                            prefSeatMatrixMdscMax = 1;
                            prefSeatMatrixVacMax = 0;
                            prefSeatMatrixVacMin = 0;
                            prefSeatMatrixSecMax = 0;
                            prefSeatMatrixSecMin = 0;
                        }
                        // Reached only when DSC subjects exist; the mapping load is the next link
                        // in the chain.
                        fetchDscMapping();
                    } else {
                        hideView(adcn_layout_container);
                        showView(adcn_txt_reload);
                        showAlertWithListener("No data found", (dialog, which) -> finish());
                    }
                }
                else {
                    hideView(adcn_layout_container);
                    showView(adcn_txt_reload);
                    showAlertWithListener("No data found", (dialog, which) -> finish());
                }
            }
        });
        asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Loads the DSC mapping rows, applies the same 12th-name filter and appends the result to
     * listDscMapping, which init emptied. An empty result stops the chain with the closing alert;
     * otherwise fetchOtherSubjects follows.
     */
    private void fetchDscMapping() {
        adcn_refresh.setEnabled(true);
        adcn_refresh.setRefreshing(true);
        showView(adcn_linear_progress);
        hideView(adcn_txt_reload);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("SessionColID",GetADSessionColID());
        hashMap.put("StreamdurationColId",StreamDurationColID);
        asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eadmission/webapp/studentsubjectoffered" +
                ".asmx/getDSCSubjectsALL2", hashMap, output -> {
            adcn_refresh.setEnabled(false);
            adcn_refresh.setRefreshing(false);
            hideView(adcn_linear_progress);
            if (isValid(output)) {
                if(output.startsWith("[")){
                    List<Ad_SubjectOfferedNep> listDscMapping2;
                    try {
                        listDscMapping2 = new Gson().fromJson(output, new com.google.gson.reflect.TypeToken<List<Ad_SubjectOfferedNep>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        hideView(adcn_layout_container);
                        showView(adcn_txt_reload);
                        showAlertWithListener("No data found", (dialog, which) -> finish());
                        return;
                    }
                    // Uses the same exact-name rule as fetchDscMain, so a mapping row survives
                    // only if its own subject name was passed in 12th.
                    if (listTwelvethSubjects.isEmpty()) {
                        listDscMapping.addAll(listDscMapping2);
                    }
                    else {
                        for(Ad_SubjectOfferedNep ad_subjectOfferedNep:listDscMapping2){
                            if(listTwelvethSubjects.contains(ad_subjectOfferedNep.getSubjectName())){
                                listDscMapping.add(ad_subjectOfferedNep);
                            }
                        }}

                    if (isValid(listDscMapping) && !listDscMapping.isEmpty()) {
                        showView(adcn_dsc_list);
                        hideView(adcn_txt_reload);
                        hideView(adcn_linear_progress);
                        fetchOtherSubjects();
                    } else {
                        hideView(adcn_layout_container);
                        showView(adcn_txt_reload);
                        showAlertWithListener("No data found", (dialog, which) -> finish());
                    }
                }
                else {
                    hideView(adcn_layout_container);
                    showView(adcn_txt_reload);
                    showAlertWithListener("No data found", (dialog, which) -> finish());
                }
            }
        });
        asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Loads the shared list for MDSC, VAC, SEC, AEC and HCP without any 12th filtering. An empty
     * or unreadable reply stops the chain, just like the DSC loads.
     */
    private void fetchOtherSubjects() {
        adcn_refresh.setEnabled(true);
        adcn_refresh.setRefreshing(true);
        showView(adcn_linear_progress);
        hideView(adcn_txt_reload);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("SessionColID",GetADSessionColID());
        hashMap.put("StreamdurationColId",StreamDurationColID);
        asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eadmission/webapp/studentsubjectoffered" +
                ".asmx/getDSCSubjectsALL3", hashMap, output -> {
            adcn_refresh.setEnabled(false);
            adcn_refresh.setRefreshing(false);
            hideView(adcn_linear_progress);
            if (isValid(output)) {
                if(output.startsWith("[")){
                    try {
                        listOtherSubjects = new Gson().fromJson(output, new com.google.gson.reflect.TypeToken<List<Ad_SubjectOfferedNep>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        hideView(adcn_layout_container);
                        showView(adcn_txt_reload);
                        showAlertWithListener("No data found", (dialog, which) -> finish());
                        return;
                    }

                    if (isValid(listOtherSubjects) && !listOtherSubjects.isEmpty()) {
                        showView(adcn_dsc_list);
                        hideView(adcn_txt_reload);
                        hideView(adcn_linear_progress);
                        fetchPrefill();
                    } else {
                        hideView(adcn_layout_container);
                        showView(adcn_txt_reload);
                        showAlertWithListener("No data found", (dialog, which) -> finish());
                    }


                }
                else {
                    hideView(adcn_layout_container);
                    showView(adcn_txt_reload);
                    showAlertWithListener("No data found", (dialog, which) -> finish());
                }
            }
        });
        asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Loads the student's saved choices. Unlike the earlier steps, a reply that is not an array or
     * does not parse is not treated as an error: listPrefill keeps the empty list from init and
     * setupLayouts still runs.
     */
    private void fetchPrefill() {
        adcn_refresh.setEnabled(true);
        adcn_refresh.setRefreshing(true);
        showView(adcn_linear_progress);
        hideView(adcn_txt_reload);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("SessionColID",GetADSessionColID());
        hashMap.put("StudentColID",StudentColId);
        hashMap.put("StreamdurationColId",StreamDurationColID);
        hashMap.put("StuAppId",StuAppId);
        asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eadmission/webapp/studentsubjectoffered" +
                ".asmx/getStuSubjectOfferedNEP", hashMap, output -> {
            adcn_refresh.setEnabled(false);
            adcn_refresh.setRefreshing(false);
            hideView(adcn_linear_progress);
            if (isValid(output)){
                if (output.startsWith("[")){
                
                    try {
                        listPrefill = new Gson().fromJson(output, new com.google.gson.reflect.TypeToken<List<Ad_NepPrefill>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                    }
                
                }
                // Skipped only when the output fails isValid, in which case the screen keeps its
                // default button states and no rows are drawn.
                setupLayouts();
            }
        });
        asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
    }
    
    /**
     * Last step of the load chain. It works out isPunjabiSub, shows or wires the editing buttons
     * by IsVerify and AdmissionType, applies the prefill, writes the hint texts and draws the
     * rows.
     */
    private void setupLayouts() {
        boolean isPunjabiSub = false;
        // For example, "82:pass:A1,A3:indian" has four fields. The fourth is "indian", the first
        // "82" and the second "pass", so isPunjabiSub is true because "A5" is absent from the
        // third field's list. If any of these checks fails, the flag stays false.
        String[] splitPunjabiPassCheck = PunjabiPassCheck.split(":");
        if (splitPunjabiPassCheck.length == 4 && splitPunjabiPassCheck[3].equalsIgnoreCase("indian")) {
            if (splitPunjabiPassCheck[0].equals("82") && splitPunjabiPassCheck[1].equalsIgnoreCase("pass")) {
                isPunjabiSub = !Arrays.asList(splitPunjabiPassCheck[2].split(",")).contains("A5");
            }
        }
        // When neither branch applies, for example IsVerify 1 with AdmissionType 2, the buttons
        // keep their layout visibility and get no listeners, so nothing can be added.
        if (IsVerify.equalsIgnoreCase("2") || IsVerify.equalsIgnoreCase("4")) {
            hideView(adc_btn_course_save);
            hideView(findViewById(R.id.adc_btn_dsc_add));
            hideView(findViewById(R.id.adc_btn_mdsc_add));
            hideView(findViewById(R.id.adc_btn_vac_add));
            hideView(findViewById(R.id.adc_btn_sec_add));
        } else if ((IsVerify.equalsIgnoreCase("0") || IsVerify.equalsIgnoreCase("1") ||
                IsVerify.equalsIgnoreCase("3")) && !AdmissionType.equalsIgnoreCase("2")) {
            
            showView(adc_btn_course_save);
            showView(findViewById(R.id.adc_btn_dsc_add));
            showView(findViewById(R.id.adc_btn_mdsc_add));
            showView(findViewById(R.id.adc_btn_vac_add));
            showView(findViewById(R.id.adc_btn_sec_add));
            // The other groups' pickers are wired only when their data exists. The HCP picker
            // stays unwired when isPunjabiSub is true, so HCP then comes only from the prefill.
            if (!listOtherSubjects.isEmpty()) {
                findViewById(R.id.adc_btn_mdsc_add).setOnClickListener(v -> showAlertForMdsc(this));
                findViewById(R.id.adc_btn_vac_add).setOnClickListener(v -> showAlertForVac(this));
                findViewById(R.id.adc_btn_sec_add).setOnClickListener(v -> showAlertForSec(this));
                adcn_button_aec.setOnClickListener(v -> showAlertForAec(this));
                if (!isPunjabiSub) {
                    adcn_button_hcp.setOnClickListener(v -> showAlertForHcp(this));
                }
            }
            if (!listDscMain.isEmpty()) {
                findViewById(R.id.adc_btn_dsc_add).setOnClickListener(v -> showAlertForDsc(this));
            }
        }
        // Prefill runs before the lists are drawn, so saved choices appear as rows straight away.
        if (!listPrefill.isEmpty()) {
            setupPrefill(isPunjabiSub);
        }
        if (!listDscMain.isEmpty()) {
            // With min 2 and max 3 this reads "Add a minimum of 2 and a maximum of 3 subject
            // combinations here"; equal bounds switch to the "total" wording.
            adcn_txt_dsc_total.setText(prefSeatMatrixDscMin == prefSeatMatrixDscMax
                                       ? String.format("Add a total of %s subject combinations here",
                    prefSeatMatrixDscMax)
                                       : String.format("Add a minimum of %s and a maximum of %s subject " +
                    "combinations here", prefSeatMatrixDscMin, prefSeatMatrixDscMax));
            setupDscList();
        }
        if (!listOtherSubjects.isEmpty()) {
              // Passed through Html.fromHtml so that the appended note renders bold on its own
              // line.
              adcn_txt_mdsc_total.setText(Html.fromHtml(
                     (prefSeatMatrixMdscMin == prefSeatMatrixMdscMax
                      ? String.format("Add a total of %s subject combinations here",
                      prefSeatMatrixMdscMax)
                      : String.format("Add a minimum of %s and a maximum of %s subjects " +
                      "here", prefSeatMatrixMdscMin, prefSeatMatrixMdscMax))+"<br /><b>Note:- The student must not have studied any courses selected here in 10+2 level, and must not have selected that course as a core subject</b>"));
            // AdmissionType 3 replaces the VAC and SEC hints with a fixed note and removes and
            // hides their add buttons, overriding what the IsVerify branch set up.
            if (!AdmissionType.equalsIgnoreCase("3")) {
                adcn_txt_vac_total.setText(prefSeatMatrixVacMin == prefSeatMatrixVacMax
                                           ? String.format("Add a total of %s subject combinations here",
                        prefSeatMatrixVacMax)
                                           : String.format("Add a minimum of %s and a maximum of %s subjects " +
                        "here", prefSeatMatrixVacMin, prefSeatMatrixVacMax));
                adcn_txt_sec_total.setText(prefSeatMatrixSecMin == prefSeatMatrixSecMax
                                           ? String.format("Add a total of %s subject combinations here",
                        prefSeatMatrixSecMax)
                                           : String.format("Add a minimum of %s and a maximum of %s subjects " +
                        "here", prefSeatMatrixSecMin, prefSeatMatrixSecMax));
            } else {
                adcn_txt_vac_total.setText(Html.fromHtml("<b>As per availability of respective college</b>"));
                adcn_txt_sec_total.setText(Html.fromHtml("<b>As per availability of respective college</b>"));
                findViewById(R.id.adc_btn_vac_add).setOnClickListener(null);
                findViewById(R.id.adc_btn_sec_add).setOnClickListener(null);
                hideView(findViewById(R.id.adc_btn_vac_add));
                hideView(findViewById(R.id.adc_btn_sec_add));
            }
            // The rows are drawn even for AdmissionType 3, so prefilled VAC and SEC picks still
            // show.
            setupMdscList();
            setupVacList();
            setupSecList();
        }
    }
    
    /**
     * Rebuilds the DSC rows from scratch out of selectedDsc. Each row shows the preference number
     * and the three subject names in bold, and its delete button asks for confirmation before
     * removing the entry and redrawing.
     */
    private void setupDscList() {
        adcn_dsc_list.removeAllViews();
        for (SubjectCombinationNep item : selectedDsc) {
            View view = LayoutInflater.from(Ad_FormCourseNewActivity.this).inflate(R.layout.inflate_dsc_entry,
                    null);
            TextView txtSubject = view.findViewById(R.id.txtSubject);
            View btnDelete = view.findViewById(R.id.btnDelete);
            txtSubject.setText(Html.fromHtml(String.format("Preference %s<br /><b>%s<br />%s<br />%s</b>",
                    String.valueOf(item.getIndex()),
                    item.getSub1().getSubjectName(),
                    item.getSub2().getSubjectName(),
                    item.getSub3().getSubjectName())));
            btnDelete.setOnClickListener(v -> new AlertDialog.Builder(
                    Ad_FormCourseNewActivity.this)
                    .setMessage("Are you sure you want to delete this combination?")
                    .setNegativeButton("No", null)
                    .setPositiveButton("Delete", (dialog, which) -> {
                        // SubjectCombinationNep has no equals override, so this removes exactly
                        // this row's object even if another entry has the same subjects.
                        selectedDsc.remove(item);
                        setupDscList();
                    })
                    .setCancelable(false)
                    .show());
            adcn_dsc_list.addView(view);
        }
        adcn_dsc_list.requestLayout();
    }
    
    /**
     * Same pattern as setupDscList, showing only sub1 with its preference number for each MDSC
     * pick.
     */
    private void setupMdscList() {
        adcn_mdsc_list.removeAllViews();
        for (SubjectCombinationNep item : selectedMdsc) {
            View view = LayoutInflater.from(Ad_FormCourseNewActivity.this).inflate(R.layout.inflate_dsc_entry,
                    null);
            TextView txtSubject = view.findViewById(R.id.txtSubject);
            View btnDelete = view.findViewById(R.id.btnDelete);
            txtSubject.setText(Html.fromHtml(String.format("Preference %s<br />%s",
                    String.valueOf(item.getIndex()),
                    item.getSub1().getSubjectName())));
            btnDelete.setOnClickListener(v -> new AlertDialog.Builder(
                    Ad_FormCourseNewActivity.this)
                    .setMessage("Are you sure you want to delete this combination?")
                    .setNegativeButton("No", null)
                    .setPositiveButton("Delete", (dialog, which) -> {
                        selectedMdsc.remove(item);
                        setupMdscList();
                    })
                    .setCancelable(false)
                    .show());
            adcn_mdsc_list.addView(view);
        }
        adcn_mdsc_list.requestLayout();
    }
    
    /**
     * Same single-subject row pattern as setupMdscList, applied to selectedVac.
     */
    private void setupVacList() {
        adcn_vac_list.removeAllViews();
        for (SubjectCombinationNep item : selectedVac) {
            View view = LayoutInflater.from(Ad_FormCourseNewActivity.this).inflate(R.layout.inflate_dsc_entry,
                    null);
            TextView txtSubject = view.findViewById(R.id.txtSubject);
            View btnDelete = view.findViewById(R.id.btnDelete);
            txtSubject.setText(Html.fromHtml(String.format("Preference %s<br />%s",
                    String.valueOf(item.getIndex()),
                    item.getSub1().getSubjectName())));
            btnDelete.setOnClickListener(v -> new AlertDialog.Builder(
                    Ad_FormCourseNewActivity.this)
                    .setMessage("Are you sure you want to delete this combination?")
                    .setNegativeButton("No", null)
                    .setPositiveButton("Delete", (dialog, which) -> {
                        selectedVac.remove(item);
                        setupVacList();
                    })
                    .setCancelable(false)
                    .show());
            adcn_vac_list.addView(view);
        }
        adcn_vac_list.requestLayout();
    }
    
    /**
     * Same single-subject row pattern as setupMdscList, applied to selectedSec.
     */
    private void setupSecList() {
        adcn_sec_list.removeAllViews();
        for (SubjectCombinationNep item : selectedSec) {
            View view = LayoutInflater.from(Ad_FormCourseNewActivity.this).inflate(R.layout.inflate_dsc_entry,
                    null);
            TextView txtSubject = view.findViewById(R.id.txtSubject);
            View btnDelete = view.findViewById(R.id.btnDelete);
            txtSubject.setText(Html.fromHtml(String.format("Preference %s<br />%s",
                    String.valueOf(item.getIndex()),
                    item.getSub1().getSubjectName())));
            btnDelete.setOnClickListener(v -> new AlertDialog.Builder(
                    Ad_FormCourseNewActivity.this)
                    .setMessage("Are you sure you want to delete this combination?")
                    .setNegativeButton("No", null)
                    .setPositiveButton("Delete", (dialog, which) -> {
                        selectedSec.remove(item);
                        setupSecList();
                    })
                    .setCancelable(false)
                    .show());
            adcn_sec_list.addView(view);
        }
        adcn_sec_list.requestLayout();
    }
    
    /**
     * Turns saved rows into selections by subject type. A6 rows become DSC triples looked up in
     * listDscMaster; A7, A8 and A9 rows become single MDSC, VAC and SEC picks from
     * listOtherSubjects; A10 and A11 set AEC and HCP. Ids are compared ignoring case, and
     * PreferenceNo is parsed as the index.
     */
    private void setupPrefill(boolean isPunjabiSub) {
        for (Ad_NepPrefill item : listPrefill) {
            if (item.getSubjectTypeColId().equalsIgnoreCase("A6")) {
                // A DSC triple is added even when a subject id is not found, leaving that slot
                // null. The single-subject groups skip rows whose id is not found.
                Ad_SubjectOfferedNep sub1 = null;
                for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listDscMaster) {
                    if (ad_subjectOfferedNep.getCourseSubjectColId().equalsIgnoreCase(
                            item.getCourseSubjectColId_1())) {
                        sub1 = ad_subjectOfferedNep;
                        break;
                    }
                }
                Ad_SubjectOfferedNep sub2 = null;
                for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listDscMaster) {
                    if (ad_subjectOfferedNep.getCourseSubjectColId().equalsIgnoreCase(
                            item.getCourseSubjectColId_2())) {
                        sub2 = ad_subjectOfferedNep;
                        break;
                    }
                }
                Ad_SubjectOfferedNep sub3 = null;
                for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listDscMaster) {
                    if (ad_subjectOfferedNep.getCourseSubjectColId().equalsIgnoreCase(
                            item.getCourseSubjectColId_3())) {
                        sub3 = ad_subjectOfferedNep;
                        break;
                    }
                }
                selectedDsc.add(new SubjectCombinationNep(Integer.parseInt(item.getPreferenceNo()),
                        sub1, sub2, sub3));
            }
            if (item.getSubjectTypeColId().equalsIgnoreCase("A7")) {
                Ad_SubjectOfferedNep sub1 = null;
                for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listOtherSubjects) {
                    if (ad_subjectOfferedNep.getCourseSubjectColId().equalsIgnoreCase(
                            item.getCourseSubjectColId_1())) {
                        sub1 = ad_subjectOfferedNep;
                        break;
                    }
                }
                if (sub1 != null) {
                    selectedMdsc.add(new SubjectCombinationNep(Integer.parseInt(item.getPreferenceNo()),
                            sub1, null, null));
                }
            }
            if (item.getSubjectTypeColId().equalsIgnoreCase("A8")) {
                Ad_SubjectOfferedNep sub1 = null;
                for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listOtherSubjects) {
                    if (ad_subjectOfferedNep.getCourseSubjectColId().equalsIgnoreCase(
                            item.getCourseSubjectColId_1())) {
                        sub1 = ad_subjectOfferedNep;
                        break;
                    }
                }
                if (sub1 != null) {
                    selectedVac.add(new SubjectCombinationNep(Integer.parseInt(item.getPreferenceNo()),
                            sub1, null, null));
                }
            }
            if (item.getSubjectTypeColId().equalsIgnoreCase("A9")) {
                Ad_SubjectOfferedNep sub1 = null;
                for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listOtherSubjects) {
                    if (ad_subjectOfferedNep.getCourseSubjectColId().equalsIgnoreCase(
                            item.getCourseSubjectColId_1())) {
                        sub1 = ad_subjectOfferedNep;
                        break;
                    }
                }
                if (sub1 != null) {
                    selectedSec.add(new SubjectCombinationNep(Integer.parseInt(item.getPreferenceNo()),
                            sub1, null, null));
                }
            }
            if (item.getSubjectTypeColId().equalsIgnoreCase("A10")) {
                Ad_SubjectOfferedNep aec = null;
                for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listOtherSubjects) {
                    if (ad_subjectOfferedNep.getCourseSubjectColId().equalsIgnoreCase(
                            item.getCourseSubjectColId_1())) {
                        aec = ad_subjectOfferedNep;
                        break;
                    }
                }
                // A later A10 row overwrites an earlier one. An id that is not found sets
                // selectedAec to null and blanks the label.
                selectedAec = aec;
                adcn_txt_aec.setText(aec != null ? Html.fromHtml(aec.getSubjectName()) : "");
            }
            if (item.getSubjectTypeColId().equalsIgnoreCase("A11")) {
                Ad_SubjectOfferedNep hcp = null;
                for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listOtherSubjects) {
                    // && binds tighter than ||, so the two cases stay separate. With isPunjabiSub,
                    // the first subject whose name contains "punjabi" in any case is taken
                    // regardless of the saved id; otherwise the saved id must match.
                    if (isPunjabiSub && ad_subjectOfferedNep.getSubjectName().toLowerCase().contains("punjabi") ||
                            !isPunjabiSub && ad_subjectOfferedNep.getCourseSubjectColId().equalsIgnoreCase(
                                    item.getCourseSubjectColId_1())) {
                        hcp = ad_subjectOfferedNep;
                        break;
                    }
                }
                selectedHcp = hcp;
                adcn_txt_hcp.setText(hcp != null ? Html.fromHtml(hcp.getSubjectName()) : "");
            }
        }
        // Sorting by preference number keeps the rows and the XML in order, whatever order the
        // saved rows arrived in.
        Collections.sort(selectedDsc, (o1, o2) -> Integer.compare(o1.getIndex(), o2.getIndex()));
        Collections.sort(selectedMdsc, (o1, o2) -> Integer.compare(o1.getIndex(), o2.getIndex()));
        Collections.sort(selectedVac, (o1, o2) -> Integer.compare(o1.getIndex(), o2.getIndex()));
        Collections.sort(selectedSec, (o1, o2) -> Integer.compare(o1.getIndex(), o2.getIndex()));
    }
    
    /**
     * Opens the add-combination dialog: a preference number, then subject 1 from listDscMain,
     * subject 2 from the mapping rows for subject 1, and subject 3 from a server call for the
     * chosen pair. Picking an earlier slot again clears the later ones, so a triple is always
     * built in order.
     */
    public void showAlertForDsc(Context mContext) {
    
        // Uses ==. For example, with max 3 and three rows the dialog is refused; with fewer rows
        // it opens.
        if (selectedDsc.size() == prefSeatMatrixDscMax) {
            showAlert("You have already added the maximum number of combinations");
        } else {
            try {
                // Reuses the dialog if one is still held. The dismiss listener set after show
                // clears the field.
                if (alertSub == null) {
                    alertSub = new AlertDialog.Builder(mContext).create();
                }
                final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_nep_combo, null);
                final TextView txtPrefNo = view.findViewById(R.id.dnep_txt_pref_no);
                final TextView txtSub1 = view.findViewById(R.id.dnep_txt_subject1);
                final TextView txtSub2 = view.findViewById(R.id.dnep_txt_subject2);
                final TextView txtSub3 = view.findViewById(R.id.dnep_txt_subject3);
                txtPrefNo.setOnClickListener(v -> {
                    if (alertCombo == null) {
                        alertCombo = new AlertDialog.Builder(mContext).create();
                    }
                    final View dialogChoice = LayoutInflater.from(mContext).inflate(R.layout.choice, null);
                    final ListView lvChoice = dialogChoice.findViewById(R.id.lvChoice);
                    
                    // Offer only the preference numbers not taken yet
                    final List<String> list = new ArrayList<>();
                    // For example, with max 4 and preferences 1 and 3 taken, the list offers "2"
                    // and "4".
                    for (int i = 0; i < prefSeatMatrixDscMax; i++) {
                        boolean flag = true;
                        for (SubjectCombinationNep item : selectedDsc) {
                            if (item.getIndex() == i + 1) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            list.add(String.valueOf(i + 1));
                        }
                    }
                    
                    lvChoice.setAdapter(new StringAdapter(
                            Ad_FormCourseNewActivity.this,
                            list));
                    lvChoice.setOnItemClickListener((parent, view12, position, id) -> {
                        // The tag holds the Integer the add button reads; the text is only for
                        // display.
                        txtPrefNo.setTag(Integer.parseInt(list.get(position)));
                        txtPrefNo.setText(list.get(position));
                        alertCombo.dismiss();
                    });
                    alertCombo.setView(dialogChoice);
                    alertCombo.setTitle("Select Preference No");
                    alertCombo.setCancelable(true);
                    alertCombo.show();
                    alertCombo.setOnDismissListener(dialog -> alertCombo = null);
                });
                txtSub1.setOnClickListener(v -> {
                    if (alertCombo == null) {
                        alertCombo = new AlertDialog.Builder(mContext).create();
                    }
                    View dialogChoice = LayoutInflater.from(mContext).inflate(R.layout.choice, null);
                    ListView lvChoice = dialogChoice.findViewById(R.id.lvChoice);
                    lvChoice.setAdapter(new NepAdapter(
                            Ad_FormCourseNewActivity.this,
                            listDscMain));
                    lvChoice.setOnItemClickListener((parent, view1, position, id) -> {
                        Ad_SubjectOfferedNep subject = listDscMain.get(position);
                        // The tags carry the picked subject objects. Choosing subject 1 clears
                        // slots 2 and 3 because their options depend on it.
                        txtSub1.setTag(subject);
                        txtSub1.setText(Html.fromHtml(subject.getSubjectName()));
                        txtSub2.setTag(null);
                        txtSub2.setText("");
                        txtSub3.setTag(null);
                        txtSub3.setText("");
                        alertCombo.dismiss();
                    });
                    alertCombo.setView(dialogChoice);
                    alertCombo.setTitle("Select Subject");
                    alertCombo.setCancelable(true);
                    alertCombo.show();
                    alertCombo.setOnDismissListener(dialog -> alertCombo = null);
                });
                txtSub2.setOnClickListener(v -> {
                    if (txtSub1.getTag() == null) {
                        showAlert("Please select subject 1 first");
                        return;
                    }
                    if (alertCombo == null) {
                        alertCombo = new AlertDialog.Builder(mContext).create();
                    }
                    View dialogChoice = LayoutInflater.from(mContext).inflate(R.layout.choice, null);
                    ListView lvChoice = dialogChoice.findViewById(R.id.lvChoice);
                    List<Ad_SubjectOfferedNep> lst = new ArrayList<>();
                    Ad_SubjectOfferedNep item1 = (Ad_SubjectOfferedNep) txtSub1.getTag();
                    for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listDscMapping) {
                        // Keeps the mapping rows whose CourseSubjectColId2 matches subject 1's id.
                        // The contains check relies on the model's equals to drop repeats.
                        if (ad_subjectOfferedNep.getCourseSubjectColId2().equalsIgnoreCase(item1.getCourseSubjectColId())) {
                            if (!lst.contains(ad_subjectOfferedNep)) {
                                lst.add(ad_subjectOfferedNep);
                            }
                        }
                    }
                    lvChoice.setAdapter(new NepAdapter(
                            Ad_FormCourseNewActivity.this,
                            lst));
                    lvChoice.setOnItemClickListener((parent, view1, position, id) -> {
                        Ad_SubjectOfferedNep subject = lst.get(position);
                        txtSub2.setTag(subject);
                        txtSub2.setText(Html.fromHtml(subject.getSubjectName()));
                        txtSub3.setTag(null);
                        txtSub3.setText("");
                        alertCombo.dismiss();
                    });
                    alertCombo.setView(dialogChoice);
                    alertCombo.setTitle("Select Subject");
                    alertCombo.setCancelable(true);
                    alertCombo.show();
                    alertCombo.setOnDismissListener(dialog -> alertCombo = null);
                });
                txtSub3.setOnClickListener(v -> {
                    Ad_SubjectOfferedNep subject1 = (Ad_SubjectOfferedNep) txtSub1.getTag();
                    Ad_SubjectOfferedNep subject2 = (Ad_SubjectOfferedNep) txtSub2.getTag();
                    if (subject1 == null || subject2 == null) {
                        showAlert("Please select subjects 1 and 2 first");
                        return;
                    }
                    // Subject 3 options come from the server for the stream, session, campus and
                    // both chosen ids, with the busy state shown meanwhile.
                    adcn_refresh.setEnabled(true);
                    adcn_refresh.setRefreshing(true);
                    showView(adcn_linear_progress);
                    hideView(adcn_txt_reload);
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("StreamdurationColId",StreamDurationColID);
                    hashMap.put("SessionColId",GetADSessionColID());
                    hashMap.put("CampusCode",CampusCode);
                    hashMap.put("SubjectA",subject1.getCourseSubjectColId());
                    hashMap.put("SubjectB",subject2.getCourseSubjectColId());
                    asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eadmission/webapp/AcademicDetailSave" +
                            ".asmx/getNEP_MDCSubject_C", hashMap, output -> {
                        adcn_refresh.setEnabled(false);
                        adcn_refresh.setRefreshing(false);
                        hideView(adcn_linear_progress);
                        if (isValid(output)) {
                            if(output.startsWith("[")){
                                List<Ad_SubjectOfferedNep> lst;
                                try {
                                    // Renames the CourseSubjectColID key to CourseSubjectColId so
                                    // that Gson fills the same field the other responses use.
                                    lst = new Gson().fromJson(output.replace("CourseSubjectColID", "CourseSubjectColId"), new com.google.gson.reflect.TypeToken<List<Ad_SubjectOfferedNep>>() {
                                    }.getType());
                                } catch (JsonParseException e) {
                                    showLog(TAG, e);
                                    hideView(adcn_layout_container);
                                    showView(adcn_txt_reload);
                                    showAlertWithListener("No data found", (dialog, which) -> finish());
                                    return;
                                }
                                // An empty or unreadable reply closes the whole screen through the
                                // "No data found" alert, not just this picker.
                                if (isValid(lst) && !lst.isEmpty()) {
                                    showView(adcn_dsc_list);
                                    hideView(adcn_txt_reload);
                                    hideView(adcn_linear_progress);
                                    if (alertCombo == null) {
                                        alertCombo = new AlertDialog.Builder(mContext).create();
                                    }
                                    View dialogChoice = LayoutInflater.from(mContext).inflate(R.layout.choice, null);
                                    ListView lvChoice = dialogChoice.findViewById(R.id.lvChoice);
                                    lvChoice.setAdapter(new NepAdapter(
                                            Ad_FormCourseNewActivity.this,
                                            lst));
                                    lvChoice.setOnItemClickListener((parent, view1, position, id) -> {
                                        Ad_SubjectOfferedNep subject = lst.get(position);
                                        txtSub3.setTag(subject);
                                        txtSub3.setText(Html.fromHtml(subject.getSubjectName()));
                                        alertCombo.dismiss();
                                    });
                                    alertCombo.setView(dialogChoice);
                                    alertCombo.setTitle("Select Subject");
                                    alertCombo.setCancelable(true);
                                    alertCombo.show();
                                    alertCombo.setOnDismissListener(dialog -> alertCombo = null);
                                } else {
                                    hideView(adcn_layout_container);
                                    showView(adcn_txt_reload);
                                    showAlertWithListener("No data found", (dialog, which) -> finish());
                                }
                            }
                            else {
                                hideView(adcn_layout_container);
                                showView(adcn_txt_reload);
                                showAlertWithListener("No data found", (dialog, which) -> finish());
                            }
                        }
                    });
                    asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
                });
                // Needs a preference number and all three subjects. On success it adds the triple,
                // re-sorts, closes the dialog and redraws. Repeated triples are not stopped here;
                // validate catches them.
                view.findViewById(R.id.dnep_btn_add).setOnClickListener(v -> {
                    if (txtPrefNo.getTag() == null) {
                        showAlert("Please select a preference number");
                        return;
                    }
                    int prefNo = (int) txtPrefNo.getTag();
                    Ad_SubjectOfferedNep subject1 = (Ad_SubjectOfferedNep) txtSub1.getTag();
                    Ad_SubjectOfferedNep subject2 = (Ad_SubjectOfferedNep) txtSub2.getTag();
                    Ad_SubjectOfferedNep subject3 = (Ad_SubjectOfferedNep) txtSub3.getTag();
                    if (subject1 == null || subject2 == null || subject3 == null) {
                        showAlert("Please select all subjects");
                    } else {
                        selectedDsc.add(new SubjectCombinationNep(prefNo, subject1, subject2, subject3));
                        Collections.sort(selectedDsc, (o1, o2) -> Integer.compare(o1.getIndex(), o2.getIndex()));
                        alertSub.dismiss();
                        setupDscList();
                    }
                });
                alertSub.setView(view);
                alertSub.setTitle("Add Combination");
                alertSub.setCancelable(true);
                alertSub.show();
                // Set after show. Clearing the field lets the next open build a fresh dialog.
                alertSub.setOnDismissListener(dialog -> alertSub = null);
            } catch (Exception e) {
                showLog(TAG, e);
            }
        }
    }
    
    /**
     * Same flow as showAlertForDsc for a single subject: a preference number plus one subject from
     * listOtherSubjects of type A7.
     */
    public void showAlertForMdsc(Context mContext) {
    
        if (selectedMdsc.size() == prefSeatMatrixMdscMax) {
            showAlert("You have already added the maximum number of subjects");
        } else {
            try {
                if (alertSub == null) {
                    alertSub = new AlertDialog.Builder(mContext).create();
                }
                final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_nep_subject,
                        null);
                final TextView txtPrefNo = view.findViewById(R.id.dneps_txt_pref_no);
                final TextView txtSub = view.findViewById(R.id.dneps_txt_subject);
                txtPrefNo.setOnClickListener(v -> {
                    if (alertCombo == null) {
                        alertCombo = new AlertDialog.Builder(mContext).create();
                    }
                    final View dialogChoice = LayoutInflater.from(mContext).inflate(R.layout.choice, null);
                    final ListView lvChoice = dialogChoice.findViewById(R.id.lvChoice);
                    
                    final List<String> list = new ArrayList<>();
                    for (int i = 0; i < prefSeatMatrixMdscMax; i++) {
                        boolean flag = true;
                        for (SubjectCombinationNep item : selectedMdsc) {
                            if (item.getIndex() == i + 1) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            list.add(String.valueOf(i + 1));
                        }
                    }
                    
                    lvChoice.setAdapter(new StringAdapter(Ad_FormCourseNewActivity.this,
                            list));
                    lvChoice.setOnItemClickListener((parent, view12, position, id) -> {
                        txtPrefNo.setTag(Integer.parseInt(list.get(position)));
                        txtPrefNo.setText(list.get(position));
                        alertCombo.dismiss();
                    });
                    alertCombo.setView(dialogChoice);
                    alertCombo.setTitle("Select Preference No");
                    alertCombo.setCancelable(true);
                    alertCombo.show();
                    alertCombo.setOnDismissListener(dialog -> alertCombo = null);
                });
                txtSub.setOnClickListener(v -> {
                    if (alertCombo == null) {
                        alertCombo = new AlertDialog.Builder(mContext).create();
                    }
                    View dialogChoice = LayoutInflater.from(mContext).inflate(R.layout.choice, null);
                    ListView lvChoice = dialogChoice.findViewById(R.id.lvChoice);
                    List<Ad_SubjectOfferedNep> list = new ArrayList<>();
                    for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listOtherSubjects) {
                        if (ad_subjectOfferedNep.getSubjecttypeColid().equalsIgnoreCase("A7")) {
                            list.add(ad_subjectOfferedNep);
                        }
                    }
                    lvChoice.setAdapter(new NepAdapter(
                            Ad_FormCourseNewActivity.this,
                            list));
                    lvChoice.setOnItemClickListener((parent, view1, position, id) -> {
                        Ad_SubjectOfferedNep subject = list.get(position);
                        txtSub.setTag(subject);
                        txtSub.setText(Html.fromHtml(subject.getSubjectName()));
                        alertCombo.dismiss();
                    });
                    alertCombo.setView(dialogChoice);
                    alertCombo.setTitle("Select Subject");
                    alertCombo.setCancelable(true);
                    alertCombo.show();
                    alertCombo.setOnDismissListener(dialog -> alertCombo = null);
                });
                view.findViewById(R.id.dneps_btn_add).setOnClickListener(v -> {
                    Object obj = txtPrefNo.getTag();
                    // Besides a missing tag, a tag of 0 is also rejected, although the picker
                    // offers only numbers from 1 up.
                    if (obj != null && (int) obj != 0) {
                        int prefNo = (int) txtPrefNo.getTag();
                        Ad_SubjectOfferedNep subject = (Ad_SubjectOfferedNep) txtSub.getTag();
                        if (subject == null) {
                            showAlert("Please select a subject");
                        } else {
                            selectedMdsc.add(new SubjectCombinationNep(prefNo, subject, null, null));
                            Collections.sort(selectedMdsc, (o1, o2) -> Integer.compare(o1.getIndex(), o2.getIndex()));
                            alertSub.dismiss();
                            setupMdscList();
                        }
                    } else {
                        showAlert("Please select a preference number");
                    }
                });
                alertSub.setView(view);
                alertSub.setTitle("Add Subject");
                alertSub.setCancelable(true);
                alertSub.show();
                alertSub.setOnDismissListener(dialog -> alertSub = null);
            } catch (Exception e) {
                showLog(TAG, e);
            }
        }
    }
    
    /**
     * Same single-subject flow as showAlertForMdsc, offering type A8 subjects and bounded by the
     * VAC maximum.
     */
    public void showAlertForVac(Context mContext) {
    
        // With the single-number seat matrix the VAC max is 0, and an empty selection equals it,
        // so the dialog is refused at once.
        if (selectedVac.size() == prefSeatMatrixVacMax) {
            showAlert("You have already added the maximum number of subjects");
        } else {
            try {
                if (alertSub == null) {
                    alertSub = new AlertDialog.Builder(mContext).create();
                }
                final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_nep_subject,
                        null);
                final TextView txtPrefNo = view.findViewById(R.id.dneps_txt_pref_no);
                final TextView txtSub = view.findViewById(R.id.dneps_txt_subject);
                txtPrefNo.setOnClickListener(v -> {
                    if (alertCombo == null) {
                        alertCombo = new AlertDialog.Builder(mContext).create();
                    }
                    final View dialogChoice = LayoutInflater.from(mContext).inflate(R.layout.choice, null);
                    final ListView lvChoice = dialogChoice.findViewById(R.id.lvChoice);
                    
                    final List<String> list = new ArrayList<>();
                    for (int i = 0; i < prefSeatMatrixVacMax; i++) {
                        boolean flag = true;
                        for (SubjectCombinationNep item : selectedVac) {
                            if (item.getIndex() == i + 1) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            list.add(String.valueOf(i + 1));
                        }
                    }
                    
                    lvChoice.setAdapter(new StringAdapter(Ad_FormCourseNewActivity.this,
                            list));
                    lvChoice.setOnItemClickListener((parent, view12, position, id) -> {
                        txtPrefNo.setTag(Integer.parseInt(list.get(position)));
                        txtPrefNo.setText(list.get(position));
                        alertCombo.dismiss();
                    });
                    alertCombo.setView(dialogChoice);
                    alertCombo.setTitle("Select Preference No");
                    alertCombo.setCancelable(true);
                    alertCombo.show();
                    alertCombo.setOnDismissListener(dialog -> alertCombo = null);
                });
                txtSub.setOnClickListener(v -> {
                    if (alertCombo == null) {
                        alertCombo = new AlertDialog.Builder(mContext).create();
                    }
                    View dialogChoice = LayoutInflater.from(mContext).inflate(R.layout.choice, null);
                    ListView lvChoice = dialogChoice.findViewById(R.id.lvChoice);
                    List<Ad_SubjectOfferedNep> list = new ArrayList<>();
                    for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listOtherSubjects) {
                        if (ad_subjectOfferedNep.getSubjecttypeColid().equalsIgnoreCase("A8")) {
                            list.add(ad_subjectOfferedNep);
                        }
                    }
                    lvChoice.setAdapter(new NepAdapter(
                            Ad_FormCourseNewActivity.this,
                            list));
                    lvChoice.setOnItemClickListener((parent, view1, position, id) -> {
                        Ad_SubjectOfferedNep subject = list.get(position);
                        txtSub.setTag(subject);
                        txtSub.setText(Html.fromHtml(subject.getSubjectName()));
                        alertCombo.dismiss();
                    });
                    alertCombo.setView(dialogChoice);
                    alertCombo.setTitle("Select Subject");
                    alertCombo.setCancelable(true);
                    alertCombo.show();
                    alertCombo.setOnDismissListener(dialog -> alertCombo = null);
                });
                view.findViewById(R.id.dneps_btn_add).setOnClickListener(v -> {
                    if (txtPrefNo.getTag() == null) {
                        showAlert("Please select a preference number");
                        return;
                    }
                    int prefNo = (int) txtPrefNo.getTag();
                    Ad_SubjectOfferedNep subject = (Ad_SubjectOfferedNep) txtSub.getTag();
                    if (subject == null) {
                        showAlert("Please select a subject");
                    } else {
                        selectedVac.add(new SubjectCombinationNep(prefNo, subject, null, null));
                        Collections.sort(selectedVac, (o1, o2) -> Integer.compare(o1.getIndex(), o2.getIndex()));
                        alertSub.dismiss();
                        setupVacList();
                    }
                });
                alertSub.setView(view);
                alertSub.setTitle("Add Subject");
                alertSub.setCancelable(true);
                alertSub.show();
                alertSub.setOnDismissListener(dialog -> alertSub = null);
            } catch (Exception e) {
                showLog(TAG, e);
            }
        }
    }
    
    /**
     * Same single-subject flow as showAlertForMdsc, offering type A9 subjects and bounded by the
     * SEC maximum.
     */
    public void showAlertForSec(Context mContext) {
    
        // As for VAC, a max of 0 from the single-number seat matrix refuses the dialog while no
        // SEC picks exist.
        if (selectedSec.size() == prefSeatMatrixSecMax) {
            showAlert("You have already added the maximum number of subjects");
        } else {
            try {
                if (alertSub == null) {
                    alertSub = new AlertDialog.Builder(mContext).create();
                }
                final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_nep_subject,
                        null);
                final TextView txtPrefNo = view.findViewById(R.id.dneps_txt_pref_no);
                final TextView txtSub = view.findViewById(R.id.dneps_txt_subject);
                txtPrefNo.setOnClickListener(v -> {
                    if (alertCombo == null) {
                        alertCombo = new AlertDialog.Builder(mContext).create();
                    }
                    final View dialogChoice = LayoutInflater.from(mContext).inflate(R.layout.choice, null);
                    final ListView lvChoice = dialogChoice.findViewById(R.id.lvChoice);
                    
                    final List<String> list = new ArrayList<>();
                    for (int i = 0; i < prefSeatMatrixSecMax; i++) {
                        boolean flag = true;
                        for (SubjectCombinationNep item : selectedSec) {
                            if (item.getIndex() == i + 1) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            list.add(String.valueOf(i + 1));
                        }
                    }
                    
                    lvChoice.setAdapter(new StringAdapter(Ad_FormCourseNewActivity.this,
                            list));
                    lvChoice.setOnItemClickListener((parent, view12, position, id) -> {
                        txtPrefNo.setTag(Integer.parseInt(list.get(position)));
                        txtPrefNo.setText(list.get(position));
                        alertCombo.dismiss();
                    });
                    alertCombo.setView(dialogChoice);
                    alertCombo.setTitle("Select Preference No");
                    alertCombo.setCancelable(true);
                    alertCombo.show();
                    alertCombo.setOnDismissListener(dialog -> alertCombo = null);
                });
                txtSub.setOnClickListener(v -> {
                    if (alertCombo == null) {
                        alertCombo = new AlertDialog.Builder(mContext).create();
                    }
                    View dialogChoice = LayoutInflater.from(mContext).inflate(R.layout.choice, null);
                    ListView lvChoice = dialogChoice.findViewById(R.id.lvChoice);
                    List<Ad_SubjectOfferedNep> list = new ArrayList<>();
                    for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listOtherSubjects) {
                        if (ad_subjectOfferedNep.getSubjecttypeColid().equalsIgnoreCase("A9")) {
                            list.add(ad_subjectOfferedNep);
                        }
                    }
                    lvChoice.setAdapter(new NepAdapter(
                            Ad_FormCourseNewActivity.this,
                            list));
                    lvChoice.setOnItemClickListener((parent, view1, position, id) -> {
                        Ad_SubjectOfferedNep subject = list.get(position);
                        txtSub.setTag(subject);
                        txtSub.setText(Html.fromHtml(subject.getSubjectName()));
                        alertCombo.dismiss();
                    });
                    alertCombo.setView(dialogChoice);
                    alertCombo.setTitle("Select Subject");
                    alertCombo.setCancelable(true);
                    alertCombo.show();
                    alertCombo.setOnDismissListener(dialog -> alertCombo = null);
                });
                view.findViewById(R.id.dneps_btn_add).setOnClickListener(v -> {
                    if (txtPrefNo.getTag() == null) {
                        showAlert("Please select a preference number");
                        return;
                    }
                    int prefNo = (int) txtPrefNo.getTag();
                    Ad_SubjectOfferedNep subject = (Ad_SubjectOfferedNep) txtSub.getTag();
                    if (subject == null) {
                        showAlert("Please select a subject");
                    } else {
                        selectedSec.add(new SubjectCombinationNep(prefNo, subject, null, null));
                        Collections.sort(selectedSec, (o1, o2) -> Integer.compare(o1.getIndex(), o2.getIndex()));
                        alertSub.dismiss();
                        setupSecList();
                    }
                });
                alertSub.setView(view);
                alertSub.setTitle("Add Subject");
                alertSub.setCancelable(true);
                alertSub.show();
                alertSub.setOnDismissListener(dialog -> alertSub = null);
            } catch (Exception e) {
                showLog(TAG, e);
            }
        }
    }
    
    /**
     * Single-choice picker over the A10 subjects. A tap replaces selectedAec and its label at
     * once; there is no preference number and no count check.
     */
    public void showAlertForAec(Context mContext) {
    
        try {
            if (alertSub == null) {
                alertSub = new AlertDialog.Builder(mContext).create();
            }
            final View dialogChoice = LayoutInflater.from(mContext).inflate(R.layout.choice, null);
            final ListView lvChoice = dialogChoice.findViewById(R.id.lvChoice);
            List<Ad_SubjectOfferedNep> list = new ArrayList<>();
            for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listOtherSubjects) {
                if (ad_subjectOfferedNep.getSubjecttypeColid().equalsIgnoreCase("A10")) {
                    list.add(ad_subjectOfferedNep);
                }
            }
            lvChoice.setAdapter(new NepAdapter(
                    Ad_FormCourseNewActivity.this,
                    list));
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                // Dismissing runs the listener that nulls alertSub, but the label update below
                // uses selectedAec, not the dialog, so it is unaffected.
                selectedAec = list.get(position);
                alertSub.dismiss();
                adcn_txt_aec.setText(Html.fromHtml(selectedAec.getSubjectName()));
            });
            alertSub.setView(dialogChoice);
            alertSub.setTitle("Select Subject");
            alertSub.setCancelable(true);
            alertSub.show();
            alertSub.setOnDismissListener(dialog -> alertSub = null);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }
    
    /**
     * Single-choice picker over the A11 subjects, working the same way as showAlertForAec but
     * setting selectedHcp.
     */
    public void showAlertForHcp(Context mContext) {
    
        try {
            if (alertSub == null) {
                alertSub = new AlertDialog.Builder(mContext).create();
            }
            final View dialogChoice = LayoutInflater.from(mContext).inflate(R.layout.choice, null);
            final ListView lvChoice = dialogChoice.findViewById(R.id.lvChoice);
            List<Ad_SubjectOfferedNep> list = new ArrayList<>();
            for (Ad_SubjectOfferedNep ad_subjectOfferedNep : listOtherSubjects) {
                if (ad_subjectOfferedNep.getSubjecttypeColid().equalsIgnoreCase("A11")) {
                    list.add(ad_subjectOfferedNep);
                }
            }
            lvChoice.setAdapter(new NepAdapter(
                    Ad_FormCourseNewActivity.this,
                    list));
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                selectedHcp = list.get(position);
                alertSub.dismiss();
                adcn_txt_hcp.setText(Html.fromHtml(selectedHcp.getSubjectName()));
            });
            alertSub.setView(dialogChoice);
            alertSub.setTitle("Select Subject");
            alertSub.setCancelable(true);
            alertSub.show();
            alertSub.setOnDismissListener(dialog -> alertSub = null);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }
    
    /**
     * Checks in a fixed order and stops at the first failure with an alert. DateStatus must be 1;
     * then DSC, MDSC, VAC and SEC in turn must have a count within their seat-matrix min and max
     * and unique entries; then AEC and HCP must be chosen. Only then does save run.
     */
    private void validate() {
        if (DateStatus == 2) {
            showAlert("Important Message!\n\nOnline form submission for this course not started yet");
        } else if (DateStatus == 3) {
            showAlert("Important Message!\n\nOnline form submission for this course is closed now");
        } else if (DateStatus != 1) {
            showAlert("Important Message!\n\nOnline form submission disabled at server");
        } else {
            // For example, DSC min 2 and max 3 with one combination fails here; two or three move
            // on to the uniqueness check.
            if (selectedDsc.size() < prefSeatMatrixDscMin) {
                showAlert("Please add at least " + prefSeatMatrixDscMin + " subject combinations for DSC");
            } else if (selectedDsc.size() > prefSeatMatrixDscMax) {
                showAlert("You cannot add more than " + prefSeatMatrixDscMax + " subject combinations for DSC");
            } else {
                // Same three subjects in any order count as one combination
                HashSet<String> stringSet = new HashSet<>();
                // The ids are sorted before joining, so B,A,C and C,B,A both give the key
                // "A,B,C,". If the set ends up smaller than the list, some triple was repeated.
                for (SubjectCombinationNep item : selectedDsc) {
                    String[] str = new String[]{item.getSub1().getCourseSubjectColId(),
                            item.getSub2().getCourseSubjectColId(), item.getSub3().getCourseSubjectColId()};
                    
                    Arrays.sort(str);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < 3; i++) {
                        sb.append(str[i]).append(",");
                    }
                    stringSet.add(sb.toString());
                }
                if (stringSet.size() != selectedDsc.size()) {
                    showAlert("DSC subject combinations must be unique");
                } else {
                    
                    if (selectedMdsc.size() < prefSeatMatrixMdscMin) {
                        showAlert("Please add at least " + prefSeatMatrixMdscMin + " subjects for MDSC");
                    } else if (selectedMdsc.size() > prefSeatMatrixMdscMax) {
                        showAlert("You cannot add more than " + prefSeatMatrixMdscMax + " subjects for " +
                                "MDSC");
                    } else {
                        // For MDSC, VAC and SEC, uniqueness compares only the sub1 ids.
                        HashSet<String> stringSet1 = new HashSet<>();
                        for (SubjectCombinationNep item : selectedMdsc) {
                            stringSet1.add(item.getSub1().getCourseSubjectColId());
                        }
                        if (stringSet1.size() != selectedMdsc.size()) {
                            showAlert("MDSC subjects must be unique");
                        } else {
                            
                            // The VAC and SEC bounds are checked even for AdmissionType 3, where
                            // their add buttons are hidden, so only prefilled picks can count
                            // there.
                            if (selectedVac.size() < prefSeatMatrixVacMin) {
                                showAlert("Please add at least " + prefSeatMatrixVacMin + " subjects for " +
                                        "VAC");
                            } else if (selectedVac.size() > prefSeatMatrixVacMax) {
                                showAlert("You cannot add more than " + prefSeatMatrixVacMax + " subjects " +
                                        "for VAC");
                            } else {
                                HashSet<String> stringSet2 = new HashSet<>();
                                for (SubjectCombinationNep item : selectedVac) {
                                    stringSet2.add(item.getSub1().getCourseSubjectColId());
                                }
                                if (stringSet2.size() != selectedVac.size()) {
                                    showAlert("VAC subjects must be unique");
                                } else {
                                    
                                    if (selectedSec.size() < prefSeatMatrixSecMin) {
                                        showAlert("Please add at least " + prefSeatMatrixSecMin + " " +
                                                "subjects for SEC");
                                    } else if (selectedSec.size() > prefSeatMatrixSecMax) {
                                        showAlert("You cannot add more than " + prefSeatMatrixSecMax + " " +
                                                "subjects for SEC");
                                    } else {
                                        HashSet<String> stringSet3 = new HashSet<>();
                                        for (SubjectCombinationNep item : selectedSec) {
                                            stringSet3.add(item.getSub1().getCourseSubjectColId());
                                        }
                                        if (stringSet3.size() != selectedSec.size()) {
                                            showAlert("SEC subjects must be unique");
                                        } else if (selectedAec == null) {
                                            showAlert("Please select a subject for AEC");
                                        } else if (selectedHcp == null) {
                                            showAlert("Please select a subject for HCP");
                                        } else {
                                            save();
                                        }
                                    }
                                    
                                }
                            }
                        }
                    }
                    
                }
            }
            
        }
        
    }
    
    /**
     * Builds and logs the XML, then posts it with the student, application, stream, session and
     * campus ids. Only a reply equal to "1", ignoring case, counts as success and closes the
     * screen; any other reply that passes isValid shows a failure alert.
     */
    private void save() {
        try {
            String xml = generateXml();
            showLog(TAG, xml);
            adcn_refresh.setEnabled(true);
            adcn_refresh.setRefreshing(true);
            showView(adcn_linear_progress);
            hideView(adcn_txt_reload);
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("StudentColID",StudentColId);
            hashMap.put("StuAppId",StuAppId);
            hashMap.put("studentSubjectsOfferdXml",xml);
            hashMap.put("StreamDurationColID",StreamDurationColID);
            hashMap.put("SessionColID",GetADSessionColID());
            hashMap.put("CampusCode",CampusCode);
            asyncRequest = new AsyncRequest("https://dhe.chd.gov" +
                    ".in/eadmission/webapp/studentsubjectoffered.asmx/Save_SubjectOfferedNEP",
                    hashMap, output -> {
                adcn_refresh.setEnabled(false);
                adcn_refresh.setRefreshing(false);
                hideView(adcn_linear_progress);
                if (isValid(output)) {
                    // A reply that fails isValid gives no message at all; the spinner and progress
                    // view are still cleared above.
                    if (output.equalsIgnoreCase("1")) {
                        showToast("Data saved successfully");
                        finish();
                    } else {
                        showAlert("Failed to save data");
                    }
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }
    
    /**
     * Wraps one StudentSubjectsDetail element per pick in a Root element. DSC rows carry three ids
     * with type A6. MDSC, VAC and SEC rows carry one id with types A7, A8 and A9 and empty second
     * and third ids. AEC and HCP add one row each with preference 1.
     */
    private String generateXml() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<Root>");
        for (SubjectCombinationNep item : selectedDsc) {
            stringBuilder.append("<StudentSubjectsDetail xCourseSubjectColId_1='" + item.getSub1().getCourseSubjectColId())
                    .append("' xCourseSubjectColId_2='" + item.getSub2().getCourseSubjectColId())
                    .append("' xCourseSubjectColId_3='" + item.getSub3().getCourseSubjectColId())
                    .append("' xSubjectTypeColID='A6' xPreferenceNo='" + item.getIndex())
                    .append("' />");
        }
        // Every MDSC pick is written in its sorted order with its own preference number as
        // xPreferenceNo.
        for (SubjectCombinationNep item : selectedMdsc) {
            stringBuilder.append("<StudentSubjectsDetail xCourseSubjectColId_1='" + item.getSub1().getCourseSubjectColId())
                    .append("' xCourseSubjectColId_2='' xCourseSubjectColId_3='' xSubjectTypeColID='A7' " +
                            "xPreferenceNo='" + item.getIndex())
                    .append("' />");
        }
        for (SubjectCombinationNep item : selectedVac) {
            stringBuilder.append("<StudentSubjectsDetail xCourseSubjectColId_1='" + item.getSub1().getCourseSubjectColId())
                    .append("' xCourseSubjectColId_2='' xCourseSubjectColId_3='' xSubjectTypeColID='A8' " +
                            "xPreferenceNo='" + item.getIndex())
                    .append("' />");
        }
        for (SubjectCombinationNep item : selectedSec) {
            stringBuilder.append("<StudentSubjectsDetail xCourseSubjectColId_1='" + item.getSub1().getCourseSubjectColId())
                    .append("' xCourseSubjectColId_2='' xCourseSubjectColId_3='' xSubjectTypeColID='A9' " +
                            "xPreferenceNo='" + item.getIndex())
                    .append("' />");
        }
        // Needs selectedAec and selectedHcp to be non-null. validate checks both before save calls
        // this method.
        stringBuilder.append("<StudentSubjectsDetail xCourseSubjectColId_1='" + selectedAec.getCourseSubjectColId())
                .append("' xCourseSubjectColId_2='' xCourseSubjectColId_3='' xSubjectTypeColID='A10' " +
                        "xPreferenceNo='1")
                .append("' />");
        stringBuilder.append("<StudentSubjectsDetail xCourseSubjectColId_1='" + selectedHcp.getCourseSubjectColId())
                .append("' xCourseSubjectColId_2='' xCourseSubjectColId_3='' xSubjectTypeColID='A11' " +
                        "xPreferenceNo='1")
                .append("' />");
        stringBuilder.append("</Root>");

        return stringBuilder.toString();
    }
    
    /**
     * One pick: index is its preference number and sub1 to sub3 are the subjects. MDSC, VAC and
     * SEC fill only sub1. There is no equals override, so list removal matches by identity.
     */
    private static class SubjectCombinationNep {
        
        private int index;
        private Ad_SubjectOfferedNep sub1;
        private Ad_SubjectOfferedNep sub2;
        private Ad_SubjectOfferedNep sub3;
        
        SubjectCombinationNep(int index, Ad_SubjectOfferedNep sub1, Ad_SubjectOfferedNep sub2, Ad_SubjectOfferedNep sub3) {
            this.index = index;
            this.sub1 = sub1;
            this.sub2 = sub2;
            this.sub3 = sub3;
        }
        
        public int getIndex() {
            return index;
        }
        
        public Ad_SubjectOfferedNep getSub1() {
            return sub1;
        }
        
        public Ad_SubjectOfferedNep getSub2() {
            return sub2;
        }
        
        public Ad_SubjectOfferedNep getSub3() {
            return sub3;
        }
        
        public void setIndex(int index) {
            this.index = index;
        }
        
        public void setSub1(Ad_SubjectOfferedNep sub1) {
            this.sub1 = sub1;
        }
        
        public void setSub2(Ad_SubjectOfferedNep sub2) {
            this.sub2 = sub2;
        }
        
        public void setSub3(Ad_SubjectOfferedNep sub3) {
            this.sub3 = sub3;
        }
        
    }
    
}
