package com.QUAROVIA.Dhe.activity_admission.form;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity_admission.Ad_DashboardActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormStepActivity;
import com.QUAROVIA.Dhe.activity_admission.AdmissionTest;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Map;

/** The form jobs start on the hub of one of Priya's applications, reached by logging in as she does (paid in test code). */
public abstract class FormTest extends AdmissionTest {

    /** Logs Priya in through the login screen and opens the hub of the application with this form number. */
    protected Ad_FormStepActivity hub(String formNo) {
        Ad_DashboardActivity dash = dashboard("1002", "9876500002", "priya@123");
        ViewGroup rows = dash.findViewById(R.id.add_layout_forms_list);
        waitFor(() -> textOf(rows).contains(formNo));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (textOf(rows.getChildAt(i)).contains(formNo)) tap(rows.getChildAt(i).findViewById(R.id.idr_layout));
        }
        return loaded(next(dash, Ad_FormStepActivity.class));
    }

    /** Waits for the hub's status chain to end. */
    protected static Ad_FormStepActivity loaded(Ad_FormStepActivity step) {
        waitFor(() -> step.findViewById(R.id.aads_linear_progress).getVisibility() != View.VISIBLE);
        return step;
    }

    /** The hub as it shows again when the step screen above it closes (it reloads on resume). */
    protected static Ad_FormStepActivity back(Ad_FormStepActivity step) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(step);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(step);
        return loaded(step);
    }

    /** Opens a step of the hub and starts the screen it leads to, waiting for its loads. */
    protected static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        tap(from, button);
        T next = next(from, screen);
        idle();
        return next;
    }

    /** Waits for a screen's progress view to go, i.e. for its loads to end. */
    protected static <T extends Activity> T ready(T screen, int progress) {
        waitFor(() -> screen.findViewById(progress).getVisibility() != View.VISIBLE);
        return screen;
    }

    /** Picks the row showing this text from the open choice dialog (ListView lvChoice). */
    protected static void pick(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lvChoice) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvChoice);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (boolean exact : new boolean[]{true, false}) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (exact ? textOf(row).trim().equals(text) : textOf(row).contains(text)) {
                    tapItem(list, i);
                    return;
                }
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /** Sets the check box of a row of the open multi-choice dialog, then (last) presses its Ok. */
    protected static void check(String text, boolean on) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvChoice);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CompoundButton box = shownRow(list, i).findViewById(R.id.checkMulti);
            if (textOf(shownRow(list, i)).contains(text) && box.isChecked() != on) tap(box);
        }
    }

    protected static void ok() {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps a button that opens the system file picker and answers it with a file of this content (the screen pausing meanwhile). */
    protected static void pickFile(Activity a, View button, byte[] content) {
        tap(button);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        Uri uri = Uri.parse("content://picked/" + System.nanoTime());
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        idle();
    }

    protected static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Sets the open date picker to a day this many days back and confirms it. */
    protected static void date(int daysBack) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    protected static final byte[] PDF = "%PDF-1.4 certificate".getBytes();

    /** Taps a field that opens a picker, then picks. */
    protected static void choose(Activity a, int field, String text) {
        tap(a, field);
        pick(text);
    }

    /** The message of the alert now showing, other than the progress one (waiting for it). */
    protected static String alert() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A further application of Priya's for another stream of college A (the seed has none), like 101 in the general category. */
    protected void application(String appId, String stream, String streamName) {
        Map<String, String> app = new java.util.HashMap<>(row("AdApplication", "StuAppId", "101"));
        app.putAll(Map.of("StuAppId", appId, "StreamDurationColID", stream, "StreamName", streamName, "FormNo", "DHE25-" + appId,
                "CategoryColIDs", "A1", "CategoryName", ", General"));
        server.data.table("AdApplication").add(app);
        if (row("AdDates", "StreamDurationColID", stream) == null) {
            server.data.insert("AdDates", "StreamDurationColID", stream, "SessionColID", "25", "CampusCode", "A",
                    "StartDays", "-10", "EndDays", "30", "PrintDays", "-10");
        }
    }

    protected Map<String, String> row(String table, String... keyValues) {
        return server.data.first(table, keyValues);
    }

    protected static void assertShows(Activity a, String text) {
        assertTrue(text + " not in:\n" + textOf(a.getWindow().getDecorView()), textOf(a.getWindow().getDecorView()).contains(text));
    }
}
