/*
 * Shows a static information screen. It sets up the toolbar with a bold title and a back arrow,
 * then reads the installed package's version name from the package manager. It fills four text
 * views: a bold version heading, the version string, a bold credits heading and a fixed HTML
 * credits block. Any exception during setup, including the package lookup, is caught and passed to
 * showLog, so the screen can open partly filled instead of crashing.
 */
package com.QUAROVIA.Dhe.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;

public class AboutActivity extends BaseActivity {
    PackageInfo pInfo;
    TextView txtAboutTitle, txtAboutSubTitle, txtSpicTitle, txtSpicInfo;
    String TAG = "ABOUT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_about);
            Toolbar toolbar = findViewById(R.id.app_bar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>" + getResources().getString(R.string.title_activity_about) + "</b>"));
            showBackArrow();

            // Flag 0 requests no extra package details, because only versionName is read below.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            txtAboutTitle = findViewById(R.id.txtAboutTitle);
            txtAboutSubTitle = findViewById(R.id.txtAboutSubTitle);
            txtSpicTitle = findViewById(R.id.txtSpicTitle);
            txtSpicInfo = findViewById(R.id.txtSpicInfo);

            txtAboutTitle.setText(Html.fromHtml("<b>Application Version</b>"));
            // With a null versionName, String.valueOf resolves to its Object overload and returns
            // the text "null" instead of throwing.
            txtAboutSubTitle.setText(Html.fromHtml(String.valueOf(pInfo.versionName)));

            txtSpicTitle.setText(Html.fromHtml("<b>Developed & Maintained By</b>"));
            txtSpicInfo.setText(Html.fromHtml("<br>Sample Solutions Lab" +
                    "<br> Unit 1, Plot No.1, Example Park, Sample City, 000000" +
                    "<br>Phone Number <b>00-000-0000000, 0000001</b>" +
                    "<br>Website <b>www.software.example</b><br><br><b>and</b><br><br>" +
                    "Example Education Board (EEB)<br>" +
                    "Block-1, Sample City<br>" +
                    "Website <b>www.education.example</b><br><br><b>and</b><br><br>" +
                    "Example Learning Mission (ELM)<br>" +
                    "Website <b>www.learning.example</b>"));

        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }
}
