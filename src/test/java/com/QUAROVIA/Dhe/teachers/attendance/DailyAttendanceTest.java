/*
 * Drives daily attendance through the screens and checks what the server keeps. The tests cover a
 * day saved and then reopened, the order in which the pickers are validated, a section without
 * students, and a save that is refused while students are unmarked. That save then fails with the
 * server stopped and goes through on retry.
 */
package com.QUAROVIA.Dhe.teachers.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceDailyActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceDailyUpdateActivity;

import org.junit.Test;

/** Daily attendance from the dashboard's Attendance menu. */
public class DailyAttendanceTest extends AttendanceTestBase {

    @Test
    public void marksTwoStudentsSavesAndSeesItOnReopening() {
        Tc_AttendanceActivity menu = attendanceMenu();
        Tc_AttendanceDailyActivity daily = saveDay(menu, 12, "Present", null, "Absent");

        // The daily screen keeps its pickers, so a second submit reopens the sheet for the same
        // day with the statuses just saved.
        tap(daily, R.id.bt_tad_submit);
        Tc_AttendanceDailyUpdateActivity again = next(daily, Tc_AttendanceDailyUpdateActivity.class);
        assertEquals("Change\nPresent\nAarav Sharma\n2301001\n", textOf(row(again, R.id.tc_da_lv_marks, 0)));
        assertEquals("Change\nAbsent\nSimran Kaur\n2301002\n", textOf(row(again, R.id.tc_da_lv_marks, 1)));
        // The date comes from dailySheet's updateDate(2024, 7, 12), whose month is zero-based, so
        // 7 is August.
        assertTrue(textOf(again.findViewById(R.id.tc_title_1)), textOf(again.findViewById(R.id.tc_title_1))
                .contains("Theory | B.Sc. Non-Medical Part II | Section : A\n\n12 Aug 2024, Monday | Total Students : 2"));
    }

    @Test
    public void pickersAreCheckedInOrder() {
        // Each submit is refused for the first picker still empty, in this order: semester, then
        // subject, then day.
        Tc_AttendanceDailyActivity daily = open(attendanceMenu(), 0, Tc_AttendanceDailyActivity.class);
        tap(daily, R.id.bt_tad_submit);
        shows("Select Semester");
        tap(daily, R.id.bt_tad_semester);
        pick("Even Semester");
        tap(daily, R.id.bt_tad_submit);
        shows("Add Subject");
        tap(daily, R.id.bt_tad_subject);
        pick("Physics IV_(A) T_");
        tap(daily, R.id.bt_tad_submit);
        shows("Select Day");
    }

    @Test
    public void aSectionWithoutStudentsShowsNotFound() {
        Tc_AttendanceDailyActivity daily = open(attendanceMenu(), 0, Tc_AttendanceDailyActivity.class);
        // Section B has no students, so the sheet answers with the not-found message.
        dailySheet(daily, 12, "Physics III_(B) T_");
        shows("Data not uploaded or available");
    }

    @Test
    public void unmarkedStudentsBlockTheSaveAndAFailedSaveCanBeRetried() throws Exception {
        Tc_AttendanceDailyActivity daily = open(attendanceMenu(), 0, Tc_AttendanceDailyActivity.class);
        Tc_AttendanceDailyUpdateActivity sheet = dailySheet(daily, 12, "Physics III_(A) T_");
        // "--" marks a student with no status yet. With both rows like this, the save is refused
        // for 2 students.
        assertEquals("Change\n--\nAarav Sharma\n2301001\n", textOf(row(sheet, R.id.tc_da_lv_marks, 0)));
        tap(sheet, R.id.btn_save_daily);
        shows("Attendance of 2 students not added.");
        tap(sheet, R.id.btn_change_all);
        pick("Absent");
        // The server stops after Change all, so the confirm dialog is still built on the device
        // and lists "2 : Absent" before the request fails.
        server.stop();
        tap(sheet, R.id.btn_save_daily);
        assertTrue(dialogText(), dialogText().contains("2 : Absent"));
        press("Yes");
        shows("Attendance not updated");
        restartServer();
        retry();
        // After retry, the Yes confirmation must be pressed again before the save completes.
        press("Yes");
        waitFor(() -> !dialog().isShowing());
        tap(daily, R.id.bt_tad_submit);
        // Row 1 (Simran) reading Absent on reopening shows that the retried save reached the
        // server.
        assertEquals("Change\nAbsent\nSimran Kaur\n2301002\n", textOf(row(next(daily, Tc_AttendanceDailyUpdateActivity.class), R.id.tc_da_lv_marks, 1)));
    }
}
