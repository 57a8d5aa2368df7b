/*
 * Lists the student's subjects for semester "1", fetched each time the view is created, in a
 * RecyclerView backed by an inner adapter. When the fragment was built with isClick true, tapping
 * a subject opens TeachersActivity for that subject. The SwipeRefreshLayout serves only as a
 * loading spinner: it is enabled and spinning while the request runs, and result turns it off
 * again. No connection, an unparsable response or an empty list all lead to a bottom dialog whose
 * second button reruns init. IsClick is also stored in the arguments bundle, and onCreate reads it
 * back when the fragment is recreated through the no-argument constructor.
 */
package com.QUAROVIA.Dhe.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Subjects;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.student.TeachersActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class OddSubjects extends BaseFragment implements OnResult<String> {

    private String TAG = "Odd";
    private List<Subjects> subjectsList;
    private AsyncRequest request;
    private RecyclerView lvFrag;
    /**
     * Decides whether subject rows respond to taps. It defaults to false when there are no
     * arguments.
     */
    private boolean IsClick = false;
    private SwipeRefreshLayout fs_refresh;

    /**
     * The no-argument constructor lets Android recreate the fragment; the flag is then restored
     * from the arguments in onCreate.
     */
    public OddSubjects(){}

    public OddSubjects(boolean isClick){
        this.IsClick = isClick;
        // Putting the flag in the arguments, not just the field, keeps it across recreation.
        Bundle args = new Bundle();
        args.putBoolean("IsClick", isClick);
        setArguments(args);
    }

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            if (isValid(request)){
                request.cancel(true);
            }
        } catch (Exception e){
            showLog(TAG,e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the field with the stored flag. When there are no arguments, the
        // constructor's value or the default false remains.
        if (getArguments() != null) IsClick = getArguments().getBoolean("IsClick");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub, container, false);
        lvFrag = view.findViewById(R.id.lvFrag);
        fs_refresh = view.findViewById(R.id.fs_refresh);
        // Disabled so the user cannot pull to refresh; FetchSubjects enables it only for the
        // spinner during a request.
        fs_refresh.setEnabled(false);
        init();
        return view;
    }

    private void init(){
        try {
            if (isConnectedToInternet()){
                FetchSubjects();
            }else {
                // Offline, no request is made and the error dialog offers a retry instead.
                PickerDialog("Connect to internet & try again");
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void FetchSubjects(){
        try {
            // The layout is enabled first so the refreshing spinner can be shown.
            fs_refresh.setEnabled(true);
            fs_refresh.setRefreshing(true);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("StreamDurationColID", GetStreamDurationColID());
            hashMap.put("StudentColID", GetStudentColID());
            hashMap.put("SessionColID", GetSessionColID());
            // The semester parameter is always "1".
            hashMap.put("Semester","1");
            // Passing this fragment as the OnResult callback routes the response to result.
            request = new AsyncRequest("https://ecampus.example/eCampus/webservices/StudentSubject.asmx/BindStudentSubjects", hashMap, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void DoneFetchingSubjects(){
        try {
            // An empty or null list leaves the RecyclerView as it was.
            if (subjectsList != null  && subjectsList.size() > 0){
                SubAdapter subAdapter = new SubAdapter(getActivity(),subjectsList);
                // The layout manager is created with the application context, while the adapter
                // receives the activity.
                lvFrag.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                lvFrag.setItemAnimator(new DefaultItemAnimator());
                lvFrag.setAdapter(subAdapter);
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * An inner, non-static class, so its click handler can read the fragment's IsClick and call
     * getActivity and startActivity.
     */
    private class SubAdapter extends RecyclerView.Adapter<SubAdapter.MyViewHolder>{

        Context context;
        List<Subjects> subjects;

        private SubAdapter(Context context, List<Subjects> subjectsList) {
            this.context = context;
            this.subjects = subjectsList;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtExamN,txtMarksObt;
            LinearLayout lblExam;
            MyViewHolder(View view) {
                super(view);
                txtExamN = view.findViewById(R.id.txtExamN);
                txtMarksObt = view.findViewById(R.id.txtMarksObt);
                lblExam = view.findViewById(R.id.lblExam);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the marks row layout: txtExamN shows the subject, and txtMarksObt is hidden
            // during binding.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_marks, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // The subject name is placed into HTML markup as it is, so any markup inside it is
            // interpreted too.
            holder.txtExamN.setText(Html.fromHtml("<b>"+ subjects.get(position).getSubject() + "</b><br>Tap to know about Teachers"));
            holder.txtMarksObt.setVisibility(View.GONE);
            // IsClick is read when the row is tapped, not when it is bound. When it is false, the
            // tap does nothing.
            holder.lblExam.setOnClickListener(view -> {
                if (IsClick){
                    Intent intent = new Intent(getActivity(), TeachersActivity.class);
                    // Sends the subject's SubjectColID under the key "subjectId" to
                    // TeachersActivity.
                    intent.putExtra("subjectId",subjects.get(position).getSubjectColID());
                    startActivity(intent);
                    // Swaps the default transition for a slide-in from the right.
                    getActivity().overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Adapters are only created for non-null, non-empty lists, so subjects.size() has a
            // list to read.
            return subjects.size();
        }
    }

    @Override
    public void result(String res) {
       // Stops and disables the spinner before parsing, so it ends on every outcome.
       fs_refresh.setRefreshing(false);
       fs_refresh.setEnabled(false);
        if (isValid(res)){
            // Only a body starting with "[" is parsed as a JSON array; anything else counts as no
            // data.
            if (res.startsWith("[")){
                List<Subjects> subjects;
                try {
                    // The TypeToken gives Gson the element type, so each entry becomes a Subjects
                    // object.
                    subjects = new Gson().fromJson(res, new TypeToken<List<Subjects>>() {}.getType());
                }catch (JsonParseException e){
                    showLog(TAG,e);
                    DataNotFound();
                    return;
                }
                if (isValid(subjects) && subjects.size() > 0){
                    subjectsList = subjects;
                    DoneFetchingSubjects();
                }else
                    DataNotFound();
            }else
                DataNotFound();
        }else
            DataNotFound();
    }

    private void DataNotFound(){
       try {
           PickerDialog("Data not uploaded or available");
       }catch (Exception e){
           showLog(TAG,e);
       }
    }

    /**
     * Builds a fresh dialog on each call, anchored to the bottom of the screen at full width, with
     * the given message as its title.
     */
    private void PickerDialog(String message){
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        ((TextView)dialog.findViewById(R.id.de_title)).setText(message);
        dialog.setCancelable(true);
        // The first button only closes the dialog.
        dialog.findViewById(R.id.de_button_1).setOnClickListener(v -> dialog.dismiss());
        // The second button closes the dialog and retries. If the device is still offline, init
        // opens a new dialog.
        dialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
            dialog.dismiss();
            init();
        });
        dialog.show();
    }
}
