/*
 * Shows each Ad_Edit entry as a block of rich text. The stream name is bold with the form number
 * in brackets, followed by college and status on their own lines. getView inflates the account row
 * only when no recycled view is given, hides its selection image, and stores the TextView in a
 * ViewTag kept on the view's tag.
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
import com.QUAROVIA.Dhe.model.Ad_Edit;

import java.util.List;

public class EditAdapter extends BaseAdapter {

    Context context;
    List<Ad_Edit> ad_editList;
    /**
     * Shared across calls and overwritten by every getView, so it refers only to the row being
     * bound at that moment.
     */
    ViewTag viewTag;

    public EditAdapter(Context context, List<Ad_Edit> ad_editList) {
        this.context = context;
        this.ad_editList = ad_editList;
    }

    @Override
    public int getCount() {
        return ad_editList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inflate_account, null, false);
            viewTag = new ViewTag();
            viewTag.txtUser = convertView.findViewById(R.id.txtUser);
            // Hidden once at inflation. Recycled rows keep it gone, so rebinding never has to
            // touch it again.
            convertView.findViewById(R.id.imgSelect).setVisibility(View.GONE);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ViewTag) convertView.getTag();
        }

        viewTag.txtUser.setText(Html.fromHtml("<b>" + ad_editList.get(position).getStreamName() + "</b> (" + ad_editList.get(position).getFormNo() + ")" +
                "<br><b>College</b> : "+ad_editList.get(position).getCampusName()+"" +
                "<br><b>Status</b> : "+ad_editList.get(position).getStatus()));

        return convertView;
    }

    class ViewTag {
        TextView txtUser;
    }
}
