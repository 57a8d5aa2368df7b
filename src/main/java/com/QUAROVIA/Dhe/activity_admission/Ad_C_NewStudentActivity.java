/*
 * Lets an applicant pick a stream, pool, categories, an optional defence level and a gender for a
 * centralised admission form, saves them to the admission web service, and then opens the next
 * form screen. Most server calls go through AsyncRequest with this activity as the callback. The
 * TYPE field is set just before each request, and result reads it to decide which reply it is
 * handling. When StudentColId is non-empty, the screen first loads the saved choices, plus the
 * saved defence level when a defence category exists, and fills the fields through SetData, which
 * marks stream, pool and defence level with the sentinel -2 so that later steps reuse the saved
 * values instead of list positions. Pressing save runs VerifyRecord and then FetchDates, and
 * SaveRecord runs only when today falls inside the returned application window; a new application
 * then needs one more GetStudentColId lookup before it moves on.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.CategoryAdapter;
import com.QUAROVIA.Dhe.adapter.DefenceAdapter;
import com.QUAROVIA.Dhe.adapter.PoolAdapter;
import com.QUAROVIA.Dhe.adapter.StreamAdapter;
import com.QUAROVIA.Dhe.model.Ad_Category;
import com.QUAROVIA.Dhe.model.Ad_Dates;
import com.QUAROVIA.Dhe.model.Ad_Defence;
import com.QUAROVIA.Dhe.model.Ad_Edit;
import com.QUAROVIA.Dhe.model.Stream;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class Ad_C_NewStudentActivity extends BaseActivity implements View.OnClickListener, OnResult<String> {
    private String TAG = "Ad_C_NewStudentActivity";
    private LinearLayout acn_linear_progress;
    private SwipeRefreshLayout acn_refresh;
    private TextView acn_txt_reload;
    private TextView acn_txt_stream;
    private TextView acn_txt_pool;
    private TextView acn_txt_category;
    private TextView acn_lbl_category_level;
    private TextView acn_txt_category_level;
    private RadioGroup acn_radio_group_gender;
    private RadioButton acn_radio_male;
    private RadioButton acn_radio_female;
    private RadioButton acn_radio_trans;
    private TextView acn_btn_save;

    /**
     * Saved category rows for an existing application, appended by result. SetData and the save
     * path read pool, gender and category name from element 0, and they read the CategoryColID of
     * every element.
     */
    private List<Ad_Category.Ad_Category_Saved> ad_category_saved_List;
    /**
     * Single saved defence level for an existing application, taken from the first row of the
     * level reply. It stays null when no level was fetched or found, and SetData then hides the
     * level fields.
     */
    private Ad_Category.Ad_Category_Level ad_category_saved_level_List;
    /**
     * Option lists filled from server replies. A position picked in a dialog is stored in the
     * matching SELECTED_*_ID field and indexes into these lists, so they must not be reordered
     * after a pick.
     */
    private List<Ad_Defence> ad_defenceList;
    private List<Stream> streamList;
    private List<Ad_Category> ad_poolList;
    private List<Ad_Category> ad_categoryList;
    /**
     * Dialogs are built once and reused. Each show installs a freshly inflated list view, and the
     * defence picker reuses alertStream as well.
     */
    private AlertDialog alertStream;
    private AlertDialog alertPool;
    private AlertDialog alertCategory;

    /**
     * Only the most recent request is kept. Each Fetch or Save overwrites it, so onDestroy can
     * cancel just the latest one, and a reply is always matched against the current TYPE.
     */
    private AsyncRequest asyncRequest;
    private String StreamDurationColID;
    private String StudentColId;
    private String StreamName;
    private String CampusCode;
    /**
     * Selection state for stream, pool and defence level: -1 means nothing chosen, 0 or more is
     * the position picked in the matching dialog list, and -2 (set in SetData) means the saved
     * value of an existing application is kept.
     */
    private int SELECTED_STREAM_ID = -1;
    private int SELECTED_POOL_ID = -1;
    private int SELECTED_DEFENCE_ID = -1;
    /**
     * Kind of the request in flight. Each Fetch or Save method sets it just before starting the
     * request, result reads it to choose the parser, and the reload text reads it to repeat the
     * request. The constants below only need to differ from each other; their order has no
     * meaning.
     */
    private int TYPE = -1;
    private int TYPE_SAVED_CATEGORY = 1;
    private int TYPE_STREAM = 2;
    private int TYPE_POOL = 3;
    private int TYPE_CATEGORY = 4;
    private int TYPE_CATEGORY_DEFENCE = 7;
    private int TYPE_SAVE = 5;
    private int TYPE_DATES = 6;
    private int TYPE_SAVED_CATEGORY_LEVEL = 8;
    /**
     * When true, SetData locks the stream field to the StreamName passed in and relabels the save
     * button.
     */
    private boolean IsUpdate;
    /**
     * Compared as text against 0 to 4 in SetData to show or hide the save button, and passed
     * unchanged to the next form screen.
     */
    private String IsVerify;
    /**
     * Outcome of IsDateValid for the last dates reply: 1 means inside the window, 2 before it, 3
     * after it, and -1 means it could not be decided. It is kept in a field because
     * getStudentColId hands it to the basic details form.
     */
    private int DateStatus = 0;
    /**
     * Id of the saved defence level. SaveRecord sends it as DefenceLevel while SELECTED_DEFENCE_ID
     * is still -2.
     */
    private String CatLevelId = "";

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // The superclass teardown runs first, then the last started request is cancelled so
            // its reply does not arrive for a screen that is closing.
            if (isValid(asyncRequest)) {
                asyncRequest.cancel(true);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_c_new_student);
            setSupportActionBar((Toolbar) findViewById(R.id.acn_toolbar));
            setTitle("Course Offered");
            showBackArrow();
            // Extras must be read before the StudentColId check below, and views must be found
            // before SetListener and Initialize touch them.
            GetExtras();
            GetIds();
            SetListener();
            Initialize();
            // A non-empty StudentColId marks an existing application, so its saved choices are
            // loaded before anything is shown. Otherwise the form starts blank and the loading
            // overlay is removed at once.
            if (!StudentColId.equalsIgnoreCase("")) {
                FetchSavedCategory();
            } else {
                hideView(acn_linear_progress);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetches intent extras
     */
    private void GetExtras() {
        try {
            StreamDurationColID = GetStringExtra("StreamDurationColID", getIntent());
            StudentColId = GetStringExtra("StudentColId", getIntent());
            StreamName = GetStringExtra("StreamName", getIntent());
            CampusCode = GetStringExtra("CampusCode", getIntent());
            // IsUpdate is read as a boolean and the other extras as strings. All of them are read
            // only here, and the rest of the screen reads the fields set here.
            IsUpdate = GetBooleanExtra("IsUpdate", getIntent());
            IsVerify = GetStringExtra("IsVerify", getIntent());

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetches ids from xml
     */
    private void GetIds() {
        try {
            acn_linear_progress = findViewById(R.id.acn_linear_progress);
            acn_refresh = findViewById(R.id.acn_refresh);
            // Pull-to-refresh serves only as a busy indicator. It starts off and disabled, is
            // switched on while saved data or a saved level loads, and result turns it off again
            // for every reply.
            acn_refresh.setRefreshing(false);
            acn_refresh.setEnabled(false);
            acn_txt_reload = findViewById(R.id.acn_txt_reload);
            acn_txt_stream = findViewById(R.id.acn_txt_stream);
            acn_txt_pool = findViewById(R.id.acn_txt_pool);
            acn_txt_category = findViewById(R.id.acn_txt_category);
            acn_lbl_category_level = findViewById(R.id.acn_lbl_category_level);
            acn_txt_category_level = findViewById(R.id.acn_txt_category_level);
            acn_radio_group_gender = findViewById(R.id.acn_radio_group_gender);
            acn_radio_male = findViewById(R.id.acn_radio_male);
            acn_radio_female = findViewById(R.id.acn_radio_female);
            acn_radio_trans = findViewById(R.id.acn_radio_trans);
            acn_btn_save = findViewById(R.id.acn_btn_save);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Set listener to view
     */
    private void SetListener() {
        try {
            // Every tappable field, the reload text and the save button share onClick, which
            // branches on the view id.
            acn_txt_stream.setOnClickListener(this);
            acn_txt_pool.setOnClickListener(this);
            acn_txt_category.setOnClickListener(this);
            acn_txt_category_level.setOnClickListener(this);
            acn_txt_reload.setOnClickListener(this);
            acn_btn_save.setOnClickListener(this);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Initialize lists and hides category level views
     */
    private void Initialize() {
        try {
            // The lists are created empty before any request, so addAll in result and the size
            // loops elsewhere always have a list to work on.
            ad_category_saved_List = new ArrayList<>();
            ad_defenceList = new ArrayList<>();
            streamList = new ArrayList<>();
            ad_poolList = new ArrayList<>();
            ad_categoryList = new ArrayList<>();
            // The level label and field stay hidden until a category containing Defence is picked
            // or a saved level is found.
            hideView(new View[]{acn_lbl_category_level, acn_txt_category_level});
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Sets saved data to view
     */
    private void SetData() {
        try {
            // Runs only for an existing application with saved rows. Everything below reads
            // element 0 of ad_category_saved_List, so that list must already hold the server
            // reply.
            if (!StudentColId.equalsIgnoreCase("") && isValid(ad_category_saved_List)) {
                if (IsUpdate) {
                    // In update mode the stream cannot be changed: it shows the passed-in
                    // StreamName greyed out. The value -2 then makes FetchDates, SaveRecord and
                    // the save reply use StreamDurationColID and CampusCode from the extras.
                    acn_txt_stream.setEnabled(false);
                    acn_txt_stream.setText(StreamName);
                    acn_txt_stream.setTextColor(getResources().getColor(R.color.colorGrey));
                    SELECTED_STREAM_ID = -2;

                    acn_btn_save.setText("Update Details");

                    // IsVerify 2 or 4 hides the save button and 0, 1 or 3 shows it. Any other
                    // value leaves the button as the layout defines it.
                    if(IsVerify.equalsIgnoreCase("2") || IsVerify.equalsIgnoreCase("4")) {
                        hideView(acn_btn_save);
                    } else if( IsVerify.equalsIgnoreCase("0") || IsVerify.equalsIgnoreCase("1") || IsVerify.equalsIgnoreCase("3")) {
                        showView(acn_btn_save);
                    }
                } else {
                    // Outside update mode the stream must be picked again from the list. Until
                    // then the field stays empty, and VerifyRecord asks for it.
                    SELECTED_STREAM_ID = -1;
                }

                // Pool codes A2 or J2 are shown as UT, and A3 or J3 as the general pool outside
                // UT. Any other code leaves the pool text unchanged, and VerifyRecord then asks
                // for a pool when that text is empty.
                if (ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("A2") ||
                        ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("J2")) {
                    acn_txt_pool.setText("UT");
                } else if (ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("A3") ||
                        ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("J3")) {
                    acn_txt_pool.setText("General Pool(Outside UT)");
                }

                acn_txt_category.setText(FixCategoryString(ad_category_saved_List.get(0).getCategoryName()));

                // When a saved level exists, its subcategory id is kept in CatLevelId for
                // SaveRecord and its name is shown. Otherwise the fields are hidden and cleared,
                // so VerifyRecord does not demand a level.
                if (isValid(ad_category_saved_level_List)) {
                    CatLevelId = ad_category_saved_level_List.getSubcategory();
                    acn_txt_category_level.setText(ad_category_saved_level_List.getName());
                    showView(new View[]{acn_lbl_category_level, acn_txt_category_level});
                } else {
                    hideView(new View[]{acn_lbl_category_level, acn_txt_category_level});
                    acn_txt_category_level.setText("");
                }

                // Saved gender codes M, F and T check the matching button. Any other code leaves
                // no button checked, and VerifyRecord then asks for a gender.
                if (ad_category_saved_List.get(0).getGender().trim().equalsIgnoreCase("M")) {
                    acn_radio_male.setChecked(true);
                } else if (ad_category_saved_List.get(0).getGender().trim().equalsIgnoreCase("F")) {
                    acn_radio_female.setChecked(true);
                } else if (ad_category_saved_List.get(0).getGender().trim().equalsIgnoreCase("T")) {
                    acn_radio_trans.setChecked(true);
                }

                // Pool and defence level keep using the saved values until the user picks an entry
                // in their dialogs, which replaces -2 with a list position.
                SELECTED_POOL_ID = -2;
                SELECTED_DEFENCE_ID = -2;
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Removes every entry equal to general (ignoring case and surrounding spaces) from a
     * comma-separated category list and joins the rest with ", ". Example: General,SC,Defence
     * splits into three parts, skips the first and gives SC, Defence, while General alone gives an
     * empty string. Kept parts are not trimmed, so a part " SC" keeps its leading space. Input
     * that isValid rejects, or any exception, gives an empty string.
     */
    private String FixCategoryString(String CategoryString) {
        try {
            String CatString = "";
            if(isValid(CategoryString)) {
                String[] arr = CategoryString.split(",");
                StringBuilder string = new StringBuilder();

                for(String a : arr) {
                    if(a.trim().equalsIgnoreCase("general")) {
                        continue;
                    }

                    // A separator goes in only before the second and later kept parts, so there is
                    // never a leading or trailing comma.
                    if(!string.toString().equalsIgnoreCase("")) {
                        string.append(", ");
                    }
                    string.append(a);
                }
                CatString = string.toString();
            }
            return CatString;
        } catch (Exception e) {
            showLog(TAG, e);
            return "";
        }
    }

    /**
     * Fetches saved category
     */
    private void FetchSavedCategory() {
        // Unlike the picker fetches, this load uses the full-screen overlay and the swipe-refresh
        // spinner instead of showProgress. Without a connection the overlay stays up, shows the
        // reload text and raises the connection alert.
        try {
            if (isConnectedToInternet()) {
                showView(acn_linear_progress);
                hideView(acn_txt_reload);
                acn_refresh.setRefreshing(true);
                acn_refresh.setEnabled(true);
                TYPE = TYPE_SAVED_CATEGORY;
                HashMap<String, String> map = new HashMap<>();
                // Parameter names must match what the service expects. FetchSavedLevel sends the
                // same values under different, prefixed names.
                map.put("StreamDurationColId", StreamDurationColID);// StreamDurationColId
                map.put("SessionColID", GetADSessionColID());// SessionColID
                map.put("StuRegid", GetADStudentRegID());// StuRegid
                map.put("CampusCode", CampusCode);// CampusCode
                map.put("Centralised", "1");
                asyncRequest = new AsyncRequest("https://admission.example/eadmission/webapp/applogin.asmx/getPreFilledDetails", map, Ad_C_NewStudentActivity.this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                acn_refresh.setRefreshing(false);
                acn_refresh.setEnabled(false);
                showView(acn_linear_progress);
                showView(acn_txt_reload);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetches saved level
     */
    private void FetchSavedLevel(String CategoryColId) {
        // Second step of loading an existing application, called from result only when a saved
        // category named defence exists. Its reply sets ad_category_saved_level_List, and only
        // then does SetData run, so the fields are filled once both replies are in.
        try {
            if (isConnectedToInternet()) {
                showView(acn_linear_progress);
                hideView(acn_txt_reload);
                acn_refresh.setRefreshing(true);
                acn_refresh.setEnabled(true);
                TYPE = TYPE_SAVED_CATEGORY_LEVEL;
                HashMap<String, String> map = new HashMap<>();
                map.put("strStreamDurationColID", StreamDurationColID);// StreamDurationColId
                map.put("strSessionColID", GetADSessionColID());// SessionColID
                map.put("strStuRegId", GetADStudentRegID());// StuRegid
                map.put("strCategoryColID", CategoryColId);// strCategoryColID
                asyncRequest = new AsyncRequest("https://admission.example/eadmission/webapp/applogin.asmx/GetCategoryLevel", map, Ad_C_NewStudentActivity.this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                acn_refresh.setRefreshing(false);
                acn_refresh.setEnabled(false);
                showView(acn_linear_progress);
                showView(acn_txt_reload);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetches stream from server
     */
    private void FetchStreams() {
        // Called from onClick while the stream list is not yet loaded. On success result stores
        // the rows and opens the stream dialog straight away.
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_STREAM;
                HashMap<String, String> map = new HashMap<>();
                map.put("SessionColID", GetADSessionColID());// SessionColID
                asyncRequest = new AsyncRequest("https://admission.example/eadmission/webapp/applogin.asmx/fillCentralisedStream", map, Ad_C_NewStudentActivity.this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetches pool
     */
    private void FetchPool() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_POOL;
                HashMap<String, String> map = new HashMap<>();
                // The campus code is fixed to A here and in FetchCategory instead of being taken
                // from the CampusCode extra.
                map.put("CampusCode", "A");
                asyncRequest = new AsyncRequest("https://admission.example/eadmission/webapp/applogin.asmx/Pool_SelectAll", map, Ad_C_NewStudentActivity.this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetches category from server
     */
    private void FetchCategory() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_CATEGORY;
                HashMap<String, String> map = new HashMap<>();
                map.put("CampusCode", "A");
                asyncRequest = new AsyncRequest("https://admission.example/eadmission/webapp/applogin.asmx/Category_SelectAll", map, Ad_C_NewStudentActivity.this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetches defence levels from server
     */
    private void FetchDefence() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_CATEGORY_DEFENCE;
                HashMap<String, String> map = new HashMap<>();
                // The defence level request sends no parameters. Its reply fills ad_defenceList
                // and opens the level dialog.
                asyncRequest = new AsyncRequest("https://admission.example/eadmission/webapp/applogin.asmx/getDefenceLevel", map, Ad_C_NewStudentActivity.this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetches dates against selected course
     */
    private void FetchDates() {
        // Last check before saving. VerifyRecord calls this, and result compares today with the
        // returned window to decide whether SaveRecord runs.
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_DATES;
                HashMap<String, String> map = new HashMap<>();

                // An existing application that kept its saved stream (-2) uses the stream from the
                // extras. Otherwise SELECTED_STREAM_ID is used as a position in streamList. A
                // non-empty stream field, which VerifyRecord requires, is set only by SetData or
                // by a pick in the stream dialog.
                if (!StudentColId.equalsIgnoreCase("") && SELECTED_STREAM_ID == -2) {
                    map.put("StreamDurationColId", StreamDurationColID);
                } else {
                    map.put("StreamDurationColId", streamList.get(SELECTED_STREAM_ID).getStreamDurationColID());
                }

                map.put("SessionColID", GetADSessionColID());
                asyncRequest = new AsyncRequest("https://admission.example/eadmission/webapp/applogin.asmx/GetAdmissionDates", map, Ad_C_NewStudentActivity.this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Save record to server
     */
    private void SaveRecord() {
        // Builds the save request. For stream, pool, categories and defence level, each value is
        // either the saved one of an existing application or the current selection, following the
        // -2 rule.
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_SAVE;
                HashMap<String, String> map = new HashMap<>();

                if (!StudentColId.equalsIgnoreCase("") && SELECTED_STREAM_ID == -2) {
                    map.put("CampusCode", CampusCode);
                } else {
                    // The campus code is the first character of the picked StreamDurationColID, so
                    // an id starting with A gives A. The save reply handler derives it the same
                    // way.
                    map.put("CampusCode", streamList.get(SELECTED_STREAM_ID).getStreamDurationColID().substring(0, 1));// CampusCode
                }

                if (!StudentColId.equalsIgnoreCase("") && SELECTED_STREAM_ID == -2) {
                    map.put("StreamdurtionColid", StreamDurationColID);
                } else {
                    map.put("StreamdurtionColid", streamList.get(SELECTED_STREAM_ID).getStreamDurationColID());// StreamdurtionColid
                }

                if (!StudentColId.equalsIgnoreCase("") && SELECTED_POOL_ID == -2) {
                    map.put("PoolColID", ad_category_saved_List.get(0).getPoolColID());
                } else {
                    map.put("PoolColID", ad_poolList.get(SELECTED_POOL_ID).getrTypeID());// PoolColID
                }

                map.put("StuRegId", GetADStudentRegID());// StuRegId
                map.put("SessionColID", GetADSessionColID());// SessionColID
                map.put("type", "3");// type

                // Saved categories are resent only when the category list was never loaded, that
                // is, when isValid rejects it because the dialog was never opened. Once the list
                // is loaded, its checked flags, first copied from the saved rows in result, are
                // the source for the XML, the name and the ids alike.
                if (!StudentColId.equalsIgnoreCase("") && !isValid(ad_categoryList) && isValid(ad_category_saved_List)) {
                    map.put("CategoryDetailxml", XMLCategory(false));
                } else {
                    map.put("CategoryDetailxml", XMLCategory(true));// CategoryDetailxml
                }

                map.put("PrefStreamsxml", XMLStream());

                if (!StudentColId.equalsIgnoreCase("") && !isValid(ad_categoryList) && isValid(ad_category_saved_List)) {
                    map.put("CategoryName", ad_category_saved_List.get(0).getCategoryName());
                } else {
                    map.put("CategoryName", CategoryString());// CategoryName
                }

                if (!StudentColId.equalsIgnoreCase("") && !isValid(ad_categoryList) && isValid(ad_category_saved_List)) {
                    map.put("CategoryColIDs", CategoryIdString(false));
                } else {
                    map.put("CategoryColIDs", CategoryIdString(true));// CategoryColIDs
                }

                // A defence level is sent only while both level views are visible, which happens
                // when the category text contains Defence or a saved level exists; otherwise an
                // empty value is sent. With -2 the saved CatLevelId is sent, otherwise the id at
                // the picked position.
                if (acn_lbl_category_level.getVisibility() == View.VISIBLE && acn_txt_category_level.getVisibility() == View.VISIBLE) {
                    if(!StudentColId.equalsIgnoreCase("") && SELECTED_DEFENCE_ID == -2) {
                        map.put("DefenceLevel", CatLevelId);
                    } else {
                        map.put("DefenceLevel", ad_defenceList.get(SELECTED_DEFENCE_ID).getId());// DefenceLevel
                    }
                } else {
                    map.put("DefenceLevel", "");// DefenceLevel
                }

                map.put("strStudentColIdOld", "NA");// strStudentColIdOld
                map.put("Centralised", "1");
                // The gender button label is turned into its one-letter code by
                // GetRadioButtonValue.
                map.put("Gender", GetRadioButtonValue(acn_radio_group_gender));// Gender

                asyncRequest = new AsyncRequest("https://admission.example/eadmission/webapp/applogin.asmx/SaveRecord", map, Ad_C_NewStudentActivity.this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Maps the checked button's label to a one-letter code: Male to M, Female to F and Transgender
     * to T. Any other label is returned as shown. With no button checked the lookup finds no view,
     * the call on it throws, and the catch returns an empty string.
     */
    private String GetRadioButtonValue(RadioGroup radioGroup) {
        try {
            int selectedId = radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = findViewById(selectedId);
            String SelectedString = radioButton.getText().toString();
            if (SelectedString.equalsIgnoreCase("Male")) {
                SelectedString = "M";
            } else if (SelectedString.equalsIgnoreCase("Female")) {
                SelectedString = "F";
            } else if (SelectedString.equalsIgnoreCase("Transgender")) {
                SelectedString = "T";
            }
            return SelectedString;
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * Verify record
     */
    private void VerifyRecord() {
        // The checks run in this order and stop at the first failure, showing one alert: gender,
        // stream text, pool text, a defence category with a pool that isDefencePoolCategory flags,
        // and finally visible level fields left empty. Only when all of them pass does FetchDates
        // start, which may in turn lead to SaveRecord.
        try {
            if (!isRadioButtonChecked(acn_radio_group_gender)) {
                showAlert("Select Gender");
                acn_radio_group_gender.requestFocus();
            } else if (acn_txt_stream.getText().equals("")) {
                showAlert("Select Stream");
                acn_txt_stream.requestFocus();
            } else if (acn_txt_pool.getText().equals("")) {
                showAlert("Select Pool");
                acn_txt_pool.requestFocus();
            } else if (!acn_txt_category.getText().equals("") && acn_txt_category.getText().toString().contains("Defence")
                    && isDefencePoolCategory()) {
                showAlert("All the Defence Category candidates will be considered in UT Pool only. Please change your pool to UT Pool.");
            } else if (acn_lbl_category_level.getVisibility() == View.VISIBLE && acn_txt_category_level.getVisibility() == View.VISIBLE &&
                    acn_txt_category_level.getText().toString().equals("")) {
                showAlert("Select Defence Level");
                acn_txt_category_level.requestFocus();
            } else {
                FetchDates();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * user has selected any radio button or not
     */
    private boolean isRadioButtonChecked(RadioGroup radioGroup) {
        // A group with nothing checked reports -1 as its id. Looking that up finds no view, so the
        // result stays false.
        boolean IsSelected = false;
        try {
            int selectedId = radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = findViewById(selectedId);

            if (radioButton != null)
                IsSelected = true;
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return IsSelected;
    }

    /**
     * Checks defence and pool
     */
    private boolean isDefencePoolCategory() {
        // The first branch covers an existing application still on its saved pool and checks the
        // saved pool code. The second covers a new application with a picked pool and checks the
        // code at that list position. Any other combination, or an exception, gives false.
        try {
            if (!StudentColId.equalsIgnoreCase("") && SELECTED_POOL_ID == -2 &&
                    ad_category_saved_List.get(0).getPoolColID().equalsIgnoreCase("A3")) {
                return true;
            } else if (StudentColId.equalsIgnoreCase("") && SELECTED_POOL_ID != -2 &&
                    ad_poolList.get(SELECTED_POOL_ID).getrTypeID().equalsIgnoreCase("A3")) {
                return true;
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return false;
    }

    /**
     * Generates category xml
     *
     * @return xml string
     */
    private String XMLCategory(boolean HasNewCategorySelected) {
        // Produces a Root element holding one CategoryDetail element per category id, with the id
        // in the CategoryCoLID attribute. When true, the ids come from the checked rows of
        // ad_categoryList; when false, from every saved row. For example, two checked ids X and Y
        // give elements for X, Y and then A1.
        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startTag("", "Root");

            if (HasNewCategorySelected) {
                for (int i = 0; i < ad_categoryList.size(); i++) {
                    if (ad_categoryList.get(i).getIsChecked() == 1) {
                        serializer.startTag("", "CategoryDetail");
                        serializer.attribute("", "CategoryCoLID", ad_categoryList.get(i).getrTypeID());
                        serializer.endTag("", "CategoryDetail");
                    }
                }
            } else {
                for (int i = 0; i < ad_category_saved_List.size(); i++) {
                    serializer.startTag("", "CategoryDetail");
                    serializer.attribute("", "CategoryCoLID", ad_category_saved_List.get(i).getCategoryColID());
                    serializer.endTag("", "CategoryDetail");
                }
            }

            // An A1 entry is always appended after the chosen ones, as CategoryIdString also does.
            // result removes A1 rows from the pick list, so that id reaches the server only
            // through this line.
            serializer.startTag("", "CategoryDetail");
            serializer.attribute("", "CategoryCoLID", "A1");
            serializer.endTag("", "CategoryDetail");
            serializer.endTag("", "Root");
            // startDocument is never called, so no XML declaration is written. endDocument closes
            // any open tags and flushes the output before the writer is read.
            serializer.endDocument();
            showLog("XMLCategory", writer.toString());
            return writer.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * Fetched selected category name
     */
    private String CategoryString() {
        // Joins the display names of the checked categories with ", " in list order; for example,
        // SC and Defence checked give SC, Defence. SaveRecord sends it as CategoryName whenever
        // the category list has been loaded.
        try {
            StringBuilder string = new StringBuilder();

            for (int i = 0; i < ad_categoryList.size(); i++) {
                if (ad_categoryList.get(i).getIsChecked() == 1) {

                    if (!string.toString().equalsIgnoreCase("")) {
                        string.append(", ");
                    }

                    string.append(ad_categoryList.get(i).getrTypeName());
                }
            }

            if (string.toString().equals("")) {
                string.append(", ");
                string.append("General");
            }

            return string.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * Fetches selected category id
     */
    private String CategoryIdString(boolean HasNewCategorySelected) {
        // Writes each id followed by a comma and then A1 last, so ids X and Y give X,Y,A1 and no
        // ids give A1. The flag picks checked list rows or all saved rows, using the same rule as
        // XMLCategory.
        try {
            StringBuilder string = new StringBuilder();

            if (HasNewCategorySelected) {
                for (int i = 0; i < ad_categoryList.size(); i++) {
                    if (ad_categoryList.get(i).getIsChecked() == 1) {
                        string.append(ad_categoryList.get(i).getrTypeID());
                        string.append(",");
                    }
                }
            } else {
                for (int i = 0; i < ad_category_saved_List.size(); i++) {
                    string.append(ad_category_saved_List.get(i).getCategoryColID());
                    string.append(",");
                }
            }

            string.append("A1");
            return string.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }


    /**
     * Builds and logs the preference stream xml
     *
     * @return always an empty string
     */
    private String XMLStream() {
        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startTag("", "Root");
            serializer.startTag("", "PreferenceStream");
            serializer.endTag("", "PreferenceStream");
            serializer.endTag("", "Root");
            serializer.endDocument();
            showLog("XMLCategory", writer.toString());
            return "";
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * No data found
     */
    private void NoDataFound() {
        // Shows the overlay with the reload text, so that a tap can repeat the request recorded in
        // TYPE.
        try {
            showView(acn_linear_progress);
            showView(acn_txt_reload);
            acn_txt_reload.setText(Html.fromHtml("Data not found. try again"));
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Alert for Stream
     */
    public void AlertStream(final Context context) {
        // Each call inflates a fresh list layout and shows the dialog before looking up the
        // ListView, because an AlertDialog's content views exist only once show has installed
        // them.
        try {
            if (alertStream == null) {
                alertStream = new AlertDialog.Builder(context).create();
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.choice, null);
            alertStream.setView(dialogView);
            alertStream.setTitle("Select Stream");
            alertStream.setCancelable(true);
            alertStream.show();

            ListView lv = alertStream.findViewById(R.id.lvChoice);
            StreamAdapter streamAdapter = new StreamAdapter(Ad_C_NewStudentActivity.this, streamList);
            lv.setAdapter(streamAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    alertStream.dismiss();
                    // The picked position replaces -1 or -2, so FetchDates, SaveRecord and the
                    // save reply read streamList from now on.
                    SELECTED_STREAM_ID = position;
                    acn_txt_stream.setText(String.valueOf(streamList.get(position).getStreamName()));
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Alert for Pool
     */
    public void AlertPool(final Context context) {
        try {
            if (alertPool == null) {
                alertPool = new AlertDialog.Builder(context).create();
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.choice, null);
            alertPool.setView(dialogView);
            alertPool.setTitle("Select Pool");
            alertPool.setCancelable(true);
            alertPool.show();

            ListView lv = alertPool.findViewById(R.id.lvChoice);
            PoolAdapter poolAdapter = new PoolAdapter(Ad_C_NewStudentActivity.this, ad_poolList);
            lv.setAdapter(poolAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    alertPool.dismiss();
                    // The picked position replaces the saved -2, so SaveRecord and
                    // isDefencePoolCategory read ad_poolList from now on.
                    SELECTED_POOL_ID = position;
                    acn_txt_pool.setText(String.valueOf(ad_poolList.get(position).getrTypeName()));
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Alert for Category
     */
    public void AlertCategory(final Context context) {
        try {
            if (alertCategory == null) {
                alertCategory = new AlertDialog.Builder(context).create();
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.choice, null);
            // Here the ListView is found in the inflated view before the dialog is shown, so the
            // adapter can be attached up front. The adapter receives ad_categoryList itself, and
            // GetCategorySelected later reads the checked flags from that same list.
            ListView lv = dialogView.findViewById(R.id.lvChoice);
            CategoryAdapter categoryAdapter = new CategoryAdapter(Ad_C_NewStudentActivity.this, ad_categoryList);
            lv.setAdapter(categoryAdapter);

            // Ok shows the checked names and shows the level fields when the text contains
            // Defence. Otherwise it clears and hides them, so SaveRecord sends an empty
            // DefenceLevel.
            alertCategory.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertCategory.dismiss();
                    acn_txt_category.setText(String.valueOf(GetCategorySelected()));

                    if(acn_txt_category.getText().toString().contains("Defence")) {
                        showView(new View[]{acn_lbl_category_level, acn_txt_category_level});
                    } else {
                        acn_txt_category_level.setText("");
                        hideView(new View[]{acn_lbl_category_level, acn_txt_category_level});
                    }
                }
            });

            // Cancel runs the same steps as Ok, so the category field matches the list's checked
            // flags whichever button closes the dialog.
            alertCategory.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertCategory.dismiss();
                    acn_txt_category.setText(String.valueOf(GetCategorySelected()));

                    if(acn_txt_category.getText().toString().contains("Defence")) {
                        showView(new View[]{acn_lbl_category_level, acn_txt_category_level});
                    } else {
                        acn_txt_category_level.setText("");
                        hideView(new View[]{acn_lbl_category_level, acn_txt_category_level});
                    }
                }
            });

            alertCategory.setView(dialogView);
            alertCategory.setTitle("Select Category");
            alertCategory.setCancelable(true);
            alertCategory.show();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Alert for Defence
     */
    public void AlertDefence(final Context context) {
        // Shares its dialog object with the stream picker. The title, content and item listener
        // are replaced on every call, so only the latest picker's handler is active.
        try {
            if (alertStream == null) {
                alertStream = new AlertDialog.Builder(context).create();
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.choice, null);
            alertStream.setView(dialogView);
            alertStream.setTitle("Select Defence Category Level");
            alertStream.setCancelable(true);
            alertStream.show();

            ListView lv = alertStream.findViewById(R.id.lvChoice);
            DefenceAdapter defenceAdapter = new DefenceAdapter(Ad_C_NewStudentActivity.this, ad_defenceList);
            lv.setAdapter(defenceAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    alertStream.dismiss();
                    // The picked position replaces -1 or -2, so SaveRecord sends the id of that
                    // ad_defenceList row instead of the saved CatLevelId.
                    SELECTED_DEFENCE_ID = position;
                    acn_txt_category_level.setText(String.valueOf(ad_defenceList.get(position).getName()));
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetches selected Category
     */
    private String GetCategorySelected() {
        // Joins the checked names with ", " in the same way as CategoryString, but leaves the text
        // empty when nothing is checked. With an empty category field the Defence checks in
        // VerifyRecord do not apply.
        try {
            StringBuilder string = new StringBuilder();

            for (int i = 0; i < ad_categoryList.size(); i++) {
                if (ad_categoryList.get(i).getIsChecked() == 1) {
                    if (!string.toString().equalsIgnoreCase("")) {
                        string.append(", ");
                    }
                    string.append(ad_categoryList.get(i).getrTypeName());
                }
            }

            return string.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * Checks defence is selected or not
     */
    private String IsDefenceSelected() {
        // Returns the CategoryColID of the first saved row whose name equals defence (ignoring
        // case), or -1 when there is none. The match is on the whole name, so a row whose name
        // merely contains defence does not count.
        try {
            if(isValid(ad_category_saved_List)) {
                for(int i = 0; i<ad_category_saved_List.size(); i++) {
                    if(ad_category_saved_List.get(i).getCategoryName().equalsIgnoreCase("defence")) {
                        return ad_category_saved_List.get(i).getCategoryColID();
                    }
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "-1";
    }

    @Override
    public void onClick(View view) {
        // A picker field opens its dialog from the cached list, or fetches the list first when
        // isValid rejects it. In that case result opens the dialog once the rows arrive.
        int id = view.getId();
        if (id == R.id.acn_txt_stream) {
            if (isValid(streamList)) {
                AlertStream(Ad_C_NewStudentActivity.this);
            } else {
                FetchStreams();
            }
        } else if (id == R.id.acn_txt_pool) {
            if (isValid(ad_poolList)) {
                AlertPool(Ad_C_NewStudentActivity.this);
            } else {
                FetchPool();
            }
        } else if (id == R.id.acn_txt_category) {
            if (isValid(ad_categoryList)) {
                AlertCategory(Ad_C_NewStudentActivity.this);
            } else {
                FetchCategory();
            }
        } else if (id == R.id.acn_txt_category_level) {
            if (isValid(ad_defenceList)) {
                AlertDefence(Ad_C_NewStudentActivity.this);
            } else {
                FetchDefence();
            }
        } else if (id == R.id.acn_txt_reload) {
            // Reload repeats the request kind recorded in TYPE. The level, defence-list and save
            // kinds have no entry here, so a tap after one of those does nothing.
            if (TYPE == TYPE_SAVED_CATEGORY) {
                FetchSavedCategory();
            } else if (TYPE == TYPE_STREAM) {
                FetchStreams();
            } else if (TYPE == TYPE_POOL) {
                FetchPool();
            } else if (TYPE == TYPE_CATEGORY) {
                FetchCategory();
            } else if (TYPE == TYPE_DATES) {
                FetchDates();
            }
        } else if (id == R.id.acn_btn_save) {
            VerifyRecord();
        }
    }

    @Override
    public void result(String output) {
        // Runs for every reply of a request started with this activity as the callback. The
        // progress and spinner are reset first, whatever the request kind.
        try {
            dismissProgress();
            acn_refresh.setRefreshing(false);
            acn_refresh.setEnabled(false);
            showLog("result", output);

            // Saved rows are appended to the saved list. If one of them is a defence category, the
            // level is fetched next and SetData waits for that reply; otherwise the fields are
            // filled now.
            if (TYPE == TYPE_SAVED_CATEGORY) {
                if (isValid(output)) {
                    if (output.startsWith("[")) {
                        List<Ad_Category.Ad_Category_Saved> response = new Gson().fromJson(output, new TypeToken<List<Ad_Category.Ad_Category_Saved>>() {
                        }.getType());

                        if (isValid(response)) {
                            ad_category_saved_List.addAll(response);
                            String defenceColId = IsDefenceSelected();

                            if(!defenceColId.equals("-1")) {
                                FetchSavedLevel(defenceColId);
                            } else {
                                hideView(acn_linear_progress);
                                SetData();
                            }
                        }
                    }
                } else {
                    NoDataFound();
                }
            } else if(TYPE == TYPE_SAVED_CATEGORY_LEVEL) {
                // SetData runs even when the level reply held nothing usable. The level then stays
                // null and its fields are hidden.
                if (isValid(output)) {
                    if (output.startsWith("[")) {
                        List<Ad_Category.Ad_Category_Level> response = new Gson().fromJson(output, new TypeToken<List<Ad_Category.Ad_Category_Level>>() {
                        }.getType());

                        if (isValid(response)) {
                            ad_category_saved_level_List = response.get(0);
                        }
                    }

                    SetData();
                    hideView(acn_linear_progress);
                } else {
                    NoDataFound();
                }
            } else if (TYPE == TYPE_STREAM) {
                if (isValid(output)) {
                    if (output.startsWith("[")) {
                        List<Stream> response = new Gson().fromJson(output, new TypeToken<List<Stream>>() {
                        }.getType());

                        if (isValid(response)) {
                            // The rows are appended and the dialog opens at once, so the first tap
                            // on the field both loads the list and shows the choices.
                            streamList.addAll(response);
                            hideView(acn_linear_progress);
                            AlertStream(Ad_C_NewStudentActivity.this);
                        } else {
                            NoDataFound();
                        }
                    } else {
                        NoDataFound();
                    }
                } else {
                    NoDataFound();
                }
            } else if (TYPE == TYPE_POOL) {
                if (isValid(output)) {
                    if (output.startsWith("[")) {
                        List<Ad_Category> response = new Gson().fromJson(output, new TypeToken<List<Ad_Category>>() {
                        }.getType());

                        if (isValid(response)) {
                            ad_poolList.addAll(response);
                            hideView(acn_linear_progress);
                            AlertPool(Ad_C_NewStudentActivity.this);
                        } else {
                            NoDataFound();
                        }
                    } else {
                        NoDataFound();
                    }
                } else {
                    NoDataFound();
                }
            } else if (TYPE == TYPE_CATEGORY) {
                if (isValid(output)) {
                    if (output.startsWith("[")) {
                        List<Ad_Category> response = new Gson().fromJson(output, new TypeToken<List<Ad_Category>>() {
                        }.getType());

                        if (isValid(response)) {
                            // Rows with id A1 are removed from the choices. XMLCategory and
                            // CategoryIdString add that id to every save themselves.
                            ad_categoryList.addAll(response);

                            if (isValid(ad_categoryList)) {
                                for (int i = 0; i < ad_categoryList.size(); i++) {
                                    if (ad_categoryList.get(i).getrTypeID().equalsIgnoreCase("A1")) {
                                        ad_categoryList.remove(i);
                                    }
                                }
                            }

                            // Saved categories are pre-checked by matching each saved
                            // CategoryColID against the list ids, so the dialog opens with the
                            // current choices marked, and those flags feed the save from then on.
                            if (isValid(ad_category_saved_List)) {
                                for (int i = 0; i < ad_category_saved_List.size(); i++) {
                                    for (int j = 0; j < ad_categoryList.size(); j++) {
                                        if (ad_category_saved_List.get(i).getCategoryColID().equalsIgnoreCase(ad_categoryList.get(j).getrTypeID())) {
                                            ad_categoryList.get(j).setIsChecked(1);
                                        }
                                    }
                                }
                            }

                            hideView(acn_linear_progress);
                            AlertCategory(Ad_C_NewStudentActivity.this);
                        } else {
                            NoDataFound();
                        }
                    } else {
                        NoDataFound();
                    }
                } else {
                    NoDataFound();
                }
            } else if (TYPE == TYPE_CATEGORY_DEFENCE) {
                if (isValid(output)) {
                    if (output.startsWith("[")) {
                        List<Ad_Defence> response = new Gson().fromJson(output, new TypeToken<List<Ad_Defence>>() {
                        }.getType());

                        // Both checks must pass before the level rows are stored; an empty list
                        // shows the no-data reload text.
                        if (isValid(response) && response.size() > 0) {
                            ad_defenceList.addAll(response);
                            hideView(acn_linear_progress);
                            AlertDefence(Ad_C_NewStudentActivity.this);
                        } else {
                            NoDataFound();
                        }
                    } else {
                        NoDataFound();
                    }
                } else {
                    NoDataFound();
                }
            } else if (TYPE == TYPE_DATES) {
                if (isValid(output)) {
                    hideView(acn_linear_progress);
                    if (output.startsWith("[")) {
                        List<Ad_Dates> response = new Gson().fromJson(output, new TypeToken<List<Ad_Dates>>() {
                        }.getType());

                        if (isValid(response)) {
                            try {
                                // Each date string has its first six and last two characters cut
                                // off, and the middle is handed to FormatLongDateMatch. For
                                // example, a 20-character value keeps indexes 6 to 17.
                                String strStartDate = FormatLongDateMatch(response.get(0).getApplyStartDate().substring(6, (response.get(0).getApplyStartDate()).length() - 2));
                                String strEndDate = FormatLongDateMatch(response.get(0).getApplyEndDate().substring(6, (response.get(0).getApplyEndDate()).length() - 2));
                                // 1 saves at once, 2 and 3 tell the user that the window has not
                                // opened yet or has closed, and -1 shows nothing. A ParseException
                                // from the date helpers is logged here without a message.
                                DateStatus = IsDateValid(strStartDate, strEndDate);

                                if (DateStatus == 1) {
                                    SaveRecord();
                                } else if (DateStatus == 2) {
                                    showAlert("Important Message!" +
                                            "\n\nOnline form submission for this course will start from " + strStartDate);
                                } else if (DateStatus == 3) {
                                    showAlert("Important Message!" +
                                            "\n\nOnline form submission for this course closed on " + strEndDate);
                                }
                            } catch (ParseException e) {
                                showLog(TAG, e);
                            }
                        } else {
                            NoDataFound();
                        }
                    } else {
                        // A non-list reply of 0 means no dates are set for the course. Any other
                        // non-list text shows nothing.
                        if (output.equalsIgnoreCase("0")) {
                            showAlert("Important Message!\n\nOnline form submission dates are not declared yet. You cannot apply under this course");
                        }
                    }
                } else {
                    NoDataFound();
                }
            } else if (TYPE == TYPE_SAVE) {
                showLog("TYPE_SAVE", output);
                hideView(acn_linear_progress);
                // Negative codes are refusals with their own messages, and -44 is handled only for
                // an existing application. Any other reply counts as success.
                if (!StudentColId.equalsIgnoreCase("")) {
                    if (output.equalsIgnoreCase("-44")) {
                        showAlert("Saving data failed!\n\nYou can't remove category against which you have got admission.");
                    } else if (output.equalsIgnoreCase("-1")) {
                        showAlert("Updating data failed!\n\nSorry you have already applied.");
                    } else if (output.equalsIgnoreCase("-3")) {
                        showAlert("Updating data failed!\n\nSorry you cannot apply for more than one stream.");
                    } else if (output.equalsIgnoreCase("-9")) {
                        showAlert("Updating data failed!\n\nSorry you cannot apply for this college under this stream since only Girls can apply for this college.");
                    } else {
                        showToast("Data updated successfully");
                        // The first and last characters of the reply are cut off to get the id
                        // passed on, so a reply [42] yields 42.
                        String strPersonalDetailEd = output.substring(1, output.length() - 1);
                        String strCampusCode, strStreamDurationColID, strReligion, strStreamName, StrPoolID;

                        // Stream values come from the extras when the saved stream was kept (-2).
                        // Otherwise they come from the picked row, with the first character of its
                        // id as the campus code, as in SaveRecord.
                        if (SELECTED_STREAM_ID == -2) {
                            strCampusCode = CampusCode;
                            strStreamDurationColID = StreamDurationColID;
                            strStreamName = StreamName;
                        } else {
                            strCampusCode = streamList.get(SELECTED_STREAM_ID).getStreamDurationColID().substring(0, 1);
                            strStreamDurationColID = streamList.get(SELECTED_STREAM_ID).getStreamDurationColID();
                            strStreamName = streamList.get(SELECTED_STREAM_ID).getStreamName();
                        }

                        // The pool id follows the same -2 rule: the saved pool code, or the
                        // rTypeID of the picked pool row.
                        if (SELECTED_POOL_ID == -2) {
                            StrPoolID = ad_category_saved_List.get(0).getPoolColID();
                        } else {
                            StrPoolID = ad_poolList.get(SELECTED_POOL_ID).getrTypeID();
                        }
                        strReligion = "";
                        // Opens the next step with these values and the fixed type 3, then closes
                        // this screen so back navigation does not return to it.
                        ad_formStepIntent(Ad_C_NewStudentActivity.this, strPersonalDetailEd, StudentColId, strStreamDurationColID,
                                strReligion, strCampusCode, StrPoolID, strStreamName, "3", IsVerify);
                        finish();
                    }
                } else {
                    if (output.equalsIgnoreCase("-1")) {
                        showAlert("Saving data failed!\n\nSorry you have already applied.");
                    } else if (output.equalsIgnoreCase("-3")) {
                        showAlert("Saving data failed!\n\nSorry you cannot apply for more than one stream.");
                    } else if (output.equalsIgnoreCase("-9")) {
                        showAlert("Saving data failed!\n\nSorry you cannot apply for this college under this stream since only Girls can apply for this college.");
                    } else {
                        // For a new application the reply is stripped to a number, and values of 1
                        // or more start the column id lookup. A non-numeric value makes
                        // Integer.valueOf throw, the outer catch swallows it, and nothing is
                        // shown.
                        String strStudentAppId = output.substring(1, output.length() - 1);

                        if (Integer.valueOf(strStudentAppId) >= 1) {
                            getStudentColId(strStudentAppId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetches student col id and opens basic details form
     */
    private void getStudentColId(final String strStudentAppId) {
        // Uses its own callback, so TYPE and result play no part here. The first reply row gives
        // the StudentColID, and the basic details form then opens with the picked stream, the
        // application id, IsVerify and DateStatus before this screen closes.
        try {
            if (isConnectedToInternet()) {
                showProgress();
                HashMap<String, String> map = new HashMap<>();
                map.put("strStuRegId", GetADStudentRegID());
                map.put("strStuAppId", strStudentAppId);
                map.put("strSessionColId", GetADSessionColID());

                asyncRequest = new AsyncRequest("https://admission.example/eadmission/webapp/studentapplyform.asmx/GetStudentColId", map, new OnResult<String>() {
                    @Override
                    public void result(String output) {
                        dismissProgress();
                        acn_refresh.setRefreshing(false);
                        acn_refresh.setEnabled(false);
                        showLog("result", output);

                        // A reply that is not a list is ignored, and a parse failure leaves
                        // response null, so the isValid check below ends the flow without a
                        // message.
                        if (output.startsWith("[")) {
                            List<Ad_Edit> response = null;
                            try {
                                response = new Gson().fromJson(output, new TypeToken<List<Ad_Edit>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                            }

                            if (isValid(response) && response.size() > 0) {
                                String strstudentColId = response.get(0).getStudentColID();

                                // Reached only for a new application, where the stream field can
                                // be set only by a pick, so SELECTED_STREAM_ID is a real position
                                // in streamList.
                                ad_formBasicDetailIntent(Ad_C_NewStudentActivity.this, "3", "", streamList.get(SELECTED_STREAM_ID).getStreamDurationColID().substring(0, 1),
                                        streamList.get(SELECTED_STREAM_ID).getStreamDurationColID(), strStudentAppId, strstudentColId, "", IsVerify, DateStatus);

                                finish();
                            }
                        }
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
     * Returns 1 when today lies on or between the start and end dates, both ends included; 2 when
     * today is before the start; 3 when it is after the end; and -1 for an empty start date or any
     * parse exception. For start S and end E, a today equal to E gives 1 and a today after E gives
     * 3.
     */
    private int IsDateValid(String strStartDate, String strEndDate) {
        try {
            if (!strStartDate.equalsIgnoreCase("")) {
                Date startdate = StringToDate(strStartDate);
                Date expiredate = StringToDate(strEndDate);
                Date todaysdate = CurrentDate();

                // compareTo equal to 0 or after means not before the start, and compareTo equal to
                // 0 or before means not after the end, which makes both ends of the window
                // inclusive.
                if ((todaysdate.compareTo(startdate) == 0 || todaysdate.after(startdate)) &&
                        (todaysdate.compareTo(expiredate) == 0 || todaysdate.before(expiredate))) {
                    return 1;
                } else if (todaysdate.before(startdate)) {
                    return 2;
                } else if (todaysdate.after(expiredate)) {
                    return 3;
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return -1;
    }
}
