package com.QUAROVIA.Dhe.util;

import static org.junit.Assert.assertEquals;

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
}
