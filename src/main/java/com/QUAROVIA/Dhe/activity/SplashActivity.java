/*
 * Shows the splash title and, each time the screen resumes, asks Google Play whether an app update
 * is available. If an immediate update is available and allowed, or one is already in progress,
 * the Play update flow is started. In every other case, including a failed check or a failed flow
 * launch, moveToMain routes to the welcome or home screen after two seconds and finishes the
 * splash. A non-OK result from the update flow shows an alert whose button closes the app screen.
 */
package com.QUAROVIA.Dhe.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class SplashActivity extends BaseActivity {

    private static final String TAG = "SPLASH";
    private AppUpdateManager manager;
    private static final int UPDATE_REQUEST_TASK = 9989;
    /**
     * Kept as a field so moveToMain can drop any navigation that is already pending.
     */
    private final Handler moveHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            TextView txtTitle=findViewById(R.id.txtTitle);
            TextView txtSplash=findViewById(R.id.txtSplash);
            txtTitle.setText(Html.fromHtml("<b>e-Campus"));
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the check repeats after the update flow returns, since
        // onActivityResult comes before onResume.
        playStoreCheck();
    }

    private void playStoreCheck() {
        manager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> task = manager.getAppUpdateInfo();
        task.addOnCompleteListener(result -> {
            if (result.isSuccessful()) {
                try {
                    AppUpdateInfo info = result.getResult();
                    // && binds tighter than ||, so an in-progress developer-triggered update
                    // resumes whether or not IMMEDIATE is allowed.
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) ||
                            info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, UPDATE_REQUEST_TASK);
                    } else {
                        moveToMain();
                    }
                } catch (IntentSender.SendIntentException e) {
                    showLog(TAG, e);
                    moveToMain();
                }
            } else {
                showLog(TAG, result.getException());
                moveToMain();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPDATE_REQUEST_TASK) {
            // On RESULT_OK nothing happens here; the next onResume checks again.
            if (resultCode != RESULT_OK) {
                showLog("Update flow failed! Result code: ", resultCode+"");
                showAlertWithListener("An update is required to continue. Please retry again.", (dialog, which) -> {
                    finish();
                });
            }
        }
    }

    private void moveToMain() {
        // Clears earlier posts so repeated resumes schedule at most one pending navigation.
        moveHandler.removeCallbacksAndMessages(null);
        moveHandler.postDelayed(() -> {
            // First launches go to the welcome screen and later ones go to home; the splash
            // finishes either way.
            if (isFirstTimeLaunch()) {
                welcomeIntent(this);
            } else {
                homeIntent(this);
            }
            finish();
        }, 2000);
    }
}
