/*
 * Shows the student's paid fee installments in a list and lets the user download a PDF receipt for
 * any of them. On view creation, init either reuses the list already held in the static
 * Stored.PAID_LIST or, when online, posts the student, session and campus ids with status "1" to a
 * fee-installment web service. A JSON array reply is parsed with Gson, stored in Stored.PAID_LIST
 * and handed to PaidAdapter. Tapping a row's download link records its index in tappedPos and may
 * first ask for storage permission; callDownload then builds a receipt URL from that row and
 * queues it with DownloadManager. Empty, failed or unparseable replies open a bottom dialog whose
 * retry button runs init again.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Installments;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PaidFragment extends BaseFragment {
    private static final String TAG = "PaidFragment";
    /**
     * Request code passed to requestPermissions from the row click and matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_WRITE_EXTERNAL_STORAGE_PDF = 88;
    private RecyclerView lvFrag;
    private SwipeRefreshLayout fs_refresh;
    /**
     * One formatter shared by every FormatDateFees call, which switches its pattern each time; it
     * is created in onCreate, before any row can be bound.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Index of the last tapped row, -1 until a tap. callDownload reads Stored.PAID_LIST at this
     * index, so it must be set before callDownload runs, including when the call comes back
     * through the permission result.
     */
    private int tappedPos = -1;
    /**
     * Kept so onDetach can cancel a fetch that is still running.
     */
    private AsyncRequest request;

    public PaidFragment() {
    }

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            // Stops a fetch still in flight once the fragment leaves its activity, so its callback
            // does not go on to work on this fragment's views.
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
            dateFormat = new SimpleDateFormat();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub, container, false);
        lvFrag = view.findViewById(R.id.lvFrag);
        fs_refresh = view.findViewById(R.id.fs_refresh);
        // Pull-to-refresh stays off; the layout is enabled only while FetchSubjects shows its
        // spinner, and the callback turns it off again.
        fs_refresh.setEnabled(false);
        init();
        return view;
    }

    private void init() {
        try {
            // A non-empty list from an earlier fetch is shown straight away, so once
            // Stored.PAID_LIST is filled, later views of this fragment skip the network call.
            if (Stored.PAID_LIST != null && Stored.PAID_LIST.size() > 0) {
                DoneFetchingSubjects();
            } else {
                if (isConnectedToInternet()) {
                    FetchSubjects();
                } else {
                    PickerDialog("Connect to internet & try again");
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchSubjects() {
        try {
            // The spinner is shown here and cleared first thing in the callback, whichever branch
            // the reply takes.
            fs_refresh.setEnabled(true);
            fs_refresh.setRefreshing(true);
            HashMap<String, String> params = new HashMap<>();
            params.put("StudentColID", GetStudentColID());
            params.put("SessionColID", GetSessionColID());
            params.put("strStatus", "1");
            params.put("strCampusCode", GetStudentCampus());

            request = new AsyncRequest("https://dhe.chd.gov.in/eCampus/webservices/StudentFees.asmx/FeeInstallment", params, response -> {
                fs_refresh.setRefreshing(false);
                fs_refresh.setEnabled(false);

                if (isValid(response)) {
                    // Only a reply starting with "[" is taken as a list; any other text goes to
                    // the not-found dialog.
                    if (response.startsWith("[")) {
                        List<Installments> installmentsList;
                        try {
                            // The TypeToken gives Gson the generic type List<Installments>;
                            // malformed JSON throws JsonParseException, which shows the dialog and
                            // stops.
                            installmentsList = new Gson().fromJson(response, new TypeToken<List<Installments>>() {
                            }.getType());
                        } catch (JsonParseException e) {
                            showLog(TAG, e);
                            DataNotFound();
                            return;
                        }

                        // An empty array "[]" reaches DataNotFound and leaves the previously
                        // cached list unchanged.
                        if (isValid(installmentsList) && installmentsList.size() > 0) {
                            Stored.PAID_LIST = installmentsList;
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
            });
            // The request is run on the thread-pool executor that AsyncRequest exposes.
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void DoneFetchingSubjects() {
        try {
            // The adapter is built over the static list itself, so the adapter and callDownload
            // index the same entries.
            PaidAdapter itemListDataAdapter = new PaidAdapter(getActivity(), Stored.PAID_LIST);
            lvFrag.setLayoutManager(new LinearLayoutManager(getActivity()));
            lvFrag.setItemAnimator(new DefaultItemAnimator());
            lvFrag.setAdapter(itemListDataAdapter);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (REQUEST_WRITE_EXTERNAL_STORAGE_PDF == requestCode) {
            // An empty grantResults array, as when the request is interrupted, is handled the same
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callDownload();
            } else {
                showAlert("Permission is required to download/Save pdf.");
            }
        }
    }

    private void DataNotFound() {
        try {
            PickerDialog("Data not uploaded or available");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void PickerDialog(String msg) {
        // Bottom-anchored, full-width dialog; de_button_1 only closes it, while de_button_2 closes
        // it and runs init again, which rechecks the cache and the connection.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(msg);

        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            dialog.dismiss();
            init();
        });

        dialog.show();
    }

    /**
     * Turns a dd/MM/yyyy string into two HTML lines: the day with a short month name, a <br>, then
     * the four-digit year. Text in any other shape throws ParseException, which the caller
     * ignores.
     */
    private String FormatDateFees(String date) throws ParseException {
        dateFormat.applyPattern("dd/MM/yyyy");
        Date parsed = dateFormat.parse(date);

        dateFormat.applyPattern("dd MMM");
        date = dateFormat.format(parsed);

        dateFormat.applyPattern("yyyy");
        date += "<br>" + dateFormat.format(parsed);

        return date;
    }

    private void Download(String title, String file) {
        try {
            Uri uri = Uri.parse(file);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            request.setTitle(title);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // The file goes to Downloads/eCampus/<title>.pdf; toFileName stops a slash in the
            // title from being read as a subfolder.
            String name = "/eCampus/" + toFileName(title) + ".pdf";

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            request.setVisibleInDownloadsUi(true);

            DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            showToast("Download started");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private static String toFileName(String title) {
        // Swaps both kinds of slash for underscores, so "Fee_Receipt_12/A" becomes
        // "Fee_Receipt_12_A".
        return title.replace('/', '_').replace('\\', '_');
    }

    private void callDownload() {
        // When offline, nothing is queued and only the connection alert is shown.
        if (isConnectedToInternet()) {
            try {
                String studentId = GetStudentColID();
                String campusCode = GetStudentCampus();

                // Every query value is URL-encoded as UTF-8; course, name and father's name are
                // trimmed first, while the ids and numbers are sent as stored.
                String url = "http://dhe.chd.gov.in/eCampus/StudentLogin/ReceiptPrintMobile.aspx?CampusCode=" +
                        URLEncoder.encode(campusCode, "utf-8") + "&SessionId=" +
                        URLEncoder.encode(GetSessionColID(), "utf-8") +
                        "&studentcolid=" + URLEncoder.encode(studentId, "utf-8") +
                        "&Class=" + URLEncoder.encode(Stored.PAID_LIST.get(tappedPos).getCourse().trim(), "utf-8") +
                        "&Studentname=" + URLEncoder.encode(Stored.PAID_LIST.get(tappedPos).getName().trim(), "utf-8") +
                        "&FatherName=" + URLEncoder.encode(Stored.PAID_LIST.get(tappedPos).getFatherName().trim(), "utf-8") +
                        "&ReceiptNo=" + URLEncoder.encode(Stored.PAID_LIST.get(tappedPos).getRecepitNo(), "utf-8") +
                        "&RollNo=" + URLEncoder.encode(Stored.PAID_LIST.get(tappedPos).getRollNo(), "utf-8") +
                        "&FeeStructureColId=" + URLEncoder.encode(Stored.PAID_LIST.get(tappedPos).getFeeStructureColID(), "utf-8") +
                        "&FCCOLID=" + URLEncoder.encode(Stored.PAID_LIST.get(tappedPos).getFCCOLID(), "utf-8");

                // The download title, and therefore the file name, comes from the tapped row's
                // receipt number.
                Download("Fee_Receipt_" + Stored.PAID_LIST.get(tappedPos).getRecepitNo(), url);
            } catch (UnsupportedEncodingException e) {
            }
        } else {
            showConnectionAlert();
        }
    }

    /**
     * Binds each Installments entry to a row showing the amount, installment, payment mode and
     * date, with a receipt download link.
     */
    private class PaidAdapter extends RecyclerView.Adapter<PaidAdapter.MyViewHolder> {
        Context context;
        List<Installments> installmentsList;

        private PaidAdapter(Context context, List<Installments> installmentsList) {
            this.context = context;
            this.installmentsList = installmentsList;
        }

        @NonNull
        @Override
        public PaidAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_installment_row, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull PaidAdapter.MyViewHolder holder, int position) {
            // Builds HTML: a bold rupee sign and total amount, then the installment name and
            // payment mode, each on its own line.
            String amount = "<b>" + context.getResources().getString(R.string.rupee) + " " + installmentsList.get(position).getTotalAmount() + "</b><br>" +
                    installmentsList.get(position).getFeeInstallmentName() + "<br>" + installmentsList.get(position).getPaymentMode() + "<br>";

            holder.txtMode.setText(Html.fromHtml(amount));

            // The date label is set only when DOE is present and parses; otherwise the label is
            // left as it is.
            if (installmentsList.get(position).getDOE() != null) {
                try {
                    String date = FormatDateFees(installmentsList.get(position).getDOE());
                    holder.lblMode.setText(Html.fromHtml(date));
                } catch (ParseException ignored) {
                }
            }

            holder.txtDownloadReceipt.setOnClickListener(view -> {
                tappedPos = position;
                // Below Android 10, DownloadManager may save to Downloads only with this permission.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // The fragment's own requestPermissions is called, so the answer comes back to
                    // this fragment's onRequestPermissionsResult, which then calls callDownload.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PDF);
                } else {
                    callDownload();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the list given to the constructor.
            return installmentsList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView txtMode, lblMode, txtDownloadReceipt;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                lblMode = itemView.findViewById(R.id.lblMode);
                txtMode = itemView.findViewById(R.id.txtMode);
                txtDownloadReceipt = itemView.findViewById(R.id.txtDownloadReceipt);
            }
        }
    }
}
