/*
 * Drives the NEP-scheme subject screen with Robolectric against the server's data tables. Each
 * test opens the applicant hub, enters the subject step and waits on the progress view before
 * acting. The two helpers fill the add dialogs. One adds three-subject DSC combinations and the
 * other adds single MDC, VAC or SEC choices, and each reads the newest dialog and idles once it is
 * done. The tests check the save-time validation alerts, the rows written to AdNepChoice and the
 * hub status. They also check that the second DSC field refuses a pick before the first, and that
 * a failed result for board subject 82 leaves the heritage paper for the applicant to choose.
 */
package com.QUAROVIA.Dhe.activity_admission.form;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormCourseNewActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormStepActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Subjects in the NEP scheme: DSC combinations, MDC, VAC, SEC, AEC, and the heritage paper (given to a Punjabi-pass applicant, picked by another). */
public class SubjectsNepSchemeTest extends FormTest {

    /** Adds a DSC combination as preference pref. */
    private static void combination(Ad_FormCourseNewActivity nep, String pref, String... subjects) {
        // The add dialog has to be opened first, because every lookup below reads whichever dialog
        // ShadowDialog saw shown last.
        tap(nep, R.id.adc_btn_dsc_add);
        Dialog add = ShadowDialog.getLatestDialog();
        tap(add.findViewById(R.id.dnep_txt_pref_no));
        pick(pref);
        // Fields are filled in order 1, 2, 3, and the screen rejects subject 2 before subject 1,
        // so the loop order matters. subjects must hold at least three names or the loop throws
        // ArrayIndexOutOfBoundsException.
        int[] fields = {R.id.dnep_txt_subject1, R.id.dnep_txt_subject2, R.id.dnep_txt_subject3};
        for (int i = 0; i < 3; i++) {
            tap(add.findViewById(fields[i]));
            pick(subjects[i]);
        }
        tap(add.findViewById(R.id.dnep_btn_add));
        // Idles after adding so that the next helper call starts from the settled list and opens a
        // fresh latest dialog.
        idle();
    }

    /** Adds one subject of a pool (MDC, VAC or SEC) as preference pref. */
    private static void subject(Ad_FormCourseNewActivity nep, int button, String pref, String name) {
        // The same dialog layout, with its dneps ids, serves the MDC, VAC and SEC pools, so button
        // is the only thing that tells them apart.
        tap(nep, button);
        Dialog add = ShadowDialog.getLatestDialog();
        tap(add.findViewById(R.id.dneps_txt_pref_no));
        pick(pref);
        tap(add.findViewById(R.id.dneps_txt_subject));
        pick(name);
        tap(add.findViewById(R.id.dneps_btn_add));
        idle();
    }

    @Test
    public void subjectsArePickedPerPoolCheckedAndSaved() {
        // Changes the SeatMatrix string of the B102 stream row before the screen loads, so the
        // count checks below run against that value.
        server.data.first("AdStream", "StreamDurationColID", "B102").put("SeatMatrix", "3:2,2:1,2:1,2:1,1:1,1:1");
        Ad_FormStepActivity step = hub("DHE25-103");
        Ad_FormCourseNewActivity nep = ready(open(step, R.id.aads_btn_subject, Ad_FormCourseNewActivity.class),
                R.id.adcn_linear_progress);
        // With the seeded result for the board subject untouched, the heritage field is already
        // filled, whereas the third test fails that result and finds it empty.
        assertEquals("Punjabi (Compulsory)", text(nep, R.id.adcn_txt_hcp));

        // The empty form is refused on the DSC rule, which asks for at least two combinations.
        tap(nep, R.id.adcn_btn_course_save);
        assertEquals("Please add at least 2 subject combinations for DSC", alert());
        combination(nep, "1", "Economics", "Mathematics", "History");
        combination(nep, "2", "English", "Mathematics", "Geography");
        subject(nep, R.id.adc_btn_mdsc_add, "1", "Psychology");
        subject(nep, R.id.adc_btn_vac_add, "1", "Environmental Studies");
        subject(nep, R.id.adc_btn_sec_add, "1", "Computer Applications");
        // The same SEC subject is added again as preference 2 so that the save is refused with the
        // uniqueness alert.
        subject(nep, R.id.adc_btn_sec_add, "2", "Computer Applications");
        tap(nep, R.id.adcn_button_aec);
        pick("English Communication");
        tap(nep, R.id.adcn_btn_course_save);
        assertEquals("SEC subjects must be unique", alert());

        // Deletes the second SEC row (child index 1) and confirms the prompt with ok, which leaves
        // one SEC choice so the retry can pass.
        tap(((ViewGroup) nep.findViewById(R.id.adcn_sec_list)).getChildAt(1).findViewById(R.id.btnDelete));
        ok();
        tap(nep, R.id.adcn_btn_course_save);
        // A successful save finishes the activity, and waiting on isFinishing makes the toast and
        // table checks run after it.
        waitFor(nep::isFinishing);
        assertEquals("Data saved successfully", ShadowToast.getTextOfLatestToast());
        // Preference 2 of type A6 is the second DSC combination, and its third subject column
        // holds 706.
        assertEquals("706", row("AdNepChoice", "StuAppId", "103", "PreferenceNo", "2", "SubjectTypeColId", "A6")
                .get("CourseSubjectColId_3"));
        // Here the A11 row holds 719 for the compulsory paper, whereas the third test expects 720
        // after a manual heritage pick.
        assertEquals("719", row("AdNepChoice", "StuAppId", "103", "SubjectTypeColId", "A11").get("CourseSubjectColId_1"));
        // The count is 7: two DSC preferences plus one row each for MDC, VAC, the remaining SEC,
        // AEC and the heritage paper.
        assertEquals(7, server.data.where("AdNepChoice", "StuAppId", "103").size());

        // Returning to the hub shows the subject step as Completed once the save has gone through.
        back(step);
        assertEquals("Completed", text(step, R.id.aads_txt_subject));
    }

    @Test
    public void theSecondDscSubjectWaitsForTheFirst() {
        Ad_FormCourseNewActivity nep = ready(open(hub("DHE25-103"), R.id.aads_btn_subject, Ad_FormCourseNewActivity.class),
                R.id.adcn_linear_progress);
        tap(nep, R.id.adc_btn_dsc_add);
        Dialog add = ShadowDialog.getLatestDialog();
        // Subject 1 is still unset on this fresh dialog, so tapping subject 2 only raises an
        // alert.
        tap(add.findViewById(R.id.dnep_txt_subject2));
        assertEquals("Please select subject 1 first", alert());
    }

    @Test
    public void anApplicantWithoutAPunjabiPassPicksTheHeritagePaper() {
        // Setting board subject 82 to Fail makes the heritage field open empty, for the applicant
        // to pick.
        row("AdAcademicSubject", "BoardSubjectID", "82").put("Result", "Fail");
        // Each entry is type, preference and up to three subject ids, with empty strings in the
        // unused columns of single-subject types.
        String[][] saved = {{"A6", "1", "703", "707", "701"}, {"A6", "2", "704", "707", "706"}, {"A7", "1", "711", "", ""},
                {"A8", "1", "713", "", ""}, {"A9", "1", "715", "", ""}, {"A10", "1", "717", "", ""}};
        for (String[] s : saved) {
            // Seeding earlier choices opens the screen with the other pools filled, so only the
            // heritage pick is left before saving.
            server.data.insert("AdNepChoice", "StudentColID", "5001", "StuAppId", "103", "StreamDurationColID", "B102",
                    "SubjectTypeColId", s[0], "PreferenceNo", s[1], "CourseSubjectColId_1", s[2], "CourseSubjectColId_2", s[3],
                    "CourseSubjectColId_3", s[4]);
        }
        Ad_FormCourseNewActivity nep = ready(open(hub("DHE25-103"), R.id.aads_btn_subject, Ad_FormCourseNewActivity.class),
                R.id.adcn_linear_progress);
        assertEquals("English Communication", text(nep, R.id.adcn_txt_aec));
        assertEquals("", text(nep, R.id.adcn_txt_hcp));
        tap(nep, R.id.adcn_button_hcp);
        pick("Punjab History and Culture");
        tap(nep, R.id.adcn_btn_course_save);
        waitFor(nep::isFinishing);
        // The heritage paper picked by hand is stored as 720 in the A11 row.
        assertEquals("720", row("AdNepChoice", "StuAppId", "103", "SubjectTypeColId", "A11").get("CourseSubjectColId_1"));
    }
}
