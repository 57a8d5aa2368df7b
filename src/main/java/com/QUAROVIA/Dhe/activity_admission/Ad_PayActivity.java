/*
 * Opens the admission payment page in a WebView, with the student's registration and session IDs
 * from preferences in the query string, and waits for the page to report the outcome through a
 * JavaScript bridge. When the page calls the bridge, the status screen opens with the reported
 * values and this screen closes. Pressing Back instead asks for confirmation before leaving.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;

public class Ad_PayActivity extends BaseActivity {

    private String TAG = Ad_PayActivity.class.getSimpleName();
    private WebView webPay;
    private ProgressBar progressBar;
    /**
     * Counts page starts. The progress bar is shown for the first ten loads only; after that,
     * pages load without it, though onPageFinished still hides it.
     */
    private int count = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_webview);
            setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
            setTitle(getResources().getText(R.string.app_name));
            final String webUrl = "http://portal.example/eadmission/Payment/PaymentRequestMobile.aspx?StuRegId=" + GetADStudentRegID() + "&Source=A&SessionColId=" + GetADSessionColID();
            webPay = findViewById(R.id.webPay);
            progressBar = findViewById(R.id.progressBar);
            webPay.loadUrl(webUrl);
            webPay.getSettings().setJavaScriptEnabled(true);
            webPay.getSettings().setDomStorageEnabled(true);
            webPay.setWebChromeClient(new WebChromeClient());
            // Page script reaches IJavascriptHandler under the name "cpjs", and its sendToAndroid
            // call ends the payment flow.
            webPay.addJavascriptInterface(new IJavascriptHandler(), "cpjs");
            webPay.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    String host = Uri.parse(url).getHost();
                    // Links on the payment page's own host return false, which lets the WebView
                    // load them itself.
                    if (host != null && host.equals(Uri.parse(webUrl).getHost())) {
                        return false;
                    }
                    // This host is also left to the WebView's own loading.
                    if ("203.0.113.15".equals(host)) {
                        return false;
                    } else {
                        // Keep every other page inside this WebView
                        webPay.loadUrl(url);
                        return true;
                    }
                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (count <= 10) {
                        progressBar.setVisibility(View.VISIBLE);
                        count++;
                    }
                }

                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onBackPressed() {
        // The "No" button has a null listener, so it only closes the dialog and the payment page
        // stays open.
        new AlertDialog.Builder(this)
                .setTitle("Exit?")
                .setMessage("Are you sure you want to cancel payment?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }

                })
                .setNegativeButton("No", null).show();
    }

    final class IJavascriptHandler {

        @JavascriptInterface
        public void sendToAndroid(String status, String orderId, String amt) {
            // The helper receives amt before orderId, which is not the order of this callback's
            // parameters.
            ad_payStatusIntent(Ad_PayActivity.this, status, amt, orderId);
            finish();
        }
    }
}
