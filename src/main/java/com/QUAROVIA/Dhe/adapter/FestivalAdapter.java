/*
 * Serves one of two festival lists, chosen by the Type given at construction: 10 shows
 * Ad_Festival_Level entries and 11 shows Ad_Festival_Position entries. getCount and getView both
 * branch on the same Type, so only the selected list is read. Rows reuse the inflatesubjects
 * layout with a ViewTag cached on the view's tag.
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
import com.QUAROVIA.Dhe.model.Ad_Festival_Level;
import com.QUAROVIA.Dhe.model.Ad_Festival_Position;

import java.util.List;

public class FestivalAdapter extends BaseAdapter {

    private Context context;
    private List<Ad_Festival_Level> festivalLevelList;
    private List<Ad_Festival_Position> festivalPositionList;
    /**
     * Set only in the constructor, so showing the other list means building a new adapter.
     */
    private int Type;

    public FestivalAdapter(Context context, int Type, List<Ad_Festival_Level> festivalLevelList, List<Ad_Festival_Position> festivalPositionList) {
        this.context = context;
        this.Type = Type;
        this.festivalLevelList = festivalLevelList;
        this.festivalPositionList = festivalPositionList;
    }

    @Override
    public int getCount() {

        if (Type == 10) {
            return festivalLevelList.size();
        } else if (Type == 11) {
            return festivalPositionList.size();
        } else {
            // Any other Type gives zero rows, so the list never asks for a view and neither list
            // is read.
            return 0;
        }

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
        ViewTag viewTag;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, parent, false);
            viewTag = new ViewTag();
            viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ViewTag) convertView.getTag();
        }

        // There is no else branch. With a count of 0 for other Types, this point is reached only
        // for 10 or 11.
        if (Type == 10) {
            viewTag.txtSubjectTitle.setText(Html.fromHtml(festivalLevelList.get(position).getLevelFestival()));
        } else if (Type == 11) {
            viewTag.txtSubjectTitle.setText(Html.fromHtml(festivalPositionList.get(position).getPosition()));
        }


        return convertView;
    }

    class ViewTag {
        private TextView txtSubjectTitle;
    }
}
