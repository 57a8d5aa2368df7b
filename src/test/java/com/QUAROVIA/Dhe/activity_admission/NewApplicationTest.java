/*
 * Walks the dashboard's new-application flow for each admission type: new student, old student and
 * centralised. The helpers open a category's form, choose rows in picker dialogs and tick boxes in
 * the category dialog, then start a new dashboard to read the listing. Each successful test checks
 * three things: the AdApplication row the server stored, the intent to the next screen, and the
 * dashboard listing. Other tests check the order of field checks, the server's refusals on save,
 * reopening a saved application from its step screen, and reloading a college list after a failed
 * call.
 */
package com.QUAROVIA.Dhe.activity_admission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A new application of each type (1 new, 2 old student, 3 centralised), SaveRecord's answers. */
public class NewApplicationTest extends AdmissionTest {

    /** Dashboard -> new admission -> the category's apply button. */
    private <T extends Activity> T apply(Ad_DashboardActivity dash, int button, Class<T> screen) {
        // New admission opens the category screen, and the given button opens the form under test.
        tap(dash, R.id.add_btn_admission);
        Ad_FormCatsActivity cats = next(dash, Ad_FormCatsActivity.class);
        tap(cats, button);
        return next(cats, screen);
    }

    /** Taps a picker field and chooses the row at the position in the list it shows. */
    private static void pick(Activity screen, int field, int position) {
        tap(screen, field);
        // A one-element array lets the lambda below store the list it finds, since lambdas can
        // only capture effectively final locals.
        ListView[] list = new ListView[1];
        // The dialog can show before its choices arrive, so the wait ends only once the list has
        // an adapter.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && (list[0] = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvChoice)) != null && list[0].getAdapter() != null);
        tapItem(list[0], position);
    }

    /** Checks the categories at these positions in the category dialog and taps Ok. */
    private static void categories(Activity screen, int field, int... positions) {
        tap(screen, field);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvChoice) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.findViewById(R.id.lvChoice);
        // shownRow returns the row view at that position, and tapping its checkMulti box selects
        // that category.
        for (int p : positions) tap(shownRow(list, p).findViewById(R.id.checkMulti));
        // Ok applies the choices, and idle() lets the field update before the caller reads it.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void check(Activity screen, int radio) {
        tap(screen.findViewById(radio));
    }

    private String listed() {
        // A new dashboard is started so its list is reloaded and includes the application just
        // saved.
        Ad_DashboardActivity dash = start(Ad_DashboardActivity.class, new Intent());
        waitFor(() -> dash.findViewById(R.id.add_linear_progress).getVisibility() != View.VISIBLE);
        return textOf(dash.findViewById(R.id.add_layout_forms_list));
    }

    @Test
    public void newStudentAppliesWithCollegeStreamPoolCategoriesAndDefenceLevel() {
        // Applicant 1001 has no applications, so no existing choice blocks a new one.
        Ad_NewStudentActivity form = apply(dashboard("1001", "9876500001", "asha@123"), R.id.aac_btn_apply_nc, Ad_NewStudentActivity.class);
        pick(form, R.id.txtStudentCollege, 0);
        assertEquals("GC-A", text(form, R.id.txtStudentCollege));
        pick(form, R.id.txtStudentStream, 0);
        assertEquals("B.Com", text(form, R.id.txtStudentStream));
        pick(form, R.id.txtStudentPool, 0);
        // Positions 0 and 3 are OBC and Defence; choosing Defence makes the defence-level picker
        // visible.
        categories(form, R.id.txtStudentCategory, 0, 3);
        assertEquals("OBC, Defence", text(form, R.id.txtStudentCategory));
        assertEquals(View.VISIBLE, form.findViewById(R.id.txtCategoryLevel).getVisibility());
        pick(form, R.id.txtCategoryLevel, 1);
        check(form, R.id.adns_radio_female);
        tap(form, R.id.btnStudentSave);

        Intent basic = nextIntent(form);
        assertEquals(Ad_FormBasicDetailActivity.class.getName(), basic.getComponent().getClassName());
        Map<String, String> app = server.data.first("AdApplication", "StuRegId", "1001");
        assertEquals(app.get("StuAppId"), basic.getStringExtra("StuAppId"));
        assertEquals(app.get("StudentColID"), basic.getStringExtra("StudentColId"));
        assertEquals("1", basic.getStringExtra("AdmissionType"));
        // The stored fields are joined with spaces for a single check: stream A5, pool A2,
        // categories A3,A6,A1, defence level 2 from level position 1, and gender F.
        assertEquals("A5 A2 A3,A6,A1 2 F", app.get("StreamDurationColID") + " " + app.get("PoolColID") + " "
                + app.get("CategoryColIDs") + " " + app.get("DefenceLevel") + " " + app.get("Gender"));
        // FormNo is generated by the server, so it is read from the stored row.
        assertEquals("Government College A, Sector 11\n" + app.get("FormNo") + " | B.Com\nIncomplete\n", listed());
    }

    @Test
    public void centralisedApplicationPicksStreamAndPool() {
        Ad_C_NewStudentActivity form = apply(dashboard("1001", "9876500001", "asha@123"), R.id.aac_btn_apply_c, Ad_C_NewStudentActivity.class);
        pick(form, R.id.acn_txt_stream, 0);
        assertEquals("B.Sc. (Non-Medical)", text(form, R.id.acn_txt_stream));
        // Pool position 1 is stored as A3 (below).
        pick(form, R.id.acn_txt_pool, 1);
        check(form, R.id.acn_radio_male);
        tap(form, R.id.acn_btn_save);

        Intent basic = nextIntent(form);
        assertEquals(Ad_FormBasicDetailActivity.class.getName(), basic.getComponent().getClassName());
        assertEquals("3", basic.getStringExtra("AdmissionType"));
        Map<String, String> app = server.data.first("AdApplication", "StuRegId", "1001");
        // A centralised save stores CampusCode "C" and Centralised "1", and CategoryColIDs is A1
        // even though no category was chosen.
        assertEquals("C30 C A3 A1 M 1", app.get("StreamDurationColID") + " " + app.get("CampusCode") + " " + app.get("PoolColID")
                + " " + app.get("CategoryColIDs") + " " + app.get("Gender") + " " + app.get("Centralised"));
        assertEquals("Centralised Admission\n" + app.get("FormNo") + " | B.Sc. (Non-Medical)\nIncomplete\n", listed());
    }

    @Test
    public void oldStudentFindsTheRecordAndApplies() {
        Ad_SearchOldActivity search = apply(dashboard("1001", "9876500001", "asha@123"), R.id.aac_btn_apply_o, Ad_SearchOldActivity.class);
        pick(search, R.id.aco_txt_college, 0);
        type(search, R.id.aco_txt_roll, "2409");
        tap(search, R.id.aco_txt_dob);
        // The date field opens a DatePickerDialog, and Ok writes the chosen date into the field.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (2005, 7, 15) is 15 August and shows as 15/08/2005.
        date.updateDate(2005, 7, 15);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(search, R.id.aco_btn_search);
        // Roll 2409 matches no record, so the search stays on this screen.
        assertEquals("Error!\n\nSorry student not found. try again.", alert());

        // Only the roll changes; the date chosen earlier is kept for the second search.
        type(search, R.id.aco_txt_roll, "2401");
        assertEquals("15/08/2005", text(search, R.id.aco_txt_dob));
        tap(search, R.id.aco_btn_search);
        Ad_OldStudentActivity old = next(search, Ad_OldStudentActivity.class);
        // The found record pre-fills the stream and pool.
        assertEquals("B.Com", text(old, R.id.acn_txt_stream));
        assertEquals("UT Pool", text(old, R.id.acn_txt_pool));
        check(old, R.id.acn_radio_male);
        tap(old, R.id.acn_btn_save);

        Intent step = nextIntent(old);
        // An old student goes straight to the step screen, not to basic details, with the college
        // id from the found record, 3001.
        assertEquals(Ad_FormStepActivity.class.getName(), step.getComponent().getClassName());
        assertEquals("2", step.getStringExtra("AdmissionType"));
        assertEquals("3001", step.getStringExtra("StudentColId"));
        Map<String, String> app = server.data.first("AdApplication", "StuRegId", "1001");
        assertEquals(app.get("StuAppId"), step.getStringExtra("StuAppId"));
        assertEquals("2", app.get("type"));
        assertEquals("Government College A, Sector 11\n" + app.get("FormNo") + " | B.Com\nIncomplete\n", listed());
    }

    @Test
    public void formChecksItsFieldsAndAGirlsOnlyCollegeRefusesABoy() {
        Ad_NewStudentActivity form = apply(dashboard("1001", "9876500001", "asha@123"), R.id.aac_btn_apply_nc, Ad_NewStudentActivity.class);
        // Save checks the fields in this order: gender, college, pool, the defence pool rule, the
        // defence level, then the college's gender rule.
        tap(form, R.id.btnStudentSave);
        assertEquals("Select Gender", alert());
        check(form, R.id.adns_radio_male);
        tap(form, R.id.btnStudentSave);
        assertEquals("Select College", alert());
        // College position 1 is GCG-B, which only girls may join, so the male applicant is refused
        // last.
        pick(form, R.id.txtStudentCollege, 1);
        assertEquals("GCG-B", text(form, R.id.txtStudentCollege));
        pick(form, R.id.txtStudentStream, 0);
        tap(form, R.id.btnStudentSave);
        assertEquals("Select Pool", alert());
        // Pool position 1 is not UT, and Defence candidates are allowed only the UT pool.
        pick(form, R.id.txtStudentPool, 1);
        categories(form, R.id.txtStudentCategory, 3);
        tap(form, R.id.btnStudentSave);
        assertTrue(alert().startsWith("All the Defence Category candidates will be considered in UT Pool only."));
        pick(form, R.id.txtStudentPool, 0);
        tap(form, R.id.btnStudentSave);
        assertEquals("Select Defence Level", alert());
        pick(form, R.id.txtCategoryLevel, 0);
        tap(form, R.id.btnStudentSave);
        assertEquals("Sorry you cannot apply for this college under this stream since only Girls can apply for this college", alert());
        // Every refusal happened before a save, so applicant 1001 still has no application.
        assertTrue(server.data.where("AdApplication", "StuRegId", "1001").isEmpty());
    }

    @Test
    public void secondStreamInACollegeAndASubmittedStreamAreRefused() {
        // Application 101 is marked verified, so applying again for its stream and college is
        // refused as already applied.
        server.data.first("AdApplication", "StuAppId", "101").put("StudentIsVerify", "1");
        Ad_NewStudentActivity form = apply(dashboard("1002", "9876500002", "priya@123"), R.id.aac_btn_apply_nc, Ad_NewStudentActivity.class);
        // The form pre-fills pool and category from Priya's existing data, so the test waits for
        // them to load.
        waitFor(() -> text(form, R.id.txtStudentPool).equals("UT"));
        assertEquals("Sports", text(form, R.id.txtStudentCategory));
        pick(form, R.id.txtStudentCollege, 0);
        pick(form, R.id.txtStudentStream, 1);
        assertEquals("B.Sc. (Medical)", text(form, R.id.txtStudentStream));
        // A second stream in the same college is refused by the server, not by the form.
        tap(form, R.id.btnStudentSave);
        assertEquals("Updating data failed!\n\nSorry you cannot apply for more than one stream.", alert());
        pick(form, R.id.txtStudentStream, 0);
        tap(form, R.id.btnStudentSave);
        assertEquals("Updating data failed!\n\nSorry you have already applied.", alert());
        // Neither refused save added a row; Priya still has her three seeded applications.
        assertEquals(3, server.data.where("AdApplication", "StuRegId", "1002").size());
    }

    /** Priya's application 101 saved with these categories and defence level, opened again from its hub's course step. */
    private Ad_NewStudentActivity savedCourse(String categoryIds, String categoryName, String defenceLevel) {
        // The three fields are overwritten on application 101 before login, so the reopened form
        // loads them.
        server.data.first("AdApplication", "StuAppId", "101").putAll(Map.of("CategoryColIDs", categoryIds,
                "CategoryName", categoryName, "DefenceLevel", defenceLevel));
        Ad_DashboardActivity dash = dashboard("1002", "9876500002", "priya@123");
        ViewGroup rows = dash.findViewById(R.id.add_layout_forms_list);
        // The row is found by its form number rather than by position.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (textOf(rows.getChildAt(i)).contains("DHE25-101")) tap(rows.getChildAt(i).findViewById(R.id.idr_layout));
        }
        Ad_FormStepActivity step = next(dash, Ad_FormStepActivity.class);
        waitFor(() -> step.findViewById(R.id.aads_linear_progress).getVisibility() != View.VISIBLE);
        tap(step, R.id.aads_btn_course);
        Ad_NewStudentActivity form = next(step, Ad_NewStudentActivity.class);
        waitFor(() -> form.findViewById(R.id.linearProgress).getVisibility() != View.VISIBLE);
        return form;
    }

    @Test
    public void savedDefenceLevelIsShownAndKeptOnUpdate() {
        Ad_NewStudentActivity form = savedCourse("A3,A6,A1", "OBC, Defence", "2");
        // Defence level 2 is shown by its name when the saved application is reopened.
        assertEquals("Disabled in action", text(form, R.id.txtCategoryLevel));
        tap(form, R.id.btnStudentSave);
        // String.valueOf turns a null toast text into "null", so the wait keeps polling until the
        // success toast appears.
        waitFor(() -> "Data updated successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("2", server.data.first("AdApplication", "StuAppId", "101").get("DefenceLevel"));
    }

    @Test
    public void savedDefenceApplicationCannotMoveOutsideTheUtPool() {
        Ad_NewStudentActivity form = savedCourse("A6,A1", "Defence", "2");
        // The saved pool A2 is shown as UT.
        assertEquals("UT", text(form, R.id.txtStudentPool));
        pick(form, R.id.txtStudentPool, 1);
        tap(form, R.id.btnStudentSave);
        assertTrue(alert().startsWith("All the Defence Category candidates will be considered in UT Pool only."));
        // The refused save left the stored pool unchanged.
        assertEquals("A2", server.data.first("AdApplication", "StuAppId", "101").get("PoolColID"));
    }

    @Test
    public void failedCollegeListOffersAReload() throws Exception {
        Ad_NewStudentActivity form = apply(dashboard("1001", "9876500001", "asha@123"), R.id.aac_btn_apply_nc, Ad_NewStudentActivity.class);
        // The server is closed after the form opens, so only the college-list call fails and the
        // reload text appears.
        System.setProperty("dhe.server", closedPort());
        tap(form, R.id.txtStudentCollege);
        waitFor(() -> form.findViewById(R.id.txtReload).getVisibility() == View.VISIBLE
                && text(form, R.id.txtReload).equals("Data not found. try again"));
        // After the real server is restored, the reload opens the picker with the three colleges.
        System.setProperty("dhe.server", server.url());
        tap(form, R.id.txtReload);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvChoice) != null);
        assertEquals(3, ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvChoice)).getAdapter().getCount());
    }
}
