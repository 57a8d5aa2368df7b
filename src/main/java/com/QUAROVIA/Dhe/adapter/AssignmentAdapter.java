/*
 * Lists Assignments as rows of labelled lines, each built as HTML with a bold caption before the
 * value. getView inflates a row only when none is recycled and caches its text views in a ViewTag
 * on the row. It then rewrites four of them for the requested position.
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
import com.QUAROVIA.Dhe.model.Assignments;

import java.util.List;

public class AssignmentAdapter extends BaseAdapter {

    Context context;
    List<Assignments> assignmentsList;
    /**
     * Shared across calls, this holds the tag of the row getView handled last. Each call reassigns
     * it before use.
     */
    ViewTag viewTag;

    public AssignmentAdapter(Context context, List<Assignments> assignments) {
        this.context = context;
        this.assignmentsList = assignments;
    }

    @Override
    public int getCount() {
        return assignmentsList.size();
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

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the row is not attached here; the list attaches the
            // returned view.
            view = inflater.inflate(R.layout.fragment_assignment_row, null, false);
            viewTag = new ViewTag();
            viewTag.Installment = view.findViewById(R.id.txtInstallmentNo);
            viewTag.Course = view.findViewById(R.id.txtCource);
            viewTag.Amount = view.findViewById(R.id.txtAmount);
            viewTag.Doe = view.findViewById(R.id.txtDoe);
            viewTag.Mode = view.findViewById(R.id.txtMode);
            view.setTag(viewTag);
        } else {
            viewTag = (ViewTag) view.getTag();
        }

        // Captions follow the content, not the view names. For code A12 the Installment view reads
        // a bold "Code : " then A12. Course shows the title, Amount the assignment date and Doe
        // the submission date.
        viewTag.Installment.setText(Html.fromHtml("<b>Code : </b>" + assignmentsList.get(posiiton).getAssignmentCode()));
        viewTag.Course.setText(Html.fromHtml("<b>Title : </b>" + assignmentsList.get(posiiton).getTitle()));
        viewTag.Amount.setText(Html.fromHtml("<b>Assignment Date : </b>" + assignmentsList.get(posiiton).getAssignmentDate1()));
        viewTag.Doe.setText(Html.fromHtml("<b>Submission Date : </b>" + assignmentsList.get(posiiton).getSubmissionDate1()));

        return view;
    }

    class ViewTag {
        TextView Installment;
        TextView Course;
        TextView Amount;
        TextView Doe;
        TextView Mode;
    }
}
