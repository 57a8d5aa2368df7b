package com.QUAROVIA.Dhe.teachers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.AppTest;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity.HomeActivity;
import com.QUAROVIA.Dhe.util.Stored;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Teacher side: logging in through the screens, pickers, list rows and dialogs (on a tall phone screen). */
@Config(qualifiers = "w400dp-h1000dp")
public abstract class TeacherTest extends AppTest {
    protected static final String COLLEGE = "Government College of Science, Sector 11";

    @Before
    public void clearCaches() {
        Stored.COLLEGE_LIST = null;
        Stored.TC_SESSION_LIST = null;
    }

    /** Home -> Teachers: the login screen. */
    protected static Tc_LoginActivity openLogin() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        tap(home, R.id.btnTeachers);
        return next(home, Tc_LoginActivity.class);
    }

    /** Picks college and session, types user and password and taps Login. */
    protected static void fillLogin(Tc_LoginActivity login, String session, String user, String password) {
        tap(login, R.id.tc_txtCollege);
        pick(COLLEGE);
        tap(login, R.id.tc_txtSession);
        pick(session);
        type(login, R.id.tc_txtName, user);
        type(login, R.id.tc_txtPwd, password);
        tap(login, R.id.tc_btn_Login);
    }

    /** Logs in from the app's Home in the session and returns the dashboard. */
    protected static Tc_DashboardActivity login(String user, String password, String session) {
        Tc_LoginActivity login = openLogin();
        fillLogin(login, session, user, password);
        return next(login, Tc_DashboardActivity.class);
    }

    protected static Tc_DashboardActivity loginMeera() {
        return login("meera.gupta", "Meera@801", "2024-2025");
    }

    /** Dashboard -> Examination -> the menu item; returns the screen it opens. */
    protected static <T extends Activity> T examination(Tc_DashboardActivity dashboard, int item, Class<T> screen) {
        tap(dashboard, R.id.btnExams);
        Tc_ExaminationActivity menu = next(dashboard, Tc_ExaminationActivity.class);
        tapIn(row(menu, R.id.ac_lv_Colleges, item), R.id.lblExam);
        return next(menu, screen);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String screen(Activity activity) {
        idle();
        return textOf(activity.getWindow().getDecorView());
    }

    /** Sets the date in the latest date picker and presses OK. */
    protected static void pickDate(int year, int month, int day) {
        ((android.app.DatePickerDialog) dialog()).updateDate(year, month - 1, day);
        press(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText() {
        idle();
        Dialog d = dialog();
        return d != null && d.isShowing() ? textOf(d.getWindow().getDecorView()) : "";
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the latest alert dialog. */
    protected static void press(int which) {
        press(dialog(), which);
    }

    protected static void press(Dialog d, int which) {
        View button = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        tap(button);
    }

    /** Waits for the picker list (lvChoice) and taps the row with a line of that text, else the first row holding it. */
    protected static void pick(String text) {
        ListView[] list = new ListView[1];
        waitFor(() -> dialog() != null && dialog().isShowing() && (list[0] = dialog().findViewById(R.id.lvChoice)) != null
                && list[0].getAdapter() != null);
        ListAdapter adapter = list[0].getAdapter();
        for (boolean wholeLine : new boolean[]{true, false}) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, list[0]);
                if (wholeLine ? ("\n" + textOf(row)).contains("\n" + text + "\n") : textOf(row).contains(text)) {
                    tapItem(list[0], i);
                    return;
                }
            }
        }
        throw new AssertionError("no " + text + " in picker");
    }

    /** The row of a list at the position, scrolled into view (waiting for it). */
    protected static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        waitFor(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    /** Ticks a check box, switch or radio button (enabled, as the user can only tick those). */
    protected static void check(View parent, int id) {
        View view = parent.findViewById(id);
        assertTrue(view.isEnabled());
        tap(view);
    }

    protected static void tapIn(View parent, int id) {
        tap(parent.findViewById(id));
    }
}
