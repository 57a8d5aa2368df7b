/*
 * Shows each Ad_SubjectGroup as a single text row with getSubjectGroupName(). The caller's list is
 * kept as the same object, so getCount and getView reflect its contents at call time. Rows are
 * recycled with their TextView cached in a ViewTag tag.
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
import com.QUAROVIA.Dhe.model.Ad_SubjectGroup;

import java.util.List;

public class CombinationAdapter extends BaseAdapter {
    private Context context;
    private List<Ad_SubjectGroup> subjectGroupList;

    public CombinationAdapter(Context context, List<Ad_SubjectGroup> subjectGroupList) {
        this.context = context;
        this.subjectGroupList = subjectGroupList;
    }

    @Override
    public int getCount() {
        return subjectGroupList.size();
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
        // A row is built only when the widget has none to reuse. The found TextView is stored on
        // it, so later binds skip the lookup.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.inflatesubjects, viewGroup, false);
            viewTag = new ViewTag();
            viewTag.txtSubjectTitle = view.findViewById(R.id.txtSubject);
            view.setTag(viewTag);
        } else {
            viewTag = (ViewTag) view.getTag();
        }

        // The group name passes through Html.fromHtml, so markup in it is rendered as styling.
        viewTag.txtSubjectTitle.setText(Html.fromHtml(subjectGroupList.get(posiiton).getSubjectGroupName()));

        return view;
    }

    class ViewTag {
        TextView txtSubjectTitle;
    }
}
