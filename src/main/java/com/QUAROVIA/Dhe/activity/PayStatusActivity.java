/*
 * Shows the result of an online payment and, on success, lets the user download its receipt.
 * onCreate runs GetExtras, GetIds, SetListener and SetData in that order. The extras and the views
 * must be in place before SetData picks the success or failure look and builds the receipt address
 * from the order id. The download button hands the request to the system DownloadManager, which
 * fetches the file in the background and posts a notification when it finishes.
 */
package com.QUAROVIA.Dhe.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;

public class PayStatusActivity extends BaseActivity implements View.OnClickListener{

    protected String tag = "PayStatusActivity";

    protected ImageView imgSign;
    protected TextView txtStatus, txtStatusMsg, aps_btn_next;
    private DownloadManager downloadManager;

    /**
     * url_pdf starts as the receipt endpoint prefix, and SetData appends the encoded order id on
     * success.
     */
    protected String extra_status, extra_msg, extra_order_id, url_pdf = "http://sampark.chd.nic.in/epayment/PrintReceipt.ashx?id=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pay_status);
            Toolbar toolbar = findViewById(R.id.app_bar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>"+getResources().getText(R.string.activity_title_pay_status)+"</b>"));
            showBackArrow();

            GetExtras();
            GetIds();
            SetListener();
            SetData();
        } catch (Exception ex) {
            showLog(tag, ex);
        }
    }

    protected void GetExtras() {
        try {
            // The extra keys come from string resources, so they must match the keys used by the
            // code that starts this activity.
            extra_status = GetStringExtra(getResources().getString(R.string.activity_extra_status), getIntent());
            extra_msg = GetStringExtra(getResources().getString(R.string.activity_extra_msg), getIntent());
            extra_order_id = GetStringExtra(getResources().getString(R.string.activity_extra_orderId), getIntent());
        } catch (Exception ex) {
            showLog(tag, ex);
        }
    }

    protected void GetIds() {
        try {
            txtStatus = findViewById(R.id.txtStatus);
            txtStatusMsg = findViewById(R.id.txtStatusMsg);
            imgSign  = findViewById(R.id.imgSign);
            aps_btn_next = findViewById(R.id.aps_btn_next);
            aps_btn_next.setText("Download Invoice");

            // initialize download manager
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        } catch (Exception ex) {
            showLog(tag, ex);
        }
    }

    private void SetListener() {
        try {
            aps_btn_next.setOnClickListener(this);
        } catch (Exception ex) {
            showLog(tag, ex);
        }
    }

    protected void SetData() {
        try {
            // Only the exact status S counts as success, and every other non-null value shows the
            // failure look. A null status throws here before any view is set, and the exception is
            // only logged.
            if(extra_status.equals("S")) {
                // Uri.encode escapes characters such as spaces or slashes, so the order id stays a
                // single query value.
                url_pdf += Uri.encode(extra_order_id);
                txtStatus.setText(Html.fromHtml("<b>"+getString(R.string.activity_pay_status_text_success)));
                imgSign.setBackgroundResource(R.drawable.tick_green);
                txtStatus.setTextColor(getResources().getColor(R.color.green));
                showView(aps_btn_next);
            } else {
                txtStatus.setText(Html.fromHtml("<b>"+getString(R.string.activity_pay_status_text_failure)));
                txtStatus.setTextColor(getResources().getColor(R.color.red));
                imgSign.setBackgroundResource(R.drawable.close_red);
                hideView(aps_btn_next);
            }

            txtStatusMsg.setText(Html.fromHtml(extra_msg));
        } catch (Exception ex) {
            showLog(tag, ex);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.aps_btn_next) {
            if(isConnectedToInternet()) {
                // Without a connection only an alert is shown and nothing is queued.
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(url_pdf));
                request.setTitle("Sampark Chandigarh");
                request.setDescription("Downloading invoice");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setVisibleInDownloadsUi(false);
                // The file is saved in a dhe_invoice folder inside the public Downloads directory,
                // with the order id as part of its name.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/dhe_invoice/eSampark_Receipt_" + receiptNamePart(extra_order_id) + ".pdf");
                downloadManager.enqueue(request);
            } else
                showConnectionAlert();
        }
    }

    /**
     * Turns the order id into part of a file name by replacing both kinds of slash with
     * underscores, so it cannot add folders. AB/12\3 becomes AB_12_3, and a null id becomes the
     * text null.
     */
    private static String receiptNamePart(String orderId) {
        return String.valueOf(orderId).replace('/', '_').replace('\\', '_');
    }
}
