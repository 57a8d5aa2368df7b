/*
 * Covers assignments built from masters, starting at the assignment menu. The tests create and
 * publish an assignment, check the save's field rules, and publish or delete entries in the
 * assignment list. Menu position 2 opens the create screen and 3 opens the list. Publishing is
 * also checked from the student side through studentPending, not only by the server row.
 */
package com.QUAROVIA.Dhe.teachers.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.teachers.Tc_AssignAssignmentActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AssignmentActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AssignmentListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Creating and publishing an assignment, and listing, publishing and deleting assignments. */
public class AssignmentPublishTest extends AssignmentTest {

    /**
     * Passes the month straight to DatePickerDialog.updateDate, which counts months from 0, unlike
     * pickDate; so 9 is the tenth month, and the saved row shows Oct.
     */
    static void date(Activity activity, int button, int year, int month, int day) {
        tap(activity, button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // idle() lets the work queued by the OK click finish before the next step.
        idle();
    }

    /** Subject, course, section and an unused master picked. */
    static void pickUpToMaster(Tc_AssignAssignmentActivity create) {
        tap(create, R.id.bt_aal_subject);
        pick("Physics III");
        tap(create, R.id.bt_aal_course);
        // The course picker also offers the subject's name, so the same label is picked again.
        pick("Physics III");
        tap(create, R.id.bt_aal_section);
        pick("Section A");
        tap(create, R.id.bt_aal_assignment);
        // Master id 3 is not yet used by any assignment.
        pick("Work and energy");
    }

    @Test
    public void createdPublishedAssignmentReachesTheStudentsPendingList() {
        Tc_AssignAssignmentActivity create = open(2, Tc_AssignAssignmentActivity.class);
        pickUpToMaster(create);
        type(create, R.id.aal_marks_select, "20");
        date(create, R.id.bt_aal_date_assign, 2024, 9, 1);
        date(create, R.id.bt_aal_date_sub, 2024, 9, 15);
        type(create, R.id.aal_desc_select, "Work-energy theorem problems");
        // The publish box is tapped directly, without check()'s assertion that it is enabled.
        tap(create.findViewById(R.id.checkPublish));
        tap(create, R.id.btn_aal_save);

        Tc_AssignmentListActivity list = next(create, Tc_AssignmentListActivity.class);
        assertEquals("Data saved", ShadowToast.getTextOfLatestToast());
        String row = textOf(row(list.findViewById(R.id.ac_lv_Colleges), "Work-energy theorem problems"));
        assertTrue(row, row.contains("Published") && row.contains("01 Oct 2024") && row.contains("15 Oct 2024"));
        Map<String, String> stored = server.data.first("Assignment", "Des", "Work-energy theorem problems");
        // 3 is the master picked above, and 42 is the id behind Section A.
        assertEquals("3", stored.get("AssignmentFileColID"));
        assertEquals("42", stored.get("SectionColId"));
        assertEquals("20", stored.get("Marks"));

        assertTrue(studentPending().contains("Work-energy theorem problems"));
    }

    @Test
    public void saveChecksMarksAndDates() {
        Tc_AssignAssignmentActivity create = open(2, Tc_AssignAssignmentActivity.class);
        pickUpToMaster(create);
        tap(create, R.id.btn_aal_save);
        assertTrue(dialogText().contains("Add Marks"));
        type(create, R.id.aal_marks_select, "20");
        tap(create, R.id.btn_aal_save);
        assertTrue(dialogText().contains("Add Assignment Date"));
        // Marks are checked before the assignment date, and neither failed check added a row, so
        // the table keeps its 6 seeded rows.
        assertEquals(6, server.data.table("Assignment").size());
    }

    @Test
    public void publishingAnAssignmentShowsItToStudents() {
        assertFalse(studentPending().contains("Problems on circular motion (draft)"));
        Tc_AssignmentListActivity list = open(3, Tc_AssignmentListActivity.class);
        RecyclerView rows = list.findViewById(R.id.ac_lv_Colleges);
        assertTrue(textOf(row(rows, "projectile motion")).contains("View Submission List"));
        // On a published row this link offers the submission list; an unpublished row shows Not
        // Published, and the same link publishes it instead.
        assertTrue(textOf(row(rows, "circular motion (draft)")).contains("Not Published"));

        tapIn(row(rows, "circular motion (draft)"), R.id.txtDownloadA);
        // On an unpublished row the link opens a publish confirmation that names the assignment.
        assertTrue(dialogText().contains("Publish Problems on circular motion (draft)"));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows(rows).contains("View Submission List / Problems on circular motion (draft)"));
        // The draft has id 305; IsPublished becomes 1, and the student's pending list now holds
        // it.
        assertEquals("1", server.data.first("Assignment", "AssignmentColId", "305").get("IsPublished"));
        assertTrue(studentPending().contains("Problems on circular motion (draft)"));
    }

    @Test
    public void deletingAnUnpublishedAssignmentRemovesIt() {
        Tc_AssignmentListActivity list = open(3, Tc_AssignmentListActivity.class);
        RecyclerView rows = list.findViewById(R.id.ac_lv_Colleges);
        // The second link on a row deletes it after a confirmation.
        tapIn(row(rows, "circular motion (draft)"), R.id.txtSubmitA);
        assertTrue(dialogText().contains("Delete Problems on circular motion (draft)"));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows(rows).contains("projectile motion") && !rows(rows).contains("circular motion"));
        assertNull(server.data.first("Assignment", "AssignmentColId", "305"));
    }

    @Test
    public void aFailedListCallSaysNoData() {
        Tc_AssignmentActivity menu = menu();
        // The menu is opened before the server property is pointed away, so only the list call
        // fails and shows the no-data dialog.
        System.setProperty("dhe.server", "http://127.0.0.1:1");
        open(menu, 3, Tc_AssignmentListActivity.class);
        waitFor(() -> dialogText().contains("Data not uploaded or available"));
    }
}
