/*
 * Binds a list of subject offerings to rows of the inflatesubjects layout, showing each subject's
 * name parsed as HTML. The isTwo flag is fixed at construction and chooses which of the two name
 * getters every row reads. getView inflates a row once, keeps its TextView in a ViewTag stored as
 * the view's tag, and on recycled rows only sets new text. The list is held by reference, so the
 * caller's later edits show once the adapter is notified.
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
import com.QUAROVIA.Dhe.model.Ad_SubjectOfferedNep;

import java.util.List;

public class NepAdapter extends BaseAdapter {
	
	private Context context;

	private List<Ad_SubjectOfferedNep> adSubOfferedList;

	/**
	 * When true, rows show getSubjectName2 instead of getSubjectName. The two-argument constructor
	 * leaves it false.
	 */
	private boolean isTwo;

	public NepAdapter(Context context, List<Ad_SubjectOfferedNep> adSubOfferedList) {
		this.context = context;
		this.adSubOfferedList = adSubOfferedList;

		this.isTwo = false;
	}

	public NepAdapter(Context context, List<Ad_SubjectOfferedNep> adSubOfferedList, boolean isTwo) {
		this.context = context;
		this.adSubOfferedList = adSubOfferedList;
		this.isTwo = isTwo;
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
		// The id is the position itself, so it shifts if items are removed or reordered.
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

		Ad_SubjectOfferedNep subjectOfferedNep = adSubOfferedList.get(position);

		if (!isTwo) {
			viewTag.txtSubjectTitle.setText(Html.fromHtml(subjectOfferedNep.getSubjectName()));
		} else {
			viewTag.txtSubjectTitle.setText(Html.fromHtml(subjectOfferedNep.getSubjectName2()));
		}

		return convertView;
	}

	class ViewTag {
		TextView txtSubjectTitle;
	}
}
