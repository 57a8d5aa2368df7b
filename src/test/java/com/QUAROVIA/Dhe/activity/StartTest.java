package com.QUAROVIA.Dhe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.QUAROVIA.Dhe.AppTest;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity_admission.Ad_LoginActivity;
import com.QUAROVIA.Dhe.student.LoginActivity;
import com.QUAROVIA.Dhe.teachers.Tc_LoginActivity;
import com.github.clans.fab.FloatingActionButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start, and Home's routes. */
public class StartTest extends AppTest {

    static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Taps the control on Home; one in the floating action menu after opening the menu by its own button. */
    static void tapOnHome(HomeActivity home, int id) {
        ViewGroup menu = home.findViewById(R.id.menu_down);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            boolean menuButton = child instanceof FloatingActionButton && child.getId() == View.NO_ID;
            if (menuButton && home.findViewById(id).getParent() == menu) tap(child);
        }
        tap(home, id);
    }

    @Test
    public void firstLaunchShowsWelcomeThenHomeAndLaterLaunchesGoStraightHome() {
        SplashActivity splash = start(SplashActivity.class, launcher());
        WelcomeActivity welcome = next(splash, WelcomeActivity.class);
        assertTrue(textOf(welcome.getWindow().getDecorView()).contains("e-Campus"));
        tap(welcome, R.id.btnPositive);
        next(welcome, HomeActivity.class);

        SplashActivity again = start(SplashActivity.class, launcher());
        next(again, HomeActivity.class);
    }

    @Test
    public void leavingAndReturningDuringTheSplashOpensTheNextScreenOnce() {
        ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        idle();
        screen.pause().resume();
        SplashActivity splash = screen.get();
        next(splash, WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeOpensEachArea() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        Object[][] routes = {
                {R.id.btnStudents, LoginActivity.class}, {R.id.btnTeachers, Tc_LoginActivity.class},
                {R.id.btnAdmissions, Ad_LoginActivity.class}, {R.id.btnNews, AnnouncementActivity.class},
                {R.id.ah_about, DheActivity.class}, {R.id.fab_about, AboutActivity.class},
                {R.id.fab_college, CollegesActivity.class}, {R.id.fab_course, CourseActivity.class}};
        for (Object[] route : routes) {
            tapOnHome(home, (int) route[0]);
            assertEquals(((Class<?>) route[1]).getName(), nextIntent(home).getComponent().getClassName());
        }
        tapOnHome(home, R.id.fab_rate);
        Intent rate = nextIntent(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.QUAROVIA.Dhe"), rate.getData());
        tapOnHome(home, R.id.fab_share);
        Intent share = nextIntent(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }
}
