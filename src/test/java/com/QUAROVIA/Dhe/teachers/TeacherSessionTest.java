/*
 * Checks three things about the session list. Tapping a session marks it as selected, and its id
 * is stored in the College preferences. A later entry from Home goes straight to the dashboard,
 * which shows that session.
 */
package com.QUAROVIA.Dhe.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity.HomeActivity;

import org.junit.Test;

/** Switch the academic session. */
public class TeacherSessionTest extends TeacherTest {

    @Test
    public void tappedSessionBecomesTheSelectedOne() {
        Tc_DashboardActivity dashboard = loginMeera();
        tap(dashboard, R.id.bt_session);
        Tc_SessionActivity sessions = next(dashboard, Tc_SessionActivity.class);
        assertTrue(textOf(row(sessions, R.id.ac_lv_Colleges, 1)).contains("SELECTED"));
        assertTrue(textOf(row(sessions, R.id.ac_lv_Colleges, 0)).contains("2023-2024"));
        tapIn(row(sessions, R.id.ac_lv_Colleges, 0), R.id.lblExam);
        assertTrue(textOf(row(sessions, R.id.ac_lv_Colleges, 0)).contains("SELECTED"));
        // 11 is the id of the session in row 0; the next Home entry opens the dashboard directly,
        // with no login screen in between.
        assertEquals("11", sessions.getSharedPreferences("College", Context.MODE_PRIVATE).getString("EmpSessionId", ""));

        HomeActivity home = start(HomeActivity.class, new Intent());
        tap(home, R.id.btnTeachers);
        assertTrue(screen(next(home, Tc_DashboardActivity.class)).contains("2023-2024"));
    }
}
