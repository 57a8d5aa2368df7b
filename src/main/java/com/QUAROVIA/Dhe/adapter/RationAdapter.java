/*
 * Shows ration card types, parsed as HTML, one per inflatesubjects row. The first getView for a
 * row inflates it against the parent without attaching it, finds the TextView and stores it in a
 * ViewTag tag. Later calls with that recycled view read the tag back and only set text. getItem
 * and getItemId return null and 0, so the chosen entry must be read from the caller's list by
 * position.
 */
package com.QUAROVIA.Dhe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Ad_Ration;

import java.util.List;

public class RationAdapter extends BaseAdapter {
	
	private Context context;

	private List<Ad_Ration> ad_rationList;

	public RationAdapter(Context context, List<Ad_Ration> ad_rationList) {
		this.context = context;

		this.ad_rationList = ad_rationList;
	}

	@Override
	public int getCount() {
		return ad_rationList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewTag viewTag;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, parent, false);

			viewTag = new ViewTag();

			viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);

			convertView.setTag(viewTag);
		} else {
			viewTag = (ViewTag) convertView.getTag();
		}

		viewTag.txtSubjectTitle.setText(Html.fromHtml(ad_rationList.get(position).getRationCardType()));

		return convertView;
	}

	class ViewTag {
		private TextView txtSubjectTitle;
	}
}
