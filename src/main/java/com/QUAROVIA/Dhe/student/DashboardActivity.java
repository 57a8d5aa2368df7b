/*
 * Student home screen: shows the name, a circular profile photo, the stream and the session, and
 * routes each tile tap to an inherited navigation helper. onCreate runs GetIds, SetListener and
 * SetData in that order, because SetData loads the photo into ad_profile, which GetIds looks up.
 * Stream and session are reread in onResume, so they are refreshed each time the screen returns to
 * the foreground. Logout passes through a confirmation dialog built by PrepareAlert.
 */
package com.QUAROVIA.Dhe.student;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class DashboardActivity extends BaseActivity implements View.OnClickListener{

    protected String tag = "DashboardActivity";

    protected ImageView ad_profile;
    protected TextView ad_session;
    protected TextView ad_stream;

    /**
     * Built once and reused; PrepareAlert sets the title, message and buttons again on every call
     * before showing it.
     */
    protected AlertDialog.Builder alertDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on GetIds having filled these views in onCreate, which always runs before
        // onResume.
        ad_stream.setText(GetStudentStream());
        ad_session.setText(GetStudentSession());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dashboard);
            GetIds();
            SetListener();
            SetData();
        } catch (Exception e) {
            showLog(tag,e);
        }
    }

    protected void GetIds() {
        try{
            ad_profile = findViewById(R.id.ad_profile);
            ad_session = findViewById(R.id.ad_session);
            ad_stream = findViewById(R.id.ad_stream);
        }
        catch (Exception e){
            showLog(tag,e);
        }
    }

    protected void SetListener() {
        try{
            findViewById(R.id.btnProfile).setOnClickListener(this);
            findViewById(R.id.btnSubjects).setOnClickListener(this);
            findViewById(R.id.btnExams).setOnClickListener(this);
            findViewById(R.id.btnLogout).setOnClickListener(this);
            findViewById(R.id.btnFaculty).setOnClickListener(this);
            findViewById(R.id.btnFees).setOnClickListener(this);
            findViewById(R.id.bt_session).setOnClickListener(this);
            findViewById(R.id.btnAttendance).setOnClickListener(this);
            findViewById(R.id.ad_id_card).setOnClickListener(this);
        }
        catch (Exception e){
            showLog(tag,e);
        }
    }

    protected void SetData() {
        try{
            View img_change_profile = findViewById(R.id.img_change_profile);
            hideView(img_change_profile);
            ((TextView)(findViewById(R.id.ad_name))).setText(GetStudentName());
            // Glide fetches the photo by appending the stored file name to the uploads path. The
            // custom target then replaces the plain bitmap with a circular drawable cropped to the
            // view.
            Glide.with(this)
                    .load("http://portal.example/eadmission/uploads/" + GetStudentPhoto())
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(ad_profile) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(),resource);
                            circularBitmapDrawable.setCircular(true);
                            ad_profile.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        catch (Exception e){
            showLog(tag,e);
        }
    }

    protected void PrepareAlert(Context context) {
        try{
            if(alertDialog == null){
                alertDialog = new AlertDialog.Builder(context);
            }
            alertDialog.setTitle("Logout");
            alertDialog.setMessage("Are you sure you want to logout?");
            alertDialog.setCancelable(true);
            // Confirming runs LogoutStudent and then ClearAllStored, and closes this activity.
            alertDialog.setPositiveButton("YES", (dialog, which) -> {
                dialog.dismiss();
                LogoutStudent();
                ClearAllStored();
                finish();
            });
            alertDialog.setNegativeButton("NO", (dialog, which) -> {
                dialog.dismiss();
            });
            alertDialog.show();
        }
        catch (Exception e){
            showLog(tag,e);
        }
    }

    @Override
    public void onClick(View v) {
        // Each registered tile id maps to exactly one action; any other id falls through and does
        // nothing.
        int id = v.getId();

        if(id == R.id.bt_session){
            sessionIntent(this);
        }

        else if(id == R.id.btnLogout){
            // Logout first asks for confirmation rather than acting immediately.
            PrepareAlert(this);
        }

        else if(id == R.id.btnProfile){
            profileIntent(this);
        }

        else if(id == R.id.btnExams){
            examIntent(this);
        }

        else if(id == R.id.btnAttendance){
            attendanceIntent(this);
        }

        else if(id == R.id.btnSubjects){
            subjectsIntent(this);
        }

        else if(id == R.id.btnFees){
            feesIntent(this);
        }

        else if(id == R.id.btnFaculty){
            facultyIntent(this);
        }

        else if(id == R.id.ad_id_card){
            idCardIntent(this);
        }
    }
}
