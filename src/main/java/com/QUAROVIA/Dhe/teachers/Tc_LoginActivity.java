/*
 * Signs a teacher in. The user picks a college and a session from lists fetched from web services,
 * types a username and password, and the credentials are posted to a login service. A tap on the
 * college or session field opens a picker over the list cached in Stored, or starts a fetch whose
 * reply stores the list and then opens the picker. All three requests report back through the one
 * result() callback, which tells them apart by the SERVICE field set just before each request goes
 * out. Picker choices are kept as list positions and later used to read the campus code and
 * session when building the request and saving the login.
 */
package com.QUAROVIA.Dhe.teachers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.CollegeAdapter;
import com.QUAROVIA.Dhe.adapter.Tc_SessionAdapter;
import com.QUAROVIA.Dhe.model.College;
import com.QUAROVIA.Dhe.model.Tc_Login;
import com.QUAROVIA.Dhe.model.Tc_Session;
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

public class Tc_LoginActivity extends BaseActivity implements View.OnClickListener, OnResult<String> {

    private EditText tc_txtName, tc_txtPwd;
    private TextView tc_txtCollege, tc_txtSession;
    private String TAG = "Tc_LoginActivity";
    /**
     * Tells result() how to read the next reply. It is 0 until the first request, and each request
     * method sets it to one of the three codes below just before sending, so a reply is always
     * read as the kind of request started most recently.
     */
    private int SERVICE = 0;
    private int SERVICE_FETCH = 1;
    private int SERVICE_LOGIN = 2;
    private int SERVICE_SESSION = 3;
    private CoordinatorLayout tc_view;
    /**
     * First record parsed from the login reply; LoginSuccess does nothing while this is still
     * null.
     */
    private Tc_Login login;
    /**
     * These are positions in Stored.COLLEGE_LIST and Stored.TC_SESSION_LIST, not server ids. For
     * example, picking the third row stores 2. A value of -1 means nothing has been picked yet,
     * and Verify refuses to log in until both are set.
     */
    private int SelectedCollegeId = -1;
    private int SelectedSessionId = -1;
    /**
     * Shared by the college and session pickers: it is built once, then gets a freshly inflated
     * choice layout each time a picker opens.
     */
    private AlertDialog alertDialog;


    @Override
    public void onCreate(Bundle a_savedInstanceState) {
        try {
            super.onCreate(a_savedInstanceState);
            setContentView(R.layout.activity_tc_login);
            Toolbar toolbar = findViewById(R.id.tc_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>" + getResources().getText(R.string.title_activity_teacher_login) + "</b>"));
            showBackArrow();
            tc_view = findViewById(R.id.tc_view);
            CollapsingToolbarLayout toolbarLayout = findViewById(R.id.tc_collapsing);
            // Alpha 00 makes the expanded title invisible, so the title appears only once the
            // toolbar collapses.
            toolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            tc_txtName = findViewById(R.id.tc_txtName);
            tc_txtPwd = findViewById(R.id.tc_txtPwd);
            tc_txtCollege = findViewById(R.id.tc_txtCollege);
            tc_txtSession = findViewById(R.id.tc_txtSession);
            tc_txtName.clearFocus();
            Button btn = findViewById(R.id.tc_btn_Login);
            // The button and both picker fields share this activity's onClick, which tells them
            // apart by view id.
            btn.setOnClickListener(this);
            tc_txtCollege.setOnClickListener(this);
            tc_txtSession.setOnClickListener(this);

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Checks in a fixed order: college, then session, then username, then password. It stops at
     * the first gap, showing that field's message and moving focus there. Only when everything is
     * filled and the device is online does it send the request. The retry button of the failure
     * dialog comes back through here, so a retry repeats these checks.
     */
    private void Verify() {
        try {
            hideKeyboard(tc_txtName);
            if (SelectedCollegeId == -1) {
                ErrorSnackBar(tc_view, getResources().getString(R.string.title_toast_college));
                tc_txtCollege.requestFocus();
            } else if (SelectedSessionId == -1) {
                ErrorSnackBar(tc_view, getResources().getString(R.string.login_activity_session));
                tc_txtSession.requestFocus();
            } else if (tc_txtName.getText().toString().equals("") || tc_txtName.getText().length() <= 0) {
                ErrorSnackBar(tc_view, getResources().getString(R.string.login_tc_activity_user));
                tc_txtName.requestFocus();
            } else if (tc_txtPwd.getText().toString().equals("") || tc_txtPwd.getText().length() <= 0) {
                ErrorSnackBar(tc_view, getResources().getString(R.string.login_tc_activity_pwd));
                tc_txtPwd.requestFocus();
            } else {
                if (isConnectedToInternet()) {
                    StartLogin();
                } else {
                    NetworkErrorSnackBar(tc_view);
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    // Bottom dialog with a retry button: t == 1 refetches colleges, t == 2 retries the login, t == 3 refetches sessions
    private void PickerDialog(String title, int t) {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv = dialog.findViewById(R.id.de_title);
        tv.setText(title);
        dialog.setCancelable(true);
        // The first button only closes the dialog; the second closes it and reruns the step chosen
        // by t.
        dialog.findViewById(R.id.de_button_1).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
            dialog.dismiss();
            if (t == 1) {
                FetchColleges();
            } else if (t == 2) {
                Verify();
            } else if (t == 3) {
                FetchSession();
            }
        });
        dialog.show();
    }

    /**
     * Opens the college picker over whatever Stored.COLLEGE_LIST holds at the moment, including an
     * empty list.
     */
    public void PrepareAlert(Context context) {
        try {
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(context).create();
            }
            View convertView = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alertDialog.setView(convertView);
            alertDialog.setCancelable(true);
            alertDialog.show();
            // The list is looked up only after show(), because that is when the dialog's content
            // is put in place.
            ListView lvChoice = alertDialog.findViewById(R.id.lvChoice);
            lvChoice.setAdapter(new CollegeAdapter(this, Stored.COLLEGE_LIST));
            lvChoice.setOnItemClickListener((adapterView, view, i, l) -> {
                alertDialog.dismiss();
                // Stores the tapped row's position. Because the adapter is built from the same
                // stored list, that position indexes it directly.
                SelectedCollegeId = i;
                College college = Stored.COLLEGE_LIST.get(SelectedCollegeId);
                tc_txtCollege.setText(String.valueOf(college.getCampusName()));
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Works like PrepareAlert, but over the session list. Picking a session leaves the college
     * choice untouched.
     */
    public void PrepareSessionAlert(Context context) {
        try {
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(context).create();
            }
            View convertView = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alertDialog.setView(convertView);
            alertDialog.setCancelable(true);
            alertDialog.show();
            ListView lvChoice = alertDialog.findViewById(R.id.lvChoice);
            lvChoice.setAdapter(new Tc_SessionAdapter(this, Stored.TC_SESSION_LIST));
            lvChoice.setOnItemClickListener((adapterView, view, i, l) -> {
                alertDialog.dismiss();
                SelectedSessionId = i;
                Tc_Session session = Stored.TC_SESSION_LIST.get(SelectedSessionId);
                tc_txtSession.setText(String.valueOf(session.getSessionName()));
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void StartLogin() {
        try {
            // The progress indicator started here is hidden at the top of result(), whatever the
            // reply turns out to be.
            showProgress();
            SERVICE = SERVICE_LOGIN;
            HashMap<String, String> params = new HashMap<>();
            // Verify has already ruled out -1, so this reads the campus code of the college row
            // the user picked.
            params.put("Campuscode", Stored.COLLEGE_LIST.get(SelectedCollegeId).getCampusCode());
            params.put("UserName", tc_txtName.getText().toString());
            params.put("Password", tc_txtPwd.getText().toString());
            AsyncRequest asyncRequest = new AsyncRequest("https://campus-portal.example/eCampus/webservices/Employee/EmpLogin.asmx/Login", params,Tc_LoginActivity.this);
            // The request runs off the main thread on the shared thread pool, with this activity
            // as its OnResult target.
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchColleges() {
        try {
            showProgress();
            SERVICE = SERVICE_FETCH;
            HashMap<String, String> params = new HashMap<>();
            // The college list request sends no parameters.
            AsyncRequest asyncRequest = new AsyncRequest("https://campus-portal.example/eCampus/webservices/CampusMaster.asmx/GetCollege", params,Tc_LoginActivity.this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchSession() {
        try {
            showProgress();
            SERVICE = SERVICE_SESSION;
            HashMap<String, String> params = new HashMap<>();
            AsyncRequest asyncRequest = new AsyncRequest("https://campus-portal.example/eCampus/webservices/Employee/session.asmx/GetSession", params,Tc_LoginActivity.this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tc_btn_Login) {
            Verify();
        } else if (id == R.id.tc_txtCollege) {
            tc_txtName.clearFocus();
            hideKeyboard(tc_txtName);
            if (isConnectedToInternet()) {
                // A cached, non-empty list opens the picker at once. Otherwise a fetch runs, and
                // its reply opens the picker. An empty cached list therefore triggers a refetch on
                // every tap.
                if (Stored.COLLEGE_LIST != null && Stored.COLLEGE_LIST.size() > 0) {
                    PrepareAlert(this);
                } else {
                    FetchColleges();
                }
            } else {
                NetworkErrorSnackBar(tc_view);
            }
        } else if (id == R.id.tc_txtSession) {
            tc_txtName.clearFocus();
            hideKeyboard(tc_txtName);
            if (isConnectedToInternet()) {
                if (Stored.TC_SESSION_LIST != null && Stored.TC_SESSION_LIST.size() > 0) {
                    PrepareSessionAlert(this);
                } else {
                    FetchSession();
                }
            } else {
                NetworkErrorSnackBar(tc_view);
            }
        }
    }

    private void LoginSuccess() {
        try {
            if (login != null) {
                // Saves the username and EmpColId from the reply, the chosen college's campus
                // code, the chosen session's id and name, and the session name the login reply
                // returned.
                PrefTCLogin(login.getUserName(), login.getEmpColId(), Stored.COLLEGE_LIST.get(SelectedCollegeId).getCampusCode(),
                        Stored.TC_SESSION_LIST.get(SelectedSessionId).getSessionColId(), Stored.TC_SESSION_LIST.get(SelectedSessionId).getSessionName(),
                        login.getSessionName());
                tc_dashboardIntent(Tc_LoginActivity.this);
                // Closing this screen means going back from the dashboard does not return to the
                // login form.
                finish();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    @Override
    public void result(String response) {
        showLog("tc_result",response);
        // The progress indicator is hidden before dispatching, so every branch below, including
        // the failure dialogs, runs with it dismissed.
        dismissProgress();
        if (SERVICE == SERVICE_FETCH) {
            if (isValid(response)) {
                // Only a reply that starts as a JSON array is parsed. Any other text is handled
                // like an empty reply and offers a retry.
                if (response.startsWith("[")) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<College>>() {
                    }.getType();
                    List<College> college;
                    try {
                        // If the JSON is malformed, the retry dialog is shown and the method
                        // returns without changing the stored list.
                        college = gson.fromJson(response, listType);
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        PickerDialog("Data not found. Try again", 1);
                        return;
                    }
                    if (isValid(college) && college.size() > 0) {
                        // Keep only colleges with IsFinancial "1" and category "G"
                        List<College> filtered = new ArrayList<>();
                        for (College col : college) {
                            if (col.getIsFinancial().equalsIgnoreCase("1")
                                    && col.getCollegeCategory().equalsIgnoreCase("G")) {
                                filtered.add(col);
                            }
                        }
                        // The filtered list replaces the cache even when no college passes the
                        // filter. In that case the picker opens with no rows, and the next tap on
                        // the college field fetches again.
                        Stored.COLLEGE_LIST = filtered;
                        PrepareAlert(Tc_LoginActivity.this);
                    } else {
                        PickerDialog("Data not found. Try again", 1);
                    }
                } else {
                    PickerDialog("Data not found. Try again", 1);
                }
            } else {
                PickerDialog("Data not found. Try again", 1);
            }
        } else if (SERVICE == SERVICE_LOGIN) {
            if (isValid(response)) {
                if (response.startsWith("[")) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Tc_Login>>() {
                    }.getType();
                    List<Tc_Login> log;
                    try {
                        log = gson.fromJson(response, listType);
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        // Malformed JSON here offers a retry that goes back through Verify with
                        // the form as it stands.
                        PickerDialog("Login failed. Check Username or Password and try Again", 2);
                        return;
                    }
                    if (isValid(log) && log.size() > 0) {
                        // Only the first record of the reply is used as the logged-in account.
                        login = log.get(0);
                        LoginSuccess();
                    } else {
                        PickerDialog("Login failed. Check Username or Password and try Again", 2);
                    }
                } else {
                    PickerDialog("Login failed. Check Username or Password and try Again", 2);
                }
            } else {
                PickerDialog("Login failed. Check Username or Password and try Again", 2);
            }
        } else if (SERVICE == SERVICE_SESSION) {
            if (isValid(response)) {
                if (response.startsWith("[")) {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<Tc_Session>>() {
                    }.getType();
                    List<Tc_Session> log;
                    try {
                        log = gson.fromJson(response, listType);
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        PickerDialog("Data not found. Try again", 3);
                        return;
                    }
                    if (isValid(log) && log.size() > 0) {
                        // Sessions are cached exactly as received, with no filtering, before the
                        // picker opens.
                        Stored.TC_SESSION_LIST = log;
                        PrepareSessionAlert(Tc_LoginActivity.this);
                    } else {
                        PickerDialog("Data not found. Try again", 3);
                    }
                } else {
                    PickerDialog("Data not found. Try again", 3);
                }
            } else {
                PickerDialog("Data not found. Try again", 3);
            }
        }
    }
}
