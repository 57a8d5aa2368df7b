/*
 * Shows a student's admission form as a checklist of steps, each with a tick or cross icon and a
 * Completed/Incomplete text, and opens the matching step screen when a row is tapped. Each
 * onResume starts a chain of network requests: dates, then the student's detail flags, then the
 * document list (only if any documents are recorded), then exam requirements, lower exam, OCET and
 * saved categories. Each request is started from the previous one's callback and stored in the
 * shared asyncRequest field. Only the last callback calls SetData, which paints every row from
 * ad_details and the flags the chain collected. onClick reads the same state to keep the steps in
 * order, and on devices below API 33 it asks for storage-write permission before uploads, sports
 * details or the PDF download.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Ad_Category;
import com.QUAROVIA.Dhe.model.Ad_Dates;
import com.QUAROVIA.Dhe.model.Ad_Details;
import com.QUAROVIA.Dhe.model.Ad_Doc;
import com.QUAROVIA.Dhe.model.Ad_Exam_Required;
import com.QUAROVIA.Dhe.model.Ad_OCET;
import com.QUAROVIA.Dhe.model.Ad_Stream_Exam;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Ad_FormStepActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Label passed to showLog by every catch block in this activity, so logged errors can be
     * traced back here.
     */
    private final static String TAG = "Ad_FormStepActivity";

    /**
     * Each link of the request chain overwrites this field, so it always holds the most recent
     * request, and onDestroy cancels only that one.
     */
    private AsyncRequest asyncRequest;
    /**
     * Request codes only need to differ from each other so that onRequestPermissionsResult can
     * tell the upload, sports and PDF requests apart.
     */
    private final int REQUEST_WRITE_EXTERNAL_STORAGE = 99;
    private final int REQUEST_WRITE_EXTERNAL_STORAGE_PDF = 88;
    private final int REQUEST_WRITE_EXTERNAL_STORAGE_SPORTS = 77;

    /**
     * DateStatus is the value IsDateValid returns: 1 inside the apply window, 2 before it opens, 3
     * after it closes and -1 when it cannot be worked out. It is 0 when the dates service returns
     * no rows. It is passed unchanged to every step screen intent.
     */
    private int TYPE = -1, DateStatus = 0;

    /**
     * Status texts for the steps; SetData sets each to Completed or Incomplete to match the icon
     * beside it.
     */
    private TextView aads_txt_course, aads_txt_basic, aads_txt_academic, aads_txt_subject, aads_txt_doc,
            aads_txt_college, aads_txt_sports_details,
            aads_txt_final, aads_txt_reload;
    /**
     * The progress bar is shown while requests run and is left visible on any failure, together
     * with the reload text. The sports, college and PDF rows are held in fields because SetData
     * changes their visibility.
     */
    private LinearLayout aads_linear_progress,
            aads_btn_sports_details, aads_btn_college, aads_btn_pdf;
    /**
     * Step icons; SetData gives each the tick_green or close_red background to match its status
     * text.
     */
    private ImageView aads_img_course, aads_img_basic, aads_img_academic, aads_img_subject, aads_img_doc, aads_img_college,
            aads_img_sports_details,
            aads_img_final;
    /**
     * Divider shown and hidden together with the college row.
     */
    private View aads_view_college;

    private SwipeRefreshLayout aads_refresh;

    /**
     * Values read from the launching Intent in GetExtras and passed on to the step screens. In
     * onClick, AdmissionType "1", "2" and "3" pick the course screen, and "3" is marked
     * Centralised; only "3" shows the college preference step.
     */
    private String StreamDurationColID, StuAppId, AdmissionType, StreamName, CampusName, CampusCode, PoolId,
            StudentColId, IsVerify;

    /**
     * First row from the check-all-details service. Most steps take their status from its "0" or
     * non-"0" flags. It stays null until FetchData succeeds, and the click handlers for later
     * steps read it, so they depend on that request having returned.
     */
    private Ad_Details ad_details;
    /**
     * Document list from the docs service, with DocAttached set to 1 for each document the student
     * has already recorded. It is filled only when StudentDocumentsDetail is not "0".
     */
    private List<Ad_Doc> docRequiredList;
    /**
     * Saved categories from the pre-filled details service. SetData searches them for the A8
     * category to decide whether the sports step applies.
     */
    private List<Ad_Category.Ad_Category_Saved> currentCategories;
    /**
     * Set only in SetData. GetSportsResult returns true straight away while this is false.
     */
    private boolean hasSports;

    /**
     * RESULT_10 and RESULT_12 come from the exam-required service, RESULT_LOWER from the lower
     * exam service and RESULT_OCET from the OCET service. Each marks an academic section this
     * stream requires. isNewCourseSelect is true when IsNEP is "1", and it chooses which subject
     * screen opens.
     */
    private boolean RESULT_10 = false, RESULT_12 = false, RESULT_LOWER = false, RESULT_OCET = false, isNewCourseSelect;

    /**
     * True once the current date-time is equal to or after the print date. SetData shows the PDF
     * button only when this is true and the student is verified.
     */
    private boolean PDFStatus = false;

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Cancels whichever request in the chain is still pending when the activity is
            // destroyed.
            if (isValid(asyncRequest)) asyncRequest.cancel(true);
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_ad_form_steps);

            GetExtras();

            Toolbar toolbar = findViewById(R.id.aads_toolbar);
            setSupportActionBar(toolbar);
            setTitle(StreamName + " Form");
            showBackArrow();

            GetIds();
            SetListener();
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading from onResume, not onCreate, re-fetches all statuses each time the user comes
        // back from a step screen, so newly saved steps show as Completed.
        FetchDates();
    }

    /**
     * Reads each identifier by its Intent key through GetStringExtra. The key casing must match
     * what the launching screen puts.
     */
    private void GetExtras() {
        try {
            StreamDurationColID = GetStringExtra("StreamDurationColID", getIntent());
            StudentColId = GetStringExtra("StudentColId", getIntent());
            AdmissionType = GetStringExtra("AdmissionType", getIntent());
            StreamName = GetStringExtra("StreamName", getIntent());
            CampusName = GetStringExtra("CampusName", getIntent());
            CampusCode = GetStringExtra("CampusCode", getIntent());
            StuAppId = GetStringExtra("StuAppId", getIntent());
            PoolId = GetStringExtra("PoolId", getIntent());
            IsVerify = GetStringExtra("IsVerify", getIntent());
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    /**
     * Binds the views and sets the starting loading state: progress shown, reload text hidden.
     */
    private void GetIds() {
        try {
            aads_linear_progress = findViewById(R.id.aads_linear_progress);
            aads_refresh = findViewById(R.id.aads_refresh);
            aads_txt_reload = findViewById(R.id.aads_txt_reload);

            // The swipe layout is never used as a user gesture here. Each request enables it only
            // to show its spinner and disables it again in the callback.
            aads_refresh.setEnabled(false);
            aads_refresh.setRefreshing(false);

            showView(aads_linear_progress);
            hideView(aads_txt_reload);

            aads_txt_course = findViewById(R.id.aads_txt_course);
            aads_txt_basic = findViewById(R.id.aads_txt_basic);
            aads_txt_academic = findViewById(R.id.aads_txt_academic);
            aads_txt_subject = findViewById(R.id.aads_txt_subject);
            aads_txt_doc = findViewById(R.id.aads_txt_doc);
            aads_txt_sports_details = findViewById(R.id.aads_txt_sports_details);
            aads_txt_college = findViewById(R.id.aads_txt_college);
            aads_txt_final = findViewById(R.id.aads_txt_final);

            aads_img_course = findViewById(R.id.aads_img_course);
            aads_img_basic = findViewById(R.id.aads_img_basic);
            aads_img_academic = findViewById(R.id.aads_img_academic);
            aads_img_subject = findViewById(R.id.aads_img_subject);
            aads_img_doc = findViewById(R.id.aads_img_doc);
            aads_img_sports_details = findViewById(R.id.aads_img_sports_details);
            aads_img_college = findViewById(R.id.aads_img_college);
            aads_img_final = findViewById(R.id.aads_img_final);

            aads_btn_sports_details = findViewById(R.id.aads_btn_sports_details);
            aads_btn_college = findViewById(R.id.aads_btn_college);
            aads_btn_pdf = findViewById(R.id.aads_btn_pdf);

            aads_view_college = findViewById(R.id.aads_view_college);
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    /**
     * Sends all step rows and the reload text to onClick. The first six rows are looked up inline
     * because no field holds them.
     */
    private void SetListener() {
        try {
            findViewById(R.id.aads_btn_course).setOnClickListener(this);
            findViewById(R.id.aads_btn_basic).setOnClickListener(this);
            findViewById(R.id.aads_btn_academic).setOnClickListener(this);
            findViewById(R.id.aads_btn_subject).setOnClickListener(this);
            findViewById(R.id.aads_btn_doc).setOnClickListener(this);
            findViewById(R.id.aads_btn_final).setOnClickListener(this);

            aads_btn_sports_details.setOnClickListener(this);
            aads_btn_college.setOnClickListener(this);
            aads_btn_pdf.setOnClickListener(this);
            aads_txt_reload.setOnClickListener(this);
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    /**
     * Paints every step from ad_details and the flags set by the request chain. It is called only
     * from the GetCategories success callback. The progress bar is hidden at the end even when
     * ad_details is absent.
     */
    private void SetData() {
        try {
            if (isValid(ad_details)) {
                // The course step always shows Completed, because a details row existing means a
                // course has been chosen.
                aads_img_course.setBackgroundResource(R.drawable.tick_green);
                aads_txt_course.setText("Completed");

                if (ad_details.getBasicDetail().equalsIgnoreCase("0")) {
                    aads_img_basic.setBackgroundResource(R.drawable.close_red);
                    aads_txt_basic.setText("Incomplete");
                } else {
                    aads_img_basic.setBackgroundResource(R.drawable.tick_green);
                    aads_txt_basic.setText("Completed");
                }

                // The academic status depends on which sections this stream requires, not on a
                // single flag (see GetAcademicResult).
                if (!GetAcademicResult()) {
                    aads_img_academic.setBackgroundResource(R.drawable.close_red);
                    aads_txt_academic.setText("Incomplete");
                } else {
                    aads_img_academic.setBackgroundResource(R.drawable.tick_green);
                    aads_txt_academic.setText("Completed");
                }

                // Subject shows Incomplete only when both the mapping flag and the offered flag
                // are "0". Either one being non-"0" counts as Completed.
                if (ad_details.getSubjectMappingcDetail().equalsIgnoreCase("0") && ad_details.getIsStuSubjectOffered().equalsIgnoreCase("0")) {
                    aads_img_subject.setBackgroundResource(R.drawable.close_red);
                    aads_txt_subject.setText("Incomplete");
                } else {
                    aads_img_subject.setBackgroundResource(R.drawable.tick_green);
                    aads_txt_subject.setText("Completed");
                }

                if (!GetDocResult()) {
                    aads_img_doc.setBackgroundResource(R.drawable.close_red);
                    aads_txt_doc.setText("Incomplete");
                } else {
                    aads_img_doc.setBackgroundResource(R.drawable.tick_green);
                    aads_txt_doc.setText("Completed");
                }

                // Sports details are only needed when the saved categories include A8
                hasSports = false;
                // AdmissionType "2" never shows the sports step, even if an A8 category is saved.
                // hasSports is reset first, so a category that has been removed hides the row
                // after the next reload.
                if (!AdmissionType.equalsIgnoreCase("2")) {
                    if (isValid(currentCategories)) {
                        for (Ad_Category.Ad_Category_Saved c : currentCategories) {
                            if (c.getCategoryColID().equalsIgnoreCase("A8")) {
                                hasSports = true;
                                break;
                            }
                        }
                    }
                }
                if (hasSports) {
                    aads_btn_sports_details.setVisibility(View.VISIBLE);
                    if (GetSportsResult()) {
                        aads_img_sports_details.setBackgroundResource(R.drawable.tick_green);
                        aads_txt_sports_details.setText("Completed");
                    } else {
                        aads_img_sports_details.setBackgroundResource(R.drawable.close_red);
                        aads_txt_sports_details.setText("Incomplete");
                    }
                } else aads_btn_sports_details.setVisibility(View.GONE);

                // The IsNEP flag from the server decides, in onClick, whether the new or the old
                // subject selection screen opens.
                isNewCourseSelect = ad_details.getIsNEP().equalsIgnoreCase("1");

                // The college preference row and its divider appear only for AdmissionType "3".
                if (AdmissionType.equalsIgnoreCase("3")) {
                    showView(aads_btn_college);
                    showView(aads_view_college);
                } else {
                    hideView(aads_btn_college);
                    hideView(aads_view_college);
                }

                // The college status is set even when the row is hidden, so it is already correct
                // if the row is later shown.
                if (ad_details.getPreference().equalsIgnoreCase("0")) {
                    aads_img_college.setBackgroundResource(R.drawable.close_red);
                    aads_txt_college.setText("Incomplete");
                } else {
                    aads_img_college.setBackgroundResource(R.drawable.tick_green);
                    aads_txt_college.setText("Completed");
                }

                // The final step is Completed when StudentIsVerify is not "0". The PDF button also
                // needs PDFStatus: for example, a verified student before the print date still
                // sees no button.
                if (ad_details.getStudentIsVerify().equalsIgnoreCase("0")) {
                    aads_img_final.setBackgroundResource(R.drawable.close_red);
                    aads_txt_final.setText("Incomplete");
                    aads_btn_pdf.setVisibility(View.GONE);
                } else {
                    aads_img_final.setBackgroundResource(R.drawable.tick_green);
                    aads_txt_final.setText("Completed");
                    if (PDFStatus) aads_btn_pdf.setVisibility(View.VISIBLE);
                    else aads_btn_pdf.setVisibility(View.GONE);
                }
            }
            hideView(aads_linear_progress);
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    /**
     * Gives the URL to the system DownloadManager, which saves the file to the public Downloads
     * folder as filename plus ".pdf" and shows a notification when it finishes. For example,
     * "Application_Form_X" becomes "Application_Form_X.pdf". The toast only confirms that the
     * download was queued.
     */
    private void Download(String filename, String url) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(filename);
            request.setDescription("Downloading...");
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename + ".pdf");
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            showToast("Download started");
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    /**
     * First link of the chain. Any non-empty response moves on to FetchData, whether or not dates
     * could be parsed. Only an empty response ends in DataNotFound.
     */
    private void FetchDates() {
        try {
            if (isConnectedToInternet()) {
                showView(aads_linear_progress);
                hideView(aads_txt_reload);

                // Enabled only so the spinner can show while the request runs. It is switched off
                // again in the callback.
                aads_refresh.setEnabled(true);
                aads_refresh.setRefreshing(true);

                HashMap<String, String> data = new HashMap<>();
                data.put("StreamDurationColId", StreamDurationColID);
                data.put("SessionColID", GetADSessionColID());

                asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eadmission/webapp/applogin.asmx/GetAdmissionDates", data, text -> {
                    try {
                        aads_refresh.setRefreshing(false);
                        aads_refresh.setEnabled(false);

                        if (isValid(text)) {
                            // Text starting with "[" is parsed as a JSON array. The reply "0"
                            // means no dates and sets DateStatus to 0. Any other text leaves
                            // DateStatus as it was.
                            if (text.startsWith("[")) {
                                List<Ad_Dates> list = new Gson().fromJson(text, new TypeToken<List<Ad_Dates>>() {
                                }.getType());
                                if (isValid(list)) {
                                    try {
                                        // substring(6, length - 2) keeps the text between the
                                        // first six and the last two characters. For example,
                                        // /Date(1700000000000)/ becomes 1700000000000, which is
                                        // then formatted and compared against the current date by
                                        // IsDateValid.
                                        DateStatus = IsDateValid(FormatLongDateMatch(list.get(0).getApplyStartDate().substring(6,
                                                        list.get(0).getApplyStartDate().length() - 2)),
                                                FormatLongDateMatch(list.get(0).getApplyEndDate().substring(6,
                                                        list.get(0).getApplyEndDate().length() - 2)));

                                        // The print date is kept with its time, so PDFStatus can
                                        // change within a day, unlike the apply window, which is
                                        // compared by date alone.
                                        Date printDate = StringToDateTime(FormatLongDateTime(list.get(0).getPrintDate().substring(6,
                                                list.get(0).getPrintDate().length() - 2)));
                                        Date current = CurrentDateTime();
                                        PDFStatus = current.compareTo(printDate) == 0 || current.after(printDate);
                                    } catch (ParseException err) {
                                        // A ParseException leaves DateStatus and PDFStatus at
                                        // their previous values and the chain continues. Other
                                        // exceptions, such as a date string too short to trim,
                                        // reach the outer catch, so FetchData is not called and
                                        // the progress bar stays visible.
                                        showLog(TAG, err);
                                    }
                                } else DateStatus = 0;
                            } else if (text.equalsIgnoreCase("0")) DateStatus = 0;
                            // Called after every non-empty response so that step statuses load
                            // even when the dates are missing.
                            FetchData();
                        } else DataNotFound();
                    } catch (Exception err) {
                        showLog(TAG, err);
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aads_linear_progress);
                showView(aads_txt_reload);

                aads_refresh.setRefreshing(false);
                aads_refresh.setEnabled(false);

                showConnectionAlert();
            }
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    /**
     * Loads the student's detail flags into ad_details. If StudentDocumentsDetail is "0", no
     * documents are recorded, so it skips the document list and goes straight to the exam
     * requirements.
     */
    private void FetchData() {
        try {
            if (isConnectedToInternet()) {
                showView(aads_linear_progress);
                hideView(aads_txt_reload);

                aads_refresh.setEnabled(true);
                aads_refresh.setRefreshing(true);

                HashMap<String, String> data = new HashMap<>();
                data.put("SessionColID", GetADSessionColID());
                data.put("StuRegId", GetADStudentRegID());
                data.put("StudentColID", StudentColId);
                data.put("StuAppid", StuAppId);

                asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eadmission/webapp/applogin.asmx/CheckFillAllDetailStudent", data, text -> {
                    try {
                        aads_refresh.setRefreshing(false);
                        aads_refresh.setEnabled(false);
                        if (isValid(text) && text.startsWith("[")) {
                            List<Ad_Details> list = new Gson().fromJson(text, new TypeToken<List<Ad_Details>>() {
                            }.getType());
                            if (isValid(list)) {
                                // Only the first row is used. Any further rows are ignored.
                                ad_details = list.get(0);
                                if (ad_details.getStudentDocumentsDetail().equalsIgnoreCase("0")) {
                                    FetchExamRequired();
                                } else FetchDocRequired();
                            } else DataNotFound();
                        } else DataNotFound();
                    } catch (Exception err) {
                        showLog(TAG, err);
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aads_linear_progress);
                showView(aads_txt_reload);

                aads_refresh.setRefreshing(false);
                aads_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    /**
     * Fetches the documents for this application, then marks which of them the student has
     * recorded before moving on to the exam requirements.
     */
    private void FetchDocRequired() {
        try {
            if (isConnectedToInternet()) {
                showView(aads_linear_progress);
                hideView(aads_txt_reload);

                aads_refresh.setEnabled(true);
                aads_refresh.setRefreshing(true);

                HashMap<String, String> data = new HashMap<>();
                data.put("streamdurationcolid", StudentColId);
                data.put("stuappid", StuAppId);

                asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eadmission/webapp/studentapplyform.asmx/mGetDocs", data, text -> {
                    try {
                        aads_refresh.setRefreshing(false);
                        aads_refresh.setEnabled(false);
                        if (isValid(text) && text.startsWith("[")) {
                            List<Ad_Doc> list = new Gson().fromJson(text, new TypeToken<List<Ad_Doc>>() {
                            }.getType());
                            if (isValid(list)) {
                                docRequiredList = list;
                                // StudentDocumentsDetail holds comma-separated document ids. For
                                // example, "3,7" against list ids 3, 5 and 7 marks 3 and 7 as
                                // attached, while 5 stays 0. Matching ignores case, and an id
                                // listed twice just sets the same flag again.
                                String[] data1 = ad_details.getStudentDocumentsDetail().split(",");
                                for (String s : data1) {
                                    for (int index = 0; index < docRequiredList.size(); index++) {
                                        if (s.equalsIgnoreCase(docRequiredList.get(index).getDocumentColId()))
                                            docRequiredList.get(index).setDocAttached(1);
                                    }
                                }
                                FetchExamRequired();
                            } else DataNotFound();
                        } else DataNotFound();
                    } catch (Exception err) {
                        showLog(TAG, err);
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aads_linear_progress);
                showView(aads_txt_reload);

                aads_refresh.setRefreshing(false);
                aads_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    /**
     * Reads which of the 10th and 12th academic sections this stream requires, using only the
     * first row. A section counts as required only when its value is "1".
     */
    private void FetchExamRequired() {
        try {
            if (isConnectedToInternet()) {
                showView(aads_linear_progress);
                hideView(aads_txt_reload);

                aads_refresh.setRefreshing(true);
                aads_refresh.setEnabled(true);

                HashMap<String, String> data = new HashMap<>();
                data.put("streamdurationcolid", StreamDurationColID);

                asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eadmission/webapp/studentapplyform.asmx/mCheckExamRequired", data, text -> {
                    try {
                        aads_refresh.setRefreshing(false);
                        aads_refresh.setEnabled(false);

                        if (isValid(text)) {
                            if (text.startsWith("[")) {
                                List<Ad_Exam_Required> list = new Gson().fromJson(text, new TypeToken<List<Ad_Exam_Required>>() {
                                }.getType());
                                if (isValid(list)) {
                                    RESULT_10 = list.get(0).getAcademicDetail10th().equalsIgnoreCase("1");
                                    RESULT_12 = list.get(0).getAcademicDetail12th().equalsIgnoreCase("1");
                                    GetLowerExam();
                                } else {
                                    // Failures from here on show the reload text and an alert but
                                    // leave the progress bar visible. The chain stops, so SetData
                                    // does not run.
                                    showView(aads_txt_reload);
                                    showAlert("Data not found. try again");
                                }
                            } else {
                                showView(aads_txt_reload);
                                showAlert("Data not found. try again");
                            }
                        } else {
                            showView(aads_txt_reload);
                            showAlert("Data not found. try again");
                        }
                    } catch (Exception err) {
                        showLog(TAG, err);
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aads_linear_progress);
                showView(aads_txt_reload);

                aads_refresh.setRefreshing(false);
                aads_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    /**
     * RESULT_LOWER is true when the service returns any rows, which means the stream requires a
     * lower exam.
     */
    private void GetLowerExam() {
        try {
            if (isConnectedToInternet()) {
                showView(aads_linear_progress);
                hideView(aads_txt_reload);

                aads_refresh.setRefreshing(true);
                aads_refresh.setEnabled(true);

                HashMap<String, String> data = new HashMap<>();
                data.put("strStreamdurationcolid", StreamDurationColID);

                asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eadmission/webapp/studentapplyform.asmx/mLowerExam", data, text -> {
                    try {
                        aads_refresh.setRefreshing(false);
                        aads_refresh.setEnabled(false);

                        if (isValid(text)) {
                            if (text.startsWith("[")) {
                                List<Ad_Stream_Exam> list = new Gson().fromJson(text, new TypeToken<List<Ad_Stream_Exam>>() {
                                }.getType());
                                RESULT_LOWER = isValid(list);
                            } else if (text.equalsIgnoreCase("0")) RESULT_LOWER = false;
                            GetOCETExam();
                        } else {
                            showView(aads_txt_reload);
                            showAlert("Data not found. try again");
                        }
                    } catch (Exception err) {
                        showLog(TAG, err);
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aads_linear_progress);
                showView(aads_txt_reload);

                aads_refresh.setRefreshing(false);
                aads_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    /**
     * RESULT_OCET is true when the service returns at least one row for this stream.
     */
    private void GetOCETExam() {
        try {
            if (isConnectedToInternet()) {
                showView(aads_linear_progress);
                hideView(aads_txt_reload);

                aads_refresh.setRefreshing(true);
                aads_refresh.setEnabled(true);

                HashMap<String, String> data = new HashMap<>();
                data.put("StreamColID", StreamDurationColID);

                asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eadmission/webapp/studentapplyform.asmx/mOcetexam", data, text -> {
                    try {
                        aads_refresh.setRefreshing(false);
                        aads_refresh.setEnabled(false);

                        if (isValid(text)) {
                            if (text.startsWith("[")) {
                                List<Ad_OCET> list = new Gson().fromJson(text, new TypeToken<List<Ad_OCET>>() {
                                }.getType());
                                RESULT_OCET = isValid(list) && list.size() > 0;
                            } else if (text.equalsIgnoreCase("0")) RESULT_OCET = false;
                            GetCategories();
                        } else {
                            showView(aads_txt_reload);
                            showAlert("Data not found. try again");
                        }
                    } catch (Exception err) {
                        showLog(TAG, err);
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aads_linear_progress);
                showView(aads_txt_reload);

                aads_refresh.setRefreshing(false);
                aads_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    private void GetCategories() {
        try {
            if (isConnectedToInternet()) {
                showView(aads_linear_progress);
                hideView(aads_txt_reload);

                aads_refresh.setRefreshing(true);
                aads_refresh.setEnabled(true);

                HashMap<String, String> data = new HashMap<>();
                data.put("StreamDurationColId", StreamDurationColID);
                data.put("SessionColID", GetADSessionColID());
                data.put("StuRegid", GetADStudentRegID());
                data.put("CampusCode", CampusCode);
                // Centralised is "0" for AdmissionType "1" or "2" and "1" for anything else. For
                // example, "3" sends "1".
                data.put("Centralised", AdmissionType.equals("1") || AdmissionType.equals("2") ? "0" : "1");

                asyncRequest = new AsyncRequest("https://dhe.chd.gov.in/eadmission/webapp/applogin.asmx/getPreFilledDetails", data, text -> {
                    try {
                        aads_refresh.setRefreshing(false);
                        aads_refresh.setEnabled(false);

                        if (isValid(text)) {
                            if (text.startsWith("[")) {
                                List<Ad_Category.Ad_Category_Saved> list = new Gson().fromJson(text, new TypeToken<List<Ad_Category.Ad_Category_Saved>>() {
                                }.getType());
                                if (isValid(list)) {
                                    // SetData is reached only here, so an empty categories list
                                    // leaves every status unpainted and offers only the reload
                                    // text.
                                    currentCategories = list;
                                    SetData();
                                } else {
                                    showView(aads_txt_reload);
                                    showAlert("Data not found. try again");
                                }
                            } else {
                                showView(aads_txt_reload);
                                showAlert("Data not found. try again");
                            }
                        } else {
                            showView(aads_txt_reload);
                            showAlert("Data not found. try again");
                        }
                    } catch (Exception err) {
                        showLog(TAG, err);
                    }
                });
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showView(aads_linear_progress);
                showView(aads_txt_reload);

                aads_refresh.setRefreshing(false);
                aads_refresh.setEnabled(false);
                showConnectionAlert();
            }
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    /**
     * Returns false when a section is required and its flag in ad_details is "0". For example,
     * RESULT_12 true with AcademicDetail12th "0" gives false, while RESULT_12 false ignores the
     * 12th flag entirely. If an exception occurs, it is logged and the method returns true.
     */
    private boolean GetAcademicResult() {
        try {
            if (RESULT_10 && ad_details.getAcademicDetail10th().equalsIgnoreCase("0")) return false;
            if (RESULT_12 && ad_details.getAcademicDetail12th().equalsIgnoreCase("0")) return false;
            if (RESULT_LOWER && ad_details.getAcademicDetailLwrExm().equalsIgnoreCase("0"))
                return false;
            if (RESULT_OCET && ad_details.getOCET_Marks().equalsIgnoreCase("0")) return false;
        } catch (Exception err) {
            showLog(TAG, err);
        }
        return true;
    }

    /**
     * AdmissionType "2" needs only the photo. Other types also need at least one recorded
     * document, and every document whose Status is "1" must have DocAttached set. When
     * StudentDocumentsDetail is "0", the method returns false before it reaches docRequiredList,
     * which is only filled otherwise. If an exception occurs, it is logged and the method returns
     * true.
     */
    private boolean GetDocResult() {
        try {
            if (AdmissionType.equalsIgnoreCase("2")) {
                if (ad_details.getPhoto().equalsIgnoreCase("0")) return false;
            } else {
                if (ad_details.getPhoto().equalsIgnoreCase("0")) return false;
                if (ad_details.getStudentDocumentsDetail().equalsIgnoreCase("0")) return false;
                for (int i = 0; i < docRequiredList.size(); i++)
                    if (docRequiredList.get(i).getStatus().equalsIgnoreCase("1") && docRequiredList.get(i).getDocAttached() == 0)
                        return false;
            }
        } catch (Exception err) {
            showLog(TAG, err);
        }

        return true;
    }

    /**
     * Complete when both the gradation and achievement flags are "1". Stream A45 also needs the
     * highest-gradation flag to be "1". The two negations below leave StreamBMS equal to whether
     * that flag is "1".
     */
    private boolean GetSportsResult() {
        if (!hasSports) return true;//if not reqd, always return true
        boolean Gradation = ad_details.getIsSportsGradationSave().equalsIgnoreCase("1");//if entered or not
        boolean Achievement = ad_details.getIsSportsAchievementSave().equalsIgnoreCase("1");//if entered or not
        boolean StreamBMS = false;

        if (StreamDurationColID.equalsIgnoreCase("A45")) {
            StreamBMS = (!ad_details.getIsSportsGradation_HighestSave().equalsIgnoreCase("1"));//if entered or not
            StreamBMS = !StreamBMS;
        } else StreamBMS = true;

        if (!Gradation || !Achievement || !StreamBMS) return false;
        return true;
    }

    /**
     * Leaves the progress bar up and shows the reload text, so the user can restart the chain from
     * FetchDates.
     */
    private void DataNotFound() {
        try {
            showAlert("Data not available/found. Please try again.");
            showView(aads_linear_progress);
            showView(aads_txt_reload);
        } catch (Exception err) {
            showLog(TAG, err);
        }
    }

    /**
     * Both ends of the window are inclusive. For example, with start on day 10 and end on day 20,
     * day 10 and day 20 return 1, day 9 returns 2 and day 21 returns 3. An empty start string, or
     * any exception while parsing, returns -1.
     */
    private int IsDateValid(String start_date, String end_date) {
        try {
            if (!start_date.equalsIgnoreCase("")) {
                Date start = StringToDate(start_date);
                Date end = StringToDate(end_date);
                Date current_date = CurrentDate();
                if ((current_date.compareTo(start) == 0 || current_date.after(start)) && (current_date.compareTo(end) == 0 || current_date.before(end))) {
                    return 1;
                } else if (current_date.before(start)) {
                    return 2;
                } else if (current_date.after(end)) {
                    return 3;
                }
            }
        } catch (Exception err) {
            showLog(TAG, err);
        }
        return -1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ad_formUploadIntent(this, StuAppId, "", StudentColId, AdmissionType, IsVerify, DateStatus);
                } else showAlert("Permission is required to upload documents.");
                break;
            case REQUEST_WRITE_EXTERNAL_STORAGE_SPORTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ad_sportsDetailsIntent(this, StreamDurationColID, StuAppId, "", StudentColId, AdmissionType, IsVerify, DateStatus);
                } else showAlert("Permission is required to upload documents.");
                break;
            case REQUEST_WRITE_EXTERNAL_STORAGE_PDF:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    formDownloadLink();
                } else showAlert("Permission is required to download/Save pdf.");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Chooses the course screen by admission type. Any value other than "1", "2" or "3" does
        // nothing.
        if (id == R.id.aads_btn_course) {
            if (AdmissionType.equalsIgnoreCase("1"))
                ad_newStudentIntent(this, true, StudentColId, StreamName, StreamDurationColID, PoolId,
                        CampusCode, CampusName, IsVerify, "-1");
            else if (AdmissionType.equalsIgnoreCase("2"))
                ad_oldStudentIntent(this, true, StudentColId, StreamName, StreamDurationColID, PoolId,
                        CampusCode, "", "", "", CampusName, "", IsVerify);
            else if (AdmissionType.equalsIgnoreCase("3"))//Centralised
                ad_C_newStudentIntent(this, true, StudentColId, StreamName, StreamDurationColID, PoolId,
                        CampusCode, IsVerify);
        } else if (id == R.id.aads_btn_basic) {
            // Basic details can always be opened. Each later step below first checks that the step
            // before it is complete.
            ad_formBasicDetailIntent(this, AdmissionType, CampusName, CampusCode, StreamDurationColID, StuAppId, StudentColId, "", IsVerify, DateStatus);
        } else if (id == R.id.aads_btn_academic) {
            if (ad_details.getBasicDetail().equalsIgnoreCase("0")) {
                showAlert("Alert!\n\nComplete Basic Details first");
            } else
                ad_formAcademicIntent(this, StreamDurationColID, StuAppId, StudentColId, "", PoolId, IsVerify, DateStatus, StreamName, AdmissionType);
        } else if (id == R.id.aads_btn_subject) {
            if (!GetAcademicResult()) {
                showAlert("Alert!\n\nComplete Academic Details first");
            } else {
                if (isNewCourseSelect)
                    ad_formCourseNewIntent(this, StreamDurationColID, "", StudentColId, StuAppId, CampusCode, AdmissionType, IsVerify, DateStatus, ad_details.getPunjabiPassCheck());
                else
                    ad_formCourseIntent(this, StreamDurationColID, "", StudentColId, StuAppId, CampusCode, AdmissionType, IsVerify, DateStatus);
            }
        } else if (id == R.id.aads_btn_doc) {
            List<Ad_Category.Ad_Category_Saved> ad_category_saveds = new ArrayList<>();
            if (ad_details.getSubjectMappingcDetail().equalsIgnoreCase("0") && ad_details.getIsStuSubjectOffered().equalsIgnoreCase("0")) {
                showAlert("Alert!\n\nComplete Subject Offered first");
            } else {
                // Storage permission is requested only below API 33. From API 33 on, the upload
                // screen opens directly even without the permission.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < 33) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
                } else ad_formUploadIntent(this, StuAppId, "", StudentColId, AdmissionType, IsVerify, DateStatus);
            }
        } else if (id == R.id.aads_btn_sports_details) {
            if (!GetDocResult()) {
                showAlert("Alert!\n\nComplete Photo/Signature/Document upload first");
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < 33) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_SPORTS);
                } else
                    ad_sportsDetailsIntent(this, StreamDurationColID, StuAppId, "", StudentColId, AdmissionType, IsVerify, DateStatus);
            }
        } else if (id == R.id.aads_btn_college) {
            // The college step checks the document and sports steps, in that order, and shows an
            // alert for the first one that is not done.
            if (!GetDocResult()) {
                showAlert("Alert!\n\nComplete Photo/Signature/Document upload first");
            } else if (!GetSportsResult()) {
                showAlert("Alert!\n\nComplete Sports Details first");
            } else
                ad_formCollegeIntent(this, StreamDurationColID, StudentColId, StuAppId, "", IsVerify, DateStatus);
        } else if (id == R.id.aads_btn_final) {
            // Every admission type needs basic, academic, subject, document and sports steps
            // complete. Type "3" also needs a college preference. The first failing check clears
            // canFinish, and the rest are skipped.
            boolean canFinish = true;
            if (!AdmissionType.equalsIgnoreCase("3")) {
                if (ad_details.getBasicDetail().equalsIgnoreCase("0")) {
                    canFinish = false;
                } else if (!GetAcademicResult()) {
                    canFinish = false;
                } else if (ad_details.getSubjectMappingcDetail().equalsIgnoreCase("0") && ad_details.getIsStuSubjectOffered().equalsIgnoreCase("0")) {
                    canFinish = false;
                } else if (!GetDocResult()) {
                    canFinish = false;
                } else if (!GetSportsResult()) {
                    canFinish = false;
                }
            } else {
                if (ad_details.getBasicDetail().equalsIgnoreCase("0")) {
                    canFinish = false;
                } else if (!GetAcademicResult()) {
                    canFinish = false;
                } else if (ad_details.getSubjectMappingcDetail().equalsIgnoreCase("0") && ad_details.getIsStuSubjectOffered().equalsIgnoreCase("0")) {
                    canFinish = false;
                } else if (!GetDocResult()) {
                    canFinish = false;
                } else if (!GetSportsResult()) {
                    canFinish = false;
                } else if (ad_details.getPreference().equalsIgnoreCase("0")) {
                    canFinish = false;
                }
            }

            if (canFinish) {
                // Passes both the server's StudentIsVerify flag and the IsVerify value from the
                // Intent, together with the current DateStatus and isNewCourseSelect.
                ad_formFinalIntent(this, "", StudentColId, StuAppId, StreamDurationColID, AdmissionType, ad_details.getStudentIsVerify(), IsVerify, DateStatus, isNewCourseSelect);
            } else {
                showAlert("Alert!\n\nComplete other details before final submission");
            }
        } else if (id == R.id.aads_btn_pdf) {
            // Connectivity is checked before asking for permission, so an offline user gets the
            // connection alert instead of a permission prompt.
            if (isConnectedToInternet()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < 33) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PDF);
                } else formDownloadLink();
            } else showConnectionAlert();
        } else if (id == R.id.aads_txt_reload) {
            // Restarts the whole chain from the dates request, not just the link that failed.
            FetchDates();
        }
    }

    private void formDownloadLink() {
        // The session id appears both in the handler name and as a query parameter. mode=M is sent
        // with every request. The URL is logged before the download is queued.
        String url = "https://dhe.chd.gov.in/eadmission/Shared/" + "PDFNew_" + GetADSessionColID() + ".ashx?" +
                "StudentColId=" + StudentColId +
                "&StuAppId=" + StuAppId +
                "&SessionColID=" + GetADSessionColID() +
                "&streamdurationcolid=" + StreamDurationColID +
                "&mode=M";
        showLog("Url", url);
        Download("Application_Form_" + StreamName, url);
    }

    @Override
    public void onBackPressed() {
        // Besides the default back handling, it also opens the dashboard and ends this activity
        // with a fade, the same as the toolbar home button.
        super.onBackPressed();
        ad_dashboard_Intent(this);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home arrow leads to the dashboard rather than just popping this screen, matching the
        // back button.
        if (item.getItemId() == android.R.id.home) {
            ad_dashboard_Intent(this);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return super.onOptionsItemSelected(item);
    }

}
