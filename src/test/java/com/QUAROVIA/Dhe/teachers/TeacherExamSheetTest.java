/*
 * Exercises the exam sheet flow in one test. Choosing exam, stream and type opens the mapping
 * sheet, where a practical subject is mapped with a date and marks in edit mode. The mapping is
 * then changed through the row's update dialog and finally removed with the row's delete button.
 * After each step the test checks both the list on screen and the server's matching record, found
 * by exam, course subject and practical flag.
 */
package com.QUAROVIA.Dhe.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.QUAROVIA.Dhe.R;

import org.junit.Test;

import java.util.Map;

/** Map an exam to a stream (date, maximum and passing marks per subject), update, delete. */
public class TeacherExamSheetTest extends TeacherTest {

    static final int LIST = R.id.tc_am_lv_marks;

    @Test
    public void examIsMappedUpdatedAndDeleted() {
        Tc_ExamSheetActivity select = examination(loginMeera(), 0, Tc_ExamSheetActivity.class);
        tap(select, R.id.bt_ash_exam);
        pick("House Test I");
        tap(select, R.id.bt_ash_stream);
        pick("B.Sc. Non-Medical Part II");
        tap(select, R.id.bt_ash_type);
        pick("Pass-Course");
        tap(select, R.id.btn_ash_submit);
        Tc_SheetUpdateActivity sheet = next(select, Tc_SheetUpdateActivity.class);
        // The first row is already mapped with a date, while the practical row starts without one.
        assertTrue(textOf(row(sheet, LIST, 0)).contains("16/09/2024"));
        assertTrue(textOf(row(sheet, LIST, 1)).contains("Physics III (Practical)"));

        tap(sheet, R.id.tc_btn_edit);
        View practical = row(sheet, LIST, 1);
        // Selecting the practical row without a date makes the save stop with a prompt for that
        // subject's date.
        check(practical, R.id.ts_checkSelected);
        tap(sheet, R.id.tc_btn_save);
        assertTrue(dialogText().contains("Add Date for Physics III (Practical)"));
        dialog().dismiss();
        tapIn(practical, R.id.ts_date);
        pickDate(2024, 9, 20);
        ((EditText) practical.findViewById(R.id.ts_mm)).setText("20");
        ((EditText) practical.findViewById(R.id.ts_pm)).setText("7");
        // After the maximum of 20 and the passing mark of 7 are typed, save asks for confirmation
        // and names the date.
        tap(sheet, R.id.tc_btn_save);
        assertTrue(dialogText().contains("Date : 20/09/2024"));
        press(DialogInterface.BUTTON_POSITIVE);
        // Edit mode ends after a successful save, which hides the save button.
        waitFor(() -> !sheet.findViewById(R.id.tc_btn_save).isShown());
        assertTrue(textOf(row(sheet, LIST, 1)).contains("20/09/2024"));
        // The same record map is read again below, and it shows the later update.
        Map<String, String> mapped = server.data.first("TcExamStream", "ExamColID", "201", "CourseSubjectColID", "7607", "IsPractical", "1");
        assertEquals("20", mapped.get("MaxMarks"));

        tapIn(row(sheet, LIST, 1), R.id.ts_btn_update);
        Dialog update = dialog();
        tapIn(update.getWindow().getDecorView(), R.id.ts_date);
        pickDate(2024, 9, 21);
        ((EditText) update.findViewById(R.id.ts_mm)).setText("25");
        // The update dialog has its own date and maximum fields; confirming it rewrites both the
        // row and the server record.
        press(update, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> textOf(row(sheet, LIST, 1)).contains("21/09/2024"));
        assertTrue(textOf(row(sheet, LIST, 1)).contains("25"));
        assertEquals("21/09/2024", mapped.get("ExamDate1"));

        tapIn(row(sheet, LIST, 1), R.id.ts_btn_delete);
        assertTrue(dialogText().contains("Delete entry for Physics III (Practical)"));
        press(DialogInterface.BUTTON_POSITIVE);
        // After the delete, the row stays in the list without its date, and the server record is
        // gone.
        waitFor(() -> !textOf(row(sheet, LIST, 1)).contains("21/09/2024"));
        assertNull(server.data.first("TcExamStream", "ExamColID", "201", "CourseSubjectColID", "7607", "IsPractical", "1"));
    }
}
