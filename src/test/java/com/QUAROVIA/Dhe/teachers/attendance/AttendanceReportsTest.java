/*
 * Checks the teacher attendance reports against the data left by one saved day. Each report test
 * first saves 12 August through daily attendance, then opens a menu item and fills its pickers as
 * a user would. Report rows are reduced to "|"-joined strings, so one assertEquals covers name,
 * roll, subject and value. The month search ticks rows of the month dialog by matching their text.
 * The last test checks that a search without months is refused, and that a stream fetch which
 * fails while the server is stopped works on retry after a restart.
 */
package com.QUAROVIA.Dhe.teachers.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.teachers.Tc_AllAttendanceReportActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceAllReportActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceSubjectReportActivity;
import com.QUAROVIA.Dhe.teachers.Tc_FineReportActivity;
import com.QUAROVIA.Dhe.teachers.Tc_ReportSubjectAttendanceActivity;

import org.junit.Test;

/** The attendance reports, after a day saved through daily attendance (12 Aug: Aarav present, Simran absent). */
public class AttendanceReportsTest extends AttendanceTestBase {

    private Tc_AttendanceActivity menuAfterSavingADay() {
        Tc_AttendanceActivity menu = attendanceMenu();
        // Change all marks everyone Present. The null skips row 0, so Aarav stays Present, and
        // only row 1 (Simran) is switched to Absent.
        saveDay(menu, 12, "Present", null, "Absent");
        return menu;
    }

    /** Name, roll, subjects and values of a report row, "|"-separated. */
    private static String report(View row) {
        // The order is fixed as name, roll, subject label, value, and every expected string in the
        // tests follows it.
        return String.join("|", text(row, R.id.err_StudentName), text(row, R.id.err_StudentRoll),
                text(row, R.id.err_labelMarks), text(row, R.id.err_Marks));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Odd semester, B.Sc. Part II, the months ticked, 75%: the report it opens. */
    private Tc_AllAttendanceReportActivity search(Tc_AttendanceAllReportActivity search, String... months) {
        tap(search, R.id.bt_atr_semester);
        pick("Odd Semester");
        tap(search, R.id.bt_atr_stream);
        pick("B.Sc. Non-Medical Part II");
        tap(search, R.id.bt_atr_month);
        shows("Select Months");
        ListView list = dialog().findViewById(R.id.lvChoice);
        // A row is ticked when its label occurs in the space-joined months. For ("August",
        // "September") the string is "August September": the August and September rows are ticked
        // and July is not.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View month = shownRow(list, i);
            if (String.join(" ", months).contains(text(month, R.id.txtMulti))) tap(month.findViewById(R.id.checkMulti));
        }
        // press asserts that an Ok button is shown, so a missing button fails here and not later
        // at the search.
        press("Ok");
        tap(search, R.id.btn_atr_search);
        return next(search, Tc_AllAttendanceReportActivity.class);
    }

    @Test
    public void studentReportShowsTheSavedDay() {
        Tc_AttendanceActivity menu = menuAfterSavingADay();
        // Items 1 and 4 open the same screen class; only the toolbar title tells the student
        // report from the faculty one.
        Tc_AllAttendanceReportActivity report = search(open(menu, 1, Tc_AttendanceAllReportActivity.class), "August");
        assertEquals("Student Attendance", text(report.getWindow().getDecorView(), R.id.toolbar_title));
        // The percentages follow from the counts: 5/6 = 83.33% for Aarav and 2/6 = 33.33% for
        // Simran.
        assertEquals("Aarav Sharma|2301001|Physics III|5/6 (83.33%)", report(row(report, R.id.tc_am_lv_marks, 0)));
        assertEquals("Simran Kaur|2301002|Physics III|2/6 (33.33%)", report(row(report, R.id.tc_am_lv_marks, 1)));
    }

    @Test
    public void facultyReportShowsTheTeachersMonths() {
        Tc_AttendanceActivity menu = menuAfterSavingADay();
        Tc_AllAttendanceReportActivity report = search(open(menu, 4, Tc_AttendanceAllReportActivity.class), "August", "September");
        assertEquals("Faculty Attendance", text(report.getWindow().getDecorView(), R.id.toolbar_title));
        // With August and September both ticked, Aarav's count becomes 23/26 = 88.46%, while
        // Simran's stays at 2/6.
        assertEquals("Aarav Sharma|2301001|Physics III|23/26 (88.46%)", report(row(report, R.id.tc_am_lv_marks, 0)));
        assertEquals("Simran Kaur|2301002|Physics III|2/6 (33.33%)", report(row(report, R.id.tc_am_lv_marks, 1)));
    }

    @Test
    public void subjectReportListsTheStudentsBelowThePercentage() {
        Tc_AttendanceActivity menu = menuAfterSavingADay();
        Tc_AttendanceSubjectReportActivity search = open(menu, 2, Tc_AttendanceSubjectReportActivity.class);
        tap(search, R.id.bt_atr_semester);
        pick("Odd Semester");
        tap(search, R.id.bt_atr_stream);
        pick("B.Sc. Non-Medical Part II");
        tap(search, R.id.bt_atr_month);
        // On this screen the month button offers the course type, so "Pass-Course" is picked
        // through it.
        pick("Pass-Course");
        // The first search is made without a subject and must be refused with "Select Subject"
        // before the subject picker is filled.
        tap(search, R.id.btn_atr_search);
        shows("Select Subject");
        tap(search, R.id.bt_atr_subject);
        pick("Physics III");
        tap(search, R.id.btn_atr_search);
        Tc_ReportSubjectAttendanceActivity report = next(search, Tc_ReportSubjectAttendanceActivity.class);
        View simran = row(report, R.id.tc_am_lv_marks, 0);
        assertEquals("Simran Kaur 2301002 33.33%", String.join(" ", text(simran, R.id.tc_StudentName),
                text(simran, R.id.tc_StudentRoll), text(simran, R.id.tc_Marks)));
        // Only Simran, at 33.33%, is listed, so the total found is 1 and Aarav is not in the list.
        assertTrue(text(report.getWindow().getDecorView(), R.id.tc_am_sub_title).endsWith("Total found : 1"));
    }

    @Test
    public void fineReportCountsTheAbsences() {
        Tc_AttendanceActivity menu = menuAfterSavingADay();
        Tc_FineReportActivity fine = open(menu, 3, Tc_FineReportActivity.class);
        // The stream button stays hidden until a semester has been picked.
        assertFalse(fine.findViewById(R.id.bt_af_stream).isShown());
        tap(fine, R.id.bt_af_semester);
        pick("Odd Semester");
        tap(fine, R.id.bt_af_stream);
        pick("B.Sc. Non-Medical Part II");
        // The last field of the fine report is an absence count: 3 for Aarav and 4 for Simran.
        // err_Total repeats Simran's 4.
        assertEquals("Aarav Sharma|2301001|Physics III|3", report(row(fine, R.id.tc_af_lv_marks, 0)));
        assertEquals("Simran Kaur|2301002|Physics III|4", report(row(fine, R.id.tc_af_lv_marks, 1)));
        assertEquals("4", text(row(fine, R.id.tc_af_lv_marks, 1), R.id.err_Total));
    }

    @Test
    public void aReportNeedsItsMonthsAndAFailedStreamFetchIsRetried() throws Exception {
        // No day is saved first, so Simran's count here is 3, against 4 in
        // fineReportCountsTheAbsences.
        Tc_AttendanceActivity menu = attendanceMenu();
        Tc_AttendanceAllReportActivity search = open(menu, 1, Tc_AttendanceAllReportActivity.class);
        tap(search, R.id.bt_atr_semester);
        pick("Odd Semester");
        tap(search, R.id.bt_atr_stream);
        pick("B.Sc. Non-Medical Part II");
        // No month is ticked, so the search stops at the "Select month" dialog.
        tap(search, R.id.btn_atr_search);
        shows("Select month");

        Tc_FineReportActivity fine = open(menu, 3, Tc_FineReportActivity.class);
        tap(fine, R.id.bt_af_semester);
        pick("Odd Semester");
        // The server is stopped before the stream tap, so that request fails and the error dialog
        // is shown.
        server.stop();
        tap(fine, R.id.bt_af_stream);
        shows("Data not uploaded or available");
        // The server restarts on the port from dhe.server. Retry then repeats the stream fetch,
        // and the stream pick works again.
        restartServer();
        retry();
        pick("B.Sc. Non-Medical Part II");
        assertEquals("Simran Kaur|2301002|Physics III|3", report(row(fine, R.id.tc_af_lv_marks, 1)));
    }
}
