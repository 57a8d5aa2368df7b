/*
 * Drives the sports-details screen of application 101, whose seeded data holds a gradation and two
 * achievements. Achievements are added through a dialog that takes two pickers, a name, two dates
 * and a file, and each add or delete is checked both in the server table and in the achievement
 * layout. Files are supplied by answering the screen's picker request with a registered stream,
 * pausing and resuming the screen as happens on a device.
 */
package com.QUAROVIA.Dhe.activity_admission.form;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormStepActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_SportsDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Sports details of a sports-category application: gradation changed with a new certificate, an achievement added. */
public class SportsDetailsTest extends FormTest {

    @Test
    public void gradationIsChangedAndAnAchievementAdded() {
        Ad_FormStepActivity step = hub("DHE25-101");
        Ad_SportsDetailsActivity sports = open(step, R.id.aads_btn_sports_details, Ad_SportsDetailsActivity.class);
        // Waits for both the gradation game and an achievement to show, since the two are loaded
        // separately.
        waitFor(() -> text(sports, R.id.asd_txt_game).equals("Athletics")
                && textOf(sports.getWindow().getDecorView()).contains("Chandigarh State Athletics Meet"));

        choose(sports, R.id.asd_txt_game, "Cricket");
        choose(sports, R.id.asd_txt_grade, "B");
        // Saving a changed gradation without a newly chosen certificate stops at the certificate
        // alert.
        tap(sports, R.id.asd_btn_save);
        assertEquals("Please attach Gradation Certificate by clicking on choose button", alert());

        tap(sports, R.id.asd_btn_achievement);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.daa_btn_add) != null);
        Dialog add = ShadowDialog.getLatestDialog();
        tap(add.findViewById(R.id.daa_btn_add));
        // The add dialog checks the tournament level first.
        assertEquals("Select Tournament Level", alert());
        tap(add.findViewById(R.id.daa_txt_tourney_level));
        pick("National");
        tap(add.findViewById(R.id.daa_txt_position));
        pick("Silver");
        ((android.widget.EditText) add.findViewById(R.id.daa_txt_tourney_name)).setText("Khelo India Youth Games");
        tap(add.findViewById(R.id.daa_txt_start));
        // A start 40 days back and an end 35 days back keep both dates in the past, with the end
        // after the start.
        date(40);
        tap(add.findViewById(R.id.daa_txt_end));
        date(35);
        // The certificate is chosen from the dialog's button, but the pick result is delivered to
        // the sports screen.
        pickFile(sports, add.findViewById(R.id.daa_btn_choose), PDF);
        tap(add.findViewById(R.id.daa_btn_add));
        // The achievement is stored as soon as it is added, before the gradation itself is saved.
        waitFor(() -> textOf(sports.findViewById(R.id.asd_layout_achievement)).contains("Khelo India Youth Games"));
        Map<String, String> added = row("AdSportsAchievement", "NameofTournament_Championship", "Khelo India Youth Games");
        assertEquals("Silver", added.get("Position"));
        assertEquals("National", added.get("Leveloftournament"));

        // Choosing the gradation certificate must keep the changed game across the pause and
        // resume.
        pickFile(sports, sports.findViewById(R.id.asd_btn_choose), PDF);
        assertEquals("Cricket", text(sports, R.id.asd_txt_game));
        tap(sports, R.id.asd_btn_save);
        waitFor(sports::isFinishing);
        assertEquals("Data saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Cricket", row("AdSportsGradation", "StudentColId", "5001").get("Games"));
        assertEquals("B", row("AdSportsGradation", "StudentColId", "5001").get("Grade"));

        back(step);
        assertEquals("Completed", text(step, R.id.aads_txt_sports_details));
    }

    @Test
    public void deletedAchievementLeavesTheList() {
        Ad_SportsDetailsActivity sports = open(hub("DHE25-101"), R.id.aads_btn_sports_details, Ad_SportsDetailsActivity.class);
        waitFor(() -> textOf(sports.findViewById(R.id.asd_layout_achievement)).contains("Chandigarh State Athletics Meet"));

        // Removes the first shown achievement twice, counting down from 1 to 0; the copy into
        // remaining exists because the lambdas may capture only an effectively final variable.
        for (int left = 1; left >= 0; left--) {
            int remaining = left;
            tap(sports.findViewById(R.id.ias_img_remove));
            // Confirms the removal in its dialog.
            tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            waitFor(() -> server.data.where("AdSportsAchievement", "StudentColId", "5001").size() == remaining);
            waitFor(() -> ((android.view.ViewGroup) sports.findViewById(R.id.asd_layout_achievement)).getChildCount() == remaining);
        }
        // With no achievements left, the layout shows no text.
        assertEquals("", textOf(sports.findViewById(R.id.asd_layout_achievement)));
    }
}
