/*
 * Ranks three colleges for application 102 by picking a college in each list row, with a duplicate
 * pick checked on the way, then saves and checks the stored ranks, the campus codes and the hub
 * tick.
 */
package com.QUAROVIA.Dhe.activity_admission.form;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormCollegeActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormStepActivity;

import org.junit.Test;

/** College preferences of a centralised application: ranked, duplicates refused, saved. */
public class CollegePreferencesTest extends FormTest {

    @Test
    public void collegesAreRankedOnceEachAndSaved() {
        Ad_FormStepActivity step = hub("DHE25-102");
        assertEquals("Incomplete", text(step, R.id.aads_txt_college));
        Ad_FormCollegeActivity college = open(step, R.id.aads_btn_college, Ad_FormCollegeActivity.class);
        waitFor(() -> college.findViewById(R.id.afc_layout_main).getVisibility() == View.VISIBLE);
        RecyclerView rows = college.findViewById(R.id.afc_lv_list);
        // The rows fill after the screen shows, so the test waits for all three before tapping
        // them.
        waitFor(() -> rows.getChildCount() == 3);

        tap(college, R.id.afc_btn_save);
        // Saving with nothing ranked stops at preference 1.
        assertEquals("Select College Preference 1", alert());
        String[] ranked = {"Government College C, Sector 46", "Government College A, Sector 11",
                "Government College for Girls B, Sector 42"};
        for (int i = 0; i < 3; i++) {
            tap(rows.getChildAt(i).findViewById(R.id.apfc_btn_preference));
            pick(ranked[i]);
            // After row 1 is set, picking the same college for row 2 must be refused with its
            // current rank named; row 2 then gets its own choice in the next pass of the loop.
            if (i == 0) {
                tap(rows.getChildAt(1).findViewById(R.id.apfc_btn_preference));
                pick(ranked[0]);
                assertEquals(ranked[0] + " already set as Preference 1", alert());
            }
        }
        idle();
        // Row 2 shows its own pick, not the refused duplicate.
        assertEquals(ranked[1], textOf(rows.getChildAt(1).findViewById(R.id.apfc_txt_college)).trim());
        tap(college, R.id.afc_btn_save);
        waitFor(() -> server.data.where("AdCollegePreference", "StuAppId", "102").size() == 3);
        // Preference 1 is stored with campus code C and preference 3 with B, matching the first
        // and third names in ranked.
        assertEquals("C", row("AdCollegePreference", "StuAppId", "102", "Preference", "1").get("CampusCode"));
        assertEquals("B", row("AdCollegePreference", "StuAppId", "102", "Preference", "3").get("CampusCode"));

        back(step);
        assertEquals("Completed", text(step, R.id.aads_txt_college));
    }
}
