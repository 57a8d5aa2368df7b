/*
 * Lists the current student's submitted admission queries with the response to each. onCreate sets
 * up the toolbar, binds the list view and starts a background request keyed by the student
 * registration and session IDs. The reply arrives in result, which parses a JSON array into
 * adQueryList and calls SetData to attach the adapter. A blank reply, non-array text, a parse
 * error or an empty list each show an alert whose button closes the screen. The inner adapter
 * reads adQueryList directly on every call, so the list must be replaced before SetData runs.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Ad_Query;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Ad_QueryListActivity extends BaseActivity implements OnResult<String>
{
    /**
     * Bound in GetIds and given one row per query once the adapter is set.
     */
    private ListView lvAccounts;
    /**
     * Kept so onDestroy can cancel a request that is still running.
     */
    private AsyncRequest asyncRequest;
    /**
     * Starts as an empty list from GetIds and is replaced by the parsed reply in result.
     */
    private List<Ad_Query> adQueryList;
    private String TAG = "Ad_QueryListActivity";

    @Override
    protected void onDestroy()
    {
        try
        {
            super.onDestroy();
            // Cancelling the pending request keeps a late reply from being delivered to a screen
            // that is already closing.
            if (isValid(asyncRequest)) asyncRequest.cancel(true);
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_accounts);
            Toolbar toolbar = findViewById(R.id.app_bar_accounts);
            setSupportActionBar(toolbar);
            setTitle("Query Status");
            showBackArrow();
            // GetIds must run before FetchData so the list view and adQueryList exist when the
            // reply arrives.
            GetIds();
            FetchData();
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    private void GetIds()
    {
        try
        {
            lvAccounts = findViewById(R.id.lvSubjects);
            adQueryList = new ArrayList<>();
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    public void FetchData()
    {
        try
        {
            // Without a connection no request is sent and no progress indicator is shown, only the
            // connection alert.
            if (isConnectedToInternet())
            {
                showProgress();
                HashMap<String, String> map = new HashMap<>();
                // Both parameters come from inherited getters, so the list is scoped to the stored
                // student and session.
                map.put("strStuRegId", GetADStudentRegID());
                map.put("strSessionColID", GetADSessionColID());
                asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/applogin.asmx/GetSaveQuery", map, this);
                // The thread pool executor lets this request run alongside other tasks instead of
                // queuing behind them on the serial default executor.
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }
            else
            {
                showConnectionAlert();
            }
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    public void SetData()
    {
        try
        {
            if (isValid(adQueryList))
            {
                // A fresh adapter is attached on each call, so the rows are rebuilt from whatever
                // adQueryList holds now.
                CustomAdapter adapter = new CustomAdapter();
                lvAccounts.setAdapter(adapter);
            }
            else
            {
                showAlertWithListener("No submitted query found for this account!!",
                        (dialog, which) -> finish());
            }
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    @Override
    public void result(String result)
    {
        // Dismissing first means every branch below, including the early return on a parse error,
        // leaves no spinner behind.
        dismissProgress();
        if (isValid(result))
        {
            // Only a JSON array is accepted; any other text, such as an object or a plain message,
            // counts as no queries.
            if (result.startsWith("["))
            {
                Type type = new TypeToken<List<Ad_Query>>() {}.getType();
                List<Ad_Query> list;
                try
                {
                    // The TypeToken carries the generic List<Ad_Query> type to Gson, and a
                    // malformed body throws JsonParseException, which is handled just below.
                    list = new Gson().fromJson(result, type);
                }
                catch (JsonParseException ex)
                {
                    showLog(TAG, ex);
                    showAlertWithListener("No submitted query found for this account!!",
                            (dialog, which) -> finish());
                    return;
                }
                // An empty array "[]" parses to a list of size 0 and falls through to the no-query
                // alert.
                if (isValid(list) && list.size() > 0)
                {
                    adQueryList = list;
                    SetData();
                }
                else
                {
                    showAlertWithListener("No submitted query found for this account!!",
                            (dialog, which) -> finish());
                }
            }
            else
            {
                showAlertWithListener("No submitted query found for this account!!",
                        (dialog, which) -> finish());
            }
        }
        else
        {
            // A blank or invalid reply is treated as a server failure rather than as an account
            // with no queries.
            showAlertWithListener("An error occurred while connecting to the server!!\n\nOur servers might be " +
                    "overloaded right now. Please try after a while.", (dialog, which) -> finish());
        }
    }

    private class CustomAdapter extends BaseAdapter
    {
        /**
         * Shared across getView calls and holding the holder of the row currently being bound.
         */
        ViewHolder viewHolder;

        @Override
        public int getCount()
        {
            // Returning 0 for a null list leaves the list view empty rather than throwing before
            // data is loaded.
            if (adQueryList != null)
            {
                return (adQueryList.size());
            }
            else
            {
                return (0);
            }
        }

        @Override
        public Object getItem(int position)
        {
            return adQueryList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0, so the ids do not identify queries.
            return (0);
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent)
        {
            // A null view means there is no recycled row, so one is inflated and its TextView is
            // cached in the tag, letting recycled rows skip findViewById.
            if (view == null)
            {
                view = LayoutInflater.from(Ad_QueryListActivity.this).inflate(R.layout.inflatesubjects, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.txtSubject = view.findViewById(R.id.txtSubject);
                view.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) view.getTag();
            }

            // For example, the query "Fee date?" with the result "Monday" renders "Fee date?", a
            // blank line, then "Response : Monday" in orange; an invalid result shows "Response :
            // Awaited" instead. Markup inside the query or result text is interpreted by
            // Html.fromHtml as well.
            if (isValid(adQueryList.get(pos).getResult()))
            {
                viewHolder.txtSubject.setText(Html.fromHtml(
                        adQueryList.get(pos).getQuery() + "<br><br><font color=#f26622>" +
                                "Response : " + adQueryList.get(pos).getResult() + "</font>"));
            }
            else
            {
                viewHolder.txtSubject.setText(Html.fromHtml(
                        adQueryList.get(pos).getQuery() + "<br><br><font color=#f26622>" +
                                "Response : Awaited</font>"));
            }

            return view;
        }
    }

    /**
     * Caches the single text view of a row so it is looked up once per inflated row.
     */
    private class ViewHolder
    {
        TextView txtSubject;
    }
}
