/*
 * Drives a form where a student picks college, stream, pool, categories, defence level and gender
 * for an admission application, then saves it to a web service. Every server call goes through the
 * one asyncRequest field, and the TYPE field records which request is pending, so result() can
 * parse the reply and then open the matching choice dialog or move the flow on. When StudentColId
 * is non-empty, startup loads the saved record first: saved categories, then the defence level if
 * a Defence category is saved. SetData then fills the form and marks reused values with -2 in the
 * SELECTED_* fields. Saving runs as a chain: VerifyRecord checks the form, FetchDates asks for the
 * application window, and SaveRecord posts only when that window is open. The save reply then
 * either rebuilds this screen or opens the next form screen.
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
import com.QUAROVIA.Dhe.adapter.CollegeAdapter;
import com.QUAROVIA.Dhe.adapter.DefenceAdapter;
import com.QUAROVIA.Dhe.adapter.PoolAdapter;
import com.QUAROVIA.Dhe.adapter.StreamAdapter;
import com.QUAROVIA.Dhe.model.Ad_Category;
import com.QUAROVIA.Dhe.model.Ad_Dates;
import com.QUAROVIA.Dhe.model.Ad_Defence;
import com.QUAROVIA.Dhe.model.Ad_Edit;
import com.QUAROVIA.Dhe.model.College;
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

/**
 * Acts as the click handler for every tappable field and as the OnResult callback for every
 * request except the one in getStudentColId, which passes its own listener.
 */
public class Ad_NewStudentActivity extends BaseActivity implements View.OnClickListener, OnResult<String> {
    private static final String TAG = "Ad_NewStudentActivity";

    /**
     * Text views used as tap targets; their displayed text also serves as state, since
     * VerifyRecord tests each one for emptiness before saving.
     */
    private TextView btnStudentSave , txtStudentCollege , txtStudentStream , txtStudentPool,
            txtStudentCategory , txtCategoryLevel , lblCategoryLevel , txtReload;

    /**
     * Values from the launch extras; they stand in for a list selection whenever a SELECTED_*
     * field holds -2 on an existing application.
     */
    private String CampusCode , CampusName , StreamDurationColID , StudentColId ,StreamName;
    /**
     * Set by GetExtras; in the college and stream replies it decides which entries are kept for
     * the dialogs.
     */
    private String CollegeType = "";
    /**
     * When true and a saved record is loaded, college and stream are locked, and a successful save
     * rebuilds this screen instead of moving on.
     */
    private boolean IsUpdate;
    /**
     * Compared with "0" to "4" in SetData to decide whether the save button is shown, and passed
     * on unchanged to the next form screen.
     */
    private String IsVerify;
    /**
     * Subcategory of the saved defence level; sent as DefenceLevel until the user picks a level in
     * the dialog.
     */
    private String CatLevelId = "";

    @Override
    protected void onDestroy() {
        // Only the most recent request can be cancelled, because every fetch method stores its
        // request in the same asyncRequest field.
        try {
            super.onDestroy();
            if (isValid(asyncRequest)) {
                asyncRequest.cancel(true);
            }
        }catch (Exception e){
            showLog(TAG , e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_new_student);

            Toolbar toolbar = findViewById(R.id.anon_toolbar);
            setSupportActionBar(toolbar);
            setTitle("Course Offered");

            showBackArrow();

            // Order matters: extras must be read before anything tests StudentColId, views must be
            // found before SetListener attaches handlers, and Init must create the lists before
            // the saved-category reply adds to ad_category_saved_List.
            GetExtras();
            GetIds();
            SetListener();
            Init();

            // A non-empty StudentColId means an existing application whose saved values are loaded
            // and shown; otherwise the form starts blank and the loading panel is hidden at once.
            if (!StudentColId.equalsIgnoreCase("")){
                FetchSavedCategory();
            }else{
                hideView(linearProgress);
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Reads every launch parameter; StudentColId read here decides, throughout the class, whether
     * a saved record is reused or everything must be picked anew.
     */
    private void GetExtras(){
        try{
            StreamDurationColID = GetStringExtra("StreamDurationColID",getIntent());
            StudentColId = GetStringExtra("StudentColId",getIntent());
            CollegeType = GetStringExtra("CollegeType",getIntent());
            StreamName = GetStringExtra("StreamName",getIntent());

            CampusCode = GetStringExtra("CampusCode",getIntent());
            CampusName = GetStringExtra("CampusName",getIntent());
            IsUpdate = GetBooleanExtra("IsUpdate",getIntent());
            IsVerify = GetStringExtra("IsVerify",getIntent());
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Panel for the loading state and the reload text; NoDataFound shows it together with
     * txtReload so the user can retry.
     */
    private LinearLayout linearProgress;
    /**
     * Used only as a busy indicator: enabled and spinning while saved data loads, then disabled
     * again in every reply, so the user never gets pull-to-refresh.
     */
    private SwipeRefreshLayout anon_refresh;

    private void GetIds(){
        try{
            linearProgress = findViewById(R.id.linearProgress);
            anon_refresh = findViewById(R.id.anon_refresh);
            // Pull-to-refresh starts off; no refresh listener is set anywhere in this class.
            anon_refresh.setRefreshing(false);
            anon_refresh.setEnabled(false);

            txtReload = findViewById(R.id.txtReload);

            txtStudentCollege = findViewById(R.id.txtStudentCollege);
            txtStudentStream = findViewById(R.id.txtStudentStream);
            txtStudentPool = findViewById(R.id.txtStudentPool);
            txtStudentCategory = findViewById(R.id.txtStudentCategory);

            lblCategoryLevel = findViewById(R.id.lblCategoryLevel);
            txtCategoryLevel = findViewById(R.id.txtCategoryLevel);

            btnStudentSave = findViewById(R.id.btnStudentSave);

            adns_radio_group_gender = findViewById(R.id.adns_radio_group_gender);
            adns_radio_male = findViewById(R.id.adns_radio_male);
            adns_radio_female = findViewById(R.id.adns_radio_female);
            adns_radio_trans = findViewById(R.id.adns_radio_trans);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }
    /**
     * Gender choice; isRadioButtonChecked and GetRadioButtonValue both resolve the checked button
     * by passing its id to findViewById.
     */
    private RadioGroup adns_radio_group_gender;
    private RadioButton adns_radio_male,adns_radio_female,adns_radio_trans;

    /**
     * Every tap target routes to onClick, which dispatches on the view id.
     */
    private void SetListener(){
        try{
            txtStudentCollege.setOnClickListener(this);
            txtStudentStream.setOnClickListener(this);
            txtStudentPool.setOnClickListener(this);
            txtStudentCategory.setOnClickListener(this);

            txtReload.setOnClickListener(this);

            btnStudentSave.setOnClickListener(this);

            txtCategoryLevel.setOnClickListener(this);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Creates an empty cache for each server list. onClick opens a dialog from its cache once
     * isValid accepts it and only fetches otherwise, and the reply handlers append to these lists.
     * The category level row stays hidden until a Defence category is chosen or found in the saved
     * record.
     */
    private void Init(){
        try{
            ad_category_saved_List = new ArrayList<>();
            ad_categoryList = new ArrayList<>();
            ad_defenceList = new ArrayList<>();
            collegeList = new ArrayList<>();
            ad_poolList = new ArrayList<>();
            streamList = new ArrayList<>();

            hideView(new View[]{lblCategoryLevel,txtCategoryLevel});
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Copies the first saved category row into the form and does nothing unless a student record
     * exists and the saved list is valid. Pool, category text, defence level and gender come from
     * ad_category_saved_List.get(0) or the level object. College and stream get text only when
     * IsUpdate is set.
     */
    private void SetData(){
        try{
            if (!StudentColId.equalsIgnoreCase("") && isValid(ad_category_saved_List)) {
                if (IsUpdate) {
                    // In update mode college and stream are locked and greyed, and their texts
                    // come from the launch extras, not from the saved rows.
                    txtStudentCollege.setEnabled(false);
                    txtStudentCollege.setText(CampusName);
                    txtStudentCollege.setTextColor(getResources().getColor(R.color.colorGrey));

                    txtStudentStream.setEnabled(false);
                    txtStudentStream.setText(StreamName);
                    txtStudentStream.setTextColor(getResources().getColor(R.color.colorGrey));

                    // -2 marks a value taken from the saved record
                    SELECTED_COL_ID = -2;
                    SELECTED_STREAM_ID = -2;

                    btnStudentSave.setText("Update Details");

                    // IsVerify "2" or "4" hides the save button and "0", "1" or "3" shows it; any
                    // other value leaves the visibility the layout set.
                    if (IsVerify.equalsIgnoreCase("2") || IsVerify.equalsIgnoreCase("4")){
                        hideView(btnStudentSave);
                    }else if (IsVerify.equalsIgnoreCase("0") || IsVerify.equalsIgnoreCase("1") || IsVerify.equalsIgnoreCase("3")){
                        showView(btnStudentSave);
                    }
                }else{
                    // Outside update mode college and stream stay unpicked with empty text, so
                    // VerifyRecord will ask the user to choose them again.
                    SELECTED_COL_ID = -1;
                    SELECTED_STREAM_ID = -1;
                }

                // Pool id A2 or J2 is shown as UT, and A3 or J3 as the outside-UT pool; any other
                // id leaves the pool text empty. The same A3/J3 pair drives the defence pool check
                // in isDefencePoolCategory.
                if (ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("A2") || ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("J2")) {
                    txtStudentPool.setText("UT");
                }else if (ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("A3") || ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("J3")){
                    txtStudentPool.setText("General Pool(Outside UT)");
                }

                // The stored category name is shown without its General entries.
                txtStudentCategory.setText(FixCategoryString(ad_category_saved_List.get(0).getCategoryName()));

                // A level is shown only when the level request returned one; its subcategory is
                // kept in CatLevelId for SaveRecord.
                if (isValid(ad_category_saved_level_List)){
                    CatLevelId = ad_category_saved_level_List.getSubcategory();
                    txtCategoryLevel.setText(ad_category_saved_level_List.getName());
                    showView(new View[]{lblCategoryLevel,txtCategoryLevel});
                }else{
                    hideView(new View[]{lblCategoryLevel,txtCategoryLevel});
                    txtCategoryLevel.setText("");
                }


                // Gender letters M, F and T check the matching radio button, the reverse of the
                // mapping in GetRadioButtonValue.
                if (ad_category_saved_List.get(0).getGender().trim().equalsIgnoreCase("M")) {
                    adns_radio_male.setChecked(true);
                }else if (ad_category_saved_List.get(0).getGender().trim().equalsIgnoreCase("F")) {
                    adns_radio_female.setChecked(true);
                }else if (ad_category_saved_List.get(0).getGender().trim().equalsIgnoreCase("T")) {
                    adns_radio_trans.setChecked(true);
                }

                // Pool and defence level are taken from the saved record, even outside update
                // mode, until the user picks again in their dialogs.
                SELECTED_POOL_ID = -2;
                SELECTED_DEFENCE_ID = -2;

            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Drops every comma-separated entry equal to general, ignoring case and surrounding spaces,
     * and joins the rest with ", ". For example "General,SC,Defence" gives "SC, Defence", and
     * "General" alone gives "". An invalid input or an exception also yields "".
     */
    private String FixCategoryString(String catname){
        try{
            if (isValid(catname)) {
                String[] split = catname.split(",");
                StringBuilder stringBuilder = new StringBuilder();

                for (String name : split) {
                    if (!name.trim().equalsIgnoreCase("general")) {
                        // The separator goes before every kept entry except the first.
                        if (!stringBuilder.toString().equalsIgnoreCase("")) {
                            stringBuilder.append(", ");
                        }

                        stringBuilder.append(name);
                    }
                }
                return stringBuilder.toString();
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
        return "";
    }

    /**
     * Selection state per field: -1 means nothing picked, -2 means the value comes from the saved
     * record or the launch extras, and any other value is a position in the matching list, stored
     * by its dialog.
     */
    private int SELECTED_COL_ID = -1;
    private int SELECTED_STREAM_ID = -1;
    private int SELECTED_POOL_ID = -1;
    private int SELECTED_DEFENCE_ID = -1;

    /**
     * Shared by every request sent with this activity as callback; keeping it lets onDestroy
     * cancel the latest one.
     */
    private AsyncRequest asyncRequest;
    /**
     * Tells result() which reply it is handling. Each fetch sets it before sending, and the reload
     * link reruns the fetch it names. The TYPE_* values serve only as distinct tags.
     */
    private int TYPE = -1;
    private int TYPE_COLLEGE = 1;
    private int TYPE_STREAM = 2;
    private int TYPE_POOL = 3;
    private int TYPE_CATEGORY = 4;
    private int TYPE_SAVE = 5;
    private int TYPE_DATES = 6;
    private int TYPE_SAVED_CATEGORY = 7;
    private int TYPE_CATEGORY_DEFENCE = 8;
    private int TYPE_SAVED_CATEGORY_LEVEL = 9;


    /**
     * Outcome of IsDateValid for the last dates reply; it is passed on to the next form screen
     * after a save.
     */
    private int DateStatus = 0;

    /**
     * Lists filled from server replies and shown in the choice dialogs; a dialog's picked position
     * is an index into its list.
     */
    private List<College> collegeList;
    private List<Stream> streamList;
    private List<Ad_Category> ad_poolList;
    private List<Ad_Category> ad_categoryList;
    private List<Ad_Defence> ad_defenceList;
    /**
     * Saved category rows of an existing application; element 0 supplies pool, gender and category
     * name.
     */
    private List<Ad_Category.Ad_Category_Saved> ad_category_saved_List;
    /**
     * The first row of the level reply, or null when none came back.
     */
    private Ad_Category.Ad_Category_Level ad_category_saved_level_List;

    /**
     * Requests the existing application's saved categories, handled in the TYPE_SAVED_CATEGORY
     * branch of result. TYPE is set before the connection check, so the reload link shown when
     * offline retries this same call.
     */
    private void FetchSavedCategory(){
        try{
            TYPE = TYPE_SAVED_CATEGORY;
            if (isConnectedToInternet()){
                showView(linearProgress);
                hideView(txtReload);

                anon_refresh.setRefreshing(true);
                anon_refresh.setEnabled(true);

                HashMap<String , String> nameValuePairs = new HashMap<>();
                nameValuePairs.put("StreamDurationColId" , StreamDurationColID);
                nameValuePairs.put("SessionColID" , GetADSessionColID());
                nameValuePairs.put("StuRegid" , GetADStudentRegID());
                nameValuePairs.put("CampusCode" , CampusCode);
                nameValuePairs.put("Centralised" , "0");

                asyncRequest = new AsyncRequest("https://admission-portal.example/eadmission/webapp/applogin.asmx/getPreFilledDetails" ,
                        nameValuePairs , this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                // Offline: the busy indicator stops, and the panel stays visible with the reload
                // link.
                anon_refresh.setRefreshing(false);
                anon_refresh.setEnabled(false);

                showView(linearProgress);
                showView(txtReload);

                showConnectionAlert();
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Asks for the defence level saved against the category id found by IsDefenceSelected. The
     * reply's branch calls SetData whether or not a level came back, so the form is filled either
     * way.
     */
    private void FetchSavedLevel(String id){
        try{
            TYPE = TYPE_SAVED_CATEGORY_LEVEL;
            if (isConnectedToInternet()){
                showView(linearProgress);
                hideView(txtReload);

                anon_refresh.setRefreshing(true);
                anon_refresh.setEnabled(true);

                HashMap<String , String> nameValuePairs = new HashMap<>();
                nameValuePairs.put("strStreamDurationColID" , StreamDurationColID);
                nameValuePairs.put("strSessionColID" , GetADSessionColID());
                nameValuePairs.put("strStuRegId" , GetADStudentRegID());
                nameValuePairs.put("strCategoryColID" , id);

                asyncRequest = new AsyncRequest("https://admission-portal.example/eadmission/webapp/applogin.asmx/GetCategoryLevel" , nameValuePairs , this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                anon_refresh.setRefreshing(false);
                anon_refresh.setEnabled(false);

                showView(linearProgress);
                showView(txtReload);

                showConnectionAlert();
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Loads the full college list without parameters; the reply is filtered by CollegeType before
     * the dialog opens. Unlike the saved-data fetches, TYPE is set only when online, and going
     * offline shows just the connection alert, with no reload link.
     */
    private void FetchColleges(){
        try{
            if (isConnectedToInternet()){
                showProgress();

                TYPE = TYPE_COLLEGE;

                HashMap<String , String> nameValuePairs = new HashMap<>();

                asyncRequest = new AsyncRequest("https://admission-portal.example/eadmission/webapp/applogin.asmx/GetAllColleges" ,
                        nameValuePairs , this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                showConnectionAlert();
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Needs a college picked in this session, because the campus code is read from collegeList at
     * SELECTED_COL_ID. onClick also requires the college text to be non-empty before calling this.
     */
    private void FetchStreams(){
        try{
            if (isConnectedToInternet()){
                showProgress();

                TYPE = TYPE_STREAM;

                HashMap<String , String> nameValuePairs = new HashMap<>();
                nameValuePairs.put("CampusCode" , collegeList.get(SELECTED_COL_ID).getCampusCode());
                nameValuePairs.put("SessionColID" , GetADSessionColID());
                nameValuePairs.put("type" , "1");

                asyncRequest = new AsyncRequest("https://admission-portal.example/eadmission/webapp/applogin.asmx/GetStream" ,
                        nameValuePairs , this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                showConnectionAlert();
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Pools are requested with the fixed campus code "A", not the chosen college.
     */
    private void FetchPool(){
        try{
            if (isConnectedToInternet()){
                showProgress();

                TYPE = TYPE_POOL;

                HashMap<String , String> nameValuePairs = new HashMap<>();
                nameValuePairs.put("CampusCode" , "A");

                asyncRequest = new AsyncRequest("https://admission-portal.example/eadmission/webapp/applogin.asmx/Pool_SelectAll" ,
                        nameValuePairs , this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                showConnectionAlert();
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Uses the same fixed campus code as FetchPool; result removes A1 from the reply and
     * pre-checks saved categories before showing the dialog.
     */
    private void FetchCategory(){
        try{
            if (isConnectedToInternet()){
                showProgress();

                TYPE = TYPE_CATEGORY;

                HashMap<String , String> nameValuePairs = new HashMap<>();
                nameValuePairs.put("CampusCode" , "A");

                asyncRequest = new AsyncRequest("https://admission-portal.example/eadmission/webapp/applogin.asmx/Category_SelectAll" ,
                        nameValuePairs , this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                showConnectionAlert();
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Loads the defence levels. It is reached only from the level field, which is visible only
     * while the category text contains Defence.
     */
    private void FetchDefence(){
        try{
            if (isConnectedToInternet()){
                showProgress();

                TYPE = TYPE_CATEGORY_DEFENCE;

                HashMap<String , String> nameValuePairs = new HashMap<>();

                asyncRequest = new AsyncRequest("https://admission-portal.example/eadmission/webapp/applogin.asmx/getDefenceLevel" ,
                        nameValuePairs , this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                showConnectionAlert();
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Requests the admission window for the chosen stream; the dates branch of result decides
     * whether SaveRecord runs.
     */
    private void FetchDates(){
        try{
            if (isConnectedToInternet()){
                showProgress();

                TYPE = TYPE_DATES;

                HashMap<String , String> nameValuePairs = new HashMap<>();

                // A stream reused from the saved record takes its id from the launch extra;
                // otherwise the picked list entry supplies it.
                if (!StudentColId.equalsIgnoreCase("") && SELECTED_STREAM_ID == -2) {
                    nameValuePairs.put("StreamDurationColId", StreamDurationColID);
                }else{
                    nameValuePairs.put("StreamDurationColId", streamList.get(SELECTED_STREAM_ID).getStreamDurationColID());
                }
                nameValuePairs.put("SessionColID", GetADSessionColID());

                asyncRequest = new AsyncRequest("https://admission-portal.example/eadmission/webapp/applogin.asmx/GetAdmissionDates" ,
                        nameValuePairs , this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                showConnectionAlert();
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Joins the names of checked categories with ", " for the CategoryName parameter, falling back
     * to General when none is checked.
     */
    private String CategoryString(){
        try{
            StringBuilder stringBuilder = new StringBuilder();

            for (int i=0;i<ad_categoryList.size();i++){
                if (ad_categoryList.get(i).getIsChecked() == 1){
                    if (!stringBuilder.toString().equalsIgnoreCase("")){
                        stringBuilder.append(", ");
                    }

                    stringBuilder.append(ad_categoryList.get(i).getrTypeName());
                }
            }

            if (stringBuilder.toString().equals("")){
                stringBuilder.append(", ");
                stringBuilder.append("General");
            }

            return stringBuilder.toString();
        }catch (Exception e){
            showLog(TAG,e);
        }
        return "";
    }

    /**
     * Validates the form in a fixed order: gender, college, stream, pool, the defence pool rule,
     * then the defence level. It stops at the first failure with an alert and focus on that field.
     * Passing every check does not save directly: FetchDates runs first, and result calls
     * SaveRecord only when the window is open.
     */
    private void VerifyRecord(){
        try{
            if (!isRadioButtonChecked(adns_radio_group_gender)){
                showAlert("Select Gender");
                adns_radio_group_gender.requestFocus();
                return;
            }

            if (txtStudentCollege.getText().equals("")){
                showAlert("Select College");
                txtStudentCollege.requestFocus();

                return;
            }

            if (txtStudentStream.getText().equals("")){
                showAlert("Select Stream");
                txtStudentStream.requestFocus();

                return;
            }

            if (txtStudentPool.getText().equals("")){
                showAlert("Select Pool");
                txtStudentPool.requestFocus();

                return;
            }

            // A category text containing Defence is refused together with the outside-UT pool ids,
            // whether the pool came from the saved record or the pool dialog.
            if (!txtStudentCategory.getText().equals("") && txtStudentCategory.getText().toString().contains("Defence")){
                if (isDefencePoolCategory()) {
                    showAlert("All the Defence Category candidates will be considered in UT Pool only. Please change your pool to UT Pool.");
                    return;
                }
            }

            // The level is required only while its row is visible, that is, after a Defence
            // category was picked or loaded.
            if (lblCategoryLevel.getVisibility() == View.VISIBLE && txtCategoryLevel.getVisibility() == View.VISIBLE && txtCategoryLevel.getText().toString().equals("")){
                showAlert("Select Defence Level");
                txtCategoryLevel.requestFocus();

                return;
            }

            FetchDates();
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * With nothing checked, getCheckedRadioButtonId returns -1 and findViewById gives null, so the
     * result is false.
     */
    private boolean isRadioButtonChecked(RadioGroup radioGroup){
        try{
            RadioButton radioButton = findViewById(radioGroup.getCheckedRadioButtonId());

            if (radioButton != null){
                return true;
            }else{
                return false;
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
        return false;
    }

    /**
     * Reads the pool id from the saved record when SELECTED_POOL_ID is -2 on an existing
     * application, else from ad_poolList at the picked position; the result is true only for A3 or
     * J3. Any exception is logged and counts as false.
     */
    private boolean isDefencePoolCategory(){
        try{
            if (!StudentColId.equalsIgnoreCase("") && SELECTED_POOL_ID == -2) {
                if (ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("A3") || ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("J3")) {
                    return true;
                }
            }else if (SELECTED_POOL_ID != -2){
                if (ad_poolList.get(SELECTED_POOL_ID).getrTypeID().trim().equalsIgnoreCase("A3") || ad_poolList.get(SELECTED_POOL_ID).getrTypeID().trim().equalsIgnoreCase("J3")){
                    return true;
                }
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
        return false;
    }

    /**
     * Builds the save request from the current choices. For college, stream and pool, a SELECTED_*
     * value of -2 on an existing application takes the launch extras or saved record; otherwise
     * the picked list position is used. The reply goes to the TYPE_SAVE branch of result.
     */
    private void SaveRecord(){
        try{
            if (isConnectedToInternet()){
                showProgress();

                TYPE = TYPE_SAVE;

                HashMap<String , String> nameValuePairs = new HashMap<>();

                if (!StudentColId.equalsIgnoreCase("") && SELECTED_COL_ID == -2){
                    nameValuePairs.put("CampusCode" , CampusCode);
                }else{
                    nameValuePairs.put("CampusCode" , collegeList.get(SELECTED_COL_ID).getCampusCode());
                }

                if (!StudentColId.equalsIgnoreCase("") && SELECTED_STREAM_ID == -2){
                    nameValuePairs.put("StreamdurtionColid" , StreamDurationColID);
                }else{
                    nameValuePairs.put("StreamdurtionColid" , streamList.get(SELECTED_STREAM_ID).getStreamDurationColID());
                }

                if (!StudentColId.equalsIgnoreCase("") && SELECTED_POOL_ID == -2){
                    nameValuePairs.put("PoolColID", ad_category_saved_List.get(0).getPoolColID());
                }else{
                    nameValuePairs.put("PoolColID" , ad_poolList.get(SELECTED_POOL_ID).getrTypeID());
                }

                nameValuePairs.put("StuRegId" , GetADStudentRegID());
                nameValuePairs.put("SessionColID" , GetADSessionColID());

                nameValuePairs.put("type" , "1");

                // If an existing application's category list was never loaded, the saved category
                // ids are sent again. Once ad_categoryList is loaded its checked flags are used
                // instead, and they start pre-set from the saved rows. This same test chooses the
                // source for the XML, the id list and the name.
                if (!StudentColId.equalsIgnoreCase("") && !isValid(ad_categoryList) && isValid(ad_category_saved_List)){
                    nameValuePairs.put("CategoryDetailxml", XMLCategory(false));
                }else{
                    nameValuePairs.put("CategoryDetailxml" , XMLCategory(true));
                }

                if (!StudentColId.equalsIgnoreCase("") && !isValid(ad_categoryList) && isValid(ad_category_saved_List)){
                    nameValuePairs.put("CategoryColIDs" , CategoryIdString(false));
                }else{
                    nameValuePairs.put("CategoryColIDs" , CategoryIdString(true));
                }

                // Preferred streams are always sent as a Root holding one empty PreferenceStream
                // element.
                nameValuePairs.put("PrefStreamsxml" , XMLStream());

                if (!StudentColId.equalsIgnoreCase("") && !isValid(ad_categoryList) && isValid(ad_category_saved_List)){
                    nameValuePairs.put("CategoryName", ad_category_saved_List.get(0).getCategoryName());
                }else{
                    nameValuePairs.put("CategoryName" , CategoryString());
                }

                // DefenceLevel is sent only while the level row is visible: the saved CatLevelId
                // unless a new level was picked, otherwise the picked Ad_Defence id. A hidden row
                // sends an empty string.
                if (lblCategoryLevel.getVisibility() == View.VISIBLE && txtCategoryLevel.getVisibility() == View.VISIBLE){
                    if (!StudentColId.equalsIgnoreCase("") && SELECTED_DEFENCE_ID == -2) {
                        nameValuePairs.put("DefenceLevel", CatLevelId);
                    }else{
                        nameValuePairs.put("DefenceLevel", ad_defenceList.get(SELECTED_DEFENCE_ID).getId());
                    }
                }else{
                    nameValuePairs.put("DefenceLevel", "");
                }

                nameValuePairs.put("strStudentColIdOld", "NA");
                nameValuePairs.put("Centralised" , "0");

                // VerifyRecord has already checked that a gender is selected, so the three labels
                // arrive here as M, F or T.
                nameValuePairs.put("Gender" , GetRadioButtonValue(adns_radio_group_gender));

                asyncRequest = new AsyncRequest("https://admission-portal.example/eadmission/webapp/applogin.asmx/SaveRecord" ,
                        nameValuePairs , this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                showConnectionAlert();
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Maps the checked button's label to M, F or T and passes any other label on unchanged. With
     * no checked button the lookup throws, and the exception is logged and gives "".
     */
    private String GetRadioButtonValue(RadioGroup radioGroup){
        try{
            RadioButton selectedRadioButton = findViewById(radioGroup.getCheckedRadioButtonId());

            String value = selectedRadioButton.getText().toString();
            if (value.equalsIgnoreCase("Male")){
                value = "M";
            }else if (value.equalsIgnoreCase("Female")){
                value = "F";
            }else if (value.equalsIgnoreCase("Transgender")){
                value = "T";
            }

            return value;
        }catch (Exception e){
            showLog(TAG,e);
        }
        return "";
    }



    /**
     * Serialises category ids as a Root element with one CategoryDetail per id, held in the
     * CategoryCoLID attribute. With isCheckedLsit true it takes the checked entries of
     * ad_categoryList; otherwise it takes every saved row. startDocument is never called, so the
     * output carries no XML declaration.
     */
    private String XMLCategory(boolean isCheckedLsit){
        try{
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startTag("","Root");

            if (isCheckedLsit) {
                for (int i = 0; i < ad_categoryList.size(); i++) {
                    if (ad_categoryList.get(i).getIsChecked() == 1) {
                        serializer.startTag("", "CategoryDetail");
                        serializer.attribute("", "CategoryCoLID", ad_categoryList.get(i).getrTypeID());
                        serializer.endTag("", "CategoryDetail");
                    }
                }
            }else{
                for (int i = 0;i<ad_category_saved_List.size();i++){
                    serializer.startTag("", "CategoryDetail");
                    serializer.attribute("", "CategoryCoLID", ad_category_saved_List.get(i).getCategoryColID());
                    serializer.endTag("", "CategoryDetail");
                }
            }

            // the "A1" category is always sent
            serializer.startTag("", "CategoryDetail");
            serializer.attribute("", "CategoryCoLID", "A1");
            serializer.endTag("", "CategoryDetail");

            serializer.endTag("","Root");
            serializer.endDocument();

            // The XML is logged before it is returned; any serializer failure returns "" instead.
            showLog("XMLCategory" , writer.toString());
            return writer.toString();
        }catch (Exception e){
            showLog(TAG,e);
        }
        return "";
    }

    /**
     * Picks ids from the same sources as XMLCategory but returns them as a comma list ending in
     * A1. For example, checked ids C5 and C7 give "C5,C7,A1", and nothing checked gives "A1".
     */
    private String CategoryIdString(boolean isCheckedList){
        try{
            StringBuilder stringBuilder = new StringBuilder();

            if (isCheckedList) {
                for (int i = 0; i < ad_categoryList.size(); i++) {
                    if (ad_categoryList.get(i).getIsChecked() == 1) {
                        stringBuilder.append(ad_categoryList.get(i).getrTypeID());
                        stringBuilder.append(",");
                    }
                }
            }else{
                for (int i=0;i<ad_category_saved_List.size();i++) {
                    stringBuilder.append(ad_category_saved_List.get(i).getCategoryColID());
                    stringBuilder.append(",");
                }
            }

            stringBuilder.append("A1");

            return stringBuilder.toString();
        }catch (Exception e){
            showLog(TAG,e);
        }
        return "";
    }

    /**
     * Always produces the same document, an empty PreferenceStream inside Root, and logs it under
     * the XMLCategory tag.
     */
    private String XMLStream(){
        try{
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startTag("","Root");

            serializer.startTag("", "PreferenceStream");

            serializer.endTag("", "PreferenceStream");

            serializer.endTag("","Root");
            serializer.endDocument();

            showLog("XMLCategory" , writer.toString());
            return writer.toString();
        }catch (Exception e){
            showLog(TAG,e);
        }
        return "";
    }

    @Override
    public void result(String string) {
        try{
            anon_refresh.setRefreshing(false);
            anon_refresh.setEnabled(false);

            dismissProgress();

            showLog("result", string);

            Gson gson;

            if (TYPE == TYPE_SAVED_CATEGORY){
                if (isValid(string)) {
                    if (string.startsWith("[")) {
                        gson = new Gson();
                        List<Ad_Category.Ad_Category_Saved> ad_activity = gson.fromJson(string, new TypeToken<List<Ad_Category.Ad_Category_Saved>>() {
                        }.getType());
                        // Saved rows are appended. If one carries a Defence category its level
                        // must be fetched before the form is filled; otherwise SetData runs now.
                        if (isValid(ad_activity) && ad_activity.size() > 0) {
                            ad_category_saved_List.addAll(ad_activity);

                            // IsDefenceSelected returns "-1" when no saved row names a Defence
                            // category.
                            String Id = IsDefenceSelected();
                            if (!Id.equals("-1")){
                                FetchSavedLevel(Id);
                            }else{
                                hideView(linearProgress);
                                SetData();
                            }
                        }else{
                            NoDataFound();
                        }
                    }else{
                        NoDataFound();
                    }
                }else{
                    NoDataFound();
                }
            } else if (TYPE == TYPE_SAVED_CATEGORY_LEVEL){
                if (isValid(string)) {
                    if (string.startsWith("[")) {
                        gson = new Gson();
                        List<Ad_Category.Ad_Category_Level> ad_activity = gson.fromJson(string, new TypeToken<List<Ad_Category.Ad_Category_Level>>() {
                        }.getType());
                        // Only the first level row is kept; a non-array reply still lets SetData
                        // fill the form, just without a level.
                        if (isValid(ad_activity)) {
                            ad_category_saved_level_List = ad_activity.get(0);
                        }
                    }

                    SetData();
                    hideView(linearProgress);
                }else{
                    NoDataFound();
                }
            } else if (TYPE == TYPE_COLLEGE){
                if (isValid(string)) {
                    if (string.startsWith("[")) {
                        gson = new Gson();
                        List<College> ad_activity = gson.fromJson(string, new TypeToken<List<College>>() {
                        }.getType());
                        if (isValid(ad_activity) && ad_activity.size() > 0) {
                            // CollegeType "111" keeps campus codes A to F and "222" keeps only G;
                            // any other value keeps none, and the dialog opens on what was kept.
                            for (College data : ad_activity){
                                if (CollegeType.equalsIgnoreCase("111") && (data.getCampusCode().equalsIgnoreCase("A") || data.getCampusCode().equalsIgnoreCase("B") || data.getCampusCode().equalsIgnoreCase("C") || data.getCampusCode().equalsIgnoreCase("D") || data.getCampusCode().equalsIgnoreCase("E") || data.getCampusCode().equalsIgnoreCase("F"))){
                                    collegeList.add(data);
                                } else if (CollegeType.equalsIgnoreCase("222") && data.getCampusCode().equalsIgnoreCase("G")) {
                                    collegeList.add(data);
                                }

                            }

                            hideView(linearProgress);

                            AlertCollege(Ad_NewStudentActivity.this);
                        }else{
                            NoDataFound();
                        }
                    }else{
                        NoDataFound();
                    }
                }else{
                    NoDataFound();
                }
            } else if (TYPE == TYPE_STREAM){
                if (isValid(string)) {
                    if (string.startsWith("[")) {
                        gson = new Gson();
                        List<Stream> ad_activity = gson.fromJson(string, new TypeToken<List<Stream>>() {
                        }.getType());
                        if (isValid(ad_activity) && ad_activity.size() > 0) {
                            // For CollegeType "222" only the listed StreamDurationColID values are
                            // kept; every other type keeps the whole reply.
                            if (CollegeType.equalsIgnoreCase("222")){
                                for (Stream data : ad_activity) {
                                    if (data.getStreamDurationColID().equalsIgnoreCase("G1") || data
                                            .getStreamDurationColID().equalsIgnoreCase("G4") || data.getStreamDurationColID()
                                            .equalsIgnoreCase("G7") || data.getStreamDurationColID()
                                            .equalsIgnoreCase("G9") || data.getStreamDurationColID()
                                            .equalsIgnoreCase("G11") || data.getStreamDurationColID()
                                            .equalsIgnoreCase("G13") || data.getStreamDurationColID()
                                            .equalsIgnoreCase("G14") || data.getStreamDurationColID()
                                            .equalsIgnoreCase("G15")) {
                                        streamList.add(data);
                                    }
                                }
                            }else{
                                streamList.addAll(ad_activity);
                            }

                            hideView(linearProgress);

                            AlertStream(Ad_NewStudentActivity.this);
                        }else{
                            NoDataFound();
                        }
                    }else{
                        NoDataFound();
                    }
                }else{
                    NoDataFound();
                }
            } else if (TYPE == TYPE_POOL){
                if (isValid(string)) {
                    if (string.startsWith("[")) {
                        gson = new Gson();
                        List<Ad_Category> ad_activity = gson.fromJson(string, new TypeToken<List<Ad_Category>>() {
                        }.getType());
                        if (isValid(ad_activity) && ad_activity.size() > 0) {
                            ad_poolList.addAll(ad_activity);

                            hideView(linearProgress);

                            AlertPool(Ad_NewStudentActivity.this);
                        }else{
                            NoDataFound();
                        }
                    }else{
                        NoDataFound();
                    }
                }else{
                    NoDataFound();
                }
            } else if (TYPE == TYPE_CATEGORY){
                if (isValid(string)) {
                    if (string.startsWith("[")) {
                        gson = new Gson();
                        List<Ad_Category> ad_activity = gson.fromJson(string, new TypeToken<List<Ad_Category>>() {
                        }.getType());
                        if (isValid(ad_activity) && ad_activity.size() > 0) {
                            ad_categoryList.addAll(ad_activity);

                            // A1 entries are removed from the choices because XMLCategory and
                            // CategoryIdString always add A1 themselves.
                            if (isValid(ad_categoryList)){
                                for (int i=0;i<ad_categoryList.size();i++){
                                    if (ad_categoryList.get(i).getrTypeID().equalsIgnoreCase("A1")){
                                        ad_categoryList.remove(i);
                                    }
                                }
                            }

                            // pre-check the categories already saved for the student
                            if (isValid(ad_category_saved_List)){
                                for (int i=0;i<ad_category_saved_List.size();i++){
                                    for (int j=0;j<ad_categoryList.size();j++){
                                        if (ad_category_saved_List.get(i).getCategoryColID().equalsIgnoreCase(ad_categoryList.get(j).getrTypeID())){
                                            ad_categoryList.get(j).setIsChecked(1);
                                        }
                                    }

                                }
                            }

                            hideView(linearProgress);

                            AlertCategory(Ad_NewStudentActivity.this);
                        }else{
                            NoDataFound();
                        }
                    }else{
                        NoDataFound();
                    }
                }else{
                    NoDataFound();
                }
            } else if (TYPE == TYPE_CATEGORY_DEFENCE){
                if (isValid(string)) {
                    if (string.startsWith("[")) {
                        gson = new Gson();
                        List<Ad_Defence> ad_activity = gson.fromJson(string, new TypeToken<List<Ad_Defence>>() {
                        }.getType());
                        if (isValid(ad_activity) && ad_activity.size() > 0) {
                            ad_defenceList.addAll(ad_activity);

                            hideView(linearProgress);

                            AlertDefence(Ad_NewStudentActivity.this);
                        }else{
                            NoDataFound();
                        }
                    }else{
                        NoDataFound();
                    }
                }else{
                    NoDataFound();
                }
            } else if (TYPE == TYPE_DATES){
                // An array reply carries the application window; a plain "0" means no dates are
                // declared, and any other non-array reply ends here with the panel hidden.
                if (isValid(string)) {
                    hideView(linearProgress);
                    if (string.startsWith("[")) {
                        gson = new Gson();
                        List<Ad_Dates> ad_activity = gson.fromJson(string, new TypeToken<List<Ad_Dates>>() {
                        }.getType());
                        if (isValid(ad_activity) && !ad_activity.isEmpty()) {
                            try{
                                String start,end;

                                // dates arrive as "/Date(millis)/"; keep only the millis part
                                start = FormatLongDateMatch(ad_activity.get(0).getApplyStartDate().substring(6,ad_activity.get(0).getApplyStartDate().length() - 2));
                                end = FormatLongDateMatch(ad_activity.get(0).getApplyEndDate().substring(6,ad_activity.get(0).getApplyEndDate().length() - 2));

                                // Status 1 goes on to SaveRecord, 2 and 3 alert with the start or
                                // end text, and -1 stops silently.
                                DateStatus = IsDateValid(start , end);

                                if (DateStatus == 1) {
                                    SaveRecord();
                                } else if (DateStatus == 2) {
                                    showAlert("Online form submission for this course will start from " + start);
                                } else if (DateStatus == 3){
                                    showAlert("Online form submission for this course closed " + end);
                                }
                            }catch (ParseException e){
                                e.printStackTrace();
                            }
                        }else{
                            NoDataFound();
                        }
                    }else{
                        if (string.equalsIgnoreCase("0")){
                            showAlert("Online form submission dates are not declared yet. You cannot apply under this course");
                        }
                    }
                }else{
                    NoDataFound();
                }
            } else if (TYPE == TYPE_SAVE){
                showLog("TYPE_SAVE" , string);

                hideView(linearProgress);

                // On an existing application the replies -44, -1, -3 and -9 are refusals with
                // their own messages; any other reply counts as success.
                if (!StudentColId.equalsIgnoreCase("")) {
                    if (string.equalsIgnoreCase("-44")){
                        showAlert("Saving data failed!\n\nYou can't remove category against which you have got admission.");
                    }else if (string.equalsIgnoreCase("-1")){
                        showAlert("Updating data failed!\n\nSorry you have already applied.");
                    }else if (string.equalsIgnoreCase("-3")){
                        showAlert("Updating data failed!\n\nSorry you cannot apply for more than one stream.");
                    }else if (string.equalsIgnoreCase("-9")){
                        showAlert("Updating data failed!\n\nSorry you cannot apply for this college under this stream since only Girls can apply for this college.");
                    }else {
                        showToast("Data updated successfully");

                        // Update mode rebuilds the screen, so onCreate reloads the saved record;
                        // otherwise the flow moves on to the basic details form and this screen
                        // closes.
                        if (IsUpdate){
                            this.recreate();
                        }else{
                            // Drops the first and last characters of the reply, e.g. "x42y"
                            // becomes "42", which is passed on as the application id.
                            string = string.substring(1,string.length() - 1);
                            String CampusCode,CampusName,StreamDurColId,StreamName;

                            // These locals shadow the fields of the same name, hence
                            // this.CampusCode and this.CampusName for the values from the launch
                            // extras.
                            if (SELECTED_COL_ID == -2){
                                CampusCode = this.CampusCode;
                                CampusName = this.CampusName;
                            }else{
                                CampusCode = collegeList.get(SELECTED_COL_ID).getCampusCode();
                                CampusName = collegeList.get(SELECTED_COL_ID).getCampusName();
                            }

                            if (SELECTED_STREAM_ID == -2){
                                StreamDurColId = StreamDurationColID;
                            }else{
                                StreamDurColId = streamList.get(SELECTED_STREAM_ID).getStreamDurationColID();
                                StreamName = streamList.get(SELECTED_STREAM_ID).getStreamName();
                            }

                            String PoolColId;

                            if (SELECTED_POOL_ID == -2){
                                PoolColId = ad_category_saved_List.get(0).getPoolColID();
                            }else{
                                PoolColId = ad_poolList.get(SELECTED_POOL_ID).getrTypeID();
                            }

                            ad_formBasicDetailIntent(this,"1",CampusName,CampusCode,StreamDurColId
                                    ,string,StudentColId,"",IsVerify,DateStatus);
                            this.finish();
                        }

                    }
                }else {
                    // New application: the same refusals as above except -44. Otherwise the
                    // trimmed reply must parse as an integer, and a value above 1 starts the
                    // StudentColId lookup. A non-numeric reply throws and is logged by the outer
                    // catch.
                    if (string.equalsIgnoreCase("-1")) {
                        showAlert("Sorry you have already applied.");
                    } else if (string.equalsIgnoreCase("-3")) {
                        showAlert("Sorry you cannot apply for more than one stream");
                    } else if (string.equalsIgnoreCase("-9")) {
                        showAlert("Sorry you cannot apply for this college under this stream since only Girls can apply for this college");
                    } else {
                        string = string.substring(1,string.length() - 1);

                        // For example, a reply "x42y" trims to "42", parses to 42, and since 42 >
                        // 1, getStudentColId("42") runs.
                        int stuappid = Integer.valueOf(string).intValue();

                        if (stuappid > 1) {
                            getStudentColId(string);
                        }
                    }
                }
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Looks up the new application's StudentColId with its own callback, so TYPE and result() are
     * not involved. On a valid array it opens the basic details form with the college and stream
     * picked in the dialogs, then closes this screen. With an empty StudentColId, SetData never
     * runs, so only the dialogs can have set SELECTED_COL_ID and SELECTED_STREAM_ID, and both hold
     * list positions.
     */
    private void getStudentColId(String strstuappid){

        try{
            if (isConnectedToInternet()){
                showProgress();

                HashMap< String,String> nameValuePairs = new HashMap<>();
                nameValuePairs.put("strStuRegId" , GetADStudentRegID());
                nameValuePairs.put("strStuAppId" , strstuappid);
                nameValuePairs.put("strSessionColId" , GetADSessionColID());

                asyncRequest = new AsyncRequest("https://admission-portal.example/eadmission/webapp/studentapplyform.asmx/GetStudentColId", nameValuePairs, new OnResult<String>() {
                    @Override
                    public void result(String string) {
                        dismissProgress();
                        anon_refresh.setRefreshing(false);
                        anon_refresh.setEnabled(false);

                        showLog("result" , string);

                        if (string.startsWith("[")) {
                            Gson gson = new Gson();
                            List<Ad_Edit> ad_activity = null;
                            // A parse failure leaves ad_activity null, so no screen is opened.
                            try {
                                ad_activity = gson.fromJson(string, new TypeToken<List<Ad_Edit>>() {
                                }.getType());
                            } catch (JsonParseException e) {
                                showLog(TAG, e);
                            }
                            if (isValid(ad_activity) && ad_activity.size() > 0) {
                                String StudentColId = ad_activity.get(0).getStudentColID();
                                ad_formBasicDetailIntent(Ad_NewStudentActivity.this,"1",collegeList.get(SELECTED_COL_ID).getCampusName()
                                        ,collegeList.get(SELECTED_COL_ID).getCampusCode(),streamList.get(SELECTED_STREAM_ID).getStreamDurationColID()
                                        ,strstuappid,StudentColId,"",IsVerify,DateStatus);
                                Ad_NewStudentActivity.this.finish();
                            }
                        }
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                showConnectionAlert();
            }
        }catch (Exception e){
            showLog(TAG , e);
        }
    }

    // 1 = open, 2 = not started yet, 3 = closed, -1 = unknown
    private int IsDateValid(String OnlineFormDate , String OnlineEndDate){
        // Converts both strings with StringToDate and compares them with CurrentDate. Both bounds
        // are inclusive: if the current date equals the start, compareTo gives 0, and with the
        // current date not after the end the result is 1. An empty start or any exception yields
        // -1.
        try{
            if (!OnlineFormDate.equalsIgnoreCase("")){
                Date date = StringToDate(OnlineFormDate);
                Date edate = StringToDate(OnlineEndDate);
                Date cdate = CurrentDate();

                boolean isValid = cdate.compareTo(date) == 0 || cdate.after(date);
                boolean isEndValid = cdate.compareTo(edate) == 0 || cdate.before(edate);

                if (isValid && isEndValid){
                    return 1;
                }else{
                    boolean isBeforeStart = cdate.before(date);
                    boolean isAfterEnd = cdate.after(edate);

                    if (isBeforeStart){
                        return 2;
                    }else if (isAfterEnd){
                        return 3;
                    }
                }
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
        return -1;
    }

    private void NoDataFound(){
        // Turns the loading panel into a retry prompt; tapping txtReload reruns the fetch that
        // TYPE names.
        try{
            showView(linearProgress);
            showView(txtReload);

            txtReload.setText(Html.fromHtml("Data not found. try again"));
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    public void AlertCollege(Context context){
        // The dialog object is created once and reused, with a fresh choice layout set on each
        // call. The list is looked up only after show(), because the dialog's content exists only
        // once it is shown.
        try{
            if (alertCollege == null) {
                alertCollege = new AlertDialog.Builder(context).create();
            }
            alertCollege.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertCollege.setTitle("Select College");
            alertCollege.setCancelable(true);
            alertCollege.show();

            ListView listView = alertCollege.findViewById(R.id.lvChoice);

            CollegeAdapter adapter = new CollegeAdapter(this,collegeList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                alertCollege.dismiss();

                // This position becomes the index that FetchStreams, SaveRecord and
                // getStudentColId use into collegeList.
                SELECTED_COL_ID = position;

                txtStudentCollege.setText(String.valueOf(collegeList.get(position).getShortName()));

                // a new college invalidates the chosen stream
                SELECTED_STREAM_ID = -1;
                streamList.clear();
                txtStudentStream.setText("");
            });
        }catch (Exception e) {
            showLog(TAG, e);
        }
    }
    private AlertDialog alertCollege;

    public void AlertStream(Context context){
        // Follows the same reuse pattern as AlertCollege; the picked position becomes the index
        // SaveRecord and FetchDates use into streamList.
        try{
            if (alertStream == null) {
                alertStream = new AlertDialog.Builder(context).create();
            }
            alertStream.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertStream.setTitle("Select Stream");
            alertStream.setCancelable(true);
            alertStream.show();

            ListView listView = alertStream.findViewById(R.id.lvChoice);

            StreamAdapter adapter = new StreamAdapter(this,streamList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                alertStream.dismiss();

                SELECTED_STREAM_ID = position;

                txtStudentStream.setText(String.valueOf(streamList.get(position).getStreamName()));
            });
        }catch (Exception e) {
            showLog(TAG, e);
        }
    }
    private AlertDialog alertStream;

    public void AlertPool(Context context){
        // Picking a pool replaces the saved-record marker -2, so SaveRecord and
        // isDefencePoolCategory read ad_poolList from then on.
        try{
            if (alertPool == null) {
                alertPool = new AlertDialog.Builder(context).create();
            }
            alertPool.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertPool.setTitle("Select Pool");
            alertPool.setCancelable(true);
            alertPool.show();

            ListView listView = alertPool.findViewById(R.id.lvChoice);

            PoolAdapter adapter = new PoolAdapter(this,ad_poolList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                alertPool.dismiss();

                SELECTED_POOL_ID = position;

                txtStudentPool.setText(String.valueOf(ad_poolList.get(position).getrTypeName()));
            });
        }catch (Exception e) {
            showLog(TAG, e);
        }
    }
    private AlertDialog alertPool;

    public void AlertCategory(Context context){
        // Multi-select dialog whose choices live in the IsChecked flags of ad_categoryList items,
        // read back when it closes. Back and outside taps cannot close it, and Ok and Cancel apply
        // the same update. The list is found in the inflated view, so it can be set up before
        // show().
        try{
            if (alertCategory == null) {
                alertCategory = new AlertDialog.Builder(context).create();
            }
            View view = LayoutInflater.from(context).inflate(R.layout.choice, null);

            ListView listView = view.findViewById(R.id.lvChoice);

            CategoryAdapter adapter = new CategoryAdapter(this, ad_categoryList);
            listView.setAdapter(adapter);

            alertCategory.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", (dialog, which) -> {
                alertCategory.dismiss();

                txtStudentCategory.setText(String.valueOf(GetCategorySelected()));

                // A category text containing Defence reveals the level row, which VerifyRecord
                // then requires. Otherwise the level text is cleared and the row hidden, so
                // SaveRecord sends no level.
                if (txtStudentCategory.getText().toString().contains("Defence")){
                    showView(new View[]{lblCategoryLevel,txtCategoryLevel});
                }else{
                    txtCategoryLevel.setText("");
                    hideView(new View[]{lblCategoryLevel,txtCategoryLevel});
                }
            });
            alertCategory.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel"
                    , (dialog, which) -> {
                        alertCategory.dismiss();

                        txtStudentCategory.setText(String.valueOf(GetCategorySelected()));

                        if (txtStudentCategory.getText().toString().contains("Defence")){
                            showView(new View[]{lblCategoryLevel,txtCategoryLevel});
                        }else{
                            txtCategoryLevel.setText("");
                            hideView(new View[]{lblCategoryLevel,txtCategoryLevel});
                        }
                    } );

            alertCategory.setView(view);
            alertCategory.setTitle("Select Category");
            alertCategory.setCancelable(false);
            alertCategory.show();
        }catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private AlertDialog alertCategory;

    public void AlertDefence(Context context){
        // The picked position replaces -2 in SELECTED_DEFENCE_ID, so SaveRecord then sends that
        // Ad_Defence id instead of CatLevelId.
        try{
            if (alertStream == null) {
                alertStream = new AlertDialog.Builder(context).create();
            }
            alertStream.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertStream.setTitle("Select Defence Category Level");
            alertStream.setCancelable(true);
            alertStream.show();

            ListView listView = alertStream.findViewById(R.id.lvChoice);

            DefenceAdapter adapter = new DefenceAdapter(this,ad_defenceList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                alertStream.dismiss();

                SELECTED_DEFENCE_ID = position;

                txtCategoryLevel.setText(String.valueOf(ad_defenceList.get(position).getName()));
            });
        }catch (Exception e) {
            showLog(TAG, e);
        }
    }
    private String GetCategorySelected(){
        // Like CategoryString but with no General fallback, so with nothing checked the category
        // text becomes empty and the level row is hidden.
        try{
            StringBuilder stringBuilder = new StringBuilder();

            for (int i=0;i<ad_categoryList.size();i++){
                if (ad_categoryList.get(i).getIsChecked() == 1){
                    if (!stringBuilder.toString().equalsIgnoreCase("")){
                        stringBuilder.append(", ");
                    }

                    stringBuilder.append(ad_categoryList.get(i).getrTypeName());
                }
            }

            return stringBuilder.toString();
        }catch (Exception e){
            showLog(TAG,e);
        }
        return "";
    }

    private String IsDefenceSelected(){
        // Scans each saved row's comma-separated category names for defence, ignoring case and
        // spaces, and returns that row's CategoryColID, or "-1" when none matches. For example, a
        // row named "SC, Defence" matches on its second entry.
        try{
            if (isValid(ad_category_saved_List)) {
                for (int i = 0; i < ad_category_saved_List.size(); i++) {
                    for (String name : ad_category_saved_List.get(i).getCategoryName().split(",")) {
                        if (name.trim().equalsIgnoreCase("defence")) {
                            return ad_category_saved_List.get(i).getCategoryColID();
                        }
                    }
                }
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
        return "-1";
    }

    @Override
    public void onClick(View view) {
        // Each picker opens its dialog from the cached list when isValid accepts it, and fetches
        // otherwise; the fetched reply then opens the dialog itself.
        int Id = view.getId();

        if (Id == R.id.txtStudentCollege){
            if (isValid(collegeList)){
                AlertCollege(this);
            }else{
                FetchColleges();
            }
        }else if (Id == R.id.txtStudentStream){
            // Streams depend on the chosen college, so a college must be shown first. Picking a
            // new college clears streamList, so the next tap here fetches again.
            if (txtStudentCollege.getText().equals("")){
                showAlert("Select College first");
            }else{
                if (isValid(streamList)){
                    AlertStream(this);
                }else{
                    FetchStreams();
                }
            }
        }else if (Id == R.id.txtStudentPool){
            if (isValid(ad_poolList)){
                AlertPool(this);
            }else{
                FetchPool();
            }
        }else if (Id == R.id.txtStudentCategory){
            if (isValid(ad_categoryList)){
                AlertCategory(this);
            }else{
                FetchCategory();
            }
        }else if (Id == R.id.txtCategoryLevel){
            if (isValid(ad_defenceList)){
                AlertDefence(this);
            }else{
                FetchDefence();
            }
        }else if (Id == R.id.txtReload){
            // retry the last request
            if (TYPE == TYPE_COLLEGE){
                FetchColleges();
            }else if (TYPE == TYPE_STREAM){
                FetchStreams();
            }else if (TYPE == TYPE_POOL){
                FetchPool();
            }else if (TYPE == TYPE_CATEGORY){
                FetchCategory();
            }else if (TYPE == TYPE_DATES){
                FetchDates();
            }else if (TYPE == TYPE_SAVED_CATEGORY){
                FetchSavedCategory();
            }else if (TYPE == TYPE_SAVED_CATEGORY_LEVEL){
                // The level retry recomputes the category id from the saved rows.
                FetchSavedLevel(IsDefenceSelected());
            }else if (TYPE == TYPE_CATEGORY_DEFENCE){
                FetchDefence();
            }
        }else if (Id == R.id.btnStudentSave){
            // Saving always starts with validation; the request itself is sent only after the
            // dates reply allows it.
            VerifyRecord();
        }
    }
}
