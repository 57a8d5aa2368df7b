/*
 * Feeds a list of Login entries to an AdapterView, showing each entry's title and icon in the
 * drawerlist row layout. The constructor stores a reference to the list rather than a copy, so
 * later changes to it appear after notifyDataSetChanged.
 */
package com.QUAROVIA.Dhe.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Login;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter{
 
    private Context context;
    private ArrayList<Login> navDrawerItems;

    public NavDrawerListAdapter(Context context, ArrayList<Login> navDrawerItems){
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {        
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay tied to an entry when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused with only its text and icon reset. Inflating with a null parent
        // drops any layout params declared on the row's root element.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.drawerlist, null);
        }
         
        TextView txtTitle = convertView.findViewById(R.id.title);
        ImageView imgIcon = convertView.findViewById(R.id.icon);
        txtTitle.setText(navDrawerItems.get(position).getTitle());
        // getIcon must return a drawable resource id, because setImageResource expects one.
        imgIcon.setImageResource(navDrawerItems.get(position).getIcon());

        return convertView;
    }
 
}
