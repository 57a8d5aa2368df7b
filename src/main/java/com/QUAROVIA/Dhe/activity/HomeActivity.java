/*
 * Home screen that routes taps to the app's other screens. onCreate inflates the layout, GetIds
 * looks up the floating action menu buttons and the tile buttons, and SetListener registers this
 * activity as the single click handler for all of them. onClick branches on the tapped view's id
 * to a navigation helper from BaseActivity or to the local share and rate actions, then closes the
 * floating menu. The teacher and student tiles check a stored login state first.
 */
package com.QUAROVIA.Dhe.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "HomeActivity";
    private FloatingActionButton fab_college, fab_course, fab_rate, fab_share, fab_about;
    private FloatingActionMenu menu_down;
    private TextView ah_about;

    private LinearLayout btnStudents, btnAdmissions, btnTeachers, btnNews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_home);
            // GetIds must run before SetListener, which dereferences every field GetIds fills. If
            // a view is missing, SetListener throws, the exception is logged, and the remaining
            // listeners stay unset.
            GetIds();
            SetListener();
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    private void GetIds() {
        try {
            fab_college = findViewById(R.id.fab_college);
            fab_course = findViewById(R.id.fab_course);
            fab_rate = findViewById(R.id.fab_rate);
            fab_share = findViewById(R.id.fab_share);
            fab_about = findViewById(R.id.fab_about);
            menu_down = findViewById(R.id.menu_down);
            ah_about = findViewById(R.id.ah_about);

            btnStudents = findViewById(R.id.btnStudents);
            btnAdmissions = findViewById(R.id.btnAdmissions);
            btnTeachers = findViewById(R.id.btnTeachers);
            btnNews = findViewById(R.id.btnNews);
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    private void SetListener() {
        try {
            fab_college.setOnClickListener(this);
            fab_course.setOnClickListener(this);
            fab_rate.setOnClickListener(this);
            fab_share.setOnClickListener(this);
            fab_about.setOnClickListener(this);
            ah_about.setOnClickListener(this);

            btnStudents.setOnClickListener(this);
            btnAdmissions.setOnClickListener(this);
            btnTeachers.setOnClickListener(this);
            btnNews.setOnClickListener(this);
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Teachers and students whose login check passes go straight to their dashboard; the
        // others go to the matching login screen.
        if (id == R.id.btnTeachers) {
            if(LoginTeacherDone())
                tc_dashboardIntent(this);
            else
                tc_loginIntent(this);
            // Every handled branch closes the floating menu without animation. A tap on an id not
            // listed here does nothing, including leaving the menu as it is.
            menu_down.close(false);
        } else if (id == R.id.btnStudents) {
            if(LoginStudentDone())
                dashboardIntent(this);
            else
                loginIntent(this);
            menu_down.close(false);
        } else if (id == R.id.btnAdmissions) {
            ad_login_Intent(this); menu_down.close(false);
        } else if (id == R.id.btnNews) {
            announceIntent(this); menu_down.close(false);
        } else if (id == R.id.ah_about) {
            dheIntent(this); menu_down.close(false);
        } else if (id == R.id.fab_rate) {
            Rate("https://play.google.com/store/apps/details?id=com.QUAROVIA.Dhe");
            menu_down.close(false);
        } else if (id == R.id.fab_share) {
            Refer();
            menu_down.close(false);
        } else if (id == R.id.fab_about) {
            aboutIntent(this);
            menu_down.close(false);
        } else if (id == R.id.fab_college) {
            contactIntent(this);
            menu_down.close(false);
        } else if (id == R.id.fab_course) {
            courseIntent(this);
            menu_down.close(false);
        }
    }

    /**
     * Sends a plain-text share message with the store link through the system chooser, so the user
     * picks the receiving app. The slide animation applies to the transition into the chooser.
     */
    private void Refer() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, "Hey there, Download the E-Campus app form the play store." +
                    "https://play.google.com/store/apps/details?id=com.QUAROVIA.Dhe");
            i.setType("text/plain");
            startActivity(Intent.createChooser(i, "Send To"));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    /**
     * Opens the given link with ACTION_VIEW and lets the system pick an app to handle it. If no
     * app can handle it, startActivity throws and the error is only logged.
     */
    private void Rate(String str) {
        try { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }
}
