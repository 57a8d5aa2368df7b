/*
 * Lists colleges by campus name in inflatesubjects rows, using a ViewTag holder stored as each
 * row's tag so recycled rows only get new text. Unlike most adapters here, it sets the name as
 * plain text rather than parsing it as HTML, so markup in a name shows literally. getItem and
 * getItemId yield null and 0, leaving callers to index the list.
 */
package com.QUAROVIA.Dhe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Ad_College;

import java.util.List;

public class PrefernceCollegeAdapter extends BaseAdapter {
	
	private Context context;

	private List<Ad_College> collegeList;

	public PrefernceCollegeAdapter(Context context, List<Ad_College> collegeList) {
		this.context = context;

		this.collegeList = collegeList;
	}

	@Override
	public int getCount() {
		return collegeList.size();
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
			// Inflating with a null parent means the layout's root params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);

			viewTag = new ViewTag();

			viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);

			convertView.setTag(viewTag);
		} else {
			viewTag = (ViewTag) convertView.getTag();
		}

		viewTag.txtSubjectTitle.setText(collegeList.get(position).getCampusName());

		return convertView;
	}

	class ViewTag {
		TextView txtSubjectTitle;
	}
}
