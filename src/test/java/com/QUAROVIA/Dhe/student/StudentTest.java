package com.QUAROVIA.Dhe.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.AppTest;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.util.Stored;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/** Base of the student tests: empty caches, and a login through the login screen. */
public abstract class StudentTest extends AppTest {

    @Before
    public void clearCaches() throws Exception {
        for (Field f : Stored.class.getFields()) {
            if (!f.getType().isArray() && Modifier.isStatic(f.getModifiers())) f.set(null, null);
        }
    }

    /**
     * Test code only: the office recorded fee 9001 (student 1001's 1st installment) as paid; the
     * stand-in's own data keeps every fee unpaid.
     */
    protected void firstInstallmentPaid() {
        server.data.first("StudentFee", "FCCOLID", "9001").putAll(Map.of(
                "Status", "1", "PaymentMode", "Online", "Doe", "18/07/2024", "RecepitNo", "R24-0001"));
    }

    /** On the login screen: picks the college at the row, types roll no and password, taps login. */
    public static void login(LoginActivity screen, int college, String roll, String password) {
        if (college >= 0) {
            tap(screen, R.id.txtCollege);
            ListView list = (ListView) dialogView(R.id.lvChoice);
            tapItem(list, college);
        }
        ((EditText) screen.findViewById(R.id.txtName)).setText(roll);
        ((EditText) screen.findViewById(R.id.txtPwd)).setText(password);
        tap(screen, R.id.iLogin);
    }

    /** Logs in through the login screen and returns the dashboard it opens. */
    public static DashboardActivity loginAs(String roll, String password) {
        LoginActivity screen = start(LoginActivity.class, null);
        login(screen, 0, roll, password);
        return next(screen, DashboardActivity.class);
    }

    /** The text of the bottom error dialog (de_title) shown last. */
    public static String errorDialog() {
        return ((TextView) dialogView(R.id.de_title)).getText().toString();
    }

    /** The message of the latest shown alert. */
    public static String alertText() {
        return ((TextView) dialogView(android.R.id.message)).getText().toString();
    }

    /** Taps the latest shown alert's positive button. */
    public static void answerYes() {
        tap(dialogView(android.R.id.button1));
    }

    /** The view of the latest shown dialog (not a progress one) holding the id (waiting for it). */
    public static View dialogView(int id) {
        View[] found = new View[1];
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && !(d instanceof ProgressDialog) && (found[0] = d.findViewById(id)) != null;
        });
        return found[0];
    }

    /** Taps the view (clickId) of the list's row at the position, once the list shows it. */
    public static void tapRow(View root, int listId, int position, int clickId) {
        RecyclerView list = root.findViewById(listId);
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        waitFor(() -> (row[0] = list.findViewHolderForAdapterPosition(position)) != null);
        tap(row[0].itemView.findViewById(clickId));
    }

    /** The screen's text once it contains the part (waiting for it). */
    public static String waitText(Activity a, String part) {
        String[] shown = new String[1];
        waitFor(() -> (shown[0] = screenText(a)).contains(part));
        return shown[0];
    }

    public static String screenText(Activity a) {
        return textOf(a.getWindow().getDecorView());
    }
}
