/*
 * Lists offered subjects with a checkbox each and writes the user's ticks back into the
 * Ad_Sub_Offered items as isChecked 1 or 0. getView binds the subject name, attaches a listener
 * for the current position, then sets the box from the stored flag. The model list therefore holds
 * the selections, and recycled rows are redrawn from it.
 */
package com.QUAROVIA.Dhe.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Ad_Sub_Offered;

import java.util.List;

public class ElectiveAdapter extends BaseAdapter {

    private Context context;
    private List<Ad_Sub_Offered> adSubOfferedList;

    public ElectiveAdapter(Context context, List<Ad_Sub_Offered> adSubOfferedList) {
        this.context = context;
        this.adSubOfferedList = adSubOfferedList;
    }

    @Override
    public int getCount() {
        return adSubOfferedList.size();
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
        ViewTag viewTag;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_multi_choice, parent, false);
            viewTag = new ViewTag();
            viewTag.txtMulti = convertView.findViewById(R.id.txtMulti);
            viewTag.checkMulti = convertView.findViewById(R.id.checkMulti);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ViewTag) convertView.getTag();
        }

        viewTag.txtMulti.setText(Html.fromHtml(adSubOfferedList.get(position).getSubjectName()));

        // Attached before setChecked below so that restoring the box fires this position's
        // listener, which writes the same flag back. Otherwise it could fire a listener left over
        // from the position the recycled view showed earlier.
        viewTag.checkMulti.setOnCheckedChangeListener((compoundButton, b) -> {

            if (b) {
                adSubOfferedList.get(position).setIsChecked(1);
            } else {
                adSubOfferedList.get(position).setIsChecked(0);
            }

        });

        // A flag other than 1 or 0 leaves the box in whatever state the reused view last had.
        if (adSubOfferedList.get(position).getIsChecked() == 1) {
            viewTag.checkMulti.setChecked(true);
        } else if (adSubOfferedList.get(position).getIsChecked() == 0) {
            viewTag.checkMulti.setChecked(false);
        }

        return convertView;
    }

    class ViewTag {
        CheckBox checkMulti;
        TextView txtMulti;
    }

}
