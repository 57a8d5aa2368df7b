/*
 * Renders streams as checkbox rows and keeps each Stream's isChecked flag (1 or 0) in step with
 * its checkbox, so the list itself carries the user's choices. getView sets the name text,
 * installs a listener that writes to item i, and then sets the box from the flag. The holder sits
 * in a shared field that both branches of every getView call reassign.
 */
package com.QUAROVIA.Dhe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Stream;

import java.util.List;

public class PrefAdapter extends BaseAdapter {
	
	Context context;

	List<Stream> ad_prefList;

	ViewTag viewTag;

	public PrefAdapter(Context context, List<Stream> ad_prefList) {
		this.context = context;

		this.ad_prefList = ad_prefList;
	}

	@Override
	public int getCount() {
		return ad_prefList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No parent is passed, so the root layout params of adapter_multi_choice are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_multi_choice, null, false);

			this.viewTag = new ViewTag();

			this.viewTag.txtMulti = convertView.findViewById(R.id.txtMulti);

			this.viewTag.checkMulti = convertView.findViewById(R.id.checkMulti);

			convertView.setTag(this.viewTag);
		} else {
			viewTag = (ViewTag) convertView.getTag();
		}

		this.viewTag.txtMulti.setText(Html.fromHtml(this.ad_prefList.get(i).getStreamName()));

		// The listener must be replaced before setChecked runs. setChecked fires the current
		// listener, and on a recycled row the old one would write this row's state into the item
		// that view last showed.
		this.viewTag.checkMulti.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				PrefAdapter.this.ad_prefList.get(i).setIsChecked(1);
			} else {
				PrefAdapter.this.ad_prefList.get(i).setIsChecked(0);
			}
		});

		// A flag other than 1 or 0 leaves the box as the recycled view had it.
		if (ad_prefList.get(i).getIsChecked() == 1) {
			this.viewTag.checkMulti.setChecked(true);
		} else if (ad_prefList.get(i).getIsChecked() == 0) {
			this.viewTag.checkMulti.setChecked(false);
		}

		return convertView;
	}

	class ViewTag {

		CheckBox checkMulti;

		TextView txtMulti;
	}
}
