/*
 * Supplies game names from Ad_Game items to a ListView-style list as HTML text, one
 * inflatesubjects row each. getView inflates only when no recycled view is given; otherwise it
 * reuses the ViewTag stored on the view's tag, so each bind just replaces the text.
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
import com.QUAROVIA.Dhe.model.Ad_Game;

import java.util.List;

public class GameAdapter extends BaseAdapter {

    private Context context;
    private List<Ad_Game> ad_gameList;

    public GameAdapter(Context context, List<Ad_Game> ad_gameList) {
        this.context = context;
        this.ad_gameList = ad_gameList;
    }

    @Override
    public int getCount() {
        return ad_gameList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every index. Rows read ad_gameList directly rather than going through
        // getItem.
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
            // Passing parent with attachToRoot false lets the row take layout params from the list
            // without being added to it here.
            convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, parent, false);
            viewTag = new ViewTag();
            viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ViewTag) convertView.getTag();
        }

        viewTag.txtSubjectTitle.setText(Html.fromHtml(ad_gameList.get(position).getGames()));

        return convertView;
    }

    class ViewTag {
        private TextView txtSubjectTitle;
    }
}
