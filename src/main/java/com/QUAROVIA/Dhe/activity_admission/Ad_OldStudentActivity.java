/*
 * Drives an admission form for a returning student: it collects stream, pool, category, gender and
 * an optional defence level, sends them to a web service, and then calls ad_formStepIntent and
 * finishes. In update mode, onCreate first loads the student's saved categories and shows them
 * read-only. When one of those categories is a defence category, it also loads that category's
 * saved level before showing the form. Otherwise the form shows the values passed in the intent.
 * Every server call goes through the single AsyncRequest field with this activity as callback, and
 * the TYPE field records which call is pending so that result can parse the reply and the reload
 * link can repeat the call. Pressing save runs VerifyRecord, then FetchDates, and only a dates
 * reply that places today inside the admission window leads to SaveRecord.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.app.AlertDialog;
import android.content.Context;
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
import com.QUAROVIA.Dhe.adapter.DefenceAdapter;
import com.QUAROVIA.Dhe.adapter.PoolAdapter;
import com.QUAROVIA.Dhe.adapter.StreamAdapter;
import com.QUAROVIA.Dhe.model.Ad_Category;
import com.QUAROVIA.Dhe.model.Ad_Dates;
import com.QUAROVIA.Dhe.model.Ad_Defence;
import com.QUAROVIA.Dhe.model.Stream;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Implements OnResult<String> so each AsyncRequest built here hands its reply text to result on
 * this instance.
 */
public class Ad_OldStudentActivity extends BaseActivity implements View.OnClickListener, OnResult<String> {

    private final static String TAG = "Ad_OldStudentActivity";
    /**
     * Values copied from the intent in GetExtras; when not updating they are shown and sent
     * unchanged, and CategoryId may hold several ids separated by commas.
     */
    private String StreamDurationColID, StudentColId, StreamName, CampusCode, RollNo, PoolId, CategoryName, PoolName, CampusName, CategoryId,IsVerify;

    /**
     * Read from the intent; true sends onCreate down the saved-data path and makes SaveRecord and
     * FetchDates read the dialog selections instead of the intent values.
     */
    private boolean IsUpdate;
    /**
     * The SELECTED_*_ID fields hold list positions picked in the stream, pool and defence dialogs,
     * with -1 meaning nothing picked yet. TYPE holds the kind of the last request sent and is
     * compared against the fixed TYPE_* codes both in result and in the reload handler.
     */
    private int SELECTED_STREAM_ID = -1, SELECTED_POOL_ID = -1, TYPE = -1,
            TYPE_SAVED_CATEGORY = 1, SELECTED_DEFENCE_ID = -1, TYPE_STREAM = 2,
            TYPE_POOL = 3, TYPE_CATEGORY = 4, TYPE_SAVE = 5, TYPE_DATES = 6,
            TYPE_CATEGORY_DEFENCE = 7, TYPE_SAVED_CATEGORY_LEVEL = 8;

    /**
     * Subcategory of the saved defence level, set by SetData in update mode; SaveRecord sends it
     * as DefenceLevel when not updating and the level row is visible.
     */
    private String CatLevelId = "";
    /**
     * Rows from getPreFilledDetails; SetData reads pool, category name and gender from the first
     * row only, while IsDefenceSelected, XMLCategory(1) and CategoryIdString(1) walk every row.
     */
    private List<Ad_Category.Ad_Category_Saved> ad_category_saved_List;
    /**
     * First entry of the GetCategoryLevel reply, or null until one arrives; SetData shows its name
     * and copies its subcategory into CatLevelId.
     */
    private Ad_Category.Ad_Category_Level ad_category_saved_level_List;
    /**
     * Lists filled by their fetch replies; onClick shows the matching dialog when a list is
     * already valid and fetches it otherwise.
     */
    private List<Stream> streamList;
    private List<Ad_Category> ad_poolList, ad_categoryList;
    private List<Ad_Defence> ad_defenceList;
    /**
     * Used only as a spinner: GetIds disables it, and the two saved-data fetches enable it while
     * their reply is awaited.
     */
    private SwipeRefreshLayout acn_refresh;
    private LinearLayout acn_linear_progress;
    private TextView acn_btn_save, acn_txt_reload, acn_txt_stream, acn_txt_pool, acn_txt_category,
            acn_lbl_category_level, acn_txt_category_level;
    private RadioButton acn_radio_male, acn_radio_female, acn_radio_trans;
    private RadioGroup acn_radio_group_gender;

    /**
     * Dialogs are created once and reused; AlertDefence also uses alertStream, so the stream and
     * defence pickers share one dialog object whose content is replaced on each show.
     */
    private AlertDialog alertStream, alertPool, alertCategory;
    /**
     * Holds only the latest request; each fetch overwrites it, and onDestroy cancels whatever it
     * refers to.
     */
    private AsyncRequest asyncRequest;

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then any pending request is cancelled; a failure in either
        // step is only logged.
        try {
            super.onDestroy();
            if (isValid(asyncRequest))
                asyncRequest.cancel(true);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: GetExtras must run before SetData and the fetches read the intent
        // values, and GetIds must run before SetListener and Initialize touch the views.
        // Initialize creates the lists the reply handlers append to.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_c_new_student);
            setSupportActionBar((Toolbar) findViewById(R.id.acn_toolbar));
            setTitle("Old Student Admission Form");
            showBackArrow();
            GetExtras();
            GetIds();
            SetListener();
            Initialize();
            // In update mode the form is filled only after the saved-data reply arrives, so the
            // progress layout stays visible until then; otherwise SetData uses the intent values
            // at once.
            if (IsUpdate) {
                FetchSavedCategory();
            } else {
                SetData();
                hideView(acn_linear_progress);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * <p>
     * This method is used to get the all the extra values from the
     * intent which started this activity
     * </p>
     */
    private void GetExtras() {
        try {
            // IsUpdate is the only extra read as a boolean; IsVerify is passed on unchanged to
            // ad_formStepIntent after a successful save.
            StreamDurationColID = GetStringExtra("StreamDurationColID", getIntent());
            StudentColId = GetStringExtra("StudentColId", getIntent());
            StreamName = GetStringExtra("StreamName", getIntent());
            CampusCode = GetStringExtra("CampusCode", getIntent());
            IsUpdate = GetBooleanExtra("IsUpdate", getIntent());
            RollNo = GetStringExtra("RollNo", getIntent());
            PoolId = GetStringExtra("PoolId", getIntent());
            CategoryName = GetStringExtra("CategoryName", getIntent());
            PoolName = GetStringExtra("PoolName", getIntent());
            CampusName = GetStringExtra("CampusName", getIntent());
            CategoryId = GetStringExtra("CategoryId", getIntent());
            IsVerify = GetStringExtra("IsVerify",getIntent());
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * <p>
     * This method is used to get the all the view values from the
     * layout file of this activity by the help of the ID defined
     * in XML file
     * </p>
     */
    private void GetIds() {
        try {
            acn_linear_progress = findViewById(R.id.acn_linear_progress);
            acn_refresh = findViewById(R.id.acn_refresh);
            // The refresh layout starts stopped and disabled so a pull gesture does nothing; it is
            // switched on only while saved data loads.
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
     * <p>
     * This method is used to set the listener on all the views who is having a click
     * functionality in XML file so whenever the user will click on that particular view
     * onClick method will hit which is defined in for onClick listener
     * </p>
     */
    private void SetListener() {
        try {
            // All six clickable views share this activity as listener, and onClick tells them
            // apart by view id.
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

    private void Initialize() {
        try {
            // Lists start as empty ArrayLists so the reply handlers can addAll into them without a
            // null check.
            ad_category_saved_List = new ArrayList<>();
            ad_defenceList = new ArrayList<>();
            streamList = new ArrayList<>();
            ad_poolList = new ArrayList<>();
            ad_categoryList = new ArrayList<>();
            // The defence level row stays hidden until a category containing Defence is chosen or
            // a saved level is found.
            hideView(acn_lbl_category_level, acn_txt_category_level);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetData(){
        try{
            // The read-only saved view is used only in update mode with saved rows loaded; in
            // every other case the intent values are shown instead.
            if (IsUpdate && isValid(ad_category_saved_List)) {
                // In the saved view the save button is hidden, so VerifyRecord cannot be started
                // from this screen.
                hideView(acn_btn_save);
                acn_txt_stream.setEnabled(false);
                acn_txt_stream.setText(StreamName);
                acn_txt_stream.setTextColor(getResources().getColor(R.color.colorGrey));

                // Maps the saved pool id to a label: A2 or J2 shows UT, A3 or J3 shows General
                // Pool(Outside UT), and any other id leaves the pool text unchanged.
                if (ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("A2") || ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("J2"))
                    acn_txt_pool.setText("UT");
                else if (ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("A3") || ad_category_saved_List.get(0).getPoolColID().trim().equalsIgnoreCase("J3"))
                    acn_txt_pool.setText("General Pool(Outside UT)");
                acn_txt_pool.setEnabled(false);
                acn_txt_pool.setTextColor(getResources().getColor(R.color.colorGrey));

                // The category text drops every General entry; for example SC,General,Defence is
                // shown as SC, Defence.
                acn_txt_category.setText(FixCategoryString(ad_category_saved_List.get(0).getCategoryName()));
                acn_txt_category.setEnabled(false);
                acn_txt_category.setTextColor(getResources().getColor(R.color.colorGrey));

                // A saved level from GetCategoryLevel reveals the level row and stores its
                // subcategory in CatLevelId; without one the row is hidden and its text cleared.
                if (isValid(ad_category_saved_level_List)) {
                    CatLevelId = ad_category_saved_level_List.getSubcategory();
                    acn_txt_category_level.setText(ad_category_saved_level_List.getName());
                    showView(acn_lbl_category_level, acn_txt_category_level);
                } else {
                    hideView(acn_lbl_category_level, acn_txt_category_level);
                    acn_txt_category_level.setText("");
                }

                // Gender codes M, F and T, trimmed and in any case, check the matching radio
                // button; any other code leaves the group unchecked.
                if (ad_category_saved_List.get(0).getGender().trim().equalsIgnoreCase("M"))
                    acn_radio_male.setChecked(true);
                else if (ad_category_saved_List.get(0).getGender().trim().equalsIgnoreCase("F"))
                    acn_radio_female.setChecked(true);
                else if (ad_category_saved_List.get(0).getGender().trim().equalsIgnoreCase("T"))
                    acn_radio_trans.setChecked(true);
            } else {
                // Without saved rows, stream, pool and category come from the intent and are
                // greyed and disabled, leaving gender as the field the user sets before pressing
                // Save Details.
                acn_txt_stream.setEnabled(false);
                acn_txt_stream.setText(StreamName);
                acn_txt_stream.setTextColor(getResources().getColor(R.color.colorGrey));
                acn_txt_pool.setEnabled(false);
                acn_txt_pool.setText(PoolName);
                acn_txt_pool.setTextColor(getResources().getColor(R.color.colorGrey));
                acn_txt_category.setEnabled(false);
                acn_txt_category.setText(FixCategoryString(CategoryName));
                acn_txt_category.setTextColor(getResources().getColor(R.color.colorGrey));
                acn_btn_save.setText("Save Details");
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Rebuilds a comma list without entries equal to general in any case, joining the rest with a
     * comma and a space; for example General,OBC,SC gives OBC, SC. When isValid rejects the text
     * or an exception occurs, the result is an empty string.
     */
    private String FixCategoryString(String text){
        try{
            if(isValid(text)){
                String[] strA = text.split(",");
                StringBuilder st = new StringBuilder();
                for(String string:strA){
                    if(!string.trim().equalsIgnoreCase("general")){
                        // The separator goes in only once something has been appended, so a
                        // leading General leaves no leading comma.
                        if(!st.toString().equalsIgnoreCase("")){
                            st.append(", ");
                        }
                        st.append(string);
                    }
                }
                return st.toString();
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
        return "";
    }

    /**
     * Loads the saved admission rows for this student, stream and campus; the reply goes to the
     * TYPE_SAVED_CATEGORY branch of result. Offline, it shows the reload link and a connection
     * alert instead.
     */
    private void FetchSavedCategory() {
        try {
            if (isConnectedToInternet()) {
                showView(acn_linear_progress);
                hideView(acn_txt_reload);
                acn_refresh.setRefreshing(true);
                acn_refresh.setEnabled(true);
                // TYPE is set before the request starts so result and the reload link know which
                // reply is pending.
                TYPE = TYPE_SAVED_CATEGORY;
                HashMap<String, String> map = new HashMap<>();
                map.put("StreamDurationColId", StreamDurationColID);
                map.put("SessionColID", GetADSessionColID());
                map.put("StuRegid", GetADStudentRegID());
                map.put("CampusCode", CampusCode);
                map.put("Centralised","0");
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/applogin.asmx/getPreFilledDetails", map, this);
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
     * Asks GetCategoryLevel for the saved level of one category id, the one IsDefenceSelected
     * returns; the reply is handled in the TYPE_SAVED_CATEGORY_LEVEL branch of result, which then
     * calls SetData.
     */
    private void FetchSavedLevel(String ColId) {
        try {
            if (isConnectedToInternet()) {
                showView(acn_linear_progress);
                hideView(acn_txt_reload);
                acn_refresh.setRefreshing(true);
                acn_refresh.setEnabled(true);
                TYPE = TYPE_SAVED_CATEGORY_LEVEL;
                HashMap<String, String> map = new HashMap<>();
                map.put("strStreamDurationColID", StreamDurationColID);
                map.put("strSessionColID", GetADSessionColID());
                map.put("strStuRegId", GetADStudentRegID());
                map.put("strCategoryColID", ColId);
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/applogin.asmx/GetCategoryLevel", map, this);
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
     * Fetches stream choices for the current session; the reply fills streamList and opens the
     * stream dialog. Offline it only shows a connection alert, unlike the saved-data fetches.
     */
    private void FetchStreams() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_STREAM;
                HashMap<String, String> map = new HashMap<>();
                map.put("SessionColID", GetADSessionColID());
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/applogin.asmx/fillCentralisedStream", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else
                showConnectionAlert();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Pool and category lists are requested with campus code A fixed in the request, not with the
     * CampusCode extra.
     */
    private void FetchPool() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_POOL;
                HashMap<String, String> map = new HashMap<>();
                map.put("CampusCode", "A");
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/applogin.asmx/Pool_SelectAll", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else
                showConnectionAlert();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchCategory() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_CATEGORY;
                HashMap<String, String> map = new HashMap<>();
                map.put("CampusCode", "A");
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/applogin.asmx/Category_SelectAll", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else
                showConnectionAlert();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Requests defence levels with no parameters; the reply fills ad_defenceList and opens the
     * defence dialog.
     */
    private void FetchDefence() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_CATEGORY_DEFENCE;
                HashMap<String, String> map = new HashMap<>();
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/applogin.asmx/getDefenceLevel", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else
                showConnectionAlert();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * First half of saving: asks for the admission dates of the stream being saved, taken from the
     * intent or, in update mode, from the picked stream entry. Result saves only when today falls
     * inside those dates.
     */
    private void FetchDates() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_DATES;
                HashMap<String, String> map = new HashMap<>();
                if (!IsUpdate)
                    map.put("StreamDurationColId", StreamDurationColID);
                else
                    map.put("StreamDurationColId", streamList.get(SELECTED_STREAM_ID).getStreamDurationColID());
                map.put("SessionColID", GetADSessionColID());
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/applogin.asmx/GetAdmissionDates", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else
                showConnectionAlert();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Builds the save request, where each field has two sources: the intent values when not
     * updating, or the items picked in the dialogs when updating. In update mode the campus code
     * is the first character of the picked stream's duration id, so an id starting with B gives
     * campus B.
     */
    private void SaveRecord() {
        try {
            if (isConnectedToInternet()) {
                showProgress();
                TYPE = TYPE_SAVE;
                HashMap<String, String> map = new HashMap<>();

                if(!IsUpdate)
                    map.put("CampusCode", CampusCode);
                else
                    map.put("CampusCode", streamList.get(SELECTED_STREAM_ID).getStreamDurationColID().substring(0, 1));

                if(!IsUpdate)
                    map.put("StreamdurtionColid", StreamDurationColID);
                else
                    map.put("StreamdurtionColid", streamList.get(SELECTED_STREAM_ID).getStreamDurationColID());

                if (!IsUpdate)
                    map.put("PoolColID", PoolId);
                else
                    map.put("PoolColID", ad_poolList.get(SELECTED_POOL_ID).getrTypeID());

                map.put("StuRegId", GetADStudentRegID());
                map.put("SessionColID", GetADSessionColID());
                // Fixed values: type 2 here and Centralised 1 below, while the prefill lookup
                // sends Centralised 0; strStudentColIdOld carries the StudentColId extra.
                map.put("type", "2");

                // Category ids go out twice, as XML from XMLCategory and as a comma list from
                // CategoryIdString. Both are built from the same source for a given mode and both
                // end in A1.
                if (!IsUpdate)
                    map.put("CategoryDetailxml", XMLCategory(0));
                else
                    map.put("CategoryDetailxml", XMLCategory(2));

                map.put("PrefStreamsxml", XMLStream());

                if (!IsUpdate)
                    map.put("CategoryName", CategoryName);
                else
                    map.put("CategoryName", CategoryString());

                if (!IsUpdate)
                    map.put("CategoryColIDs", CategoryIdString(0));
                else
                    map.put("CategoryColIDs", CategoryIdString(2));
                // DefenceLevel is filled only while the level row is visible; otherwise an empty
                // string is sent.
                if (acn_lbl_category_level.getVisibility() == View.VISIBLE && acn_txt_category_level.getVisibility() == View.VISIBLE) {
                    if (!IsUpdate)
                        map.put("DefenceLevel", CatLevelId);
                    else
                        map.put("DefenceLevel", ad_defenceList.get(SELECTED_DEFENCE_ID).getId());
                } else
                    map.put("DefenceLevel", "");

                map.put("strStudentColIdOld", StudentColId);
                map.put("Centralised","1");
                // Gender is sent as M, F or T, mapped from the checked radio button's label.
                map.put("Gender", GetRadioButtonValue(acn_radio_group_gender));
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/applogin.asmx/SaveRecord", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else
                showConnectionAlert();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Reads the checked button's label and maps Male, Female and Transgender to M, F and T,
     * returning any other label as is. With no button checked the id is -1, findViewById returns
     * null, and the caught exception yields an empty string.
     */
    private String GetRadioButtonValue(RadioGroup radioGroup) {
        try {
            int selectedId = radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = findViewById(selectedId);
            String val = radioButton.getText().toString();

            if (val.equalsIgnoreCase("Male"))
                val = "M";
            else if (val.equalsIgnoreCase("Female"))
                val = "F";
            else if (val.equalsIgnoreCase("Transgender"))
                val = "T";

            return val;
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows an alert and focuses
     * that field: gender, stream text, pool text, then the defence level when its row is visible.
     * Category is not checked. Passing every check only starts FetchDates; the save itself follows
     * the dates reply.
     */
    private void VerifyRecord() {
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
            } else if ((acn_lbl_category_level.getVisibility() == View.VISIBLE && acn_txt_category_level.getVisibility() == View.VISIBLE)
                    && acn_txt_category_level.getText().toString().equals("")) {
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
     * A group with no checked button reports -1, which findViewById resolves to null, so this
     * returns false.
     */
    private boolean isRadioButtonChecked(RadioGroup radioGroup) {
        try {
            int selectedId = radioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = findViewById(selectedId);
            return radioButton != null;
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return false;
    }

    /**
     * Builds a Root element of CategoryDetail children, one per category id, with each id in a
     * CategoryCoLID attribute. Mode 2 takes checked entries of ad_categoryList, mode 1 every saved
     * row, and mode 0 the comma-split CategoryId extra; any other mode adds none. An A1 entry is
     * always appended last, so CategoryId B4,C2 gives three children for B4, C2 and A1.
     */
    private String XMLCategory(int type) {
        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startTag("", "Root");
            if (type == 2) {
                for (int i = 0; i < ad_categoryList.size(); i++) {
                    if (ad_categoryList.get(i).getIsChecked() == 1) {
                        serializer.startTag("", "CategoryDetail");
                        serializer.attribute("", "CategoryCoLID", ad_categoryList.get(i).getrTypeID());
                        serializer.endTag("", "CategoryDetail");
                    }
                }
            } else if (type == 1) {
                for (int i = 0; i < ad_category_saved_List.size(); i++) {
                    serializer.startTag("", "CategoryDetail");
                    serializer.attribute("", "CategoryCoLID", ad_category_saved_List.get(i).getCategoryColID());
                    serializer.endTag("", "CategoryDetail");
                }
            } else if (type == 0) {
                String[] CatgoryIdArray = CategoryId.split(",");
                if (isValid(CatgoryIdArray)) {
                    for (String catId : CatgoryIdArray) {
                        serializer.startTag("", "CategoryDetail");
                        serializer.attribute("", "CategoryCoLID", catId);
                        serializer.endTag("", "CategoryDetail");
                    }
                } else {
                    serializer.startTag("", "CategoryDetail");
                    serializer.attribute("", "CategoryCoLID", CategoryId);
                    serializer.endTag("", "CategoryDetail");
                }
            }
            serializer.startTag("", "CategoryDetail");
            serializer.attribute("", "CategoryCoLID", "A1");
            serializer.endTag("", "CategoryDetail");
            serializer.endTag("", "Root");
            // endDocument closes open tags and flushes the serializer, so the writer holds the
            // full text before it is returned.
            serializer.endDocument();
            showLog("XMLCategory", writer.toString());
            return writer.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * Uses the same sources and modes as XMLCategory but joins them as a comma list, skipping
     * blank ids and always ending with A1. For example, CategoryId B4,,C2 gives B4,C2,A1, and a
     * source with no ids gives just A1.
     */
    private String CategoryIdString(int type) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            if (type == 2) {
                for (int i = 0; i < ad_categoryList.size(); i++) {
                    if (ad_categoryList.get(i).getIsChecked() == 1 && !ad_categoryList.get(i).getrTypeID().trim().equals("")) {
                        stringBuilder.append(ad_categoryList.get(i).getrTypeID());
                        stringBuilder.append(",");
                    }
                }
            } else if (type == 1) {
                for (int i = 0; i < ad_category_saved_List.size(); i++) {
                    if (!ad_category_saved_List.get(i).getCategoryColID().trim().equals("")) {
                        stringBuilder.append(ad_category_saved_List.get(i).getCategoryColID());
                        stringBuilder.append(",");
                    }
                }
            } else if (type == 0) {
                String[] CatgoryIdArray = CategoryId.split(",");
                if (isValid(CatgoryIdArray)) {
                    for (String catId : CatgoryIdArray) {
                        if (!catId.trim().equals("")) {
                            stringBuilder.append(catId);
                            stringBuilder.append(",");
                        }
                    }
                } else {
                    if (!CategoryId.trim().equals("")) {
                        stringBuilder.append(CategoryId);
                        stringBuilder.append(",");
                    }
                }
            }
            stringBuilder.append("A1");
            showLog("XMLCategory", stringBuilder.toString());
            return stringBuilder.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * Joins the names of checked categories with a comma and a space, in list order; it supplies
     * CategoryName for update saves.
     */
    private String CategoryString() {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < ad_categoryList.size(); i++) {
                if (ad_categoryList.get(i).getIsChecked() == 1) {
                    if (!stringBuilder.toString().equalsIgnoreCase("")) {
                        stringBuilder.append(", ");
                    }
                    stringBuilder.append(ad_categoryList.get(i).getrTypeName());
                }
            }
            if (stringBuilder.toString().equals("")) {
                stringBuilder.append(", ");
                stringBuilder.append("General");
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * Returns a fixed document, a Root holding one empty PreferenceStream element, whatever has
     * been selected.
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
            return writer.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * Leaves the progress layout visible and turns its reload link into a Data not found message;
     * tapping the link repeats the request named by TYPE.
     */
    private void NoDataFound() {
        try {
            showView(acn_linear_progress);
            showView(acn_txt_reload);
            acn_txt_reload.setText(Html.fromHtml("Data not found. try again"));
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * The dialog is built once, but a fresh choice layout is set on each call. The ListView is
     * looked up only after show, once the dialog's views exist. Picking a row stores its position
     * in SELECTED_STREAM_ID and shows the stream name.
     */
    public void AlertStream(Context context) {
        try {
            if (alertStream == null)
                alertStream = new AlertDialog.Builder(context).create();

            alertStream.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertStream.setTitle("Select Stream");
            alertStream.setCancelable(true);
            alertStream.show();

            ListView lvChoice = alertStream.findViewById(R.id.lvChoice);
            lvChoice.setAdapter(new StreamAdapter(this, streamList));
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                alertStream.dismiss();
                SELECTED_STREAM_ID = position;
                acn_txt_stream.setText(String.valueOf(streamList.get(position).getStreamName()));
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Same pattern as AlertStream, for pools; the row position goes to SELECTED_POOL_ID, which
     * SaveRecord uses in update mode to read the pool id.
     */
    public void AlertPool(Context context) {
        try {
            if (alertPool == null)
                alertPool = new AlertDialog.Builder(context).create();

            alertPool.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertPool.setTitle("Select Pool");
            alertPool.setCancelable(true);
            alertPool.show();

            ListView lvChoice = alertPool.findViewById(R.id.lvChoice);
            lvChoice.setAdapter(new PoolAdapter(this, ad_poolList));
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                alertPool.dismiss();
                SELECTED_POOL_ID = position;
                acn_txt_pool.setText(String.valueOf(ad_poolList.get(position).getrTypeName()));
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Unlike the single-choice dialogs, the ListView is taken from the inflated view before
     * setView, so it can be set up before show. Rows are not picked by click; instead, the checked
     * flags on ad_categoryList entries are read back when the dialog closes.
     */
    public void AlertCategory(Context context) {
        try {
            if (alertCategory == null)
                alertCategory = new AlertDialog.Builder(context).create();

            View view = LayoutInflater.from(context).inflate(R.layout.choice, null);
            ListView listView = view.findViewById(R.id.lvChoice);
            listView.setAdapter(new CategoryAdapter(this, ad_categoryList));

            // Ok and Cancel run the same code: both rebuild the category text from the checked
            // entries, so choices made in the list remain after Cancel. Text containing Defence,
            // matched case-sensitively, reveals the level row; any other text clears and hides it.
            alertCategory.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", (dialog, which) -> {
                alertCategory.dismiss();
                acn_txt_category.setText(GetCategorySelected());
                if (acn_txt_category.getText().toString().contains("Defence"))
                    showView(acn_lbl_category_level, acn_txt_category_level);
                else {
                    acn_txt_category_level.setText("");
                    hideView(acn_lbl_category_level, acn_txt_category_level);
                }
            });

            alertCategory.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
                alertCategory.dismiss();
                acn_txt_category.setText(GetCategorySelected());
                if (acn_txt_category.getText().toString().contains("Defence"))
                    showView(acn_lbl_category_level, acn_txt_category_level);
                else {
                    acn_txt_category_level.setText("");
                    hideView(acn_lbl_category_level, acn_txt_category_level);
                }
            });

            alertCategory.setView(view);
            alertCategory.setTitle("Select Category");
            alertCategory.setCancelable(true);
            alertCategory.show();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Uses the alertStream dialog object with new content and title. A picked row stores its
     * position in SELECTED_DEFENCE_ID, which SaveRecord reads in update mode, and shows the level
     * name.
     */
    public void AlertDefence(Context context) {
        try {
            if (alertStream == null)
                alertStream = new AlertDialog.Builder(context).create();

            alertStream.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertStream.setTitle("Select Defence Category Level");
            alertStream.setCancelable(true);
            alertStream.show();

            ListView lvChoice = alertStream.findViewById(R.id.lvChoice);
            lvChoice.setAdapter(new DefenceAdapter(this, ad_defenceList));
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                alertStream.dismiss();
                SELECTED_DEFENCE_ID = position;
                acn_txt_category_level.setText(String.valueOf(ad_defenceList.get(position).getName()));
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Joins the names of checked entries with a comma and a space; with none checked it returns an
     * empty string, which AlertCategory then shows as the category text.
     */
    private String GetCategorySelected() {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < ad_categoryList.size(); i++) {
                if (ad_categoryList.get(i).getIsChecked() == 1) {
                    if (!stringBuilder.toString().equalsIgnoreCase("")) {
                        stringBuilder.append(", ");
                    }
                    stringBuilder.append(ad_categoryList.get(i).getrTypeName());
                }
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * Returns the id of the first saved category whose comma list of names has "defence" in any
     * case, or "-1" when there is none.
     */
    private String IsDefenceSelected(){
        try {
            if (isValid(ad_category_saved_List)) {
                for (int i = 0; i < ad_category_saved_List.size(); i++) {
                    // Names are split on commas and trimmed, so a row named SC, Defence matches
                    // while Defence Services does not.
                    for (String name : ad_category_saved_List.get(i).getCategoryName().split(",")) {
                        if (name.trim().equalsIgnoreCase("defence")) {
                            return ad_category_saved_List.get(i).getCategoryColID();
                        }
                    }
                }
            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
        return "-1";
    }

    /**
     * Each picker field opens its dialog when its list already holds data, and otherwise fetches
     * the list so that the reply opens the dialog. The reload link repeats the request named by
     * TYPE, and TYPE_SAVE has no branch there.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.acn_txt_stream) {
            if (isValid(streamList))
                AlertStream(this);
            else
                FetchStreams();
        } else if (id == R.id.acn_txt_pool) {
            if (isValid(ad_poolList))
                AlertPool(this);
            else
                FetchPool();
        } else if (id == R.id.acn_txt_category) {
            if (isValid(ad_categoryList))
                AlertCategory(this);
            else
                FetchCategory();
        } else if (id == R.id.acn_txt_category_level) {
            if (isValid(ad_defenceList))
                AlertDefence(this);
            else
                FetchDefence();
        } else if (id == R.id.acn_txt_reload) {
            // For a saved level, the category id is looked up again with IsDefenceSelected from
            // the rows already loaded.
            if (TYPE == TYPE_SAVED_CATEGORY)
                FetchSavedCategory();
            else if (TYPE == TYPE_STREAM)
                FetchStreams();
            else if (TYPE == TYPE_POOL)
                FetchPool();
            else if (TYPE == TYPE_CATEGORY)
                FetchCategory();
            else if (TYPE == TYPE_DATES)
                FetchDates();
            else if (TYPE == TYPE_SAVED_CATEGORY_LEVEL)
                FetchSavedLevel(IsDefenceSelected());
            else if (TYPE == TYPE_CATEGORY_DEFENCE)
                FetchDefence();
        } else if (id == R.id.acn_btn_save) {
            VerifyRecord();
        }
    }

    @Override
    public void result(String result) {
        try {
            dismissProgress();
            acn_refresh.setRefreshing(false);
            acn_refresh.setEnabled(false);
            showLog("result", result);
            if (TYPE == TYPE_SAVED_CATEGORY) {
                if (isValid(result)) {
                    // Only a JSON array reply is parsed. A non-array reply or an empty list
                    // calls NoDataFound.
                    if (result.startsWith("[")) {
                        List<Ad_Category.Ad_Category_Saved> listCat = new Gson().fromJson(result, new TypeToken<List<Ad_Category.Ad_Category_Saved>>() {
                        }.getType());
                        if (isValid(listCat)) {
                            // Saved rows are kept. When one of them names Defence, the level
                            // request is sent, switching TYPE, and the form is filled only once
                            // that reply comes back.
                            ad_category_saved_List.addAll(listCat);
                            String defencelevel = IsDefenceSelected();
                            if (!defencelevel.equals("-1")) {
                                FetchSavedLevel(defencelevel);
                            } else {
                                hideView(acn_linear_progress);
                                SetData();
                            }
                        } else
                            NoDataFound();
                    } else
                        NoDataFound();
                } else {
                    NoDataFound();
                }
            } else if (TYPE == TYPE_SAVED_CATEGORY_LEVEL) {
                // Any non-empty reply fills the form, even one that is not an array or is an empty
                // list; in that case the level field keeps its earlier value.
                if (isValid(result)) {
                    if (result.startsWith("[")) {
                        List<Ad_Category.Ad_Category_Level> listCat = new Gson().fromJson(result, new TypeToken<List<Ad_Category.Ad_Category_Level>>() {
                        }.getType());
                        if (isValid(listCat)) {
                            ad_category_saved_level_List = listCat.get(0);
                        }
                    }
                    SetData();
                    hideView(acn_linear_progress);
                } else {
                    NoDataFound();
                }
            } else if (TYPE == TYPE_STREAM) {
                // Entries are appended to streamList and the dialog opens straight away; a
                // missing, non-array or empty reply shows the reload message.
                if (isValid(result)) {
                    if (result.startsWith("[")) {
                        List<Stream> listStream = new Gson().fromJson(result, new TypeToken<List<Stream>>() {
                        }.getType());
                        if (isValid(listStream)) {
                            streamList.addAll(listStream);
                            hideView(acn_linear_progress);
                            AlertStream(this);
                        } else
                            NoDataFound();
                    } else
                        NoDataFound();
                } else
                    NoDataFound();
            } else if (TYPE == TYPE_POOL) {
                if (isValid(result)) {
                    if (result.startsWith("[")) {
                        List<Ad_Category> listPool = new Gson().fromJson(result, new TypeToken<List<Ad_Category>>() {
                        }.getType());
                        if (isValid(listPool)) {
                            ad_poolList.addAll(listPool);
                            hideView(acn_linear_progress);
                            AlertPool(this);
                        } else
                            NoDataFound();
                    } else
                        NoDataFound();
                } else
                    NoDataFound();
            } else if (TYPE == TYPE_CATEGORY) {
                if (isValid(result)) {
                    if (result.startsWith("[")) {
                        List<Ad_Category> listCat = new Gson().fromJson(result, new TypeToken<List<Ad_Category>>() {
                        }.getType());
                        if (isValid(listCat)) {
                            ad_categoryList.addAll(listCat);
                            if (isValid(ad_categoryList)) {
                                // A1 entries are dropped from the choices; XMLCategory and
                                // CategoryIdString append A1 on their own.
                                for (int i = 0; i < ad_categoryList.size(); i++) {
                                    if (ad_categoryList.get(i).getrTypeID().equalsIgnoreCase("A1"))
                                        ad_categoryList.remove(i);
                                }
                            }

                            // Categories whose id matches a saved row's CategoryColID, ignoring
                            // case, start checked, so the dialog opens with the saved choices
                            // ticked.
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
                            AlertCategory(this);
                        } else
                            NoDataFound();
                    } else
                        NoDataFound();
                } else
                    NoDataFound();
            } else if (TYPE == TYPE_CATEGORY_DEFENCE) {
                if (isValid(result)) {
                    if (result.startsWith("[")) {
                        List<Ad_Defence> listDef = new Gson().fromJson(result, new TypeToken<List<Ad_Defence>>() {
                        }.getType());
                        // size > 0 is checked along with isValid, so an empty array shows the
                        // reload message.
                        if (isValid(listDef) && listDef.size() > 0) {
                            ad_defenceList.addAll(listDef);
                            hideView(acn_linear_progress);
                            AlertDefence(this);
                        } else
                            NoDataFound();
                    } else
                        NoDataFound();
                } else
                    NoDataFound();
            } else if (TYPE == TYPE_DATES) {
                if (isValid(result)) {
                    // The progress layout is hidden before parsing, so a reply that is neither an
                    // array nor 0 ends with no message.
                    hideView(acn_linear_progress);
                    if (result.startsWith("[")) {
                        List<Ad_Dates> listDates = new Gson().fromJson(result, new TypeToken<List<Ad_Dates>>() {
                        }.getType());
                        if (isValid(listDates)) {
                            try {
                                // Each date is cut by six characters at the front and two at the
                                // back. For a value shaped like /Date(1500000000000)/ this leaves
                                // the millisecond number, which FormatLongDateMatch turns into the
                                // text used by IsDateValid and the alerts.
                                String StartDate = FormatLongDateMatch(listDates.get(0).getApplyStartDate().substring(6, listDates.get(0).getApplyStartDate().length() - 2));
                                String EndDate = FormatLongDateMatch(listDates.get(0).getApplyEndDate().substring(6, listDates.get(0).getApplyEndDate().length() - 2));
                                int Status = IsDateValid(StartDate, EndDate);

                                // Status 1 saves, while 2 and 3 show the start or end date. A
                                // status of -1, from an empty start date or a failed parse, shows
                                // nothing.
                                if (Status == 1)
                                    SaveRecord();
                                else if (Status == 2)
                                    showAlert("Important Message!\n\nOnline form submission for this course will start from " + StartDate);
                                else if (Status == 3)
                                    showAlert("Important Message!\n\nOnline form submission for this course closed on " + EndDate);
                            } catch (ParseException e) {
                                showLog(TAG, e);
                            }
                        } else
                            NoDataFound();
                    } else if (result.equalsIgnoreCase("0")) {
                        showAlert("Important Message!\n\nOnline form submission dates are not declared yet. You cannot apply under this course");
                    }
                } else
                    NoDataFound();
            } else if (TYPE == TYPE_SAVE) {
                // Replies -1, -3 and -9 are refusals shown as alerts; any other non-empty reply
                // counts as success.
                if (isValid(result)) {
                    showLog("TYPE_SAVE", result);
                    hideView(acn_linear_progress);
                    if (IsUpdate) {
                        if (result.equalsIgnoreCase("-1")) {
                            showAlert("Updating data failed!\n\nSorry you have already applied.");
                        } else if (result.equalsIgnoreCase("-3")) {
                            showAlert("Updating data failed!\n\nSorry you cannot apply for more than one stream.");
                        } else if (result.equalsIgnoreCase("-9")) {
                            showAlert("Updating data failed!\n\nSorry you cannot apply for this college under this stream since only Girls can apply for this college.");
                        } else {
                            showToast("Data updated successfully");
                            // The first and last characters are dropped, so a reply of [42] leaves
                            // 42, which is passed as the first value to ad_formStepIntent.
                            result = result.substring(1, result.length() - 1);
                            String CamCode, SDCId, Stream, Pool;
                            // Stream and pool for the next step come from the picked list entries,
                            // or from the intent and the first saved row when the ids equal -2.
                            if (SELECTED_STREAM_ID == -2) {
                                CamCode = CampusCode;
                                SDCId = StreamDurationColID;
                                Stream = StreamName;
                            } else {
                                CamCode = streamList.get(SELECTED_STREAM_ID).getStreamDurationColID().substring(0, 1);
                                SDCId = streamList.get(SELECTED_STREAM_ID).getStreamDurationColID();
                                Stream = streamList.get(SELECTED_STREAM_ID).getStreamName();
                            }
                            if (SELECTED_POOL_ID == -2)
                                Pool = ad_category_saved_List.get(0).getPoolColID();
                            else
                                Pool = ad_poolList.get(SELECTED_POOL_ID).getrTypeID();

                            // The update path passes an empty campus name, while the path without
                            // update passes the CampusName extra.
                            ad_formStepIntent(this, result, StudentColId, SDCId, "", CamCode, Pool, Stream, "2",IsVerify);
                            finish();
                        }
                    } else {
                        // Without update, the same refusal codes are shown with Saving wording.
                        if (result.equalsIgnoreCase("-1")) {
                            showAlert("Saving data failed!\n\nSorry you have already applied.");
                        } else if (result.equalsIgnoreCase("-3")) {
                            showAlert("Saving data failed!\n\nSorry you cannot apply for more than one stream.");
                        } else if (result.equalsIgnoreCase("-9")) {
                            showAlert("Saving data failed!\n\nSorry you cannot apply for this college under this stream since only Girls can apply for this college.");
                        } else {
                            result = result.substring(1, result.length() - 1);
                            // The next step opens only when the stripped reply parses to a number
                            // above 1. A value of 1 or less leaves the form open with no message,
                            // and a non-number throws and is logged.
                            if (Integer.valueOf(result) > 1) {
                                ad_formStepIntent(this, result, StudentColId, StreamDurationColID, CampusName, CampusCode, PoolId, StreamName, "2",IsVerify);
                                finish();
                            }
                        }
                    }
                } else
                    showAlert("Error!\n\nSomething went wrong. Please try again.");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Returns 1 when today is on or between the two dates, 2 when it is before the start, and 3
     * when it is after the end, comparing Date values from StringToDate and CurrentDate. An empty
     * start date or any exception returns -1.
     */
    private int IsDateValid(String StartDate, String EndDate) {
        try {
            if (!StartDate.equalsIgnoreCase("")) {
                Date start = StringToDate(StartDate);
                Date end = StringToDate(EndDate);
                Date current = CurrentDate();

                if (((current.compareTo(start) == 0) || current.after(start)) && ((current.compareTo(end) == 0) || current.before(end)))
                    return 1;
                else if (current.before(start))
                    return 2;
                else if (current.after(end))
                    return 3;
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return -1;
    }

}
