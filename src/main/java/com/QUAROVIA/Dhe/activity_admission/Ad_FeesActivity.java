/*
 * Shows the student's name and the registration fee, and lets the user start a payment or verify
 * an earlier transaction. onCreate reads the isRegistrationOpen extra, fills the name, then
 * fetchAmount requests the fee from a web service with a callback lambda that keeps the first
 * Ad_Fees of the returned array in feeDetails and shows its amount. The pay button proceeds only
 * when both the extra and the fetched fee status equal "y", ignoring case. The verify button opens
 * a dialog that collects a transaction number and hands it to the verification screen.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Ad_Fees;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class Ad_FeesActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "Ad_FeesActivity";
    private LinearLayout arf_linear_progress;
    private TextView arf_txt_name, arf_amount_label, arf_txt_reload;
    private AlertDialog alertDialog;
    /**
     * Stays null until a response with a non-empty array arrives; onClick treats null as payment
     * closed.
     */
    private Ad_Fees feeDetails;
    /**
     * Read once in onCreate from the launching intent and compared case-insensitively in onClick.
     */
    private String isRegistrationOpen;
    private AsyncRequest asyncRequest;
    private SwipeRefreshLayout arf_refresh;


    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (isValid(asyncRequest))
                asyncRequest.cancel(true);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_fees);
            Toolbar toolbar = findViewById(R.id.arf_toolbar);
            setSupportActionBar(toolbar);
            setTitle("Registration Fee");
            showBackArrow();

            isRegistrationOpen = GetStringExtra("isRegistrationOpen", getIntent());

            GetIds();
            SetListener();
            SetData();
            fetchAmount();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void GetIds() {
        try {

            arf_txt_name = findViewById(R.id.arf_txt_name);
            arf_amount_label = findViewById(R.id.arf_amount_label);
            arf_linear_progress = findViewById(R.id.arf_linear_progress);
            arf_txt_reload = findViewById(R.id.arf_txt_reload);
            arf_refresh = findViewById(R.id.arf_refresh);

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetListener() {
        try {

            findViewById(R.id.arf_btn_pay).setOnClickListener(Ad_FeesActivity.this);
            findViewById(R.id.arf_btn_verify_pay).setOnClickListener(Ad_FeesActivity.this);

            // Pull-to-refresh and the reload text both call fetchAmount again.
            arf_refresh.setOnRefreshListener(() -> fetchAmount());
            arf_txt_reload.setOnClickListener(v -> fetchAmount());

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetData() {
        try {
            arf_txt_name.setText(GetADStudentName());
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    private void fetchAmount() {
        try {
            if (isConnectedToInternet()) {
                showView(arf_linear_progress);
                hideView(arf_txt_reload);
                arf_refresh.setEnabled(true);
                arf_refresh.setRefreshing(true);

                // The fee request is sent with no parameters.
                HashMap<String, String> Params = new HashMap<>();

                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/applogin.asmx/GetRegistrationFee", Params, result -> {

                    showLog("result", result);

                    dismissProgress();
                    hideView(arf_linear_progress);

                    arf_refresh.setRefreshing(false);
                    arf_refresh.setEnabled(false);

                    // A non-array or invalid response shows the not-found message; an empty array
                    // leaves the amount and feeDetails unchanged without any message.
                    if (isValid(result)) {

                        if (result.startsWith("[")) {
                            List<Ad_Fees> tmp_List = (List<Ad_Fees>) new Gson().fromJson(result, new TypeToken<List<Ad_Fees>>() {
                            }.getType());

                            if (isValid(tmp_List) && tmp_List.size() > 0) {
                                feeDetails = tmp_List.get(0);
                                // Prefixes the rupee sign to the payment value, e.g. a payment of
                                // 500 shows "₹ 500".
                                arf_amount_label.setText("₹ " + feeDetails.getPayment());
                            }

                        } else {
                            NoDataFound();
                        }
                    } else {
                        NoDataFound();
                    }
                });

                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                // When offline, the refresh spinner stops and the reload text is shown so the user
                // can retry.
                arf_refresh.setRefreshing(false);
                arf_refresh.setEnabled(false);
                showView(arf_linear_progress);
                showView(arf_txt_reload);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    private void NoDataFound() {
        try {
            showView(arf_linear_progress);
            showView(arf_txt_reload);

            // Replaces the reload text with a not-found message; tapping it still calls
            // fetchAmount.
            arf_txt_reload.setText(Html.fromHtml("Data not found. try again"));

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    // Show Transaction Verification Alert
    public void PrepareSubjectAlert() {
        try {

            // A new dialog is created on each tap of the verify button.
            alertDialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_verify, null);
            alertDialog.setView(view);
            alertDialog.setCancelable(true);
            alertDialog.show();

            // The dialog's views are looked up after show(), once the inflated content is part of
            // the dialog.
            final EditText editText = alertDialog.findViewById(R.id.dv_txt_trans);
            TextView textView = alertDialog.findViewById(R.id.dv_btn_verify);

            textView.setOnClickListener(v -> {

                hideKeyboard(editText);
                // The empty check runs on the untrimmed text, while the value passed to
                // ad_verifyIntent is trimmed.
                if (editText.getText().toString().equalsIgnoreCase(""))
                    showToast("Enter Transaction Number");
                else {
                    alertDialog.dismiss();
                    ad_verifyIntent(this, editText.getText().toString().trim());
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.arf_btn_pay) {
            // Payment needs the launching extra to be "y", a fetched fee and a fee status of "y";
            // if the fetch has not finished, feeDetails is null and the closed message is shown.
            if (isRegistrationOpen.equalsIgnoreCase("y") && feeDetails != null && feeDetails.getStatus().equalsIgnoreCase("y")) {
                // payment
                ad_pay_Intent(this);
                // This screen is finished after starting the payment screen, so back navigation
                // does not return here.
                finish();
            } else {
                showAlert("Registration fee payment is closed. Please try another time");
            }
        } else if (id == R.id.arf_btn_verify_pay) {
            PrepareSubjectAlert();
        }
    }

}
