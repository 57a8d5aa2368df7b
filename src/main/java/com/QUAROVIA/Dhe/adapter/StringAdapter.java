/*
 * Displays a plain list of strings, each parsed as HTML, in inflatesubjects rows. Unlike the
 * model-backed adapters here, getItem returns the string at the position and getItemId returns the
 * position, so a selection listener can read the chosen text directly. Rows are inflated once and
 * their TextView kept in a ViewTag tag; recycled rows only get new text.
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

import java.util.List;

public class StringAdapter extends BaseAdapter {
	
	private Context context;

	private List<String> adSubOfferedList;

	private boolean isTwo;

	public StringAdapter(Context context, List<String> adSubOfferedList) {
		
		this.context = context;
		
		this.adSubOfferedList = adSubOfferedList;
		
		this.isTwo = false;
	}

	@Override
	public int getCount() {
		return adSubOfferedList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return adSubOfferedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id changes when the list is reordered or shortened
		// before it.
		return position;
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

		String subjectOfferedNep = adSubOfferedList.get(position);

		viewTag.txtSubjectTitle.setText(Html.fromHtml(subjectOfferedNep));

		return convertView;
	}

	class ViewTag {
		TextView txtSubjectTitle;
	}
}
