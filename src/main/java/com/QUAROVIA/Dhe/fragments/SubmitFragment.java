/*
 * Loads the student's submitted assignments from a web service, lists them, and lets the user
 * download each assignment file through the system download manager. The fetch starts when the
 * page becomes visible: setUserVisibleHint calls init, init calls FetchSubjects, and FetchSubjects
 * starts an AsyncRequest that calls back into result. result parses a JSON array into the field
 * list and binds the adapter, or it shows a bottom error dialog whose retry button runs init
 * again. The pending request is kept in a field so onDetach can cancel it. A single
 * SimpleDateFormat is shared by every row and re-patterned on each call to FormatDateFees.
 */
package com.QUAROVIA.Dhe.fragments;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Assignments;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class SubmitFragment extends BaseFragment implements OnResult<String> {
    /**
     * Request code passed with the storage permission request made from a row's download link.
     */
    private final int REQUEST_WRITE_EXTERNAL_STORAGE_PDF = 33;
    private RecyclerView lvFrag;
    private String TAG = "PendingFragment";
    /**
     * The first setUserVisibleHint call only clears this flag and does not fetch, so data loads
     * only on a later call that reports the page as visible.
     */
    private boolean FirstRun = true;
    private SwipeRefreshLayout fs_refresh;
    private List<Assignments> assignmentsList;
    private AsyncRequest request;
    /**
     * One formatter serves every row; FormatDateFees changes its pattern several times per call,
     * so each use must set the pattern it needs first.
     */
    private SimpleDateFormat dateFormat;

    public SubmitFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            // Cancels an in-flight fetch so a late response does not update the refresh view or
            // open a dialog after the fragment has left its activity.
            if (isValid(request)) {
                request.cancel(true);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !FirstRun) {
            init();
        }
        FirstRun = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateFormat= new SimpleDateFormat();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub, container, false);
        lvFrag = view.findViewById(R.id.lvFrag);
        fs_refresh = view.findViewById(R.id.fs_refresh);
        // Refresh is enabled only while a fetch runs, from FetchSubjects until result, so the user
        // cannot start one by pulling the list.
        fs_refresh.setEnabled(false);
        return view;
    }

    private void init() {
        try {
            if (isConnectedToInternet()) {
                FetchSubjects();
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchSubjects() {
        try {
            fs_refresh.setEnabled(true);
            fs_refresh.setRefreshing(true);

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("StudentColID", GetStudentColID());
            hashMap.put("SessionColID", GetSessionColID());
            String API = "https://portal.example/eCampus/webservices/StudentAssignment.asmx/Get_SubmitAssignments";
            // Keeping the request in the field is what lets onDetach cancel it; this fragment
            // receives the response in result.
            request = new AsyncRequest(API, hashMap, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void DoneFetchingSubjects() {
        try {
            // An empty or null list leaves the current adapter in place.
            if (assignmentsList != null && assignmentsList.size() > 0) {
                PendingAdapter myListAdapter = new PendingAdapter(getActivity(), assignmentsList);
                lvFrag.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                lvFrag.setItemAnimator(new DefaultItemAnimator());
                lvFrag.setAdapter(myListAdapter);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void result(String response) {
        // The spinner is stopped before the response is checked, so it clears on every outcome,
        // including errors.
        fs_refresh.setRefreshing(false);
        fs_refresh.setEnabled(false);
        if (isValid(response)) {
            // Only a body starting with "[" is treated as a JSON array; any other non-empty body
            // counts as no data.
            if (response.startsWith("[")) {
                List<Assignments> assignmentsList;
                try {
                    // The anonymous TypeToken subclass keeps the generic element type so Gson
                    // builds Assignments objects rather than plain maps.
                    assignmentsList = new Gson().fromJson(response, new TypeToken<List<Assignments>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    showLog(TAG, e);
                    DataNotFound();
                    return;
                }
                // The parsed list is held in a local variable, so a failed or empty refresh leaves
                // the previously shown list in the field.
                if (isValid(assignmentsList) && assignmentsList.size() > 0) {
                    this.assignmentsList = assignmentsList;
                    DoneFetchingSubjects();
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
            PickerDialog("Data not uploaded or available");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Builds a full-width dialog anchored to the bottom of the screen. The first button only
     * dismisses it. The second dismisses it and calls init, which can bring up this dialog again
     * if the device is still offline or the response is still empty.
     */
    private void PickerDialog(String Message) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textView = dialog.findViewById(R.id.de_title);
        textView.setText(Message);

        dialog.setCancelable(true);

        View btOk1 = dialog.findViewById(R.id.de_button_1);
        btOk1.setOnClickListener(v -> dialog.dismiss());

        View btOk2 = dialog.findViewById(R.id.de_button_2);
        btOk2.setOnClickListener(v -> {
            dialog.dismiss();
            init();
        });

        dialog.show();
    }

    private class PendingAdapter extends RecyclerView.Adapter<PendingAdapter.MyViewHolder> {
        Context context;
        /**
         * Holds the same list object passed in from the fragment field.
         */
        List<Assignments> assignmentsList;

        private PendingAdapter(Context context, List<Assignments> assignmentsList) {
            this.context = context;
            this.assignmentsList = assignmentsList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.fragment_assignment_row, parent, false);
            return new MyViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.txtCource.setText(Html.fromHtml(assignmentsList.get(position).getDes()));
            holder.txtInstallmentNo.setText(Html.fromHtml("<b>" + assignmentsList.get(position).getSubject()));
            // Row views are recycled, so the date fields are blanked first; if parsing below
            // throws, the row shows empty text instead of a previous row's dates.
            holder.txtAmount.setText("");
            holder.txtDoe.setText("");
            try {
                // Mode 1 puts day and month above the year; the status value is also parsed as a
                // dd/MM/yyyy date.
                holder.txtAmount.setText(Html.fromHtml(FormatDateFees(assignmentsList.get(position).getAssignmentDate1(), 1)));
                holder.txtDoe.setText(Html.fromHtml("<b>Submitted : </b>" + FormatDateFees(assignmentsList.get(position).getStatus(), 2)));
            } catch (ParseException e) {
                showLog(TAG, e);
            }
            holder.txtDownloadA.setText("Download your file");

            holder.txtDownloadA.setOnClickListener(v -> {
                if (isConnectedToInternet()) {
                    // On API 33 and later the storage permission is not checked and the download
                    // starts at once. Below that, a missing permission only triggers the request,
                    // and the user must tap again after granting it.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_WRITE_EXTERNAL_STORAGE_PDF);
                    } else {
                        String url = "http://portal.example/ecampus/Employee/Assignment/Uploads/" + assignmentsList.get(position).getFilePath();
                        Download("Assignment_" + assignmentsList.get(position).getDes(), url);
                    }
                } else {
                    showConnectionAlert();
                }
            });

            // The submit control is hidden on every row of this list.
            hideView(holder.txtSubmitA);
        }

        @Override
        public int getItemCount() {
            return assignmentsList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtInstallmentNo;
            TextView txtCource;
            TextView txtAmount;
            TextView txtDoe;
            TextView txtDownloadA;
            TextView txtSubmitA;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                txtInstallmentNo = itemView.findViewById(R.id.txtInstallmentNo);
                txtCource = itemView.findViewById(R.id.txtCource);
                txtAmount = itemView.findViewById(R.id.txtAmount);
                txtDoe = itemView.findViewById(R.id.txtDoe);
                txtDownloadA = itemView.findViewById(R.id.txtDownloadA);
                txtSubmitA = itemView.findViewById(R.id.txtSubmitA);
            }
        }
    }

    private void Download(String FileName, String url) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(FileName);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            // The file goes under Downloads/eCampus/Assignments and is named from the title with
            // path separators replaced; ".pdf" is always appended whatever the URL serves.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/eCampus/Assignments/" + toFileName(FileName) + ".pdf");
            DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
            showToast("Download started");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private String toFileName(String name) {
        // Replacing slashes and backslashes keeps a description from adding subfolders to the
        // destination path. A title like "Assignment_Unit 1/2" becomes "Assignment_Unit 1_2";
        // other characters are left unchanged.
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Parses the text as dd/MM/yyyy and reformats it by mode. Mode 1 returns "dd MMM<br>yyyy" and
     * mode 2 returns "dd MMM yyyy". Any other mode, and a null input, return an empty string.
     * Month names follow the default locale. Text that does not start with the input pattern
     * throws ParseException to the caller.
     */
    private String FormatDateFees(String Date, int A) throws ParseException {
        String Res = "";
        if (Date == null) return "";
        // The pattern is reset on every call because the shared formatter still holds the output
        // pattern from the previous call.
        dateFormat.applyPattern("dd/MM/yyyy");
        // With the formatter's default lenient parsing, out-of-range fields roll over instead of
        // failing; day 32 of a month becomes a day in the next month.
        java.util.Date formatDate = dateFormat.parse(Date);

        if (A == 1) {
            dateFormat.applyPattern("dd MMM");
            String dayMonth = dateFormat.format(formatDate);
            dateFormat.applyPattern("yyyy");
            return dayMonth + "<br>" + dateFormat.format(formatDate);
        }

        if (A == 2) {
            dateFormat.applyPattern("dd MMM yyyy");
            return dateFormat.format(formatDate);
        }
        return Res;
    }
}
