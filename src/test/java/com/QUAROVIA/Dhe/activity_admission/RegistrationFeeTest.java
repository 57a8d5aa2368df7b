/*
 * Drives the registration-fee flow against the test server: each test logs in, lands on the fee
 * screen, and then follows either the pay path or the verify path. The gateway and verification
 * pages are never rendered. Instead, page() invokes the method that the WebView exposes under the
 * name cpjs, as the page script would, and then idles so the screen change it causes can be
 * asserted. Expected texts come from the server's seeded rows (registration 1001, a fee of 500),
 * and the tests check both the screens and the rows the server stores.
 */
package com.QUAROVIA.Dhe.activity_admission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** The registration fee (fee -> gateway page -> payment status), and verifying a payment. */
public class RegistrationFeeTest extends AdmissionTest {

    /**
     * Takes the screen that follows login as the fee screen, then waits until the amount label has
     * text, because the amount only arrives after the screen has started.
     */
    private Ad_FeesActivity fees() {
        Ad_FeesActivity fees = next(logIn("9876500001", "asha@123"), Ad_FeesActivity.class);
        waitFor(() -> ((TextView) fees.findViewById(R.id.arf_amount_label)).length() > 0);
        return fees;
    }

    /** Plays the gateway page's part: calls the page's JavaScript bridge "cpjs". */
    private static void page(WebView web, String method, String... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("cpjs");
        // Chooses the overload by argument count: two arguments look up a (String, String) method
        // and any other count looks up a three-String one, so a call with one or four arguments
        // ends in NoSuchMethodException.
        Method call = bridge.getClass().getMethod(method, args.length == 2 ? new Class[]{String.class, String.class}
                : new Class[]{String.class, String.class, String.class});
        // Lets reflection call the method even when the bridge's class is not public.
        call.setAccessible(true);
        call.invoke(bridge, (Object[]) args);
        // Idles after the call so that any activity the bridge call starts is recorded before the
        // caller asserts on it.
        idle();
    }

    @Test
    public void feeIsPaidOnTheGatewayPageAndTheStatusShowsTheReceipt() throws Exception {
        Ad_FeesActivity fees = fees();
        assertEquals("₹ 500", ((TextView) fees.findViewById(R.id.arf_amount_label)).getText().toString());
        assertEquals("Asha Verma", ((TextView) fees.findViewById(R.id.arf_txt_name)).getText().toString());
        tap(fees, R.id.arf_btn_pay);
        Ad_PayActivity pay = next(fees, Ad_PayActivity.class);
        WebView web = pay.findViewById(R.id.webPay);
        // The loaded gateway URL carries the registration id, the source flag and the session,
        // taken from the logged-in user's data.
        assertEquals("http://portal.example/eadmission/Payment/PaymentRequestMobile.aspx?StuRegId=1001&Source=A&SessionColId=25",
                shadowOf(web).getLastLoadedUrl());
        // Opening the gateway does not mark the fee paid; IsPaid is still 0 until the page reports
        // back.
        assertEquals("0", server.data.first("AdUser", "StuRegId", "1001").get("IsPaid"));

        // Plays the gateway's success report: status S, the order number and the amount, which
        // reach the status screen through its intent.
        page(web, "sendToAndroid", "S", "ORD7001", "500");
        Ad_PayStatusActivity status = next(pay, Ad_PayStatusActivity.class);
        assertEquals("ORD7001", status.getIntent().getStringExtra(status.getString(R.string.activity_extra_orderId)));
        String shown = textOf(status.getWindow().getDecorView());
        assertTrue(shown, shown.contains(status.getString(R.string.activity_pay_status_text_success)) && shown.contains("500"));
        tap(status, R.id.aps_btn_next);
        next(status, Ad_DashboardActivity.class);
    }

    @Test
    public void failedPaymentShowsFailureWithoutNext() throws Exception {
        Ad_FeesActivity fees = fees();
        tap(fees, R.id.arf_btn_pay);
        Ad_PayActivity pay = next(fees, Ad_PayActivity.class);
        // Status F takes the failure branch, and the status screen then hides Next so the user
        // cannot continue.
        page(pay.findViewById(R.id.webPay), "sendToAndroid", "F", "ORD7002", "500");
        Ad_PayStatusActivity status = next(pay, Ad_PayStatusActivity.class);
        assertTrue(textOf(status.getWindow().getDecorView()).contains(status.getString(R.string.activity_pay_status_text_failure)));
        assertEquals(View.GONE, status.findViewById(R.id.aps_btn_next).getVisibility());
    }

    @Test
    public void closedFeeIsRefused() {
        // Closes the fee in the server data before login, so the fee screen loads it already
        // closed.
        server.data.first("AdFee", "Name", "Registration Fee").put("Status", "n");
        Ad_FeesActivity fees = fees();
        tap(fees, R.id.arf_btn_pay);
        assertEquals("Registration fee payment is closed. Please try another time", alert());
    }

    @Test
    public void failedFeeCallOffersAReloadThatWorks() throws Exception {
        Ad_LoginActivity login = logIn("9876500001", "asha@123");
        // Switching the server property to a closed port after login lets login succeed but makes
        // the fee request fail, which shows the reload text.
        System.setProperty("dhe.server", closedPort());
        Ad_FeesActivity fees = next(login, Ad_FeesActivity.class);
        TextView reload = fees.findViewById(R.id.arf_txt_reload);
        waitFor(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals("Data not found. try again", reload.getText().toString());
        // Restores the real server before tapping reload, so the second request loads the amount
        // and the reload text is hidden again.
        System.setProperty("dhe.server", server.url());
        tap(fees, R.id.arf_txt_reload);
        waitFor(() -> ((TextView) fees.findViewById(R.id.arf_amount_label)).length() > 0);
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void paymentIsVerifiedByTransactionNumber() throws Exception {
        Ad_FeesActivity fees = fees();
        tap(fees, R.id.arf_btn_verify_pay);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Verifying with an empty transaction number only shows a toast, and the test stays on the
        // dialog.
        tap(dialog.findViewById(R.id.dv_btn_verify));
        assertEquals("Enter Transaction Number", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dv_txt_trans)).setText("TXN123");
        tap(dialog.findViewById(R.id.dv_btn_verify));
        // Once a number is entered, the verify screen opens and its page URL carries the
        // registration id and the typed transaction number.
        Ad_VerifyActivity verify = next(fees, Ad_VerifyActivity.class);
        WebView web = verify.findViewById(R.id.webPay);
        assertEquals("http://admissions.example/eadmission/Admission/VerifyPaymentMobile.aspx?StuRegId=1001&TransactionNo=TXN123&Source=A",
                shadowOf(web).getLastLoadedUrl());

        // The two-argument bridge call carries a message and a flag; the screen shows the message
        // in an alert whose positive button leads to the dashboard.
        page(web, "sendToAndroid", "Payment verified", "1");
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payment verified", shadowOf(done).getMessage().toString());
        tap(done.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        next(verify, Ad_DashboardActivity.class);
    }
}
