/*
 * Drives the student login screen end to end under Robolectric, using helpers inherited from the
 * base test. From the home screen, a successful login opens the dashboard and finishes the login
 * screen. While that login is stored, the home button skips straight to the dashboard; logout
 * clears the stored flag and restores the login route. It also checks that each missing field is
 * reported, and that a wrong password or an unreachable server shows the bottom error dialog.
 */
package com.QUAROVIA.Dhe.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Log in, the dashboard, log out; the login's checks and failures. */
public class StudentLoginTest extends StudentTest {

    @Test
    public void loginFromHomeShowsDashboardAndLogoutReturnsHome() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        tap(home, R.id.btnStudents);
        LoginActivity login = next(home, LoginActivity.class);
        // Row 0 picks the first college in the chooser before the roll number and password are
        // typed.
        login(login, 0, "2301001", "pass1001");
        DashboardActivity dashboard = next(login, DashboardActivity.class);
        String shown = screenText(dashboard);
        assertTrue(shown, shown.contains("Aarav Sharma") && shown.contains("B.Sc. Non-Medical Part II")
                && shown.contains("B.Sc. Non-Medical Part II (2024-2025)"));
        // The login screen finishes itself once the dashboard opens, so going back does not return
        // to it.
        assertTrue(login.isFinishing());

        // With the login stored, the same home button now starts the dashboard directly instead of
        // the login screen.
        tap(home, R.id.btnStudents);
        assertEquals(DashboardActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tap(dashboard, R.id.btnLogout);
        answerYes();
        assertTrue(dashboard.isFinishing());
        // Logout must clear the flag in the "College" preferences; the default of true means a
        // missing key would fail this check too.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("College", Context.MODE_PRIVATE)
                .getBoolean("CollegeStudentLoginSuccess", true));
        tap(home, R.id.btnStudents);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginChecksEachFieldAndRejectsAWrongPassword() {
        LoginActivity login = start(LoginActivity.class, null);
        // A college row of -1 skips the chooser, so the first refusal is the missing college.
        login(login, -1, "2301001", "pass1001");
        assertTrue(screenText(login).contains(login.getString(R.string.title_toast_college)));
        login(login, 0, "", "pass1001");
        assertTrue(screenText(login).contains(login.getString(R.string.title_toast_roll_no)));
        login(login, 0, "2301001", "");
        assertTrue(screenText(login).contains(login.getString(R.string.title_toast_dob)));
        login(login, 0, "2301001", "wrong");
        assertEquals("Login failed. Check Student Roll No and Password and try again", errorDialog());
        // After the refused password, no screen has been started.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void collegeListFailsWithoutServer() {
        // Stopping the server before the screen starts makes the college list fetch fail when the
        // field is tapped.
        server.stop();
        LoginActivity login = start(LoginActivity.class, null);
        tap(login, R.id.txtCollege);
        assertEquals("Data not found. Try again", errorDialog());
    }
}
