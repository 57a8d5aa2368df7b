/*
 * Downloads announcements from a web service and shows them in a RecyclerView under a collapsing
 * toolbar. init checks connectivity. It either calls FetchData, which starts the refresh spinner
 * and runs an AsyncRequest on the thread-pool executor, or shows the bottom error dialog. The
 * request reports back through result, which stops the spinner, parses a JSON array with Gson, and
 * either binds AnnounceAdapter or shows a "no news" dialog. The retry button in that dialog reruns
 * init, so the whole check, fetch and parse cycle can repeat.
 */
package com.QUAROVIA.Dhe.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.AnnounceAdapter;
import com.QUAROVIA.Dhe.model.Announcement;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnnouncementActivity extends BaseActivity implements OnResult<String> {
    private RecyclerView ac_lv_Colleges;
    /**
     * Starts empty and is replaced only when result parses a non-empty list.
     */
    private List<Announcement> announcementList;
    private SwipeRefreshLayout ac_refresh;
    private String TAG = "AnnouncementActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_colleges);

            Toolbar toolbar = findViewById(R.id.ac_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>" + getResources().getText(R.string.title_activity_announce) + "</b>"));
            showBackArrow();

            announcementList = new ArrayList<>();

            CollapsingToolbarLayout mCollapsingToolbarLayout = findViewById(R.id.ac_collapsing);
            // A fully transparent expanded title color hides the toolbar title while the bar is
            // expanded, leaving the custom title views below to show the heading.
            mCollapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            hideView(findViewById(R.id.ac_imgHome));

            TextView txtTitle = findViewById(R.id.ac_title);
            TextView txtSubTitle = findViewById(R.id.ac_sub_title);

            txtTitle.setText("NEWS");
            txtSubTitle.setText("Announcements & Notices");

            ac_refresh = findViewById(R.id.ac_refresh);
            // The swipe layout serves only as a loading indicator. It is enabled while a request
            // runs and disabled again in result, so the user cannot pull to refresh.
            ac_refresh.setEnabled(false);

            ac_lv_Colleges = findViewById(R.id.ac_lv_Colleges);

            init();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    private void init() {
        try {
            if (isConnectedToInternet()) {
                FetchData();
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    private void FetchData() {
        try {
            ac_refresh.setEnabled(true);
            ac_refresh.setRefreshing(true);

            HashMap<String, String> params = new HashMap<>();
            // The parameter map is empty, so the request sends no arguments. This activity is
            // passed in as the OnResult callback that receives the response.
            AsyncRequest request = new AsyncRequest("https://campus.example/eCampus/webservices/CampusMaster.asmx/Announcement", params, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    private void SetData() {
        try {
            // A new adapter is built on each successful load instead of updating an existing one.
            AnnounceAdapter adapter = new AnnounceAdapter(this, announcementList);

            ac_lv_Colleges.setAdapter(adapter);
            ac_lv_Colleges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            ac_lv_Colleges.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    private void DataNotFound() {
        try {
            PickerDialog("No new news/announcement available");
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    /**
     * Receives the raw response text. The spinner is stopped first, so every outcome, including
     * failure, ends the loading state. Only text starting with "[" is parsed, so any other text
     * goes straight to DataNotFound, and a malformed array is caught as JsonParseException. A
     * valid but empty array such as "[]" also counts as no data.
     */
    @Override
    public void result(String response) {
        ac_refresh.setRefreshing(false);
        ac_refresh.setEnabled(false);
        if (isValid(response)) {
            if (response.startsWith("[")) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<Announcement>>() {
                }.getType();
                List<Announcement> announceList;
                try {
                    announceList = gson.fromJson(response, type);
                } catch (JsonParseException ex) {
                    showLog(TAG, ex);
                    DataNotFound();
                    return;
                }
                if (isValid(announceList) && announceList.size() > 0) {
                    // Only a non-empty parse replaces the list and rebinds the view. Every failure
                    // path leaves what was shown before.
                    announcementList = announceList;
                    SetData();
                } else
                    DataNotFound();
            } else
                DataNotFound();
        } else
            DataNotFound();

    }

    private void PickerDialog(String message) {
        // Builds a full-width dialog anchored to the bottom in the slide style. The same dialog is
        // used for the offline message and the empty-data message.
        final Dialog pickerDialog = new Dialog(this, R.style.DialogSlideAnim);

        pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pickerDialog.setContentView(R.layout.dialog_error);
        Window window = pickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final TextView txtTitle = pickerDialog.findViewById(R.id.de_title);
        txtTitle.setText(message);

        pickerDialog.setCancelable(true);

        pickerDialog.findViewById(R.id.de_button_1).setOnClickListener(v -> pickerDialog.dismiss());
        // Retry button
        pickerDialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
            pickerDialog.dismiss();
            // Retry restarts from the connectivity check, so coming online between attempts leads
            // to a fresh fetch.
            init();
        });

        pickerDialog.show();
    }
}
