package com.QUAROVIA.Dhe.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Subjects;

import java.util.List;

/**
 * Lists subject names, one per row. isList is true when the rows are the screen's own list
 * (names in bold) and false when they fill a picker dialog (plain names).
 */
public class SubjectsAdapter extends BaseAdapter {

    private Context context;
    private List<Subjects> subjectsList;
    private boolean isList;

    public SubjectsAdapter(Context context, List<Subjects> subjectsList, boolean isList) {
        this.context = context;
        this.subjectsList = subjectsList;
        this.isList = isList;
    }

    @Override
    public int getCount() {
        return subjectsList.size();
    }

    @Override
    public Object getItem(int position) {
        return subjectsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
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

        String subject = subjectsList.get(position).getSubject();
        viewTag.txtSubjectTitle.setText(Html.fromHtml(isList ? "<b>" + subject + "</b>" : subject));

        return convertView;
    }

    class ViewTag {
        TextView txtSubjectTitle;
    }
}
