package com.QUAROVIA.Dhe.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Marks;

import java.util.List;

/**
 * Lists an exam's marks: the subject name and the marks obtained out of the maximum.
 */
public class MarksAdapter extends BaseAdapter {

    private Context context;
    private List<Marks> marksList;

    public MarksAdapter(Context context, List<Marks> marksList) {
        this.context = context;
        this.marksList = marksList;
    }

    @Override
    public int getCount() {
        return marksList.size();
    }

    @Override
    public Object getItem(int position) {
        return marksList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewTag viewTag;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inflate_marks, parent, false);
            viewTag = new ViewTag();
            viewTag.txtExamN = convertView.findViewById(R.id.txtExamN);
            viewTag.txtMarksObt = convertView.findViewById(R.id.txtMarksObt);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ViewTag) convertView.getTag();
        }

        Marks marks = marksList.get(position);
        viewTag.txtExamN.setText(Html.fromHtml("<b>" + marks.getSubjectName() + "</b>"));
        viewTag.txtMarksObt.setText(Html.fromHtml("<b>" + marks.getsMarks() + "</b>/" + marks.getMaxMarks()));

        return convertView;
    }

    class ViewTag {
        TextView txtExamN;
        TextView txtMarksObt;
    }
}
