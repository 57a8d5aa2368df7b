/*
 * Lets a logged-in student change their password. Tapping the button first runs validated(), which
 * checks the three fields in order and stops at the first problem with a snackbar and focus on
 * that field. If the input passes and the device is online, the login ID with the old and new
 * passwords is posted to a web service while a progress indicator shows. The reply picks one of
 * three messages, and only a reply of "1" counts as success, after which closing the alert
 * finishes the activity.
 */
package com.QUAROVIA.Dhe.student;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.HashMap;

public class StudentChangePassActivity extends BaseActivity {

    private static final String TAG = StudentChangePassActivity.class.getSimpleName();
    protected CoordinatorLayout ascp_view;
    protected TextView txtCollege;
    /**
     * Only the old and new password texts are sent; the confirm field is checked locally and never
     * leaves the device.
     */
    protected EditText txtOldPwd, txtNewPwd, txtConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_change_pass);
        Toolbar toolbar = findViewById(R.id.ascp_toolbar);
        setSupportActionBar(toolbar);
        setTitle(Html.fromHtml("<b>Change Password</b>"));
        showBackArrow();
        ascp_view = findViewById(R.id.ascp_view);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.ascp_collapsing);
        collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

        txtOldPwd = findViewById(R.id.txtOldPwd);
        txtNewPwd = findViewById(R.id.txtNewPwd);
        txtConfirmPwd = findViewById(R.id.txtConfirmPwd);

        findViewById(R.id.iLogin).setOnClickListener(v -> {

            if (validated()) {

                // Checked after validation, so field errors are reported even when offline.
                if (!isConnectedToInternet()) {
                    NetworkErrorSnackBar(ascp_view);
                    return;
                }

                try {
                    showProgress();
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("LoginId", getStudentLoginId());
                    paramsMap.put("oldPwd", txtOldPwd.getText().toString());
                    paramsMap.put("newPwd", txtNewPwd.getText().toString());
                    new AsyncRequest("https://ecampus.example/eCampus/webservices/LoginDetail.asmx/StudentChangePassword", paramsMap, result -> {
                        dismissProgress();
                        // A missing or empty reply is treated as a connection problem, not as a
                        // wrong password.
                        if (!isValid(result)) {
                            showAlert("Unable to change password right now. Please check your connection and try again.");
                        } else if (result.equalsIgnoreCase("1")) {
                            showAlertWithListener("Password changed successfully", (dialog, which) -> StudentChangePassActivity.this.finish());
                        } else {
                            // Every other non-empty reply is reported as a wrong old password.
                            showAlert("Invalid old password. Please enter the correct password and try again.");
                        }
                    }).executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
                } catch (Exception e) {
                    // Hides the progress indicator if building or starting the request throws,
                    // since the callback that would normally hide it never runs.
                    dismissProgress();
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean validated() {
        if (txtOldPwd.length() == 0) {
            ErrorSnackBar(ascp_view, "Enter old password");
            txtOldPwd.requestFocus();
            return false;
        }

        if (txtNewPwd.length() == 0) {
            ErrorSnackBar(ascp_view, "Enter new password");
            txtNewPwd.requestFocus();
            return false;
        }

        // An empty confirm field fails here because the new password is known to be non-empty by
        // this point.
        if (!txtConfirmPwd.getText().toString().equals(txtNewPwd.getText().toString())) {
            ErrorSnackBar(ascp_view, "Re-enter the same password as the new password");
            txtConfirmPwd.requestFocus();
            return false;
        }

        return true;
    }


}
