/*
 * Lists the student's subjects for semester "2" in a RecyclerView. If created with isClick true,
 * tapping a row opens TeachersActivity for that subject. Loading depends on visibility:
 * setUserVisibleHint calls init each time the fragment becomes visible, except on its first call,
 * and onCreateView only sets up views. init fetches when online and otherwise opens a bottom error
 * dialog. result binds a non-empty JSON array or opens the same dialog. The swipe-refresh layout
 * works only as a loading indicator: it is enabled and refreshing while a request runs and
 * disabled otherwise. The dialog's second button retries by calling init.
 */
package com.QUAROVIA.Dhe.fragments;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class EvenSubjects extends BaseFragment implements OnResult<String> {
    /**
     * Read by the row click listener; when false, rows are shown but taps do nothing.
     */
    private boolean IsClick = false;
    public EvenSubjects() {
    }

    /**
     * The flag is also stored in the arguments bundle, so onCreate can restore it when the system
     * recreates the fragment through the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public EvenSubjects(boolean isClick) {
        IsClick = isClick;
        Bundle args = new Bundle();
        args.putBoolean("IsClick", isClick);
        setArguments(args);
    }
    private String TAG = "Even";

    private RecyclerView lvFrag;
    private SwipeRefreshLayout fs_refresh;
    /**
     * Kept so onDetach can cancel a fetch that is still running.
     */
    private AsyncRequest request;

    private List<Subjects> subjectsList;

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            if (isValid(request))
                request.cancel(true);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Cleared after the first setUserVisibleHint call whatever its value, so only that first hint
     * is skipped; e.g. hints false then true give one fetch, and a first hint of true gives none.
     */
    private boolean FirstRun = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !FirstRun) {
            init();
        }
        FirstRun = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores IsClick from the arguments, which also covers recreation through the
        // no-argument constructor.
        if (getArguments() != null) IsClick = getArguments().getBoolean("IsClick");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub, container, false);

        lvFrag = view.findViewById(R.id.lvFrag);
        fs_refresh = view.findViewById(R.id.fs_refresh);
        // Pull-to-refresh starts disabled; FetchSubjects enables it only to show the refreshing
        // indicator.
        fs_refresh.setEnabled(false);

        return view;
    }

    private void init() {
        try {
            if (isConnectedToInternet()) {
                FetchSubjects();
            } else {
                // The dialog's retry button calls init again, so a user can retry once connected.
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * to fetch Subject of specific student from server
     */
    private void FetchSubjects() {
        try {
            fs_refresh.setEnabled(true);
            fs_refresh.setRefreshing(true);
            HashMap<String, String> map = new HashMap<>();
            map.put("StreamDurationColID", GetStreamDurationColID());
            map.put("StudentColID", GetStudentColID());
            map.put("SessionColID", GetSessionColID());
            // The semester is sent as the fixed string "2" in this fragment.
            map.put("Semester", "2");
            // The response comes back to result on this fragment.
            request = new AsyncRequest("https://ecampus.example/eCampus/webservices/StudentSubject.asmx/BindStudentSubjects", map, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * on Successfully finish fetching subject , show on interface
     */
    private void DoneFetchingSubjects() {
        try {
            if (subjectsList != null && subjectsList.size() > 0) {
                SubAdapter subAdapter = new SubAdapter(getActivity(), subjectsList);
                // The layout manager and animator are set again on each successful fetch, together
                // with a new adapter for the new list.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                lvFrag.setLayoutManager(mLayoutManager);
                lvFrag.setItemAnimator(new DefaultItemAnimator());
                lvFrag.setAdapter(subAdapter);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void result(String result) {
        // Stops the indicator and disables the layout again on every response, so the user cannot
        // pull to refresh between fetches.
        fs_refresh.setRefreshing(false);
        fs_refresh.setEnabled(false);
        if (isValid(result)) {
            // Only a body starting with "[" is parsed; any other text opens the error dialog.
            if (result.startsWith("[")) {
                List<Subjects> temp;
                try {
                    temp = new Gson()
                            .fromJson(result, new TypeToken<List<Subjects>>() {
                            }.getType());
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                    DataNotFound();
                    // The return leaves subjectsList and the bound adapter unchanged after
                    // malformed JSON.
                    return;
                }
                // An empty array parses fine but still counts as no data.
                if (isValid(temp) && temp.size() > 0) {
                    subjectsList = temp;
                    DoneFetchingSubjects();
                } else {
                    DataNotFound();
                }
            } else {
                DataNotFound();
            }
        } else {
            DataNotFound();
        }
    }

    /**
     * if data not found , show an error message
     */
    private void DataNotFound() {
        try {
            PickerDialog("Data not uploaded or available");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * To pop up an dialog
     *
     * @param msg message shown as the dialog title
     */
    private void PickerDialog(String msg) {
        // Bottom gravity and full width with wrap-content height make this dialog sit at the
        // bottom of the screen like a sheet.
        final Dialog mBottomSheetDialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(R.layout.dialog_error);
        Window window = mBottomSheetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView addTitle = mBottomSheetDialog.findViewById(R.id.de_title);
        // msg is shown as the dialog's title text.
        addTitle.setText(msg);
        mBottomSheetDialog.setCancelable(true);
        // The first button only closes the dialog; the second also retries through init, which may
        // open a new dialog if the device is still offline or no data comes back.
        mBottomSheetDialog.findViewById(R.id.de_button_1).setOnClickListener(view -> mBottomSheetDialog.dismiss());
        mBottomSheetDialog.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            mBottomSheetDialog.dismiss();
            init();
        });
        mBottomSheetDialog.show();
    }

    private class SubAdapter extends RecyclerView.Adapter<SubAdapter.MyViewHolder> {

        List<Subjects> subjects;
        Context context;

        private SubAdapter(Context context, List<Subjects> subjects) {
            this.context = context;
            this.subjects = subjects;
        }

        @Override
        public SubAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(R.layout.inflate_marks, parent, false);

            return new SubAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(SubAdapter.MyViewHolder holder, int position) {
            // The subject name is bolded with a hint line below it; the marks field of this shared
            // row layout is hidden because subjects have no marks.
            holder.txtExamN.setText(Html.fromHtml("<b>" + subjects.get(position).getSubject() + "</b><br>Tap to know about Teachers"));
            holder.txtMarksObt.setVisibility(View.GONE);

            // The listener uses the position from when the row was bound and reads the subject at
            // that index when tapped.
            holder.lblExam.setOnClickListener(v -> {
                if (IsClick) {
                    Intent subjectIntent = new Intent(getActivity(), TeachersActivity.class);
                    // The tapped subject's id goes to TeachersActivity under the extra key
                    // "subjectId".
                    subjectIntent.putExtra("subjectId", subjects.get(position).getSubjectColID());
                    startActivity(subjectIntent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtExamN;
            TextView txtMarksObt;
            LinearLayout lblExam;

            MyViewHolder(View itemView) {
                super(itemView);
                txtExamN = itemView.findViewById(R.id.txtExamN);
                txtMarksObt = itemView.findViewById(R.id.txtMarksObt);
                lblExam = itemView.findViewById(R.id.lblExam);
            }
        }
    }

}
