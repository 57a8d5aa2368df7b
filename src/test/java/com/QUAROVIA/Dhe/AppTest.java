package com.QUAROVIA.Dhe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.Data;
import stubs.server.StandInServer;

/**
 * Shared test base: a fresh stand-in server for each test (dhe.server points the app at it),
 * and helpers that drive the app's screens the way a user does, waiting for its requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(Data.load(Data.DEFAULT_FILE));
        System.setProperty("dhe.server", server.start(0));
    }

    @After
    public void stopServer() {
        System.clearProperty("dhe.server");
        server.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void idle() {
        waitFor(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The next screen the activity started (waiting for it). */
    public static Intent nextIntent(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the next screen the activity started, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = nextIntent(from);
        assertNotNull(intent.getComponent());
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the view as a user can: only when it is shown, with a width and height on screen. */
    public static void tap(View view) {
        assertNotNull(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " has no size on screen", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(view.performClick() || view instanceof CompoundButton); // a tick box or switch toggles without a click listener
        idle();
    }

    /** Taps the list's row at the position as a user can: scrolled to, shown, with a size on screen. */
    public static void tapItem(AdapterView<?> list, int position) {
        View row = shownRow(list, position);
        assertTrue("row " + position + " is not shown", row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
        idle();
    }

    /** The list's row at the position as the list shows it, scrolled to. */
    public static View shownRow(AdapterView<?> list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not laid out", row);
        return row;
    }

    /** All the text the view shows (its TextViews, in order), one per line. */
    public static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
