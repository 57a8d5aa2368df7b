/*
 * Checks the academic-details screen against the server's stored rows. Each test opens an
 * application through the form hub, waits until the screen's progress view goes, and fills fields
 * with the FormTest picker and typing helpers. Validation is probed by saving with bad values and
 * reading the alert, then correcting one value at a time so each rule fires in turn. Saved values
 * are read back from the server tables, and after back() the hub is expected to show the academic
 * step as completed.
 */
package com.QUAROVIA.Dhe.activity_admission.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormAcademicDetailActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormStepActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Academic details: 10th and 12th shown from what is saved, lower exam and OCET entered and saved. */
public class AcademicDetailsTest extends FormTest {

    @Test
    public void lowerExamAndOcetAreSavedAndTheHubTicksAcademic() {
        // Adds application 104 for stream A60, for which the screen shows both the lower-exam and
        // the OCET sections.
        application("104", "A60", "M.Sc. Mathematics");
        Ad_FormStepActivity step = hub("DHE25-104");
        assertEquals("Incomplete", text(step, R.id.aads_txt_academic));
        Ad_FormAcademicDetailActivity ac = ready(open(step, R.id.aads_btn_academic, Ad_FormAcademicDetailActivity.class), R.id.aad_linear_progress);
        assertEquals("CBSE", text(ac, R.id.aad_txt_12_board));
        assertEquals(View.VISIBLE, ac.findViewById(R.id.aad_layout_lower_exam).getVisibility());
        assertEquals(View.VISIBLE, ac.findViewById(R.id.aad_layout_ocet_exam).getVisibility());

        tap(ac, R.id.aad_btn_lower);
        choose(ac, R.id.aad_txt_lower_previous, "B.Sc. (with Mathematics)");
        choose(ac, R.id.aad_txt_lower_board, "Panjab University");
        type(ac, R.id.aad_txt_lower_institute, "GCM Sector 11");
        choose(ac, R.id.aad_txt_lower_state, "Chandigarh");
        type(ac, R.id.aad_txt_lower_roll, "55501");
        choose(ac, R.id.aad_txt_lower_pass_year, "2025");
        type(ac, R.id.aad_txt_lower_total_marks, "2400");
        // Obtained marks of 2500 exceed the total of 2400, so the first save must stop on the
        // lower-exam marks rule.
        type(ac, R.id.aad_txt_lower_marks_obtained, "2500");
        choose(ac, R.id.aad_txt_lower_marks_result, "Pass");
        tap(ac, R.id.aad_btn_ocet);
        type(ac, R.id.aad_txt_ocet_roll, "OC-77");
        // The OCET marks of 80 are left as they are, so that once the lower-exam marks are fixed
        // the next save fails on the OCET limit instead.
        type(ac, R.id.aad_txt_ocet_marks, "80");
        choose(ac, R.id.aad_txt_ocet_result, "Pass");
        tap(ac, R.id.aad_btn_academic_save);
        assertEquals("Total Marks should be more than Obtained Marks for Lower Exam", alert());
        type(ac, R.id.aad_txt_lower_marks_obtained, "1800");
        tap(ac, R.id.aad_btn_academic_save);
        assertEquals("OCET Marks should be less than 75", alert());
        // With 61 every rule passes, so this save reaches the server and the screen finishes.
        type(ac, R.id.aad_txt_ocet_marks, "61");
        tap(ac, R.id.aad_btn_academic_save);
        waitFor(ac::isFinishing);
        assertEquals("Data saved successfully", ShadowToast.getTextOfLatestToast());

        Map<String, String> lower = row("AdAcademic", "Level", "Lower", "StudentColID", "5001");
        // The chosen previous course is stored as the id A50, not by its shown name.
        assertEquals("A50", lower.get("LowerExamID"));
        assertEquals("1800", lower.get("MarksObtained"));
        assertEquals("61", row("AdOcetMarks", "StudentColID", "5001").get("TestMarks"));
        back(step);
        assertEquals("Completed", text(step, R.id.aads_txt_academic));
    }

    @Test
    public void theBestFivePercentageCountsEnglishOnce() {
        // Blanks the stored best-five value, so the expected 82.00 can only come from the save
        // computing it again from the seeded 12th marks.
        row("AdAcademic", "Level", "12", "StudentColID", "5001").put("best", "");
        Ad_FormAcademicDetailActivity ac = ready(open(hub("DHE25-101"), R.id.aads_btn_academic, Ad_FormAcademicDetailActivity.class), R.id.aad_linear_progress);
        assertEquals("CBSE", text(ac, R.id.aad_txt_12_board));
        tap(ac, R.id.aad_btn_academic_save);
        waitFor(ac::isFinishing);
        assertEquals("82.00", row("AdAcademic", "Level", "12", "StudentColID", "5001").get("best"));
    }

    @Test
    public void bcaAsksForTheMathsResultNotThePunjabiOne() {
        // Application 105 is for BCA, whose 10th section asks for the Mathematics result.
        application("105", "A7", "BCA");
        Ad_FormAcademicDetailActivity ac = ready(open(hub("DHE25-105"), R.id.aads_btn_academic, Ad_FormAcademicDetailActivity.class), R.id.aad_linear_progress);
        assertEquals(View.VISIBLE, ac.findViewById(R.id.aad_txt_10_math_result).getVisibility());
        // The maths result starts empty while the Punjabi switch is on, so the first save stops on
        // the missing maths result.
        assertEquals("", text(ac, R.id.aad_txt_10_math_result));
        assertTrue(((CompoundButton) ac.findViewById(R.id.aad_switch_punjabi)).isChecked());
        tap(ac, R.id.aad_btn_academic_save);
        assertEquals("Enter Result of Mathematics Subject of 10th Class", alert());
        tap(ac, R.id.aad_btn_10);
        // The picker accepts Fail, but the save refuses it with the Mathematics-at-Matric alert.
        choose(ac, R.id.aad_txt_10_math_result, "Fail");
        tap(ac, R.id.aad_btn_academic_save);
        assertTrue(alert().startsWith("Candidate should have passed Mathematics subject at Matric level"));
        // After that refusal the 12th section still opens, and its computer result can be picked.
        tap(ac, R.id.aad_btn_12);
        choose(ac, R.id.aad_txt_12_computer, "Pass");
        assertEquals("Pass", text(ac, R.id.aad_txt_12_computer));
    }
}
