/*
 * Tests the query screen reached from the dashboard. A submitted query is saved with this
 * machine's address and then listed with its response, or "Awaited" if it has none. The tests also
 * cover refusing an empty query, an account with no queries, and a failed save. row() and
 * addresses() read a list row's text and the local addresses to compare against.
 */
package com.QUAROVIA.Dhe.activity_admission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Ask a query, sent with this device's address, then see it listed with its answer or "Awaited". */
public class AdmissionQueryTest extends AdmissionTest {

    /**
     * The row is built straight from the adapter rather than read from the ListView's children, so
     * rows that were never laid out can still be read.
     */
    private static String row(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtSubject)).getText().toString();
    }

    /** This machine's addresses other than loopback, as text. */
    private static List<String> addresses() throws SocketException {
        List<String> out = new ArrayList<>();
        // Every interface's addresses are collected, leaving out only loopback.
        for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces()))
            for (InetAddress address : Collections.list(nic.getInetAddresses()))
                if (!address.isLoopbackAddress()) out.add(address.getHostAddress());
        return out;
    }

    @Test
    public void querySavedThenListedAsAwaited() throws Exception {
        Ad_DashboardActivity dash = dashboard("1002", "9876500002", "priya@123");
        tap(dash, R.id.add_btn_query);
        Ad_QueryActivity query = next(dash, Ad_QueryActivity.class);
        type(query, R.id.aq_txt_query, "Is there a hostel for girls?");
        tap(query, R.id.aq_btn_submit);
        assertTrue(alert().startsWith("Your query submitted successfully!!"));
        assertEquals("", ((TextView) query.findViewById(R.id.aq_txt_query)).getText().toString());
        // Index 2 is the newly added row, after the two seeded queries.
        String ip = server.data.table("AdQuery").get(2).get("IpAddress");
        // An empty address is accepted only when the machine has no non-loopback address;
        // otherwise it must be one of them, and the address is the failure message.
        assertTrue(ip, ip.isEmpty() ? addresses().isEmpty() : addresses().contains(ip));

        tap(query, R.id.aq_btn_list);
        Ad_QueryListActivity list = next(query, Ad_QueryListActivity.class);
        ListView rows = list.findViewById(R.id.lvSubjects);
        // The list's adapter is set only after its asynchronous load completes.
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getCount());
        // The first seeded query already has an answer, shown after "Response : ".
        assertTrue(row(rows, 0).endsWith("Response : It will be displayed on the portal after the last date of submission."));
        // A row is the query text, a blank line, then the response, which is "Awaited" while
        // unanswered.
        assertEquals("Is there a hostel for girls?\n\nResponse : Awaited", row(rows, 2));
    }

    @Test
    public void emptyQueryIsRefusedAndNoQueriesIsSaid() {
        Ad_DashboardActivity dash = dashboard("1001", "9876500001", "asha@123");
        tap(dash, R.id.add_btn_query);
        Ad_QueryActivity query = next(dash, Ad_QueryActivity.class);
        tap(query, R.id.aq_btn_submit);
        assertEquals("Query is required", ShadowToast.getTextOfLatestToast());
        // The empty query was refused before any save, so only the two seeded rows remain.
        assertEquals(2, server.data.table("AdQuery").size());
        tap(query, R.id.aq_btn_list);
        next(query, Ad_QueryListActivity.class);
        // Applicant 1001 has submitted no queries, so the list screen shows this alert instead of
        // rows.
        assertEquals("No submitted query found for this account!!", alert());
    }

    @Test
    public void failedSaveSaysTheServerCannotBeReached() throws Exception {
        Ad_DashboardActivity dash = dashboard("1001", "9876500001", "asha@123");
        tap(dash, R.id.add_btn_query);
        Ad_QueryActivity query = next(dash, Ad_QueryActivity.class);
        type(query, R.id.aq_txt_query, "When is the merit list?");
        // The server is closed after the query screen opens, so only the submit call fails.
        System.setProperty("dhe.server", closedPort());
        tap(query, R.id.aq_btn_submit);
        assertTrue(alert().startsWith("An error occurred while connecting to the server!!"));
        assertEquals(2, server.data.table("AdQuery").size());
    }
}
