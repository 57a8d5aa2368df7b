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

/** A12 subjects in the NEP scheme: DSC combinations, MDC, VAC, SEC, AEC, and the heritage paper of a Punjabi-pass applicant. */
public class SubjectsNepSchemeTest extends FormTest {

    /** Adds a DSC combination as preference pref. */
    private static void combination(Ad_FormCourseNewActivity nep, String pref, String... subjects) {
        tap(nep, R.id.adc_btn_dsc_add);
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.dnep_txt_pref_no).performClick();
        pick(pref);
        int[] fields = {R.id.dnep_txt_subject1, R.id.dnep_txt_subject2, R.id.dnep_txt_subject3};
        for (int i = 0; i < 3; i++) {
            add.findViewById(fields[i]).performClick();
            pick(subjects[i]);
        }
        add.findViewById(R.id.dnep_btn_add).performClick();
        idle();
    }

    /** Adds one subject of a pool (MDC, VAC or SEC) as preference pref. */
    private static void subject(Ad_FormCourseNewActivity nep, int button, String pref, String name) {
        tap(nep, button);
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.dneps_txt_pref_no).performClick();
        pick(pref);
        add.findViewById(R.id.dneps_txt_subject).performClick();
        pick(name);
        add.findViewById(R.id.dneps_btn_add).performClick();
        idle();
    }

    @Test
    public void subjectsArePickedPerPoolCheckedAndSaved() {
        server.data.first("AdStream", "StreamDurationColID", "B102").put("SeatMatrix", "3:2,2:1,2:1,2:1,1:1,1:1");
        Ad_FormStepActivity step = hub("DHE25-103");
        Ad_FormCourseNewActivity nep = ready(open(step, R.id.aads_btn_subject, Ad_FormCourseNewActivity.class),
                R.id.adcn_linear_progress);
        assertEquals("Punjabi (Compulsory)", text(nep, R.id.adcn_txt_hcp));

        tap(nep, R.id.adcn_btn_course_save);
        assertEquals("Please add at least 2 subject combinations for DSC", alert());
        combination(nep, "1", "Economics", "Mathematics", "History");
        combination(nep, "2", "English", "Mathematics", "Geography");
        subject(nep, R.id.adc_btn_mdsc_add, "1", "Psychology");
        subject(nep, R.id.adc_btn_vac_add, "1", "Environmental Studies");
        subject(nep, R.id.adc_btn_sec_add, "1", "Computer Applications");
        subject(nep, R.id.adc_btn_sec_add, "2", "Computer Applications");
        tap(nep, R.id.adcn_button_aec);
        pick("English Communication");
        tap(nep, R.id.adcn_btn_course_save);
        assertEquals("SEC subjects must be unique", alert());

        ((ViewGroup) nep.findViewById(R.id.adcn_sec_list)).getChildAt(1).findViewById(R.id.btnDelete).performClick();
        ok();
        tap(nep, R.id.adcn_btn_course_save);
        waitFor(nep::isFinishing);
        assertEquals("Data saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("706", row("AdNepChoice", "StuAppId", "103", "PreferenceNo", "2", "SubjectTypeColId", "A6")
                .get("CourseSubjectColId_3"));
        assertEquals("719", row("AdNepChoice", "StuAppId", "103", "SubjectTypeColId", "A11").get("CourseSubjectColId_1"));
        assertEquals(7, server.data.where("AdNepChoice", "StuAppId", "103").size());

        back(step);
        assertEquals("Completed", text(step, R.id.aads_txt_subject));
    }
}
