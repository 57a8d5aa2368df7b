/*
 * Lists saved logins and lets the user remove one through two dialogs. onCreate builds both
 * adapters and calls FetchAccounts, which reads the list through GetAccounts and binds
 * AccountAdapter to the list view. Tapping a row's account area calls PrepareAlert, whose dialog
 * shows optionList through OptionAdapter. Picking an option opens PrepareDeleteAlert, and
 * confirming calls DeleteAccount with that row's database id and then refetches. Both dialogs are
 * created once and reused, and each later step indexes accountList with the row position captured
 * when the row was bound.
 */
package com.QUAROVIA.Dhe.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Login;

import java.util.List;

public class AccountsActivity extends BaseActivity {
    /**
     * Shared by both adapters and the dialog callbacks, and replaced on each FetchAccounts call.
     * getCount and DoneFetchingAccounts both allow for it being null.
     */
    List<Login> accountList;
    ListView lvSubjects;
    String TAG = "ACCOUNTS";
    AccountAdapter accountAdapter;
    OptionAdapter optionAdapter;
    /**
     * Created on the first PrepareAlert call and reused afterwards. Its content view is replaced
     * on every call.
     */
    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogDelete;
    /**
     * Holds the entries of the option dialog. OptionAdapter also shows the first letter of each
     * entry as a badge.
     */
    String[] optionList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_accounts);

            Toolbar toolbar = findViewById(R.id.app_bar_accounts);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>" + getResources().getText(R.string.title_activity_accounts) + "</b>"));
            showBackArrow();

            lvSubjects = findViewById(R.id.lvSubjects);

            optionList = new String[]{"Remove Account"};

            accountAdapter = new AccountAdapter();
            optionAdapter = new OptionAdapter();

            FetchAccounts();
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * Reloads accountList and rebinds the list view. It runs at startup, after a confirmed
     * deletion, and after request code 1 returns RESULT_OK.
     */
    private void FetchAccounts() {
        try {
            accountList = GetAccounts();
            DoneFetchingAccounts();
        } catch (Exception ex) {
            Log.e(TAG, ex.toString(), ex);
        }
    }

    /**
     * An empty list is still bound, so the rows of the previous list disappear after a deletion. A
     * null list only shows the toast, and the list view is not rebound.
     */
    private void DoneFetchingAccounts() {
        try {
            if (accountList != null) {
                if (accountList.size() == 0)
                    showToast("No accounts added");
                lvSubjects.setAdapter(accountAdapter);
            } else
                showToast("No accounts added");
        } catch (Exception ex) {
            Log.e(TAG, ex.toString(), ex);
        }
    }

    /**
     * Reads accountList directly on every call, so it always reflects the list that FetchAccounts
     * stored last.
     */
    private class AccountAdapter extends BaseAdapter {

        ViewHolder viewHolder;

        @Override
        public int getCount() {
            return accountList != null ? accountList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return accountList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row brings its holder through the view tag. The profile icon is set only
            // when the row is inflated, because it is the same for every row.
            if (convertView == null) {
                convertView = LayoutInflater.from(AccountsActivity.this).inflate(R.layout.inflate_account, null);
                viewHolder = new ViewHolder();
                viewHolder.Account = convertView.findViewById(R.id.lblAccount);
                viewHolder.Title = convertView.findViewById(R.id.txtUser);
                viewHolder.Select = convertView.findViewById(R.id.imgSelect);
                viewHolder.imgAccount = convertView.findViewById(R.id.imgAccount);
                viewHolder.imgAccount.setImageResource(R.drawable.icon_profile);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            // Shows the user name in bold above a fixed "Roll Number" caption. For example, user
            // name 1234 renders as a bold 1234 with the caption on the next line.
            viewHolder.Title.setText(Html.fromHtml("<b>" + accountList.get(position).getUserName() + "</b>" + "<br>Roll Number"));
            viewHolder.Select.setVisibility(View.INVISIBLE);

            // The listener is replaced on each bind, so a recycled row opens the dialog for the
            // position it currently shows, not the position it was first inflated for.
            viewHolder.Account.setOnClickListener(v -> {
                PrepareAlert(AccountsActivity.this, position);
            });

            return convertView;
        }
    }

    private class OptionAdapter extends BaseAdapter {

        ViewHolder viewHolder;

        @Override
        public int getCount() {
            return optionList != null ? optionList.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return optionList[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(AccountsActivity.this).inflate(R.layout.inflate_choice_row, null);
                viewHolder = new ViewHolder();
                viewHolder.Subject = convertView.findViewById(R.id.txtChoice);
                viewHolder.Choice = convertView.findViewById(R.id.txtChoiceCount);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();

            viewHolder.Subject.setText(Html.fromHtml(optionList[position]));
            // Shows the first character of the option as its badge, for example "R" for "Remove
            // Account". substring(0, 1) requires each entry to be non-empty.
            viewHolder.Choice.setText(optionList[position].substring(0, 1));

            return convertView;
        }
    }

    /**
     * One holder type serves both adapters. Each adapter fills only the fields that its own row
     * layout contains.
     */
    private class ViewHolder {
        TextView Subject;
        TextView Choice;
        TextView Title;
        ImageView Select;
        ImageView imgAccount;
        LinearLayout Account;
    }

    public void PrepareAlert(Context context, final int position) {
        try {
            // Built with the context of the first caller and kept for every later call.
            if (alertDialog == null)
                alertDialog = new AlertDialog.Builder(context).create();

            View view = LayoutInflater.from(context).inflate(R.layout.choice, null);
            alertDialog.setView(view);
            alertDialog.setCancelable(true);
            alertDialog.show();

            // The lookup of lvChoice follows show(), so the custom view set above is already
            // attached to the dialog.
            ListView choiceList = alertDialog.findViewById(R.id.lvChoice);

            // Any click on an option leads to the delete confirmation. position1 is ignored, and
            // the account is taken from the captured row position.
            choiceList.setOnItemClickListener((parent, view1, position1, id) -> {
                alertDialog.dismiss();
                PrepareDeleteAlert(context, String.valueOf(accountList.get(position).getUserName()), position);
            });

            choiceList.setAdapter(optionAdapter);

        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    public void PrepareDeleteAlert(Context context, String title, final int position) {
        try {
            // The builder is reused, so each call overwrites its message and both buttons. The
            // positive button therefore always acts on the latest position.
            if (alertDialogDelete == null)
                alertDialogDelete = new AlertDialog.Builder(context);

            alertDialogDelete.setMessage("Remove roll no " + title + "?");

            alertDialogDelete.setCancelable(true);

            alertDialogDelete.setPositiveButton("YES", (dialog, which) -> {
                dialog.dismiss();
                // Deletes by the stored database id, then refetches so that the list and its
                // positions reflect the removal before the next tap.
                DeleteAccount(accountList.get(position).getDbId());
                FetchAccounts();
            });

            alertDialogDelete.setNegativeButton("NO", (dialog, which) -> dialog.dismiss());

            alertDialogDelete.show();

        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads the list. Any other result leaves it
        // unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                FetchAccounts();
            }
        }
    }
}
