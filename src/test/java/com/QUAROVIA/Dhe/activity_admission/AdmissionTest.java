package com.QUAROVIA.Dhe.activity_admission;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.QUAROVIA.Dhe.AppTest;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity.HomeActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;

/** Admission screens from the app's start: Home -> Admissions -> Ad_LoginActivity. */
public abstract class AdmissionTest extends AppTest {

    /** Opens the admission portal from Home and waits until the portal status has loaded. */
    protected static Ad_LoginActivity portal() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        tap(home, R.id.btnAdmissions);
        Ad_LoginActivity login = next(home, Ad_LoginActivity.class);
        waitFor(() -> login.findViewById(R.id.aal_linear).getVisibility() == View.VISIBLE);
        return login;
    }

    /** Types the credentials on the portal's login screen and taps login. */
    protected static Ad_LoginActivity logIn(String user, String password) {
        Ad_LoginActivity login = portal();
        type(login, R.id.alg_txt_user, user);
        type(login, R.id.alg_txt_pwd, password);
        tap(login, R.id.alg_btn_login);
        return login;
    }

    /** Sets the applicant paid (test code only), logs in and waits for the dashboard's list. */
    protected Ad_DashboardActivity dashboard(String regId, String user, String password) {
        server.data.first("AdUser", "StuRegId", regId).put("IsPaid", "1");
        Ad_DashboardActivity dash = next(logIn(user, password), Ad_DashboardActivity.class);
        waitFor(() -> dash.findViewById(R.id.add_linear_progress).getVisibility() != View.VISIBLE);
        return dash;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The message of the alert now showing (waiting for it), which is then closed. */
    protected static String alert() {
        AlertDialog[] shown = new AlertDialog[1];
        waitFor(() -> (shown[0] = ShadowAlertDialog.getLatestAlertDialog()) != null
                && shown[0].isShowing() && !(shown[0] instanceof ProgressDialog));
        String message = String.valueOf(shadowOf(shown[0]).getMessage());
        shown[0].dismiss();
        return message;
    }

    /** A local URL where nothing listens: a failed call. */
    protected static String closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }
}
