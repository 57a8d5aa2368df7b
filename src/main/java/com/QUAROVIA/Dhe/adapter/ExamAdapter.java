/*
 * Renders Exams names in bold for a ListView-style list, one inflatesubjects row per item. getView
 * inflates a row only when no recycled view is passed and caches its TextView in a ViewTag on the
 * view's tag. The ViewTag field is shared between calls and reassigned to the row being bound on
 * each call.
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
import com.QUAROVIA.Dhe.model.Exams;

import java.util.List;

public class ExamAdapter extends BaseAdapter {

    Context context;
    List<Exams> examsList;
    ViewTag viewTag;

    public ExamAdapter(Context context, List<Exams> examsList) {
        this.context = context;
        this.examsList = examsList;
    }

    @Override
    public int getCount() {
        return examsList.size();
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

        if (convertView == null) {
            // Inflated with no parent, so the layout params declared on the row's root in XML are
            // not resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);
            viewTag = new ViewTag();
            viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ViewTag) convertView.getTag();
        }

        viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + examsList.get(position).getExamName()));

        return convertView;
    }

    class ViewTag {
        TextView txtSubjectTitle;
    }
}
