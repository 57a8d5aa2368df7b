/*
 * Covers the student screens that change or show the logged-in student's details. Choosing another
 * session in the session list changes what the dashboard and the exam list show. The profile leads
 * to a password change, after which only the new password is accepted at login. The ID card shows
 * the student's details and a QR image. Each test logs in through the login screen first, and a
 * test may edit the server's data beforehand to shape what the screens receive.
 */
package com.QUAROVIA.Dhe.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.QUAROVIA.Dhe.R;

import org.junit.Test;

/** Switch session, profile, change password, ID card. */
public class StudentProfileTest extends StudentTest {

    @Test
    public void switchingSessionChangesWhatTheDashboardShows() {
        DashboardActivity dashboard = loginAs("2301002", "pass1002");
        tap(dashboard, R.id.bt_session);
        SessionActivity sessions = next(dashboard, SessionActivity.class);
        // The list marks the current session with SELECTED; after login that is part II, listed
        // after part I.
        String shown = waitText(sessions, "SELECTED");
        assertTrue(shown, shown.contains("B.Sc. Non-Medical Part I \n2023-2024\nSELECTED\nB.Sc. Non-Medical Part II \n2024-2025"));
        tapRow(sessions.getWindow().getDecorView(), R.id.ac_lv_Colleges, 0, R.id.lblExam);
        assertTrue(waitText(sessions, "SELECTED\nB.Sc. Non-Medical Part I ").contains("2023-2024\nB.Sc. Non-Medical Part II"));
        dashboard = start(DashboardActivity.class, null);
        shown = screenText(dashboard);
        assertTrue(shown, shown.contains("B.Sc. Non-Medical Part I \n") && shown.contains("2023-2024\n"));

        tap(dashboard, R.id.btnExams);
        ExamActivity exams = next(dashboard, ExamActivity.class);
        // The exam list follows the chosen session as well; its house test row carries 41 here.
        assertTrue(waitText(exams, "House Test I").contains("41"));
    }

    @Test
    public void sessionNamedWithoutAStreamIsListedAndCanBeChosen() {
        // Renames this student's session 11 to just its year, so the list must cope with a session
        // name that carries no stream.
        server.data.first("StudentSession", "StudentColID", "1002", "SessionColid", "11").put("SessionName", "2023-2024");
        DashboardActivity dashboard = loginAs("2301002", "pass1002");
        tap(dashboard, R.id.bt_session);
        SessionActivity sessions = next(dashboard, SessionActivity.class);
        String shown = waitText(sessions, "SELECTED");
        assertTrue(shown, shown.contains("2023-2024\nSELECTED\nB.Sc. Non-Medical Part II \n2024-2025"));
        tapRow(sessions.getWindow().getDecorView(), R.id.ac_lv_Colleges, 0, R.id.lblExam);
        waitText(sessions, "SELECTED\n2023-2024\nB.Sc. Non-Medical Part II ");
    }

    @Test
    public void profileShowsTheStudentAndChangingPasswordNeedsTheNewOneAtLogin() {
        DashboardActivity dashboard = loginAs("2301001", "pass1001");
        tap(dashboard, R.id.btnProfile);
        ProfileActivity profile = next(dashboard, ProfileActivity.class);
        // The profile fills in after a fetch, so the test waits for fetched text before reading
        // the rest.
        String shown = waitText(profile, "Rakesh Sharma");
        assertTrue(shown, shown.contains("Male") && shown.contains("14 Mar 2005") && shown.contains("2301001")
                && shown.contains("Stream\nB.Sc. Non-Medical Part II") && shown.contains("Mother\nSunita Sharma"));

        tap(profile, R.id.ap_changepass);
        StudentChangePassActivity change = next(profile, StudentChangePassActivity.class);
        // An empty old password is refused on the screen itself, as inline text.
        changePassword(change, "", "new1001", "new1001");
        assertTrue(screenText(change).contains("Enter old password"));
        // A confirmation that differs from the new password is refused next, also inline.
        changePassword(change, "pass1001", "new1001", "other");
        assertTrue(screenText(change).contains("Re-enter the same password as the new password"));
        // A wrong old password is refused through an alert, unlike the two field checks above.
        changePassword(change, "wrong", "new1001", "new1001");
        assertEquals("Invalid old password. Please enter the correct password and try again.", alertText());
        changePassword(change, "pass1001", "new1001", "new1001");
        assertEquals("Password changed successfully", alertText());
        // Confirming the success alert closes the change screen.
        answerYes();
        assertTrue(change.isFinishing());

        // A new login proves the change was stored: the old password now fails and the new one
        // opens the dashboard.
        LoginActivity login = start(LoginActivity.class, null);
        login(login, 0, "2301001", "pass1001");
        assertEquals("Login failed. Check Student Roll No and Password and try again", errorDialog());
        login(login, 0, "2301001", "new1001");
        next(login, DashboardActivity.class);
    }

    @Test
    public void failedPasswordChangeCallIsNotReportedAsAWrongPassword() {
        DashboardActivity dashboard = loginAs("2301001", "pass1001");
        tap(dashboard, R.id.btnProfile);
        ProfileActivity profile = next(dashboard, ProfileActivity.class);
        waitText(profile, "Rakesh Sharma");
        tap(profile, R.id.ap_changepass);
        StudentChangePassActivity change = next(profile, StudentChangePassActivity.class);
        // The server is stopped after the screen opened, so the failed call must produce the
        // connection message, not the wrong-password one.
        server.stop();
        changePassword(change, "pass1001", "new1001", "new1001");
        assertEquals("Unable to change password right now. Please check your connection and try again.", alertText());
    }

    /**
     * Fills the three password fields and taps submit; empty strings are typed as they are, so the
     * field checks can be exercised.
     */
    private static void changePassword(StudentChangePassActivity screen, String old, String now, String again) {
        ((EditText) screen.findViewById(R.id.txtOldPwd)).setText(old);
        ((EditText) screen.findViewById(R.id.txtNewPwd)).setText(now);
        ((EditText) screen.findViewById(R.id.txtConfirmPwd)).setText(again);
        tap(screen, R.id.iLogin);
    }

    @Test
    public void idCardShowsNameRollStreamCollegeAndQrCode() {
        DashboardActivity dashboard = loginAs("2301001", "pass1001");
        tap(dashboard, R.id.ad_id_card);
        IdCardActivity card = next(dashboard, IdCardActivity.class);
        String shown = screenText(card);
        assertTrue(shown, shown.contains("Aarav Sharma") && shown.contains("2301001\nRoll No\n\nB.Sc. Non-Medical Part II\nStream")
                && shown.contains("Government College of Science, Sector 11"));
        // The QR image must exist as a bitmap drawable on the card.
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) card.findViewById(R.id.imgQRCode)).getDrawable();
        assertNotNull(qr);
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        // Samples every fifth pixel along the bitmap's middle row. The assertion requires exactly
        // two colours: white and the app's background colour.
        for (int x = 0; x < qr.getBitmap().getWidth(); x += 5) colours.add(qr.getBitmap().getPixel(x, qr.getBitmap().getHeight() / 2));
        assertEquals(java.util.Set.of(Color.WHITE, card.getResources().getColor(R.color.background)), colours);
    }
}
