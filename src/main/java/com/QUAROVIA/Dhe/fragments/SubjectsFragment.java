/*
 * Shows the student's subjects for the odd or the even semester, chosen with two toggle buttons.
 * SEMESTER holds the choice (1 for odd, 2 for even) and decides which shared cache init() reads
 * and result() fills: Stored.SUBJECTS_LIST_ODD or Stored.SUBJECTS_LIST_EVEN. When the chosen cache
 * is empty, the fragment posts the stream duration, student and session ids and the semester
 * number to the subjects web service. The screen opens on the odd semester, and each switch
 * cancels any pending request before changing SEMESTER.
 */
package com.QUAROVIA.Dhe.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.SubjectsAdapter;
import com.QUAROVIA.Dhe.model.Subjects;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.HashMap;
import java.util.List;

public class SubjectsFragment extends BaseFragment implements View.OnClickListener, OnResult<String> {
    String TAG = "SUBJECTS";
    AsyncRequest request;
    SubjectsAdapter subjectsAdapter;
    /**
     * The list currently shown; it points at one of the two Stored caches or at the latest reply.
     */
    List<Subjects> subjectsList;

    MKLoader profileProgress;
    TextView txtReload, btnOdd, btnEven;
    LinearLayout linearProgress;
    ListView lvSubjects;

    /**
     * 1 for odd and 2 for even; the same number is sent as the Semester request value.
     */
    int SEMESTER = 1;
    /**
     * Tag values set on the two buttons to mark which one is active.
     */
    int SELECTED = 1;
    int UN_SELECTED = 0;

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            // Cancels a pending request on detach, since result() works on this fragment's views.
            if (isValid(request)) {
                request.cancel(true);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subjects, container, false);

        linearProgress = v.findViewById(R.id.linearProgress);
        profileProgress = v.findViewById(R.id.profileProgress);
        txtReload = v.findViewById(R.id.txtReload);

        btnOdd = v.findViewById(R.id.btnOdd);
        btnEven = v.findViewById(R.id.btnEven);
        lvSubjects = v.findViewById(R.id.lvSubjects);

        btnOdd.setOnClickListener(this);
        btnEven.setOnClickListener(this);
        txtReload.setOnClickListener(this);

        // The screen always opens on the odd semester, and SetOdd() runs init() for it.
        SetOdd();
        return v;
    }

    void SetOdd() {
        try {
            // A request still held is cancelled before SEMESTER changes, because result() files
            // each reply under whatever SEMESTER is current when it arrives.
            if (request != null) {
                request.cancel(true);
            }

            // The left button gets the selected style and the right one the plain style; SetEven()
            // does the reverse.
            btnOdd.setBackgroundResource(R.drawable.x_left_corner_selected);
            btnOdd.setTextColor(Color.WHITE);
            btnEven.setBackgroundResource(R.drawable.x_right_corner_white);
            btnEven.setTextColor(ContextCompat.getColor(getActivity(), R.color.counter_text_bg));

            btnOdd.setTag(SELECTED);
            btnEven.setTag(UN_SELECTED);

            SEMESTER = 1;

            init();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    void SetEven() {
        try {
            // Same cancel as in SetOdd(), for the same reason.
            if (request != null) {
                request.cancel(true);
            }
            btnEven.setBackgroundResource(R.drawable.x_right_corner_selected);
            btnEven.setTextColor(Color.WHITE);
            btnOdd.setBackgroundResource(R.drawable.x_left_corner_white);
            btnOdd.setTextColor(ContextCompat.getColor(getActivity(), R.color.counter_text_bg));

            btnOdd.setTag(UN_SELECTED);
            btnEven.setTag(SELECTED);

            SEMESTER = 2;

            init();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void init() {
        try {
            showView(linearProgress);
            showView(profileProgress);
            hideView(txtReload);

            // Each semester reads only its own cache; a null or empty cache leads to a fetch, or
            // to the offline message.
            if (SEMESTER == 1 && Stored.SUBJECTS_LIST_ODD != null && Stored.SUBJECTS_LIST_ODD.size() > 0) {
                // subjectsList refers to the same list object as the cache, not a copy.
                subjectsList = Stored.SUBJECTS_LIST_ODD;
                DoneFetchingSubjects();
            } else if (SEMESTER == 2 && Stored.SUBJECTS_LIST_EVEN != null && Stored.SUBJECTS_LIST_EVEN.size() > 0) {
                subjectsList = Stored.SUBJECTS_LIST_EVEN;
                DoneFetchingSubjects();
            } else {
                if (isConnectedToInternet()) {
                    FetchSubjects();
                } else {
                    showView(txtReload);
                    hideView(profileProgress);
                    txtReload.setText(Html.fromHtml(
                            "<b>Get Connected!</b><br><br>You need to be connected to internet to reach our servers" +
                                    "<br><br><b>TRY AGAIN"));
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchSubjects() {
        try {
            HashMap<String, String> data = new HashMap<>();
            data.put("StreamDurationColID", GetStreamDurationColID());
            data.put("StudentColID", GetStudentColID());
            data.put("SessionColID", GetSessionColID());
            // For example, with SEMESTER 2 the value sent is "2".
            data.put("Semester", String.valueOf(SEMESTER));

            request = new AsyncRequest("https://college.example/eCampus/webservices/StudentSubject.asmx/BindStudentSubjects", data, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void DoneFetchingSubjects() {
        try {
            if (subjectsList != null && subjectsList.size() > 0) {
                // A new adapter is built over the current list on each draw; an empty list draws
                // nothing and the overlay stays up.
                subjectsAdapter = new SubjectsAdapter(getActivity(), subjectsList, true);
                lvSubjects.setAdapter(subjectsAdapter);
                hideView(linearProgress);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOdd) {
            SetOdd();
        } else if (v.getId() == R.id.btnEven) {
            SetEven();
        } else if (v.getId() == R.id.txtReload) {
            // init() hides this text again right away.
            txtReload.setText(Html.fromHtml("Reload"));
            init();
        }
    }

    @Override
    public void result(String data) {
        // The spinner hides for every reply; each failure branch then shows the retry text.
        hideView(profileProgress);
        if (isValid(data)) {
            if (data.startsWith("[")) {
                List<Subjects> subList;
                try {
                    subList = new Gson().fromJson(data, new TypeToken<List<Subjects>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                    // A parse failure is handled like an empty reply.
                    subList = null;
                }
                if (isValid(subList) && subList.size() > 0) {
                    // Cache the result for the semester that was requested
                    if (SEMESTER == 1) {
                        Stored.SUBJECTS_LIST_ODD = subList;
                    } else if (SEMESTER == 2) {
                        Stored.SUBJECTS_LIST_EVEN = subList;
                    }
                    // For example, with SEMESTER 2 and a reply of two subjects, SUBJECTS_LIST_EVEN
                    // holds them, both rows are shown, and later visits to the even semester skip
                    // the network.
                    subjectsList = subList;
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
     * Shows the overlay again with the no-data message as a retry button; the list underneath
     * keeps whatever adapter it already had.
     */
    private void DataNotFound() {
        try {
            txtReload.setText(Html.fromHtml(
                    "<b>No Data Found</b><br><br>The data you are looking for is not uploaded or available" +
                            "<br><br><b>TRY AGAIN"));
            showView(linearProgress);
            showView(txtReload);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }
}
