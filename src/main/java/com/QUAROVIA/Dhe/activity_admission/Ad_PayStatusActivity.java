/*
 * Shows the outcome of an admission payment from three intent extras: status, message and order
 * id. Status "S" shows a green tick and the next button, and any other status shows a red cross
 * and hides the button. The message is rendered as HTML in both cases. The next button opens the
 * dashboard and closes this screen.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;

public class Ad_PayStatusActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = Ad_PayStatusActivity.class.getSimpleName();

    private TextView txtStatus;
    private TextView txtStatusMsg;
    private TextView aps_btn_next;
    private ImageView imgSign;
    private String extra_status, extra_msg, extra_order;
    /**
     * Base receipt address. On success SetData appends the order id to it.
     */
    private String PdfUrl = "http://receipts.example/epayment/PrintReceipt.ashx?id=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_pay_status);
            setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
            setTitle(getResources().getText(R.string.activity_title_pay_status));
            showBackArrow();
            // GetExtras and GetIds must run before SetData, which reads both the extras and the
            // views.
            GetExtras();
            GetIds();
            SetListener();
            SetData();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void GetExtras() {
        try {
            extra_status = GetStringExtra(getResources().getString(R.string.activity_extra_status), getIntent());
            extra_msg = GetStringExtra(getResources().getString(R.string.activity_extra_msg), getIntent());
            extra_order = GetStringExtra(getResources().getString(R.string.activity_extra_orderId), getIntent());
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void GetIds() {
        try {
            txtStatus = findViewById(R.id.txtStatus);
            txtStatusMsg = findViewById(R.id.txtStatusMsg);
            aps_btn_next = findViewById(R.id.aps_btn_next);
            imgSign = findViewById(R.id.imgSign);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetListener() {
        try {
            aps_btn_next.setOnClickListener(this);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SetData() {
        try {
            // The comparison ignores case, so "s" also counts as success. A null status throws
            // here and is caught below, which leaves the views unfilled.
            if (extra_status.equalsIgnoreCase("S")) {
                // For example, an order id of "123" turns the address ending in "id=" into one
                // ending in "id=123".
                PdfUrl = PdfUrl + extra_order;
                txtStatus.setText(Html.fromHtml("<b>" + getString(R.string.activity_pay_status_text_success)));
                imgSign.setBackgroundResource(R.drawable.tick_green);
                txtStatus.setTextColor(getResources().getColor(R.color.green));
                showView(aps_btn_next);
            } else {
                txtStatus.setText(Html.fromHtml("<b>" + getString(R.string.activity_pay_status_text_failure)));
                txtStatus.setTextColor(getResources().getColor(R.color.red));
                imgSign.setBackgroundResource(R.drawable.close_red);
                hideView(aps_btn_next);
            }
            // The message is rendered the same way for both outcomes, so the server text may
            // contain HTML tags.
            txtStatusMsg.setText(Html.fromHtml(extra_msg));
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.aps_btn_next) {
            // The screen closes after opening the dashboard, so Back does not return to the
            // payment result.
            ad_dashboard_Intent(this);
            finish();
        }
    }
}
