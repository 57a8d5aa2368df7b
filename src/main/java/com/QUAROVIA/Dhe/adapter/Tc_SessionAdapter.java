/*
 * Lists sessions by name in inflatesubjects rows, adding an opening bold tag before HTML parsing
 * so each name renders bold. The row holder is kept in a field that both branches of getView
 * reassign, so it points at the current row's ViewTag before text is set.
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
import com.QUAROVIA.Dhe.model.Tc_Session;

import java.util.List;

public class Tc_SessionAdapter extends BaseAdapter {
	
	Context context;

	List<Tc_Session> tc_sessionList;

	ViewTag viewTag;

	public Tc_SessionAdapter(Context context, List<Tc_Session> tc_sessionList) {
		this.context = context;

		this.tc_sessionList = tc_sessionList;
	}

	@Override
	public int getCount() {
		return tc_sessionList.size();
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
			// With no parent passed, the root layout params from inflatesubjects are not applied
			// to the row.
			convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);

			this.viewTag = new ViewTag();

			this.viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);

			convertView.setTag(this.viewTag);
		} else {
			viewTag = (ViewTag) convertView.getTag();
		}

		// For a session named "Morning" the parsed string is "<b>Morning", and the parser closes
		// the open tag at the end, so the whole name is bold.
		this.viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + tc_sessionList.get(i).getSessionName()));

		return convertView;
	}

	class ViewTag {

		TextView txtSubjectTitle;
	}
}
