/*
 * Feeds Ad_Defence names into a ListView-style list, one inflatesubjects row per item, with each
 * name rendered as HTML. getView reuses a recycled row when one is offered. It keeps the row's
 * TextView in a ViewTag set as the view's tag, so findViewById runs only when a row is first
 * inflated.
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
import com.QUAROVIA.Dhe.model.Ad_Defence;

import java.util.List;

public class DefenceAdapter extends BaseAdapter {

    private Context context;
    private List<Ad_Defence> ad_defenceList;

    public DefenceAdapter(Context context, List<Ad_Defence> ad_defenceList) {
        this.context = context;
        this.ad_defenceList = ad_defenceList;
    }

    @Override
    public int getCount() {
        return ad_defenceList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so rows are built straight from ad_defenceList rather
        // than through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewTag viewTag;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, parent, false);
            viewTag = new ViewTag();
            viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ViewTag) convertView.getTag();
        }

        viewTag.txtSubjectTitle.setText(Html.fromHtml(ad_defenceList.get(position).getName()));

        return convertView;
    }

    class ViewTag {
        private TextView txtSubjectTitle;
    }
}
