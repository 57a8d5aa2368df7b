/*
 * Binds a list of College records to RecyclerView rows showing a campus name with its phone, email
 * and website. onCreateViewHolder inflates the contact row, MyViewHolder caches its four text
 * views once, and onBindViewHolder fills them for each position from the held list. Any of these
 * fields that is empty or "0" is shown as "NA" instead of its raw value.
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
import com.QUAROVIA.Dhe.model.College;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.MyViewHolder> {

    /**
     * Keeps the caller's list reference, so getItemCount and each bind read whatever that list
     * holds at the time.
     */
    private List<College> collegeList;

    public ContactAdapter(Context mcontext, List<College> mcollegeList) {
        this.collegeList = mcollegeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_contact_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.txtContactTitle.setText(Html.fromHtml("<b>" + collegeList.get(position).getCampusName()));

        // Phone and mobile share one line. Phone "0" with mobile "12345" gives "NA, 12345", and
        // phone "111" with mobile "222" gives "111, 222".
        String txtPhone = "NA";

        if (!collegeList.get(position).getPhone().equalsIgnoreCase("") && !collegeList.get(position).getPhone().equalsIgnoreCase("0")) {
            txtPhone = collegeList.get(position).getPhone();
        }

        if (!collegeList.get(position).getMobile().equalsIgnoreCase("") && !collegeList.get(position).getMobile().equalsIgnoreCase("0")) {
            txtPhone = txtPhone + ", " + collegeList.get(position).getMobile();
        }

        holder.txtPhone.setText(Html.fromHtml(txtPhone));

        // Email and website each fall back to "NA" independently, so one missing value does not
        // blank the other.
        if (!collegeList.get(position).getEmail().equalsIgnoreCase("") && !collegeList.get(position).getEmail().equalsIgnoreCase("0")) {
            holder.txtEmail.setText(collegeList.get(position).getEmail());
        } else {
            holder.txtEmail.setText("NA");
        }

        if (!collegeList.get(position).getWebsite().equalsIgnoreCase("") && !collegeList.get(position).getWebsite().equalsIgnoreCase("0")) {
            holder.txtWebsite.setText(collegeList.get(position).getWebsite());
        } else {
            holder.txtWebsite.setText("NA");
        }
    }

    @Override
    public int getItemCount() {
        return collegeList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Looks up the four row views once when the holder is created, so later binds only set text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtContactTitle, txtPhone, txtEmail, txtWebsite;

        MyViewHolder(View view) {
            super(view);
            txtContactTitle = view.findViewById(R.id.txtContactTitle);
            txtPhone = view.findViewById(R.id.txtPhone);
            txtEmail = view.findViewById(R.id.txtEmail);
            txtWebsite = view.findViewById(R.id.txtWebsite);
        }
    }
}
