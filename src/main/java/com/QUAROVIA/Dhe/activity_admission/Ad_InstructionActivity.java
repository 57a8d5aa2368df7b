/*
 * Shows the admission instructions page inside a WebView, with DOM storage on and a progress
 * overlay visible while each page loads.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;

public class Ad_InstructionActivity extends BaseActivity {
    String TAG = "Ad_InstructionActivity" ;
    private final String webUrl = "http://college-portal.example/eadmission/admission/InstructionsMobileApp.aspx";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_web);
            Toolbar toolbar = findViewById(R.id.toolbarWeb);
            setSupportActionBar(toolbar);
            setTitle("Instructions");
            showBackArrow();
            WebView myWebView = findViewById(R.id.webLoad);
            RelativeLayout progressBar = findViewById(R.id.progressBar);
            myWebView.loadUrl(webUrl);
            myWebView.getSettings().setDomStorageEnabled(true);
            myWebView.setWebChromeClient(new WebChromeClient());
            myWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Links to the instructions host, or to the host of the fixed favicon address,
                    // return false so the WebView loads them itself; any other link is loaded with
                    // loadUrl into this same view, so navigation never leaves the app.
                    String host = Uri.parse(url).getHost();
                    if(Uri.parse(webUrl).getHost().equals(host))
                        return false;
                    else if(Uri.parse("http://203.0.113.15/favicon.ico").getHost().equals(host))
                        return false;
                    else
                        myWebView.loadUrl(url);
                    return true;
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The overlay appears on every page start and is hidden on the matching
                    // finish, including pages reached through links.
                    progressBar.setVisibility(View.VISIBLE);
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }
}
