/*
 * Tests the teacher login screen, which needs a college, a session, a user name and a password. A
 * good login stores the employee, campus and session ids in the "College" preferences and opens
 * the dashboard. Missing fields and a wrong password are refused on the screen, and a failed
 * session fetch can be retried from the error dialog. Logout clears the stored employee id, so the
 * home screen's teacher button opens the login screen again.
 */
package com.QUAROVIA.Dhe.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity.HomeActivity;

import org.junit.Test;

/** Log in with college and session, and the dashboard and log out. */
public class TeacherLoginTest extends TeacherTest {

    @Test
    public void logInWithCollegeAndSessionLandsOnDashboard() {
        Tc_DashboardActivity dashboard = loginMeera();
        String shown = screen(dashboard);
        assertTrue(shown, shown.contains("meera.gupta") && shown.contains("2024-2025"));
        SharedPreferences prefs = dashboard.getSharedPreferences("College", Context.MODE_PRIVATE);
        assertEquals("801", prefs.getString("EmpColId", ""));
        assertEquals("GC01", prefs.getString("EmpCampus", ""));
        assertEquals("12", prefs.getString("EmpSessionId", ""));
    }

    @Test
    public void emptyUserAndWrongPasswordAreRefused() {
        Tc_LoginActivity login = openLogin();
        // Tapping login on an empty form reports the missing college first.
        tap(login, R.id.tc_btn_Login);
        assertTrue(screen(login).contains("Please select a college"));
        // With an empty user name, the next refusal names the user name.
        fillLogin(login, "2023-2024", "", "x");
        assertTrue(screen(login).contains("Please enter the user name"));
        type(login, R.id.tc_txtName, "meera.gupta");
        type(login, R.id.tc_txtPwd, "wrong");
        tap(login, R.id.tc_btn_Login);
        waitFor(() -> dialogText().contains("Login failed. Check Username or Password"));
        // A refused login leaves the screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void failedSessionFetchRetriesTheFetch() {
        Tc_LoginActivity login = openLogin();
        String url = System.getProperty("dhe.server");
        // The property is restored before the retry, so the dialog's retry button must fetch the
        // sessions again.
        System.setProperty("dhe.server", "http://127.0.0.1:1");
        tap(login, R.id.tc_txtSession);
        waitFor(() -> dialogText().contains("Data not found. Try again"));
        System.setProperty("dhe.server", url);
        tapIn(dialog().getWindow().getDecorView(), R.id.de_button_2);
        pick("2023-2024");
        // The picked session then appears on the login screen.
        assertTrue(screen(login).contains("2023-2024"));
    }

    @Test
    public void logOutReturnsToLoginFromHome() {
        Tc_DashboardActivity dashboard = loginMeera();
        tap(dashboard, R.id.btnLogout);
        assertTrue(dialogText().contains("Are you sure you want to logout?"));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dashboard.isFinishing());
        // Logout leaves the key present but empty; the NA default would appear only if the key
        // were removed.
        assertEquals("", dashboard.getSharedPreferences("College", Context.MODE_PRIVATE).getString("EmpColId", "NA"));
        HomeActivity home = start(HomeActivity.class, new Intent());
        tap(home, R.id.btnTeachers);
        next(home, Tc_LoginActivity.class);
    }
}
