/*
 * Covers the monthly lecture sheet and the per-student counts. The sheet is opened either through
 * its picker screen or directly through the dashboard's intent helper with fixed September values.
 * Rows are edited by ticking a checkbox, typing into an EditText, saving and pressing Yes; saved()
 * waits until edit mode ends before rows are read. Each failure test stops the server before the
 * request, expects the error dialog, restarts and retries. The count tests check the absences and
 * percentages the screen derives from typed values.
 */
package com.QUAROVIA.Dhe.teachers.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceSheetActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceSheetUpdateActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceUpdateActivity;
import com.QUAROVIA.Dhe.teachers.Tc_DashboardActivity;

import org.junit.Test;

/** The monthly lecture sheet and the monthly per-student counts, started by their own intents. */
public class MonthlyAttendanceTest extends AttendanceTestBase {

    /** The monthly sheet for Physics III, pass course, September, odd semester. */
    private Tc_AttendanceSheetUpdateActivity september() {
        Tc_DashboardActivity dashboard = login();
        // Skips the picker screen; the sheet opens with the choices
        // setsTheLecturesOfEachSectionForAMonth makes through the pickers: September, Pass-Course,
        // Odd Semester, Physics III.
        dashboard.tc_attendanceSheetUpdateIntent(dashboard, "September", "9", "Pass-Course", "0", "Odd Semester", "1", "Physics III", "607");
        return next(dashboard, Tc_AttendanceSheetUpdateActivity.class);
    }

    /** Waits for a save to come back (the screen leaves its edit mode). */
    private static void saved(Activity screen) {
        waitFor(() -> screen.findViewById(R.id.tc_btn_edit).getVisibility() == View.VISIBLE);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
        // The tests read derived fields straight after typing, such as the absent count or the
        // refusal of too many lectures, so the typed text must be processed first.
        idle();
    }

    @Test
    public void setsTheLecturesOfEachSectionForAMonth() {
        Tc_DashboardActivity dashboard = login();
        dashboard.tc_attendanceSheetIntent(dashboard);
        Tc_AttendanceSheetActivity pickers = next(dashboard, Tc_AttendanceSheetActivity.class);
        // Submit stays hidden until the pickers are filled, and the month is refused until a
        // semester is chosen.
        assertFalse(pickers.findViewById(R.id.btn_aa_submit).isShown());
        tap(pickers, R.id.bt_aa_month);
        shows("Select Semester First");
        tap(pickers, R.id.bt_aa_semester);
        pick("Odd Semester");
        tap(pickers, R.id.bt_aa_month);
        pick("September");
        assertTrue(pickers.findViewById(R.id.bt_aa_type).isShown());
        tap(pickers, R.id.bt_aa_type);
        pick("Pass-Course");
        tap(pickers, R.id.bt_aa_subject);
        pick("Physics III");
        assertEquals("Odd Semester", text(pickers.getWindow().getDecorView(), R.id.aa_semester_select));
        tap(pickers, R.id.btn_aa_submit);
        Tc_AttendanceSheetUpdateActivity sheet = next(pickers, Tc_AttendanceSheetUpdateActivity.class);

        // In row 0, Section A already has 20 lectures. Row 1, Section B, has none, so its field is
        // empty until the save below.
        assertEquals("20", text(row(sheet, R.id.tc_am_lv_marks, 0), R.id.tc_Marks));
        assertEquals("Section : Section B", text(row(sheet, R.id.tc_am_lv_marks, 1), R.id.tc_StudentRoll));
        assertEquals("", text(row(sheet, R.id.tc_am_lv_marks, 1), R.id.tc_Marks));
        tap(sheet, R.id.tc_btn_edit);
        // Only ticked rows are saved. Row 1 is ticked before 15 is typed, and the test then waits
        // for the reloaded list to show it.
        tap(row(sheet, R.id.tc_am_lv_marks, 1).findViewById(R.id.checkSelected));
        type(row(sheet, R.id.tc_am_lv_marks, 1), R.id.tc_Marks, "15");
        tap(sheet, R.id.tc_btn_save);
        press("Yes");
        saved(sheet);
        waitFor(() -> text(row(sheet, R.id.tc_am_lv_marks, 1), R.id.tc_Marks).equals("15"));

        // This row button opens a dialog with its own tc_Marks field, which updates one section's
        // lectures without edit mode.
        tap(row(sheet, R.id.tc_am_lv_marks, 0).findViewById(R.id.btn_sm_update));
        ((EditText) dialog().findViewById(R.id.tc_Marks)).setText("22");
        press("Yes");
        waitFor(() -> text(row(sheet, R.id.tc_am_lv_marks, 0), R.id.tc_Marks).equals("22"));
    }

    @Test
    public void aSheetNeedsATickedRowAndAFailedSaveIsRetried() throws Exception {
        Tc_AttendanceSheetUpdateActivity sheet = september();
        // Waiting for row 1 makes sure the list has loaded before edit mode starts.
        row(sheet, R.id.tc_am_lv_marks, 1);
        tap(sheet, R.id.tc_btn_edit);
        // Saving with no ticked row is refused.
        tap(sheet, R.id.tc_btn_save);
        shows("Select checkbox, then add Lectures");
        tap(row(sheet, R.id.tc_am_lv_marks, 1).findViewById(R.id.checkSelected));
        type(row(sheet, R.id.tc_am_lv_marks, 1), R.id.tc_Marks, "15");
        server.stop();
        tap(sheet, R.id.tc_btn_save);
        press("Yes");
        shows("Attendance Sheet not created");
        restartServer();
        retry();
        // After retry, the "Update the following" confirmation appears again and needs its own
        // Yes.
        shows("Update the following");
        press("Yes");
        saved(sheet);
        waitFor(() -> text(row(sheet, R.id.tc_am_lv_marks, 1), R.id.tc_Marks).equals("15"));
    }

    @Test
    public void aFailedLectureUpdateIsRetried() throws Exception {
        Tc_AttendanceSheetUpdateActivity sheet = september();
        tap(row(sheet, R.id.tc_am_lv_marks, 0).findViewById(R.id.btn_sm_update));
        ((EditText) dialog().findViewById(R.id.tc_Marks)).setText("22");
        server.stop();
        press("Yes");
        shows("Updated unsuccessfull");
        restartServer();
        // Unlike the sheet save, retry alone finishes this update; no Yes is pressed afterwards.
        retry();
        waitFor(() -> text(row(sheet, R.id.tc_am_lv_marks, 0), R.id.tc_Marks).equals("22"));
    }

    @Test
    public void entersAndUpdatesTheCountsOfEachStudent() {
        Tc_AttendanceSheetUpdateActivity sheet = september();
        tap(row(sheet, R.id.tc_am_lv_marks, 0).findViewById(R.id.btn_sm_view));
        Tc_AttendanceUpdateActivity counts = next(sheet, Tc_AttendanceUpdateActivity.class);
        View aarav = row(counts, R.id.tc_am_lv_marks, 0);
        // Aarav has 17 present, 1 NCC and 2 absent of 20. The percentage counts NCC as attended:
        // (17 + 1) / 20 = 90.00.
        assertEquals("17 1 2 20 90.00", String.join(" ", text(aarav, R.id.tc_AttEditPresent), text(aarav, R.id.tc_AttEditNcc),
                text(aarav, R.id.tc_AttEditAbsent), text(aarav, R.id.tc_EditTotal), text(aarav, R.id.tc_EditPercentage)));

        tap(counts, R.id.tc_btn_edit);
        View simran = row(counts, R.id.tc_am_lv_marks, 1);
        tap(simran.findViewById(R.id.checkAttSelected));
        type(simran, R.id.tc_AttEditPresent, "15");
        type(simran, R.id.tc_AttEditOthers, "1");
        // Absent is derived as 20 − 15 = 5. The Others value of 1 is not subtracted, and the saved
        // percentage is 15 / 20 = 75.00.
        assertEquals("5", text(simran, R.id.tc_AttEditAbsent));
        tap(counts, R.id.tc_btn_save);
        press("Yes");
        saved(counts);
        waitFor(() -> text(row(counts, R.id.tc_am_lv_marks, 1), R.id.tc_EditPercentage).equals("75.00"));
        assertEquals("1", text(row(counts, R.id.tc_am_lv_marks, 1), R.id.tc_AttEditOthers));

        // This row button opens a dialog with a present field. Typing 16 gives (16 + 1) / 20 =
        // 85.00 and absent 20 − 16 − 1 = 3.
        tap(row(counts, R.id.tc_am_lv_marks, 0).findViewById(R.id.tc_btn_delete));
        ((EditText) dialog().findViewById(R.id.tc_AttEditPresent)).setText("16");
        press("Yes");
        waitFor(() -> text(row(counts, R.id.tc_am_lv_marks, 0), R.id.tc_EditPercentage).equals("85.00"));
        assertEquals("3", text(row(counts, R.id.tc_am_lv_marks, 0), R.id.tc_AttEditAbsent));
    }

    @Test
    public void countsAboveTheLecturesAreRefusedAndAFailedAddIsRetried() throws Exception {
        Tc_AttendanceSheetUpdateActivity sheet = september();
        tap(row(sheet, R.id.tc_am_lv_marks, 0).findViewById(R.id.btn_sm_view));
        Tc_AttendanceUpdateActivity counts = next(sheet, Tc_AttendanceUpdateActivity.class);
        row(counts, R.id.tc_am_lv_marks, 1);
        tap(counts, R.id.tc_btn_edit);
        View simran = row(counts, R.id.tc_am_lv_marks, 1);
        // 25 exceeds the 20 lectures, so the value is refused with a message and the field resets
        // to "0".
        type(simran, R.id.tc_AttEditPresent, "25");
        shows("Present + Leaves cannot be greater then Total Lectures");
        assertEquals("0", text(simran, R.id.tc_AttEditPresent));
        tap(simran.findViewById(R.id.checkAttSelected));
        // 12 present of 20 lectures gives the 60.00 checked after the retried save.
        type(simran, R.id.tc_AttEditPresent, "12");
        server.stop();
        tap(counts, R.id.tc_btn_save);
        press("Yes");
        shows("Attendance Sheet not created");
        restartServer();
        retry();
        shows("Update the following");
        press("Yes");
        saved(counts);
        waitFor(() -> text(row(counts, R.id.tc_am_lv_marks, 1), R.id.tc_EditPercentage).equals("60.00"));
    }
}
