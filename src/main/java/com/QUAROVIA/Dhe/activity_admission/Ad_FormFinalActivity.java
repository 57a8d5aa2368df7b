/*
 * Shows an applicant's whole admission form read-only before final submission, and sends the
 * submit request. onCreate binds the views, reads the intent extras and starts a chain of network
 * requests: basic info, academics, subjects (two NEP requests or one older request), OCET marks,
 * and college preferences when AdmissionType is "3". Each step starts the next from its callback,
 * and the shared TYPE field tells result() which reply has arrived. Only after the last reply does
 * PrepareBasicData run, and it cascades through the academic, subject and college rendering into
 * collapsible sections. The submit button checks DateStatus and three checkboxes before SaveFinal.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Ad_College;
import com.QUAROVIA.Dhe.model.Ad_Final_Academic;
import com.QUAROVIA.Dhe.model.Ad_Final_Basic;
import com.QUAROVIA.Dhe.model.Ad_Final_OCET;
import com.QUAROVIA.Dhe.model.Ad_Sub_Offered;
import com.QUAROVIA.Dhe.model.Ad_SubjectOfferedNep;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for every section header, the submit button and the reload text. It
 * is also the OnResult target, so most requests report back to result(). The load requests run one
 * after another because each is started from the previous reply.
 */
public class Ad_FormFinalActivity extends BaseActivity implements View.OnClickListener, OnResult<String> {
    /**
     * Values read from the intent in Init. StudentColId, StuAppId and StreamDurationColID become
     * request parameters. AdmissionType decides whether college preferences load and whether the
     * document section shows. IsSubmit and IsVerify decide whether the submit area is visible.
     * IsVerify has no initial value, so it stays null until Init assigns it.
     */
    private String TAG = Ad_FormFinalActivity.class.getSimpleName(),StudentColId = "",StuAppId = "",StreamDurationColID = "",AdmissionType = "",IsSubmit = "",IsVerify;
    /**
     * Section containers. The afs_layout_add_* layouts and afs_layout_data_academic receive rows
     * built at runtime. The others are the collapsible bodies toggled in onClick, or wrappers that
     * flags hide.
     */
    private LinearLayout afs_linear_progress,afs_layout_Photo,afs_layout_academic,afs_layout_detail_college,afs_layout_data_academic,afs_layout_subject,afs_layout_college,afs_layout_add_college,afs_layout_basic,afs_layout_add_basic,afs_layout_doc,afs_layout_detail_doc,afs_layout_submit;
    /**
     * Header arrow icons flipped by onClick, plus the three Glide targets for the photo, signature
     * and family photo.
     */
    private ImageView afs_img_photo,afs_img_basic,afs_img_final_psign,afs_img_final_sign,afs_img_final_photo,afs_img_academic,afs_img_subject,afs_img_doc,afs_img_college;
    /**
     * Server replies parsed in result(). Each is replaced whole by the parsed list, and the
     * Prepare methods read them only after the whole request chain has finished.
     */
    private List<Ad_Final_Academic> ad_final_academicList;
    private SwipeRefreshLayout afs_refresh;
    private TextView afs_txt_reload,afs_txt_subject,afs_txt_doc, afs_txt_pledge;
    private List<Ad_Sub_Offered> ad_final_SubjectList;
    private List<Ad_Final_Basic> ad_final_basicList;
    private List<Ad_College> ad_final_college;
    private List<Ad_Final_OCET> ad_final_ocetList;
    /**
     * Holds only the most recently started request, because each fetch step overwrites it.
     * onDestroy therefore cancels whichever step is currently in flight.
     */
    private AsyncRequest asyncRequest;
    /**
     * TYPE records which request is pending, and result() compares it with the other constants to
     * pick a parser. It must be set before executeOnExecutor, because the reply branches on
     * whatever TYPE holds when it arrives. The two NEP subject requests use their own callbacks
     * and leave TYPE unchanged.
     */
    private int TYPE = -1,TYPE_BASIC = 1,TYPE_ACADEMICS= 2,TYPE_SUBJECT = 3,TYPE_OCET = 4,TYPE_SAVE = 5,
            TYPE_COLLEGE = 6;
    /**
     * All three must be ticked before SaveFinal runs, and they are checked in the order submit,
     * pledge, fitness.
     */
    private CheckBox afs_check_submit, afs_check_pledge, afs_check_fitness;
    /**
     * Submission window code from the intent. 1 allows submitting, 2 and 3 give the not-started
     * and closed messages, and any other value, including the default 0, shows the disabled
     * message.
     */
    private int DateStatus = 0;
    /**
     * When true, subjects come from the two NEP requests and prepareSubjectDataNep renders them.
     * Otherwise the single subject request and PrepareSubjectData are used.
     */
    private boolean isNewCourseSelect;
    /**
     * Preference rows from the first NEP request, each carrying three subject names plus a
     * preference number.
     */
    private List<Ad_SubjectOfferedNep> ad_subjectOfferedNep1 = new ArrayList<>();
    /**
     * Subjects from the second NEP request, grouped by the type codes A7 to A11 when rendered.
     */
    private List<Ad_SubjectOfferedNep> ad_subjectOfferedNep2 = new ArrayList<>();

    /**
     * Earlier requests in the chain have already delivered their replies, since each step starts
     * the next one. Only the latest request can still be running, and it is cancelled after the
     * superclass teardown. Any exception here is only logged.
     */
    @Override
    protected void onDestroy() {
        try{
            super.onDestroy();
            if(isValid(asyncRequest)){asyncRequest.cancel(true);}
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Order matters here. GetIds must run before SetListener and Init, which use the bound views.
     * Init must read the intent extras before Fetch builds request parameters from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_form_final_submission);
            setSupportActionBar((Toolbar)findViewById(R.id.afs_toolbar));
            setTitle("Final Submission");
            showBackArrow();
            GetIds();
            SetListener();
            Init();
            Fetch();
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Binds every view field. The refresh layout is stopped and disabled at once. The fetch
     * methods switch it on only while a request runs and result() switches it off again, so it
     * serves as a busy indicator.
     */
    private void GetIds() {
        try{
            afs_linear_progress = findViewById(R.id.afs_linear_progress);
            afs_txt_reload = findViewById(R.id.afs_txt_reload);
            afs_refresh = findViewById(R.id.afs_refresh);
            afs_refresh.setRefreshing(false);afs_refresh.setEnabled(false);   afs_txt_subject = findViewById(R.id.afs_txt_subject);afs_txt_doc = findViewById(R.id.afs_txt_doc);
            afs_img_academic = findViewById(R.id.afs_img_academic);afs_img_photo = findViewById(R.id.afs_img_photo);
            afs_img_subject = findViewById(R.id.afs_img_subject);   afs_img_basic = findViewById(R.id.afs_img_basic);
            afs_img_doc = findViewById(R.id.afs_img_doc);   afs_img_final_photo = findViewById(R.id.afs_img_final_photo);
            afs_img_final_sign = findViewById(R.id.afs_img_final_sign);   afs_img_final_psign = findViewById(R.id.afs_img_final_psign);   afs_img_college = findViewById(R.id.afs_img_college);
            afs_layout_submit = findViewById(R.id.afs_layout_submit);   afs_layout_add_basic = findViewById(R.id.afs_layout_add_basic);
            afs_layout_data_academic = findViewById(R.id.afs_layout_data_academic);   afs_layout_add_college = findViewById(R.id.afs_layout_add_college);
            afs_layout_detail_doc = findViewById(R.id.afs_layout_detail_doc);   afs_layout_detail_college = findViewById(R.id.afs_layout_detail_college);
            afs_layout_academic = findViewById(R.id.afs_layout_academic);afs_layout_doc = findViewById(R.id.afs_layout_doc);
            afs_layout_Photo = findViewById(R.id.afs_layout_Photo);afs_layout_college = findViewById(R.id.afs_layout_college);
            afs_layout_subject = findViewById(R.id.afs_layout_subject);afs_layout_basic = findViewById(R.id.afs_layout_basic);
              afs_check_submit = findViewById(R.id.afs_check_submit);
            afs_check_pledge = findViewById(R.id.afs_check_pledge);
            afs_check_fitness = findViewById(R.id.afs_check_fitness);
            afs_txt_pledge = findViewById(R.id.afs_txt_pledge);
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Routes all six section headers, the submit button and the reload text to onClick. The submit
     * button id uses the afc_ prefix, unlike the other ids.
     */
    private void SetListener() {
        try{
            afs_txt_reload.setOnClickListener(this);findViewById(R.id.afs_btn_photo).setOnClickListener(this);
            findViewById(R.id.afs_btn_basic).setOnClickListener(this);findViewById(R.id.afs_btn_academic).setOnClickListener(this);
            findViewById(R.id.afs_btn_subject).setOnClickListener(this);findViewById(R.id.afs_btn_doc).setOnClickListener(this);
            findViewById(R.id.afc_btn_submit).setOnClickListener(this);   findViewById(R.id.afs_btn_college).setOnClickListener(this);
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Collapses all six sections and creates empty lists, so the render methods have a list to
     * read even when a fetch step stores nothing (for example OCET). Then it reads the extras.
     */
    private void Init() {
        try {
            hideView(afs_layout_academic);hideView(afs_layout_subject);
            hideView(afs_layout_basic);hideView(afs_layout_doc);
            hideView(afs_layout_college);hideView(afs_layout_Photo);

            ad_final_academicList = new ArrayList<>();ad_final_basicList = new ArrayList<>();
            ad_final_SubjectList = new ArrayList<>();ad_final_ocetList = new ArrayList<>();ad_final_college = new ArrayList<>();

            IsSubmit = GetStringExtra("IsSubmit",getIntent());
            StreamDurationColID = GetStringExtra("StreamDurationColID",getIntent());
            StuAppId = GetStringExtra("StuAppId",getIntent());
            StudentColId = GetStringExtra("StudentColId",getIntent());
            AdmissionType = GetStringExtra("AdmissionType",getIntent());
            IsVerify = GetStringExtra("IsVerify",getIntent());
            DateStatus = GetIntegerExtra("DateStatus",getIntent());
            isNewCourseSelect = GetBooleanExtra("isNewCourseSelect", getIntent());

            // IsVerify "2" or "4" hides the submit area, and "0", "1" or "3" shows it. Any other
            // value leaves the layout's own visibility as it is.
            if (IsVerify.equalsIgnoreCase("2") || IsVerify.equalsIgnoreCase("4")) {
                hideView(afs_layout_submit);
            } else if (IsVerify.equalsIgnoreCase("0") || IsVerify.equalsIgnoreCase("1") || IsVerify.equalsIgnoreCase("3")) {
                showView(afs_layout_submit);
            }
            // This is checked after IsVerify, so it takes precedence. With IsVerify "1" and
            // IsSubmit "1", the area is first shown and then hidden.
            if (IsSubmit.equalsIgnoreCase("1")) {
                hideView(afs_layout_submit);
            }
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Entry point of the load chain; the reload text also calls it. Connectivity is checked here
     * because FetchFinalBasic does not check it itself. When offline, the progress bar and reload
     * text stay visible and a connection alert appears.
     */
    private void Fetch() {
        try{
            if(isConnectedToInternet()){
                FetchFinalBasic();
            }else{
                afs_refresh.setRefreshing(false);afs_refresh.setEnabled(false);showView(afs_linear_progress);showView(afs_txt_reload);showConnectionAlert();
            }
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Builds one key/value row for the detail containers. All three strings pass through
     * Html.fromHtml, so markup in server values is rendered rather than shown as text. An empty
     * Title hides the title view. A non-empty Title opens a new group, as "Father Details" does.
     * Because the row is inflated with a null parent, its root layout attributes are not applied,
     * and the caller's addView gives it default params.
     */
    public View GetInflateView(String Key, String Value,String Title) {
        View view = LayoutInflater.from(this).inflate(R.layout.inflate_final_rows,null);
        TextView ifr_txt_key = view.findViewById(R.id.ifr_txt_key);
        TextView ifr_txt_value = view.findViewById(R.id.ifr_txt_value);
        TextView ifr_txt_title = view.findViewById(R.id.ifr_txt_title);
        if(Title.equalsIgnoreCase("")){
            hideView(ifr_txt_title);
            ifr_txt_title.setText("");
        }else{
            showView(ifr_txt_title);
            ifr_txt_title.setText(Html.fromHtml(Title));
        }
        ifr_txt_key.setText(Html.fromHtml(Key));
        ifr_txt_value.setText(Html.fromHtml(Value));
        return view;
    }

    /**
     * Reuses the add-subjects row with its remove icon set to GONE, so the row is display-only.
     * PrepareAcademicData uses it for each 10+2 record, passing the marks already combined as
     * obtained/max.
     */
    public View GetSubjectView(String Subject, String Result,String Marks) {
        View view = LayoutInflater.from(this).inflate(R.layout.inflate_add_subjects,null);
        view.findViewById(R.id.ias_img_remove).setVisibility(View.GONE);
        TextView ias_txt_name = view.findViewById(R.id.ias_txt_name);
        TextView ias_txt_result = view.findViewById(R.id.ias_txt_result);
        TextView ias_txt_marks = view.findViewById(R.id.ias_txt_marks);
        ias_txt_name.setText(Html.fromHtml(Subject));
        ias_txt_result.setText(Html.fromHtml(Result));
        ias_txt_marks.setText(Html.fromHtml(Marks));
        return view;
    }

    /**
     * First rendering stage, called only after the final reply in the chain. It reads element 0 of
     * ad_final_basicList, which the TYPE_BASIC branch guarantees is non-empty. It ends by calling
     * PrepareAcademicData, so every later section is drawn through this method.
     */
    private void PrepareBasicData() {
        try {
            Ad_Final_Basic basic = ad_final_basicList.get(0);

                // Photo, signature and family photo load from the uploads folder using the file
                // names in the basic record. The placeholder shows while loading, and the error
                // drawable shows if the load fails.
                Glide.with(this)
                        .load("http://portal.example/eadmission/uploads/"+basic.getPhoto())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ic_load)
                        .error(R.drawable.ic_no_image)
                        .into(afs_img_final_photo);

                Glide.with(this)
                        .load("http://portal.example/eadmission/uploads/"+basic.getSignature())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ic_load)
                        .error(R.drawable.ic_no_image)
                        .into(afs_img_final_sign);

                Glide.with(this)
                        .load("http://portal.example/eadmission/uploads/"+basic.getFamilyPhoto())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ic_load)
                        .error(R.drawable.ic_no_image)
                        .into(afs_img_final_psign);
            // Rows are appended in a fixed order. A blank title continues the current group, and a
            // non-empty one such as "Father Details" starts the next group.
            afs_layout_add_basic.addView(GetInflateView("Apply For" ,basic.getStreamName(),""));
            afs_layout_add_basic.addView(GetInflateView("Form No" ,basic.getFormNo(),""));
            afs_layout_add_basic.addView(GetInflateView("Name" ,basic.getName(),""));
            // Drops the first six and last two characters of the DOB. A value shaped like
            // /Date(946684800000)/ gives 946684800000, which FormatLongDate then receives.
            afs_layout_add_basic.addView(GetInflateView("Date of Birth" ,FormatLongDate(basic.getDOB().substring(6, basic.getDOB().length() - 2)),""));
            afs_layout_add_basic.addView(GetInflateView("Mobile No" ,basic.getMobileNo(),""));
            afs_layout_add_basic.addView(GetInflateView("Religion" ,basic.getReligion(),""));
            // GetYesNO turns the flags "1" and "0" into Yes and No and passes any other value
            // through unchanged.
            afs_layout_add_basic.addView(GetInflateView("Belong to OBC" ,GetYesNO(basic.getOBCCategory()),""));
            afs_layout_add_basic.addView(GetInflateView("Belong to BPL" ,GetYesNO(basic.getBPLCategory()),""));
            afs_layout_add_basic.addView(GetInflateView("Annual Income" ,basic.getAnnualIncome(),""));
            afs_layout_add_basic.addView(GetInflateView("Nationality" ,basic.getNationality(),""));
            afs_layout_add_basic.addView(GetInflateView("Category" ,basic.getCategoryColIDList(),""));
            afs_layout_add_basic.addView(GetInflateView("Name" ,basic.getFatherName(),"Father Details"));
            afs_layout_add_basic.addView(GetInflateView("Occupation" ,basic.getFatherOccupation(),""));
            afs_layout_add_basic.addView(GetInflateView("Office Address" ,basic.getFatherOfficeAddress(),""));
            afs_layout_add_basic.addView(GetInflateView("Mobile No" ,basic.getFatherMobileNo(),""));
            afs_layout_add_basic.addView(GetInflateView("Name" ,basic.getMotherName(),"Mother Details"));
            afs_layout_add_basic.addView(GetInflateView("Occupation" ,basic.getMotherOccupation(),""));
            afs_layout_add_basic.addView(GetInflateView("Office Address" ,basic.getMotherOfficeAddress(),""));
            afs_layout_add_basic.addView(GetInflateView("Mobile No" ,basic.getMotherMobileNo(),""));
            afs_layout_add_basic.addView(GetInflateView("Name" ,basic.getGuardianName(),"Guardian Details"));
            afs_layout_add_basic.addView(GetInflateView("Occupation" ,basic.getGuardianOccupation(),""));
            afs_layout_add_basic.addView(GetInflateView("Office Address" ,basic.getGuardianOfficeAddress(),""));
            afs_layout_add_basic.addView(GetInflateView("Mobile No" ,basic.getGuardianMobileNo(),""));
            afs_layout_add_basic.addView(GetInflateView("Email Id" ,basic.getGuardianEmailID(),""));
            afs_layout_add_basic.addView(GetInflateView("Address" ,basic.getAddress(),"Permanent Address"));
            afs_layout_add_basic.addView(GetInflateView("State" ,basic.getState(),""));
            afs_layout_add_basic.addView(GetInflateView("Pin Code" ,basic.getPIN(),""));
            afs_layout_add_basic.addView(GetInflateView("Phone No" ,basic.getPhoneNo(),""));
            afs_layout_add_basic.addView(GetInflateView("Address" ,basic.getOAddress(),"Correspondence Address"));
            afs_layout_add_basic.addView(GetInflateView("State" ,basic.getOState(),""));
            afs_layout_add_basic.addView(GetInflateView("Pin Code" ,basic.getOPIN(),""));
            afs_layout_add_basic.addView(GetInflateView("Phone No" ,basic.getOPhoneNo(),""));
            afs_layout_add_basic.addView(GetInflateView("Bank Name" ,basic.getBankName(),"Bank Details"));
            afs_layout_add_basic.addView(GetInflateView("Account No" ,basic.getBankAccountNo(),""));
            afs_layout_add_basic.addView(GetInflateView("IFSC Code" ,basic.getIFSCCode(),""));
            afs_layout_add_basic.addView(GetInflateView("Aadhaar No" ,basic.getUidNo(),""));

            afs_layout_add_basic.addView(GetInflateView("Medium of Instruction" ,basic.getInstructionColID(),"Other Details"));
            afs_layout_add_basic.addView(GetInflateView("Having NCC Certificate" ,basic.getNCCweightage(),""));
            afs_layout_add_basic.addView(GetInflateView("Attended NSS 7 days Camp" ,basic.getNSSWeightage(),""));
            afs_layout_add_basic.addView(GetInflateView("Mode of Conveyance" ,basic.getConveyancename(),""));
            afs_layout_add_basic.addView(GetInflateView("Vehicle No" ,basic.getVehicleNo(),""));
            // The voter card number and its issuing state are shown only when the trimmed number
            // is non-empty. The issuing state is read from the Remarks field.
            if (!basic.getVoterCard().trim().isEmpty()) {
                afs_layout_add_basic.addView(GetInflateView("Voter Card Number", basic.getVoterCard(), ""));
                afs_layout_add_basic.addView(GetInflateView("Voter card issuing state", basic.getRemarks(), ""));
            }
            // Each semicolon in the document list becomes two line breaks, so "A;B" shows A and B
            // as separate paragraphs.
            afs_txt_doc.setText(Html.fromHtml(basic.getDocumentDetail().replace(";","<br><br>")));
            // String.format inserts the applicant's name in bold at the start of the pledge text,
            // and Html.fromHtml renders the bold and the breaks.
            afs_txt_pledge.setText(Html.fromHtml(String.format("I, <b> %s </b>, take a pledge under the Nasha Mukt Bharat Abhiyaan to make not only my community, family, friends but myself drug free because change starts from within, so I pledge to make India Drug Free. I pledge that I will take all efforts in my capability to make India Drug-Free.<br /><br />Jai Hind", basic.getName())));

            // AdmissionType "2" hides the document detail block. Every other type shows it.
            if(AdmissionType.equalsIgnoreCase("2")){
                hideView(afs_layout_detail_doc);
            }else{
                showView(afs_layout_detail_doc);
            }
            // Continues the cascade. The academic, subject and college sections are rendered only
            // through this call.
            PrepareAcademicData();
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Splits the academic records by IsGrad. "1" goes to the matric group whatever its StuAppId.
     * "2" and "3" are kept only when StuAppId matches this application. Records with any other
     * IsGrad value are ignored.
     */
    private void PrepareAcademicData() {
        try {
            List<Ad_Final_Academic> ad_x10 = new ArrayList<>();
            List<Ad_Final_Academic> ad_x12 = new ArrayList<>();
            List<Ad_Final_Academic> ad_dip = new ArrayList<>();
            for(int i=0;i<ad_final_academicList.size();i++){
                if(ad_final_academicList.get(i).getIsGrad().equalsIgnoreCase("1")){
                    ad_x10.add(ad_final_academicList.get(i));
                }
                else if(ad_final_academicList.get(i).getIsGrad().equalsIgnoreCase("2")
                        && ad_final_academicList.get(i).getStuAppId().equalsIgnoreCase(StuAppId)){
                    ad_x12.add(ad_final_academicList.get(i));
                }else if(ad_final_academicList.get(i).getIsGrad().equalsIgnoreCase("3")
                        && ad_final_academicList.get(i).getStuAppId().equalsIgnoreCase(StuAppId)){
                    ad_dip.add(ad_final_academicList.get(i));
                }
            }
            // Only the first matric record is shown. The last row's key is built from its subject
            // name, so subject name X gives the key "X Result".
            if(ad_x10.size()>0){
                afs_layout_data_academic.addView(GetInflateView("Board" ,ad_x10.get(0).getBoard(),"Matric"));
                afs_layout_data_academic.addView(GetInflateView("Institute" ,ad_x10.get(0).getInstitute(),""));
                afs_layout_data_academic.addView(GetInflateView("State" ,ad_x10.get(0).getState(),""));
                afs_layout_data_academic.addView(GetInflateView("Roll No" ,ad_x10.get(0).getRollNo(),""));
                afs_layout_data_academic.addView(GetInflateView("Passing Year" ,ad_x10.get(0).getYear(),""));
                afs_layout_data_academic.addView(GetInflateView("Marks" ,ad_x10.get(0).getMarksObtained()+"/"+ad_x10.get(0).getTotalMarks(),""));
                afs_layout_data_academic.addView(GetInflateView(ad_x10.get(0).getSubjectName()+" Result" ,ad_x10.get(0).getResult(),""));
            }
            // The header rows come from the first 10+2 record. After them, each 10+2 record adds
            // one subject row with its result and total obtained/maximum marks.
            if(ad_x12.size()>0){
                afs_layout_data_academic.addView(GetInflateView("Stream" ,ad_x12.get(0).getExamName(),"10+2"));
                afs_layout_data_academic.addView(GetInflateView("Board" ,ad_x12.get(0).getBoard(),""));
                afs_layout_data_academic.addView(GetInflateView("Institute" ,ad_x12.get(0).getInstitute(),""));
                afs_layout_data_academic.addView(GetInflateView("State" ,ad_x12.get(0).getState(),""));
                afs_layout_data_academic.addView(GetInflateView("Roll No" ,ad_x12.get(0).getRollNo(),""));
                afs_layout_data_academic.addView(GetInflateView("Passing Year" ,ad_x12.get(0).getYear(),""));
                for(int i=0;i<ad_x12.size();i++){
                    afs_layout_data_academic.addView(GetSubjectView(ad_x12.get(i).getSubjectName(),ad_x12.get(i).getResult(),ad_x12.get(i).getTotalObtainedMarks()+"/"+ad_x12.get(i).getTotalMaxMarks()));
                }
            }
            // Each lower-examination record gets its own block, and each block repeats the title.
            // Two records therefore produce two titled groups.
            if(ad_dip.size()>0){
                for(int i=0;i<ad_dip.size();i++){
                    afs_layout_data_academic.addView(GetInflateView("Institute" ,ad_dip.get(i).getInstitute(),"Lower Examination"));
                    afs_layout_data_academic.addView(GetInflateView("Board" ,ad_dip.get(i).getBoard(),""));
                    afs_layout_data_academic.addView(GetInflateView("Roll No" ,ad_dip.get(i).getRollNo(),""));
                    afs_layout_data_academic.addView(GetInflateView("Passing Year" ,ad_dip.get(i).getYear(),""));
                    afs_layout_data_academic.addView(GetInflateView("Marks" ,ad_dip.get(i).getMarksObtained()+"/"+ad_dip.get(i).getTotalMarks(),""));
                }
            }

            // OCET rows appear only when the OCET reply parsed to a non-empty list. Otherwise the
            // list stays empty from Init and this block is skipped.
            if(ad_final_ocetList.size()>0){
                afs_layout_data_academic.addView(GetInflateView("Roll No" ,ad_final_ocetList.get(0).getRollNo(),"OCET Examination"));
                afs_layout_data_academic.addView(GetInflateView("Marks" ,ad_final_ocetList.get(0).getTestMarks(),""));
                afs_layout_data_academic.addView(GetInflateView("Result" ,ad_final_ocetList.get(0).getResult(),""));
            }

            // The same flag picked which subject request ran, so the renderer here matches the
            // list that was actually filled.
            if (isNewCourseSelect) {
                prepareSubjectDataNep();
            } else {
                PrepareSubjectData();
            }
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Groups subjects by type code: A1 goes under Compulsory, A2 under Elective and A4 under
     * Optional. Any other code is dropped. Names are first joined with ", ", and each comma is
     * later turned into line breaks.
     */
    private void PrepareSubjectData() {
        try {
            StringBuilder C_Subject = new StringBuilder();
            StringBuilder E_Subject = new StringBuilder();
            StringBuilder O_Subject = new StringBuilder();

            for(int i=0;i<ad_final_SubjectList.size();i++){
                if(ad_final_SubjectList.get(i).getSubjectTypecolid().equalsIgnoreCase("A1")){
                    // The separator is added only before the second and later names, so a group
                    // with one name has no comma.
                    if(!C_Subject.toString().equals("")){C_Subject.append(", ");}
                    C_Subject.append(ad_final_SubjectList.get(i).getSubjectName());
                }else if(ad_final_SubjectList.get(i).getSubjectTypecolid().equalsIgnoreCase("A2")){
                    if(!E_Subject.toString().equals("")){E_Subject.append(", ");}
                    E_Subject.append(ad_final_SubjectList.get(i).getSubjectName());
                }else if(ad_final_SubjectList.get(i).getSubjectTypecolid().equalsIgnoreCase("A4")){
                    if(!O_Subject.toString().equals("")){O_Subject.append(", ");}
                    O_Subject.append(ad_final_SubjectList.get(i).getSubjectName());
                }
            }
            String OSub = O_Subject.toString();
            String ESub = E_Subject.toString();
            String CSub = C_Subject.toString();
            // replaceAll swaps every comma for two breaks, so "Maths, Physics" becomes
            // "Maths<br><br> Physics". A comma inside a subject name is split in the same way.
            if(!CSub.equals("")){CSub = "<font color=#0086B4>Compulsory Subjects</font><br><br>"+CSub.replaceAll(",","<br><br>");}
            // Display order is compulsory, optional, elective, whatever order the builders were
            // filled in. The leading breaks on optional and elective separate them from what comes
            // before, and an empty group adds nothing.
            if(!OSub.equals("")){OSub = "<br><br><br><font color=#0086B4>Optional Subjects</font><br><br>"+OSub.replaceAll(",","<br><br>");}
            if(!ESub.equals("")){ESub = "<br><br><br><font color=#0086B4>Elective Subjects</font><br><br>"+ESub.replaceAll(",","<br><br>");}
            afs_txt_subject.setText(Html.fromHtml(CSub+OSub+ESub));
            PrepareCollegeData();
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Renders NEP subjects. First comes the preference list from the first request, then the
     * second request's subjects grouped by A7 to A11 in that fixed order. Each group's heading is
     * the Remarks of the first entry of that type.
     */
    private void prepareSubjectDataNep() {
        try {
            StringBuilder C_Subject = new StringBuilder();
            StringBuilder E_Subject = new StringBuilder();
            StringBuilder O_Subject = new StringBuilder();
            StringBuilder DD_Subject = new StringBuilder();
            StringBuilder AEC_Subject = new StringBuilder();
            StringBuilder VAC_Subject = new StringBuilder();

            // The heading is taken from the first preference entry's Remarks. An empty list leaves
            // this whole part blank.
            if (!ad_subjectOfferedNep1.isEmpty()) {
                C_Subject.append("<font color=#0086B4>")
                        .append(ad_subjectOfferedNep1.get(0).getRemarks())
                        .append("</font><br><br>");
            }
            // Each entry adds a numbered block. Preference 1 with subjects X, Y and Z gives
            // "Preference 1<br />X, Y, Z<br /><br />".
            for (Ad_SubjectOfferedNep nep : ad_subjectOfferedNep1) {
                C_Subject.append("Preference ")
                        .append(nep.getPreferenceNo())
                        .append("<br />")
                        .append(nep.getSubjectName1())
                        .append(", ")
                        .append(nep.getSubjectName2())
                        .append(", ")
                        .append(nep.getSubjectName3())
                        .append("<br /><br />");
            }

            for (Ad_SubjectOfferedNep nep : ad_subjectOfferedNep2) {
                // Entries whose type is outside A7 to A11 fall through every branch and are not
                // shown.
                if (nep.getSubjectTypeColId().equalsIgnoreCase("A7")) {
                    // An empty builder means this is the first entry of its type. The heading is
                    // therefore written once, just before the first name.
                    if (E_Subject.toString().equalsIgnoreCase("")) {
                        E_Subject.append("<br /><font color=#0086B4>")
                                .append(nep.getRemarks())
                                .append("</font><br><br>");
                    }
                    E_Subject.append(nep.getSubjectName())
                            .append("<br />");
                } else if (nep.getSubjectTypeColId().equalsIgnoreCase("A8")) {
                    if (O_Subject.toString().equalsIgnoreCase("")) {
                        O_Subject.append("<br /><font color=#0086B4>")
                                .append(nep.getRemarks())
                                .append("</font><br><br>");
                    }
                    O_Subject.append(nep.getSubjectName())
                            .append("<br />");
                } else if (nep.getSubjectTypeColId().equalsIgnoreCase("A9")) {
                    if (DD_Subject.toString().equalsIgnoreCase("")) {
                        DD_Subject.append("<br /><font color=#0086B4>")
                                .append(nep.getRemarks())
                                .append("</font><br><br>");
                    }
                    DD_Subject.append(nep.getSubjectName())
                            .append("<br />");
                } else if (nep.getSubjectTypeColId().equalsIgnoreCase("A10")) {
                    if (AEC_Subject.toString().equalsIgnoreCase("")) {
                        AEC_Subject.append("<br /><font color=#0086B4>")
                                .append(nep.getRemarks())
                                .append("</font><br><br>");
                    }
                    AEC_Subject.append(nep.getSubjectName())
                            .append("<br />");
                } else if (nep.getSubjectTypeColId().equalsIgnoreCase("A11")) {
                    if (VAC_Subject.toString().equalsIgnoreCase("")) {
                        VAC_Subject.append("<br /><font color=#0086B4>")
                                .append(nep.getRemarks())
                                .append("</font><br><br>");
                    }
                    VAC_Subject.append(nep.getSubjectName())
                            .append("<br />");
                }
            }

            // Concatenation order fixes the display: preferences, then A7, A8, A9, A10 and A11
            // groups. Any empty builder contributes nothing.
            afs_txt_subject.setText(Html.fromHtml(C_Subject.toString() + E_Subject.toString() +
                    O_Subject.toString() + DD_Subject.toString() + AEC_Subject.toString() +
                    VAC_Subject.toString()));
            PrepareCollegeData();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Last rendering stage. It adds one row per preference, keyed "Preference n", with the campus
     * name as the value. The list is filled only for AdmissionType "3"; otherwise it keeps the
     * empty list from Init.
     */
    private void PrepareCollegeData() {
        try{
            if(isValid(ad_final_college)){
                for(int i=0;i<ad_final_college.size();i++){
                    afs_layout_add_college.addView(GetInflateView("Preference "+ad_final_college.get(i).getPreference(),ad_final_college.get(i).getCampusName(),""));
                }
            }else{
                hideView(afs_layout_detail_college);
            }
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Maps "1" to Yes and "0" to No, and returns any other string as given. A null input throws
     * inside the try; the exception is logged and null is returned.
     */
    private String GetYesNO(String value) {
        try {
            if (value.equals("1")) {
                return "Yes";
            } else if (value.equals("0")) {
                return "No";
            }
        }catch (Exception e){showLog(TAG,e);}
        return value;
    }

    /**
     * First request of the chain. It shows the spinner and progress bar, hides the reload text and
     * sets TYPE before starting, so result() parses the reply as basic info. Fetch has already
     * checked connectivity before this runs.
     */
    private void FetchFinalBasic() {
        try{
            afs_refresh.setRefreshing(true);afs_refresh.setEnabled(true); showView(afs_linear_progress);hideView(afs_txt_reload);
            TYPE = TYPE_BASIC;
            HashMap<String, String> map = new HashMap<>();
            map.put("StudentColID", StudentColId);
            map.put("SessionColID", GetADSessionColID());
            map.put("StuAppId", StuAppId);
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/GetBasicInfo", map, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Second step, started from result() after the basic info arrives. It adds StreamDurationColID
     * to the basic parameters. When offline, the chain stops with the reload text shown, and
     * reload restarts from the basic step.
     */
    private void FetchFinalAcademic() {
        try{
            if(isConnectedToInternet()){
                afs_refresh.setRefreshing(true);
                afs_refresh.setEnabled(true);
                showView(afs_linear_progress);
                hideView(afs_txt_reload);
                TYPE = TYPE_ACADEMICS;
                HashMap<String, String> map = new HashMap<>();
                map.put("StudentColID", StudentColId);
                map.put("SessionColID", GetADSessionColID());
                map.put("StreamDurationColID", StreamDurationColID);
                map.put("StuAppId", StuAppId);
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/GetAcademicInfo", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                afs_refresh.setRefreshing(false);afs_refresh.setEnabled(false); showView(afs_linear_progress);showView(afs_txt_reload);showConnectionAlert();
            }
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Subject request for the non-NEP path. Unlike the academic request, it sends no StuAppId.
     */
    private void FetchFinalSubject() {
        try{
            if(isConnectedToInternet()){
                afs_refresh.setRefreshing(true);afs_refresh.setEnabled(true); showView(afs_linear_progress);hideView(afs_txt_reload); TYPE = TYPE_SUBJECT;
                HashMap<String, String> map = new HashMap<>();
                map.put("StudentColID", StudentColId);
                map.put("SessionColID", GetADSessionColID());
                map.put("StreamDurationColID", StreamDurationColID);
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/GetStudentSubject", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                afs_refresh.setRefreshing(false);afs_refresh.setEnabled(false); showView(afs_linear_progress);showView(afs_txt_reload);showConnectionAlert();
            }
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * First NEP subject request. It passes its own callback instead of this activity, so result()
     * is not called and TYPE stays at TYPE_ACADEMICS.
     */
    private void FetchFinalSubjectNep1() {
        try{
            if(isConnectedToInternet()){
                afs_refresh.setRefreshing(true);afs_refresh.setEnabled(true); showView(afs_linear_progress);hideView(afs_txt_reload);
                HashMap<String, String> map = new HashMap<>();
                map.put("StudentColID", StudentColId);
                map.put("StuAppId", StuAppId);
                map.put("StreamdurationColId", StreamDurationColID);
                map.put("SessionColID", GetADSessionColID());
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentsubjectoffered.asmx/getNEPSubjectsDisplay_MobileApp1", map, result -> {
                    // Both NEP lists are cleared when the first reply arrives, so a repeated load
                    // starts from empty lists. The second list is then filled by
                    // FetchFinalSubjectNep2.
                    ad_subjectOfferedNep1.clear();
                    ad_subjectOfferedNep2.clear();
                    afs_refresh.setRefreshing(false);afs_refresh.setEnabled(false);
                    // Only a reply starting with "[" is parsed. Any other reply, or a parse
                    // failure, leaves the list empty, and the chain still continues.
                    if (result.startsWith("[")) {
                        List<Ad_SubjectOfferedNep> list = null;
                        try {
                            list = new Gson().fromJson(result, new TypeToken<List<Ad_SubjectOfferedNep>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                        }
                        if (isValid(list) && !list.isEmpty()) {
                            ad_subjectOfferedNep1.addAll(list);
                        }
                    }
                    // Always moves on to the second NEP request, whatever the first reply was.
                    FetchFinalSubjectNep2();
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                afs_refresh.setRefreshing(false);afs_refresh.setEnabled(false); showView(afs_linear_progress);showView(afs_txt_reload);showConnectionAlert();
            }
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Second NEP request. It appends to ad_subjectOfferedNep2 without clearing it, because the
     * first step's callback has already emptied it. Its callback then hands on to FetchFinalOCET,
     * where the NEP path rejoins the older one.
     */
    private void FetchFinalSubjectNep2() {
        try{
            if(isConnectedToInternet()){
                afs_refresh.setRefreshing(true);afs_refresh.setEnabled(true); showView(afs_linear_progress);hideView(afs_txt_reload);
                HashMap<String, String> map = new HashMap<>();
                map.put("StudentColID", StudentColId);
                map.put("StuAppId", StuAppId);
                map.put("StreamdurationColId", StreamDurationColID);
                map.put("SessionColID", GetADSessionColID());
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentsubjectoffered.asmx/getNEPSubjectsDisplay_MobileApp2", map, result -> {
                    afs_refresh.setRefreshing(false);afs_refresh.setEnabled(false);
                    if (result.startsWith("[")) {
                        List<Ad_SubjectOfferedNep> list = null;
                        try {
                            list = new Gson().fromJson(result, new TypeToken<List<Ad_SubjectOfferedNep>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                        }
                        // A non-array reply or a parse failure leaves the second list empty, and
                        // the A7 to A11 groups then render nothing.
                        if (isValid(list) && !list.isEmpty()) {
                            ad_subjectOfferedNep2.addAll(list);
                        }
                    }
                    FetchFinalOCET();
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                afs_refresh.setRefreshing(false);afs_refresh.setEnabled(false); showView(afs_linear_progress);showView(afs_txt_reload);showConnectionAlert();
            }
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Reached from both subject paths. TYPE must be set to TYPE_OCET here, because on the NEP path
     * it still holds TYPE_ACADEMICS.
     */
    private void FetchFinalOCET() {
        try{
            if(isConnectedToInternet()){
                afs_refresh.setRefreshing(true);afs_refresh.setEnabled(true);showView(afs_linear_progress);hideView(afs_txt_reload);
                TYPE = TYPE_OCET;
                HashMap<String, String> map = new HashMap<>();
                map.put("StudentColID", StudentColId);
                map.put("SessionColID", GetADSessionColID());
                map.put("StreamDurationColID", StreamDurationColID);
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/AcademicDetailSave.asmx/getOCETMarks", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                afs_refresh.setRefreshing(false);afs_refresh.setEnabled(false); showView(afs_linear_progress);showView(afs_txt_reload);showConnectionAlert();
            }
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Requested only when AdmissionType is "3". Its parameter names carry a str prefix, unlike the
     * other requests.
     */
    private void FetchCollegePreference() {
        try{
            if(isConnectedToInternet()){
                afs_refresh.setRefreshing(true);afs_refresh.setEnabled(true);showView(afs_linear_progress);hideView(afs_txt_reload);
                TYPE = TYPE_COLLEGE;
                HashMap<String, String> params = new HashMap<>();
                params.put("strStreamDurationColID", StreamDurationColID);
                params.put("strStuAppId", StuAppId);
                params.put("strSessionColId", GetADSessionColID());
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/getCollegePreference", params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }else{
                afs_refresh.setRefreshing(false);afs_refresh.setEnabled(false); showView(afs_linear_progress);showView(afs_txt_reload);showConnectionAlert();
            }
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Posts the final submission. Only the submit button reaches it, after the DateStatus and
     * checkbox checks. It uses the modal progress from showProgress instead of the refresh
     * spinner, and the TYPE_SAVE branch of result() dismisses it.
     */
    private void SaveFinal() {
        try{
            showProgress();
            TYPE = TYPE_SAVE;
            HashMap<String, String> map = new HashMap<>();
            map.put("StudentColID", StudentColId);
            map.put("SessionColID", GetADSessionColID());
            map.put("StuAppId", StuAppId);
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/FinalSubmission", map, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }catch (Exception e){showLog(TAG,e);}
    }

    /**
     * Each section header toggles its body between VISIBLE and GONE and flips the arrow to match.
     * A body in any other state, such as INVISIBLE, is left unchanged.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.afs_btn_academic) {
            if (afs_layout_academic.getVisibility() == View.VISIBLE) {
                hideView(afs_layout_academic);
                afs_img_academic.setImageResource(R.drawable.i_arrow_down);
            } else if (afs_layout_academic.getVisibility() == View.GONE) {
                afs_img_academic.setImageResource(R.drawable.i_arrow_up);
                showView(afs_layout_academic);
            }
        } else if (id == R.id.afs_btn_subject) {
            if (afs_layout_subject.getVisibility() == View.VISIBLE) {
                hideView(afs_layout_subject);
                afs_img_subject.setImageResource(R.drawable.i_arrow_down);
            } else if (afs_layout_subject.getVisibility() == View.GONE) {
                afs_img_subject.setImageResource(R.drawable.i_arrow_up);
                showView(afs_layout_subject);
            }
        } else if (id == R.id.afs_btn_basic) {
            if (afs_layout_basic.getVisibility() == View.VISIBLE) {
                hideView(afs_layout_basic);
                afs_img_basic.setImageResource(R.drawable.i_arrow_down);
            } else if (afs_layout_basic.getVisibility() == View.GONE) {
                afs_img_basic.setImageResource(R.drawable.i_arrow_up);
                showView(afs_layout_basic);
            }
        } else if (id == R.id.afs_btn_doc) {
            if (afs_layout_doc.getVisibility() == View.VISIBLE) {
                hideView(afs_layout_doc);
                afs_img_doc.setImageResource(R.drawable.i_arrow_down);
            } else if (afs_layout_doc.getVisibility() == View.GONE) {
                afs_img_doc.setImageResource(R.drawable.i_arrow_up);
                showView(afs_layout_doc);
            }
        } else if (id == R.id.afs_btn_photo) {
            if (afs_layout_Photo.getVisibility() == View.VISIBLE) {
                hideView(afs_layout_Photo);
                afs_img_photo.setImageResource(R.drawable.i_arrow_down);
            } else if (afs_layout_Photo.getVisibility() == View.GONE) {
                afs_img_photo.setImageResource(R.drawable.i_arrow_up);
                showView(afs_layout_Photo);
            }
        } else if (id == R.id.afs_btn_college) {
            if (afs_layout_college.getVisibility() == View.VISIBLE) {
                hideView(afs_layout_college);
                afs_img_college.setImageResource(R.drawable.i_arrow_down);
            } else if (afs_layout_college.getVisibility() == View.GONE) {
                afs_img_college.setImageResource(R.drawable.i_arrow_up);
                showView(afs_layout_college);
            }
        } else if (id == R.id.afc_btn_submit) {
            // Checks stop at the first unticked box: terms, then pledge, then fitness. SaveFinal
            // runs only when DateStatus is 1 and all three are ticked.
            if (DateStatus == 1) {
                if (!afs_check_submit.isChecked()) {
                    showAlert("Please check the Terms and condition of Admission");
                } else if (!afs_check_pledge.isChecked()) {
                    showAlert("Please accept the Nasha Mukt Bharat Abhiyan pledge");
                } else if (!afs_check_fitness.isChecked()) {
                    showAlert("Please accept the Fitness Declaration");
                } else {
                    SaveFinal();
                }
            } else if (DateStatus == 2) {
                showAlert("Important Message!\n\nOnline form submission for this course not started yet");
            } else if (DateStatus == 3) {
                showAlert("Important Message!\n\nOnline form submission for this course is closed now");
            } else {
                showAlert("Important Message!\n\nOnline form submission disabled at server");
            }
        } else if (id == R.id.afs_txt_reload) {
            Fetch();
        }
    }

    /**
     * Single callback for every request that passes this activity as its OnResult. The spinner is
     * stopped first, then TYPE selects the parser. Each load branch either starts the next request
     * or stops with the reload text and an alert.
     */
    @Override
    public void result(String data) {
        afs_refresh.setRefreshing(false);afs_refresh.setEnabled(false);
        if (TYPE == TYPE_BASIC) {
            // Basic info must arrive as a non-empty JSON array. A non-array reply, a parse error
            // or an empty list stops the chain with a retry prompt.
            if (isValid(data)) {
                if (data.startsWith("[")) {
                    List<Ad_Final_Basic>  list;
                    try {
                        list = new Gson().fromJson(data, new TypeToken<List<Ad_Final_Basic>>() {
                        }
                                .getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        showView(afs_txt_reload);showAlert("Data not found. try again");
                        return;
                    }
                    if (isValid(list) && list.size()>0) {
                        ad_final_basicList = list;FetchFinalAcademic();
                    }else{
                        showView(afs_txt_reload);showAlert("Data not found. try again");
                    }
                }else{
                    showView(afs_txt_reload);showAlert("Data not found. try again");
                }
            } else {
               showView(afs_txt_reload);showAlert("Data not found. try again");
            }
        }  else if (TYPE == TYPE_ACADEMICS) {
            showLog("result", data);
            if (isValid(data)) {
                if (data.startsWith("[")) {
                    List<Ad_Final_Academic>  list;
                    try {
                        list = new Gson().fromJson(data, new TypeToken<List<Ad_Final_Academic>>() {
                        }
                                .getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        showView(afs_txt_reload);showAlert("Data not found. try again");
                        return;
                    }
                    if (isValid(list) && list.size()>0) {
                        ad_final_academicList = list;
                        // The chain splits here on isNewCourseSelect, and both paths meet again at
                        // FetchFinalOCET.
                        if (isNewCourseSelect) {
                            FetchFinalSubjectNep1();
                        } else {
                            FetchFinalSubject();
                        }
                    }else{
                        showView(afs_txt_reload);showAlert("Data not found. try again");
                    }
                }else{
                    showView(afs_txt_reload);showAlert("Data not found. try again");
                }
            } else {
                showView(afs_txt_reload);showAlert("Data not found. try again");
            }
        }   else if (TYPE == TYPE_SUBJECT) {
            // This branch is more lenient than the others. A non-array reply or a parse failure
            // still continues to OCET with the subject list left empty. A parsed but empty list
            // stops the chain with the reload prompt.
            if (isValid(data)) {
                if (data.startsWith("[")) {
                    List<Ad_Sub_Offered>  list;
                    try {
                        list = new Gson().fromJson(data, new TypeToken<List<Ad_Sub_Offered>>() {
                        }
                                .getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        FetchFinalOCET();
                        return;
                    }
                    if (isValid(list) && !list.isEmpty()) {
                        ad_final_SubjectList = list;FetchFinalOCET();
                    }else {
                        showView(afs_txt_reload);
                        showAlert("Data not found. try again");
                    }
                }else{
                    FetchFinalOCET();
                }
            } else {
                showView(afs_txt_reload);showAlert("Data not found. try again");
            }
        }  else if (TYPE == TYPE_OCET) {
            // OCET marks are optional. A non-array reply or a parse failure keeps the empty list
            // from Init, and only a reply that fails isValid stops the chain.
            if (isValid(data)) {
                if (data.startsWith("[")) {
                    List<Ad_Final_OCET>  list = null;
                    try {
                        list = new Gson().fromJson(data, new TypeToken<List<Ad_Final_OCET>>() {
                        }
                                .getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                    }
                    if (isValid(list) && list.size()>0) {
                        ad_final_ocetList = list;
                    }
                }
                // AdmissionType "3" needs college preferences before rendering, while every other
                // type renders now. The progress bar is hidden only at these final rendering
                // points.
                if(AdmissionType.equalsIgnoreCase("3")){
                    FetchCollegePreference();
                }else{
                    hideView(afs_linear_progress);
                    PrepareBasicData();
                }
            } else {
                showView(afs_txt_reload);showAlert("Data not found. try again");
            }
        }   else if (TYPE == TYPE_COLLEGE) {
            // For this admission type nothing is rendered unless the preference list parses to a
            // non-empty array. Otherwise the reload prompt is shown.
            if (isValid(data)) {
                if (data.startsWith("[")) {
                    List<Ad_College>  list;
                    try {
                        list = new Gson().fromJson(data, new TypeToken<List<Ad_College>>() {
                        }
                                .getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        showView(afs_txt_reload);showAlert("Data not found. try again");
                        return;
                    }
                    if (isValid(list) && list.size()>0) {
                        ad_final_college = list; hideView(afs_linear_progress);
                        PrepareBasicData();
                    }else{
                        showView(afs_txt_reload);showAlert("Data not found. try again");
                    }
                }else{
                    showView(afs_txt_reload);showAlert("Data not found. try again");
                }
            } else {
                showView(afs_txt_reload);showAlert("Data not found. try again");
            }
        }  else if (TYPE == TYPE_SAVE) {
            // Pairs with showProgress in SaveFinal, and it runs before the reply is checked, so
            // the dialog closes on success and failure alike.
            dismissProgress();
            if (isValid(data)) {
                showLog("result", data);
                // Only the reply "1", in any case, counts as saved, and the activity then
                // finishes. Any other reply shows a retry alert and leaves the form open.
                if (data.equalsIgnoreCase("1")) {
                    showToast("Data saved successfully"); finish();
                } else {
                    showAlert("Data not saved. try again");
                }
            }else {
                showAlert("Data not saved. try again");
            }
        }
    }
}
