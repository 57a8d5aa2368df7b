package com.QUAROVIA.Dhe.activity_admission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Ask a query, then see it listed with its answer or "Awaited". */
public class AdmissionQueryTest extends AdmissionTest {

    private static String row(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtSubject)).getText().toString();
    }

    @Test
    public void querySavedThenListedAsAwaited() {
        Ad_DashboardActivity dash = dashboard("1002", "9876500002", "priya@123");
        tap(dash, R.id.add_btn_query);
        Ad_QueryActivity query = next(dash, Ad_QueryActivity.class);
        type(query, R.id.aq_txt_query, "Is there a hostel for girls?");
        tap(query, R.id.aq_btn_submit);
        assertTrue(alert().startsWith("Your query submitted successfully!!"));
        assertEquals("", ((TextView) query.findViewById(R.id.aq_txt_query)).getText().toString());

        tap(query, R.id.aq_btn_list);
        Ad_QueryListActivity list = next(query, Ad_QueryListActivity.class);
        ListView rows = list.findViewById(R.id.lvSubjects);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getCount());
        assertTrue(row(rows, 0).endsWith("Response : It will be displayed on the portal after the last date of submission."));
        assertEquals("Is there a hostel for girls?\n\nResponse : Awaited", row(rows, 2));
    }

    @Test
    public void emptyQueryIsRefusedAndNoQueriesIsSaid() {
        Ad_DashboardActivity dash = dashboard("1001", "9876500001", "asha@123");
        tap(dash, R.id.add_btn_query);
        Ad_QueryActivity query = next(dash, Ad_QueryActivity.class);
        tap(query, R.id.aq_btn_submit);
        assertEquals("Query is required", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.data.table("AdQuery").size());
        tap(query, R.id.aq_btn_list);
        next(query, Ad_QueryListActivity.class);
        assertEquals("No submitted query found for this account!!", alert());
    }

    @Test
    public void failedSaveSaysTheServerCannotBeReached() throws Exception {
        Ad_DashboardActivity dash = dashboard("1001", "9876500001", "asha@123");
        tap(dash, R.id.add_btn_query);
        Ad_QueryActivity query = next(dash, Ad_QueryActivity.class);
        type(query, R.id.aq_txt_query, "When is the merit list?");
        System.setProperty("dhe.server", closedPort());
        tap(query, R.id.aq_btn_submit);
        assertTrue(alert().startsWith("An error occurred while connecting to the server!!"));
        assertEquals(2, server.data.table("AdQuery").size());
    }
}
