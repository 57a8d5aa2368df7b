/*
 * Exercises the old-scheme subject screen for two applications, 101 with elective checkboxes and
 * 102 with ranked combinations. The electives test first unchecks both current electives to get
 * the "Add Elective Subjects" alert. It then checks two other subjects, saves, reads
 * AdStudentSubject back through saved and reopens the screen to see the new choices. The
 * combination test repeats a combination to get the duplicate error, then changes it and checks
 * both stored preference codes.
 */
package com.QUAROVIA.Dhe.activity_admission.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.CheckBox;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormCourseActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormStepActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Subjects in the old scheme: electives of a course without combinations, and ranked combinations. */
public class SubjectsOldSchemeTest extends FormTest {

    /**
     * Collects the CourseSubjectColID of each AdStudentSubject row for the application and type,
     * in the order server.data.where yields them. The assertions compare against ordered lists, so
     * that order counts.
     */
    private List<String> saved(String appId, String type) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> r : server.data.where("AdStudentSubject", "StuAppId", appId, "SubjectTypeColID", type)) {
            out.add(r.get("CourseSubjectColID"));
        }
        return out;
    }

    @Test
    public void electivesAreChangedSavedAndShownAgain() {
        Ad_FormStepActivity step = hub("DHE25-101");
        Ad_FormCourseActivity course = ready(open(step, R.id.aads_btn_subject, Ad_FormCourseActivity.class), R.id.adc_linear_progress);
        assertShows(course, "Environment Science");
        assertEquals("Financial Accounting\nBusiness Economics", text(course, R.id.adc_txt_combinations));
        // The first optional-subject row has its checkbox disabled, so the applicant cannot toggle
        // it on this screen.
        CheckBox punjabi = (CheckBox) ((ViewGroup) course.findViewById(R.id.adc_layout_optional_subjects)).getChildAt(0)
                .findViewById(R.id.checkMulti);
        assertFalse(punjabi.isEnabled());

        tap(course, R.id.adc_btn_combinations);
        check("Financial Accounting", false);
        check("Business Economics", false);
        ok();
        // With no electives checked, the save is refused with an alert.
        tap(course, R.id.adc_btn_course_save);
        assertEquals("Add Elective Subjects", alert());

        tap(course, R.id.adc_btn_combinations);
        check("Business Mathematics", true);
        check("Income Tax", true);
        ok();
        tap(course, R.id.adc_btn_course_save);
        waitFor(course::isFinishing);
        assertEquals("Data saved successfully", ShadowToast.getTextOfLatestToast());
        // After the save, A2 holds exactly the two newly checked electives and A4 holds one row,
        // 507.
        assertEquals(List.of("505", "506"), saved("101", "A2"));
        assertEquals(List.of("507"), saved("101", "A4"));

        back(step);
        assertEquals("Completed", text(step, R.id.aads_txt_subject));
        // Reopening from the hub shows the saved electives, so they come back from the server
        // rather than from the closed screen.
        Ad_FormCourseActivity again = ready(open(step, R.id.aads_btn_subject, Ad_FormCourseActivity.class), R.id.adc_linear_progress);
        assertEquals("Business Mathematics\nIncome Tax", text(again, R.id.adc_txt_combinations));
    }

    @Test
    public void combinationPreferencesAreCheckedByTheServerAndSaved() {
        Ad_FormCourseActivity course = ready(open(hub("DHE25-102"), R.id.aads_btn_subject, Ad_FormCourseActivity.class), R.id.adc_linear_progress);
        ViewGroup prefs = course.findViewById(R.id.adc_layout_elective_list);
        // Application 102 starts with two preference rows.
        assertEquals(2, prefs.getChildCount());
        assertShows(course, "Physics, Mathematics, Computer Science");

        // Preference 2 is set to the same combination as preference 1, so the save returns an
        // error naming G1.
        tap(prefs.getChildAt(1).findViewById(R.id.adc_txt_es));
        pick("Physics, Chemistry, Mathematics");
        tap(course, R.id.adc_btn_course_save);
        assertEquals("Error\n\nCombination G1 is chosen more than once", alert());

        tap(prefs.getChildAt(1).findViewById(R.id.adc_txt_es));
        pick("Chemistry, Mathematics, Computer Science");
        tap(course, R.id.adc_btn_course_save);
        waitFor(course::isFinishing);
        // After the change, preference 2 is stored as G3 and preference 1 stays G1.
        assertEquals("G3", server.data.first("AdCombinationPref", "StuAppId", "102", "PreferenceId", "2").get("CombinationCode"));
        assertEquals("G1", server.data.first("AdCombinationPref", "StuAppId", "102", "PreferenceId", "1").get("CombinationCode"));
    }
}
