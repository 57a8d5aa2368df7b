/*
 * Shows the joint prospectus page in a WebView with JavaScript and DOM storage turned on, and
 * shows a progress overlay while each page loads. Links to the prospectus host or the listed
 * numeric host are left to the WebView's own loading. Any other link is loaded explicitly into the
 * same view, so navigation never leaves this screen.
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

public class Ad_ProspectusActivity extends BaseActivity {
        private String TAG = Ad_ProspectusActivity.class.getSimpleName();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                try {
                        super.onCreate(savedInstanceState);
                        setContentView(R.layout.activity_ad_web);
                        setSupportActionBar((Toolbar) findViewById(R.id.toolbarWeb));
                        setTitle("Joint Prospectus");
                        showBackArrow();

                        String webUrl = "http://portal.example/Version2/JointProspectus/2024/indexmob.html";

                        // Both views are final so that the anonymous WebViewClient below can
                        // capture them.
                        final WebView webView = findViewById(R.id.webLoad);
                        final RelativeLayout progressBar = findViewById(R.id.progressBar);
                        webView.loadUrl(webUrl);
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setDomStorageEnabled(true);
                        webView.setWebChromeClient(new WebChromeClient());
                        webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        // Only hosts are compared, not paths. A URL with no host,
                                        // such as a mailto: link, gives null here, and
                                        // equals(null) is false, so it falls through to the
                                        // explicit load below.
                                        if (Uri.parse("http://portal.example/Version2/JointProspectus/2024/indexmob.html").getHost().equals(Uri.parse(url).getHost())) {
                                                return false;
                                        }
                                        // The fixed URL is parsed only to take its host. The
                                        // favicon path plays no part in the match.
                                        if (Uri.parse("http://203.0.113.15/favicon.ico").getHost().equals(Uri.parse(url).getHost())) {
                                                return false;
                                        } else {
                                                // Keep every other page inside this WebView
                                                webView.loadUrl(url);
                                                return true;
                                        }
                                }

                                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                        super.onPageStarted(view, url, favicon);
                                        // The overlay shows at every page start, with no limit on
                                        // the count.
                                        progressBar.setVisibility(View.VISIBLE);
                                }

                                public void onPageFinished(WebView view, String url) {
                                        super.onPageFinished(view, url);
                                        // Hides the overlay again when loading ends.
                                        progressBar.setVisibility(View.GONE);
                                }
                        });
                } catch (Exception e) {
                        showLog(TAG, e);
                }
        }
}
