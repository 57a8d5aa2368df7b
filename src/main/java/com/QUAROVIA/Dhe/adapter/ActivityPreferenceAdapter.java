/*
 * Lists Ad_Category items as plain text rows showing getrTypeName(), with no selection state.
 * CategoryAdapter shows the same model with checkboxes. getView recycles rows through a ViewTag,
 * so only the text changes between positions.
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
import com.QUAROVIA.Dhe.model.Ad_Category;

import java.util.List;

public class ActivityPreferenceAdapter extends BaseAdapter {
    private Context context;
    private List<Ad_Category> ad_preferenceList;

    public ActivityPreferenceAdapter(Context context, List<Ad_Category> ad_preferenceList) {
        this.context = context;
        this.ad_preferenceList = ad_preferenceList;
    }

    @Override
    public int getCount() {
        return ad_preferenceList.size();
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
        // Inflation runs only for a fresh row. It uses the parent for layout parameters without
        // attaching, since the widget attaches the returned view itself.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.inflatesubjects, viewGroup, false);
            viewTag = new ViewTag();
            viewTag.txtSubjectTitle = view.findViewById(R.id.txtSubject);
            view.setTag(viewTag);
        } else {
            viewTag = (ViewTag) view.getTag();
        }

        // The type name is parsed as HTML, so tags in it are styled rather than shown literally.
        viewTag.txtSubjectTitle.setText(Html.fromHtml(ad_preferenceList.get(posiiton).getrTypeName()));

        return view;
    }

    class ViewTag {
        private TextView txtSubjectTitle;
    }
}
