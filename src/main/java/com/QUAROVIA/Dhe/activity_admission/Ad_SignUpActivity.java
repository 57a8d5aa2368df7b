/*
 * Registers a new admission account from a name, email address and mobile number. The sign-up
 * button runs Verify, which checks the fields in order and, when online, calls SignUp. SignUp
 * posts the fields and handles the reply in its own lambda rather than in result. A JSON object
 * that parses to a valid Ad_SignupResult goes back to the calling screen under the "result" extra
 * with RESULT_OK, and the plain codes "1", "-1", "-2" and "0" map to success or to specific
 * messages. The result method reads a yes/no reply when TYPE is TYPE_DATE_OPEN and calls SignUp
 * when that reply is "Y".
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Ad_SignupResult;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class Ad_SignUpActivity extends BaseActivity implements View.OnClickListener, OnResult<String>
{
    private EditText ads_txt_name;
    private EditText ads_txt_email;
    private EditText ads_txt_mobile;

    /**
     * Kept so onDestroy can cancel a sign-up request that is still running.
     */
    private AsyncRequest asyncRequest;
    private int TYPE = -1;
    /**
     * Tags stored in TYPE that pick the branch taken in result.
     */
    private int TYPE_DATE_OPEN = 66, TYPE_SIGN_UP = 77;
    private String TAG = "Ad_SignUpActivity";

    @Override
    protected void onDestroy()
    {
        try
        {
            super.onDestroy();
            if (isValid(asyncRequest)) asyncRequest.cancel(true);
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_signup);
            Toolbar toolbar = findViewById(R.id.ads_toolbar);
            setSupportActionBar(toolbar);
            setTitle(getResources().getText(R.string.ad_signup_activity_text_title));
            showBackArrow();
            GetIds();
            SetListener();
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    private void GetIds()
    {
        try
        {
            ads_txt_name = findViewById(R.id.ads_txt_name);
            ads_txt_email = findViewById(R.id.ads_txt_email);
            ads_txt_mobile = findViewById(R.id.ads_txt_mobile);
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    private void SetListener()
    {
        try
        {
            findViewById(R.id.ads_btn_signup).setOnClickListener(this);
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    private void Verify()
    {
        try
        {
            // The keyboard is hidden first so validation toasts are not covered.
            hideKeyboard(ads_txt_name);
            if (ads_txt_name.getText().length() <= 0)
            {
                showToast("Name is required");
                ads_txt_name.requestFocus();
            }
            else if (ads_txt_email.getText().length() <= 0 ||
                    !Patterns.EMAIL_ADDRESS.matcher(ads_txt_email.getText()).matches())
            {
                showToast("Valid email address is required");
                ads_txt_email.requestFocus();
            }
            else if (ads_txt_mobile.getText().length() != 10)
            {
                showToast("10 digit valid mobile number address is required");
                ads_txt_mobile.requestFocus();
            }
            else
            {
                if (isConnectedToInternet())
                {
                    SignUp();
                }
                else
                {
                    showConnectionAlert();
                }
            }
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    private void SignUp()
    {
        try
        {
            showProgress();
            // Set to TYPE_SIGN_UP, which result does nothing for, because this request's reply
            // goes to the lambda below.
            TYPE = TYPE_SIGN_UP;
            HashMap<String, String> map = new HashMap<>();
            map.put("Name", ads_txt_name.getText().toString());
            map.put("Email", ads_txt_email.getText().toString());
            map.put("MobileNo", ads_txt_mobile.getText().toString());
            // Source is sent as the fixed value "A", the same value the payment verification page
            // receives.
            map.put("Source", "A");
            // This lambda is the request's callback, so sign-up replies are handled here and never
            // reach the activity's result method.
            asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/applogin.asmx/UserSignup", map, result ->
            {
                try
                {
                    showLog("result", result);
                    dismissProgress();
                    if (isValid(result))
                    {
                        // An object reply is parsed into Ad_SignupResult and returned to the
                        // caller, which reads it from the "result" extra.
                        if (result.startsWith("{"))
                        {
                            Type type = new TypeToken<Ad_SignupResult>() {}.getType();
                            Ad_SignupResult signupResult = new Gson().fromJson(result, type);
                            if (isValid(signupResult))
                            {
                                showToast("SignUp successful. Password will be sent to your mobile number.");
                                Intent intent = new Intent();
                                intent.putExtra("result", signupResult);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            else
                            {
                                showAlert("Sign Up failed. Please try Again");
                            }
                        }

                        // Plain-text codes: "1" closes the screen without returning data, "-1" and
                        // "-2" report a duplicate email or mobile number, "0" reports failure, and
                        // any other text shows nothing.
                        if (result.equalsIgnoreCase("1"))
                        {
                            showToast("SignUp successful. Password will be sent to your mobile number.");
                            finish();
                        }
                        else if (result.equalsIgnoreCase("-1"))
                        {
                            showAlert("Email already added");
                        }
                        else if (result.equalsIgnoreCase("-2"))
                        {
                            showAlert("Mobile number already added");
                        }
                        else if (result.equalsIgnoreCase("0"))
                        {
                            showAlert("Sign Up failed. Please try Again");
                        }
                    }
                    else
                    {
                        showAlert("Sign Up failed. Please try Again");
                    }
                }
                catch (Exception ex)
                {
                    showLog(TAG, ex);
                }
            });
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.ads_btn_signup)
        {
            Verify();
        }
    }

    @Override
    public void result(String result)
    {
        try
        {
            showLog("result", result);
            dismissProgress();
            // Sign-up replies are consumed by the SignUp lambda, so this branch has nothing to do.
            if (TYPE == TYPE_SIGN_UP)
            {

            }
            else if (TYPE == TYPE_DATE_OPEN)
            {
                if (isValid(result))
                {
                    // Drops the first and last characters, so a quoted reply such as "\"Y\""
                    // becomes Y.
                    String res = result.substring(1, result.length() - 1);
                    // Y in any case means registration is open and sign-up proceeds; any other
                    // value shows the closed notice.
                    if (res.equalsIgnoreCase("Y"))
                    {
                        SignUp();
                    }
                    else
                    {
                        showAlert("Important Message!\n\nRegistration for Online Admission Portal is closed.");
                    }
                }
                else
                {
                    showAlert("Sign Up failed. Please try Again");
                }
            }
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }
}
