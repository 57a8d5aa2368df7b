/*
 * Lists fee installments in a RecyclerView. Each row shows the amount, installment name and
 * payment mode, with an entry date beside them. onBindViewHolder builds the main text as HTML and
 * converts the DOE string through FormatDateFees. That method reuses one SimpleDateFormat, so it
 * sets the pattern before each parse or format step.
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
import com.QUAROVIA.Dhe.model.Installments;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InstallmentAdapter extends RecyclerView.Adapter<InstallmentAdapter.MyViewHolder> {

    private Context context;
    private SimpleDateFormat dateFormat;
    private List<Installments> installmentsList;

    public InstallmentAdapter(Context context, List<Installments> installmentsList){
        this.context = context;
        this.installmentsList = installmentsList;
        // Built with the default locale, so the short month name from FormatDateFees follows the
        // device language.
        dateFormat = new SimpleDateFormat();
    }

    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_installment_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.txtMode.setText(Html.fromHtml("<b>"+ context.getResources().getString(R.string.rupee) + " "+ installmentsList.get(position).getTotalAmount() + "</b>" +"<br>"+ installmentsList.get(position).getFeeInstallmentName()+"<br>"+ installmentsList.get(position).getPaymentMode()+"<br>"));

        // Cleared first so that a recycled row does not keep the previous item's date when DOE is
        // null or fails to parse.
        holder.lblMode.setText("");
        if (installmentsList.get(position).getDOE() != null) {
            try {
                holder.lblMode.setText(Html.fromHtml(FormatDateFees(installmentsList.get(position).getDOE())));
            } catch (ParseException e) {
            }
        }

    }

    @Override
    public int getItemCount() {
        return installmentsList.size();
    }

    /**
     * Parses a dd/MM/yyyy string, then formats the same Date twice: once as day plus short month,
     * then a <br>, then the four-digit year, giving a two-line label. Input in another shape
     * throws ParseException, which the caller ignores, leaving the label blank.
     */
    public String FormatDateFees(String oldDate) throws ParseException {

        dateFormat.applyPattern("dd/MM/yyyy");
        Date d = dateFormat.parse(oldDate);

        dateFormat.applyPattern("dd MMM");
        String monthDate = dateFormat.format(d);

        dateFormat.applyPattern("yyyy");
        String timeYear = dateFormat.format(d);

        return monthDate + "<br>" + timeYear;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView lblMode, txtMode;

        MyViewHolder(View view) {
            super(view);
            lblMode = view.findViewById(R.id.lblMode);
            txtMode = view.findViewById(R.id.txtMode);
            // The shared row's receipt download belongs to the Paid tab; this list offers none.
            view.findViewById(R.id.txtDownloadReceipt).setVisibility(View.GONE);
        }
    }
}
