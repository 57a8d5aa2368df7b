/*
 * Lists the student's academic sessions and lets the student switch to another. Sessions come from
 * the shared Stored.SESSION_LIST when it is filled; otherwise they come from the session web
 * service, keyed by the student id, and result() stores the parsed list there.
 * DoneFetchingSession() marks each entry as selected or not by comparing it with
 * GetSessionColID(), then binds CustomAdapter, which reads Stored.SESSION_LIST directly. Tapping
 * an unselected row passes the new session to PrefSession, SessionClearAll and UpdateSession, then
 * redraws the list. The fragment reuses the subjects layout with its semester switch hidden.
 */
package com.QUAROVIA.Dhe.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Session;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.HashMap;
import java.util.List;

public class SessionFragment extends BaseFragment implements View.OnClickListener, OnResult<String> {
    String TAG = "SESSION";
    AsyncRequest request;
    /**
     * One adapter serves the fragment's whole life; it is created in onCreate() and bound again on
     * every redraw.
     */
    CustomAdapter customAdapter;

    MKLoader profileProgress;
    TextView txtReload;
    LinearLayout linearProgress;
    ListView lvSubjects;

    @Override
    public void onDetach() {
        // Cancels a pending request when the fragment detaches, since the reply goes to result(),
        // which touches this fragment's views.
        try {
            super.onDetach();
            if (isValid(request)) {
                request.cancel(true);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            customAdapter = new CustomAdapter();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subjects, container, false);

        // The shared subjects layout has a semester switch, which is hidden on this screen.
        v.findViewById(R.id.lSemester).setVisibility(View.GONE);
        linearProgress = v.findViewById(R.id.linearProgress);
        profileProgress = v.findViewById(R.id.profileProgress);
        txtReload = v.findViewById(R.id.txtReload);

        lvSubjects = v.findViewById(R.id.lvSubjects);

        txtReload.setOnClickListener(this);

        init();
        return v;
    }

    private void init() {
        try {
            showView(linearProgress);
            showView(profileProgress);
            hideView(txtReload);

            // A non-empty cached list is drawn without any network call; a null or empty list
            // needs a fetch.
            if (Stored.SESSION_LIST != null && Stored.SESSION_LIST.size() > 0) {
                DoneFetchingSession();
            } else {
                if (isConnectedToInternet()) {
                    FetchData();
                } else {
                    showView(txtReload);
                    hideView(profileProgress);
                    txtReload.setText(Html.fromHtml(
                            "<b>Get Connected!</b><br><br>You need to be connected to internet to reach our servers" +
                                    "<br><br><b>TRY AGAIN"));
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchData() {
        try {
            HashMap<String, String> data = new HashMap<>();
            // Only the student id is sent, under the key StudentColID.
            data.put("StudentColID", GetStudentColID());

            request = new AsyncRequest("https://college.example/eCampus/webservices/CampusMaster.asmx/StudentSession", data, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void DoneFetchingSession() {
        try {
            // The check is repeated here because this method also runs after a row tap, not only
            // after init() or result().
            if (Stored.SESSION_LIST != null && Stored.SESSION_LIST.size() > 0) {
                String SessionColid = GetSessionColID();

                // Mark the currently stored session as selected
                for (int i = 0; i < Stored.SESSION_LIST.size(); i++) {
                    // For example, if GetSessionColID() gives "7" and the list ids are "6" and
                    // "7", the flags become 0 and 1; with no match every flag is 0 and no row
                    // shows as selected.
                    if (SessionColid.equals(Stored.SESSION_LIST.get(i).getSessionColid())) {
                        Stored.SESSION_LIST.get(i).setIsSelected(1);
                    } else {
                        Stored.SESSION_LIST.get(i).setIsSelected(0);
                    }
                }

                // Setting the adapter again makes the list redraw with the flags just computed.
                lvSubjects.setAdapter(customAdapter);

                // The overlay is removed only on this success path.
                hideView(linearProgress);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtReload) {
            txtReload.setText(Html.fromHtml("Reload"));
            init();
        }
    }

    @Override
    public void result(String data) {
        // The spinner hides for every reply; each failure path then shows the retry text.
        hideView(profileProgress);
        if (isValid(data)) {
            // Only a body starting with "[" is parsed; anything else counts as no data.
            if (data.startsWith("[")) {
                List<Session> sessionList;
                try {
                    sessionList = new Gson().fromJson(data, new TypeToken<List<Session>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                    // After a parse failure the method stops once the no-data message is shown,
                    // and the cached list is left unchanged.
                    DataNotFound();
                    return;
                }
                if (isValid(sessionList) && sessionList.size() > 0) {
                    // Replaces the shared list; the adapter reads this field, so from now on it
                    // counts and draws the new list.
                    Stored.SESSION_LIST = sessionList;
                    DoneFetchingSession();
                } else {
                    DataNotFound();
                }
            } else {
                DataNotFound();
            }
        } else {
            DataNotFound();
        }
    }

    private void DataNotFound() {
        try {
            txtReload.setText(Html.fromHtml(
                    "<b>No Data Found</b><br><br>The data you are looking for is not uploaded or available" +
                            "<br><br><b>TRY AGAIN"));
            showView(linearProgress);
            showView(txtReload);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Adapter over Stored.SESSION_LIST; getItem and getItemId return null and 0, so all the work
     * happens in getCount and getView.
     */
    private class CustomAdapter extends BaseAdapter {
        /**
         * Holder for the row being bound in getView(); it is reassigned on every call.
         */
        private ViewHolder viewHolder;

        @Override
        public int getCount() {
            // Reads the shared list on every call, so the list has to be non-null whenever the
            // adapter is bound; it is bound only after that check in DoneFetchingSession().
            return Stored.SESSION_LIST.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A recycled row carries its ViewHolder in its tag, so the child lookups run once per
            // row view.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.inflate_account, null, false);

                viewHolder = new ViewHolder();
                viewHolder.Account = view.findViewById(R.id.lblAccount);
                viewHolder.Title = view.findViewById(R.id.txtUser);
                viewHolder.Select = view.findViewById(R.id.imgSelect);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // The flag is set by DoneFetchingSession(): 1 shows the tick and "(Selected)"; any
            // other value hides the tick but keeps its space (INVISIBLE) and shows "(Tap to
            // select)".
            if (Stored.SESSION_LIST.get(i).getIsSelected() == 1) {
                viewHolder.Select.setVisibility(View.VISIBLE);
                viewHolder.Title.setText(Html.fromHtml("<b>Academic Session</b><br>" + Stored.SESSION_LIST.get(i).getSessionName() + "<br>(Selected)"));
            } else {
                viewHolder.Select.setVisibility(View.INVISIBLE);
                viewHolder.Title.setText(Html.fromHtml("<b>Academic Session</b><br>" + Stored.SESSION_LIST.get(i).getSessionName() + "<br>(Tap to select)"));
            }

            // A new listener is attached on every bind and captures position i, so a recycled row
            // acts on the entry it now shows.
            viewHolder.Account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the row that is already selected does nothing.
                    if (Stored.SESSION_LIST.get(i).getIsSelected() == 0) {
                        // The new session id and its stream duration id go to PrefSession first,
                        // then SessionClearAll and UpdateSession run; DoneFetchingSession() then
                        // recomputes the flags from GetSessionColID(), not from the tapped row.
                        PrefSession(Stored.SESSION_LIST.get(i).getSessionColid(), Stored.SESSION_LIST.get(i).getStreamDurationCOLID());
                        SessionClearAll();
                        UpdateSession(Stored.SESSION_LIST.get(i).getSessionColid());
                        showToast(Stored.SESSION_LIST.get(i).getSessionName()+" selected");
                        DoneFetchingSession();
                    }
                }
            });

            return view;
        }

        private class ViewHolder {
            LinearLayout Account;
            TextView Title;
            ImageView Select;
        }
    }
}
