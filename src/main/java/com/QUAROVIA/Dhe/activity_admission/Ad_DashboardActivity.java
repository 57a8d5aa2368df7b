/*
 * Shows the student's submitted application forms and the admission action buttons, reloading the
 * list from a web service whenever the screen resumes with isFetch set. FetchData posts the
 * session and registration IDs through AsyncRequest with this activity as the OnResult callback.
 * result() parses a JSON array into Ad_Edit objects and keeps them in formList, and SetData
 * rebuilds one row per form. The isFetch flag is shared between the click handlers and onResume:
 * screens opened to work on a form set it true so the list refreshes on return, while the other
 * buttons set it false. Rows and the admission button read formList at click time to pass a form's
 * fields on.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Ad_Edit;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Ad_DashboardActivity extends BaseActivity implements View.OnClickListener, OnResult<String> {

    private String TAG = "Ad_DashboardActivity";
    private LinearLayout add_linear_progress, add_layout_forms_list, add_layout_forms;
    private SwipeRefreshLayout add_refresh;
    private TextView add_txt_reload;
    private AlertDialog.Builder alertDialog;
    private AsyncRequest asyncRequest;
    private List<Ad_Edit> formList;
    /**
     * Starts true so the first onResume after onCreate loads the list; onClick and the row
     * listeners change it before leaving the screen.
     */
    private boolean isFetch = true;
    private View add_view_form;

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            // Stops a pending request started by FetchData when the screen is torn down.
            if (isValid(asyncRequest))
                asyncRequest.cancel(true);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again on each return from a screen that set isFetch to true.
        if (isFetch)
            FetchData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_dashboard);
            setSupportActionBar((Toolbar) findViewById(R.id.add_toolbar));
            setTitle(getResources().getString(R.string.ad_dashboard_activity_text_title));
            showBackArrow();

            GetIds();
            SetListener();

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void GetIds() {
        try {

            add_linear_progress = findViewById(R.id.add_linear_progress);
            add_refresh = findViewById(R.id.add_refresh);
            add_txt_reload = findViewById(R.id.add_txt_reload);
            add_layout_forms_list = findViewById(R.id.add_layout_forms_list);
            add_layout_forms = findViewById(R.id.add_layout_forms);
            add_view_form = findViewById(R.id.add_view_form);

            formList = new ArrayList<>();
            // Replaces the resource title set in onCreate with the student's name and phone
            // separated by "<br>".
            setTitle(GetADStudentName() + "<br>" + GetADStudentPhone());
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetListener() {
        try {

            add_txt_reload.setOnClickListener(this);
            findViewById(R.id.add_btn_admission).setOnClickListener(this);
            findViewById(R.id.add_btn_instruction).setOnClickListener(this);
            findViewById(R.id.add_btn_logout).setOnClickListener(this);
            findViewById(R.id.add_btn_prospectus).setOnClickListener(this);
            findViewById(R.id.add_btn_query).setOnClickListener(this);
            findViewById(R.id.add_btn_email).setOnClickListener(this);

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    // Show Alert For Logout
    public void PrepareAlert(Context context) {
        try {

            // The builder is created once and reused, so repeated logout taps set the same message
            // and buttons on it again.
            if (alertDialog == null)
                alertDialog = new AlertDialog.Builder(context);

            alertDialog.setMessage("Logout from e-Admission Portal?");
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Admission data is cleared and this screen finished before the splash screen
                    // is opened, so going back cannot return to this dashboard.
                    ClearAllAdmission();
                    finish();
                    splashIntent(Ad_DashboardActivity.this);
                }
            });
            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchData() {
        try {

            if (isConnectedToInternet()) {
                showView(add_linear_progress);
                hideView(add_txt_reload);
                // No refresh listener is set on this layout; it is enabled here only so its
                // spinner shows while the request runs, and result() disables it again.
                add_refresh.setEnabled(true);
                add_refresh.setRefreshing(true);

                HashMap<String, String> params = new HashMap<>();
                params.put("SessionColID", GetADSessionColID());
                params.put("StuRegId", GetADStudentRegID());

                // Passes this activity as the callback, so the response arrives in result().
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/getApplicationFormList", params, Ad_DashboardActivity.this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                // When offline, the reload text is made visible so the user can retry; its click
                // goes through onClick back into FetchData.
                showView(add_linear_progress);
                showView(add_txt_reload);
                add_refresh.setRefreshing(false);
                add_refresh.setEnabled(false);
                showConnectionAlert();
            }

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void DataNotFound() {
        try {

            // Called when result() receives an invalid response; the reload text lets the user
            // fetch again.
            showAlert("Error!\n\nSomething went wrong. Please try again.");

            showView(add_linear_progress);
            showView(add_txt_reload);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetData() {
        try {

            if (isValid(formList)) {

                // Clears rows from an earlier load first, because SetData runs after every fetch
                // and would otherwise append duplicate rows.
                if (add_layout_forms_list.getChildCount() > 0)
                    add_layout_forms_list.removeAllViews();

                for (int i = 0; i < formList.size(); i++) {

                    View view = LayoutInflater.from(this).inflate(R.layout.inflate_dash_rows, null);
                    LinearLayout add_txt_layout = view.findViewById(R.id.idr_layout);
                    TextView add_txt_title = view.findViewById(R.id.idr_txt_title);
                    TextView add_txt_sub = view.findViewById(R.id.idr_txt_sub);
                    TextView add_txt_status = view.findViewById(R.id.ifr_txt_status);

                    // Copies the loop index into a final local so each row's lambda opens its own
                    // form; for example the third row always reads formList.get(2).
                    final int index = i;
                    add_txt_layout.setOnClickListener(view1 -> {
                        // Opening a form sets isFetch so the list, including any status change, is
                        // fetched again when the user comes back.
                        isFetch = true;
                        ad_formStepIntent(Ad_DashboardActivity.this,
                                formList.get(index).getStuAppId(),
                                formList.get(index).getStudentColID(),
                                formList.get(index).getStreamDurationColID(),
                                formList.get(index).getCampusName(),
                                formList.get(index).getCampusCode(),
                                formList.get(index).getPoolColID(),
                                formList.get(index).getStreamName(),
                                formList.get(index).getType(), formList.get(index).getIsVerify());
                    });

                    // Shows the form number and stream name in bold, joined by " | ", e.g. form
                    // 101 in stream BA reads "101 | BA".
                    add_txt_title.setText(Html.fromHtml("<b>" + formList.get(i).getFormNo() + " | " + formList.get(i).getStreamName()));
                    add_txt_sub.setText(String.valueOf(formList.get(i).getCampusName()));
                    add_txt_status.setText(formList.get(i).getStatus());
                    add_layout_forms_list.addView(view);
                }

                showView(add_layout_forms, add_view_form);
            } else
                hideView(add_layout_forms, add_view_form);

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.add_btn_admission) {
            isFetch = true;
            // When forms exist, the first form's stream and campus details are passed on;
            // otherwise the category screen gets six empty strings.
            if (isValid(formList))
                ad_formCatsIntent(this,
                        formList.get(0).getStudentColID(),
                        formList.get(0).getStreamDurationColID(),
                        formList.get(0).getCampusName(),
                        formList.get(0).getCampusCode(),
                        formList.get(0).getPoolColID(),
                        formList.get(0).getStreamName());
            else
                ad_formCatsIntent(this, "", "", "", "", "", "");
        } else if (id == R.id.add_btn_instruction) {
            isFetch = false;
            ad_InstructionIntent(this);
        } else if (id == R.id.add_btn_prospectus) {
            isFetch = false;
            ad_prospectusIntent(this);
        } else if (id == R.id.add_btn_logout) {
            isFetch = false;
            PrepareAlert(this);
        } else if (id == R.id.add_btn_query) {
            isFetch = false;

            ad_queryIntent(this);
        } else if (id == R.id.add_txt_reload) {
            FetchData();
        } else if (id == R.id.add_btn_email) {
            // Builds a plain-text ACTION_SEND with the helpline address and shows a chooser; if no
            // app can handle it, an alert is shown instead.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            String to = "helpline@portal.example";
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
            try {
                startActivity(Intent.createChooser(emailIntent,
                        "Send report using..."));
            } catch (ActivityNotFoundException ex) {
                showAlert("No email clients installed.");
            }
        }
    }

    @Override
    public void result(String result) {
        add_refresh.setRefreshing(false);
        add_refresh.setEnabled(false);
        if (isValid(result)) {

            // Only a response starting with "[" is parsed as a list; any other valid response
            // skips parsing but still goes to SetData with the previous list.
            if (result.startsWith("[")) {
                List<Ad_Edit> tmp_List = null;
                try {
                    tmp_List = new Gson().fromJson(result, new TypeToken<List<Ad_Edit>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    // A malformed array is logged and leaves tmp_List null, so formList keeps its
                    // earlier contents.
                    showLog(TAG, e);
                }

                // An empty array does not replace formList, so rows from an earlier load stay on
                // screen.
                if (isValid(tmp_List) && tmp_List.size() > 0)
                    formList = tmp_List;
            }

            SetData();

            hideView(add_linear_progress);

        } else
            DataNotFound();
    }
}
