/*
 * Exercises the admission login screen reached from Home. It covers field checks, wrong
 * credentials, a portal closed by its setup row, an unreachable server, and sign-up. An unpaid
 * applicant who logs in is sent to the registration-fee screen, and the session is kept in the
 * "College" shared preferences. The sign-up test starts the sign-up screen by hand and feeds its
 * result back to login, then logs in with the returned credentials.
 */
package com.QUAROVIA.Dhe.activity_admission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Portal status and login, and sign-up. */
public class AdmissionLoginTest extends AdmissionTest {

    @Test
    public void unpaidApplicantLogsInAndIsSentToTheRegistrationFee() {
        // Applicant 1001 is left unpaid in the seeded data, unlike in dashboard(), so login leads
        // to the fee screen.
        Ad_LoginActivity login = logIn("9876500001", "asha@123");
        Intent fees = nextIntent(login);
        assertEquals(Ad_FeesActivity.class.getName(), fees.getComponent().getClassName());
        assertEquals("y", fees.getStringExtra("isRegistrationOpen"));
        assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("College", Context.MODE_PRIVATE);
        // Login stores the registration id, session id and display name that later screens read
        // from these preferences.
        assertEquals("1001", prefs.getString("ADStudentRegId", ""));
        assertEquals("25", prefs.getString("ADSessionColID", ""));
        assertEquals("Asha Verma", prefs.getString("ADLoginName", ""));
    }

    @Test
    public void loginChecksItsFieldsTheCredentialsAndThePortalStatus() {
        Ad_LoginActivity login = portal();
        tap(login, R.id.alg_btn_login);
        // The user name is checked before the password, so the password message appears only once
        // a user name is typed.
        assertEquals("User name is required", ShadowToast.getTextOfLatestToast());
        type(login, R.id.alg_txt_user, "9876500001");
        tap(login, R.id.alg_btn_login);
        assertEquals("Password is required", ShadowToast.getTextOfLatestToast());
        type(login, R.id.alg_txt_pwd, "wrong");
        tap(login, R.id.alg_btn_login);
        assertTrue(alert().startsWith("Login failed. Check your user name and password"));
        // A refused login must start no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // Closing the AdmissionLogin setup row needs a new portal() call, because the status is
        // loaded when the login screen opens.
        server.data.first("AdSetup", "Name", "AdmissionLogin").put("Status", "n");
        login = portal();
        tap(login, R.id.alg_btn_login);
        assertEquals("Admission Login is closed. Please try another time", alert());
    }

    @Test
    public void portalThatCannotBeReachedSaysLoginFailed() throws Exception {
        // The server is unreachable before Home opens, so the portal status call itself fails.
        System.setProperty("dhe.server", closedPort());
        HomeActivity home = start(HomeActivity.class, new Intent());
        tap(home, R.id.btnAdmissions);
        Ad_LoginActivity login = next(home, Ad_LoginActivity.class);
        assertEquals("Login failed. Check user name and password try Again", alert());
        // With no status the login panel stays hidden, which is why this test cannot use portal();
        // portal() waits for that panel.
        assertEquals(View.GONE, login.findViewById(R.id.aal_linear).getVisibility());
    }

    @Test
    public void signUpReturnsToLoginWithTheNewCredentialsWhichLogIn() {
        Ad_LoginActivity login = portal();
        tap(login, R.id.alg_btn_signup);
        // The request intent is taken rather than followed, so the sign-up result can be delivered
        // back to this login screen by hand.
        Intent request = nextIntent(login);
        Ad_SignUpActivity signUp = start(Ad_SignUpActivity.class, request);
        type(signUp, R.id.ads_txt_name, "Ravi Kumar");
        type(signUp, R.id.ads_txt_email, "ravi@mail.example");
        type(signUp, R.id.ads_txt_mobile, "9876500009");
        tap(signUp, R.id.ads_btn_signup);
        // Sign-up saves asynchronously and finishes only after the server answers.
        waitFor(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, shadowOf(signUp).getResultIntent());

        // The password is created on the server, so the expected values are read back from the
        // stored AdUser row.
        Map<String, String> user = server.data.first("AdUser", "MobileNo", "9876500009");
        assertEquals("Ravi Kumar", user.get("Name"));
        assertEquals("9876500009", ((EditText) login.findViewById(R.id.alg_txt_user)).getText().toString());
        assertEquals(user.get("Password"), ((EditText) login.findViewById(R.id.alg_txt_pwd)).getText().toString());
        assertTrue(((TextView) login.findViewById(R.id.alg_txt_success)).getText().toString()
                .contains("Your password is " + user.get("Password")));
        tap(login, R.id.alg_btn_login);
        // The new user is unpaid, so the fresh credentials lead to the fee screen.
        assertEquals(Ad_FeesActivity.class.getName(), nextIntent(login).getComponent().getClassName());
    }

    @Test
    public void signUpRefusesABadEmailAShortMobileAndATakenMobile() {
        Ad_SignUpActivity signUp = start(Ad_SignUpActivity.class, new Intent());
        type(signUp, R.id.ads_txt_name, "Ravi Kumar");
        // "ravi@" has no domain and is refused before the mobile number is checked.
        type(signUp, R.id.ads_txt_email, "ravi@");
        tap(signUp, R.id.ads_btn_signup);
        assertEquals("Valid email address is required", ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.ads_txt_email, "ravi@mail.example");
        // Nine digits: one short of the required ten.
        type(signUp, R.id.ads_txt_mobile, "987650000");
        tap(signUp, R.id.ads_btn_signup);
        assertEquals("10 digit valid mobile number address is required", ShadowToast.getTextOfLatestToast());
        // 9876500001 belongs to the seeded applicant 1001, so the server refuses it.
        type(signUp, R.id.ads_txt_mobile, "9876500001");
        tap(signUp, R.id.ads_btn_signup);
        assertEquals("Mobile number already added", alert());
        assertNotNull(server.data.first("AdUser", "MobileNo", "9876500001"));
        // The table still has only its two seeded users, so no row was added.
        assertEquals(2, server.data.table("AdUser").size());
    }
}
