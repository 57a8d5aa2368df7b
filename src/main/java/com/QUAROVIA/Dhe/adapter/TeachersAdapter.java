package com.QUAROVIA.Dhe.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Teachers;

import java.util.List;

/**
 * Lists the teachers of a subject: name in bold with the stream below it, then the subject.
 */
public class TeachersAdapter extends BaseAdapter {

    private Context context;
    private List<Teachers> teachersList;

    public TeachersAdapter(Context context, List<Teachers> teachersList) {
        this.context = context;
        this.teachersList = teachersList;
    }

    @Override
    public int getCount() {
        return teachersList.size();
    }

    @Override
    public Object getItem(int position) {
        return teachersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewTag viewTag;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_teachers_row, parent, false);
            viewTag = new ViewTag();
            viewTag.txtTeacherName = convertView.findViewById(R.id.txtTeacherName);
            viewTag.txtTeacherInfo = convertView.findViewById(R.id.txtTeacherInfo);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ViewTag) convertView.getTag();
        }

        Teachers teacher = teachersList.get(position);
        viewTag.txtTeacherName.setText(Html.fromHtml("<b> " + teacher.getName() + "</b><br>" + teacher.getStreamName()));
        viewTag.txtTeacherInfo.setText(Html.fromHtml(teacher.getSubject()));

        return convertView;
    }

    class ViewTag {
        TextView txtTeacherName;
        TextView txtTeacherInfo;
    }
}
