/*
 * Signs a student in by college, roll number and password, then stores the session and opens the
 * dashboard. The college is picked from Stored.COLLEGE_LIST, which onClick fills on first use from
 * the campus web service, keeping only entries marked financial '1' and category 'G'; the chosen
 * list position becomes SelectedCollegeId. Verify checks the three inputs and connectivity before
 * StartLogin posts them. A non-empty parsed response then flows through LoginSuccess into database
 * and preference storage. Every parse or server failure ends in PickerDialog, which only shows a
 * message.
 */
package com.QUAROVIA.Dhe.student;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.CollegeAdapter;
import com.QUAROVIA.Dhe.model.College;
import com.QUAROVIA.Dhe.model.Login;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Formats the date picked in DateAlert with the app's dateFormat resource, using English month
     * and day names.
     */
    protected SimpleDateFormat simpleDateFormat;
    /**
     * Reused across date picks so the picker reopens on the last chosen day.
     */
    protected Calendar calendar;

    protected CoordinatorLayout al_view;
    protected AlertDialog alertDialog;
    /**
     * Set from the first element of the login response just before LoginSuccess reads it.
     */
    protected Login login;
    protected String tag = LoginActivity.class.getSimpleName();

    protected EditText txtName, txtPwd;
    protected TextView txtCollege;

    /**
     * SERVICE is set to SERVICE_FETCH or SERVICE_LOGIN just before the matching request is
     * started.
     */
    protected int SERVICE = 0, SERVICE_FETCH = 1, SERVICE_LOGIN = 2;
    /**
     * -1 marks an unset value: SelectedCollegeId stays -1 until a college is tapped, and the date
     * fields stay -1 until a date is picked.
     */
    protected int day = -1, year = -1, month = -1, SelectedCollegeId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);
            Toolbar toolbar = findViewById(R.id.al_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>" + getResources().getText(R.string.title_activity_login) + "</b>"));
            showBackArrow();
            al_view = findViewById(R.id.al_view);

            CollapsingToolbarLayout els_collapsing = findViewById(R.id.al_collapsing);
            // transparent title
            els_collapsing.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            txtName = findViewById(R.id.txtName);
            txtPwd = findViewById(R.id.txtPwd);
            txtCollege = findViewById(R.id.txtCollege);

            txtName.clearFocus();

            TextView iLogin = findViewById(R.id.iLogin);

            calendar = Calendar.getInstance();
            simpleDateFormat = new SimpleDateFormat(getResources().getString(R.string.dateFormat), Locale.ENGLISH);

            iLogin.setOnClickListener(this);
            txtCollege.setOnClickListener(this);
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    /**
     * Checks the inputs in a fixed order (college, then roll number, then password), reports only
     * the first problem and moves focus to that field. Login starts only when every check passes
     * and the device is online.
     */
    private void Verify() {
        try {
            hideKeyboard(txtName);
            if (SelectedCollegeId == -1) {
                ErrorSnackBar(al_view, getResources().getString(R.string.title_toast_college));
                txtCollege.requestFocus();
            } else if (txtName.getText().toString().equals("") || txtName.getText().length() <= 0) {
                ErrorSnackBar(al_view, getResources().getString(R.string.title_toast_roll_no));
                txtName.requestFocus();
            } else if (txtPwd.getText().equals("") || txtPwd.getText().length() <= 0) {
                ErrorSnackBar(al_view, getResources().getString(R.string.title_toast_dob));
                txtPwd.requestFocus();
            } else if (isConnectedToInternet()) {
                StartLogin();
            } else {
                NetworkErrorSnackBar(al_view);
            }
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    private void StartLogin() {
        try {
            showProgress();
            SERVICE = SERVICE_LOGIN;

            HashMap<String, String> paramsMap = new HashMap<>();
            // SelectedCollegeId is a position in Stored.COLLEGE_LIST, so the list must not change
            // between picking and logging in; the campus code sent comes from that entry.
            paramsMap.put("CampusID", Stored.COLLEGE_LIST.get(SelectedCollegeId).getCampusCode());
            paramsMap.put("StudentID", txtName.getText().toString());
            paramsMap.put("PassWord", txtPwd.getText().toString());
            // The callback receives the raw response text; dismissProgress comes first so the
            // progress indicator closes on every outcome.
            AsyncRequest asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/LoginDetail.asmx/Login", paramsMap, result -> {
                dismissProgress();
                if (isValid(result)) {
                    if (result.startsWith("[")) {
                        List<Login> temp;
                        try {
                            temp = new Gson().fromJson(result, new TypeToken<List<Login>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(tag, e);
                            PickerDialog("Login failed. Check Student Roll No and Password and try again");
                            return;
                        }

                        // Only the first returned record is used; an empty array is reported the
                        // same way as wrong credentials.
                        if (isValid(temp) && temp.size() > 0) {
                            login = temp.get(0);
                            LoginSuccess();
                        } else {
                            PickerDialog("Login failed. Check Student Roll No and Password and try again");
                        }
                    } else {
                        PickerDialog("Login failed. Check Student Roll No and Password and try again");
                    }
                } else {
                    PickerDialog("Login failed. Check Student Roll No and Password and try again");
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    private void LoginSuccess() {
        try {
            if (login != null) {
                // Writes the login to the local database with 1 as the sixth argument, then saves
                // the display fields to preferences, adding the campus name taken from the chosen
                // college entry.
                DBLogin(login.getUserName(), login.getCampusCode(), login.getSessionColID(), login.getStudentColID(), login.getStreamDurationColID(), 1, login.getStudentLoginId());
                PrefLogin(login.getCampusCode(), login.getSessionColID(), login.getStudentColID(), login.getStreamDurationColID(), login.getName(), login.getStream(), login.getPhoto(), login.getSessionName(), Stored.COLLEGE_LIST.get(SelectedCollegeId).getCampusName(), login.getStudentLoginId());

                // finish removes the login screen, so Back from the dashboard does not return
                // here.
                dashboardIntent(LoginActivity.this);
                finish();
            }
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    public void PrepareAlert(Context context) {
        try {
            // The dialog object is created once and reused; each call gives it a freshly inflated
            // choice layout.
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(context).create();
            }
            alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertDialog.setCancelable(true);
            // show must run before findViewById, because the dialog installs the inflated view
            // into its window only when it is shown.
            alertDialog.show();

            ListView lv = alertDialog.findViewById(R.id.lvChoice);
            CollegeAdapter collegeAdapter = new CollegeAdapter(LoginActivity.this, Stored.COLLEGE_LIST);
            lv.setAdapter(collegeAdapter);

            lv.setOnItemClickListener((parent, view, position, id) -> {
                alertDialog.dismiss();
                // The list position is stored, not an id, so it later indexes Stored.COLLEGE_LIST
                // directly.
                SelectedCollegeId = position;
                txtCollege.setText(String.valueOf(Stored.COLLEGE_LIST.get(position).getCampusName()));
            });
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    public void DateAlert(Context context) {
        try {
            // The listener reads the date back from the picker view and sets calendar to it, so
            // the formatted text and the next opening both use that date.
            DatePickerDialog datePickerDialog = new DatePickerDialog(context, (view, year, monthOfYear, dayOfMonth) -> {
                LoginActivity.this.year = view.getYear();
                LoginActivity.this.month = view.getMonth();
                LoginActivity.this.day = view.getDayOfMonth();
                calendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
                String s = simpleDateFormat.format(calendar.getTime());
                txtPwd.setText(s);
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            // After a first pick the picker moves to the remembered date; before then it starts
            // from calendar, which holds the current date when the screen is created.
            if (day != -1 && year != -1 && month != -1) {
                datePickerDialog.updateDate(year, month, day);
            }
            datePickerDialog.show();
        } catch (Exception e) {
            showLog(tag, e);
        }
    }

    /**
     * Shows msg in a bottom-anchored dialog. Both buttons only dismiss it and nothing is retried,
     * so the user must start the action again.
     */
    private void PickerDialog(final String msg) {
        final Dialog pd = new Dialog(LoginActivity.this, R.style.DialogSlideAnim);
        pd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pd.setContentView(R.layout.dialog_error);
        Window window = pd.getWindow();
        // Window placement is skipped when isValid rejects the window, leaving the default
        // position.
        if (isValid(window)) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) pd.findViewById(R.id.de_title)).setText(msg);
        pd.setCancelable(true);
        pd.findViewById(R.id.de_button_1).setOnClickListener(view -> pd.dismiss());
        pd.findViewById(R.id.de_button_2).setOnClickListener(view -> pd.dismiss());
        pd.show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the login button, the password field and the college field share
        // this listener.
        if (view.getId() == R.id.iLogin) {
            Verify();
        } else if (view.getId() == R.id.txtPwd) {
            txtName.clearFocus();
            hideKeyboard(txtName);
            DateAlert(LoginActivity.this);
        } else if (view.getId() == R.id.txtCollege) {
            txtName.clearFocus();
            hideKeyboard(txtName);
            if (isConnectedToInternet()) {
                // The cached list is reused across visits, so the college service is called only
                // while the cache is null or empty.
                if (Stored.COLLEGE_LIST != null && Stored.COLLEGE_LIST.size() > 0) {
                    PrepareAlert(LoginActivity.this);
                } else {
                    showProgress();
                    // College list not cached yet: fetch it from the server, then show the picker
                    SERVICE = SERVICE_FETCH;
                    HashMap<String, String> paramsMap = new HashMap<>();
                    AsyncRequest request = new AsyncRequest("https://portal.example/eCampus/webservices/CampusMaster.asmx/GetCollege", paramsMap, result -> {
                        dismissProgress();
                        if (isValid(result)) {
                            if (result.startsWith("[")) {
                                List<College> temp;
                                try {
                                    temp = new Gson().fromJson(result, new TypeToken<List<College>>() {
                                    }.getType());
                                } catch (JsonParseException e) {
                                    showLog(tag, e);
                                    PickerDialog("Data not found. Try again");
                                    return;
                                }

                                if (isValid(temp) && temp.size() > 0) {
                                    List<College> mList = new ArrayList<>();
                                    for (College c : temp) {
                                        // Keeps only colleges whose financial flag is "1" and
                                        // category is "G", ignoring case; for example, entries
                                        // flagged 1/G, 0/G and 1/P leave one college.
                                        if (c.getIsFinancial().equalsIgnoreCase("1") && c.getCollegeCategory().equalsIgnoreCase("G")) {
                                            mList.add(c);
                                        }
                                    }
                                    // The filtered list replaces the shared cache before the
                                    // picker opens, so the positions chosen there index this list.
                                    // If filtering leaves nothing, the picker is empty and the
                                    // next tap fetches again.
                                    Stored.COLLEGE_LIST = mList;
                                    PrepareAlert(LoginActivity.this);
                                } else {
                                    PickerDialog("Data not found. Try again");
                                }
                            } else {
                                PickerDialog("Data not found. Try again");
                            }
                        } else {
                            PickerDialog("Data not found. Try again");
                        }
                    });
                    request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
                }
            } else {
                NetworkErrorSnackBar(al_view);
            }
        }
    }
}
