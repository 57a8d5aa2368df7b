/*
 * Shows the student's attendance in a list. It prefers the list cached in the static
 * Stored.ATTENDANCE_LIST and goes to the network only when that cache is empty. init resets the
 * views to loading, then binds the cache, fetches attendance for all subjects and months when
 * online, or shows an offline message in the reload text. result accepts only a non-empty JSON
 * array, writes it into the cache and binds it; every other response ends in DataNotFound.
 * onDetach cancels a request that is still outstanding.
 */
package com.QUAROVIA.Dhe.fragments;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.AttendanceAdapter;
import com.QUAROVIA.Dhe.model.Attendance;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.HashMap;
import java.util.List;

public class AttendanceFragment extends BaseFragment implements View.OnClickListener, OnResult<String> {
    LinearLayout linearInstallment;
    MKLoader progressInstallment;
    TextView txtReload;
    ListView lvInstallment;

    /**
     * Once set, this is always the same list object as Stored.ATTENDANCE_LIST, because both
     * assignments read it from there.
     */
    List<Attendance> attendanceList;

    String TAG = "ATTENDANCE";

    /**
     * Stays null when init bound the cache or found no connection, which is why onDetach checks it
     * before cancelling.
     */
    AsyncRequest requestAttn;

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            // A request is cancelled only if one was started; cancel(true) also asks for its
            // worker to be interrupted.
            if (isValid(requestAttn))
                requestAttn.cancel(true);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installment, container, false);

        lvInstallment = view.findViewById(R.id.lvInstallment);

        linearInstallment = view.findViewById(R.id.linearInstallment);
        progressInstallment = view.findViewById(R.id.progressInstallment);

        txtReload = view.findViewById(R.id.txtReload);
        txtReload.setOnClickListener(this);

        // Because init runs on each view creation, a filled cache lets a rebuilt view show
        // attendance without a request.
        init();

        return view;
    }

    private void init() {
        try {
            showView(linearInstallment);
            showView(progressInstallment);
            hideView(txtReload);

            // A reload tap also takes this branch while the cache holds data, so it rebinds the
            // cached list instead of fetching again.
            if (Stored.ATTENDANCE_LIST != null && Stored.ATTENDANCE_LIST.size() > 0) {
                attendanceList = Stored.ATTENDANCE_LIST;
                // The spinner shown above is not hidden on this path; DoneFetchingAttendance hides
                // the whole container instead.
                DoneFetchingAttendance();
            } else if (isConnectedToInternet()) {
                FetchAttendance();
            } else {
                showView(txtReload);
                hideView(progressInstallment);
                txtReload.setText(Html.fromHtml("<b>Get Connected!</b><br><br>You need to be connected to internet to reach our servers<br><br><b>TRY AGAIN"));
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * TO get attendance from server
     */
    private void FetchAttendance() {
        try {
            HashMap<String, String> attnMap = new HashMap<>();
            attnMap.put("StudentColID", GetStudentColID());
            attnMap.put("SessionColID", GetSessionColID());
            // "All" for both subject and month asks for the full attendance instead of one subject
            // or month.
            attnMap.put("SubjectColId", "All");
            attnMap.put("MonthColId", "All");

            requestAttn = new AsyncRequest("https://ecampus.example/eCampus/webservices/StudentAttendance.asmx/Get_StudentAttendance_New", attnMap, this);
            requestAttn.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * on Successfully finish fetching attendance , show on interface
     */
    private void DoneFetchingAttendance() {
        try {
            // This guard matters mostly on the cache path, since result only calls this method
            // after its own size check.
            if (attendanceList != null && attendanceList.size() > 0) {
                AttendanceAdapter attendanceAdapter = new AttendanceAdapter(getActivity(), attendanceList);
                lvInstallment.setAdapter(attendanceAdapter);
                hideView(linearInstallment);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtReload) {
            txtReload.setText(Html.fromHtml("Reload"));
            init();
        }
    }

    @Override
    public void result(String result) {
        // The spinner is hidden first on every response, including failures.
        hideView(progressInstallment);
        if (isValid(result)) {
            // Only a body starting with "[" is parsed; anything else counts as no data.
            if (result.startsWith("[")) {
                List<Attendance> temp;
                try {
                    temp = new Gson().fromJson(result, new TypeToken<List<Attendance>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                    DataNotFound();
                    // The return keeps both the cache and attendanceList unchanged after malformed
                    // JSON.
                    return;
                }
                if (isValid(temp) && temp.size() > 0) {
                    // The cache is written before binding, so the next init (for example after the
                    // view is recreated) shows this list without a request.
                    Stored.ATTENDANCE_LIST = temp;
                    attendanceList = Stored.ATTENDANCE_LIST;
                    DoneFetchingAttendance();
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
            txtReload.setText(Html.fromHtml("<b>No Data Found</b><br><br>The data you are looking for is not uploaded or available<br><br><b>TRY AGAIN"));
            // The container is shown again so the reload text with this message is visible;
            // tapping it runs init again.
            showView(linearInstallment);
            showView(txtReload);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }
}
