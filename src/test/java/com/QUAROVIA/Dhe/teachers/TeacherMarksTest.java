/*
 * Runs the teacher marks sheet for a practical subject with a maximum of 20 through entry, a
 * refused save with its retry, reopening, update and delete. The marksOf helper reads a row's
 * marks field. Each change is checked both on screen and in the server's marks records, keyed by
 * exam stream 6 and student id.
 */
package com.QUAROVIA.Dhe.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.QUAROVIA.Dhe.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Enter, update and delete exam marks (absent students too). */
public class TeacherMarksTest extends TeacherTest {

    static final int LIST = R.id.tc_am_lv_marks;

    /**
     * Reads the marks text of the row at the position; an absent student reads A and a deleted
     * entry reads empty.
     */
    static String marksOf(Tc_StudentMarksActivity sheet, int position) {
        return ((EditText) row(sheet, LIST, position).findViewById(R.id.tc_Marks)).getText().toString();
    }

    @Test
    public void marksAreEnteredUpdatedAndDeleted() {
        Tc_ExamActivity select = examination(loginMeera(), 1, Tc_ExamActivity.class);
        tap(select, R.id.bt_ae_exam);
        pick("Mid Semester Test");
        tap(select, R.id.bt_ae_stream);
        pick("B.Sc. Non-Medical Part II");
        tap(select, R.id.bt_ae_subject);
        pick("Physics III (Practical)");
        tap(select, R.id.bt_ae_type);
        pick("Pass-Course");
        tap(select, R.id.bt_ae_section);
        pick("Section A");
        tap(select, R.id.btn_ae_submit);
        Tc_StudentMarksActivity sheet = next(select, Tc_StudentMarksActivity.class);
        // Waits for the second row, so both students are listed before the maximum is checked.
        waitFor(() -> textOf(row(sheet, LIST, 1)).contains("Simran Kaur"));
        assertTrue(screen(sheet).contains("Max : 20"));

        // Marks above the maximum are refused; the retry saves the corrected ones
        tap(sheet, R.id.tc_btn_edit);
        View first = row(sheet, LIST, 0), second = row(sheet, LIST, 1);
        check(first, R.id.checkSelected);
        ((EditText) first.findViewById(R.id.tc_Marks)).setText("25");
        check(second, R.id.checkSelected);
        // Toggling the attendance switch marks the second student absent, which the confirmation
        // lists as A.
        check(second, R.id.switchAttend);
        tap(sheet, R.id.tc_btn_save);
        assertTrue(dialogText(), dialogText().contains("2301001 - 25") && dialogText().contains("2301002 - A"));
        press(DialogInterface.BUTTON_POSITIVE);
        // A mark of 25 is above the maximum of 20, so the save is refused with this dialog.
        waitFor(() -> dialogText().contains("Marks not added"));
        Dialog failed = dialog();
        ((EditText) first.findViewById(R.id.tc_Marks)).setText("15");
        tapIn(failed.getWindow().getDecorView(), R.id.de_button_2);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !sheet.findViewById(R.id.tc_btn_save).isShown());
        assertEquals("15", marksOf(sheet, 0));
        // An absent student is stored with -2 in place of a mark.
        assertEquals("-2", server.data.first("TcMarks", "ExamStreamColID", "6", "StudentColID", "1002").get("MarksObtained"));

        // Reopened, the sheet shows them: the absent student's switch is on
        sheet.finish();
        tap(select, R.id.btn_ae_submit);
        Tc_StudentMarksActivity again = next(select, Tc_StudentMarksActivity.class);
        waitFor(() -> marksOf(again, 1).equals("A"));
        assertEquals("15", marksOf(again, 0));
        assertTrue(((Switch) row(again, LIST, 1).findViewById(R.id.switchAttend)).isChecked());

        // The row's update button opens a dialog with its own marks field.
        tapIn(row(again, LIST, 0), R.id.btn_sm_update);
        ((EditText) dialog().findViewById(R.id.tc_Marks)).setText("18");
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> marksOf(again, 0).equals("18"));
        assertEquals("18", server.data.first("TcMarks", "ExamStreamColID", "6", "StudentColID", "1001").get("MarksObtained"));

        tapIn(row(again, LIST, 1), R.id.btn_sm_delete);
        assertTrue(dialogText().contains("Delete marks of Simran Kaur (2301002)"));
        press(DialogInterface.BUTTON_POSITIVE);
        // Delete empties the row's marks and removes the server record.
        waitFor(() -> marksOf(again, 1).isEmpty());
        assertNull(server.data.first("TcMarks", "ExamStreamColID", "6", "StudentColID", "1002"));
    }
}
