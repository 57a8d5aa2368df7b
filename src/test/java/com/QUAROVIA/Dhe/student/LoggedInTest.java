package com.QUAROVIA.Dhe.student;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.AppTest;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.util.Stored;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** Student screens after a real login through LoginActivity (student 2301001 of GC01). */
public abstract class LoggedInTest extends AppTest {

    @Before
    public void freshProcess() {
        Stored.COLLEGE_LIST = null;
        Stored.PAID_LIST = null;
    }

    protected DashboardActivity login() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login, R.id.txtCollege);
        ListView[] list = new ListView[1];
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && (list[0] = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvChoice)) != null);
        ListView colleges = list[0];
        for (int i = 0; i < colleges.getAdapter().getCount(); i++) {
            View row = colleges.getAdapter().getView(i, null, colleges);
            if (textOf(row).contains("Government College of Science, Sector 11")) colleges.performItemClick(row, i, i);
        }
        ((EditText) login.findViewById(R.id.txtName)).setText("2301001");
        ((EditText) login.findViewById(R.id.txtPwd)).setText("pass1001");
        tap(login, R.id.iLogin);
        return next(login, DashboardActivity.class);
    }

    /** The row of a RecyclerView that shows the text, scrolled into view (waiting for it). */
    protected static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                list.scrollToPosition(i);
                idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && textOf(holder.itemView).contains(text)) found[0] = holder.itemView;
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : textOf(dialog.getWindow().getDecorView());
    }

    /** The URL of the last download handed to DownloadManager, or null if none. */
    protected static Uri lastDownload(Activity activity) {
        ShadowDownloadManager dm = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        return dm.getRequestCount() == 0 ? null : shadowOf(dm.getRequest(dm.getRequestCount() - 1)).getUri();
    }

    protected static void click(View view) {
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }
}
