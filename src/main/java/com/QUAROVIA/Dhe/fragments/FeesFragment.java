/*
 * Lists the student's fee details. Tapping a row starts PaymentConfirmActivity with a JSON summary
 * of that row. init runs from onResume, so the list is fetched again on every resume, including a
 * return from the payment screen. It resets the views to loading and, when online, FetchData sends
 * the student and session ids. result stores a non-empty JSON array in feeDetailList and binds it
 * through DoneFetchingData; every other outcome goes to DataNotFound. GetData reads feeDetailList
 * at the tapped position, so that list must be the one bound to lvDetails.
 */
package com.QUAROVIA.Dhe.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity.PaymentConfirmActivity;
import com.QUAROVIA.Dhe.adapter.FeeDetailAdapter;
import com.QUAROVIA.Dhe.model.FeeDetail;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeesFragment extends BaseFragment implements View.OnClickListener, OnResult<String> {
    TextView txtReload;
    LinearLayout linearProgress;
    ProgressBar profileProgress;
    ListView lvDetails;

    /**
     * Replaced in result just before DoneFetchingData binds it, so row positions in lvDetails
     * index straight into this list.
     */
    List<FeeDetail> feeDetailList;
    FeeDetailAdapter feeDetailAdapter;

    /**
     * Kept so onDetach can cancel a fetch that is still running.
     */
    AsyncRequest request;

    protected String tag = "FeesFragment";

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            // A request exists only if init found a connection; otherwise the isValid check skips
            // cancelling.
            if (isValid(request))
                request.cancel(true);
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // onResume runs after onCreateView, so the first load happens here and onCreateView
            // does not call init itself.
            init();
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fee_details, container, false);

        linearProgress = view.findViewById(R.id.linearProgress);
        profileProgress = view.findViewById(R.id.profileProgress);

        txtReload = view.findViewById(R.id.txtReload);
        lvDetails = view.findViewById(R.id.lvDetails);

        txtReload.setOnClickListener(this);

        lvDetails.setOnItemClickListener((parent, view1, position, id) -> {
            Intent Payment = new Intent(getActivity(), PaymentConfirmActivity.class);
            // The payment screen receives the GetData string under the key "JSON"; this is an
            // empty string if building the JSON failed.
            Payment.putExtra("JSON", GetData(position));
            startActivity(Payment);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        return view;
    }

    /**
     * to get json for next activity, from the tapped fee row.
     *
     * @return fee data as a JSON string, or an empty string on error
     */
    private String GetData(int position) {
        try {
            // The payload has the shape {"FeesData":[{...}]}, an array holding exactly one object
            // for the tapped row.
            JSONArray dataArray = new JSONArray();
            JSONObject data = new JSONObject();

            data.put("SessionId", GetSessionColID());
            data.put("StudentColId", GetStudentColID());
            data.put("Firstname", feeDetailList.get(position).getName());
            data.put("Phone", feeDetailList.get(position).getMobileNo());
            data.put("Amount", feeDetailList.get(position).getResult());
            data.put("Email", feeDetailList.get(position).getEmail());
            data.put("CollegeName", feeDetailList.get(position).getCampusName());
            // RollNo is always sent as an empty string.
            data.put("RollNo", "");
            data.put("Stream", feeDetailList.get(position).getStream());
            data.put("FeeType", feeDetailList.get(position).getFeeInstallment());
            data.put("FCColid", feeDetailList.get(position).getFCColId());
            data.put("FormNo", feeDetailList.get(position).getFormNo());
            // If getCampusCode returns null, trim throws, and the catch below makes the method
            // return "".
            data.put("CampusCode", feeDetailList.get(position).getCampusCode().trim());
            data.put("FatherName", feeDetailList.get(position).getFatherName());
            dataArray.put(data);
            JSONObject temp = new JSONObject();
            temp.put("FeesData", dataArray);
            return temp.toString();
        } catch (Exception e) {
            showLog(tag, e);
        }
        // Reached only through the catch, so callers get "" for any failure, such as a position
        // outside the list.
        return "";
    }

    /**
     * To set up UI.
     */
    private void init() {
        try {
            // Resets to the loading state (container and spinner shown, reload text hidden) before
            // choosing between fetching and the offline message.
            showView(linearProgress);
            showView(profileProgress);
            hideView(txtReload);
            if (isConnectedToInternet()) {
                FetchData();
            } else {
                showView(txtReload);
                // In the offline branch the spinner is hidden and the reload text carries the
                // message; the container stays visible.
                hideView(profileProgress);
                txtReload.setText(Html.fromHtml("No internet connection<br> Please try again."));
            }
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    /**
     * to call server api
     */
    private void FetchData() {
        try {
            HashMap<String, String> resultMap = new HashMap<>();
            // This service takes the ids under the keys "StudentID" and "SessionId".
            resultMap.put("StudentID", GetStudentColID());
            resultMap.put("SessionId", GetSessionColID());
            request = new AsyncRequest("https://ecampus.example/eCampus/webservices/StudentFeeOnline.asmx/GetFeeDetail", resultMap, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    /**
     * to display data on adapter
     */
    private void DoneFetchingData() {
        try {
            if (feeDetailList != null && feeDetailList.size() > 0) {
                feeDetailAdapter = new FeeDetailAdapter(getActivity(), feeDetailList);
                lvDetails.setAdapter(feeDetailAdapter);
                // The container is hidden only after the adapter is set, revealing the filled
                // list.
                hideView(linearProgress);
            }
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtReload) {
            // init hides this text right away, and every path that shows it again sets its own
            // message.
            txtReload.setText(Html.fromHtml("Reload"));
            init();
        }
    }

    @Override
    public void result(String result) {
        // The spinner is hidden first on every response, including failures.
        hideView(profileProgress);
        if (isValid(result)) {
            // Only a body starting with "[" is parsed; any other text is treated as no data.
            if (result.startsWith("[")) {
                List<FeeDetail> temp;
                try {
                    temp = new Gson().fromJson(result, new TypeToken<List<FeeDetail>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    showLog(tag, e);
                    DataNotFound();
                    // The return keeps feeDetailList unchanged after malformed JSON, so taps still
                    // map to the rows already shown.
                    return;
                }
                // An empty array parses fine but still counts as no data.
                if (isValid(temp) && temp.size() > 0) {
                    feeDetailList = temp;
                    DoneFetchingData();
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
            txtReload.setText(Html.fromHtml("Data not available/found. <br> Please try again."));
            // The container is shown again with the reload text, whose tap runs init again.
            showView(linearProgress);
            showView(txtReload);
        } catch (Exception e) {
            showLog(tag, e);
        }
    }
}
