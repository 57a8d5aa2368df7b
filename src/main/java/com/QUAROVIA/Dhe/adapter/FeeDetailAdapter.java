/*
 * Builds one fee row per FeeDetail item showing installment, stream, amount and form number under
 * fixed labels, plus a pay button caption. The first getView for a fresh view looks up all nine
 * text views into a ViewTag stored on the view's tag. Later calls with a recycled view fetch that
 * tag and only reset the text. The ViewTag field is shared and reassigned on every call.
 */
package com.QUAROVIA.Dhe.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.FeeDetail;

import java.util.List;

public class FeeDetailAdapter extends BaseAdapter {

    Context context;
    List<FeeDetail> feeDetailList;
    ViewTag viewTag;

    public FeeDetailAdapter(Context context, List<FeeDetail> feeDetailList) {
        this.context = context;
        this.feeDetailList = feeDetailList;
    }

    @Override
    public int getCount() {
        return feeDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A null parent means the XML layout params on the row root are not applied against
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_fee_details_row, null, false);

            viewTag = new ViewTag();
            viewTag.lblInstallment = convertView.findViewById(R.id.lblInstallment);
            viewTag.txtInstallment = convertView.findViewById(R.id.txtInstallment);
            viewTag.lblStream = convertView.findViewById(R.id.lblStream);
            viewTag.txtStream = convertView.findViewById(R.id.txtStream);
            viewTag.lblAmount = convertView.findViewById(R.id.lblAmount);
            viewTag.txtAmount = convertView.findViewById(R.id.txtAmount);
            viewTag.lblRoll = convertView.findViewById(R.id.lblRoll);
            viewTag.txtRoll = convertView.findViewById(R.id.txtRoll);
            // btnPayNow is held as a TextView and receives only its caption here. No click
            // handling is attached in this adapter.
            viewTag.btnPayNow = convertView.findViewById(R.id.btnPayNow);

            convertView.setTag(viewTag);
        } else {
            viewTag = (ViewTag) convertView.getTag();
        }

        viewTag.lblInstallment.setText(Html.fromHtml("INSTALLMENT"));
        viewTag.lblStream.setText(Html.fromHtml("STREAM"));
        viewTag.lblAmount.setText(Html.fromHtml("AMOUNT"));
        viewTag.lblRoll.setText(Html.fromHtml("FORM NO"));

        viewTag.btnPayNow.setText(Html.fromHtml("<b>PAY NOW"));

        // The "<b>" tags are never closed, so each whole value renders in bold.
        viewTag.txtInstallment.setText(Html.fromHtml("<b>" + feeDetailList.get(position).getFeeInstallment()));
        viewTag.txtStream.setText(Html.fromHtml("<b>" + feeDetailList.get(position).getStream()));
        // The amount is prefixed with the rupee string resource and a space. For example, a result
        // of 500 shows as that symbol followed by " 500".
        viewTag.txtAmount.setText(Html.fromHtml("<b>" + context.getResources().getString(R.string.rupee) + " " + feeDetailList.get(position).getResult()));
        viewTag.txtRoll.setText(Html.fromHtml("<b>" + feeDetailList.get(position).getFormNo()));

        return convertView;
    }

    class ViewTag {
        TextView lblInstallment, txtInstallment, lblStream, txtStream, lblAmount, txtAmount, lblRoll, txtRoll, btnPayNow;
    }
}
