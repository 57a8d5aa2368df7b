package com.QUAROVIA.Dhe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.student.StudentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Saved accounts and the drawer screen, each started by its intent. */
public class SavedAccountsAndDrawerTest extends StudentTest {

    @Test
    public void savedAccountsListsEachLoginAndRemovesOne() {
        loginAs("2301001", "pass1001");
        loginAs("2301002", "pass1002");
        AccountsActivity accounts = start(AccountsActivity.class, new Intent());
        ListView list = accounts.findViewById(R.id.lvSubjects);
        shadowOf(list).populateItems();
        String shown = screenText(accounts);
        assertTrue(shown, shown.contains("2301001\nRoll Number") && shown.contains("2301002\nRoll Number"));

        tap(list.getChildAt(0).findViewById(R.id.lblAccount));
        tapItem((ListView) dialogView(R.id.lvChoice), 0);
        assertEquals("Remove roll no 2301001?", alertText());
        answerYes();
        shadowOf(list).populateItems();
        shown = screenText(accounts);
        assertTrue(shown, !shown.contains("2301001") && shown.contains("2301002\nRoll Number"));

        tap(list.getChildAt(0).findViewById(R.id.lblAccount));
        tapItem((ListView) dialogView(R.id.lvChoice), 0);
        answerYes();
        assertEquals("No accounts added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerOpensEachPage() {
        firstInstallmentPaid();
        loginAs("2301001", "pass1001");
        MainActivity main = start(MainActivity.class, new Intent().putExtra("rollNo", "2301001"));
        assertTrue(page(main, -1, "Reg Id : PU-23-1001").contains("My Profile - 2301001\nAarav Sharma"));
        assertTrue(page(main, 0, "(Selected)").contains("B.Sc. Non-Medical Part II (2024-2025)\n(Selected)"));
        assertTrue(page(main, 2, "English").startsWith("My Subjects - 2301001"));
        tap(main, R.id.btnEven);
        assertTrue(page(main, -1, "Physics IV").contains("Mathematics IV"));
        page(main, 3, "Exam");
        tap(main, R.id.txtExam);
        tapItem((ListView) dialogView(R.id.lvChoice), 0);
        assertTrue(page(main, -1, "Physics III").contains("Mathematics III"));
        assertTrue(page(main, 4, "Aggregate 88.37").contains("19/20"));
        assertTrue(page(main, 5, "1st Installment").contains("18 Jul\n2024\n₹ 15400\n1st Installment\nOnline"));
        page(main, 6, "Select Subject");
        tap(main, R.id.txtExam);
        tapItem((ListView) dialogView(R.id.lvChoice), 0);
        assertTrue(page(main, -1, "Mr. Vikram Singh").contains("Dr. Meera Gupta"));
    }

    /**
     * Opens the drawer by the toolbar's button, taps its entry and lets the drawer close (-1: stays on
     * the page); returns the screen's text once it holds the part.
     */
    private static String page(MainActivity main, int entry, String part) {
        if (entry >= 0) {
            DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
            ListView list = main.findViewById(R.id.list_slidermenu);
            Toolbar toolbar = main.findViewById(R.id.app_bar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) tap(toolbar.getChildAt(i));
            }
            slide(main, () -> drawer.isDrawerOpen(list));
            tapItem(list, entry);
            slide(main, () -> !drawer.isDrawerVisible(list));
        }
        return waitText(main, part);
    }

    /** Draws the screen's frames, as the drawer slides while they are drawn, until the condition holds. */
    private static void slide(MainActivity main, BooleanSupplier done) {
        View screen = main.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            screen.draw(frame);
            return done.getAsBoolean();
        });
    }
}
