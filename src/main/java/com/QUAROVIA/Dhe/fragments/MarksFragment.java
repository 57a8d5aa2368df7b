/*
 * Runs a two-step marks screen. It first loads the exam list, cached in Stored.EXAM_LIST, and
 * then, once the user picks an exam from a dialog, loads the student's marks for that exam. Both
 * requests report to the single result callback, so the SERVICE field records which request was
 * sent last and selects the parser. The flow runs onCreateView, init, then FetchExams or the
 * cache, then DoneFetchingExams, which builds the picker dialog with PrepareAlert. Choosing an
 * exam leads through initMarks and FetchMarks to result, and then to DoneFetchingMarks, which
 * fills lvMarks. Failures go to DataNotFound, whose retry text reruns whichever step was last
 * requested.
 */
package com.QUAROVIA.Dhe.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.ExamAdapter;
import com.QUAROVIA.Dhe.adapter.MarksAdapter;
import com.QUAROVIA.Dhe.model.Exams;
import com.QUAROVIA.Dhe.model.Marks;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.HashMap;
import java.util.List;

public class MarksFragment extends BaseFragment implements View.OnClickListener,OnResult<String> {

    private static final String TAG = "MARKS";

    TextView txtExam,txtReload;
    MKLoader profileProgress;
    LinearLayout linearProgress;
    ListView lvMarks;
    /**
     * Built by PrepareAlert and shown only when txtExam is tapped.
     */
    Dialog dialog;

    /**
     * Replaced wholesale each time marks for a newly chosen exam arrive.
     */
    List<Marks> marksList;
    MarksAdapter marksAdapter;
    ExamAdapter examAdapter;

    /**
     * Exam-list and marks requests are held separately so onDetach can cancel both, and initMarks
     * can cancel only the marks request.
     */
    AsyncRequest request;
    AsyncRequest requestMarks;

    /**
     * SERVICE starts at 0, which matches neither constant. A reload tap before any request
     * therefore takes the init path.
     */
    int SERVICE = 0, SERVICE_EXAM = 1, SERVICE_MARKS = 2;

    /**
     * Holds the chosen row's position in Stored.EXAM_LIST, not an exam's ColID. It stays -1 until
     * a row is picked.
     */
    int SelectedExamId = -1;

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            if (isValid(request))
                request.cancel(true);
            if (isValid(requestMarks))
                requestMarks.cancel(true);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marks, container, false);
        txtExam = view.findViewById(R.id.txtExam);
        // The exam selector stays hidden until DoneFetchingExams has a non-empty exam list to
        // offer.
        hideView(txtExam);
        lvMarks = view.findViewById(R.id.lvMarks);
        linearProgress = view.findViewById(R.id.linearProgress);
        profileProgress = view.findViewById(R.id.profileProgress);
        txtReload = view.findViewById(R.id.txtReload);
        txtExam.setOnClickListener(this);
        txtReload.setOnClickListener(this);
        init();
        return view;
    }

    private void init(){
        try {
            showView(linearProgress);
            showView(profileProgress);
            hideView(txtReload);
            // With a cached exam list no request is needed, so the loader is hidden straight away
            // and the picker is prepared from the cache.
            if (Stored.EXAM_LIST != null  && Stored.EXAM_LIST.size() > 0){
                hideView(profileProgress);
                DoneFetchingExams();
            }else if (isConnectedToInternet()){
                FetchExams();
            }else {
                showView(txtReload);
                hideView(profileProgress);
                txtReload.setText(Html.fromHtml("<b>Get Connected!</b><br><br>" +
                        "You need to be connected to internet to reach our servers<br><br>" +
                        "<b>TRY AGAIN"));
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void FetchExams(){
        try {
            // SERVICE must be set before the request starts, because result reads it to decide how
            // to parse the response.
            SERVICE = SERVICE_EXAM;
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("SessionColID", GetSessionColID());
            request = new AsyncRequest("https://ecampus.example/eCampus/webservices/ExamDetail.asmx/BindExams", hashMap, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void DoneFetchingExams(){
        try {
            // Checked again because this method is reached both from init with the cache and from
            // result after a fresh fetch.
            if (Stored.EXAM_LIST != null  && Stored.EXAM_LIST.size() > 0){
                showView(txtExam);
                examAdapter = new ExamAdapter(getActivity(),Stored.EXAM_LIST);
                PrepareAlert(getActivity());
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    public void PrepareAlert(Context context) {
        try {

            // The dialog is only built here, not shown; each call replaces the previous dialog and
            // adapter wiring.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View listDialog = LayoutInflater.from(context).inflate(R.layout.choice, null);
            ListView listView = listDialog.findViewById(R.id.lvChoice);
            listView.setAdapter(examAdapter);
            // The row position becomes SelectedExamId. For example, tapping the third row sets it
            // to 2, shows that exam's name, and fetches marks for Stored.EXAM_LIST.get(2).
            listView.setOnItemClickListener((adapterView, view, i, l) -> {
                dialog.dismiss();
                SelectedExamId = i;
                // String.valueOf turns whatever getExamName returns into text for the selector.
                txtExam.setText(String.valueOf(Stored.EXAM_LIST.get(i).getExamName()));
                initMarks();
            });
            builder.setView(listDialog);
            builder.setCancelable(true);
            dialog = builder.create();
        }catch (Exception e){
            showLog(TAG,e);
        }
    }
    private void initMarks(){
        try {
            // Cancels the marks request for a previously chosen exam before starting another,
            // whenever one was stored earlier.
            if (isValid(requestMarks))
                requestMarks.cancel(true);
            showView(linearProgress);
            showView(profileProgress);
            hideView(txtReload);
            // Unlike init, there is no cache for marks, so every selection needs a connection.
            if (isConnectedToInternet()){
                FetchMarks();
            }else {
                showView(txtReload);
                hideView(profileProgress);
                txtReload.setText(Html.fromHtml("<b>Get Connected!</b><br><br>" +
                        "You need to be connected to internet to reach our servers<br><br>" +
                        "<b>TRY AGAIN"));
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void FetchMarks(){
        try {
            // After this line, a reload tap calls initMarks rather than init, and the response
            // goes to the marks parser.
            SERVICE = SERVICE_MARKS;
            HashMap<String, String> hashMap = new HashMap<>();
            // Relies on SelectedExamId already being a valid position. The item click sets it
            // before initMarks, and reload only reaches this method after a previous FetchMarks.
            hashMap.put("ExamColID", String.valueOf(Stored.EXAM_LIST.get(SelectedExamId).getExamColID()));
            hashMap.put("StudentColID",GetStudentColID());
            hashMap.put("StreamDurationColID",GetStreamDurationColID());
            hashMap.put("SessionColID",GetSessionColID());
            requestMarks = new AsyncRequest("https://ecampus.example/eCampus/webservices/ExamDetail.asmx/GetStudentExamMarks", hashMap, this);
            requestMarks.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void DoneFetchingMarks(){
        try {
            // Marks are shown only when non-empty. Hiding linearProgress then uncovers lvMarks.
            if (marksList != null  && marksList.size() > 0){
                marksAdapter = new MarksAdapter(getActivity(),marksList);
                lvMarks.setAdapter(marksAdapter);
                hideView(linearProgress);
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtExam){
            // Opens the exam picker that PrepareAlert created.
            dialog.show();
        }else if (view.getId() == R.id.txtReload){
            txtReload.setText(Html.fromHtml("Reload"));
            // No request made yet (offline at start) also retries the exam list
            if (SERVICE != SERVICE_MARKS)
                init();
            else
                initMarks();
        }
    }

    @Override
    public void result(String res) {
        // The loader is hidden for both response kinds before parsing.
        hideView(profileProgress);
        // When SERVICE is still 0, neither branch runs and the response is ignored.
        if (SERVICE == SERVICE_EXAM){
            if (isValid(res)){
                // Only a body starting with "[" is parsed as a JSON array; anything else counts as
                // no data.
                if (res.startsWith("["))
                {
                    List<Exams> exams;
                    try {
                        exams = new Gson().fromJson(res, new TypeToken<List<Exams>>() {}.getType());
                    }catch (JsonParseException e){
                        showLog(TAG,e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(exams) && exams.size() > 0){
                        // The exam list goes into the shared cache, so later visits to this screen
                        // skip the exam request.
                        Stored.EXAM_LIST = exams;
                        DoneFetchingExams();
                    }else
                        DataNotFound();
                }else
                    DataNotFound();
            }else
                DataNotFound();
        }else if (SERVICE == SERVICE_MARKS){
            if (isValid(res)){
                if (res.startsWith("["))
                {
                    List<Marks> marks;
                    try {
                        // The TypeToken gives Gson the element type, so each entry becomes a Marks
                        // object.
                        marks = new Gson().fromJson(res, new TypeToken<List<Marks>>() {}.getType());
                    }catch (JsonParseException e){
                        showLog(TAG,e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(marks) && marks.size() > 0){
                        marksList = marks;
                        DoneFetchingMarks();
                    }else
                        DataNotFound();
                }else
                    DataNotFound();
            }else
                DataNotFound();
        }
    }

    /**
     * Shows linearProgress with the error text. SERVICE keeps the value of the request that
     * failed, so a reload tap retries that same step.
     */
    private void DataNotFound(){
        try {
            txtReload.setText(Html.fromHtml("<b>No Data Found</b><br><br>" +
                    "The data you are looking for is not uploaded or available<br><br>" +
                    "<b>TRY AGAIN"));
            showView(linearProgress);
            showView(txtReload);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }
}
