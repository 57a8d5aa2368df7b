/*
 * Shows the grade of each Ad_Game_Grade item as HTML text in a ListView-style list, one
 * inflatesubjects row per entry. A recycled row keeps its TextView in a ViewTag on the view's tag.
 * getView therefore inflates and looks up views only for new rows and otherwise just sets the
 * grade.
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
import com.QUAROVIA.Dhe.model.Ad_Game_Grade;

import java.util.List;

public class GameGradeAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list. Its size is the row count, and each element's getGrade value becomes one
     * row's text.
     */
    private List<Ad_Game_Grade> ad_gameList;

    public GameGradeAdapter(Context context, List<Ad_Game_Grade> ad_gameList) {
        this.context = context;
        this.ad_gameList = ad_gameList;
    }

    @Override
    public int getCount() {
        return ad_gameList.size();
    }

    @Override
    public Object getItem(int i) {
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

        viewTag.txtSubjectTitle.setText(Html.fromHtml(ad_gameList.get(position).getGrade()));

        return convertView;
    }

    class ViewTag {
        private TextView txtSubjectTitle;
    }
}
