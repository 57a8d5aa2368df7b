/*
 * Backs a list of plain strings, drawing each as a title beside an icon chosen by its index.
 * getItem returns the string and getItemId the position. Rows are recycled, but no holder is
 * cached, so both views are looked up on every call.
 */
package com.QUAROVIA.Dhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;

public class AdapterDrawer extends BaseAdapter {
	private Context context;
	private String[] navDrawerItems;


	public AdapterDrawer(Context context, String[] navDrawerItems){
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.length;
	}

	@Override
	public Object getItem(int position) {
		
		return navDrawerItems[position];
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.inflate_drawerlist, null);
		}
		
		TextView txtTitle = convertView.findViewById(R.id.title);
		ImageView imgIcon=convertView.findViewById(R.id.icon);

		txtTitle.setText(navDrawerItems[position]);

		// Icons follow array order: position 3, for example, gets nav_rate. A position above 5
		// sets no icon, so the row keeps the image from its layout or from the row it was recycled
		// from.
		if (position==0){
			imgIcon.setImageResource(R.drawable.nav_home);
		}else if (position==1){
			imgIcon.setImageResource(R.drawable.nav_account);
		}
		else if (position==2){
			imgIcon.setImageResource(R.drawable.nav_about);
		}
		else if (position==3){
			imgIcon.setImageResource(R.drawable.nav_rate);
		}
		else if (position==4){
			imgIcon.setImageResource(R.drawable.nav_share);
		}else if (position==5){
			imgIcon.setImageResource(R.drawable.nav_sim);
		}
		
		
		return convertView;
	}

}
