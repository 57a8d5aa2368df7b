/*
 * Drives the admission dashboard with Robolectric against the test server's seeded data. It lists
 * an applicant's applications and opens one, routes each new-application category button to its
 * screen, and loads the instruction and prospectus web pages. It also checks the helpline email
 * chooser, logout, and recovery after a failed list call. Most tests enter through dashboard(),
 * which marks the applicant paid in server.data so that login lands on the dashboard rather than
 * the fee screen.
 */
package com.QUAROVIA.Dhe.activity_admission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The dashboard, the admission category, instructions and prospectus, the helpline email, and logout. */
public class AdmissionDashboardTest extends AdmissionTest {

    @Test
    public void dashboardListsTheApplicationsAndOpensOne() {
        // Applicant 1002 has three seeded applications; dashboard() returns only once the list's
        // progress bar is hidden, so the rows are already built.
        Ad_DashboardActivity dash = dashboard("1002", "9876500002", "priya@123");
        String shown = textOf(dash.findViewById(R.id.add_layout_forms_list));
        // Each row reads college name, then "form number | stream", then status; the centralised
        // application shows "Centralised Admission" where a college name would be.
        assertEquals("Government College A, Sector 11\nDHE25-101 | B.Com\nIncomplete\n"
                + "Centralised Admission\nDHE25-102 | B.Sc. (Non-Medical)\nIncomplete\n"
                + "Government College for Girls B, Sector 42\nDHE25-103 | B.A.\nIncomplete\n", shown);
        // Child 1 is the second row, the centralised DHE25-102, and the tap goes to its
        // idr_layout, the part of the row that opens the application.
        tap(((android.view.ViewGroup) dash.findViewById(R.id.add_layout_forms_list)).getChildAt(1)
                .findViewById(R.id.idr_layout));
        Intent step = nextIntent(dash);
        assertEquals(Ad_FormStepActivity.class.getName(), step.getComponent().getClassName());
        // The extras carry that application's own ids, and AdmissionType 3 is the centralised
        // type.
        assertEquals("102", step.getStringExtra("StuAppId"));
        assertEquals("5001", step.getStringExtra("StudentColId"));
        assertEquals("C30", step.getStringExtra("StreamDurationColID"));
        assertEquals("3", step.getStringExtra("AdmissionType"));
    }

    @Test
    public void newApplicationChoosesItsCategory() {
        Ad_DashboardActivity dash = dashboard("1002", "9876500002", "priya@123");
        tap(dash, R.id.add_btn_admission);
        Intent cats = nextIntent(dash);
        assertEquals("5001", cats.getStringExtra("StudentColId"));
        // Each entry is {button id, screen expected next, expected CollegeType extra}; the
        // centralised button sends no CollegeType, so getStringExtra returns null.
        Object[][] buttons = {{R.id.aac_btn_apply_c, Ad_C_NewStudentActivity.class, null},
                {R.id.aac_btn_apply_nc, Ad_NewStudentActivity.class, "111"}, {R.id.aac_btn_apply_ns_prof, Ad_NewStudentActivity.class, "222"},
                {R.id.aac_btn_apply_o, Ad_SearchOldActivity.class, "111"}, {R.id.aac_btn_apply_o_prof, Ad_SearchOldActivity.class, "222"}};
        for (Object[] b : buttons) {
            // A fresh category screen is started for each button, because every tap finishes the
            // screen (checked below).
            Ad_FormCatsActivity screen = start(Ad_FormCatsActivity.class, cats);
            tap(screen, (int) b[0]);
            Intent next = nextIntent(screen);
            assertEquals(((Class<?>) b[1]).getName(), next.getComponent().getClassName());
            assertEquals(b[2], next.getStringExtra("CollegeType"));
            assertTrue(screen.isFinishing());
        }
        // The college-degree button opens a dialog in place instead of starting another screen.
        Ad_FormCatsActivity screen = start(Ad_FormCatsActivity.class, cats);
        tap(screen, R.id.aac_btn_college_degree);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void instructionsProspectusAndHelplineEmail() {
        Ad_DashboardActivity dash = dashboard("1001", "9876500001", "asha@123");
        // Applicant 1001 has no applications, so the forms section stays hidden.
        assertEquals(View.GONE, dash.findViewById(R.id.add_layout_forms).getVisibility());
        tap(dash, R.id.add_btn_instruction);
        Ad_InstructionActivity instruction = next(dash, Ad_InstructionActivity.class);
        assertEquals("http://college-portal.example/eadmission/admission/InstructionsMobileApp.aspx",
                shadowOf((WebView) instruction.findViewById(R.id.webLoad)).getLastLoadedUrl());
        tap(dash, R.id.add_btn_prospectus);
        Ad_ProspectusActivity prospectus = next(dash, Ad_ProspectusActivity.class);
        assertEquals("http://portal.example/Version2/JointProspectus/2024/indexmob.html",
                shadowOf((WebView) prospectus.findViewById(R.id.webLoad)).getLastLoadedUrl());

        tap(dash, R.id.add_btn_email);
        Intent chooser = nextIntent(dash);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, so the recipient is read
        // from the inner intent.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"helpline@portal.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void logoutClearsTheSessionAndRestartsTheApp() {
        Ad_DashboardActivity dash = dashboard("1001", "9876500001", "asha@123");
        tap(dash, R.id.add_btn_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The positive button confirms the logout dialog; idle() then runs the queued work before
        // the checks.
        tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        assertEquals(SplashActivity.class.getName(), nextIntent(dash).getComponent().getClassName());
        assertTrue(dash.isFinishing());
        // A default of "0" makes this pass whether the key was removed or reset to "0".
        assertEquals("0", RuntimeEnvironment.getApplication().getSharedPreferences("College", Context.MODE_PRIVATE)
                .getString("ADStudentRegId", "0"));
    }

    @Test
    public void failedListCallSaysSomethingWentWrong() throws Exception {
        // The applicant is marked paid by hand because dashboard() would wait for a list that is
        // meant to fail here.
        server.data.first("AdUser", "StuRegId", "1002").put("IsPaid", "1");
        Ad_LoginActivity login = logIn("9876500002", "priya@123");
        // The server is pointed at a closed port only after login, so login succeeds and only the
        // dashboard's list call fails.
        System.setProperty("dhe.server", closedPort());
        Ad_DashboardActivity dash = next(login, Ad_DashboardActivity.class);
        assertEquals("Error!\n\nSomething went wrong. Please try again.", alert());
        assertEquals(View.VISIBLE, dash.findViewById(R.id.add_txt_reload).getVisibility());
        // The real server is restored before the reload tap, so the retried call can succeed.
        System.setProperty("dhe.server", server.url());
        tap(dash, R.id.add_txt_reload);
        // The reload loads the list asynchronously, so the test waits until the last of the three
        // rows appears.
        waitFor(() -> textOf(dash.findViewById(R.id.add_layout_forms_list)).contains("DHE25-103 | B.A."));
    }
}
