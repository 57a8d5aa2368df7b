/*
 * Walks the fee screens after login. openFees calls firstInstallmentPaid, logs in and opens
 * FeesActivity from the dashboard. A tapped fee leads to a confirmation screen, and Pay Now loads
 * the gateway page in WebPayActivity. gatewayAnswers plays the page's reply by calling the cpjs
 * bridge's sendToAndroid through reflection, which opens PayStatusActivity. The tests check the
 * gateway query, the receipt download on success, the failure page, the unpaid tab after a pause
 * and resume, the paid tab's receipt URL and the reload message when the fee call fails.
 */
package com.QUAROVIA.Dhe.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity.PayStatusActivity;
import com.QUAROVIA.Dhe.activity.PaymentConfirmActivity;
import com.QUAROVIA.Dhe.activity.WebPayActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Paying a fee, the unpaid installment, and paid installments and receipts. */
public class StudentFeesTest extends LoggedInTest {

    /**
     * Base gateway URL, to which each test appends the fee id, mobile and email query it expects.
     */
    static final String GATEWAY = "http://203.0.113.10:1121/Epayment/PaymentRequestMobile.aspx?";

    FeesActivity openFees() {
        firstInstallmentPaid();
        DashboardActivity dash = login();
        tap(dash, R.id.btnFees);
        return next(dash, FeesActivity.class);
    }

    /** Plays the gateway page's part: its script calls the page's cpjs bridge. */
    static PayStatusActivity gatewayAnswers(WebPayActivity pay, String status, String msg, String orderId) throws Exception {
        // The bridge is whatever object the WebView registered under cpjs; the gateway page's
        // script calls it, so the test calls it the same way.
        Object cpjs = shadowOf((WebView) pay.findViewById(R.id.webPay)).getJavascriptInterface("cpjs");
        Method send = cpjs.getClass().getMethod("sendToAndroid", String.class, String.class, String.class);
        // setAccessible lets the reflective call go through even when the bridge class is not
        // public.
        send.setAccessible(true);
        send.invoke(cpjs, status, msg, orderId);
        // The status screen opens as the next activity after the bridge call.
        return next(pay, PayStatusActivity.class);
    }

    @Test
    public void tappedFeeIsConfirmedAndPaidThenTheInvoiceDownloads() throws Exception {
        FeesActivity fees = openFees();
        ListView rows = fees.findViewById(R.id.lvDetails);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 1 is built through getView so that its text can be read before tapping it.
        View exam = rows.getAdapter().getView(1, null, rows);
        assertTrue(textOf(exam), textOf(exam).contains("Examination Fee"));
        tapItem(rows, 1);

        PaymentConfirmActivity confirm = next(fees, PaymentConfirmActivity.class);
        View form = confirm.findViewById(R.id.mainPaymentConfirm);
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        String shown = textOf(confirm.findViewById(android.R.id.content));
        // The confirmation shows the tapped fee and its amount but not the installment row, so the
        // right row was passed on.
        assertTrue(shown, shown.contains("Examination Fee") && shown.contains("2100") && !shown.contains("2nd Installment"));
        tap(confirm, R.id.btnPayNow);

        WebPayActivity pay = next(confirm, WebPayActivity.class);
        assertEquals(GATEWAY + "strFCCOLID=9003&strMobileNo=9876501001&strEmail=aarav1001@mail.example",
                shadowOf((WebView) pay.findViewById(R.id.webPay)).getLastLoadedUrl());
        // The order id is read from the FeeTransaction row made for fee 9003, so the gateway reply
        // and the receipt URL use the same id.
        String order = server.data.first("FeeTransaction", "FCColId", "9003").get("TransactionID");
        PayStatusActivity status = gatewayAnswers(pay, "S", "Paid Rs 2100", order);
        assertTrue(textOf(status.getWindow().getDecorView()).contains("Your payment was successful."));
        tap(status, R.id.aps_btn_next);
        // Next on a successful payment downloads the receipt keyed by that order id.
        assertEquals("http://sampark.chd.nic.in/epayment/PrintReceipt.ashx?id=" + order, String.valueOf(lastDownload(status)));
    }

    @Test
    public void unpaidInstallmentPaysThroughTheGatewayAndItsFailureShowsNoInvoice() throws Exception {
        FeesActivity fees = openFees();
        ((TabLayout) fees.findViewById(R.id.as_tabs)).getTabAt(1).select();
        View pay = fees.findViewById(R.id.fup_btn_pay);
        // The pay button becomes shown only after the unpaid installment loads.
        waitFor(() -> pay.isShown());
        String shown = textOf(fees.findViewById(R.id.fup_linear));
        assertTrue(shown, shown.contains("12650") && shown.contains("2nd Installment") && shown.contains("aarav1001@mail.example"));
        click(pay);

        WebPayActivity web = next(fees, WebPayActivity.class);
        assertEquals(GATEWAY + "strFCCOLID=9002&strMobileNo=9876501001&strEmail=aarav1001@mail.example",
                shadowOf((WebView) web.findViewById(R.id.webPay)).getLastLoadedUrl());
        PayStatusActivity status = gatewayAnswers(web, "F", "Transaction declined", "");
        String page = textOf(status.getWindow().getDecorView());
        assertTrue(page, page.contains("Your payment failed.") && page.contains("Transaction declined"));
        // On failure the Next button is hidden, so no invoice can be fetched.
        assertEquals(View.GONE, status.findViewById(R.id.aps_btn_next).getVisibility());
    }

    @Test
    public void aPlusInTheEmailReachesTheGatewayAsAPlus() {
        server.data.first("Student", "StudentColID", "1001").put("Email", "aarav+fees@mail.example");
        FeesActivity fees = openFees();
        ((TabLayout) fees.findViewById(R.id.as_tabs)).getTabAt(1).select();
        View pay = fees.findViewById(R.id.fup_btn_pay);
        waitFor(() -> pay.isShown());
        click(pay);

        WebPayActivity web = next(fees, WebPayActivity.class);
        // The + is sent as %2B, because in a query string a raw + is read as a space.
        assertEquals(GATEWAY + "strFCCOLID=9002&strMobileNo=9876501001&strEmail=aarav%2Bfees@mail.example",
                shadowOf((WebView) web.findViewById(R.id.webPay)).getLastLoadedUrl());
    }

    @Test
    public void anInstallmentFallingDueAfterNoneWasUnpaidShowsItsAmount() {
        // Setting fees 9002 and 9003 to status 1 leaves nothing unpaid for the first load.
        for (String fee : new String[]{"9002", "9003"}) server.data.first("StudentFee", "FCCOLID", fee).put("Status", "1");
        firstInstallmentPaid();
        DashboardActivity dash = login();
        tap(dash, R.id.btnFees);
        // The activity is built through a controller from the dashboard's intent, so that the test
        // can pause and resume it later.
        ActivityController<FeesActivity> screen = Robolectric.buildActivity(FeesActivity.class, nextIntent(dash)).setup();
        FeesActivity fees = screen.get();
        ((TabLayout) fees.findViewById(R.id.as_tabs)).getTabAt(1).select();
        View unpaid = fees.findViewById(R.id.fup_linear);
        waitFor(() -> unpaid.isShown() && textOf(unpaid).contains("No Un-Paid installment."));

        server.data.first("StudentFee", "FCCOLID", "9002").put("Status", "0");
        // After fee 9002 returns to status 0, a pause and resume refreshes the tab without
        // starting a new activity.
        screen.pause().resume();
        waitFor(() -> fees.findViewById(R.id.fup_btn_pay).isShown());
        String shown = textOf(unpaid);
        assertTrue(shown, shown.contains("12650") && shown.contains("2nd Installment") && shown.contains("aarav1001@mail.example"));
    }

    @Test
    public void paidInstallmentIsListedAndItsReceiptDownloads() {
        FeesActivity fees = openFees();
        ((TabLayout) fees.findViewById(R.id.as_tabs)).getTabAt(2).select();
        View paid = row(fees.findViewById(R.id.lvFrag), "1st Installment");
        assertTrue(textOf(paid), textOf(paid).contains("15400") && textOf(paid).contains("18 Jul"));
        // Only one paid installment is listed.
        assertEquals(1, ((RecyclerView) fees.findViewById(R.id.lvFrag)).getAdapter().getItemCount());
        click(paid.findViewById(R.id.txtDownloadReceipt));
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        // The receipt URL carries campus, session, student, class, names, receipt and roll numbers
        // and fee ids as an encoded query, with spaces sent as +.
        assertEquals("http://dhe.chd.gov.in/eCampus/StudentLogin/ReceiptPrintMobile.aspx?CampusCode=GC01&SessionId=12&studentcolid=1001"
                        + "&Class=B.Sc.+Non-Medical+Part+II&Studentname=Aarav+Sharma&FatherName=Rakesh+Sharma&ReceiptNo=R24-0001"
                        + "&RollNo=2301001&FeeStructureColId=8302&FCCOLID=9001", String.valueOf(lastDownload(fees)));
    }

    @Test
    public void failedFeeCallShowsTheReloadMessage() {
        DashboardActivity dash = login();
        // Stopping the server after login makes the fee call fail, and the screen then shows "Data
        // not available/found."
        server.stop();
        tap(dash, R.id.btnFees);
        FeesActivity fees = next(dash, FeesActivity.class);
        waitFor(() -> textOf(fees.findViewById(R.id.txtReload)).contains("Data not available/found."));
    }
}
