/*
 * Gives an AdapterView one text row per Ad_Bank showing getBankName(). The constructor keeps the
 * list as the same object, so later changes to it appear when the widget next asks for rows.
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
import com.QUAROVIA.Dhe.model.Ad_Bank;

import java.util.List;

public class BankAdapter extends BaseAdapter {
    private Context context;
    private List<Ad_Bank> ad_bankList;

    public BankAdapter(Context context, List<Ad_Bank> ad_bankList) {
        this.context = context;
        this.ad_bankList = ad_bankList;
    }

    @Override
    public int getCount() {
        return ad_bankList.size();
    }

    @Override
    public Object getItem(int posiiton) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int posiiton, View view, ViewGroup viewGroup) {
        ViewTag viewTag = null;
        // Rows are inflated only when none is recycled, and their TextView is cached in a ViewTag
        // on the row.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.inflatesubjects, viewGroup, false);
            viewTag = new ViewTag();
            viewTag.txtSubjectTitle = view.findViewById(R.id.txtSubject);
            view.setTag(viewTag);
        } else {
            viewTag = (ViewTag) view.getTag();
        }

        // The bank name goes through Html.fromHtml, so any markup it carries is styled, not
        // printed.
        viewTag.txtSubjectTitle.setText(Html.fromHtml(ad_bankList.get(posiiton).getBankName()));

        return view;
    }

    class ViewTag {
        private TextView txtSubjectTitle;
    }
}
