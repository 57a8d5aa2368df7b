package com.QUAROVIA.Dhe.teachers.assignment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.student.AssignmentActivity;
import com.QUAROVIA.Dhe.student.DashboardActivity;
import com.QUAROVIA.Dhe.student.StudentTest;
import com.QUAROVIA.Dhe.teachers.Tc_AssignmentActivity;
import com.QUAROVIA.Dhe.teachers.Tc_DashboardActivity;
import com.QUAROVIA.Dhe.teachers.TeacherTest;

/** Teacher assignment jobs: a real login as employee 801, the Assignment menu, and list/dialog helpers. */
public abstract class AssignmentTest extends TeacherTest {

    /** Logs in through Tc_LoginActivity (GC01, session 2024-2025) and opens the item of the dashboard's Assignment menu. */
    protected <T extends Activity> T open(int item, Class<T> screen) {
        return open(menu(), item, screen);
    }

    static <T extends Activity> T open(Tc_AssignmentActivity menu, int item, Class<T> screen) {
        tapIn(row(menu.findViewById(R.id.ac_lv_Colleges), item), R.id.lblExam);
        return next(menu, screen);
    }

    protected Tc_AssignmentActivity menu() {
        Tc_DashboardActivity dashboard = loginMeera();
        tap(dashboard, R.id.btnFaculty);
        return next(dashboard, Tc_AssignmentActivity.class);
    }

    /** What student 1001 sees in the Pending tab (student login, Dashboard Faculty -> AssignmentActivity). */
    protected String studentPending() {
        DashboardActivity dashboard = StudentTest.loginAs("2301001", "pass1001");
        tap(dashboard, R.id.btnFaculty);
        AssignmentActivity assignments = next(dashboard, AssignmentActivity.class);
        ViewPager pager = assignments.findViewById(R.id.as_viewpager);
        RecyclerView list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.lvFrag);
        waitFor(() -> !rows(list).isBlank());
        return rows(list);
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
