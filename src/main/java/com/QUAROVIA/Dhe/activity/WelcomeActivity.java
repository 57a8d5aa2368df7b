package com.QUAROVIA.Dhe.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;

/**
 * Shown on the first launch: the app's title and a button that marks the first launch done and
 * goes on to Home.
 */
public class WelcomeActivity extends BaseActivity {

    private static final String TAG = "WELCOME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_welcome);
            TextView txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setText(Html.fromHtml("<b>" + getString(R.string.app_name)));
            findViewById(R.id.btnPositive).setOnClickListener(v -> {
                setFirstTimeLaunch();
                homeIntent(this);
                finish();
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }
}
