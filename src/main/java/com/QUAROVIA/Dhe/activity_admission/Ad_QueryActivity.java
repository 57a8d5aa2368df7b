/*
 * Lets a student submit a free-text query to the server and open the list of earlier queries.
 * Submit checks that the field is non-empty and the device is online. It then posts the text with
 * the registration and session IDs from preferences and the device's local IP address, and
 * result() reads the reply. A reply of "1" clears the field and confirms; any other valid reply
 * reports a failure. A reply that isValid rejects shows an alert that closes the screen when
 * dismissed.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;

import java.util.HashMap;

public class Ad_QueryActivity extends BaseActivity implements View.OnClickListener, OnResult<String> {
    private String TAG = Ad_QueryActivity.class.getSimpleName();
    /**
     * Holds the latest submit request so that onDestroy can cancel it.
     */
    private AsyncRequest asyncRequest;
    private EditText aq_txt_query;

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Cancels an unfinished submit when the screen is destroyed.
            if (isValid(asyncRequest)) {
                asyncRequest.cancel(true);
            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_query);
            setSupportActionBar((Toolbar) findViewById(R.id.aq_toolbar));
            setTitle("Query");
            showBackArrow();
            GetIds();
            SetListener();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void GetIds() {
        try {
            aq_txt_query = findViewById(R.id.aq_txt_query);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetListener() {
        try {
            findViewById(R.id.aq_btn_submit).setOnClickListener(this);
            findViewById(R.id.aq_btn_list).setOnClickListener(this);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void Verify() {
        try {
            hideKeyboard(aq_txt_query);
            // Only emptiness is checked, so a query made only of spaces is still sent.
            if (aq_txt_query.getText().length() <= 0) {
                showToast("Query is required");
                aq_txt_query.requestFocus();
            } else {
                if (isConnectedToInternet()) {
                    SubmitQuery();
                } else {
                    showConnectionAlert();
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SubmitQuery() {
        try {
            showProgress();
            HashMap<String, String> params = new HashMap<>();
            params.put("strStuRegId", GetADStudentRegID());
            params.put("strSessionColID", GetADSessionColID());
            params.put("Query", aq_txt_query.getText().toString());
            // The address comes from the base class helper and is sent along with the query text.
            params.put("IpAddress", getLocalIpAddress());
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/applogin.asmx/SaveQuery", params, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.aq_btn_submit) {
            // Focus is cleared before Verify hides the keyboard and checks the field.
            aq_txt_query.clearFocus();
            Verify();
        } else if (id == R.id.aq_btn_list) {
            // The list screen opens on top and this screen stays open beneath it.
            ad_queryListIntent(this);
        }
    }

    @Override
    public void result(String s) {
        dismissProgress();
        if (isValid(s)) {
            // The server signals success with exactly "1", compared without case. Only then is the
            // field cleared, so on failure the text stays for a retry.
            if (s.equalsIgnoreCase("1")) {
                aq_txt_query.setText("");
                showAlert("Your query submitted successfully!!\n\nPlease visit Query status section for response.");
            } else {
                showAlert("An error occurred while submitting your query!!\n\nPlease try after a while.");
            }
        } else {
            // A reply that isValid rejects closes the screen when the alert button is pressed.
            showAlertWithListener("An error occurred while connecting to the server!!\n\nOur servers might be overloaded right now. Please try after a while.", (dialog, which) -> finish());
        }
    }
}
