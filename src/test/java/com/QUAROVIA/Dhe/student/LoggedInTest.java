package com.QUAROVIA.Dhe.student;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** Student screens after a real login through LoginActivity (student 2301001 of GC01). */
public abstract class LoggedInTest extends StudentTest {

    protected DashboardActivity login() {
        return loginAs("2301001", "pass1001");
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
        tap(view);
    }
}
