/*
 * Fills an AdapterView with one text row per College showing getCampusName(). Rows are reused
 * through a ViewTag on each view, so only the text is rewritten on later calls.
 */
package com.QUAROVIA.Dhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.College;

import java.util.List;

public class CollegeAdapter extends BaseAdapter {

    private Context context;
    private List<College> collegeList;

    public CollegeAdapter(Context context, List<College> collegeList) {
        this.context = context;
        this.collegeList = collegeList;
    }

    @Override
    public int getCount() {
        return collegeList.size();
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
        // Inflation and the TextView lookup happen only for a fresh row; recycled rows supply the
        // cached view.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.inflatesubjects, viewGroup, false);
            viewTag = new ViewTag();
            viewTag.txtSubjectTitle = view.findViewById(R.id.txtSubject);
            view.setTag(viewTag);
        } else {
            viewTag = (ViewTag) view.getTag();
        }


        // Unlike the sibling adapters, this sets the campus name as plain text, so any tags in it
        // appear literally.
        viewTag.txtSubjectTitle.setText(collegeList.get(posiiton).getCampusName());

        return view;
    }

    class ViewTag {
        private TextView txtSubjectTitle;
    }

}
