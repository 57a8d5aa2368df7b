/*
 * Shows a student's pending assignments in a list fetched from a web service. init resets the
 * views to the loading state and, when online, FetchLatest sends the student and session ids
 * through an AsyncRequest that reports back to result on this fragment. result accepts only a
 * non-empty JSON array, stores it in assignmentList and lets DoneFetchingLatest bind it; every
 * other outcome goes to DataNotFound. The linearAssignment container stays visible while loading
 * or after an error and is hidden only once a non-empty list is bound. A nested AsyncTask can
 * stream a file from a URL to local storage behind a progress dialog.
 */
package com.QUAROVIA.Dhe.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.AssignmentAdapter;
import com.QUAROVIA.Dhe.model.Assignments;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

public class AssignmentFragment extends BaseFragment implements View.OnClickListener, OnResult<String> {
    LinearLayout linearAssignment;
    ProgressBar progressAssignment;
    TextView txtReload;
    ListView lvAssignment;

    /**
     * Set only in result from a non-empty parsed list, so it stays null until the first successful
     * fetch and keeps its old value when a later fetch fails.
     */
    List<Assignments> assignmentList;

    String TAG = "ASSIGNMENT";

    /**
     * Each init that finds a connection replaces this with a new request.
     */
    AsyncRequest request;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment, container, false);

        lvAssignment = view.findViewById(R.id.lvAssignment);
        linearAssignment = view.findViewById(R.id.linearAssignment);
        progressAssignment = view.findViewById(R.id.progressAssignment);
        txtReload = view.findViewById(R.id.txtReload);
        txtReload.setOnClickListener(this);

        // init runs on every view creation, so each time the view is rebuilt the assignments are
        // fetched again.
        init();

        return view;
    }

    private void init() {
        try {
            // Resets to the loading state (container and spinner shown, reload text hidden), so a
            // reload after an error starts from the same state as the first load.
            showView(linearAssignment);
            showView(progressAssignment);
            hideView(txtReload);

            if (isConnectedToInternet()) {
                FetchLatest();
            } else {
                showView(txtReload);
                hideView(progressAssignment);
                txtReload.setText(Html.fromHtml("No internet connection<br> Please try again."));
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * To get Assignment from server
     */
    private void FetchLatest() {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The map keys are the parameter names handed to AsyncRequest with the request.
            map.put("StudentColID", GetStudentColID());
            map.put("SessionColID", GetSessionColID());

            request = new AsyncRequest("https://ecampus.example/eCampus/webservices/StudentAssignment.asmx/Get_Pending_Assignment", map, this);
            // Running on THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks
            // instead of queuing behind them on the serial default executor.
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * on Successfully finish fetching assignment , show on interface
     */
    private void DoneFetchingLatest() {
        try {
            if (assignmentList != null && assignmentList.size() > 0) {
                AssignmentAdapter assignmentAdapter = new AssignmentAdapter(getActivity(), assignmentList);
                lvAssignment.setAdapter(assignmentAdapter);
                // The container is hidden only after the adapter is set, so the list appears
                // already filled.
                hideView(linearAssignment);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtReload) {
            // init hides this text straight away, and every path that shows it again (offline or
            // DataNotFound) sets its own message first.
            txtReload.setText(Html.fromHtml("Reload"));
            init();
        }
    }

    @Override
    public void result(String result) {
        // The spinner is hidden first, whatever the outcome.
        hideView(progressAssignment);
        if (isValid(result)) {
            // Only a body starting with "[" is parsed; for example, an object or plain error text
            // goes straight to DataNotFound.
            if (result.startsWith("[")) {
                List<Assignments> temp;
                try {
                    temp = new Gson().fromJson(result, new TypeToken<List<Assignments>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                    DataNotFound();
                    return;
                }
                // An empty array "[]" parses without error but is still treated as no data.
                if (isValid(temp) && temp.size() > 0) {
                    assignmentList = temp;
                    DoneFetchingLatest();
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

    /**
     * if data not found , show an error message
     */
    private void DataNotFound() {
        try {
            txtReload.setText(Html.fromHtml("Data not available/found. <br> Please try again."));
            // The spinner was already hidden by result, so the container now shows only the reload
            // text with this message.
            showView(linearAssignment);
            showView(txtReload);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Downloads the file at the first URL argument to a fixed file name in a folder on external
     * storage and reports percent progress to a horizontal dialog. doInBackground returns the URL
     * on success and null on any exception, and onPostExecute picks the toast from that value.
     */
    private class DownloadAssignment extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before the background work starts; the maximum of 100
            // matches the percentages published from doInBackground.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Downloading file....");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            InputStream input = null;
            FileOutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // The content length in bytes becomes the denominator of the progress percentage.
                int lenghtOfFile = conection.getContentLength();

                input = new BufferedInputStream(url.openStream(), 8192);

                File direct = new File("/sdcard/College Assignment/");
                direct.mkdirs();
                File file = new File(direct, "test.docx");

                output = new FileOutputStream(file);
                // Data is read in 1024-byte chunks through the 8192-byte buffered stream above.
                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Example: for a 2048-byte file, after the first 1024-byte chunk total is 1024
                    // and progress is 1024*100/2048 = 50; because total is a long, total*100 does
                    // not overflow an int for large files.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }

                // The finally block still runs after these explicit closes and closes the streams
                // again through closeQuietly.
                output.flush();
                output.close();
                input.close();
                return f_url[0];
            } catch (Exception e) {
                showLog(TAG, e);
            } finally {
                closeQuietly(output);
                closeQuietly(input);
            }
            return null;
        }

        private void closeQuietly(Closeable c) {
            // Null when the exception came before the stream was opened.
            if (c == null) return;
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Each progress value is a whole-number percent string, parsed back to an int here on
            // the UI thread.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(final String file_url) {
            if (pDialog != null) {
                // The Handler is created on the thread running onPostExecute, and the 100 ms delay
                // defers dismissing the dialog and showing the toast.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        pDialog.dismiss();
                        // A null file_url means doInBackground caught an exception.
                        if (file_url != null) {
                            showToast("File download complete. Saved in College Assignment folder");
                        } else {
                            showToast("File download failed. Please try again.");
                        }
                    }
                }, 100);
            }
        }
    }
}
