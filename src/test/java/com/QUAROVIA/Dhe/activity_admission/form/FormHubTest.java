/*
 * Checks how the form hub derives each step's status and which steps it lets the user open.
 * Application 101 has every step except the final one stored, while 103, at a second college,
 * lacks subjects and documents. Gating is read either from the intent the hub starts or from the
 * alert it shows instead. A second test marks the application verified and checks the download
 * request queued for its PDF.
 */
package com.QUAROVIA.Dhe.activity_admission.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.View;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormCourseNewActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormFinalActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormStepActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

/** The form hub (status chain, ticks, step gating) and the application PDF. */
public class FormHubTest extends FormTest {

    @Test
    public void hubShowsEachStepFromWhatIsStoredAndGatesTheSteps() {
        Ad_FormStepActivity step = hub("DHE25-101");
        for (int id : new int[]{R.id.aads_txt_course, R.id.aads_txt_basic, R.id.aads_txt_academic, R.id.aads_txt_subject,
                R.id.aads_txt_doc, R.id.aads_txt_sports_details}) {
            assertEquals("Completed", text(step, id));
        }
        assertEquals("Incomplete", text(step, R.id.aads_txt_final));
        assertEquals(View.VISIBLE, step.findViewById(R.id.aads_btn_sports_details).getVisibility());
        // College preferences are hidden for 101, and the PDF button stays hidden while the final
        // step is incomplete.
        assertEquals(View.GONE, step.findViewById(R.id.aads_btn_college).getVisibility());
        assertEquals(View.GONE, step.findViewById(R.id.aads_btn_pdf).getVisibility());
        tap(step, R.id.aads_btn_final);
        // With every other step complete, final is allowed; only the started intent is checked,
        // not the screen itself.
        assertEquals(Ad_FormFinalActivity.class.getName(), nextIntent(step).getComponent().getClassName());

        // the NEP application at college B: subjects and documents missing
        Ad_FormStepActivity nep = hub("DHE25-103");
        assertEquals("Completed", text(nep, R.id.aads_txt_academic));
        assertEquals("Incomplete", text(nep, R.id.aads_txt_subject));
        assertEquals("Incomplete", text(nep, R.id.aads_txt_doc));
        // For 103 the sports step is hidden.
        assertEquals(View.GONE, nep.findViewById(R.id.aads_btn_sports_details).getVisibility());
        // Documents need the subject step first, and final needs every step, so both taps end in
        // alerts.
        tap(nep, R.id.aads_btn_doc);
        assertTrue(alert().contains("Complete Subject Offered first"));
        tap(nep, R.id.aads_btn_final);
        assertTrue(alert().contains("Complete other details before final submission"));
        tap(nep, R.id.aads_btn_subject);
        // For this application the subject step leads to the course screen.
        assertEquals(Ad_FormCourseNewActivity.class.getName(), nextIntent(nep).getComponent().getClassName());
    }

    @Test
    public void submittedFormOffersItsPdfForDownload() {
        // StudentIsVerify set to 1 makes the hub show final as completed and offer the PDF.
        server.data.first("AdApplication", "StuAppId", "101").put("StudentIsVerify", "1");
        Ad_FormStepActivity step = hub("DHE25-101");
        assertEquals("Completed", text(step, R.id.aads_txt_final));
        tap(step, R.id.aads_btn_pdf);
        DownloadManager dm = (DownloadManager) step.getSystemService(Context.DOWNLOAD_SERVICE);
        // The PDF is queued through DownloadManager; its URL carries the student, application,
        // session and stream ids, and its title names the course.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(0));
        assertEquals("https://dhe.chd.gov.in/eadmission/Shared/PDFNew_25.ashx?StudentColId=5001&StuAppId=101"
                + "&SessionColID=25&streamdurationcolid=A5&mode=M", request.getUri().toString());
        assertEquals("Application_Form_B.Com", request.getTitle().toString());
    }
}
