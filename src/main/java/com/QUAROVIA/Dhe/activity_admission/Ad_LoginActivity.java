/*
 * Runs the admission login screen. On creation it fills the form from saved preferences and
 * requests a setup list from the server, and the login form stays hidden until that list arrives.
 * The setup entries decide whether the login and sign-up buttons go ahead or only show a "closed"
 * notice. Both server calls share one request field and a type flag, and result() reads the flag
 * to tell a setup reply from a login reply. A successful login saves the profile to preferences,
 * opens the dashboard or the fee screen, and then closes this screen.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Ad_Login;
import com.QUAROVIA.Dhe.model.Ad_Setup;
import com.QUAROVIA.Dhe.model.Ad_SignupResult;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class Ad_LoginActivity extends BaseActivity implements View.OnClickListener, OnResult<String> {

    private static final String TAG = Ad_LoginActivity.class.getSimpleName();
    /**
     * Request code for the sign-up screen, checked again in onActivityResult so that only that
     * screen's result fills the form.
     */
    private static final int REGISTRATION_CODE = 9879;

    /**
     * Holds only the most recent request so that onDestroy can cancel it; starting another request
     * replaces the reference.
     */
    private AsyncRequest asyncRequest;
    /**
     * Set just before each request starts and read by result() to route the reply. It stays -1
     * until the first request, so a reply that arrived with -1 would match neither branch.
     */
    private int type = -1;
    private int TYPE_LOGIN = 222;
    private int TYPE_SETUP = 333;
    private LinearLayout aal_linear;
    private TextView alg_txt_note;
    private EditText alg_txt_user;
    private EditText alg_txt_pwd;
    private CheckBox alg_check_remember;
    private TextView alg_txt_success;
    private TextView alg_btn_signup;
    private Ad_Login ad_login;
    /**
     * Filled by name from the setup reply. Until that reply arrives they are null, and onClick
     * treats null as closed because "y".equalsIgnoreCase(null) is false.
     */
    private String Registration, AdmissionLogin,RegistrationFee;


    @Override
    protected void onDestroy() {
        try {
            // Cancels any request still running when the screen is destroyed.
            super.onDestroy();
            if (isValid(asyncRequest)) {
                asyncRequest.cancel(true);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_login);
            setSupportActionBar((Toolbar) findViewById(R.id.alg_toolbar));
            setTitle(getResources().getText(R.string.ad_login_activity_text_title));
            showBackArrow();
            GetIds();
            SetListener();
            // SetData runs before SetUp. SetUp then hides the form container until the setup reply
            // succeeds.
            SetData();
            SetUp();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void GetIds() {
        try {
            alg_txt_note = findViewById(R.id.alg_txt_note);
            alg_txt_user = findViewById(R.id.alg_txt_user);
            alg_txt_pwd = findViewById(R.id.alg_txt_pwd);
            alg_check_remember = findViewById(R.id.alg_check_remember);
            alg_txt_success = findViewById(R.id.alg_txt_success);
            alg_btn_signup = findViewById(R.id.alg_btn_signup);
            aal_linear = findViewById(R.id.aal_linear);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetListener() {
        try {
            findViewById(R.id.alg_btn_login).setOnClickListener(this);
            alg_btn_signup.setOnClickListener(this);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetData() {
        try {
            alg_btn_signup.setText(Html.fromHtml("Not Registered?<br><b>SIGN UP</b>"));
            // A stored password of "0" means nothing was remembered, because LoginSuccess writes
            // "0" when the box is unticked. Any other value pre-fills the phone and password and
            // ticks the box again.
            if (!GetADStudentPwd().equalsIgnoreCase("0")) {
                alg_txt_user.setText(GetADStudentPhone());
                alg_txt_pwd.setText(GetADStudentPwd());
                alg_check_remember.setChecked(true);
            }
            alg_txt_note.setText(Html.fromHtml("Note" +
                    "<br>- Username is registered mobile number" +
                    "<br>- Password is sent to registered mobile number"));
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void Verify() {
        try {
            hideKeyboard(alg_txt_user);
            // These checks only test for empty fields, so input made only of spaces still passes
            // to Login.
            if (alg_txt_user.getText().length() <= 0) {
                showToast("User name is required");
                alg_txt_user.requestFocus();
            } else if (alg_txt_pwd.getText().length() <= 0) {
                showToast("Password is required");
                alg_txt_pwd.requestFocus();

            } else {
                if (isConnectedToInternet()) {
                    Login();
                } else {
                    showConnectionAlert();
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void Login() {
        try {
            showProgress();
            // The flag is set before the request starts so that result() parses the reply as a
            // login list.
            type = TYPE_LOGIN;
            HashMap<String, String> params = new HashMap<>();
            params.put("userName", alg_txt_user.getText().toString());
            params.put("userPwd", alg_txt_pwd.getText().toString());
            // The same fixed version and project type are sent with every login.
            params.put("version", "2024");
            params.put("ProjectType", "D");
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/applogin.asmx/SignIn", params, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetUp() {
        try {
            // The form reappears only through showView in the success branch of the setup reply.
            // If the device is offline or the reply is bad, it stays hidden.
            hideView(aal_linear);
            if (isConnectedToInternet()) {
                showProgress();
                type = TYPE_SETUP;
                HashMap<String, String> params = new HashMap<>();
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/getsetupConfig", params, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void LoginSuccess() {
        try {
            if (ad_login != null) {
                // If the box is unticked, "0" is stored in place of the password, which SetData
                // later reads as "nothing saved".
                if (alg_check_remember.isChecked()) {
                    PrefADLogin(ad_login.getName(), ad_login.getEmail(), ad_login.getMobileNo(), ad_login.getSessionColID(), ad_login.getStuRegId(), alg_txt_pwd.getText().toString());
                } else {
                    PrefADLogin(ad_login.getName(), ad_login.getEmail(), ad_login.getMobileNo(), ad_login.getSessionColID(), ad_login.getStuRegId(), "0");
                }
                // IsPaid "1" (any case) opens the dashboard. Any other value opens the fee screen
                // with RegistrationFee, which is still null if the setup list had no entry of that
                // name.
                if (ad_login.getIsPaid().equalsIgnoreCase("1")) {
                    ad_dashboard_Intent(this);
                } else {
                    ad_fees_Intent(this, RegistrationFee);
                }
                showToast("Login Success");
                // The screen closes after navigating, so Back from the next screen does not return
                // to login.
                finish();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alg_btn_login) {
            alg_txt_user.clearFocus();
            alg_txt_pwd.clearFocus();
            // Login goes ahead only when the setup status is "y" in any case. Any other value,
            // including null, shows the closed notice.
            if ("y".equalsIgnoreCase(AdmissionLogin)) {
                Verify();
            } else {
                showAlert("Admission Login is closed. Please try another time");
            }
        } else if (id == R.id.alg_btn_signup) {
            if ("y".equalsIgnoreCase(Registration)) {
                // The sign-up screen's result comes back to onActivityResult under
                // REGISTRATION_CODE.
                startActivityForResult(new Intent(this, Ad_SignUpActivity.class), REGISTRATION_CODE);
                viewTransition();
            } else {
                showAlert("New Registration is closed. Please try another time");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REGISTRATION_CODE) {
            if (resultCode == RESULT_OK) {
                // The "result" extra supplies the mobile number and password. They are placed in
                // the fields so the user can log in straight away, and the success line repeats
                // them.
                Ad_SignupResult ad_signupResult = data.getParcelableExtra("result");
                alg_txt_user.setText(ad_signupResult.getMobileNo());
                alg_txt_pwd.setText(ad_signupResult.getActual_Password());
                alg_txt_success.setText(Html.fromHtml("Registration Successful" +
                        "<br />Your username is <b>" + ad_signupResult.getMobileNo() + "</b>" +
                        "<br />Your password is <b>" + ad_signupResult.getActual_Password() + "</b>"));
            }
        }
    }

    @Override
    public void result(String s) {
        dismissProgress();
        showLog("result", s);
        // The type flag set by Login or SetUp picks which parser handles the reply.
        if (type == TYPE_LOGIN) {
            if (isValid(s)) {
                // Only a JSON array is accepted. Any other text, such as an object or a plain
                // message, is treated as a failed login.
                if (s.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Ad_Login> logins;
                    try {
                        logins = gson.fromJson(s, new TypeToken<List<Ad_Login>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        showAlert("Login failed. Check your user name and password, and ensure you're using the latest version of the app.");
                        return;
                    }
                    if (isValid(logins) && !logins.isEmpty()) {
                        // Only the first element of the array is used as the logged-in profile.
                        ad_login = logins.get(0);
                        LoginSuccess();
                    } else {
                        showAlert("Login failed. Check your user name and password, and ensure you're using the latest version of the app.");
                    }
                } else {
                    showAlert("Login failed. Check your user name and password, and ensure you're using the latest version of the app.");
                }
            } else {
                showAlert("Login failed. Check your user name and password, and ensure you're using the latest version of the app.");
            }
        } else if (type == TYPE_SETUP) {
            if (isValid(s)) {
                if (s.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Ad_Setup> list;
                    try {
                        list = gson.fromJson(s, new TypeToken<List<Ad_Setup>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        // A setup reply that fails to parse shows a login-failure message, and the
                        // form stays hidden.
                        showAlert("Login failed.  Check user name and password try Again");
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        // Entries are matched by name in any case, and unknown names are ignored.
                        // If a name repeats, the last entry wins, for example two "Registration"
                        // rows with "y" then "n" leave sign-up closed.
                        for (Ad_Setup setup : list) {
                            if (setup.getName().equalsIgnoreCase("Registration")) {
                                Registration = setup.getStatus();
                            } else if (setup.getName().equalsIgnoreCase("AdmissionLogin")) {
                                AdmissionLogin = setup.getStatus();
                            } else if (setup.getName().equalsIgnoreCase("RegistrationFee")) {
                                RegistrationFee = setup.getStatus();
                            }
                        }
                        // The form is shown only when the list parsed and had at least one entry,
                        // even if none of the three names matched.
                        showView(aal_linear);
                    } else {
                        showAlert("Login failed.  Check user name and password try Again");
                    }
                } else {
                    showAlert("Login failed.  Check user name and password try Again");
                }
            } else {
                showAlert("Login failed. Check user name and password try Again");
            }
        }
    }
}
