package com.QUAROVIA.Dhe.teachers.assignment;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.QUAROVIA.Dhe.AppTest;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.student.AssignmentActivity;
import com.QUAROVIA.Dhe.student.DashboardActivity;
import com.QUAROVIA.Dhe.student.LoginActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AssignmentActivity;
import com.QUAROVIA.Dhe.teachers.Tc_DashboardActivity;
import com.QUAROVIA.Dhe.teachers.Tc_LoginActivity;

import org.robolectric.shadows.ShadowDialog;

/** Teacher assignment jobs (T19-T24): a real login as employee 801, the Assignment menu, and list/dialog helpers. */
public abstract class AssignmentTest extends AppTest {
    static final String COLLEGE = "Government College of Science";

    /** Logs in through Tc_LoginActivity (GC01, session 2024-2025) and opens the item of the dashboard's Assignment menu. */
    protected <T extends Activity> T open(int item, Class<T> screen) {
        return open(menu(), item, screen);
    }

    static <T extends Activity> T open(Tc_AssignmentActivity menu, int item, Class<T> screen) {
        click(row(menu.findViewById(R.id.ac_lv_Colleges), item), R.id.lblExam);
        return next(menu, screen);
    }

    protected Tc_AssignmentActivity menu() {
        Tc_LoginActivity login = start(Tc_LoginActivity.class, new Intent());
        tap(login, R.id.tc_txtCollege);
        pick(COLLEGE);
        tap(login, R.id.tc_txtSession);
        pick("2024-2025");
        type(login, R.id.tc_txtName, "meera.gupta");
        type(login, R.id.tc_txtPwd, "Meera@801");
        tap(login, R.id.tc_btn_Login);
        Tc_DashboardActivity dashboard = next(login, Tc_DashboardActivity.class);
        tap(dashboard, R.id.btnFaculty);
        return next(dashboard, Tc_AssignmentActivity.class);
    }

    /** What student 1001 sees in the Pending tab (student login, Dashboard Faculty -> AssignmentActivity). */
    protected String studentPending() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login, R.id.txtCollege);
        pick(COLLEGE);
        type(login, R.id.txtName, "2301001");
        type(login, R.id.txtPwd, "pass1001");
        tap(login, R.id.iLogin);
        DashboardActivity dashboard = next(login, DashboardActivity.class);
        tap(dashboard, R.id.btnFaculty);
        AssignmentActivity assignments = next(dashboard, AssignmentActivity.class);
        ViewPager pager = assignments.findViewById(R.id.as_viewpager);
        RecyclerView list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.lvFrag);
        waitFor(() -> !rows(list).isBlank());
        return rows(list);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    /** Picks the row showing the text in the open choice dialog (lvChoice), waiting for it to open. */
    static void pick(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lvChoice) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvChoice);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (textOf(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        fail("no choice " + text);
    }

    /** The text of the dialog on top, or "" when none shows. */
    static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? textOf(d.getWindow().getDecorView()) : "";
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the alert dialog on top. */
    static void answer(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        View button = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        button.performClick();
        idle();
    }

    /** The row view at the position, scrolled into place (waiting for it). */
    static View row(RecyclerView list, int position) {
        View[] row = new View[1];
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position && (row[0] = laidOut(list, position)) != null);
        return row[0];
    }

    /** The first row whose text contains the given text (waiting for it). */
    static View row(RecyclerView list, String text) {
        waitFor(() -> rows(list).contains(text));
        for (int i = 0; ; i++) {
            if (textOf(laidOut(list, i)).contains(text)) return laidOut(list, i);
        }
    }

    /** The text of all rows, one row per line, fields separated by " / " (as laid out now: no waiting). */
    static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = laidOut(list, i);
            out.append(row == null ? "" : textOf(row).trim().replace("\n", " / ")).append('\n');
        }
        return out.toString();
    }

    /** Scrolls the row into place and lays the list out at once; null when it has no row there yet. */
    private static View laidOut(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
