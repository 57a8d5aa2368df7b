/*
 * Feeds an AdapterView one text row per Ad_TourneyAchievementLevel and shows its getName() value.
 * The list passed to the constructor is kept as the same object. getCount and getView read
 * whatever the list holds when the widget asks, so changes made to it elsewhere show on the next
 * redraw.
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
import com.QUAROVIA.Dhe.model.Ad_TourneyAchievementLevel;

import java.util.List;

public class AchievementHighestAdapter extends BaseAdapter {

    private Context context;
    private List<Ad_TourneyAchievementLevel> ad_gameList;

    public AchievementHighestAdapter(Context context, List<Ad_TourneyAchievementLevel> ad_gameList) {
        this.context = context;
        this.ad_gameList = ad_gameList;
    }

    @Override
    public int getCount() {
        return ad_gameList.size();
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
        // A row is inflated only when the widget has no view to recycle. The TextView it finds is
        // kept in a ViewTag set as the row's tag, so reused rows skip findViewById.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.inflatesubjects, viewGroup, false);
            viewTag = new ViewTag();
            viewTag.txtSubjectTitle = view.findViewById(R.id.txtSubject);
            view.setTag(viewTag);
        } else {
            viewTag = (ViewTag) view.getTag();
        }

        // Html.fromHtml renders markup in the name, so a value such as <b>Gold</b> shows in bold.
        viewTag.txtSubjectTitle.setText(Html.fromHtml(ad_gameList.get(posiiton).getName()));

        return view;
    }

    class ViewTag {
        private TextView txtSubjectTitle;
    }

}
