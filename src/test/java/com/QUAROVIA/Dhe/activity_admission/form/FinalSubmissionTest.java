/*
 * Opens the review screen of application 101, expands each section and checks that seeded values
 * appear, then submits. The submit button checks three boxes in a fixed order (terms, pledge,
 * fitness), so each tap ticks one more box and the next alert names the next missing one. After
 * the save the hub marks the final step completed and shows the PDF button.
 */
package com.QUAROVIA.Dhe.activity_admission.form;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormFinalActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormStepActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Review and final submission: what was saved is shown, the three pledges are asked for, the form is submitted. */
public class FinalSubmissionTest extends FormTest {

    @Test
    public void reviewShowsTheSavedFormAndSubmitsItAfterThePledges() {
        Ad_FormStepActivity step = hub("DHE25-101");
        Ad_FormFinalActivity fin = ready(open(step, R.id.aads_btn_final, Ad_FormFinalActivity.class), R.id.afs_linear_progress);
        // Expands the four sections first, because assertShows searches every text under the
        // window.
        for (int id : new int[]{R.id.afs_btn_basic, R.id.afs_btn_academic, R.id.afs_btn_subject, R.id.afs_btn_doc}) tap(fin, id);
        for (String shown : new String[]{"B.Com", "DHE25-101", "Rakesh Sharma", "Sports", "St. John's High School",
                "Business Studies", "85/100", "Financial Accounting", "Punjabi", "10+2 Detailed Marks Card",
                "Annual Income\n2.5 to 5 Lakh"}) {
            assertShows(fin, shown);
        }

        // Submitting with no box ticked stops at the terms check.
        tap(fin, R.id.afc_btn_submit);
        assertEquals("Please check the Terms and condition of Admission", alert());
        tap(fin, R.id.afs_check_submit);
        tap(fin, R.id.afc_btn_submit);
        assertEquals("Please accept the Nasha Mukt Bharat Abhiyan pledge", alert());
        tap(fin, R.id.afs_check_pledge);
        tap(fin, R.id.afc_btn_submit);
        assertEquals("Please accept the Fitness Declaration", alert());
        tap(fin, R.id.afs_check_fitness);
        tap(fin, R.id.afc_btn_submit);
        waitFor(fin::isFinishing);
        assertEquals("Data saved successfully", ShadowToast.getTextOfLatestToast());

        // Only once the final step is stored does the hub show the PDF button.
        back(step);
        assertEquals("Completed", text(step, R.id.aads_txt_final));
        assertEquals(View.VISIBLE, step.findViewById(R.id.aads_btn_pdf).getVisibility());
    }
}
