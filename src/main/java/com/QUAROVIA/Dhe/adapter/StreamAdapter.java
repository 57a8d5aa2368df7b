/*
 * Lists stream names as HTML-parsed text, one per inflatesubjects row. Row views are reused: a new
 * row gets a ViewTag holding its TextView as its tag, and a recycled row's holder is read back so
 * only the text changes. The list is the caller's own and is read on each getCount and getView
 * call. getItem and getItemId return null and 0, so a selection must go through the list.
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
import com.QUAROVIA.Dhe.model.Stream;

import java.util.List;

public class StreamAdapter extends BaseAdapter {
	
	private Context context;

	private List<Stream> streamList;

	public StreamAdapter(Context context, List<Stream> streamList) {
		this.context = context;

		this.streamList = streamList;
	}

	@Override
	public int getCount() {
		return streamList.size();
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

		viewTag.txtSubjectTitle.setText(Html.fromHtml(streamList.get(position).getStreamName()));

		return convertView;
	}

	class ViewTag {
		TextView txtSubjectTitle;
	}
}
