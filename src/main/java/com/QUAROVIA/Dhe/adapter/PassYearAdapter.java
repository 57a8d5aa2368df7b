/*
 * Shows each pass-year entry's year id, parsed as HTML, in one row of the inflatesubjects layout.
 * getView inflates against the parent for its layout params but does not attach the row. It then
 * keeps the TextView in a ViewTag set as the row's tag and reuses that holder when the view is
 * recycled. getItem gives null and getItemId gives 0 for every position, so callers must read the
 * selection from their own list by position.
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
import com.QUAROVIA.Dhe.model.Ad_Pass_Year;

import java.util.List;

public class PassYearAdapter extends BaseAdapter {
	private Context context;

	private List<Ad_Pass_Year> ad_pass_yearList;

	public PassYearAdapter(Context context, List<Ad_Pass_Year> ad_pass_yearList) {
		this.context = context;

		this.ad_pass_yearList = ad_pass_yearList;
	}

	@Override
	public int getCount() {
		return ad_pass_yearList.size();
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

		viewTag.txtSubjectTitle.setText(Html.fromHtml(ad_pass_yearList.get(position).getYearId()));

		return convertView;
	}

	class ViewTag {
		private TextView txtSubjectTitle;
	}

}
