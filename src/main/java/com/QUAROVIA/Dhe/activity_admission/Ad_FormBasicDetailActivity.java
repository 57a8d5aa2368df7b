/*
 * Runs the basic-details step of an admission form: it loads any saved application, fills the
 * form, offers server-supplied pick lists, checks the entries, then posts them with a freshly
 * fetched token. onCreate calls GetIds, SetListener and Init in that order, and Init starts a
 * request chain whose last response makes result() call SetData. Every request answers through
 * result(), which reads the shared TYPE field to know what arrived, so TYPE is set just before
 * each send. Pick lists are cached in Stored, and the SELECTED_* fields hold each choice as a list
 * position, -1 for none and -2 for a saved value.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.ActivityPreferenceAdapter;
import com.QUAROVIA.Dhe.adapter.BankAdapter;
import com.QUAROVIA.Dhe.adapter.FestivalAdapter;
import com.QUAROVIA.Dhe.adapter.RationAdapter;
import com.QUAROVIA.Dhe.adapter.ReligionAdapter;
import com.QUAROVIA.Dhe.adapter.SalaryAdapter;
import com.QUAROVIA.Dhe.adapter.StateAdapter;
import com.QUAROVIA.Dhe.adapter.TypeAdapter;
import com.QUAROVIA.Dhe.model.Ad_Academic;
import com.QUAROVIA.Dhe.model.Ad_Bank;
import com.QUAROVIA.Dhe.model.Ad_Basic;
import com.QUAROVIA.Dhe.model.Ad_Category;
import com.QUAROVIA.Dhe.model.Ad_Festival_Level;
import com.QUAROVIA.Dhe.model.Ad_Festival_Position;
import com.QUAROVIA.Dhe.model.Ad_Medium_Conv;
import com.QUAROVIA.Dhe.model.Ad_Ration;
import com.QUAROVIA.Dhe.model.Ad_Religion;
import com.QUAROVIA.Dhe.model.Ad_Salary;
import com.QUAROVIA.Dhe.model.Ad_State;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Every request method passes this activity as its OnResult callback, so each server reply,
 * whatever was asked for, reaches result(String). Pick lists live in static fields of Stored
 * rather than in this object, so a list fetched once is reused on later visits to this screen
 * while the process lives, and onClick then opens its dialog without a new request.
 */
public class Ad_FormBasicDetailActivity extends BaseActivity implements View.OnClickListener, OnResult<String> {

    private static final String TAG = Ad_FormBasicDetailActivity.class.getSimpleName();
    /**
     * Holds only the most recently started request; each request method replaces the reference, so
     * onDestroy can cancel only that last one.
     */
    private AsyncRequest asyncRequest;             //network request
    /**
     * Used only as a busy indicator: GetIds disables it so no swipe can start a reload, the two
     * initial fetch methods enable it and set it refreshing, and result() switches it off again on
     * every reply.
     */
    private SwipeRefreshLayout acl_refresh;        //refresh view
    /**
     * Overlay for the initial load: visible from the start, hidden only after the festival reply
     * has been applied by SetData, and left visible together with the reload text when a load
     * fails or the device is offline.
     */
    private LinearLayout acl_linear_progress;       //Layout for progress
    private TextView acl_txt_reload;                 //Reload button

    private LinearLayout acl_layout_candidate;           //candidate details layout
    private ImageView acl_img_candidate;                  //arrow for candidate details layout

    private LinearLayout acl_layout_personal;             //personal details layout
    private ImageView acl_img_personal;                  //arrow for personal details layout

    private LinearLayout acl_layout_hostel;             //hostel details layout
    private ImageView acl_img_hostel;                  //arrow for hostel details layout

    private LinearLayout acl_layout_address;             //address details layout
    private ImageView acl_img_address;                  //arrow for address details layout

    private LinearLayout acl_layout_bank;             //bank details layout
    private ImageView acl_img_bank;                  //arrow for bank details layout

    private LinearLayout acl_layout_act_pref;             //activity preference details layout
    /**
     * Its visibility, set in Init from AdmissionType, gates the activity preferences: SetData,
     * VerifyRecord and SaveData each check whether it is VISIBLE before reading, requiring or
     * sending preferences.
     */
    private LinearLayout acl_layout_act_pref_home;
    private ImageView acl_img_act_pref;                  //arrow for preference details layout

    private LinearLayout acl_layout_other;             //other details layout
    private ImageView acl_img_other;                  //arrow for other details layout

    private RadioGroup acl_radio_group_gender;                           //gender radio group
    private RadioGroup acl_radio_group_nationality;                      //nationality radio group
    private RadioButton acl_radio_indian, acl_radio_others;              //radio buttons of nationality
    private RadioButton acl_radio_male, acl_radio_female, acl_radio_trans;   //radio buttons of gender
    private RadioButton acl_radio_ncc, acl_radio_nss, acl_radio_none;

    private TextView acl_lbl_college;                    //college label
    private TextView acl_txt_college;
    private TextView acl_txt_dob;
    private TextView acl_txt_religion;
    private TextView acl_txt_obc_state;
    private TextView acl_lbl_obc_state;
    private TextView acl_lbl_other_nationality;
    private TextView acl_lbl_scholarship;

    private TextView acl_lbl_abc_no;
    private EditText acl_txt_abc_no;

    private SwitchCompat acl_switch_bpl, acl_switch_scholarship,
            acl_switch_obc, acl_switch_card, acl_switch_hostel, acl_switch_festival, acl_switch_same,
    acl_switch_environment, acl_switch_voter;

    private EditText acl_txt_name, acl_txt_email, acl_txt_mobile, acl_txt_other_nationality, acl_txt_scholarship;
    private TextView acl_lbl_card,acl_txt_card,acl_lbl_state,acl_txt_state;

    private TextView acl_txt_father_income;
    private EditText acl_txt_father_name, acl_txt_father_occupation, acl_txt_father_mobile, acl_txt_father_email, acl_txt_father_address,
            acl_txt_mother_name, acl_txt_mother_occupation, acl_txt_mother_mobile, acl_txt_mother_email, acl_txt_mother_address;

    private TextView acl_lbl_uni_pin;
    private EditText acl_txt_vehicle_no, acl_txt_uni_pin;

    private LinearLayout acl_layout_hostel_stay;
    private EditText acl_txt_guardian_name, acl_txt_guardian_occupation, acl_txt_guardian_email, acl_txt_guardian_mobile, acl_txt_guardian_address,
            acl_txt_per_address, acl_txt_per_pin, acl_txt_per_phone, acl_txt_cor_address, acl_txt_cor_pin, acl_txt_cor_phone;
    private TextView acl_txt_per_state, acl_txt_cor_state, acl_txt_bank_name;
    private EditText acl_txt_account_no, acl_txt_ifsc, acl_txt_aadhaar;

    private TextView acl_txt_act_pref_1, acl_txt_act_pref_2, acl_txt_act_pref_3;

    private TextView acl_txt_nss_attend, acl_txt_medium, acl_txt_ncc_certificate, acl_txt_conveyance;

    private LinearLayout acl_layout_festival, acl_layout_festival_values;
    private TextView acl_txt_festival_level, acl_txt_festival_position;

    private LinearLayout acl_layout_environment, acl_layout_environment_switch;
    private EditText acl_txt_environment_year, acl_txt_environment_pupin_no;

    private LinearLayout acl_layout_voter;
    private EditText acl_txt_voter;
    private TextView acl_txt_voter_state, acl_lbl_voter_state;

    private String tabId = "";

    private TextView acl_btn_save;

    /**
     * Built fresh for request code 1004 only, with an extra Center Government entry in front of
     * the cached states, so its positions run one ahead of Stored.AD_STATE_LIST; the 1004 click
     * handler must read from this list, not from the cached one.
     */
    private List<Ad_State> ad_stateListCard=null;
    /**
     * One dialog shared by every picker: it is created on the first picker call and then reused,
     * each call passing it a newly inflated choice layout and setting a new adapter on the
     * lvChoice list it finds. Picking an item in any list dismisses this same dialog object.
     */
    private AlertDialog alertSalary;

    /**
     * Adapters are rebuilt on every picker call from the current lists in Stored; these fields
     * only keep the latest instance.
     */
    private SalaryAdapter salaryAdapter;
    private ReligionAdapter religionAdapter;
    private BankAdapter bankAdapter;
    private StateAdapter stateAdapter;
    private TypeAdapter typeAdapter;
    private RationAdapter rationAdapter;

    // request types
    private static final int TYPE_SALARY = 1;
    private static final int TYPE_RELIGION = 2;
    private static final int TYPE_BANK = 3;
    private static final int TYPE_MEDIUM = 4;
    private static final int TYPE_CONVEYANCE = 5;

    /**
     * Types 6 and 7 run as a pair: a TYPE_TOKEN reply immediately calls SaveData, which posts the
     * form with that token as TYPE_SAVE.
     */
    private static final int TYPE_TOKEN = 6;
    private static final int TYPE_SAVE = 7;
    private static final int TYPE_BASIC = 8;

    /**
     * TYPE_FESTIVAL is the course check made after the saved record; the level and position types
     * load the two festival pick lists, and their values 10 and 11 also tell PrepareFestivalAlert
     * which list to show.
     */
    private static final int TYPE_FESTIVAL = 9;
    private static final int TYPE_FESTIVAL_LEVEL = 10;
    private static final int TYPE_FESTIVAL_POSITION = 11;
    private static final int TYPE_ACTIVITY_PREFERENCE = 12;

    /**
     * Ration card options and the state list; the state list serves five different fields, told
     * apart by TYPE_IN_STATE.
     */
    private static final int TYPE_RATION = 13;
    private static final int TYPE_STATES = 14;

    /**
     * Type of the request in flight; result() reads the value current when a reply arrives, so it
     * must still match the request that produced that reply. It starts at -1, which matches no
     * branch in result() and no reload case in onClick.
     */
    private int TYPE = -1;

    /**
     * Session token for the save; result() stores the TYPE_TOKEN reply with its first and last
     * characters removed, so a reply written as "k7" with quotes is kept as k7, and SaveData sends
     * it as TokenId.
     */
    private String token = "";

    /**
     * Read from the intent in Init; only the value 1 lets the save button reach VerifyRecord,
     * while 2, 3 and any other value each show their own fixed message and nothing is sent.
     */
    private int DateStatus = 0;

    //store selected IDs
    private int SELECTED_SALARY_ID = -1,  SELECTED_RELIGION_ID = -1, SELECTED_BANK_ID = -1, SELECTED_MEDIUM_ID = -1,
            SELECTED_CONVEYANCE_ID = -1, SELECTED_NSS_ID = -1, SELECTED_CERTIFICATE_ID = -1,
            SELECTED_FESTIVAL_LEVEL_ID = -1, SELECTED_FESTIVAL_POSITION_ID = -1,SELECTED_RATION_ID = -1;


    /**
     * Rows of the saved application parsed in result(); SetData takes nearly every field from row
     * 0, while activity preferences come from each row whose StuAppId matches. A SELECTED_* field
     * equal to -2 tells SaveData to resend the row 0 value instead of a list entry, and
     * XMLActivities(false) writes one activity per row.
     */
    private List<Ad_Basic> basicData;
    /**
     * Activity choices for the three preference fields, filled by the TYPE_ACTIVITY_PREFERENCE
     * reply after filtering by CampusCode; entries are appended, and onClick fetches only while
     * the list is empty. GetSelectedId maps shown names back to their IDs through it.
     */
    private List<Ad_Category> activityList;

    /**
     * Created with the locale's default pattern; DateAlert applies dd/MM/yyyy before every format,
     * so the default pattern is never used for output.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Which preference field (1, 2 or 3) opened the activity dialog; set in onClick before any
     * fetch, so the dialog opened later by result() still fills the field that was tapped.
     */
    private int TYPE_CLICK = -1;

    private String CampusName = "";
    private String CampusCode = "";
    private String StreamDurationColID = "";

    /**
     * Application ID from the intent; SetData keeps only rows with this StuAppId when filling
     * preferences, and SaveData sends it back.
     */
    private String StuAppId = "";
    /**
     * A non-empty value makes Init load the saved record before the course check, and the exact
     * value 0 makes back navigation ask for confirmation; it is sent with both the record fetch
     * and the save.
     */
    private String StudentColId = "";
    /**
     * Verification status from the intent; SetData hides the save button for 2 and 4 and shows it
     * for 0, 1 and 3, leaving it as laid out for any other value.
     */
    private String IsVerify = "";
    /**
     * Set by the TYPE_BASIC reply: Save when it starts with 0, Update when it is a JSON array, and
     * left empty otherwise. After a successful save, Save closes the screen while any other value,
     * empty included, recreates it.
     */
    private String IsSaveOrUpdate = "";

    /**
     * Admission type from the intent, compared with 1, 2 and 3 in Init; type 2 also makes the ABC
     * ID required in VerifyRecord and sent in SaveData.
     */
    private String AdmissionType;

    /**
     * Request code of the state field (1001 to 1005) that asked for the state list, kept across
     * GetStates so the TYPE_STATES reply opens the dialog for that same field.
     */
    private int TYPE_IN_STATE = -1;

    /**
     * Cancels the latest request as the screen goes away; any failure during teardown is only
     * logged.
     */
    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if(isValid(asyncRequest))
                asyncRequest.cancel(true);
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_form_basic_detail);

            Toolbar acl_toolbar = findViewById(R.id.app_bar_form_basic);
            setSupportActionBar(acl_toolbar);
            setTitle("Basic Details");
            showBackArrow();

            // GetIds must run first because SetListener and Init dereference the view fields it
            // fills; Init comes last because it starts the first request, whose reply touches
            // those views and listeners. An exception anywhere is only logged, which would leave
            // the screen partly set up.
            GetIds();
            SetListener();
            Init();
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    //get views from view file
    private void GetIds () {
        try {
            acl_refresh = findViewById(R.id.acl_refresh);          //get refresh view from view file
            // Disabled so a swipe never starts a reload; it only shows a spinner while
            // FetchBasicData or FetchFestivalData runs.
            acl_refresh.setEnabled(false);                         //set enable to false
            acl_refresh.setRefreshing(false);                      //set refresh to false

            acl_linear_progress = findViewById(R.id.acl_linear_progress);      //get progress layout from view file
            acl_txt_reload = findViewById(R.id.acl_txt_reload);                //get reload button from view file
            // The progress layout starts visible and covers the form until the festival reply has
            // been applied; the reload text stays hidden until a load fails.
            showView(acl_linear_progress);
            hideView(acl_txt_reload);

            acl_img_candidate = findViewById(R.id.acl_img_candidate);               //section arrows
            acl_img_personal = findViewById(R.id.acl_img_personal);
            acl_img_hostel = findViewById(R.id.acl_img_hostel);
            acl_img_address = findViewById(R.id.acl_img_address);
            acl_img_bank = findViewById(R.id.acl_img_bank);
            acl_img_other = findViewById(R.id.acl_img_other);

            acl_layout_candidate = findViewById(R.id.acl_layout_candidate);         //get candidate det layout
            acl_layout_personal = findViewById(R.id.acl_layout_personal);           //get personal det layout
            acl_layout_hostel = findViewById(R.id.acl_layout_hostel);               //get hostel det layout
            acl_layout_address = findViewById(R.id.acl_layout_address);             //get address det layout
            acl_layout_bank = findViewById(R.id.acl_layout_bank);                   //get bank det layout
            acl_layout_other = findViewById(R.id.acl_layout_other);                 //get other det layout

            acl_radio_group_gender = findViewById(R.id.acl_radio_group_gender);                 //gender radio group
            acl_radio_group_nationality = findViewById(R.id.acl_radio_group_nationality);       //nationality radio group

            acl_lbl_college = findViewById(R.id.acl_lbl_college);                        //college label
            acl_lbl_obc_state = findViewById(R.id.acl_lbl_obc_state);                        //obc state label

            acl_txt_college = findViewById(R.id.acl_txt_college);                        //college name
            acl_txt_dob = findViewById(R.id.acl_txt_dob);                  //dob value
            acl_txt_religion= findViewById(R.id.acl_txt_religion);
            acl_txt_obc_state= findViewById(R.id.acl_txt_obc_state);
            acl_lbl_other_nationality= findViewById(R.id.acl_lbl_other_nationality);

            acl_lbl_card= findViewById(R.id.acl_lbl_card);
            acl_txt_card= findViewById(R.id.acl_txt_card);
            acl_lbl_state= findViewById(R.id.acl_lbl_state);
            acl_txt_state= findViewById(R.id.acl_txt_state);

            acl_lbl_scholarship= findViewById(R.id.acl_lbl_scholarship);
            acl_txt_other_nationality = findViewById(R.id.acl_txt_other_nationality);


            acl_txt_name = findViewById(R.id.acl_txt_name);                   //candidate name
            acl_txt_email = findViewById(R.id.acl_txt_email);                 //candidate email
            acl_txt_mobile = findViewById(R.id.acl_txt_mobile);               //candidate mobile
            acl_txt_scholarship = findViewById(R.id.acl_txt_scholarship);               //scholarship details

            acl_radio_indian = findViewById(R.id.acl_radio_indian);           //radio button indian
            acl_radio_others = findViewById(R.id.acl_radio_others);           //radio button others
            acl_radio_male = findViewById(R.id.acl_radio_male);               //radio button male
            acl_radio_female = findViewById(R.id.acl_radio_female);           //radio button female
            acl_radio_trans = findViewById(R.id.acl_radio_trans);           //radio button transgender

            acl_switch_bpl = findViewById(R.id.acl_switch_bpl);              //switch bpl text
            acl_switch_obc = findViewById(R.id.acl_switch_obc);              //switch obc text
            acl_switch_card = findViewById(R.id.acl_switch_card);              //switch ration card text
            acl_switch_scholarship= findViewById(R.id.acl_switch_scholarship);

            acl_lbl_abc_no= findViewById(R.id.acl_lbl_abc_no);
            acl_txt_abc_no= findViewById(R.id.acl_txt_abc_no);

            acl_txt_father_income = findViewById(R.id.acl_txt_father_income);

            acl_txt_father_name = findViewById(R.id.acl_txt_father_name);
            acl_txt_father_occupation = findViewById(R.id.acl_txt_father_occupation);
            acl_txt_father_mobile = findViewById(R.id.acl_txt_father_mobile);
            acl_txt_father_email = findViewById(R.id.acl_txt_father_email);
            acl_txt_father_address = findViewById(R.id.acl_txt_father_address);

            acl_txt_mother_name = findViewById(R.id.acl_txt_mother_name);
            acl_txt_mother_occupation = findViewById(R.id.acl_txt_mother_occupation);
            acl_txt_mother_mobile = findViewById(R.id.acl_txt_mother_mobile);
            acl_txt_mother_email = findViewById(R.id.acl_txt_mother_email);
            acl_txt_mother_address = findViewById(R.id.acl_txt_mother_address);

            acl_switch_hostel = findViewById(R.id.acl_switch_hostel);             //switch hostel visibility
            acl_layout_hostel_stay = findViewById(R.id.acl_layout_hostel_stay);  //hostel visible layout

            acl_txt_guardian_name = findViewById(R.id.acl_txt_guardian_name);
            acl_txt_guardian_occupation = findViewById(R.id.acl_txt_guardian_occupation);
            acl_txt_guardian_email = findViewById(R.id.acl_txt_guardian_email);
            acl_txt_guardian_mobile = findViewById(R.id.acl_txt_guardian_mobile);
            acl_txt_guardian_address = findViewById(R.id.acl_txt_guardian_address);

            acl_txt_per_address = findViewById(R.id.acl_txt_per_address);
            acl_txt_per_state = findViewById(R.id.acl_txt_per_state);
            acl_txt_per_pin = findViewById(R.id.acl_txt_per_pin);
            acl_txt_per_phone = findViewById(R.id.acl_txt_per_phone);

            acl_txt_cor_state = findViewById(R.id.acl_txt_cor_state);
            acl_txt_cor_address = findViewById(R.id.acl_txt_cor_address);
            acl_txt_cor_pin = findViewById(R.id.acl_txt_cor_pin);
            acl_txt_cor_phone = findViewById(R.id.acl_txt_cor_phone);

            acl_switch_same = findViewById(R.id.acl_switch_same);

            acl_txt_bank_name = findViewById(R.id.acl_txt_bank_name);
            acl_txt_account_no = findViewById(R.id.acl_txt_account_no);
            acl_txt_ifsc = findViewById(R.id.acl_txt_ifsc);
            acl_txt_aadhaar = findViewById(R.id.acl_txt_aadhaar);

            acl_layout_festival = findViewById(R.id.acl_layout_festival);             //festival layout
            acl_layout_festival_values = findViewById(R.id.acl_layout_festival_values);   //festival values layout
            acl_txt_festival_level = findViewById(R.id.acl_txt_festival_level);
            acl_txt_festival_position = findViewById(R.id.acl_txt_festival_position);

            acl_lbl_uni_pin=findViewById(R.id.acl_lbl_uni_pin);
            acl_txt_uni_pin = findViewById(R.id.acl_txt_uni_pin);
            acl_switch_festival = findViewById(R.id.acl_switch_festival);             //festival switch

            acl_layout_environment_switch = findViewById(R.id.acl_layout_environment_switch);   //environment switch visibility
            acl_switch_environment = findViewById(R.id.acl_switch_environment);             //environment switch
            acl_layout_environment = findViewById(R.id.acl_layout_environment);             //environment layout
            acl_txt_environment_year = findViewById(R.id.acl_txt_environment_year);
            acl_txt_environment_pupin_no = findViewById(R.id.acl_txt_environment_pupin_no);

            acl_radio_ncc = findViewById(R.id.acl_radio_ncc);
            acl_radio_nss = findViewById(R.id.acl_radio_nss);
            acl_radio_none = findViewById(R.id.acl_radio_none);

            acl_txt_medium = findViewById(R.id.acl_txt_medium);
            acl_txt_ncc_certificate = findViewById(R.id.acl_txt_ncc_certificate);
            acl_txt_nss_attend = findViewById(R.id.acl_txt_nss_attend);
            acl_txt_conveyance = findViewById(R.id.acl_txt_conveyance);

            acl_txt_vehicle_no = findViewById(R.id.acl_txt_vehicle_no);

            acl_switch_voter = findViewById(R.id.acl_switch_voter);
            acl_layout_voter = findViewById(R.id.acl_layout_voter);
            acl_txt_voter = findViewById(R.id.acl_txt_voter);
            acl_txt_voter_state = findViewById(R.id.acl_txt_voter_state);
            acl_lbl_voter_state = findViewById(R.id.acl_lbl_voter_state);

            acl_layout_act_pref_home = findViewById(R.id.acl_layout_act_pref_home);
            acl_img_act_pref = findViewById(R.id.acl_img_act_pref);
            acl_layout_act_pref = findViewById(R.id.acl_layout_act_pref);
            acl_txt_act_pref_1 = findViewById(R.id.acl_txt_act_pref_1);
            acl_txt_act_pref_2 = findViewById(R.id.acl_txt_act_pref_2);
            acl_txt_act_pref_3 = findViewById(R.id.acl_txt_act_pref_3);

            acl_btn_save = findViewById((R.id.acl_btn_save));      //save button

        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    //set listener for buttons
    private void SetListener () {
        try {
            // All seven section headers share onClick, which flips the matching content layout
            // between shown and hidden and swaps the arrow icon.
            findViewById(R.id.acl_btn_candidate).setOnClickListener(this);   //candidate details click listener
            findViewById(R.id.acl_btn_personal).setOnClickListener(this);    //personal details click listener
            findViewById(R.id.acl_btn_hostel).setOnClickListener(this);      //hostel details click listener
            findViewById(R.id.acl_btn_address).setOnClickListener(this);    //address details click listener
            findViewById(R.id.acl_btn_bank).setOnClickListener(this);       //bank details click listener
            findViewById(R.id.acl_btn_act_pref).setOnClickListener(this);    //activity preference click listener
            findViewById(R.id.acl_btn_other).setOnClickListener(this);       //other details click listener

            // The reload text and the save button also go through onClick; the save only proceeds
            // to validation when DateStatus is 1.
            acl_txt_reload.setOnClickListener(this);     //reload on click
            acl_btn_save.setOnClickListener(this);       //save details

            // Tapping a pick field opens a dialog instead of the keyboard; for fields backed by
            // server lists onClick first checks connectivity, then uses the cached list or fetches
            // it.
            acl_txt_dob.setOnClickListener(this);       //dob on click
            acl_txt_religion.setOnClickListener(this);
            acl_txt_obc_state.setOnClickListener(this);
            acl_txt_father_income.setOnClickListener(this);
            acl_txt_per_state.setOnClickListener(this);
            acl_txt_cor_state.setOnClickListener(this);
            acl_txt_bank_name.setOnClickListener(this);
            acl_txt_medium.setOnClickListener(this);
            acl_txt_ncc_certificate.setOnClickListener(this);
            acl_txt_nss_attend.setOnClickListener(this);
            acl_txt_conveyance.setOnClickListener(this);
            acl_txt_festival_level.setOnClickListener(this);
            acl_txt_festival_position.setOnClickListener(this);
            acl_txt_act_pref_1.setOnClickListener(this);
            acl_txt_act_pref_2.setOnClickListener(this);
            acl_txt_act_pref_3.setOnClickListener(this);

            acl_txt_card.setOnClickListener(this);
            acl_txt_state.setOnClickListener(this);

            // The switch listeners keep each switch's text at Yes or No along with its state, and
            // between them VerifyRecord and SaveData read that text, not isChecked, for the OBC,
            // card, scholarship, BPL and hostel switches, so the setText calls must stay. This one
            // also shows or hides the card category and state fields.
            acl_switch_card.setOnCheckedChangeListener((buttonView, isChecked) -> {//switch ration card check changed
                if(isChecked) {
                    acl_switch_card.setText("Yes");
                    showView(acl_lbl_card);
                    showView(acl_txt_card);
                    showView(acl_lbl_state);
                    showView(acl_txt_state);
                }
                else {
                    acl_switch_card.setText("No");
                    hideView(acl_lbl_card);
                    hideView(acl_txt_card);
                    hideView(acl_lbl_state);
                    hideView(acl_txt_state);
                    // Both values are cleared on No because SaveData sends the state authority
                    // text even when the card switch is off.
                    acl_txt_card.setText("");
                    acl_txt_state.setText("");
                }
            });

            // SaveData decides by isChecked for this switch; clearing the text on No means turning
            // it back on starts empty, which VerifyRecord rejects until details are entered.
            acl_switch_scholarship.setOnCheckedChangeListener((buttonView, isChecked) -> {//switch scholarship check changed
                if(isChecked) {
                    acl_switch_scholarship.setText("Yes");
                    showView(acl_lbl_scholarship);
                    showView(acl_txt_scholarship);
                }
                else {
                    acl_switch_scholarship.setText("No");
                    hideView(acl_lbl_scholarship);
                    hideView(acl_txt_scholarship);
                    acl_txt_scholarship.setText("");
                }
            });

            // SaveData sends dlOBCState whatever the switch says, so turning OBC off clears the
            // state text rather than just hiding it.
            acl_switch_obc.setOnCheckedChangeListener((buttonView, isChecked) -> {//switch obc check changed
               if(isChecked) {
                   acl_switch_obc.setText("Yes");
                   showView(acl_lbl_obc_state);
                   showView(acl_txt_obc_state);
               }
               else {
                   acl_switch_obc.setText("No");
                   hideView(acl_lbl_obc_state);
                   hideView(acl_txt_obc_state);
                   acl_txt_obc_state.setText("");
               }
            });
            // Only the text changes; SaveData maps the text Yes to rblBPLYes 1 and anything else
            // to 0.
            acl_switch_bpl.setOnCheckedChangeListener((buttonView, isChecked) -> {//switch bpl check changed
               if (isChecked)
                   acl_switch_bpl.setText("Yes");
               else
                   acl_switch_bpl.setText("No");
            });
            // Hiding the hostel section keeps the guardian entries; SaveData sends them either
            // way, but VerifyRecord requires them only while this switch reads Yes.
            acl_switch_hostel.setOnCheckedChangeListener((buttonView, isChecked) -> {//switch hostel check changed
               if (isChecked) {
                   acl_switch_hostel.setText("Yes");
                   showView(acl_layout_hostel_stay);
               }
               else {
                   acl_switch_hostel.setText("No");
                   hideView(acl_layout_hostel_stay);
               }
            });
            // The copy happens once, at the moment the switch turns on; later edits to the
            // permanent address are not mirrored. Turning it off blanks all four correspondence
            // fields, including anything typed after the copy.
            acl_switch_same.setOnCheckedChangeListener((buttonView, isChecked) -> {//switch same check changed
               if (isChecked) {
                   acl_switch_same.setText("Yes");
                   acl_txt_cor_address.setText(acl_txt_per_address.getText().toString());
                   acl_txt_cor_state.setText(acl_txt_per_state.getText().toString());
                   acl_txt_cor_pin.setText(acl_txt_per_pin.getText().toString());
                   acl_txt_cor_phone.setText(acl_txt_per_phone.getText().toString());
               }
               else {
                   acl_switch_same.setText("No");
                   acl_txt_cor_address.setText("");
                   acl_txt_cor_state.setText("");
                   acl_txt_cor_pin.setText("");
                   acl_txt_cor_phone.setText("");
               }
            });
            // Hiding the values keeps the chosen level and position; SaveData sends 0 for both
            // whenever this switch is off.
            acl_switch_festival.setOnCheckedChangeListener((buttonView, isChecked) -> {//switch festival check changed
               if (isChecked) {
                   acl_switch_festival.setText("Yes");
                   showView(acl_layout_festival_values);
               }
               else {
                   acl_switch_festival.setText("No");
                   hideView(acl_layout_festival_values);
               }
            });
            // Turning the environment switch off clears year and PIN, since SaveData sends both
            // fields regardless of the switch.
            acl_switch_environment.setOnCheckedChangeListener((buttonView, isChecked) -> {//switch environment check changed
               if (isChecked) {
                   acl_switch_environment.setText("Yes");
                   showView(acl_layout_environment);
               }
               else {
                   acl_switch_environment.setText("No");
                   hideView(acl_layout_environment);
                   acl_txt_environment_year.setText("");
                   acl_txt_environment_pupin_no.setText("");
               }
            });
            // Turning the voter switch on clears the number. Turning it off only hides the
            // section, so an entered number and state stay, but SaveData sends them only while
            // the switch is on.
            acl_switch_voter.setOnCheckedChangeListener((buttonView, isChecked) -> {//switch voter check changed
                if (isChecked) {
                    acl_switch_voter.setText("Yes");
                    showView(acl_layout_voter);
                    acl_txt_voter.setText("");
                }
                else {
                    acl_switch_voter.setText("No");
                    hideView(acl_layout_voter);
                }
            });
            // The voter state picker uses request code 1005; with a cached state list it opens the
            // dialog at once, otherwise GetStates fetches the list and result() opens the dialog
            // for 1005 afterwards.
            acl_txt_voter_state.setOnClickListener(v -> {
                hideKeyboard(acl_txt_name);
                if (isConnectedToInternet()) {
                    if(Stored.AD_STATE_LIST != null&&Stored.AD_STATE_LIST.size()>0)
                        PrepareStateAlert(Ad_FormBasicDetailActivity.this,1005);
                    else
                        GetStates(1005);
                }
                else
                    showConnectionAlert();
            });
            // The two nationality listeners mirror each other: moving the choice fires both, one
            // unchecking and one checking, and together they leave the other-nationality field
            // shown only for Others and cleared whenever it is hidden.
            acl_radio_indian.setOnCheckedChangeListener((buttonView, isChecked) -> {//radio indian check changed
                if(isChecked) {
                    hideView(acl_lbl_other_nationality);
                    hideView(acl_txt_other_nationality);
                    acl_txt_other_nationality.setText("");
                }
                else {
                    showView(acl_lbl_other_nationality);
                    showView(acl_txt_other_nationality);
                }
            });
            acl_radio_others.setOnCheckedChangeListener((buttonView, isChecked) -> {//radio others check changed
                if(isChecked) {
                    showView(acl_lbl_other_nationality);
                    showView(acl_txt_other_nationality);
                }
                else {
                    hideView(acl_lbl_other_nationality);
                    hideView(acl_txt_other_nationality);
                    acl_txt_other_nationality.setText("");
                }
            });
            // While the environment switch is on, every edit to the uni PIN is copied into the
            // environment PIN; when it is off nothing is copied, and switching it on later does
            // not copy the value already typed.
            acl_txt_uni_pin.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence cs, int start, int before, int count) {
                    if(acl_switch_environment.isChecked())
                        acl_txt_environment_pupin_no.setText(cs);
                }
                @Override
                public void afterTextChanged(Editable arg0) {
                }
            });
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Prepares the lists, sets the starting layout, reads the intent extras and starts the first
     * request; the lists are created before any request because result(), SetData and onClick read
     * them.
     */
    private void Init () {
        try {
            basicData = new ArrayList<>();
            festivalPositionList = new ArrayList<>();
            festivalLevelList = new ArrayList<>();
            activityList = new ArrayList<>();

            // Every section starts collapsed, as do the optional sub-sections; the section headers
            // and switches open them later.
            hideView(acl_layout_candidate);
            hideView(acl_layout_personal);
            hideView(acl_layout_hostel);
            hideView(acl_layout_address);
            hideView(acl_layout_bank);
            hideView(acl_layout_act_pref);
            hideView(acl_layout_other);
            hideView(acl_layout_voter);

            hideView(acl_lbl_obc_state);
            hideView(acl_txt_obc_state);
            hideView(acl_layout_hostel_stay);
            hideView(acl_layout_environment);
            hideView(acl_lbl_other_nationality);
            hideView(acl_txt_other_nationality);

            // The pattern is set later in DateAlert, just before each format.
            dateFormat = new SimpleDateFormat();                //format for date

            // CampusName, AdmissionType and StudentColId decide below which fields show and which
            // request runs first; the other extras are kept for the save.
            AdmissionType = GetStringExtra("AdmissionType",getIntent());
            CampusName = GetStringExtra("CampusName", getIntent());
            CampusCode = GetStringExtra("CampusCode", getIntent());
            StreamDurationColID = GetStringExtra("StreamDurationColID", getIntent());

            StuAppId = GetStringExtra("StuAppId",getIntent());       //get student application id from intent
            StudentColId = GetStringExtra("StudentColId", getIntent());       //set student college id
            tabId = GetStringExtra("TabId", getIntent());       //set tab id
            IsVerify = GetStringExtra("IsVerify",getIntent());        //get record verified or not
            DateStatus = GetIntegerExtra("DateStatus", getIntent());
            acl_txt_college.setText(CampusName);                //set college name
            // Name, email and phone are prefilled and then disabled, so SaveData always sends the
            // prefilled values.
            acl_txt_name.setText(GetADStudentName());           //set candidate name
            acl_txt_name.setEnabled(false);                     //disable candidate name editing
            acl_txt_email.setText(GetADStudentEmail());         //set candidate email
            acl_txt_email.setEnabled(false);                    //disable candidate email editing
            acl_txt_mobile.setText(GetADStudentPhone());        //set candidate mobile
            acl_txt_mobile.setEnabled(false);                   //disable candidate mobile editing
            // An empty campus name hides the college, uni PIN and environment fields, but the
            // AdmissionType branch below runs afterwards and shows them again for types 1 and 2.
            if(CampusName.equalsIgnoreCase("")) {
                hideView(acl_lbl_college);
                hideView(acl_txt_college);
                hideView(acl_lbl_uni_pin);
                hideView(acl_txt_uni_pin);
                hideView(acl_layout_environment_switch);
                hideView(acl_layout_environment);
            }
            // Type 3 hides the college, uni PIN, environment, activity preference and ABC fields;
            // type 1 shows the preferences and hides ABC; type 2 shows ABC and hides the
            // preferences. Any other value leaves the layout as set above.
            if(AdmissionType.equalsIgnoreCase("3")) {
                hideView(new View[]{acl_lbl_college,acl_txt_college,acl_txt_uni_pin,acl_lbl_uni_pin,
                        acl_layout_environment_switch,acl_layout_environment,acl_layout_act_pref_home,acl_lbl_abc_no, acl_txt_abc_no});
            } else if(AdmissionType.equalsIgnoreCase("1")){
                showView(new View[]{acl_lbl_college,acl_txt_college,acl_txt_uni_pin,acl_lbl_uni_pin,
                        acl_layout_environment_switch,acl_layout_environment,acl_layout_act_pref_home});
                hideView(new View[]{acl_lbl_abc_no, acl_txt_abc_no});
            }
            else if (AdmissionType.equalsIgnoreCase("2")){
                showView(new View[]{acl_lbl_college,acl_txt_college,acl_txt_uni_pin,acl_lbl_uni_pin,
                        acl_layout_environment_switch,acl_layout_environment, acl_lbl_abc_no, acl_txt_abc_no});
                hideView(acl_layout_act_pref_home);
            }

            // With a college record ID the saved record is loaded first and its reply then starts
            // the course check; without one the course check runs at once, so SetData later finds
            // no saved rows.
            if (!StudentColId.equalsIgnoreCase("")) {
                FetchBasicData();    //fetch candidate basic data
            } else {
                FetchFestivalData();  //fetch festival data
            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Copies the saved record into the form; it runs only from the TYPE_FESTIVAL reply, after
     * basicData has been filled or left empty.
     */
    private void SetData() {
        try {
            // Nearly everything below reads row 0, and each setChecked fires the listener from
            // SetListener, which also shows or hides the matching fields. Gender codes are trimmed
            // and matched ignoring case against M, F and T; any other code leaves no gender
            // chosen, so VerifyRecord will ask for one.
            if (isValid(basicData)) {
                //set gender
                if (basicData.get(0).getGender().trim().equalsIgnoreCase("M"))
                    acl_radio_male.setChecked(true);
                else if (basicData.get(0).getGender().trim().equalsIgnoreCase("F"))
                    acl_radio_female.setChecked(true);
                else if (basicData.get(0).getGender().trim().equalsIgnoreCase("T"))
                    acl_radio_trans.setChecked(true);

                acl_txt_dob.setText(basicData.get(0).getDOB1().trim());                 //set dob
                // Only the religion name is shown; SELECTED_RELIGION_ID becomes -2 further down,
                // so SaveData resends the saved name unless the user picks again.
                acl_txt_religion.setText(basicData.get(0).getReligion().trim());

                //set bpl switch
                if (basicData.get(0).getBPLCategory().trim().equalsIgnoreCase("1")) {
                    // Only 1 and 0 are recognised for BPL; any other value leaves the switch as it
                    // was.
                    acl_switch_bpl.setText("Yes");
                    acl_switch_bpl.setChecked(true);
                } else if (basicData.get(0).getBPLCategory().trim().equalsIgnoreCase("0")) {
                    acl_switch_bpl.setText("No");
                    acl_switch_bpl.setChecked(false);
                }

                //set obc switch
                if (basicData.get(0).getOBCCategory().trim().equalsIgnoreCase("1")) {
                    // A saved OBC record shows its state as plain text; no state ID is kept, and
                    // SaveData sends this text as dlOBCState.
                    acl_switch_obc.setText("Yes");
                    acl_switch_obc.setChecked(true);
                    showView(acl_lbl_obc_state);
                    showView(acl_txt_obc_state);
                    acl_txt_obc_state.setText(basicData.get(0).getOBCState());
                } else if (basicData.get(0).getOBCCategory().trim().equalsIgnoreCase("0")) {
                    acl_switch_obc.setText("No");
                    acl_switch_obc.setChecked(false);
                    hideView(acl_lbl_obc_state);
                    hideView(acl_txt_obc_state);
                    acl_txt_obc_state.setText("");
                }

                //set ration card switch
                if (basicData.get(0).getRationcard().equalsIgnoreCase("Y")) {
                    // Card flags are compared as Y and N without trimming, unlike the 1/0 flags
                    // above.
                    acl_switch_card.setText("Yes");
                    acl_switch_card.setChecked(true);
                    showView(acl_lbl_card);
                    showView(acl_txt_card);
                    showView(acl_lbl_state);
                    showView(acl_txt_state);
                    acl_txt_card.setText(basicData.get(0).getRationcardDetails());
                    acl_txt_state.setText(basicData.get(0).getRationcardIssuedGovt());
                } else if (basicData.get(0).getRationcard().equalsIgnoreCase("N")) {
                    acl_switch_card.setText("No");
                    acl_switch_card.setChecked(false);
                    hideView(acl_lbl_card);
                    hideView(acl_txt_card);
                    hideView(acl_lbl_state);
                    hideView(acl_txt_state);
                    acl_txt_card.setText("");
                    acl_txt_state.setText("");
                }

                //set scholarship switch
                if (basicData.get(0).getScholarship().equalsIgnoreCase("Y")) {
                    acl_switch_scholarship.setText("Yes");
                    acl_switch_scholarship.setChecked(true);
                    showView(acl_lbl_scholarship);
                    showView(acl_txt_scholarship);
                    acl_txt_scholarship.setText(basicData.get(0).getScholarshipDetails());
                    // Puts the cursor at the end of the restored scholarship text.
                    acl_txt_scholarship.setSelection(acl_txt_scholarship.getText().length());
                } else if (basicData.get(0).getScholarship().equalsIgnoreCase("N")) {
                    acl_switch_scholarship.setText("No");
                    acl_switch_scholarship.setChecked(false);
                    hideView(acl_lbl_scholarship);
                    hideView(acl_txt_scholarship);
                    acl_txt_scholarship.setText("");
                }


                //set nationality
                if (basicData.get(0).getNationality().trim().equalsIgnoreCase("Indian")) {
                    // Anything other than Indian counts as another nationality and is copied into
                    // the free-text field; a saved value of Nepali, for example, checks Others and
                    // shows Nepali in that field.
                    acl_radio_indian.setChecked(true);
                    hideView(acl_lbl_other_nationality);
                    hideView(acl_txt_other_nationality);
                    acl_txt_other_nationality.setText("");
                }
                else {
                    acl_radio_others.setChecked(true);
                    showView(acl_lbl_other_nationality);
                    showView(acl_txt_other_nationality);
                    acl_txt_other_nationality.setText(basicData.get(0).getNationality().trim());
                }

                acl_txt_father_name.setText(basicData.get(0).getFatherName().trim());
                acl_txt_father_occupation.setText(basicData.get(0).getFatherOccupation().trim());
                acl_txt_father_mobile.setText(basicData.get(0).getFatherMobileNo().trim());
                acl_txt_father_email.setText(basicData.get(0).getFatherEmailID().trim());
                // Income is shown as saved text; SELECTED_SALARY_ID becomes -2 below, so SaveData
                // resends the saved AnnualColid unless a new income is picked.
                acl_txt_father_income.setText(basicData.get(0).getAnnualSalary());
                acl_txt_father_address.setText(basicData.get(0).getFatherOfficeAddress().trim());

                acl_txt_mother_name.setText(basicData.get(0).getMotherName().trim());
                acl_txt_mother_occupation.setText(basicData.get(0).getMotherOccupation().trim());
                acl_txt_mother_mobile.setText(basicData.get(0).getMotherMobileNo().trim());
                acl_txt_mother_email.setText(basicData.get(0).getMotherEmailID().trim());
                acl_txt_mother_address.setText(basicData.get(0).getMotherOfficeAddress().trim());

                //set hostel switch
                if (basicData.get(0).getIsHostel().trim().equalsIgnoreCase("1")) {
                    // Only 1 and 0 are recognised for hostel; the guardian fields are filled just
                    // below whatever the flag says.
                    acl_switch_hostel.setText("Yes");
                    acl_switch_hostel.setChecked(true);
                    showView(acl_layout_hostel_stay);
                }
                else if (basicData.get(0).getIsHostel().trim().equalsIgnoreCase("0")) {
                    acl_switch_hostel.setText("No");
                    acl_switch_hostel.setChecked(false);
                    hideView(acl_layout_hostel_stay);
                }

                acl_txt_guardian_name.setText(basicData.get(0).getGuardianName().trim());
                acl_txt_guardian_occupation.setText(basicData.get(0).getGuardianOccupation().trim());
                acl_txt_guardian_email.setText(basicData.get(0).getGuardianEmailID().trim());
                acl_txt_guardian_mobile.setText(basicData.get(0).getGuardianMobileNo().trim());
                acl_txt_guardian_address.setText(basicData.get(0).getGuardianOfficeAddress().trim());

                acl_txt_per_address.setText(basicData.get(0).getAddress().trim());
                acl_txt_per_state.setText(basicData.get(0).getState().trim());
                acl_txt_per_pin.setText(basicData.get(0).getPIN().trim());
                acl_txt_per_phone.setText(basicData.get(0).getPhoneNo().trim());

                acl_txt_cor_address.setText(basicData.get(0).getOAddress().trim());
                acl_txt_cor_state.setText(basicData.get(0).getOState().trim());
                acl_txt_cor_pin.setText(basicData.get(0).getOPIN().trim());
                acl_txt_cor_phone.setText(basicData.get(0).getOPhoneNo().trim());

                // The same-address switch turns on only when address, state, PIN and phone all
                // match, ignoring case and outer spaces; turning it on fires its listener, which
                // copies the permanent fields into the correspondence ones.
                acl_switch_same.setChecked(basicData.get(0).getAddress().trim().equalsIgnoreCase(basicData.get(0).getOAddress().trim()) &&
                        basicData.get(0).getState().trim().equalsIgnoreCase(basicData.get(0).getOState().trim()) &&
                        basicData.get(0).getPIN().trim().equalsIgnoreCase(basicData.get(0).getOPIN().trim()) &&
                        basicData.get(0).getPhoneNo().trim().equalsIgnoreCase(basicData.get(0).getOPhoneNo().trim()));

                // The bank is shown by name; with SELECTED_BANK_ID at -2, SaveData resends the
                // saved bank name.
                acl_txt_bank_name.setText(basicData.get(0).getBankName().trim());
                acl_txt_account_no.setText(basicData.get(0).getBankAccountNo().trim());
                acl_txt_ifsc.setText(basicData.get(0).getIFSCCode().trim());
                acl_txt_aadhaar.setText(basicData.get(0).getUidNo().trim());

                //set activity preference
                try {
                    // Preferences fill from the bottom up for rows matching StuAppId: with rows
                    // for X, Y and Z, the first sets preference 3 to X, the second sets 2 to Y,
                    // the third sets 1 to Z. A fourth match finds no empty slot in the expected
                    // pattern and is ignored.
                    if (acl_layout_act_pref_home.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < basicData.size(); i++) {
                            if (basicData.get(i).getStuAppId().equalsIgnoreCase(StuAppId)) {
                                if (acl_txt_act_pref_1.getText().toString().equalsIgnoreCase("") &&
                                        acl_txt_act_pref_2.getText().toString().equalsIgnoreCase("") &&
                                        acl_txt_act_pref_3.getText().toString().equalsIgnoreCase("")) {
                                    acl_txt_act_pref_3.setText(basicData.get(i).getActivityName());
                                } else if (acl_txt_act_pref_1.getText().toString().equalsIgnoreCase("") &&
                                        acl_txt_act_pref_2.getText().toString().equalsIgnoreCase("") &&
                                        !acl_txt_act_pref_3.getText().toString().equalsIgnoreCase("")) {
                                    acl_txt_act_pref_2.setText(basicData.get(i).getActivityName());
                                } else if (acl_txt_act_pref_1.getText().toString().equalsIgnoreCase("") &&
                                        !acl_txt_act_pref_2.getText().toString().equalsIgnoreCase("") &&
                                        !acl_txt_act_pref_3.getText().toString().equalsIgnoreCase("")) {
                                    acl_txt_act_pref_1.setText(basicData.get(i).getActivityName());

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    showLog(TAG, e);
                }

                //set festival switch and values
                if (basicData.get(0).getCultureInfo().trim().equalsIgnoreCase("1")) {
                    // Saved level and position are shown only as text; their IDs become -2 below,
                    // so SaveData and GetFestivalPosition take them from the saved record.
                    acl_switch_festival.setChecked(true);
                    acl_switch_festival.setText("Yes");
                    acl_txt_festival_level.setText(basicData.get(0).getLevelFestival());
                    acl_txt_festival_position.setText(basicData.get(0).getPosition());
                    showView(acl_layout_festival_values);
                } else if (basicData.get(0).getCultureInfo().trim().equalsIgnoreCase("0")) {
                    acl_switch_festival.setChecked(false);
                    acl_switch_festival.setText("No");
                    acl_txt_festival_level.setText("");
                    acl_txt_festival_position.setText("");
                    hideView(acl_layout_festival_values);
                }

                //set environment switch and values
                acl_txt_uni_pin.setText(basicData.get(0).getPuPinNo().trim());

                // The environment switch turns on only when both the saved year and the saved PIN
                // are non-empty.
                if (!basicData.get(0).getStudentEnvyear().trim().equalsIgnoreCase("") &&
                        !basicData.get(0).getStudentEnvPupinNo().trim().equalsIgnoreCase("")) {
                    acl_switch_environment.setChecked(true);
                    showView(acl_layout_environment);
                }
                else {
                    acl_switch_environment.setChecked(false);
                    hideView(acl_layout_environment);
                }

                // Set after the uni PIN text, so the saved environment PIN replaces anything the
                // uni PIN watcher copied in.
                acl_txt_environment_year.setText(basicData.get(0).getStudentEnvyear().trim());
                acl_txt_environment_pupin_no.setText(basicData.get(0).getStudentEnvPupinNo().trim());

                //set NCC - NSS options and values
                if (basicData.get(0).getNCC().trim().equalsIgnoreCase("1"))
                    acl_radio_ncc.setChecked(true);
                else if (basicData.get(0).getNSS().trim().equalsIgnoreCase("1"))
                    acl_radio_nss.setChecked(true);
                else
                    acl_radio_none.setChecked(true);
                //set medium
                acl_txt_medium.setText(basicData.get(0).getInstructionName().trim());

                // A weightage n above zero shows entry n-1: a saved 2 shows B for the certificate
                // and Two Times for the camp. A value that is not a number throws, and the outer
                // catch abandons the fields that follow.
                if (Integer.parseInt(basicData.get(0).getNCCweightage().trim()) > 0)
                    acl_txt_ncc_certificate.setText(CertificateList[Integer.parseInt(basicData.get(0).getNCCweightage().trim()) - 1]);

                if (Integer.parseInt(basicData.get(0).getNSSWeightage().trim()) > 0)
                    acl_txt_nss_attend.setText(DayCampList[Integer.parseInt(basicData.get(0).getNSSWeightage().trim()) - 1]);

                //set conveyance
                acl_txt_conveyance.setText(basicData.get(0).getConveyancename().trim());
                // Conveyance is shown by name with its vehicle number; SELECTED_CONVEYANCE_ID
                // becomes -2 below.
                acl_txt_vehicle_no.setText(basicData.get(0).getVehicleNo().trim());

                //set voter id details
                if (basicData.get(0).getVoterCard().trim().equalsIgnoreCase("")) {
                    // An empty saved voter card turns the switch off and hides its section.
                    acl_switch_voter.setText("No");
                    acl_switch_voter.setChecked(false);
                    hideView(acl_layout_voter);
                    acl_txt_voter.setText("");
                }
                else {
                    acl_switch_voter.setText("Yes");
                    // The switch is set before the text because turning it on fires the listener,
                    // which clears the voter number; setting the text first would lose it.
                    acl_switch_voter.setChecked(true);
                    showView(acl_layout_voter);
                    acl_txt_voter.setText(basicData.get(0).getVoterCard().trim());
                }

                // The voter state comes from the saved record's remarks field, and the ABC ID just
                // below from its result field.
                acl_txt_voter_state.setText(basicData.get(0).getRemarks().trim());

                //set ABC bank unique number
                acl_txt_abc_no.setText(basicData.get(0).getResult().trim());

                //set selected values
                SELECTED_SALARY_ID = SELECTED_RELIGION_ID = SELECTED_BANK_ID = SELECTED_MEDIUM_ID =
                        SELECTED_CONVEYANCE_ID = SELECTED_FESTIVAL_POSITION_ID = SELECTED_FESTIVAL_LEVEL_ID=-2;
                // The chained assignment just above marks seven choices as -2, so VerifyRecord
                // accepts them and SaveData resends row 0 values. NSS and NCC positions are
                // weightage minus one: a saved 0 gives -1, and SaveData adds one back to send 0.
                SELECTED_NSS_ID = Integer.parseInt(basicData.get(0).getNSSWeightage().trim()) - 1;
                SELECTED_CERTIFICATE_ID = Integer.parseInt(basicData.get(0).getNCCweightage().trim()) - 1;
                //show or hide save button depending on verification status
                if (IsVerify.equalsIgnoreCase("2") || IsVerify.equalsIgnoreCase("4")) {
                    // Status 2 or 4 hides the save button; 0, 1 or 3 shows it; any other value
                    // leaves it as laid out.
                    hideView(acl_btn_save);
                } else if (IsVerify.equalsIgnoreCase("0") || IsVerify.equalsIgnoreCase("1") || IsVerify.equalsIgnoreCase("3")) {
                    showView(acl_btn_save);
                }

            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById then yields
     * null, so the result is false.
     */
    private boolean isRadioButtonChecked(RadioGroup group) {
        try {
            RadioButton radioButton=findViewById(group.getCheckedRadioButtonId());
            return radioButton != null;
        } catch (Exception e) {
            showLog(TAG,e);
        }
        return false;
    }

    /**
     * Turns the checked button's label into the value to send: Male, Female and Transgender become
     * M, F and T, and any other label, such as Indian or Others, is returned as it stands. With
     * nothing checked the null button throws, which is logged, and an empty string is returned.
     */
    private String GetRadioButtonValue(RadioGroup group) {
        try{
            RadioButton radioButton=findViewById(group.getCheckedRadioButtonId());
            String gender=radioButton.getText().toString();
            if(gender.equalsIgnoreCase("Male"))
                gender="M";
            else if(gender.equalsIgnoreCase("Female"))
                gender="F";
            else if(gender.equalsIgnoreCase("Transgender"))
                gender="T";
            return gender;
        } catch (Exception e) {
            showLog(TAG,e);
        }
        return "";
    }

    /**
     * The level list comes from one request; the position list belongs to the chosen level and is
     * cleared whenever a new level is picked.
     */
    private List<Ad_Festival_Level> festivalLevelList;
    private List<Ad_Festival_Position> festivalPositionList;

    //alert dialog for state
    public void PrepareStateAlert(Context context,int reqCode) {
        // Opens the shared dialog on the state list; the request code says which field the pick
        // fills.
        try {
            if (alertSalary == null) {
                alertSalary=new AlertDialog.Builder(context).create();
            }
            View layout_dialog = LayoutInflater.from(context).inflate(R.layout.choice,null);
            alertSalary.setView(layout_dialog);
            alertSalary.setTitle("Select State");
            alertSalary.setCancelable(true);
            alertSalary.show();

            // The list view is looked up only after show(), once the dialog has built its content.
            ListView lvChoice = alertSalary.findViewById(R.id.lvChoice);

            // For 1004 the list gains a leading Center Government entry: with 30 cached states it
            // holds 31 rows, row 0 being Center Government and row 1 the first cached state.
            if (reqCode == 1004) {
                ad_stateListCard = new ArrayList<>();
                ad_stateListCard.add(new Ad_State("Center Government","Center Government"));
                ad_stateListCard.addAll(Stored.AD_STATE_LIST);
                stateAdapter = new StateAdapter(Ad_FormBasicDetailActivity.this, ad_stateListCard);
            }else {
                stateAdapter = new StateAdapter(Ad_FormBasicDetailActivity.this, Stored.AD_STATE_LIST);
            }
            lvChoice.setAdapter(stateAdapter);
            // Codes 1001, 1002, 1003 and 1005 index Stored.AD_STATE_LIST directly because their
            // adapter was built on it; 1004 indexes the extended card list.
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                //dismiss alert dialog
                alertSalary.dismiss();
                if (reqCode == 1001)
                    //set obc state
                    acl_txt_obc_state.setText(String.valueOf(Stored.AD_STATE_LIST.get(position).getName()));
                else if (reqCode == 1002)
                    //set permanent state
                    acl_txt_per_state.setText(String.valueOf(Stored.AD_STATE_LIST.get(position).getName()));
                else if (reqCode == 1003)
                    //set correspondence state
                    acl_txt_cor_state.setText(String.valueOf(Stored.AD_STATE_LIST.get(position).getName()));
                else if (reqCode == 1004)
                    //set card  state
                    acl_txt_state.setText(String.valueOf(ad_stateListCard.get(position).getName()));
                else if (reqCode == 1005)
                    //set voter state
                    acl_txt_voter_state.setText(String.valueOf(Stored.AD_STATE_LIST.get(position).getName()));
            });
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Display labels for NCC certificate and NSS camp; a label's position plus one is the
     * weightage sent to the server, and SetData maps a saved weightage back by subtracting one.
     */
    private final String[] CertificateList={"A","B","C"};
    private final String[] DayCampList={"One Time","Two Times","Three Times"};

    //alert dialog for nss participation and ncc certificate
    public void PrepareStringAlert(Context context,String title,String[] list,TextView txtView,int reqCode) {
        // Shows a fixed string list; request code 0 stores the picked position as the NSS choice,
        // 1 as the certificate choice, and any other code only sets the text.
        try {
            if (alertSalary == null) {
                alertSalary=new AlertDialog.Builder(context).create();
            }
            View layout_dialog = LayoutInflater.from(context).inflate(R.layout.choice,null);
            alertSalary.setView(layout_dialog);
            alertSalary.setTitle(title);
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView lvChoice = alertSalary.findViewById(R.id.lvChoice);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list);
            lvChoice.setAdapter(adapter);
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                alertSalary.dismiss();
                if (reqCode == 0){
                    SELECTED_NSS_ID = position;
                }
                else if (reqCode == 1){
                    SELECTED_CERTIFICATE_ID = position;
                }
                //set value to textView
                txtView.setText(list[position]);
            });
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    //alert dialog for date picker
    public void DateAlert(Context context, TextView txtView) {
        // The picker opens on the date held in calendar, not on the date already shown; the pick
        // is written through calendarUpdate. Both DatePicker and Calendar count months from zero,
        // so 5 March 2004 is shown as 05/03/2004.
        try {
            DatePickerDialog.OnDateSetListener dateSetListener = (datePicker, year, monthOfYear, dayOfMonth) -> {
                //set calendar year
                calendarUpdate.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                //set formatter pattern
                dateFormat.applyPattern("dd/MM/yyyy");
                //set date to textView as dd/MM/yyyy
                txtView.setText(dateFormat.format(calendarUpdate.getTime()));
            };
            //prepare and show date picker dialog
            new DatePickerDialog(context, dateSetListener, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Shows festival levels or positions in the shared dialog; FestivalAdapter gets 10 or 11, the
     * same values as the two type constants, with only the matching list passed.
     */
    public void PrepareFestivalAlert(Context context, int reqCode) {
        try {
            if (alertSalary == null) {
                alertSalary=new AlertDialog.Builder(context).create();
            }
            View layout_dialog = LayoutInflater.from(context).inflate(R.layout.choice,null);
            alertSalary.setView(layout_dialog);
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView lvChoice = alertSalary.findViewById(R.id.lvChoice);
            if (reqCode == TYPE_FESTIVAL_LEVEL) {
                alertSalary.setTitle("Select festival level");
                lvChoice.setAdapter(new FestivalAdapter(this, 10, festivalLevelList, null));
            } else if (reqCode == TYPE_FESTIVAL_POSITION) {
                alertSalary.setTitle("Select festival position");
                lvChoice.setAdapter(new FestivalAdapter(this, 11, null, festivalPositionList));
            }
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                //dismiss alert dialog
                alertSalary.dismiss();
                // A new level clears the position list and resets the position choice to -1, so a
                // position from the old level cannot be sent; VerifyRecord then asks for a new
                // one.
                if (reqCode == TYPE_FESTIVAL_LEVEL) {
                    SELECTED_FESTIVAL_LEVEL_ID = position;
                    acl_txt_festival_level.setText(festivalLevelList.get(position).getLevelFestival());
                    festivalPositionList.clear();
                    SELECTED_FESTIVAL_POSITION_ID = -1;
                    acl_txt_festival_position.setText("");
                } else if (reqCode == TYPE_FESTIVAL_POSITION) {
                    SELECTED_FESTIVAL_POSITION_ID = position;
                    acl_txt_festival_position.setText(festivalPositionList.get(position).getPosition());
                }
            });
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    //alert dialog for salary
    public void PrepareSalaryAlert(Context context) {
        // The picked position indexes Stored.AD_SALARY_LIST; SaveData later sends that entry's
        // AnnualColid, not the shown amount.
        try {
            if (alertSalary == null) {
                alertSalary=new AlertDialog.Builder(context).create();
            }
            View layout_dialog = LayoutInflater.from(context).inflate(R.layout.choice,null);
            alertSalary.setView(layout_dialog);
            alertSalary.setTitle("Select Annual Salary");
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView lvChoice = alertSalary.findViewById(R.id.lvChoice);
            salaryAdapter = new SalaryAdapter(Ad_FormBasicDetailActivity.this, Stored.AD_SALARY_LIST);
            lvChoice.setAdapter(salaryAdapter);
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                //dismiss alert dialog
                alertSalary.dismiss();
                //set selected value
                SELECTED_SALARY_ID = position;
                //set salary
                acl_txt_father_income.setText(String.valueOf(Stored.AD_SALARY_LIST.get(SELECTED_SALARY_ID).getAnnualSalary()));
            });
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    //alert dialog for religion
    public void PrepareReligionAlert(Context context) {
        // The picked position indexes Stored.AD_RELIGION_LIST; SaveData sends the religion name
        // itself as ddlReligion.
        try {
            if (alertSalary == null) {
                alertSalary=new AlertDialog.Builder(context).create();
            }
            View layout_dialog = LayoutInflater.from(context).inflate(R.layout.choice,null);
            alertSalary.setView(layout_dialog);
            alertSalary.setTitle("Select Religion");
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView lvChoice = alertSalary.findViewById(R.id.lvChoice);
            religionAdapter = new ReligionAdapter(Ad_FormBasicDetailActivity.this, Stored.AD_RELIGION_LIST);
            lvChoice.setAdapter(religionAdapter);
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                //dismiss alert dialog
                alertSalary.dismiss();
                //set selected value
                SELECTED_RELIGION_ID = position;
                //set religion
                acl_txt_religion.setText(String.valueOf(Stored.AD_RELIGION_LIST.get(SELECTED_RELIGION_ID).getReligion()));
            });
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    //alert dialog for bank
    public void PrepareBankAlert(Context context) {
        // The picked position indexes Stored.AD_BANK_LIST; SaveData sends the bank name as
        // ddlBank.
        try {
            if (alertSalary == null) {
                alertSalary=new AlertDialog.Builder(context).create();
            }
            View layout_dialog = LayoutInflater.from(context).inflate(R.layout.choice,null);
            alertSalary.setView(layout_dialog);
            alertSalary.setTitle("Select Bank");
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView lvChoice = alertSalary.findViewById(R.id.lvChoice);
            bankAdapter = new BankAdapter(Ad_FormBasicDetailActivity.this, Stored.AD_BANK_LIST);
            lvChoice.setAdapter(bankAdapter);
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                //dismiss alert dialog
                alertSalary.dismiss();
                //set selected value
                SELECTED_BANK_ID = position;
                //set bank
                acl_txt_bank_name.setText(String.valueOf(Stored.AD_BANK_LIST.get(SELECTED_BANK_ID).getBankName()));
            });
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    //alert dialog for activity preferences
    public void PreparePreferenceAlert(Context context) {
        // The field that receives the pick is the one recorded in TYPE_CLICK.
        try {
            if (alertSalary == null) {
                alertSalary=new AlertDialog.Builder(context).create();
            }
            View layout_dialog = LayoutInflater.from(context).inflate(R.layout.choice,null);
            alertSalary.setView(layout_dialog);
            alertSalary.setTitle("Select Activities Preferences");
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView lvChoice = alertSalary.findViewById(R.id.lvChoice);
            ActivityPreferenceAdapter prefAdapter = new ActivityPreferenceAdapter(Ad_FormBasicDetailActivity.this, activityList);
            lvChoice.setAdapter(prefAdapter);
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                //dismiss alert dialog
                alertSalary.dismiss();
                // A name already held by another preference is refused: with Music in preference
                // 2, picking Music for preference 1 shows Music already set as Preference 2.
                // Re-picking the same slot is allowed, since a slot is not checked against itself.
                if (TYPE_CLICK == 1) {
                    int result = IsAlreadySelected(activityList.get(position).getrTypeName(), 1);
                    if (result == 99) {
                        acl_txt_act_pref_1.setText(String.valueOf(activityList.get(position).getrTypeName()));
                    } else {
                        showAlert(activityList.get(position).getrTypeName() + " already set as Preference " + result);
                    }
                } else if (TYPE_CLICK == 2) {
                    int result = IsAlreadySelected(activityList.get(position).getrTypeName(), 2);
                    if (result == 99) {
                        acl_txt_act_pref_2.setText(String.valueOf(activityList.get(position).getrTypeName()));
                    } else {
                        showAlert(activityList.get(position).getrTypeName() + " already set as Preference " + result);
                    }
                } else if (TYPE_CLICK == 3) {
                    int result = IsAlreadySelected(activityList.get(position).getrTypeName(), 3);
                    if (result == 99) {
                        acl_txt_act_pref_3.setText(String.valueOf(activityList.get(position).getrTypeName()));
                    } else {
                        showAlert(activityList.get(position).getrTypeName() + " already set as Preference " + result);
                    }
                }
            });
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Compares the name, ignoring case, with the two other preference fields and returns the first
     * clashing slot number; 99 means no clash, and is also returned if the check throws.
     */
    private int IsAlreadySelected(String value, int type) {
        try {
            if (type == 1) {
                if (value.equalsIgnoreCase(acl_txt_act_pref_2.getText().toString())) {
                    return 2;
                } else if (value.equalsIgnoreCase(acl_txt_act_pref_3.getText().toString())) {
                    return 3;
                }
            } else if (type == 2) {
                if (value.equalsIgnoreCase(acl_txt_act_pref_1.getText().toString())) {
                    return 1;
                } else if (value.equalsIgnoreCase(acl_txt_act_pref_3.getText().toString())) {
                    return 3;
                }
            } else if (type == 3) {
                if (value.equalsIgnoreCase(acl_txt_act_pref_1.getText().toString())) {
                    return 1;
                } else if (value.equalsIgnoreCase(acl_txt_act_pref_2.getText().toString())) {
                    return 2;
                }
            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
        return 99;
    }

    /**
     * Maps a preference field's shown name back to its activity ID through the first
     * case-insensitive match in activityList; with no match it returns an empty string, which
     * XMLActivities writes as the ID.
     */
    private String GetSelectedId(int type) {
        try {
            if (type == 1) {
                for (int i = 0; i < activityList.size(); i++) {
                    if (activityList.get(i).getrTypeName().equalsIgnoreCase(acl_txt_act_pref_1.getText().toString())) {
                        return activityList.get(i).getrTypeID();
                    }
                }
            } else if (type == 2) {
                for (int i = 0; i < activityList.size(); i++) {
                    if (activityList.get(i).getrTypeName().equalsIgnoreCase(acl_txt_act_pref_2.getText().toString())) {
                        return activityList.get(i).getrTypeID();
                    }
                }
            } else if (type == 3) {
                for (int i = 0; i < activityList.size(); i++) {
                    if (activityList.get(i).getrTypeName().equalsIgnoreCase(acl_txt_act_pref_3.getText().toString())) {
                        return activityList.get(i).getrTypeID();
                    }
                }
            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
        return "";
    }

    //alert dialog for medium
    public void PrepareMediumAlert(Context context) {
        // The picked position indexes Stored.AD_MEDIUM_LIST; VerifyRecord accepts it only if that
        // entry's type code is 1, and SaveData sends its type ID.
        try {
            if (alertSalary == null) {
                alertSalary=new AlertDialog.Builder(context).create();
            }
            View layout_dialog = LayoutInflater.from(context).inflate(R.layout.choice,null);
            alertSalary.setView(layout_dialog);
            alertSalary.setTitle("Select Medium");
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView lvChoice = alertSalary.findViewById(R.id.lvChoice);
            typeAdapter = new TypeAdapter(Ad_FormBasicDetailActivity.this, Stored.AD_MEDIUM_LIST);
            lvChoice.setAdapter(typeAdapter);
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                //dismiss alert dialog
                alertSalary.dismiss();
                //set selected value
                SELECTED_MEDIUM_ID = position;
                //set medium
                acl_txt_medium.setText(String.valueOf(Stored.AD_MEDIUM_LIST.get(SELECTED_MEDIUM_ID).getrTypeName()));
            });
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    //alert dialog for conveyance
    public void PrepareConveyanceAlert(Context context) {
        // The picked position indexes Stored.AD_CONVEYANCE_LIST; SaveData sends its type ID, and
        // VerifyRecord asks for a vehicle number unless the shown name is NA.
        try {
            if (alertSalary == null) {
                alertSalary=new AlertDialog.Builder(context).create();
            }
            View layout_dialog = LayoutInflater.from(context).inflate(R.layout.choice,null, false);
            alertSalary.setView(layout_dialog);
            alertSalary.setTitle("Select Conveyance");
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView lvChoice = alertSalary.findViewById(R.id.lvChoice);
            typeAdapter = new TypeAdapter(Ad_FormBasicDetailActivity.this, Stored.AD_CONVEYANCE_LIST);
            lvChoice.setAdapter(typeAdapter);
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                //dismiss alert dialog
                alertSalary.dismiss();
                //set selected value
                SELECTED_CONVEYANCE_ID = position;
                //set conveyance
                acl_txt_conveyance.setText(String.valueOf(Stored.AD_CONVEYANCE_LIST.get(SELECTED_CONVEYANCE_ID).getrTypeName()));
            });
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    //alert dialog for ration card
    public void PrepareRationAlert(Context context) {
        // The picked card type is shown as text, and that text is what SaveData sends as the card
        // detail.
        try {
            if (alertSalary == null) {
                alertSalary=new AlertDialog.Builder(context).create();
            }
            View layout_dialog = LayoutInflater.from(context).inflate(R.layout.choice,null, false);
            alertSalary.setView(layout_dialog);
            alertSalary.setTitle("Select Card");
            alertSalary.setCancelable(true);
            alertSalary.show();

            ListView lvChoice = alertSalary.findViewById(R.id.lvChoice);
            rationAdapter = new RationAdapter(Ad_FormBasicDetailActivity.this, Stored.AD_RATION_OPTION_LIST);
            lvChoice.setAdapter(rationAdapter);
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                //dismiss alert dialog
                alertSalary.dismiss();
                //set selected value
                SELECTED_RATION_ID = position;
                //set ration card
                acl_txt_card.setText(String.valueOf(Stored.AD_RATION_OPTION_LIST.get(SELECTED_RATION_ID).getRationCardType()));
            });
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own message; only
     * when every check passes does GetToken start the token-then-save chain. A -2 choice from the
     * saved record passes the -1 checks for religion, income, medium, conveyance and festival.
     */
    private void VerifyRecord() {
        try {
            if (!isRadioButtonChecked(acl_radio_group_gender)) {
                showAlert("Select Gender");
                acl_radio_group_gender.requestFocus();
            } else if (acl_txt_dob.getText().equals("")) {
                showAlert("Candidate DOB is required");
                acl_txt_dob.requestFocus();
            } else if (SELECTED_RELIGION_ID == -1) {
                showAlert("Religion is required");
                acl_txt_religion.requestFocus();
            } else if (acl_txt_mobile.getText().toString().equals("")) {
                showAlert("Candidate Mobile is required");
                acl_txt_mobile.requestFocus();
            } else if (acl_switch_obc.getText().toString().equalsIgnoreCase("yes")&&acl_txt_obc_state.getText().toString().equals("")) {
                showAlert("Select OBC State");
                acl_switch_obc.requestFocus();
            } else if (!isRadioButtonChecked(acl_radio_group_nationality)) {
                showAlert("Select Nationality");
                acl_radio_group_nationality.requestFocus();
            } else if (acl_txt_other_nationality.getVisibility()==View.VISIBLE && acl_txt_other_nationality.getText().toString().equals("")) {
                showAlert("Enter Other Nationality");
                acl_txt_other_nationality.requestFocus();
            } else if (acl_switch_card.getText().toString().equalsIgnoreCase("yes")&&acl_txt_card.getText().toString().equals("")) {
                showAlert("Select Card Category");
                acl_switch_obc.requestFocus();
            }  else if (acl_switch_card.getText().toString().equalsIgnoreCase("yes")&&!acl_txt_card.getText().toString().equals("")&&acl_txt_state.getText().toString().equals("")) {
                showAlert("Select Card State Authority");
                acl_switch_obc.requestFocus();
            } else if (acl_switch_scholarship.getText().toString().equalsIgnoreCase("yes")&&acl_txt_scholarship.getText().length()<=0) {
                showAlert("Enter Scholarship Details");
                acl_switch_obc.requestFocus();
            }
            else if (AdmissionType.equalsIgnoreCase("2") && acl_txt_abc_no.getText().toString().trim().length()==0) {
                // Only admission type 2 requires the ABC ID; spaces alone count as empty.
                showAlert("Please enter your Academic Bank of Credits Unique ID");
                acl_txt_abc_no.requestFocus();
            } else if (acl_txt_father_name.getText().toString().equals("")) {
                showAlert("Father Name is required");
                acl_txt_father_name.requestFocus();
            } else if (acl_txt_father_occupation.getText().toString().equals("")) {
                showAlert("Father's Occupation is required");
                acl_txt_father_occupation.requestFocus();
            } else if (acl_txt_father_mobile.getText().toString().equals("")) {
                showAlert("Father's Mobile No is required");
                acl_txt_father_mobile.requestFocus();
            } else if (acl_txt_father_mobile.getText().toString().length()!=10) {
                showAlert("Father's Mobile No should be of 10 digits");
                acl_txt_father_mobile.requestFocus();
            }  else if (SELECTED_SALARY_ID == -1) {
                showAlert("Total income is required");
                acl_txt_father_income.requestFocus();
            }  else if (acl_txt_father_address.getText().toString().equals("")) {
                showAlert("Father's Office Address is required");
                acl_txt_father_address.requestFocus();
            } else if (acl_switch_hostel.getText().toString().equalsIgnoreCase("yes") && acl_txt_guardian_name.getText().toString().equals("")) {
                showAlert("Guardian Name is required");
                acl_txt_guardian_name.requestFocus();
            } else if (acl_switch_hostel.getText().toString().equalsIgnoreCase("yes") && acl_txt_guardian_occupation.getText().toString().equals("")) {
                showAlert("Guardian Occupation is required");
                acl_txt_guardian_occupation.requestFocus();
            } else if (acl_switch_hostel.getText().toString().equalsIgnoreCase("yes") && acl_txt_guardian_email.getText().toString().equals("")) {
                showAlert("Guardian Email is required");
                acl_txt_guardian_email.requestFocus();
            } else if (acl_switch_hostel.getText().toString().equalsIgnoreCase("yes") && acl_txt_guardian_mobile.getText().toString().equals("")) {
                showAlert("Guardian Mobile is required");
                acl_txt_guardian_mobile.requestFocus();
            } else if (acl_switch_hostel.getText().toString().equalsIgnoreCase("yes") && acl_txt_guardian_mobile.getText().toString().length()!=10) {
                showAlert("Guardian Mobile No should be of 10 digits");
                acl_txt_guardian_mobile.requestFocus();
            } else if (acl_switch_hostel.getText().toString().equalsIgnoreCase("yes") && acl_txt_guardian_address.getText().toString().equals("")) {
                showAlert("Guardian Address is required");
                acl_txt_guardian_address.requestFocus();
            } else if (acl_txt_per_address.getText().toString().equals("")) {
                showAlert("Permanent Address is required");
                acl_txt_per_address.requestFocus();
            } else if (acl_txt_per_state.getText().toString().equals("")) {
                showAlert("Permanent State is required");
                acl_txt_per_state.requestFocus();
            }else if (acl_txt_per_pin.getText().toString().equals("")) {
                showAlert("Permanent PIN Code is required");
                acl_txt_per_pin.requestFocus();
            }  else if (acl_txt_per_phone.getText().toString().equals("")) {
                showAlert("Permanent Phone Number is required");
                acl_txt_per_phone.requestFocus();
            } else if (acl_txt_cor_address.getText().toString().equals("")) {
                showAlert("Correspondence Address is required");
                acl_txt_cor_address.requestFocus();
            } else if (acl_txt_cor_state.getText().toString().equals("")) {
                showAlert("Correspondence State is required");
                acl_txt_cor_state.requestFocus();
            }else if (acl_txt_cor_pin.getText().toString().equals("")) {
                showAlert("Correspondence PIN Code is required");
                acl_txt_cor_pin.requestFocus();
            }  else if (acl_txt_cor_phone.getText().toString().equals("")) {
                showAlert("Correspondence Phone Number is required");
                acl_txt_cor_phone.requestFocus();
            } else if (acl_txt_bank_name.getText().toString().equals("")) {
                showAlert("Bank Name is required");
                acl_txt_bank_name.requestFocus();
            } else if (acl_txt_account_no.getText().toString().equals("")) {
                showAlert("Bank Account Number is required");
                acl_txt_account_no.requestFocus();
            } else if (acl_txt_ifsc.getText().toString().equals("")) {
                showAlert("IFSC Code is required");
                acl_txt_ifsc.requestFocus();
            } else if (GetRadioButtonValue(acl_radio_group_nationality).equalsIgnoreCase("Indian") && acl_txt_aadhaar.getText().toString().equals("")) {
                showAlert("Aadhaar Number is required");
                acl_txt_aadhaar.requestFocus();
            } else if (acl_layout_act_pref_home.getVisibility() == View.VISIBLE && acl_txt_act_pref_1.getText().toString().equalsIgnoreCase("")) {
                showAlert("Select Activities Preferences 1");
            } else if (acl_layout_act_pref_home.getVisibility() == View.VISIBLE && acl_txt_act_pref_2.getText().toString().equalsIgnoreCase("")) {
                showAlert("Select Activities Preferences 2");
            } else if (acl_layout_act_pref_home.getVisibility() == View.VISIBLE && acl_txt_act_pref_3.getText().toString().equalsIgnoreCase("")) {
                showAlert("Select Activities Preferences 3");
            } else if (acl_switch_festival.isChecked() && SELECTED_FESTIVAL_LEVEL_ID == -1) {
                showAlert("Select Level of the Festival");
            } else if (acl_switch_festival.isChecked() && SELECTED_FESTIVAL_POSITION_ID == -1) {
                showAlert("Select Youth Festival Position");
            } else if (SELECTED_MEDIUM_ID == -1) {
                showAlert("Medium of Instruction is required");
                acl_txt_medium.requestFocus();
            } else if (SELECTED_MEDIUM_ID != -2 && !Stored.AD_MEDIUM_LIST.get(SELECTED_MEDIUM_ID).getrTypeCode().equalsIgnoreCase("1")) {
                showAlert("Medium of Instruction should be English only");
                acl_txt_medium.requestFocus();
            } else if (SELECTED_CONVEYANCE_ID == -1) {
                showAlert("Mode of Conveyance is required");
                acl_txt_conveyance.requestFocus();
            } else if (!acl_txt_conveyance.getText().toString().equalsIgnoreCase("NA") && acl_txt_vehicle_no.getText().toString().equals("")) {
                showAlert("Vehicle No is required");
                acl_txt_conveyance.requestFocus();
            } else if (acl_switch_voter.isChecked() && acl_txt_voter.getText().toString().trim().length()==0) {
                showAlert("Please enter a valid voter card number");
                acl_txt_voter.requestFocus();
            }  else if (acl_switch_voter.isChecked() && acl_txt_voter_state.getText().toString().trim().length()==0) {
                showAlert("Please select the state of issuance of voter card");
                acl_txt_voter_state.requestFocus();
            } else {
                // Passing every check only fetches a token; the form itself is sent from result()
                // once the token arrives.
                GetToken();
            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Requests the saved application by college record ID and session ID; offline, it stops the
     * spinner and shows the reload text with a connection alert, leaving TYPE unchanged.
     */
    private void FetchBasicData () {
        try {
            if (isConnectedToInternet()) {
                showView(acl_linear_progress);
                hideView(acl_txt_reload);
                acl_refresh.setEnabled(true);
                acl_refresh.setRefreshing(true);
                TYPE = TYPE_BASIC;              //set request type basic
                HashMap<String,String> userInfo = new HashMap<>();
                userInfo.put("StudentColID",StudentColId);
                userInfo.put("SessionColID",GetADSessionColID());
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/GetSave_stu_Apply",userInfo, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }
            else {
                acl_refresh.setRefreshing(false);
                acl_refresh.setEnabled(false);
                showView(acl_linear_progress);
                showView(acl_txt_reload);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Asks for the applicant's existing course applications; the reply's first row decides whether
     * the festival section is shown, and its arrival triggers SetData.
     */
    private void FetchFestivalData () {
        try {
            if (isConnectedToInternet()) {
                showView(acl_linear_progress);
                hideView(acl_txt_reload);
                acl_refresh.setEnabled(true);
                acl_refresh.setRefreshing(true);
                TYPE = TYPE_FESTIVAL;              //set request type festival
                HashMap<String,String> userInfo = new HashMap<>();
                userInfo.put("StreamDurationColId",StreamDurationColID);
                userInfo.put("StuRegid",GetADStudentRegID());
                userInfo.put("SessionColID",GetADSessionColID());
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/applogin.asmx/getAlreadyApplied",userInfo, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }
            else {
                acl_refresh.setRefreshing(false);
                acl_refresh.setEnabled(false);
                showView(acl_linear_progress);
                showView(acl_txt_reload);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Each lookup fetch below shows progress, sets TYPE and posts its parameters; result() stores
     * the reply and opens the matching picker.
     */
    private void GetFestivalLevel() {
        try {
            showProgress();
            TYPE = TYPE_FESTIVAL_LEVEL;       //set request type festival level
            HashMap<String,String> userInfo = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/getYouthFestival",userInfo, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * The position list depends on the level: a saved level (-2) sends the saved level ID,
     * otherwise the ID of the picked level entry.
     */
    private void GetFestivalPosition() {
        try {
            showProgress();
            TYPE = TYPE_FESTIVAL_POSITION;       //set request type festival position
            HashMap<String,String> userInfo = new HashMap<>();
            // Integer.valueOf then String.valueOf normalises the saved level, so 03 is sent as 3;
            // a value that is not a number throws, which is logged and no request is sent.
            if(SELECTED_FESTIVAL_LEVEL_ID==-2)
                userInfo.put("Id",String.valueOf(Integer.valueOf(basicData.get(0).getLeveloftheFestival())));
            else
                userInfo.put("Id",festivalLevelList.get(SELECTED_FESTIVAL_LEVEL_ID).getId());
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/getYouthFestivalPosition",userInfo, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Lookup fetches send an empty parameter map; their replies are stored in Stored so later taps
     * open the picker without a request.
     */
    private void GetSalary() {
        try {
            showProgress();
            TYPE = TYPE_SALARY;              //set request type salary
            HashMap<String,String> userInfo = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/Get_AnnualIncome",userInfo, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    private void GetReligion() {
        try {
            showProgress();
            TYPE = TYPE_RELIGION;            //set request type religion
            HashMap<String,String> userInfo = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/GetReligion",userInfo, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    private void GetBanks() {
        try {
            showProgress();
            TYPE = TYPE_BANK;                //set request type bank
            HashMap<String,String> userInfo = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/fill_Bank_Religion",userInfo, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * The reply is filtered by CampusCode in result() and appended to activityList before the
     * picker opens.
     */
    private void GetActivityPreference() {
        try {
            showProgress();
            TYPE = TYPE_ACTIVITY_PREFERENCE;                //set request type preference
            HashMap<String,String> userInfo = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/Activity_SelectAll",userInfo, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    private void GetMedium() {
        try {
            showProgress();
            TYPE = TYPE_MEDIUM;              //set request type medium
            HashMap<String,String> userInfo = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/Instruction_SelectAll",userInfo, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    private void GetConveyance() {
        try {
            showProgress();
            TYPE = TYPE_CONVEYANCE;          //set request type conveyance
            HashMap<String,String> userInfo = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/Conveyance_SelectAll",userInfo, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }
    private void GetRationCardOptions() {
        try {
            showProgress();
            TYPE = TYPE_RATION;          //set request type Ration Card options
            HashMap<String,String> userInfo = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/getRationCardMaster",userInfo, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }
        catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Saves the request code before the fetch so the reply can open the dialog for the field that
     * asked.
     */
    private void GetStates(int reqCode) {
        try {
            showProgress();
            TYPE = TYPE_STATES;          //set request type states
            TYPE_IN_STATE=reqCode;
            HashMap<String,String> userInfo = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/getState",userInfo, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }
        catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Runs only after VerifyRecord passes; the reply goes to SaveData through result().
     */
    private void GetToken() {
        try {
            showProgress();
            TYPE = TYPE_TOKEN;          //set request type token
            HashMap<String,String> userInfo = new HashMap<>();
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/token",userInfo, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Builds a Root element holding one ActivityDetail element per activity, each with an
     * ActivityColID attribute. With true the three preference fields are mapped to IDs through
     * activityList; with false every saved row's own activity ID is written. No startDocument call
     * is made, so no XML declaration is written; on any failure an empty string is returned.
     */
    private String XMLActivities(boolean value) {
        try {
            XmlSerializer xml = Xml.newSerializer();
            StringWriter writer = new StringWriter();

            xml.setOutput(writer);
            xml.startTag("", "Root");

            if (value) {
                xml.startTag("", "ActivityDetail");
                xml.attribute("", "ActivityColID", GetSelectedId(1));
                xml.endTag("", "ActivityDetail");

                xml.startTag("", "ActivityDetail");
                xml.attribute("", "ActivityColID", GetSelectedId(2));
                xml.endTag("", "ActivityDetail");

                xml.startTag("", "ActivityDetail");
                xml.attribute("", "ActivityColID", GetSelectedId(3));
                xml.endTag("", "ActivityDetail");
            }
            else {
                for (Ad_Basic basic : basicData) {
                    xml.startTag("", "ActivityDetail");
                    xml.attribute("", "ActivityColID", basic.getActivityColID());
                    xml.endTag("", "ActivityDetail");
                }
            }
            //ending tag
            xml.endTag("", "Root");
            // Ends the document so the serializer flushes everything into the writer before it is
            // read.
            xml.endDocument();
            showLog("XMLActivities", writer.toString());
            return writer.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * Sends the form with the token; every value is read from a view or a SELECTED_* choice at
     * this moment. A choice of 0 or more indexes its cached list, -2 resends the saved row 0
     * value, and anything else sends an empty string.
     */
    private void SaveData() {
        try {
            showProgress();
            TYPE = TYPE_SAVE;              //set request type save
            // Nationality is the free text when Others is checked and the checked label otherwise.
            HashMap<String,String> userInfo = new HashMap<>();

            //set value to keys
            if (GetRadioButtonValue(acl_radio_group_nationality).equalsIgnoreCase("Others"))
                userInfo.put("Nationality", acl_txt_other_nationality.getText().toString());
            else
                userInfo.put("Nationality", GetRadioButtonValue(acl_radio_group_nationality));
            userInfo.put("Name", acl_txt_name.getText().toString());
            userInfo.put("FatherName", acl_txt_father_name.getText().toString());
            userInfo.put("MotherName", acl_txt_mother_name.getText().toString());
            userInfo.put("MobileNo", acl_txt_mobile.getText().toString());
            userInfo.put("Email", acl_txt_email.getText().toString());
            userInfo.put("FatherEmailID", acl_txt_father_email.getText().toString());
            userInfo.put("MotherEmailID", acl_txt_mother_email.getText().toString());
            userInfo.put("DOB", acl_txt_dob.getText().toString());
            // The uni PIN is sent twice, as RegNo and txtRegNo.
            userInfo.put("RegNo", acl_txt_uni_pin.getText().toString());
            userInfo.put("Gender", GetRadioButtonValue(acl_radio_group_gender));

            // Hostel uses the switch text: Yes sends 1, anything else 0.
            if (acl_switch_hostel.getText().toString().equalsIgnoreCase("yes"))
                userInfo.put("IsHostel", "1");
            else
                userInfo.put("IsHostel", "0");

            // Guardian details are sent whether or not the hostel switch is on.
            userInfo.put("GuardianName", acl_txt_guardian_name.getText().toString());
            userInfo.put("GuardianOccupation", acl_txt_guardian_occupation.getText().toString());
            userInfo.put("GuardianOfficeAddress", acl_txt_guardian_address.getText().toString());
            userInfo.put("GuardianEmailID", acl_txt_guardian_email.getText().toString());
            userInfo.put("GuardianMobileNo", acl_txt_guardian_mobile.getText().toString());

            // Medium sends the picked entry's type ID, or the saved InstructionColID when the
            // medium came from the record.
            if (Stored.AD_MEDIUM_LIST != null&&SELECTED_MEDIUM_ID>=0)
                userInfo.put("Medium", Stored.AD_MEDIUM_LIST.get(SELECTED_MEDIUM_ID).getrTypeID());
            else if(SELECTED_MEDIUM_ID==-2)
                userInfo.put("Medium", basicData.get(0).getInstructionColID());
            else
                userInfo.put("Medium","");
            userInfo.put("StreamDurationColID", StreamDurationColID);               //set stream duration id
            userInfo.put("CampusCode", CampusCode);                     //set campus code
            userInfo.put("FatherOccupation", acl_txt_father_occupation.getText().toString());
            userInfo.put("FatherOfficeAddress", acl_txt_father_address.getText().toString());
            userInfo.put("FatherMobileNo", acl_txt_father_mobile.getText().toString());
            userInfo.put("MotherOccupation", acl_txt_mother_occupation.getText().toString());
            userInfo.put("MotherOfficeAddress", acl_txt_mother_address.getText().toString());
            userInfo.put("MotherMobileNo", acl_txt_mother_mobile.getText().toString());
            // Environment year and PIN are sent as they stand; the environment switch clears both
            // when it turns off.
            userInfo.put("StudentEnvyear", acl_txt_environment_year.getText().toString());
            userInfo.put("StudentEnvPupinNo", acl_txt_environment_pupin_no.getText().toString());
            // The NCC, NSS and none radios are mutually exclusive, so at most one of these two
            // flags is 1.
            if (acl_radio_ncc.isChecked())
                userInfo.put("chkNCC", "1");
            else
                userInfo.put("chkNCC", "0");
            if (acl_radio_nss.isChecked())
                userInfo.put("chkNSS", "1");
            else
                userInfo.put("chkNSS", "0");
            // NSS sends position plus one, so Two Times at position 1 sends 2; no pick sends 0.
            if (SELECTED_NSS_ID != -1)
                userInfo.put("ddlNSS", String.valueOf(SELECTED_NSS_ID + 1));
            else
                userInfo.put("ddlNSS", "0");
            // The certificate is sent as position plus one with no -1 test, so no pick also sends
            // 0.
            userInfo.put("ddlNCCCertificate", String.valueOf(SELECTED_CERTIFICATE_ID + 1));
            // Religion and bank are sent by name, either from the picked entry or from the saved
            // record.
            if (Stored.AD_RELIGION_LIST != null&&SELECTED_RELIGION_ID>=0)
                userInfo.put("ddlReligion", Stored.AD_RELIGION_LIST.get(SELECTED_RELIGION_ID).getReligion());
            else if(SELECTED_RELIGION_ID==-2)
                userInfo.put("ddlReligion", basicData.get(0).getReligion());
            else
                userInfo.put("ddlReligion","");
            if (Stored.AD_BANK_LIST != null&&SELECTED_BANK_ID>=0)
                userInfo.put("ddlBank", Stored.AD_BANK_LIST.get(SELECTED_BANK_ID).getBankName());
            else if(SELECTED_BANK_ID==-2)
                userInfo.put("ddlBank", basicData.get(0).getBankName());
            else
                userInfo.put("ddlBank","");
            userInfo.put("BankAccountNo", acl_txt_account_no.getText().toString());
            userInfo.put("UidNo", acl_txt_aadhaar.getText().toString());
            userInfo.put("IFSC", acl_txt_ifsc.getText().toString());
            userInfo.put("VehicleNo", acl_txt_vehicle_no.getText().toString());
            userInfo.put("RegId", GetADStudentRegID());

            // The token fetched just before this call.
            userInfo.put("TokenId", token);                       //set user token
            // OBC and BPL flags are read from the switch text, which the listeners keep in step
            // with the switch.
            if (acl_switch_obc.getText().toString().equalsIgnoreCase("yes"))
                userInfo.put("rblOBCYES", "1");
            else
                userInfo.put("rblOBCYES", "0");
            userInfo.put("dlOBCState", acl_txt_obc_state.getText().toString());
            if (acl_switch_bpl.getText().toString().equalsIgnoreCase("yes"))
                userInfo.put("rblBPLYes", "1");
            else
                userInfo.put("rblBPLYes", "0");
            userInfo.put("StuAppId", StuAppId);   //set student application id
            // A picked conveyance sends its type ID; a saved one (-2) sends the saved conveyance
            // name.
            if (Stored.AD_CONVEYANCE_LIST != null&&SELECTED_CONVEYANCE_ID >= 0)
                userInfo.put("ddlConMode", Stored.AD_CONVEYANCE_LIST.get(SELECTED_CONVEYANCE_ID).getrTypeID());
            else if(SELECTED_CONVEYANCE_ID==-2)
                userInfo.put("ddlConMode",basicData.get(0).getConveyancename());
            else
                userInfo.put("ddlConMode","");
            userInfo.put("ddlstate", acl_txt_per_state.getText().toString());
            userInfo.put("txtRegNo", acl_txt_uni_pin.getText().toString());
            // Income sends the AnnualColid of the picked or saved entry.
            if (Stored.AD_SALARY_LIST != null&&SELECTED_SALARY_ID >= 0)
                userInfo.put("ddlAnnualIncome", Stored.AD_SALARY_LIST.get(SELECTED_SALARY_ID).getAnnualColid());
            else if(SELECTED_SALARY_ID==-2)
                userInfo.put("ddlAnnualIncome", basicData.get(0).getAnnualColid());
            else
                userInfo.put("ddlAnnualIncome","");
            userInfo.put("txtPermanentAddress", acl_txt_per_address.getText().toString());
            userInfo.put("txtPin", acl_txt_per_pin.getText().toString());
            userInfo.put("txtPhoneNo", acl_txt_per_phone.getText().toString());
            userInfo.put("txtCorrespondenceAddress", acl_txt_cor_address.getText().toString());
            userInfo.put("ddlstateCorrespondence", acl_txt_cor_state.getText().toString());
            userInfo.put("txtPinCodeCor", acl_txt_cor_pin.getText().toString());
            userInfo.put("txtPhoneNoCor", acl_txt_cor_phone.getText().toString());
            // The festival flag and the festival values below both use isChecked.
            if (acl_switch_festival.isChecked())
                userInfo.put("rdbCulYes", "1");
            else
                userInfo.put("rdbCulYes", "0");
            // The btnSave value is Update for every save, new or existing.
            userInfo.put("btnSave", "Update");
            userInfo.put("StudentColId", StudentColId);
            // Voter number and state are sent only while the voter switch is on, even though
            // turning it off keeps the entries.
            userInfo.put("VoterIdNo",acl_switch_voter.isChecked() ? acl_txt_voter.getText().toString() : "");
            userInfo.put("VoterCardState",acl_switch_voter.isChecked() ? acl_txt_voter_state.getText().toString() : "");

            // A saved level or position (-2) resends the saved values; otherwise the picked
            // level's ID and the picked position's weightage are sent.
            if (acl_switch_festival.isChecked()) {
                if(SELECTED_FESTIVAL_LEVEL_ID==-2)
                    userInfo.put("strLeveloftheFestival", basicData.get(0).getLeveloftheFestival());
                else
                    userInfo.put("strLeveloftheFestival", festivalLevelList.get(SELECTED_FESTIVAL_LEVEL_ID).getId());
                if(SELECTED_FESTIVAL_POSITION_ID==-2)
                    userInfo.put("strYouthFestivalPosition",basicData.get(0).getYouthFestivalPosition());
                else
                    userInfo.put("strYouthFestivalPosition", festivalPositionList.get(SELECTED_FESTIVAL_POSITION_ID).getWeightage());
            } else {
                userInfo.put("strLeveloftheFestival", "0");
                userInfo.put("strYouthFestivalPosition", "0");
            }

            // With the section visible, the three chosen preferences are sent as IDs while
            // activityList is loaded; otherwise the saved rows' activities are sent back as they
            // were.
            if (acl_layout_act_pref_home.getVisibility() == View.VISIBLE) {
                if (isValid(activityList))
                    userInfo.put("xmlActivityDetail", XMLActivities(true));
                else
                    userInfo.put("xmlActivityDetail", XMLActivities(false));
            }
            else {
                // With preferences hidden, an empty Root element is sent.
                userInfo.put("xmlActivityDetail", "<Root></Root>");
            }

            // Card and scholarship details are sent only while their switches are on, and Y or N
            // marks which.
            if (acl_switch_card.isChecked()) {
                userInfo.put("RationCard", "Y");
                userInfo.put("RationcardDetail", acl_txt_card.getText().toString());
            }else {
                userInfo.put("RationCard", "N");
                userInfo.put("RationcardDetail", "");
            }

            if (acl_switch_scholarship.isChecked()) {
                userInfo.put("Scholarship", "Y");
                userInfo.put("ScholarshipDetail", acl_txt_scholarship.getText().toString());
            }else {
                userInfo.put("Scholarship", "N");
                userInfo.put("ScholarshipDetail", "");
            }
            // The ABC ID is sent only for admission type 2, trimmed.
            if(AdmissionType.equalsIgnoreCase("2"))
                userInfo.put("ABCUniqueID",acl_txt_abc_no.getText().toString().trim());
            else
                userInfo.put("ABCUniqueID","");
            // The state authority is sent regardless of the card switch; the switch listener
            // clears it when turned off.
            userInfo.put("RationcardIssuedbywhichgovernment",acl_txt_state.getText().toString());
            // Vaccination fields are always sent as N.
            userInfo.put("Vaccinated","N");
            userInfo.put("FDose","N");
            userInfo.put("SDose","N");

            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/Save_stu_Applyformobile", userInfo, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    //error regarding blank no data found
    private void NoDataFound() {
        // Keeps the progress overlay up and turns its reload text into the failure message.
        try {
            showView(acl_linear_progress);
            showView(acl_txt_reload);
            acl_txt_reload.setText(Html.fromHtml("Data not found. try again"));
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    /**
     * Single click dispatcher for headers, pick fields, reload and save, chosen by view ID.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each header flips its section: a visible section is hidden with a down arrow, a GONE one
        // is shown with an up arrow.
        if (id == R.id.acl_btn_candidate) {
            if (acl_layout_candidate.getVisibility() == View.VISIBLE) {
                hideView(acl_layout_candidate);                                     //hide layout
                acl_img_candidate.setImageResource(R.drawable.i_arrow_down);        //set down arrow img
            } else if (acl_layout_candidate.getVisibility() == View.GONE) {
                acl_img_candidate.setImageResource(R.drawable.i_arrow_up);          //set up arrow img
                showView(acl_layout_candidate);                                     //show layout
            }
        } else if (id == R.id.acl_btn_personal) {
            if (acl_layout_personal.getVisibility() == View.VISIBLE) {
                hideView(acl_layout_personal);
                acl_img_personal.setImageResource(R.drawable.i_arrow_down);
            } else if (acl_layout_personal.getVisibility() == View.GONE) {
                acl_img_personal.setImageResource(R.drawable.i_arrow_up);
                showView(acl_layout_personal);
            }
        } else if (id == R.id.acl_btn_hostel) {
            if (acl_layout_hostel.getVisibility() == View.VISIBLE) {
                hideView(acl_layout_hostel);
                acl_img_hostel.setImageResource(R.drawable.i_arrow_down);
            } else if (acl_layout_hostel.getVisibility() == View.GONE) {
                acl_img_hostel.setImageResource(R.drawable.i_arrow_up);
                showView(acl_layout_hostel);
            }
        } else if (id == R.id.acl_btn_address) {
            if (acl_layout_address.getVisibility() == View.VISIBLE) {
                hideView(acl_layout_address);
                acl_img_address.setImageResource(R.drawable.i_arrow_down);
            } else if (acl_layout_address.getVisibility() == View.GONE) {
                acl_img_address.setImageResource(R.drawable.i_arrow_up);
                showView(acl_layout_address);
            }
        } else if (id == R.id.acl_btn_bank) {
            if (acl_layout_bank.getVisibility() == View.VISIBLE) {
                hideView(acl_layout_bank);
                acl_img_bank.setImageResource(R.drawable.i_arrow_down);
            } else if (acl_layout_bank.getVisibility() == View.GONE) {
                acl_img_bank.setImageResource(R.drawable.i_arrow_up);
                showView(acl_layout_bank);
            }
        } else if (id == R.id.acl_btn_act_pref) {
            if (acl_layout_act_pref.getVisibility() == View.VISIBLE) {
                hideView(acl_layout_act_pref);
                acl_img_act_pref.setImageResource(R.drawable.i_arrow_down);
            } else if (acl_layout_act_pref.getVisibility() == View.GONE) {
                acl_img_act_pref.setImageResource(R.drawable.i_arrow_up);
                showView(acl_layout_act_pref);
            }
        } else if (id == R.id.acl_btn_other) {
            if (acl_layout_other.getVisibility() == View.VISIBLE) {
                hideView(acl_layout_other);
                acl_img_other.setImageResource(R.drawable.i_arrow_down);
            } else if (acl_layout_other.getVisibility() == View.GONE) {
                acl_img_other.setImageResource(R.drawable.i_arrow_up);
                showView(acl_layout_other);
            }
        } else if (id == R.id.acl_txt_dob) {//dob text clicked
           // The date picker needs no network or server list.
           DateAlert(Ad_FormBasicDetailActivity.this,acl_txt_dob);
        } else if (id == R.id.acl_txt_religion) {//religion text clicked
            // Server-backed pickers check connectivity first, even when the list is cached, and
            // fetch only when the cached list is null or empty.
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                if (Stored.AD_RELIGION_LIST != null&&!Stored.AD_RELIGION_LIST.isEmpty())
                    PrepareReligionAlert(Ad_FormBasicDetailActivity.this);
                else
                    GetReligion();
            }
            else {
                showConnectionAlert();
            }
        } else if (id == R.id.acl_txt_obc_state) {//obc state text clicked
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                if (Stored.AD_STATE_LIST != null&&!Stored.AD_STATE_LIST.isEmpty())
                    PrepareStateAlert(Ad_FormBasicDetailActivity.this,1001);
                else
                    GetStates(1001);
            }
            else {
                showConnectionAlert();
            }
        } else if (id == R.id.acl_txt_father_income) {//father income text clicked
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                if (Stored.AD_SALARY_LIST != null&&!Stored.AD_SALARY_LIST.isEmpty())
                    PrepareSalaryAlert(Ad_FormBasicDetailActivity.this);
                else
                    GetSalary();
            }
            else {
                showConnectionAlert();
            }
        }else if (id == R.id.acl_txt_per_state) {//permanent state text clicked
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                if (Stored.AD_STATE_LIST != null&&!Stored.AD_STATE_LIST.isEmpty())
                    PrepareStateAlert(Ad_FormBasicDetailActivity.this,1002);
                else
                    GetStates(1002);
            }
            else {
                showConnectionAlert();
            }
        }else if (id == R.id.acl_txt_cor_state) {//correspondence state text clicked
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                if (Stored.AD_STATE_LIST != null&&!Stored.AD_STATE_LIST.isEmpty())
                    PrepareStateAlert(Ad_FormBasicDetailActivity.this,1003);
                else
                    GetStates(1003);
            }
            else {
                showConnectionAlert();
            }
        } else if (id == R.id.acl_txt_bank_name) {//bank name text clicked
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                if (Stored.AD_BANK_LIST != null&&!Stored.AD_BANK_LIST.isEmpty())
                    PrepareBankAlert(Ad_FormBasicDetailActivity.this);
                else
                    GetBanks();
            }
            else {
                showConnectionAlert();
            }
        } else if (id == R.id.acl_txt_medium) {//medium text clicked
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                if (Stored.AD_MEDIUM_LIST != null&&!Stored.AD_MEDIUM_LIST.isEmpty())
                    PrepareMediumAlert(Ad_FormBasicDetailActivity.this);
                else
                    GetMedium();
            }
            else {
                showConnectionAlert();
            }
        } else if (id == R.id.acl_txt_ncc_certificate) {//ncc certificate text clicked
            // The NCC and NSS lists are fixed arrays, so these pickers open without a connectivity
            // check.
            PrepareStringAlert(Ad_FormBasicDetailActivity.this, "Select NCC Certificate",CertificateList, acl_txt_ncc_certificate,1);
        } else if (id == R.id.acl_txt_nss_attend) {//nss attendance text clicked
            PrepareStringAlert(Ad_FormBasicDetailActivity.this, "Attended NSS 7 days Camp", DayCampList, acl_txt_nss_attend,0);
        } else if (id == R.id.acl_txt_conveyance) {//conveyance text clicked
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                if (Stored.AD_CONVEYANCE_LIST != null&&!Stored.AD_CONVEYANCE_LIST.isEmpty())
                    PrepareConveyanceAlert(Ad_FormBasicDetailActivity.this);
                else
                    GetConveyance();
            }
            else {
                showConnectionAlert();
            }
        } else if (id == R.id.acl_txt_festival_level) {//festival level text clicked
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                // Festival levels are held in this activity, not in Stored, so they are fetched
                // once per screen.
                if (isValid(festivalLevelList))
                    PrepareFestivalAlert(Ad_FormBasicDetailActivity.this, TYPE_FESTIVAL_LEVEL);
                else
                    GetFestivalLevel();
            }
            else {
                showConnectionAlert();
            }
        } else if (id == R.id.acl_txt_festival_position) {//festival position text clicked
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                // A loaded position list is reused; with none loaded and no level chosen the user
                // is told to pick a level first, otherwise positions for the chosen or saved level
                // are fetched.
                if (isValid(festivalPositionList))
                    PrepareFestivalAlert(Ad_FormBasicDetailActivity.this, TYPE_FESTIVAL_POSITION);
                else if (SELECTED_FESTIVAL_LEVEL_ID == -1) {
                    showAlert("Select level of the festival first");
                } else {
                    GetFestivalPosition();
                }
            }
            else {
                showConnectionAlert();
            }
        } else if (id == R.id.acl_txt_act_pref_1) {
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                // TYPE_CLICK is set before any fetch so that the dialog opened later by result()
                // fills this field.
                TYPE_CLICK = 1;
                if (activityList != null&&!activityList.isEmpty())
                    PreparePreferenceAlert(Ad_FormBasicDetailActivity.this);
                else
                    GetActivityPreference();
            }
            else {
                showConnectionAlert();
            }
        } else if (id == R.id.acl_txt_act_pref_2) {//preference 2
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                TYPE_CLICK = 2;
                if (activityList != null&&!activityList.isEmpty())
                    PreparePreferenceAlert(Ad_FormBasicDetailActivity.this);
                else
                    GetActivityPreference();
            }
            else {
                showConnectionAlert();
            }
        } else if (id == R.id.acl_txt_act_pref_3) {//preference 3
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                TYPE_CLICK = 3;
                if (activityList != null&&!activityList.isEmpty())
                    PreparePreferenceAlert(Ad_FormBasicDetailActivity.this);
                else
                    GetActivityPreference();
            }
            else {
                showConnectionAlert();
            }
        } else if (id == R.id.acl_txt_card) {//ration card  text clicked
            // The card picker fetches options only when the cached list fails isValid.
            hideKeyboard(acl_txt_card);
            if (isConnectedToInternet()) {
                if (isValid(Stored.AD_RATION_OPTION_LIST))
                    PrepareRationAlert(Ad_FormBasicDetailActivity.this);
                else
                    GetRationCardOptions();
            }
            else {
                showConnectionAlert();
            }
        } else if (id == R.id.acl_txt_state) {//ration state text clicked
            hideKeyboard(acl_txt_name);
            if (isConnectedToInternet()) {
                // The card state authority uses code 1004, whose list adds a Center Government
                // entry.
                if (Stored.AD_STATE_LIST != null&&!Stored.AD_STATE_LIST.isEmpty())
                    PrepareStateAlert(Ad_FormBasicDetailActivity.this,1004);
                else
                    GetStates(1004);
            }
            else {
                showConnectionAlert();
            }
        } else if (id == R.id.acl_btn_save) {//save button clicked
            // Only DateStatus 1 runs validation; 2 and 3 report that submission has not started or
            // has closed, and any other value reports it disabled.
            if (DateStatus == 1) {
                VerifyRecord();
            }else if(DateStatus == 2){
                showAlert("Important Message!\n\nOnline form submission for this course not started yet");
            }else if(DateStatus == 3){
                showAlert("Important Message!\n\nOnline form submission for this course is closed now");
            }else{
                showAlert("Important Message!\n\nOnline form submission disabled at server");
            }
        } else if (id == R.id.acl_txt_reload) {
            // Reload retries only the saved-record fetch, and only when the last request type was
            // TYPE_BASIC.
            if (TYPE == TYPE_BASIC)
                FetchBasicData();
        }
    }

    // Get result from server and parse its response
    @Override
    public void result(String result) {
        // Every reply first clears the progress dialog and the refresh spinner, then is handled by
        // the type in TYPE. Lookup replies must be non-empty and start with a bracket to be parsed
        // as a JSON array; a parse failure, an empty list or any other text shows Data not found.
        showLog("result", result);
        dismissProgress();
        acl_refresh.setRefreshing(false);
        acl_refresh.setEnabled(false);
        if (TYPE == TYPE_BASIC) {
            if (isValid(result)) {
                // A reply starting with 0 marks a new form to save; a JSON array marks an existing
                // one to update and becomes basicData when it parses to a valid list.
                if (result.startsWith("0")) {
                    IsSaveOrUpdate = "Save";
                    acl_btn_save.setText("Save Basic Details");
                }
                else if (result.startsWith("[")) {
                    IsSaveOrUpdate = "Update";
                    acl_btn_save.setText("Update Basic Details");
                    Gson gson = new Gson();
                    List<Ad_Basic> basics = null;
                    try {
                        basics = gson.fromJson(result, new TypeToken<List<Ad_Basic>>() {}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG,e);
                    }
                    if (isValid(basics)) {
                        basicData = basics;
                    }
                }
                // Whatever the record reply, the course check follows, so SetData runs only once
                // both replies are in.
                FetchFestivalData();
            }else {
                NoDataFound();
            }
        } else if (TYPE == TYPE_FESTIVAL) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Ad_Academic> festivals = null;
                    try {
                        festivals = gson.fromJson(result, new TypeToken<List<Ad_Academic>>() {}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG,e);
                    }
                    if (isValid(festivals)) {
                        // The first application's course ID decides the festival section: A1 hides
                        // it and any other ID shows it.
                        if (!festivals.get(0).getCourseColID().equalsIgnoreCase("A1")) {
                            showView(acl_layout_festival);
                        }
                        else {
                            hideView(acl_layout_festival);
                        }
                    }
                }
                // SetData applies the record before the overlay is hidden, so the form is not
                // shown half filled.
                SetData();
                hideView(acl_linear_progress);
            }else {
                NoDataFound();
            }
        }else if (TYPE == TYPE_SALARY) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Ad_Salary> salary;
                    try {
                        salary = gson.fromJson(result, new TypeToken<List<Ad_Salary>>() {}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG,e);
                        showAlert("Data not found. try again");
                        return;
                    }
                    // A parsed non-empty list replaces the cached one in Stored and the picker
                    // opens at once; the other lookup branches below follow the same pattern.
                    if (isValid(salary)&&!salary.isEmpty()) {
                        Stored.AD_SALARY_LIST = salary;
                        PrepareSalaryAlert(Ad_FormBasicDetailActivity.this);
                    }
                    else {
                        showAlert("Data not found. try again");
                    }
                }
                else {
                    showAlert("Data not found. try again");
                }
            }
            else {
                showAlert("Data not found. try again");
            }
        } else if (TYPE == TYPE_RELIGION) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Ad_Religion> religions;
                    try {
                        religions = gson.fromJson(result, new TypeToken<List<Ad_Religion>>() {}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG,e);
                        showAlert("Data not found. try again");
                        return;
                    }
                    if (isValid(religions)&&!religions.isEmpty()) {
                        Stored.AD_RELIGION_LIST = religions;
                        PrepareReligionAlert(Ad_FormBasicDetailActivity.this);
                    }
                    else {
                        showAlert("Data not found. try again");
                    }
                }
                else {
                    showAlert("Data not found. try again");
                }
            }
            else {
                showAlert("Data not found. try again");
            }
        } else if (TYPE == TYPE_BANK) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Ad_Bank> banks;
                    try {
                        banks = gson.fromJson(result, new TypeToken<List<Ad_Bank>>() {}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG,e);
                        showAlert("Data not found. try again");
                        return;
                    }
                    if (isValid(banks)&&!banks.isEmpty()) {
                        Stored.AD_BANK_LIST = banks;
                        PrepareBankAlert(Ad_FormBasicDetailActivity.this);
                    }
                    else {
                        showAlert("Data not found. try again");
                    }
                }
                else {
                    showAlert("Data not found. try again");
                }
            }
            else {
                showAlert("Data not found. try again");
            }
        } else if (TYPE == TYPE_ACTIVITY_PREFERENCE) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Ad_Category> list;
                    try {
                        list = gson.fromJson(result, new TypeToken<List<Ad_Category>>() {}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG,e);
                        showAlert("Data not found. try again");
                        return;
                    }
                    if (isValid(list)&&!list.isEmpty()) {
                        // Activities are split by remarks: campus code G keeps only those marked
                        // G, and any other campus keeps all but those marked G. Entries are
                        // appended to activityList.
                        for (Ad_Category category : list) {
                            if (CampusCode.equalsIgnoreCase("G")) {
                                if (category.getRemarks().equalsIgnoreCase("G")) {
                                    activityList.add(category);
                                }
                            } else {
                                if (!category.getRemarks().equalsIgnoreCase("G")) {
                                    activityList.add(category);
                                }
                            }
                        }
                        PreparePreferenceAlert(Ad_FormBasicDetailActivity.this);
                    } else {
                        showAlert("Data not found. try again");
                    }
                } else {
                    showAlert("Data not found. try again");
                }
            } else {
                showAlert("Data not found. try again");
            }
        } else if (TYPE == TYPE_MEDIUM) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Ad_Medium_Conv> mediumList;
                    try {
                        mediumList = gson.fromJson(result, new TypeToken<List<Ad_Medium_Conv>>() {}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG,e);
                        showAlert("Data not found. try again");
                        return;
                    }
                    if (isValid(mediumList)&&!mediumList.isEmpty()) {
                        Stored.AD_MEDIUM_LIST = mediumList;
                        PrepareMediumAlert(Ad_FormBasicDetailActivity.this);
                    }
                    else {
                        showAlert("Data not found. try again");
                    }
                }
                else {
                    showAlert("Data not found. try again");
                }
            }
            else {
                showAlert("Data not found. try again");
            }
        } else if (TYPE == TYPE_CONVEYANCE) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Ad_Medium_Conv> conveyanceList;
                    try {
                        conveyanceList = gson.fromJson(result, new TypeToken<List<Ad_Medium_Conv>>() {}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG,e);
                        showAlert("Data not found. try again");
                        return;
                    }
                    if (isValid(conveyanceList)&&!conveyanceList.isEmpty()) {
                        Stored.AD_CONVEYANCE_LIST = conveyanceList;
                        PrepareConveyanceAlert(Ad_FormBasicDetailActivity.this);
                    }
                    else {
                        showAlert("Data not found. try again");
                    }
                }
                else {
                    showAlert("Data not found. try again");
                }
            }
            else {
                showAlert("Data not found. try again");
            }
        } else if (TYPE == TYPE_RATION) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Ad_Ration> rationList;
                    try {
                        rationList = gson.fromJson(result, new TypeToken<List<Ad_Ration>>() {}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG,e);
                        showAlert("Data not found. try again");
                        return;
                    }
                    if (isValid(rationList)&&!rationList.isEmpty()) {
                        Stored.AD_RATION_OPTION_LIST = rationList;
                        PrepareRationAlert(Ad_FormBasicDetailActivity.this);
                    }
                    else {
                        showAlert("Data not found. try again");
                    }
                }
                else {
                    showAlert("Data not found. try again");
                }
            }
            else {
                showAlert("Data not found. try again");
            }
        } else if (TYPE == TYPE_FESTIVAL_LEVEL) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Ad_Festival_Level> level;
                    try {
                        level = gson.fromJson(result, new TypeToken<List<Ad_Festival_Level>>() {}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG,e);
                        showAlert("Data not found. try again");
                        return;
                    }
                    if (isValid(level)) {
                        // The levels are stored on this activity and the level picker opens at
                        // once.
                        festivalLevelList = level;
                        PrepareFestivalAlert(Ad_FormBasicDetailActivity.this, TYPE_FESTIVAL_LEVEL);
                    }
                    else {
                        showAlert("Data not found. try again");
                    }
                }
                else {
                    showAlert("Data not found. try again");
                }
            }
            else {
                showAlert("Data not found. try again");
            }
        } else if (TYPE == TYPE_FESTIVAL_POSITION) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Ad_Festival_Position> position;
                    try {
                        position = gson.fromJson(result, new TypeToken<List<Ad_Festival_Position>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG,e);
                        showAlert("Data not found. try again");
                        return;
                    }
                    if (isValid(position)) {
                        // Positions replace the previous list, so each fetch shows only the
                        // positions for the current level.
                        festivalPositionList = position;
                        PrepareFestivalAlert(Ad_FormBasicDetailActivity.this, TYPE_FESTIVAL_POSITION);
                    } else {
                        showAlert("Data not found. try again");
                    }
                } else {
                    showAlert("Data not found. try again");
                }
            } else {
                showAlert("Data not found. try again");
            }
        }else if (TYPE ==TYPE_STATES) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Ad_State> list;
                    try {
                        list = gson.fromJson(result, new TypeToken<List<Ad_State>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG,e);
                        showAlert("Data not found. try again");
                        return;
                    }
                    if (isValid(list) && !list.isEmpty()) {
                        // The cached state list is replaced and the dialog opens for the field
                        // recorded in TYPE_IN_STATE.
                        Stored.AD_STATE_LIST = list;
                        PrepareStateAlert(Ad_FormBasicDetailActivity.this, TYPE_IN_STATE);
                    } else {
                        showAlert("Data not found. try again");
                    }
                } else {
                    showAlert("Data not found. try again");
                }
            }else {
                showAlert("Data not found. try again");
            }
        } else if (TYPE == TYPE_TOKEN) {
            if (isValid(result)) {
                // The token is the reply without its first and last characters, and the save
                // starts straight away.
                token = result.substring(1, result.length() - 1);
                SaveData();
            }else {
                showAlert("Data not saved. try again");
            }
        } else if (TYPE == TYPE_SAVE) {
            showLog("TYPE_SAVE",result);
            if (isValid(result)) {
                // Reply codes map to messages: 0 not saved, -1 already applied, -3 more than one
                // stream, -9 girls-only college; 1 is success, and any other value reports that
                // data was not saved.
                if (result.equalsIgnoreCase("0"))
                    showAlert("Data not saved. Please try again");
                else if (result.equalsIgnoreCase("-1"))
                    showAlert("Sorry you have already applied.");
                else if (result.equalsIgnoreCase("-3"))
                    showAlert("Sorry you cannot apply for more than one stream");
                else if (result.equalsIgnoreCase("-9"))
                    showAlert("Sorry you cannot apply for this college under this stream as only Girls can apply for this college");
                else if (result.equalsIgnoreCase("1")) {
                    // A first save closes the screen; an update recreates it, which reloads the
                    // form from the server.
                    if (IsSaveOrUpdate.equalsIgnoreCase("Save")) {
                        showToast("Basic details saved.");
                        finish();
                    }
                    else {
                        showToast("Data updated successfully.");
                        recreate();
                    }
                }
                else
                    showAlert("Data not saved. try again");
            }else {
                showAlert("Data not saved. try again");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only a college record ID of exactly 0 asks for confirmation before leaving; otherwise
        // the screen closes with a fade.
        if (StudentColId.equalsIgnoreCase("0")) {
            showAlertWithYesNo("Please save data before going back.", (dialog, which) -> {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            });
        }
        else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow follows the same rule as the back button.
        if(item.getItemId() == android.R.id.home) {
            if (StudentColId.equalsIgnoreCase("0")) {
                showAlertWithYesNo("Please save data before going back.", (dialog, which) -> {
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                });
            }
            else {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
        // Returns false for every item, including home after it has been handled here.
        return false;
    }
}
