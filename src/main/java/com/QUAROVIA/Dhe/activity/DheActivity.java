/*
 * Shows a static about page for the department. onCreate sets up the collapsing toolbar, and then
 * the text asset is read whole and rendered as HTML into a single TextView. Read failures are
 * logged and leave the view empty.
 */
package com.QUAROVIA.Dhe.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DheActivity extends BaseActivity {

    private String TAG = "DheActivity";
    private TextView webLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dhe);
            Toolbar toolbar = findViewById(R.id.aw_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>Department of Higher Education</b>"));
            showBackArrow();
            webLoad = findViewById(R.id.webLoad);
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.aw_collapsing);
            // A fully transparent expanded title keeps the title hidden until the toolbar
            // collapses.
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            readContentAndPopulateList("dhe_about.txt");
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    /**
     * Lines are appended with no separator, so line breaks in the asset are dropped and layout
     * must come from the HTML tags. A file with the lines a and b renders as ab.
     */
    private void readContentAndPopulateList(String fileName) {
        try (InputStream inputStream = getAssets().open(fileName);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {

            String line = bufferedReader.readLine();
            StringBuilder stringBuilder = new StringBuilder();
            while (line != null) {
                stringBuilder.append(line);
                line = bufferedReader.readLine();
            }

            // setText runs only after the whole file has been read, so a failure partway through
            // shows nothing rather than partial text.
            webLoad.setText(Html.fromHtml(stringBuilder.toString()));
        }
        catch (IOException ex)
        {
            showLog(TAG, ex);
        }
    }
}
