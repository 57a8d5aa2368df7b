/*
 * Shows each Ad_Category as a label with a checkbox and keeps the model's isChecked flag, 1 or 0,
 * in step with the box both ways. On bind, the listener is attached first, then the box is set
 * from the model, then the A1 rule overrides it. Because setChecked fires the new listener, the
 * model follows whatever state the box ends in.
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
import com.QUAROVIA.Dhe.model.Ad_Category;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private List<Ad_Category> ad_categoryList;

    public CategoryAdapter(Context context, List<Ad_Category> ad_categoryList) {
        this.context = context;
        this.ad_categoryList = ad_categoryList;
    }

    @Override
    public int getCount() {
        return ad_categoryList.size();
    }

    @Override
    public Object getItem(int posiiton) {
        return null;
    }

    @Override
    public long getItemId(int posiiton) {
        return 0;
    }

    @Override
    public View getView(int posiiton, View view, ViewGroup viewGroup) {
        ViewTag vt = null;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.adapter_multi_choice, viewGroup, false);
            vt = new ViewTag();
            vt.txtMulti = view.findViewById(R.id.txtMulti);
            vt.checkMulti = view.findViewById(R.id.checkMulti);
            view.setTag(vt);
        } else {
            vt = (ViewTag) view.getTag();
        }

        vt.txtMulti.setText(Html.fromHtml(ad_categoryList.get(posiiton).getrTypeName()));

        // The listener is replaced on every bind, before any setChecked call. The reused row's old
        // listener captured another position and would otherwise write this row's state into that
        // item.
        vt.checkMulti.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                ad_categoryList.get(posiiton).setIsChecked(1);
            } else {
                ad_categoryList.get(posiiton).setIsChecked(0);
            }
        });

        // An isChecked value other than 0 or 1 matches neither branch, leaving the box as the
        // recycled row had it.
        if (ad_categoryList.get(posiiton).getIsChecked() == 1) {
            vt.checkMulti.setChecked(true);
        } else if (ad_categoryList.get(posiiton).getIsChecked() == 0) {
            vt.checkMulti.setChecked(false);
        }

        // Category "A1" is always selected and cannot be unchecked
        if (ad_categoryList.get(posiiton).getrTypeID().equalsIgnoreCase("A1")) {
            // setChecked(true) triggers the listener above, so this item's model flag becomes 1 as
            // well.
            vt.checkMulti.setChecked(true);
            vt.checkMulti.setEnabled(false);
        } else if (ad_categoryList.get(posiiton).getIsChecked() == 0) {
            vt.checkMulti.setChecked(false);
            // Re-enabling here and in the else below is needed because a recycled row may come
            // from the disabled A1 item.
            vt.checkMulti.setEnabled(true);
        } else {
            vt.checkMulti.setEnabled(true);
        }

        return view;
    }

    class ViewTag {
        TextView txtMulti;
        CheckBox checkMulti;
    }
}
