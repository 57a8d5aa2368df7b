/*
 * Exercises the basic-details screen of application 101. Each test waits until the stored father
 * name appears, which marks the end of the load, then edits fields, saves, and compares the
 * server's AdBasic row. Section buttons are tapped before the fields under them are chosen.
 * Reopening the screen from the same hub shows that the saved values are read back from the
 * server.
 */
package com.QUAROVIA.Dhe.activity_admission.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormBasicDetailActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormStepActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Basic details: the saved form shown, pickers, validation, token and save, reopened. */
public class BasicDetailsTest extends FormTest {

    @Test
    public void savedDetailsAreShownEditedSavedAndShownAgain() {
        Ad_FormStepActivity step = hub("DHE25-101");
        Ad_FormBasicDetailActivity basic = open(step, R.id.aads_btn_basic, Ad_FormBasicDetailActivity.class);
        waitFor(() -> text(basic, R.id.acl_txt_father_name).equals("Rakesh Sharma"));
        assertEquals("Hindu", text(basic, R.id.acl_txt_religion));
        assertEquals("Two Wheeler", text(basic, R.id.acl_txt_conveyance));
        // Because details are already stored, the save button reads as an update rather than a
        // first save.
        assertEquals("Update Basic Details", text(basic, R.id.acl_btn_save));

        // An empty father name makes the save stop on the required-field alert.
        type(basic, R.id.acl_txt_father_name, "");
        tap(basic, R.id.acl_btn_save);
        assertEquals("Father Name is required", alert());

        type(basic, R.id.acl_txt_father_name, "Rakesh Kumar Sharma");
        type(basic, R.id.acl_txt_father_occupation, "Engineer");
        tap(basic, R.id.acl_btn_candidate);
        choose(basic, R.id.acl_txt_religion, "Sikh");
        tap(basic, R.id.acl_btn_other);
        choose(basic, R.id.acl_txt_conveyance, "Car");
        tap(basic, R.id.acl_btn_save);
        // The toast is polled instead of read once, because it only appears after the server
        // answers the save.
        waitFor(() -> "Data updated successfully.".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> saved = row("AdBasic", "StudentColID", "5001");
        assertEquals("Rakesh Kumar Sharma", saved.get("FatherName"));
        assertEquals("Sikh", saved.get("Religion"));
        assertEquals("Car", saved.get("Conveyancename"));

        // A new screen is started from the same hub, so the values shown come from the server and
        // not from the first screen's fields.
        Ad_FormBasicDetailActivity again = open(step, R.id.aads_btn_basic, Ad_FormBasicDetailActivity.class);
        waitFor(() -> text(again, R.id.acl_txt_father_name).equals("Rakesh Kumar Sharma"));
        assertEquals("Engineer", text(again, R.id.acl_txt_father_occupation));
        assertEquals("Sikh", text(again, R.id.acl_txt_religion));
        assertEquals("Car", text(again, R.id.acl_txt_conveyance));
    }

    @Test
    public void aVoterCardSwitchedOffAgainIsNotSaved() {
        Ad_FormBasicDetailActivity basic = open(hub("DHE25-101"), R.id.aads_btn_basic, Ad_FormBasicDetailActivity.class);
        waitFor(() -> text(basic, R.id.acl_txt_father_name).equals("Rakesh Sharma"));
        tap(basic, R.id.acl_btn_other);
        // Switching the voter card on, filling it in and switching it off again must leave
        // VoterCard and Remarks blank in the saved row.
        tap(basic, R.id.acl_switch_voter);
        type(basic, R.id.acl_txt_voter, "CHD1234567");
        choose(basic, R.id.acl_txt_voter_state, "Chandigarh");
        tap(basic, R.id.acl_switch_voter);
        tap(basic, R.id.acl_btn_save);
        waitFor(() -> "Data updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", row("AdBasic", "StudentColID", "5001").get("VoterCard"));
        assertEquals("", row("AdBasic", "StudentColID", "5001").get("Remarks"));
    }

    @Test
    public void closedDatesRefuseTheSave() {
        // An EndDays of -1 for stream A5 puts the submission window in the past, so the save is
        // refused with the closed-form alert.
        server.data.first("AdDates", "StreamDurationColID", "A5").put("EndDays", "-1");
        Ad_FormBasicDetailActivity basic = open(hub("DHE25-101"), R.id.aads_btn_basic, Ad_FormBasicDetailActivity.class);
        waitFor(() -> text(basic, R.id.acl_txt_father_name).equals("Rakesh Sharma"));
        tap(basic, R.id.acl_btn_save);
        assertTrue(alert().contains("Online form submission for this course is closed now"));
    }
}
