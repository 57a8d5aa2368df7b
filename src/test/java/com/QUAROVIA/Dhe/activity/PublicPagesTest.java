package com.QUAROVIA.Dhe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.QUAROVIA.Dhe.AppTest;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.util.Stored;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** News, colleges, courses, about DHE and about, each opened from Home. */
public class PublicPagesTest extends AppTest {

    @Before
    public void noCachedColleges() {
        Stored.COLLEGE_LIST = null;
    }

    private static String open(int button, Class<? extends android.app.Activity> screen) {
        HomeActivity home = start(HomeActivity.class, new Intent());
        StartTest.tapOnHome(home, button);
        android.app.Activity page = next(home, screen);
        idle();
        return textOf(page.getWindow().getDecorView());
    }

    private static String errorDialog() {
        TextView[] title = new TextView[1];
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && (title[0] = d.findViewById(R.id.de_title)) != null;
        });
        return title[0].getText().toString();
    }

    @Test
    public void newsListsTheAnnouncementsNewestFirst() {
        String[] shown = new String[1];
        HomeActivity home = start(HomeActivity.class, new Intent());
        tap(home, R.id.btnNews);
        AnnouncementActivity news = next(home, AnnouncementActivity.class);
        waitFor(() -> (shown[0] = textOf(news.getWindow().getDecorView())).contains("close on 16 August 2024"));
        assertTrue(shown[0], shown[0].indexOf("20/09/2024") < shown[0].indexOf("02/09/2024")
                && shown[0].contains("Second fee installment is due by 31 October 2024."));
    }

    @Test
    public void newsAndCollegesReportAFailedCall() {
        server.stop();
        HomeActivity home = start(HomeActivity.class, new Intent());
        tap(home, R.id.btnNews);
        next(home, AnnouncementActivity.class);
        assertEquals("No new news/announcement available", errorDialog());
        StartTest.tapOnHome(home, R.id.fab_college);
        next(home, CollegesActivity.class);
        assertEquals("Data not uploaded or available", errorDialog());
    }

    @Test
    public void collegesListsFinancialGovernmentCollegesWithContacts() {
        String[] shown = new String[1];
        HomeActivity home = start(HomeActivity.class, new Intent());
        StartTest.tapOnHome(home, R.id.fab_college);
        CollegesActivity colleges = next(home, CollegesActivity.class);
        waitFor(() -> (shown[0] = textOf(colleges.getWindow().getDecorView())).contains("Sector 42"));
        assertTrue(shown[0], shown[0].contains("Government College of Science, Sector 11\nprincipal@gcs11.example\n0172-2741100, 9876500011\nwww.gcs11.example"));
        assertFalse(shown[0].contains("Sector 20") || shown[0].contains("Aided College"));
        assertEquals(2, Stored.COLLEGE_LIST.size());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void coursesShowEveryCollegeOfTheAsset() {
        String shown = open(R.id.fab_course, CourseActivity.class);
        assertTrue(shown, shown.contains("Government College of Science, Sector 11\nUnder Graduate"));
        assertTrue(shown, shown.contains("Government College of Education, Sector 20\nProfessional\n\nB.Ed.\nM.Ed."));
    }

    @Test
    public void aboutPagesShowTheTextAndVersion() {
        String dhe = open(R.id.ah_about, DheActivity.class);
        assertTrue(dhe, dhe.contains("The Department of Higher Education looks after the government colleges"));
        String about = open(R.id.fab_about, AboutActivity.class);
        assertTrue(about, about.contains("2.21\nApplication Version"));
    }
}
