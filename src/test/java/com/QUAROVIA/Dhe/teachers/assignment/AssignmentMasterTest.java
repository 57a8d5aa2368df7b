/*
 * Covers assignment master files. One test creates a master on the create screen, attaching a PDF
 * through a faked file chooser and content resolver, and then finds it stored and listed. Another
 * opens and deletes masters from the view screen, and the last checks that a save needs a title
 * and a file and that a failed save can be retried. Screens are reached through open() with a menu
 * position: 0 opens the create screen and 1 the master list.
 */
package com.QUAROVIA.Dhe.teachers.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.teachers.Tc_AssignmentViewActivity;
import com.QUAROVIA.Dhe.teachers.Tc_CreateAssignmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Uploading an assignment master PDF, and viewing and deleting masters. */
public class AssignmentMasterTest extends AssignmentTest {
    /**
     * A minimal PDF as ASCII bytes; the server must record its byte length as FileSize, so
     * changing the content also changes the expected size.
     */
    static final byte[] PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    /** Picks the PDF in the file chooser the upload button opens. */
    static void attach(Activity create) {
        // The upload button must start a chooser whose inner intent asks for application/pdf.
        tap(create, R.id.bt_asc_upload);
        Intent chooser = nextIntent(create);
        assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri pdf = Uri.parse("content://test.documents/kinematics.pdf");
        // Registering the stream lets the activity read these bytes through its content resolver
        // from the returned URI.
        shadowOf(create.getContentResolver()).registerInputStream(pdf, new ByteArrayInputStream(PDF));
        shadowOf(create).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(pdf));
        // idle() runs the queued work so the attached-file label is set before the caller checks
        // it.
        idle();
    }

    @Test
    public void uploadedPdfIsListedAmongTheMasters() {
        Tc_CreateAssignmentActivity create = open(0, Tc_CreateAssignmentActivity.class);
        tap(create, R.id.bt_asc_subject);
        pick("Physics III");
        type(create, R.id.asc_assign_title_select, "Kinematics sheet");
        tap(create, R.id.bt_asc_complexity);
        pick("High");
        attach(create);
        assertEquals("File Attached", ((TextView) create.findViewById(R.id.asc_upload_select)).getText().toString());
        tap(create, R.id.btn_asc_save);

        Tc_AssignmentViewActivity view = next(create, Tc_AssignmentViewActivity.class);
        assertEquals("Data saved", ShadowToast.getTextOfLatestToast());
        Map<String, String> stored = server.data.first("TcAssignmentFile", "Title", "Kinematics sheet");
        // 607 is the id behind the picked subject; complexity High is stored as H, and in the last
        // test Low is stored as L.
        assertEquals("607", stored.get("SubjectColID"));
        assertEquals("H", stored.get("ComplexLevel"));
        assertEquals("" + PDF.length, stored.get("FileSize"));
        tap(view, R.id.bt_af_semester);
        pick("Physics III");
        assertTrue(textOf(row(view.findViewById(R.id.tc_af_lv_marks), "Kinematics sheet")).contains("High"));
    }

    @Test
    public void mastersOpenInACustomTabAndOnlyUnusedOnesDelete() {
        Tc_AssignmentViewActivity view = open(1, Tc_AssignmentViewActivity.class);
        tap(view, R.id.bt_af_semester);
        pick("Physics III");
        RecyclerView list = view.findViewById(R.id.tc_af_lv_marks);
        waitFor(() -> rows(list).contains("Projectile motion") && rows(list).contains("Circular motion") && rows(list).contains("Work and energy"));

        tapIn(row(list, "Projectile motion"), R.id.txtDownloadA);
        // The download link starts a view intent whose data is the master's file URI on the
        // server.
        assertEquals(Uri.parse("http://portal.example/ecampus/AssignmentDocs/1_801.pdf"), nextIntent(view).getData());

        tapIn(row(list, "Projectile motion"), R.id.txtSubmitA);
        press(DialogInterface.BUTTON_POSITIVE);
        // A master that an assignment already uses is refused with a toast and stays in the list.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("cannot be deleted"));
        assertTrue(rows(list).contains("Projectile motion"));

        tapIn(row(list, "Work and energy"), R.id.txtSubmitA);
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "Assignment deleted".equals(ShadowToast.getTextOfLatestToast()) && rows(list).contains("Projectile motion"));
        assertFalse(rows(list).contains("Work and energy"));
        // The unused master has id 3, and its server row is gone after the delete.
        assertNull(server.data.first("TcAssignmentFile", "AssignmentFileColID", "3"));
    }

    @Test
    public void saveNeedsTitleAndFileAndAFailedCallCanBeRetried() {
        Tc_CreateAssignmentActivity create = open(0, Tc_CreateAssignmentActivity.class);
        tap(create, R.id.bt_asc_subject);
        pick("Physics III");
        tap(create, R.id.btn_asc_save);
        assertTrue(dialogText().contains("Add Title"));
        type(create, R.id.asc_assign_title_select, "Kinematics sheet");
        tap(create, R.id.bt_asc_complexity);
        pick("Low");
        tap(create, R.id.btn_asc_save);
        assertTrue(dialogText().contains("Upload File"));
        // Neither failed check added a row, so the master table keeps its 4 seeded rows.
        assertEquals(4, server.data.table("TcAssignmentFile").size());

        attach(create);
        String live = System.getProperty("dhe.server");
        // Port 1 on the loopback address refuses the connection, so the save fails with a dialog.
        // The property is restored before the retry button is tapped, so the retried save reaches
        // the test server.
        System.setProperty("dhe.server", "http://127.0.0.1:1");
        tap(create, R.id.btn_asc_save);
        waitFor(() -> dialogText().contains("Data not saved"));
        System.setProperty("dhe.server", live);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.de_button_2));
        next(create, Tc_AssignmentViewActivity.class);
        assertEquals("L", server.data.first("TcAssignmentFile", "Title", "Kinematics sheet").get("ComplexLevel"));
    }
}
