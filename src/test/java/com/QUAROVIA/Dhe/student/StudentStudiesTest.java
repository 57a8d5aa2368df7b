/*
 * Checks the student's study screens reached from the dashboard. Exams lead to a marks screen
 * whose chart matches the listed marks. Attendance leads to a month-by-month detail with its own
 * chart. The subject pages of both semesters lead to a subject's teachers, also after the screen
 * is recreated. The bars helper turns a chart's first data set into one string, so chart content
 * is compared in a single assertion, and the last test stops the server to check the list screens'
 * error dialog.
 */
package com.QUAROVIA.Dhe.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.QUAROVIA.Dhe.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Exams and marks, attendance by month, odd/even subjects, and the teachers of a subject. */
public class StudentStudiesTest extends StudentTest {

    /**
     * Reads only the first data set and truncates each bar's value to an int; bars of 38, 31, 44
     * and 27 give "38 31 44 27".
     */
    private static String bars(BarChart chart) {
        IBarDataSet set = chart.getData().getDataSets().get(0);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) out.append((int) set.getEntryForIndex(i).getY()).append(' ');
        return out.toString().trim();
    }

    @Test
    public void examMarksShowTotalsAndChart() {
        DashboardActivity dashboard = loginAs("2301001", "pass1001");
        tap(dashboard, R.id.btnExams);
        ExamActivity exams = next(dashboard, ExamActivity.class);
        // The exam list loads after a fetch, so the test waits until a known exam name appears.
        String shown = waitText(exams, "Mid Semester Test");
        assertTrue(shown, shown.contains("B.Sc. Non-Medical Part II (2024-2025)") && shown.contains("House Test I\n42"));
        tapRow(exams.getWindow().getDecorView(), R.id.ac_lv_Colleges, 0, R.id.lblExam);
        MarksActivity marks = next(exams, MarksActivity.class);
        // Four subjects with 140 of 200 marks give the 70.00% shown, since 140 / 200 = 0.70.
        shown = waitText(marks, "Total 4 subjects");
        assertTrue(shown, shown.contains("House Test I") && shown.contains("140/200") && shown.contains("70.00%")
                && shown.contains("Physics III\n38"));
        // One bar per subject holds the obtained marks, starting with the 38 listed for Physics
        // III.
        assertEquals("38 31 44 27", bars(marks.findViewById(R.id.am_chart)));
    }

    @Test
    public void attendanceShowsAggregatesAndMonthDetail() {
        DashboardActivity dashboard = loginAs("2301001", "pass1001");
        tap(dashboard, R.id.btnAttendance);
        AttendanceActivity attendance = next(dashboard, AttendanceActivity.class);
        String shown = waitText(attendance, "Mathematics III");
        // The aggregate appears on the list itself, before any subject row is opened.
        assertTrue(shown, shown.contains("Physics III") && shown.contains("Aggregate 88.37"));
        tapRow(attendance.getWindow().getDecorView(), R.id.ac_lv_Colleges, 0, R.id.lblExam);
        AttendDetailActivity detail = next(attendance, AttendDetailActivity.class);
        shown = screenText(detail);
        assertTrue(shown, shown.contains("Physics III") && shown.contains("July\n19/20") && shown.contains("October\n19/23")
                && shown.contains("January\n0") && shown.contains("88.37"));
        // Twelve bars, one per month, hold the attended counts, so October's 19 of 23 shows as 19;
        // months without classes, such as January, are zero.
        assertEquals("0 0 0 0 0 0 19 19 19 19 0 0", bars(detail.findViewById(R.id.ad_chart)));
    }

    @Test
    public void subjectsOfBothSemestersLeadToTheirTeachers() {
        DashboardActivity dashboard = loginAs("2301001", "pass1001");
        tap(dashboard, R.id.btnSubjects);
        SubjectsActivity subjects = next(dashboard, SubjectsActivity.class);
        String shown = waitText(subjects, "English");
        assertTrue(shown, shown.contains("Physics III\nTap to know about Teachers"));

        ((ViewPager) subjects.findViewById(R.id.as_viewpager)).setCurrentItem(1);
        shown = waitText(subjects, "Physics IV");
        assertTrue(shown, shown.contains("Mathematics IV"));

        // The fragment at index 0 is the odd-semester page, and it is still attached after paging
        // to the second one.
        Fragment odd = subjects.getSupportFragmentManager().getFragments().get(0);
        tapRow(odd.getView(), R.id.lvFrag, 0, R.id.lblExam);
        // Robolectric records the started intent without launching it, so the teachers screen is
        // built from that intent by hand.
        Intent intent = nextIntent(subjects);
        assertEquals("607", intent.getStringExtra("subjectId"));
        TeachersActivity teachers = Robolectric.buildActivity(TeachersActivity.class, intent).setup().get();
        // The count line matches the two teachers listed for subject 607.
        shown = waitText(teachers, "2 Teacher(s) for this subject");
        assertTrue(shown, shown.contains("Dr. Meera Gupta\nB.Sc. Non-Medical Part II\nPhysics III")
                && shown.contains("Mr. Vikram Singh"));
    }

    @Test
    public void subjectsStillLeadToTheirTeachersOnceTheScreenIsRebuilt() {
        DashboardActivity dashboard = loginAs("2301001", "pass1001");
        tap(dashboard, R.id.btnSubjects);
        // A controller is used instead of next so the screen can be recreated as on a
        // configuration change; tapping a row must still pass the subject id afterwards.
        ActivityController<SubjectsActivity> controller = Robolectric.buildActivity(SubjectsActivity.class, nextIntent(dashboard)).setup();
        waitText(controller.get(), "English");
        SubjectsActivity subjects = controller.recreate().get();
        waitText(subjects, "Physics III");

        Fragment odd = subjects.getSupportFragmentManager().getFragments().get(0);
        tapRow(odd.getView(), R.id.lvFrag, 0, R.id.lblExam);
        assertEquals("607", nextIntent(subjects).getStringExtra("subjectId"));
    }

    @Test
    public void listsReportAFailedCall() {
        DashboardActivity dashboard = loginAs("2301001", "pass1001");
        // The server is stopped after login, so only the list fetches fail.
        server.stop();
        tap(dashboard, R.id.btnExams);
        next(dashboard, ExamActivity.class);
        assertEquals("Data not uploaded or available", errorDialog());
        // The dashboard stays usable after the first error, and the attendance screen reports the
        // same message.
        tap(dashboard, R.id.btnAttendance);
        next(dashboard, AttendanceActivity.class);
        assertEquals("Data not uploaded or available", errorDialog());
    }
}
