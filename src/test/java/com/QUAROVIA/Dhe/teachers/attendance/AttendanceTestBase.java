package com.QUAROVIA.Dhe.teachers.attendance;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceDailyActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceDailyUpdateActivity;
import com.QUAROVIA.Dhe.teachers.Tc_DashboardActivity;
import com.QUAROVIA.Dhe.teachers.TeacherTest;

import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

/** Teacher 801 logged in through the screens; pickers, dialogs and list rows driven as a user does. */
public abstract class AttendanceTestBase extends TeacherTest {

    /** Logs in as meera.gupta (GC01, session 2024-2025) and returns the dashboard. */
    protected Tc_DashboardActivity login() {
        return loginMeera();
    }

    /** The dashboard's Attendance menu. */
    protected Tc_AttendanceActivity attendanceMenu() {
        Tc_DashboardActivity dashboard = login();
        tap(dashboard, R.id.btnFees);
        return next(dashboard, Tc_AttendanceActivity.class);
    }

    /** Opens the menu item and returns the screen it starts. */
    protected <T extends Activity> T open(Tc_AttendanceActivity menu, int item, Class<T> screen) {
        tap(row(menu, R.id.ac_lv_Colleges, item).findViewById(R.id.lblExam));
        return next(menu, screen);
    }

    /** Daily attendance up to the class sheet: the day in August 2024, odd semester, the subject row. */
    protected Tc_AttendanceDailyUpdateActivity dailySheet(Tc_AttendanceDailyActivity daily, int day, String subject) {
        tap(daily, R.id.bt_tad_month);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, 7, day);
        tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(daily, R.id.bt_tad_semester);
        pick("Odd Semester");
        tap(daily, R.id.bt_tad_subject);
        pick(subject);
        tap(daily, R.id.bt_tad_submit);
        return next(daily, Tc_AttendanceDailyUpdateActivity.class);
    }

    /** Daily attendance: marks everyone with the first status (Change all), then row by row the others, and saves. */
    protected Tc_AttendanceDailyActivity saveDay(Tc_AttendanceActivity menu, int day, String all, String... rows) {
        Tc_AttendanceDailyActivity daily = open(menu, 0, Tc_AttendanceDailyActivity.class);
        Tc_AttendanceDailyUpdateActivity sheet = dailySheet(daily, day, "Physics III_(A) T_");
        row(sheet, R.id.tc_da_lv_marks, 0);
        tap(sheet, R.id.btn_change_all);
        pick(all);
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] == null) continue;
            tap(row(sheet, R.id.tc_da_lv_marks, i).findViewById(R.id.btn_ds_change));
            pick(rows[i]);
        }
        tap(sheet, R.id.btn_save_daily);
        press("Yes");
        waitFor(() -> !dialog().isShowing());
        return daily;
    }

    /** The list row at the position, laid out (waiting for the list to fill). */
    protected static View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for a dialog showing the text. */
    protected static void shows(String text) {
        waitFor(() -> dialogText().contains(text));
    }

    /** Presses the button with the label in the latest dialog. */
    protected static void press(String label) {
        View button = find(dialog().getWindow().getDecorView(), label);
        assertNotNull(label + " in " + dialogText(), button);
        tap(button);
    }

    private static View find(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The error sheet's retry button. */
    protected static void retry() {
        tap(dialog().findViewById(R.id.de_button_2));
    }

    /** Starts the stand-in server again on the port the app is pointed at. */
    protected void restartServer() throws Exception {
        server.start(URI.create(System.getProperty("dhe.server")).getPort());
    }
}
