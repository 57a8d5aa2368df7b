/*
 * Shows a student's fee installment list, taken from the shared Stored.PAID_LIST cache when it
 * holds entries, or else fetched from a fee web service using the student, session and campus
 * identifiers. init chooses between three paths: show the cached list, start a request, or show an
 * offline message. The response comes back through result. That method parses a JSON array with
 * Gson, stores it in the cache and passes it to DoneFetchingData, which puts a RecyclerView inside
 * linearInstallment. Any failed or empty response ends in DataNotFound. Tapping txtReload runs
 * init again, and onDetach cancels a pending request.
 */
package com.QUAROVIA.Dhe.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.InstallmentAdapter;
import com.QUAROVIA.Dhe.model.Installments;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InstallmentFragment extends BaseFragment implements View.OnClickListener,OnResult<String> {

    String TAG = "INSTALLMENT";

    TextView txtReload;
    /**
     * Holds the list being shown; after a fetch or a cache hit it refers to the same list object
     * as Stored.PAID_LIST rather than a copy.
     */
    List<Installments> installmentList;
    LinearLayout linearInstallment;
    MKLoader progressInstallment;
    ListView lvInstallment;
    /**
     * Kept so onDetach can cancel the fee request if the fragment goes away before the response
     * arrives.
     */
    AsyncRequest request;

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            if (isValid(request))
                request.cancel(true);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Starts as an empty list, so the field is not null even before init replaces it.
            installmentList = new ArrayList<>();
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installment, container, false);
        lvInstallment = view.findViewById(R.id.lvInstallment);
        linearInstallment = view.findViewById(R.id.linearInstallment);
        progressInstallment = view.findViewById(R.id.progressInstallment);
        txtReload = view.findViewById(R.id.txtReload);
        // The listener is attached before init, so the retry text works even when init immediately
        // shows the offline message.
        txtReload.setOnClickListener(this);
        init();
        return view;
    }

    private void init(){
        try {
            // Visibility is reset on every call, including retries from onClick, so an earlier
            // error text is hidden while a new attempt runs.
            showView(linearInstallment);
            showView(progressInstallment);
            hideView(txtReload);
            // A non-empty cached list skips the network entirely, so later openings reuse the
            // first successful result. A null or empty cache counts as missing.
            if (Stored.PAID_LIST != null && Stored.PAID_LIST.size() > 0){
                installmentList = Stored.PAID_LIST;
                DoneFetchingData();
            }else if (isConnectedToInternet()){
                FetchPaid();
            }else {
                showView(txtReload);
                hideView(progressInstallment);
                txtReload.setText(Html.fromHtml("<b>Get Connected!</b><br><br>" +
                        "You need to be connected to internet to reach our servers<br><br>" +
                        "<b>TRY AGAIN"));
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void FetchPaid(){
        try {
            // Form parameters for the fee service; strStatus is always sent as "1".
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("StudentColID", GetStudentColID());
            hashMap.put("SessionColID", GetSessionColID());
            hashMap.put("strStatus", "1");
            hashMap.put("strCampusCode", GetStudentCampus());
            // Passing this fragment as the OnResult callback routes the response to result.
            request = new AsyncRequest("https://ecampus.example/eCampus/webservices/StudentFees.asmx/FeeInstallment", hashMap, this);
            // Runs on the thread-pool executor rather than the default one.
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    private void DoneFetchingData(){
        try {
            // This local copy shadows the field for the rest of the method.
            List<Installments> installmentList = this.installmentList;
            if (installmentList != null){
                // A new RecyclerView is built on each call. removeAllViews first clears whatever
                // linearInstallment held, so repeated calls do not stack lists.
                RecyclerView recyclerView = new RecyclerView(getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(new InstallmentAdapter(getActivity(), installmentList));
                linearInstallment.removeAllViews();
                linearInstallment.addView(recyclerView);
                hideView(progressInstallment);
            }
        }catch (Exception e){
            showLog(TAG,e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtReload){
            // The text is replaced at once; init then hides it again or sets the offline message.
            txtReload.setText(Html.fromHtml("Reload"));
            init();
        }
    }

    @Override
    public void result(String res) {
        // The loader is hidden first, whatever the outcome of the checks below.
        hideView(progressInstallment);
        if (isValid(res)) {
            // Only a body starting with "[" is parsed as a JSON array. An empty body, a JSON
            // object or any other text goes straight to DataNotFound.
            if (res.startsWith("[")) {
                List list;
                try {
                    // The TypeToken gives Gson the element type, so each array entry becomes an
                    // Installments object.
                    list = new Gson().fromJson(res, new TypeToken<List<Installments>>() {}.getType());
                }catch (JsonParseException e){
                    showLog(TAG,e);
                    DataNotFound();
                    return;
                }
                if (isValid(list) && list.size() > 0){
                    // Saving to the shared cache lets the next init show the list without a
                    // request.
                    Stored.PAID_LIST = list;
                    installmentList = Stored.PAID_LIST;
                    DoneFetchingData();
                }else
                    DataNotFound();
            }else
                DataNotFound();
        }else
            DataNotFound();
    }

    /**
     * Shows the error text inside linearInstallment as a retry button.
     */
    private void DataNotFound(){
        try {
            txtReload.setText(Html.fromHtml("<b>No Data Found</b><br><br>" +
                    "The data you are looking for is not uploaded or available<br><br>" +
                    "<b>TRY AGAIN"));
            showView(linearInstallment);
            showView(txtReload);
        }catch (Exception e){
            showLog(TAG,e);
        }
    }
}
