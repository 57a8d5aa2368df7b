/*
 * Covers the upload step in two states. With AdPhoto and AdStudentDocument cleared, the screen
 * shows a single save button, and each save names the next missing item before everything is sent
 * together. When uploads already exist, that button is gone and each item has its own update
 * button. An update button only alerts until a new file is chosen, then sends that file. The doc
 * helper reaches a view inside the i-th document row.
 */
package com.QUAROVIA.Dhe.activity_admission.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormStepActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormUploadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Uploads: photo, signature, parent signature and documents, first all at once, later one by one. */
public class UploadsTest extends FormTest {

    /**
     * i is the row index in the document list and id is a view in that row. An index past the last
     * row makes getChildAt return null and the chained call throw.
     */
    private static View doc(Ad_FormUploadActivity up, int i, int id) {
        return ((ViewGroup) up.findViewById(R.id.afu_layout_document)).getChildAt(i).findViewById(id);
    }

    @Test
    public void aFirstUploadSendsPicturesAndDocumentsTogether() {
        // Clearing both tables makes this applicant a first upload, so the hub reads Incomplete
        // and the all-at-once save button shows.
        server.data.table("AdPhoto").clear();
        server.data.table("AdStudentDocument").clear();
        Ad_FormStepActivity step = hub("DHE25-102");
        assertEquals("Incomplete", text(step, R.id.aads_txt_doc));
        Ad_FormUploadActivity up = ready(open(step, R.id.aads_btn_doc, Ad_FormUploadActivity.class), R.id.afu_linear_progress);
        assertEquals(View.VISIBLE, up.findViewById(R.id.afu_btn_save).getVisibility());
        assertShows(up, "Character Certificate");
        assertShows(up, "* Not Uploaded");

        pickFile(up, up.findViewById(R.id.afu_btn_photo), jpeg());
        pickFile(up, up.findViewById(R.id.afu_btn_sign), jpeg());
        tap(up, R.id.afu_btn_save);
        assertEquals("Attach Parent Signature", alert());
        pickFile(up, up.findViewById(R.id.afu_btn_psign), jpeg());
        tap(up, R.id.afu_btn_save);
        // Only document rows 0 and 1 get files, yet the save still passes, and row 2 (Character
        // Certificate) is later updated on its own in the second test.
        assertEquals("Attach document for Matriculation Certificate (proof of date of birth)", alert());
        pickFile(up, doc(up, 0, R.id.id_btn_choose), PDF);
        pickFile(up, doc(up, 1, R.id.id_btn_choose), PDF);
        assertEquals("File Attached", textOf(doc(up, 1, R.id.id_txt_attach)).trim());
        tap(up, R.id.afu_btn_save);
        waitFor(up::isFinishing);
        assertEquals("Data saved successfully", ShadowToast.getTextOfLatestToast());
        // The stored file name keeps the .jpeg extension of the picked image.
        assertTrue(row("AdPhoto", "StudentColID", "5001").get("FamilyPhoto").endsWith(".jpeg"));
        // There are two document rows, one per attached file.
        assertEquals(2, server.data.where("AdStudentDocument", "StuAppId", "102").size());

        back(step);
        assertEquals("Completed", text(step, R.id.aads_txt_doc));
    }

    @Test
    public void aPhotoAndAnOptionalDocumentAreUpdatedOneByOne() {
        Ad_FormUploadActivity up = ready(open(hub("DHE25-102"), R.id.aads_btn_doc, Ad_FormUploadActivity.class), R.id.afu_linear_progress);
        assertEquals(View.GONE, up.findViewById(R.id.afu_btn_save).getVisibility());
        // The seeded row 0 reads as uploaded; the asterisk is stripped before comparing.
        assertEquals("Uploaded", textOf(doc(up, 0, R.id.id_txt_upload)).replace("*", "").trim());

        // Tapping update before choosing a new photo only alerts, and the second tap, after the
        // pick, sends the photo.
        tap(up, R.id.afu_btn_update_photo);
        assertTrue(alert().startsWith("Update\n\nChange you previous photo"));
        pickFile(up, up.findViewById(R.id.afu_btn_photo), jpeg());
        tap(up, R.id.afu_btn_update_photo);
        waitFor(() -> "Data updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The stored photo name differs from the seeded one, which shows the photo was replaced.
        assertNotEquals("5001_P_seed.jpeg", row("AdPhoto", "StudentColID", "5001").get("Photo"));

        tap(doc(up, 2, R.id.id_btn_update));
        assertTrue(alert().startsWith("Update\n\nAttach document for Character Certificate"));
        pickFile(up, doc(up, 2, R.id.id_btn_choose), PDF);
        tap(doc(up, 2, R.id.id_btn_update));
        // The test polls until the D3 row appears, since the update completes after the tap
        // returns.
        waitFor(() -> row("AdStudentDocument", "StuAppId", "102", "DocumentColId", "D3") != null);
    }
}
