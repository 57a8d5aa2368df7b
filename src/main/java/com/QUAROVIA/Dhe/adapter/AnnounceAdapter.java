/*
 * Binds a list of Announcement objects to a RecyclerView with two text fields per row.
 * onCreateViewHolder inflates a row, and its holder finds the views once. onBindViewHolder only
 * writes text, so a recycled holder is simply refilled for its new position.
 */
package com.QUAROVIA.Dhe.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Announcement;

import java.util.List;

public class AnnounceAdapter extends RecyclerView.Adapter<AnnounceAdapter.MyViewHolder> {

    private List<Announcement> announcementList;

    public AnnounceAdapter(Context context, List<Announcement> announcementList) {
        this.announcementList = announcementList;
    }

    @Override
    public AnnounceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inflate_announce_row, parent, false);

        return new AnnounceAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Both values pass through Html.fromHtml, so markup in them is rendered. The date view
        // gets getDOE() and the news view gets getTokenId().
        holder.txtDate.setText(Html.fromHtml(announcementList.get(position).getDOE()));
        holder.txtNews.setText(Html.fromHtml(announcementList.get(position).getTokenId()));

    }

    @Override
    public int getItemCount() {
        return announcementList.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Keeps the two TextViews found once per inflated row, so binding never searches the view
     * tree.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDate, txtNews;

        MyViewHolder(View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtNews = itemView.findViewById(R.id.txtNews);
        }
    }
}
