/*
 * Runs DatabaseHelper on Robolectric's application context. One test inserts an account, reads it
 * back through getAllAccounts and checks that the second and fifth Insert arguments return as user
 * name and student college id. The other inserts an admission row, marks step 5 through the id
 * that GetAdmissionStatus gives, and reads that column back with raw SQL.
 */
package com.QUAROVIA.Dhe.util;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.QUAROVIA.Dhe.model.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void aFreshInstallSavesAnAccountAndReadsItBack() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.Insert("Asha", "R101", "101", "5", "1001", "11", "1", "L1001");

        List<Login> accounts = db.getAllAccounts();

        assertEquals(1, accounts.size());
        assertEquals("R101", accounts.get(0).getUserName());
        assertEquals("1001", accounts.get(0).getStudentColID());
    }

    @Test
    public void theFifthAdmissionStepIsStored() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.InsertAdmissionTable("New", "1", "1", "1", "1", "College", "101", "11", "2001", "3001", "25", "0", "B.A.", "F1", "1");
        db.Update_Ad_Step_5(db.GetAdmissionStatus().getAdmission_Id_Table());

        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT Admission_Step_5 FROM Admission", null)) {
            c.moveToFirst();
            assertEquals("1", c.getString(0));
        }
    }
}
