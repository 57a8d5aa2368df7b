/*
 * Exercises the two pages of the profile screen against the test server: the personal page and, as
 * the second ViewPager page, the address page. Each test logs in fresh, opens the screen and waits
 * for the loaded values. It then uses the shared edit/save button and the cancel button, and
 * checks both the shown text and the row the server stored. The cancel tests require that cancel
 * restores the last saved values, not the ones first loaded. Another test requires that a failed
 * load can be retried once the server property points back at the test server.
 */
package com.QUAROVIA.Dhe.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.QUAROVIA.Dhe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The personal profile (view and edit) and the address (view and edit). */
public class TeacherProfileTest extends TeacherTest {

    /**
     * Taps the dashboard's profile button and returns the profile activity that the tap starts.
     */
    static Tc_ProfileActivity openProfile(Tc_DashboardActivity dashboard) {
        tap(dashboard, R.id.btnProfile);
        return next(dashboard, Tc_ProfileActivity.class);
    }

    /**
     * The id must name a TextView or a subclass such as EditText or Button; any other view type
     * makes the cast throw ClassCastException.
     */
    static String text(Tc_ProfileActivity p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    @Test
    public void profileIsShownAndEdited() {
        Tc_ProfileActivity p = openProfile(loginMeera());
        // Waiting for the name makes sure the profile has loaded before the page text is gathered.
        waitFor(() -> text(p, R.id.fp_txtEmpName).equals("Dr. Meera Gupta"));
        String shown = screen(p);
        assertTrue(shown, shown.contains("EMP-0801") && shown.contains("Associate Professor") && shown.contains("12/04/1978"));
        // For a stored profile the name field stays disabled in view mode.
        assertFalse(p.findViewById(R.id.fp_txtEmpName).isEnabled());

        // Cancel drops a picked designation: the next save keeps the stored one
        tap(p, R.id.fp_btn);
        tap(p, R.id.fp_txtDesignation);
        pick("Professor");
        tap(p, R.id.fp_btn_cancel);
        assertEquals("Associate Professor", text(p, R.id.fp_txtDesignation));
        tap(p, R.id.fp_btn);
        type(p, R.id.fp_txtContact, "9876500000");
        tap(p, R.id.fp_btn);
        waitFor(() -> "Data updated".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> stored = server.data.first("TcEmpProfile", "EmpColId", "801");
        assertEquals("9876500000", stored.get("ContactNo"));
        // 2 is the id of the loaded designation; the discarded pick would have stored 3, as the
        // next test's save shows.
        assertEquals("2", stored.get("DesignationColID"));
    }

    @Test
    public void cancelAfterASaveShowsAndKeepsTheSavedProfile() {
        Tc_ProfileActivity p = openProfile(loginMeera());
        waitFor(() -> text(p, R.id.fp_txtEmpName).equals("Dr. Meera Gupta"));
        tap(p, R.id.fp_btn);
        tap(p, R.id.fp_txtDesignation);
        pick("Professor");
        tap(p, R.id.fp_btn);
        waitFor(() -> "3".equals(server.data.first("TcEmpProfile", "EmpColId", "801").get("DesignationColID")));
        // Waiting for the button to read EDIT again makes sure the save has finished and the page
        // is back in view mode before the next edit starts.
        waitFor(() -> p.findViewById(R.id.fp_btn).isShown() && text(p, R.id.fp_btn).equals("EDIT"));

        // Edit, cancel, then save another change: the saved designation stays
        tap(p, R.id.fp_btn);
        tap(p, R.id.fp_btn_cancel);
        assertEquals("Professor", text(p, R.id.fp_txtDesignation));
        tap(p, R.id.fp_btn);
        type(p, R.id.fp_txtContact, "9876500000");
        tap(p, R.id.fp_btn);
        waitFor(() -> "9876500000".equals(server.data.first("TcEmpProfile", "EmpColId", "801").get("ContactNo")));
        // 3 shows that the second save sent the designation saved earlier, not the one first
        // loaded.
        assertEquals("3", server.data.first("TcEmpProfile", "EmpColId", "801").get("DesignationColID"));
    }

    @Test
    public void employeeWithoutProfileSavesANewOne() {
        Tc_ProfileActivity p = openProfile(login("vikram.singh", "Vikram@802", "2024-2025"));
        // This employee has no stored profile, so the page loads with the button already reading
        // UPDATE and the fields open for input.
        waitFor(() -> text(p, R.id.fp_btn).equals("UPDATE"));
        tap(p, R.id.fp_btn);
        // Saving with an empty name is rejected with a toast.
        assertEquals("Name is required", ShadowToast.getTextOfLatestToast());
        type(p, R.id.fp_txtEmpName, "Vikram Singh");
        // check() asserts that the radio button is enabled before it taps it; the choice is stored
        // as M.
        check(p.findViewById(android.R.id.content), R.id.radioMale);
        type(p, R.id.fp_txtFather, "Harpal Singh");
        tap(p, R.id.fp_txtEmpType);
        pick("Contractual");
        tap(p, R.id.fp_txtDocp);
        // pickDate takes a one-based month and subtracts one for DatePickerDialog, so 7 is stored
        // as 07 in the dd/MM/yyyy value.
        pickDate(2021, 7, 1);
        tap(p, R.id.fp_txtDesignation);
        pick("Assistant Professor");
        type(p, R.id.fp_txtEmail, "vikram@gcs11.example");
        tap(p, R.id.fp_txtCadre);
        pick("Non-UGC");
        type(p, R.id.fp_txtContact, "9876580202");
        type(p, R.id.fp_txtAadhar, "432143214321");
        tap(p, R.id.fp_btn);
        waitFor(() -> "Data updated".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> stored = server.data.first("TcEmpProfile", "EmpColId", "802");
        assertEquals("Vikram Singh", stored.get("EmployeeName"));
        assertEquals("M", stored.get("Gender"));
        // The Contractual employee type is stored as id 2.
        assertEquals("2", stored.get("EmployeeTypeColID"));
        assertEquals("01/07/2021", stored.get("DateOfCurrentPosting"));
        assertEquals("Non-UGC", stored.get("Cadre"));
    }

    @Test
    public void failedProfileLoadIsRetried() {
        Tc_DashboardActivity dashboard = loginMeera();
        String url = System.getProperty("dhe.server");
        // Port 1 on the loopback address refuses the connection, so the profile load fails and the
        // error dialog appears.
        System.setProperty("dhe.server", "http://127.0.0.1:1");
        Tc_ProfileActivity p = openProfile(dashboard);
        waitFor(() -> dialogText().contains("Data not uploaded or available"));
        // The property is restored before the retry button is tapped, so the retried load reaches
        // the test server and fills in the name.
        System.setProperty("dhe.server", url);
        tapIn(dialog().getWindow().getDecorView(), R.id.de_button_2);
        waitFor(() -> text(p, R.id.fp_txtEmpName).equals("Dr. Meera Gupta"));
    }

    @Test
    public void addressIsShownAndEdited() {
        Tc_ProfileActivity p = openProfile(loginMeera());
        ((ViewPager) p.findViewById(R.id.as_viewpager)).setCurrentItem(1);
        waitFor(() -> text(p, R.id.fa_txtPerAddress).equals("House 210, Sector 15"));
        assertEquals("Flat 3, Staff Quarters", text(p, R.id.fa_txtCorAddress));
        tap(p, R.id.fa_btn);
        // A cleared permanent pin makes the save fail validation with a toast.
        type(p, R.id.fa_txtPerPin, "");
        tap(p, R.id.fa_btn);
        assertEquals("Permanent Pin Code is required", ShadowToast.getTextOfLatestToast());
        type(p, R.id.fa_txtPerPin, "160016");
        // Ticking the same-address box copies the permanent address into the correspondence
        // fields, as the next assertion shows.
        check(p.findViewById(android.R.id.content), R.id.fa_checkSame);
        assertEquals("House 210, Sector 15", text(p, R.id.fa_txtCorAddress));
        tap(p, R.id.fa_btn);
        waitFor(() -> "Data updated".equals(ShadowToast.getTextOfLatestToast()));
        // The correspondence address is the row with AddressType C; after the copy it holds the
        // permanent line and the newly typed pin.
        Map<String, String> cor = server.data.first("TcEmpAddress", "EmpColId", "801", "AddressType", "C");
        assertEquals("House 210, Sector 15", cor.get("AddressLine"));
        assertEquals("160016", cor.get("Pin"));
    }

    @Test
    public void cancelAfterTickingSameAddressShowsTheStoredOne() {
        Tc_ProfileActivity p = openProfile(loginMeera());
        ((ViewPager) p.findViewById(R.id.as_viewpager)).setCurrentItem(1);
        waitFor(() -> text(p, R.id.fa_txtCorAddress).equals("Flat 3, Staff Quarters"));
        tap(p, R.id.fa_btn);
        check(p.findViewById(android.R.id.content), R.id.fa_checkSame);
        // Cancel must undo the copy made by the tick and show the stored correspondence address
        // and pin again.
        tap(p, R.id.fa_btn_cancel);
        assertEquals("Flat 3, Staff Quarters", text(p, R.id.fa_txtCorAddress));
        assertEquals("160011", text(p, R.id.fa_txtCorPin));
    }

    @Test
    public void cancelAfterAnAddressSaveShowsTheSavedAddress() {
        Tc_ProfileActivity p = openProfile(loginMeera());
        ((ViewPager) p.findViewById(R.id.as_viewpager)).setCurrentItem(1);
        waitFor(() -> text(p, R.id.fa_txtCorPin).equals("160011"));
        tap(p, R.id.fa_btn);
        type(p, R.id.fa_txtCorPin, "160012");
        tap(p, R.id.fa_btn);
        waitFor(() -> "Data updated".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for EDIT makes sure the save has finished before the next edit, so cancel then
        // restores the saved pin 160012 rather than the loaded 160011.
        waitFor(() -> p.findViewById(R.id.fa_btn).isShown() && text(p, R.id.fa_btn).equals("EDIT"));
        tap(p, R.id.fa_btn);
        tap(p, R.id.fa_btn_cancel);
        assertEquals("160012", text(p, R.id.fa_txtCorPin));
    }
}
