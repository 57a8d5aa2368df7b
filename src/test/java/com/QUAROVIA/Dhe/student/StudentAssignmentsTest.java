/*
 * Runs the student assignment screen after a login. open taps the dashboard's faculty button and
 * follows it to AssignmentActivity, and list finds the RecyclerView of the pending or submitted
 * tab's fragment. upload taps Submit on a row and, when a file is given, answers the chooser with
 * that file's URI before pressing the dialog's Submit. The tests check the download URLs, the
 * submission row and its file size, the move to the submitted tab and the empty-state message
 * after the last submit. They also cover the refusal of a missing or already-uploaded file and the
 * retry message when the server is stopped.
 */
package com.QUAROVIA.Dhe.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.fragments.PendingFragment;
import com.QUAROVIA.Dhe.fragments.SubmitFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** Pending assignments (list, download, upload a PDF) and submitted assignments. */
public class StudentAssignmentsTest extends LoggedInTest {

    /**
     * Row texts used to find the two seeded pending assignments.
     */
    static final String PROJECTILE = "Solve the ten problems on projectile motion", SN = "Chart the SN1 and SN2 mechanisms with examples";

    AssignmentActivity open() {
        DashboardActivity dash = login();
        tap(dash, R.id.btnFaculty);
        return next(dash, AssignmentActivity.class);
    }

    static RecyclerView list(AssignmentActivity screen, Class<? extends Fragment> tab) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The matching fragment must already have its view created, since getView is
            // dereferenced directly.
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.lvFrag);
        }
        // When no fragment matches, the test fails with the tab class's name.
        throw new AssertionError(tab.getName());
    }

    /** Taps Submit on the row, picks the file (if any) in the picker and submits. */
    void upload(AssignmentActivity screen, View row, File pdf) {
        click(row.findViewById(R.id.txtSubmitA));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (pdf != null) {
            click(dialog.findViewById(R.id.du_choose));
            // The chooser started for result is answered with RESULT_OK and the file URI, as if
            // the user had picked the file.
            ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
            shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
            idle();
            // idle lets the dialog handle the result, after which it labels the file Attached.
            assertEquals("Attached", textOf(dialog.findViewById(R.id.du_file)).trim());
        }
        click(dialog.findViewById(R.id.du_Submit));
    }

    File pdf() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.pdf");
        // The content is 15 bytes: a 9-byte header line and a 6-byte end marker. The first test
        // reads this back as FileSize 15.
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        return pdf;
    }

    @Test
    public void pendingAssignmentDownloadsAndUploadsAPdfThenShowsAsSubmitted() throws Exception {
        AssignmentActivity screen = open();
        RecyclerView pending = list(screen, PendingFragment.class);
        View row = row(pending, PROJECTILE);
        assertTrue(textOf(row), textOf(row).contains("Physics III") && textOf(row).contains("Last Date : 20 Sep 2024"));
        // There are two pending assignments before any upload.
        assertEquals(2, pending.getAdapter().getItemCount());
        click(row.findViewById(R.id.txtDownloadA));
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        // Only the URL handed to DownloadManager is checked, here the upload path ending in 7607.
        assertEquals("http://dhe.chd.gov.in/ecampus/Employee/Assignment/EmployeeAssignmentUpload/7607", String.valueOf(lastDownload(screen)));

        upload(screen, row, pdf());
        waitFor(() -> "Upload Successful".equals(ShadowToast.getTextOfLatestToast()));
        // Polls until the submitted assignment drops out of the pending list, leaving one.
        waitFor(() -> pending.getAdapter().getItemCount() == 1);
        assertEquals("15", server.data.first("AssignmentSubmission", "AssignmentColId", "301", "StudentColID", "1001").get("FileSize"));

        ((TabLayout) screen.findViewById(R.id.as_tabs)).getTabAt(1).select();
        View done = row(list(screen, SubmitFragment.class), PROJECTILE);
        // The expected date is today in dd MMM yyyy form under the default locale, so the row must
        // show the day of the upload.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault()));
        assertTrue(textOf(done), textOf(done).contains("Submitted : " + today));
        click(done.findViewById(R.id.txtDownloadA));
        // A submitted answer downloads from a file named from assignment 301 and student 1001.
        assertEquals("http://portal.example/ecampus/Employee/Assignment/Uploads/301_1001.pdf", String.valueOf(lastDownload(screen)));
    }

    @Test
    public void submittingTheLastPendingAssignmentLeavesNoneListed() throws Exception {
        AssignmentActivity screen = open();
        RecyclerView pending = list(screen, PendingFragment.class);
        upload(screen, row(pending, PROJECTILE), pdf());
        waitFor(() -> pending.getAdapter().getItemCount() == 1);
        upload(screen, row(pending, SN), pdf());
        // Once the second submit empties the list, a dialog reports that none is left, and the
        // adapter is then either unset or empty.
        waitFor(() -> dialogText().contains("No new assignment available"));
        assertTrue(pending.getAdapter() == null || pending.getAdapter().getItemCount() == 0);
    }

    @Test
    public void uploadWithoutAFileSendsNothingAndAnAnswerUploadedElsewhereIsRefused() throws Exception {
        AssignmentActivity screen = open();
        View row = row(list(screen, PendingFragment.class), SN);
        int before = server.data.table("AssignmentSubmission").size();
        // Without a file, Submit sends nothing: the table size is unchanged, the dialog is closed
        // and no toast appears.
        upload(screen, row, null);
        assertEquals(before, server.data.table("AssignmentSubmission").size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A submission for assignment 302 is inserted after the list has loaded, so the next
        // upload gets the Already uploaded answer.
        server.data.insert("AssignmentSubmission", "AssignmentColId", "302", "StudentColID", "1001", "SessionColID", "12");
        upload(screen, row, pdf());
        waitFor(() -> dialogText().contains("Already uploaded"));
    }

    @Test
    public void failedUploadCallAsksToTryAgain() throws Exception {
        AssignmentActivity screen = open();
        View row = row(list(screen, PendingFragment.class), SN);
        // Stopping the server after the list loads makes only the upload call fail.
        server.stop();
        upload(screen, row, pdf());
        waitFor(() -> dialogText().contains("File not uploaded. Please try again."));
    }
}
