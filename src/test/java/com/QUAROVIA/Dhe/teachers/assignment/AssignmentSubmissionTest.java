/*
 * Covers the teacher's view of who submitted an assignment. From the assignment list, the link on
 * a published row opens the submission screen. One test downloads, approves and rejects an online
 * upload, and another retries a failed approval. A third records offline submissions only for
 * students who have none, then deletes one. Server rows are read back by assignment id and student
 * id through submission().
 */
package com.QUAROVIA.Dhe.teachers.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.teachers.Tc_AssignmentListActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AssignmentStudentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** Reviewing online submissions (download, approve, reject), and recording and deleting offline submissions. */
public class AssignmentSubmissionTest extends AssignmentTest {

    /** The submission list of the published assignment whose description has the text, from the assignment list. */
    private Tc_AssignmentStudentActivity submissions(Tc_AssignmentListActivity list, String assignment) {
        // On a published row this link opens the submission list; on an unpublished row it asks to
        // publish instead.
        tapIn(row(list.findViewById(R.id.ac_lv_Colleges), assignment), R.id.txtDownloadA);
        return next(list, Tc_AssignmentStudentActivity.class);
    }

    private Map<String, String> submission(String assignment, String student) {
        // Returns null when no submission exists for the pair, which the delete checks rely on.
        return server.data.first("AssignmentSubmission", "AssignmentColId", assignment, "StudentColID", student);
    }

    @Test
    public void onlineUploadIsDownloadedApprovedAndRejected() {
        Tc_AssignmentStudentActivity screen = submissions(open(3, Tc_AssignmentListActivity.class), "projectile motion");
        RecyclerView rows = screen.findViewById(R.id.tc_am_lv_marks);
        String simran = textOf(row(rows, "Simran Kaur"));
        // Student 1002's upload starts out rejected, so its button offers APPROVE.
        assertTrue(simran, simran.contains("Submit Date : 15/09/2024") && simran.contains("Rejected") && simran.contains("APPROVE"));
        // A student without a submission has nothing after the roll number line.
        assertTrue(textOf(row(rows, "Aarav Sharma")).trim().endsWith("Rollno : 2301001"));

        tapIn(row(rows, "Simran Kaur"), R.id.btn_sa_view);
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // Viewing an upload queues exactly one DownloadManager request, for the file's URI on the
        // server.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse("http://portal.example/ecampus/Employee/Assignment/301_1002.pdf"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());

        tapIn(row(rows, "Simran Kaur"), R.id.btn_sa_approve);
        waitFor(() -> rows(rows).contains("Approved"));
        assertEquals("1", submission("301", "1002").get("IsApproved"));
        // The same button toggles: a second tap sets IsApproved back to 0 and the row back to
        // Rejected.
        tapIn(row(rows, "Simran Kaur"), R.id.btn_sa_approve);
        waitFor(() -> rows(rows).contains("Rejected"));
        assertEquals("0", submission("301", "1002").get("IsApproved"));
    }

    @Test
    public void aFailedApprovalIsRetried() {
        Tc_AssignmentStudentActivity screen = submissions(open(3, Tc_AssignmentListActivity.class), "projectile motion");
        RecyclerView rows = screen.findViewById(R.id.tc_am_lv_marks);
        String live = System.getProperty("dhe.server");
        // Port 1 on the loopback address refuses the connection, so the approval fails; the
        // property is restored before the retry, so the retry succeeds.
        System.setProperty("dhe.server", "http://127.0.0.1:1");
        tapIn(row(rows, "Simran Kaur"), R.id.btn_sa_approve);
        waitFor(() -> dialogText().contains("Assignment not approved"));
        System.setProperty("dhe.server", live);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.de_button_2));
        waitFor(() -> rows(rows).contains("Approved"));
        assertEquals("1", submission("301", "1002").get("IsApproved"));
    }

    @Test
    public void offlineSubmissionIsRecordedOnlyForStudentsWithoutOneAndDeleted() {
        Tc_AssignmentListActivity list = open(3, Tc_AssignmentListActivity.class);
        tapIn(row(list.findViewById(R.id.ac_lv_Colleges), "circular motion (draft)"), R.id.txtDownloadA);
        // Assignment 305 starts unpublished, so it is published first to make its submission list
        // reachable.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows(list.findViewById(R.id.ac_lv_Colleges)).contains("View Submission List / Problems on circular motion (draft)"));
        Tc_AssignmentStudentActivity screen = submissions(list, "circular motion (draft)");
        RecyclerView rows = screen.findViewById(R.id.tc_am_lv_marks);
        // Fetching row 0 waits until the list has loaded before the button bar's visibility is
        // checked.
        row(rows, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tc_viewButton).getVisibility());

        tap(screen, R.id.tc_btn_edit);
        tap(screen, R.id.tc_btn_save);
        // Saving with no student ticked is refused with a dialog.
        assertTrue(dialogText().contains("Select checkbox to update offline assignment"));
        tap(row(rows, "Aarav Sharma").findViewById(R.id.sa_checkSelected));
        tap(screen, R.id.tc_btn_save);
        // The confirmation numbers each ticked student and shows the student's name and roll
        // number.
        assertTrue(dialogText(), dialogText().contains("1) Aarav Sharma - 2301001"));
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rows(rows).contains("offline"));
        // The offline entry carries the device's current day, so the expected text is built from
        // now in dd/MM/yyyy form.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
        assertTrue(textOf(row(rows, "Aarav Sharma")).contains("Submit Date : " + today));
        assertEquals("offline", submission("305", "1001").get("SubmissionMode"));

        // Simran has no submission yet, so UPDATE stays; Aarav's offline row is no longer offered.
        tap(screen, R.id.tc_btn_edit);
        assertEquals(View.GONE, row(rows, "Aarav Sharma").findViewById(R.id.sa_checkSelected).getVisibility());
        assertEquals(View.VISIBLE, row(rows, "Simran Kaur").findViewById(R.id.sa_checkSelected).getVisibility());
        tap(screen, R.id.tc_btn_cancel);

        tapIn(row(rows, "Aarav Sharma"), R.id.btn_sa_delete);
        assertTrue(dialogText().contains("Delete entry for Aarav Sharma (2301001)"));
        press(DialogInterface.BUTTON_POSITIVE);
        // After the delete the student's row stays but without the offline entry, and the server
        // row for 305 and 1001 is gone.
        waitFor(() -> rows(rows).contains("Aarav Sharma") && !rows(rows).contains("offline"));
        assertNull(submission("305", "1001"));
    }
}
