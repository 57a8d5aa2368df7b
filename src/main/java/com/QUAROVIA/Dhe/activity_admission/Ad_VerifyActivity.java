/*
 * Shows a payment-verification web page for the current student and transaction in a WebView and
 * closes itself when the page signals through JavaScript. The URL is built from the stored
 * registration ID and the "tranId" extra. The page calls sendToAndroid on the "cpjs" bridge with a
 * message and a flag. Flag "1" shows the message and then opens the admission dashboard; any other
 * flag shows the message and just closes the screen.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;

public class Ad_VerifyActivity extends BaseActivity implements View.OnClickListener
{
    private ProgressBar progressBar;
    private WebView webPay;
    /**
     * Counts the page starts that showed the progress bar; from the eleventh start on, the bar is
     * no longer shown.
     */
    private int count = 1;
    private String TAG = "Ad_VerifyActivity";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_webview);
            Toolbar toolbar = findViewById(R.id.app_bar);
            setSupportActionBar(toolbar);
            setTitle("Payment Verification");
            showBackArrow();

            String tranId = GetStringExtra("tranId", getIntent());
            // Source=A matches the source value used by the sign-up request.
            String webUrl = "http://admissions.example/eadmission/Admission/VerifyPaymentMobile.aspx?StuRegId=" + GetADStudentRegID() +
                    "&TransactionNo=" + tranId + "&Source=A";
            webPay = findViewById(R.id.webPay);
            progressBar = findViewById(R.id.progressBar);
            webPay.loadUrl(webUrl);
            webPay.getSettings().setJavaScriptEnabled(true);
            webPay.getSettings().setDomStorageEnabled(true);
            webPay.setWebChromeClient(new WebChromeClient());
            // "cpjs" is the JavaScript global the page uses to reach IJavascriptHandler.
            webPay.addJavascriptInterface(new IJavascriptHandler(), "cpjs");
            webPay.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    // Returning false lets the WebView itself load links on the verification host
                    // or on the fixed IP host below.
                    if (Uri.parse(webUrl).getHost().equals(Uri.parse(url).getHost()))
                    {
                        return (false);
                    }
                    if ("203.0.113.15".equals(Uri.parse(url).getHost()))
                    {
                        return (false);
                    }

                    // Any other link is loaded in this same WebView
                    webPay.loadUrl(url);
                    return (true);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon)
                {
                    super.onPageStarted(view, url, favicon);
                    // The bar is shown on at most the first ten page starts, while onPageFinished
                    // hides it after every load.
                    if (count <= 10)
                    {
                        progressBar.setVisibility(View.VISIBLE);
                        count++;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url)
                {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }


    @Override
    public void onClick(View view)
    {

    }

    // Bridge exposed to the page's JavaScript as "cpjs"
    final class IJavascriptHandler
    {
        /**
         * Only methods with this annotation are callable from the page's JavaScript.
         */
        @JavascriptInterface
        public void sendToAndroid(String data, String flag)
        {
            // Flag "1" in any case is success; every other value, including an empty one, takes
            // the closing path.
            if (flag.equalsIgnoreCase("1"))
            {
                // call success alert
                showAlertWithListener(data, (dialog, which) ->
                {
                    dialog.dismiss();
                    // The dashboard is opened before finishing, so the user lands there rather
                    // than on the previous screen.
                    ad_dashboard_Intent(Ad_VerifyActivity.this);
                    finish();
                });
            }
            else
            {
                showAlertWithListener(data, (dialog, which) ->
                {
                    dialog.dismiss();
                    finish();
                });
            }
        }
    }
}
