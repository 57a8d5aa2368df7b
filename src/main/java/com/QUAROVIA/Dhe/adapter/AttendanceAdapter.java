/*
 * Shows one row per Attendance record: a subject heading with its aggregate, followed by twelve
 * monthly cells. For a fresh row, getView inflates the layout and stores every looked-up TextView
 * in a ViewTag on the row. Later calls with a recycled row take that tag back and only rewrite
 * text, so the cost of the many lookups is paid once per inflated row.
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
import com.QUAROVIA.Dhe.model.Attendance;

import java.util.List;

public class AttendanceAdapter extends BaseAdapter {

    Context context;
    List<Attendance> attendanceList;
    /**
     * Shared by all calls and reassigned at the start of each one, so it only points at the row
     * currently being bound.
     */
    AttendanceAdapter.ViewTag viewTag;

    public AttendanceAdapter(Context context, List<Attendance> attendanceList) {
        this.context = context;
        this.attendanceList = attendanceList;
    }

    @Override
    public int getCount() {
        return attendanceList.size();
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
        // A null view means the list has nothing to recycle. Only then are the 25 lookups (subject
        // plus a label and a value view per month) done.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.fragment_attendence_row, null, false);
            viewTag = new AttendanceAdapter.ViewTag();
            viewTag.txtSubject = view.findViewById(R.id.txtSubject);

            viewTag.lblJul = view.findViewById(R.id.lblJul);
            viewTag.lblAug = view.findViewById(R.id.lblAug);
            viewTag.lblSep = view.findViewById(R.id.lblSep);
            viewTag.lblOct = view.findViewById(R.id.lblOct);
            viewTag.lblNov = view.findViewById(R.id.lblNov);
            viewTag.lblDec = view.findViewById(R.id.lblDec);
            viewTag.txtJul = view.findViewById(R.id.txtJul);
            viewTag.txtAug = view.findViewById(R.id.txtAug);
            viewTag.txtSep = view.findViewById(R.id.txtSep);
            viewTag.txtOct = view.findViewById(R.id.txtOct);
            viewTag.txtNov = view.findViewById(R.id.txtNov);
            viewTag.txtDec = view.findViewById(R.id.txtDec);

            viewTag.lblJan = view.findViewById(R.id.lblJan);
            viewTag.lblFeb = view.findViewById(R.id.lblFeb);
            viewTag.lblMar = view.findViewById(R.id.lblMar);
            viewTag.lblApr = view.findViewById(R.id.lblApr);
            viewTag.lblMay = view.findViewById(R.id.lblMay);
            viewTag.lblJun = view.findViewById(R.id.lblJun);
            viewTag.txtJan = view.findViewById(R.id.txtJan);
            viewTag.txtFeb = view.findViewById(R.id.txtFeb);
            viewTag.txtMar = view.findViewById(R.id.txtMar);
            viewTag.txtApr = view.findViewById(R.id.txtApr);
            viewTag.txtMay = view.findViewById(R.id.txtMay);
            viewTag.txtJun = view.findViewById(R.id.txtJun);

            view.setTag(viewTag);
        } else {
            // A recycled row was inflated by this method, so its tag is the ViewTag set above and
            // the cast holds.
            viewTag = (AttendanceAdapter.ViewTag) view.getTag();
        }

        // For subject name Physics and perc 82, this renders a bold Physics, a line break, then
        // "Aggregate 82". A null perc is concatenated as the text "null".
        viewTag.txtSubject.setText(Html.fromHtml("<b>" + attendanceList.get(posiiton).getSubjectname() + "</b>" + "<br>" + "Aggregate " + attendanceList.get(posiiton).getPerc()));

        // Month cells are filled July through December, then January through June. Each value is
        // parsed as HTML, so tags inside it are rendered. Every call rewrites all twelve, so no
        // text carries over from a recycled row.
        viewTag.txtJul.setText(Html.fromHtml(attendanceList.get(posiiton).getJuly()));
        viewTag.txtAug.setText(Html.fromHtml(attendanceList.get(posiiton).getAug()));
        viewTag.txtSep.setText(Html.fromHtml(attendanceList.get(posiiton).getSep()));
        viewTag.txtOct.setText(Html.fromHtml(attendanceList.get(posiiton).getOct()));
        viewTag.txtNov.setText(Html.fromHtml(attendanceList.get(posiiton).getNov()));
        viewTag.txtDec.setText(Html.fromHtml(attendanceList.get(posiiton).getDec()));
        viewTag.txtJan.setText(Html.fromHtml(attendanceList.get(posiiton).getJan()));
        viewTag.txtFeb.setText(Html.fromHtml(attendanceList.get(posiiton).getFeb()));
        viewTag.txtMar.setText(Html.fromHtml(attendanceList.get(posiiton).getMarch()));
        viewTag.txtApr.setText(Html.fromHtml(attendanceList.get(posiiton).getApril()));
        viewTag.txtMay.setText(Html.fromHtml(attendanceList.get(posiiton).getMay()));
        viewTag.txtJun.setText(Html.fromHtml(attendanceList.get(posiiton).getJune()));

        return view;
    }

    /**
     * Holds the subject view plus a label view and a value view for each month. getView writes
     * text to the subject and the twelve txt views.
     */
    class ViewTag {
        TextView txtSubject;
        TextView lblJul;
        TextView lblAug;
        TextView lblSep;
        TextView lblOct;
        TextView lblNov;
        TextView lblDec;
        TextView txtJul;
        TextView txtAug;
        TextView txtSep;
        TextView txtOct;
        TextView txtNov;
        TextView txtDec;
        TextView lblJan;
        TextView lblFeb;
        TextView lblMar;
        TextView lblApr;
        TextView lblMay;
        TextView lblJun;
        TextView txtJan;
        TextView txtFeb;
        TextView txtMar;
        TextView txtApr;
        TextView txtMay;
        TextView txtJun;
    }
}
