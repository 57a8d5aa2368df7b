/*
 * Shows a filtered list of colleges and caches it in the shared Stored.COLLEGE_LIST, so a later
 * visit can skip the network. init binds the cache when it is non-empty. Otherwise it fetches from
 * a web service when online, or shows the bottom error dialog when offline. result parses the JSON
 * array with Gson, keeps only entries whose financial flag is "1" and whose category is "G",
 * stores that list and binds ContactAdapter over it. The retry button in the dialog reruns init.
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
import com.QUAROVIA.Dhe.adapter.ContactAdapter;
import com.QUAROVIA.Dhe.model.College;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollegesActivity extends BaseActivity implements OnResult<String> {
    private RecyclerView ac_lv_Colleges;
    /**
     * The swipe layout acts only as a loading indicator. It is enabled while a fetch runs and
     * disabled again in result, so the user cannot pull to refresh.
     */
    private SwipeRefreshLayout ac_refresh;
    private String TAG = "CollegesActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_colleges);

            Toolbar toolbar = findViewById(R.id.ac_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>" + getResources().getText(R.string.title_activity_contact) + "</b>"));
            showBackArrow();

            CollapsingToolbarLayout mCollapsingToolbarLayout = findViewById(R.id.ac_collapsing);
            mCollapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            hideView(findViewById(R.id.ac_imgHome));

            ac_refresh = findViewById(R.id.ac_refresh);
            ac_refresh.setEnabled(false);

            ac_lv_Colleges = findViewById(R.id.ac_lv_Colleges);

            init();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    private void init() {
        try {
            // Reuse the cached list when one was loaded before
            if (Stored.COLLEGE_LIST != null && Stored.COLLEGE_LIST.size() > 0) {
                // Because the cache is checked before connectivity, a stored list shows even when
                // offline. An empty stored list does not count as a cache and falls through to a
                // new fetch.
                SetData();
            } else if (isConnectedToInternet()) {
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
            // The parameter map is empty, so the request sends no arguments. All filtering happens
            // in result after the response arrives.
            AsyncRequest request = new AsyncRequest("https://campus.example/eCampus/webservices/CampusMaster.asmx/GetCollege", params, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    private void SetData() {
        try {
            // Binds directly to the shared static list. A later replacement of Stored.COLLEGE_LIST
            // in result is shown only because result calls this method again to build a new
            // adapter.
            ContactAdapter adapter = new ContactAdapter(this, Stored.COLLEGE_LIST);

            ac_lv_Colleges.setAdapter(adapter);
            ac_lv_Colleges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            ac_lv_Colleges.setItemAnimator(new DefaultItemAnimator());
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    private void DataNotFound() {
        try {
            PickerDialog("Data not uploaded or available");
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    /**
     * Stops the spinner first, so every outcome ends the loading state. Text that does not start
     * with "[", a JsonParseException, a null parse and an empty array all end in DataNotFound.
     */
    @Override
    public void result(String response) {
        ac_refresh.setRefreshing(false);
        ac_refresh.setEnabled(false);
        if (isValid(response)) {
            if (response.startsWith("[")) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<College>>() {
                }.getType();
                List<College> collegeList;
                try {
                    collegeList = gson.fromJson(response, type);
                } catch (JsonParseException ex) {
                    showLog(TAG, ex);
                    DataNotFound();
                    return;
                }
                if (isValid(collegeList) && collegeList.size() > 0) {
                    // Keep only colleges flagged as financial in category "G"
                    List<College> list = new ArrayList<>();
                    for (College college : collegeList) {
                        // Both fields are compared ignoring case. For example, an entry with flag
                        // "1" and category "g" is kept, while an entry with flag "0" is dropped
                        // whatever its category.
                        if (college.getIsFinancial().equalsIgnoreCase("1") && college.getCollegeCategory().equalsIgnoreCase("G")) {
                            list.add(college);
                        }
                    }
                    // The filtered list replaces the cache even when no college passes the filter.
                    // In that case an empty list is shown, and on the next visit init sees the
                    // empty cache and fetches again.
                    Stored.COLLEGE_LIST = list;
                    SetData();
                } else
                    DataNotFound();
            } else
                DataNotFound();
        } else
            DataNotFound();

    }

    private void PickerDialog(String message) {
        // Builds a full-width dialog anchored to the bottom in the slide style. It is shared by
        // the offline message and the no-data message.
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
            // Retry reruns init, which checks the cache before the network, so a list stored in
            // the meantime is shown without another fetch.
            init();
        });

        pickerDialog.show();
    }
}
