/*
 * Shows a fee record for confirmation and then hands it off for online payment. onCreate reads the
 * first "FeesData" entry from the "JSON" intent extra into string fields. It then asks a web
 * service for a transaction ID, using the student and session IDs plus the FC id and phone.
 * result() parses a JSON reply into a Details object and stores it in accountDetails.
 * DoneFetchingDetails then fills the label and value rows and fades the panel in. On Pay Now,
 * GetData rebuilds a FeesData payload that carries that transaction ID and passes it to
 * WebPayActivity, so the button only works once result() has stored accountDetails.
 */
package com.QUAROVIA.Dhe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Details;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentConfirmActivity extends BaseActivity implements View.OnClickListener, OnResult<String> {
    private static String TAG = "PAYMENT_CONFIRM";
    LinearLayout app_progress;
    TextView txtLabelName, txtLabelFather, txtLabelStream, txtLabelFee, txtLabelEmail, txtLabelMobile, txtLabelAmount;
    TextView txtSetName, txtSetFather, txtSetStream, txtSetFee, txtSetEmail, txtSetMobile, txtSetAmount;
    Button btnPayNow;
    /**
     * Null until result() receives a reply whose transaction ID passes isValid;
     * DoneFetchingDetails does nothing and GetData returns "" while it is null.
     */
    Details accountDetails;
    LinearLayout mainPaymentConfirm;
    AsyncRequest asyncRequest;
    /**
     * Filled from the first FeesData entry in onCreate; if the "JSON" extra is missing they all
     * stay null, and FCID and MobileNo are then sent as null.
     */
    String JSON, SessionId, StudentColId, Firstname, Phone, Amount, Email, CollegeName, RollNo, Stream, FeeType, FCColid, FormNo, CampusCode, FatherName;

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Cancels the outstanding transaction-ID request when the screen is destroyed.
            if(isValid(asyncRequest)) asyncRequest.cancel(true);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_payment_confirm);

            Toolbar toolbar = findViewById(R.id.app_bar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>"+getResources().getText(R.string.activity_title_confirm)+"</b>"));
            showBackArrow();

            // getExtras() can return null; the call below then throws, the catch logs it, and no
            // views are bound and no request is made.
            Bundle bundle = getIntent().getExtras();
            JSON=bundle.getString("JSON");
            if (JSON != null) {
                // Only element 0 of FeesData is read, and getString throws if any key is missing,
                // which skips the rest of onCreate the same way.
                JSONObject jsonObject = new JSONObject(JSON).getJSONArray("FeesData").getJSONObject(0);
                 SessionId = jsonObject.getString("SessionId");
                 StudentColId = jsonObject.getString("StudentColId");
                 Firstname = jsonObject.getString("Firstname");
                 Phone = jsonObject.getString("Phone");
                 Amount = jsonObject.getString("Amount");
                 Email = jsonObject.getString("Email");
                 CollegeName = jsonObject.getString("CollegeName");
                 RollNo = jsonObject.getString("RollNo");
                 Stream = jsonObject.getString("Stream");
                 FeeType = jsonObject.getString("FeeType");
                 FCColid = jsonObject.getString("FCColid");
                 FormNo = jsonObject.getString("FormNo");
                 CampusCode = jsonObject.getString("CampusCode");
                 FatherName = jsonObject.getString("FatherName");

            }

            app_progress = findViewById(R.id.app_progress);
            hideView(app_progress);

            txtLabelName = findViewById(R.id.txtLabelName);
            txtLabelFather = findViewById(R.id.txtLabelFather);
            txtLabelStream = findViewById(R.id.txtLabelStream);
            txtLabelFee = findViewById(R.id.txtLabelFee);
            txtLabelEmail = findViewById(R.id.txtLabelEmail);
            txtLabelMobile = findViewById(R.id.txtLabelMobile);
            txtLabelAmount = findViewById(R.id.txtLabelAmount);

            txtSetName = findViewById(R.id.txtSetName);
            txtSetFather = findViewById(R.id.txtSetFather);
            txtSetStream = findViewById(R.id.txtSetStream);
            txtSetFee = findViewById(R.id.txtSetFee);
            txtSetEmail = findViewById(R.id.txtSetEmail);
            txtSetMobile = findViewById(R.id.txtSetMobile);
            txtSetAmount = findViewById(R.id.txtSetAmount);

            btnPayNow = findViewById(R.id.btnPayNow);
            mainPaymentConfirm = findViewById(R.id.mainPaymentConfirm);
            btnPayNow.setOnClickListener(this);
            // The details panel stays hidden until a valid transaction ID arrives.
            mainPaymentConfirm.setVisibility(View.GONE);

            if (isConnectedToInternet()) {
                showView(app_progress);
                HashMap<String, String> params = new HashMap<>();
                // Student and session IDs come from the BaseActivity getters, not from the
                // SessionId and StudentColId parsed above.
                params.put("StudentID", GetStudentColID());
                params.put("SessionId", GetSessionColID());
                params.put("FCID", FCColid);
                params.put("MobileNo", Phone);
                asyncRequest = new AsyncRequest("https://ecampus.example/eCampus/webservices/StudentFeeOnline.asmx/GenerateTransactionId",params,this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR,new Void[0]);
            } else {
                showConnectionAlert();
            }


        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Runs only from result() once accountDetails is set; it fills each bold label with its value
     * and reveals the panel.
     */
    private void DoneFetchingDetails() {
        try {
            if (accountDetails != null) {

                txtLabelName.setText(Html.fromHtml("<b>"+getResources().getString(R.string.activity_payment_confirm_text_student_name)));
                txtSetName.setText(Firstname);

                txtLabelFather.setText(Html.fromHtml("<b>"+getResources().getString(R.string.activity_payment_confirm_text_father_name)));
                txtSetFather.setText(FatherName);

                txtLabelStream.setText(Html.fromHtml("<b>"+getResources().getString(R.string.activity_payment_confirm_text_stream)));
                txtSetStream.setText(Stream);

                txtLabelFee.setText(Html.fromHtml("<b>"+getResources().getString(R.string.activity_payment_confirm_text_installment)));
                txtSetFee.setText(FeeType);

                txtLabelEmail.setText(Html.fromHtml("<b>"+getResources().getString(R.string.activity_payment_confirm_text_email)));
                txtSetEmail.setText(Email);

                txtLabelMobile.setText(Html.fromHtml("<b>"+getResources().getString(R.string.activity_payment_confirm_text_mobile)));
                txtSetMobile.setText(Phone);

                txtLabelAmount.setText(Html.fromHtml("<b>"+getResources().getString(R.string.activity_payment_confirm_text_amount)));
                // Shows the rupee string resource, a space, then the amount, so Amount "1500"
                // gives "<rupee> 1500".
                txtSetAmount.setText(String.valueOf(getResources().getString(R.string.rupee) + " " + Amount));

                // Waits 300 ms before the panel is made visible and faded in.
                new Handler().postDelayed(() -> {
                    showView(mainPaymentConfirm);
                    animateFadeIn(mainPaymentConfirm);
                }, 300);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPayNow:
                if (isConnectedToInternet()) {
                    Intent sendIntent = new Intent(this, WebPayActivity.class);
                    // GetData returns "" if building the payload fails, for example when
                    // accountDetails is still null.
                    sendIntent.putExtra("Json", GetData());
                    sendIntent.putExtra("FcId", FCColid);
                    sendIntent.putExtra("Mobile", Phone);
                    sendIntent.putExtra("Email", Email);
                    startActivity(sendIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // Finishing means Back from the payment page does not return to this
                    // confirmation screen.
                    finish();
                } else {
                    showAlert("Check internet connection and Try again.");
                }
                break;
        }
    }

    /**
     * Builds {"FeesData":[{...}]} in the same shape as the input. It takes session and student IDs
     * from BaseActivity and sends RollNo as an empty string. The FC id goes under key "FCCColid"
     * rather than the "FCColid" it was read from, and the transaction ID comes from
     * accountDetails.
     */
    private String GetData() {
        try {
            JSONArray jRoot = new JSONArray();
            JSONObject jData = new JSONObject();
            jData.put("SessionId", GetSessionColID());
            jData.put("StudentColId", GetStudentColID());
            jData.put("Firstname", Firstname);
            jData.put("Phone", Phone);
            jData.put("Amount", Amount);
            jData.put("Email", Email);
            jData.put("CollegeName", CollegeName);
            jData.put("RollNo", "");
            jData.put("Stream", Stream);
            jData.put("FeeType", FeeType);
            jData.put("FCCColid", FCColid);
            jData.put("FormNo", FormNo);
            jData.put("CampusCode", CampusCode);
            jData.put("TransactionID", accountDetails.getTransactionID());


            jRoot.put(jData);
            JSONObject finalobject = new JSONObject();
            finalobject.put("FeesData", jRoot);
            return finalobject.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    @Override
    public void result(String json) {
        // The reply is handled 1500 ms after it arrives, when the progress view is hidden.
        new Handler().postDelayed(() -> {
            hideView(app_progress);
            if (isValid(json)) {
                // A body of exactly "0" means the service found no record; an alert is shown and
                // the screen stays open.
                if (json.equals("0")) {
                    showAlert("No record found for this Account Number.\n\nMake sure you are entering the correct account number (Enter AAA/BBBB/CCCCCCC as BBBBCCCCCCC).\n\nTry again.");
                } else {
                    // Only a body starting with "{" is parsed as Details; any other non-"0" body
                    // shows a toast and closes the screen.
                    if (json.startsWith("{")) {
                        Details details = new Gson().fromJson(json, new TypeToken<Details>() {
                        }.getType());
                        if (isValid(details)) {
                            if (isValid(details.getTransactionID())) {
                                if (accountDetails == null)
                                    accountDetails = new Details();
                                accountDetails = details;
                                DoneFetchingDetails();
                            } else {
                                showAlert("No data found. Try Again");
                            }
                        } else {
                            showAlert("No data found. Try Again");
                        }
                    } else {
                        showToast("No record found for this Account Number.\n\nMake sure you are entering the correct account number (Enter AAA/BBBB/CCCCCCC as BBBBCCCCCCC).\n\nTry again.");
                        finish();
                    }
                }
            } else {
                // An empty or invalid reply closes the screen after a toast.
                showToast("No data found. Try Again");
                finish();
            }
        }, 1500);
    }
}
