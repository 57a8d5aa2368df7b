/*
 * Runs the online payment page inside a WebView and turns its outcome into a status screen. The
 * start URL is built from the "FcId", "Mobile" and "Email" extras, and its host becomes payHost.
 * JavaScript is enabled and an object named "cpjs" is exposed. Its sendToAndroid call opens
 * PayStatusActivity with the status, message and order ID, then closes this screen. Each page
 * start resets bridgeAllowed to whether the page is on payHost, so bridge calls from any other
 * host are ignored.
 */
package com.QUAROVIA.Dhe.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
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

public class WebPayActivity extends BaseActivity {
    protected String TAG = "WebPayActivity";
    protected WebView webPay;
    protected ProgressBar progressBar;
    /**
     * Starts at 1, so the spinner is shown only for the first ten page starts; onPageFinished
     * still hides it every time.
     */
    protected int count = 1;
    private String payHost;
    private volatile boolean bridgeAllowed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_webview);
            Toolbar toolbar = findViewById(R.id.app_bar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>" + getResources().getText(R.string.app_name) + "</b>"));
            final String webUrl = "http://203.0.113.10:1121/Epayment/PaymentRequestMobile.aspx?strFCCOLID=" + Uri.encode(GetStringExtra("FcId", getIntent())) + "&strMobileNo=" + Uri.encode(GetStringExtra("Mobile", getIntent())) + "&strEmail=" + Uri.encode(GetStringExtra("Email", getIntent()), "@");
            payHost = Uri.parse(webUrl).getHost();
            showLog("webUrl", webUrl);
            webPay = findViewById(R.id.webPay);
            progressBar = findViewById(R.id.progressBar);
            webPay.loadUrl(webUrl);
            webPay.getSettings().setJavaScriptEnabled(true);
            webPay.getSettings().setDomStorageEnabled(true);
            webPay.setWebChromeClient(new WebChromeClient());
            webPay.addJavascriptInterface(new IJavascriptHandler(), "cpjs");
            webPay.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Pages on payHost or the second fixed host return false and load normally;
                    // any other URL is loaded here with loadUrl, so all navigation stays in this
                    // WebView.
                    if (payHost.equals(Uri.parse(url).getHost())) {
                        // This is your web site, so do not override; let the WebView load the page
                        return false;
                    } else if ("203.0.113.15".equals(Uri.parse(url).getHost())) {
                        // This is your web site, so do not override; let the WebView load the page
                        return false;
                    }

                    // Otherwise load the link in this WebView
                    webPay.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Recomputed on each page start; a null URL or a different host turns the
                    // bridge off until a payHost page starts again.
                    bridgeAllowed = payHost != null && url != null && payHost.equals(Uri.parse(url).getHost());
                    if (count <= 10) {
                        progressBar.setVisibility(View.VISIBLE);
                        count++;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    final class IJavascriptHandler {
        @JavascriptInterface
        public void sendToAndroid(String status, String msg, String orderId)
        {
            // Calls made while a non-payHost page is loaded are dropped.
            if (!bridgeAllowed) {
                return;
            }

            // The extras are keyed by string resources rather than literal names.
            Intent sendIntent = new Intent(WebPayActivity.this, PayStatusActivity.class);
            sendIntent.putExtra(getResources().getString(R.string.activity_extra_status), status);
            sendIntent.putExtra(getResources().getString(R.string.activity_extra_msg), msg);
            sendIntent.putExtra(getResources().getString(R.string.activity_extra_orderId), orderId);
            startActivity(sendIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // Finishing keeps the payment page off the back stack once a status has been reported.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never walks the WebView history; it asks first, "Yes" closes the screen, and "No"
        // only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Exit?")
                .setMessage("Are you sure you want to cancel payment?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        WebPayActivity.this.finish();
                    }
                })
                .setNegativeButton("No",null)
                .show();
    }

}
