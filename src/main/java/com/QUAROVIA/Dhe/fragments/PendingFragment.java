/*
 * Lists the student's pending assignments and lets the user download each assignment file or
 * upload a PDF answer for it. init fetches from a pending-assignment web service whenever online.
 * The fragment itself is the OnResult callback for both the fetch and the upload, and the TYPE
 * field, set just before each request starts, tells result which kind of reply it is handling.
 * Tapping submit on a row stores its index in SELECTED_ASSIGN_ID and opens an upload dialog. The
 * chosen file comes back through the system picker to onActivityResult, is read into Base64 text
 * in byteString, and is posted with the assignment id; a reply of "2" reloads the list.
 */
package com.QUAROVIA.Dhe.fragments;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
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
import com.QUAROVIA.Dhe.util.FilePath;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PendingFragment extends BaseFragment implements OnResult<String> {
    /**
     * Request code used when the row's download link asks for storage permission.
     */
    private final int REQUEST_WRITE_EXTERNAL_STORAGE_PDF = 33;
    private String TAG = "PendingFragment";
    private RecyclerView lvFrag;
    private SwipeRefreshLayout fs_refresh;
    private SimpleDateFormat dateFormat;
    /**
     * The last request started, whether fetch or upload; onDetach cancels it.
     */
    private AsyncRequest request;

    /**
     * Latest non-empty list from the server; UploadAssignment takes the selected assignment's id
     * from it.
     */
    private List<Assignments> assignmentsList;

    public PendingFragment() {
    }

    @Override
    public void onDetach() {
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
        super.onCreate(savedInstanceState);
        dateFormat = new SimpleDateFormat();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub, container, false);
        lvFrag = view.findViewById(R.id.lvFrag);
        fs_refresh = view.findViewById(R.id.fs_refresh);
        fs_refresh.setEnabled(false);
        init();
        return view;
    }

    /**
     * Nothing is cached here, so every call, including retry and the reload after a successful
     * upload, goes to the server.
     */
    private void init() {
        try {
            if (isConnectedToInternet()) {
                FetchAssignment();
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Request code for the file chooser, matched in onActivityResult.
     */
    private int PICK_PDF_REQUEST = 333;
    /**
     * A single field tracks the outstanding request, so result reads each reply by the type of the
     * request started most recently.
     */
    private int TYPE = -1, TYPE_FETCH = 11, TYPE_UPLOAD = 22;

    private void FetchAssignment() {
        try {
            fs_refresh.setEnabled(true);
            fs_refresh.setRefreshing(true);
            // Set before the request starts so result takes the fetch branch when the reply
            // arrives.
            TYPE = TYPE_FETCH;
            HashMap<String, String> params = new HashMap<>();
            params.put("StudentColID", GetStudentColID());
            params.put("SessionColID", GetSessionColID());

            request = new AsyncRequest("https://dhe.chd.gov.in/eCampus/webservices/StudentAssignment.asmx/Get_Pending_Assignment", params, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Base64 text of the chosen PDF; the empty string means nothing is attached, and submit then
     * sends nothing.
     */
    private String byteString = "";

    private void UploadAssignment() {
        try {
            showProgress("Please wait...");
            TYPE = TYPE_UPLOAD;
            HashMap<String, String> params = new HashMap<>();
            // Reads the assignment at SELECTED_ASSIGN_ID, which the row's submit click must have
            // set first.
            params.put("strAssignmentColID", assignmentsList.get(SELECTED_ASSIGN_ID).getAssignmentColId());
            params.put("CampusCode", GetStudentCampus());
            params.put("strStudentColID", GetStudentColID());
            params.put("Extension", ".pdf");
            // The file content itself travels as Base64 in this parameter, with the ".pdf"
            // extension sent separately.
            params.put("strFileName", byteString);
            params.put("strSessionColId", GetSessionColID());

            request = new AsyncRequest("https://dhe.chd.gov.in/eCampus/webservices/StudentAssignment.asmx/Save_Assignment", params, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void DoneFetchingSubjects() {
        try {
            // An empty or null list leaves whatever adapter is already set.
            if (assignmentsList != null && assignmentsList.size() > 0) {
                PendingAdapter itemListDataAdapter = new PendingAdapter(getActivity(), assignmentsList);
                lvFrag.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
                lvFrag.setItemAnimator(new DefaultItemAnimator());
                lvFrag.setAdapter(itemListDataAdapter);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void result(String response) {
        if (TYPE == TYPE_FETCH) {
            fs_refresh.setRefreshing(false);
            fs_refresh.setEnabled(false);

            if (isValid(response)) {
                // Same checks as for the fee list: only a JSON array is parsed, and any other
                // reply shows the not-found dialog.
                if (response.startsWith("[")) {
                    List<Assignments> list;
                    try {
                        list = new Gson().fromJson(response, new TypeToken<List<Assignments>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound("No new assignment available");
                        return;
                    }

                    if (isValid(list) && list.size() > 0) {
                        assignmentsList = list;
                        DoneFetchingSubjects();
                    } else {
                        // On an empty array the list is cleared, so after the last pending
                        // assignment is uploaded and init reloads, its row disappears instead of
                        // lingering.
                        lvFrag.setAdapter(null);
                        DataNotFound("No new assignment available");
                    }
                } else {
                    DataNotFound("No new assignment available");
                }
            } else {
                DataNotFound("No new assignment available");
            }
        } else if (TYPE == TYPE_UPLOAD) {
            // Upload branch: the raw reply is logged and the progress shown by UploadAssignment is
            // closed before the reply is checked.
            showLog("result", response);
            dismissProgress();

            if (isValid(response)) {
                // A reply of "2" means success and reloads the list; "-1" means this assignment
                // was already uploaded; any other or empty reply is a failure.
                if (response.equalsIgnoreCase("2")) {
                    showToast("Upload Successful");
                    init();
                } else if (response.equalsIgnoreCase("-1")) {
                    showAlert("Already uploaded");
                } else {
                    showAlert("File not uploaded. Please try again.");
                }
            } else {
                showAlert("File not uploaded. Please try again.");
            }
        }
    }

    private void DataNotFound(String msg) {
        try {
            PickerDialog(msg);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void PickerDialog(String msg) {
        // Bottom-anchored error dialog; the second button closes it and runs init again.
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
     * Row index chosen for upload, -1 until a submit link is tapped.
     */
    private int SELECTED_ASSIGN_ID = -1;

    private void UploadDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_upload);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(true);
        // Kept in a field so onActivityResult can update this label after the picker returns.
        du_file = dialog.findViewById(R.id.du_file);

        dialog.findViewById(R.id.du_choose).setOnClickListener(view -> {
            // Clears any earlier attachment so that a file chosen before cannot be sent if the new
            // pick fails.
            byteString = "";
            OpenFileChooser();
        });

        dialog.findViewById(R.id.du_cancel).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.du_Submit).setOnClickListener(view -> {
            dialog.dismiss();
            if (isConnectedToInternet()) {
                // With nothing attached, submit just closes the dialog.
                if (!byteString.equals("")) {
                    UploadAssignment();
                }
            } else {
                showConnectionAlert();
            }
        });

        dialog.show();
    }

    private TextView du_file;

    private void OpenFileChooser() {
        Intent intent = new Intent();
        // ACTION_GET_CONTENT filtered to the PDF MIME type, wrapped in a chooser.
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        Intent chooserIntent = Intent.createChooser(intent, "Select File");
        startActivityForResult(chooserIntent, PICK_PDF_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or missing data is ignored, leaving byteString as the choose button
        // cleared it.
        if (requestCode == PICK_PDF_REQUEST && resultCode == getActivity().RESULT_OK && data != null) {
            try {
                Uri path = data.getData();
                // FilePath turns the returned Uri into a file path; a null path makes new File
                // throw NullPointerException, which is caught and logged below.
                String actualPath = FilePath.getPath(getActivity(), path);
                // The variable is reused to hold the Base64 text, or null when reading fails.
                actualPath = readBytesFromFile(actualPath);

                if (actualPath != null) {
                    byteString = String.valueOf(actualPath);
                    du_file.setText("Attached");
                } else {
                    byteString = "";
                    du_file.setText("");
                    showToast("File not attached.");
                }
            } catch (Exception e) {
                showLog(TAG, e);
            }
        }
    }

    // Reads the whole file and returns it Base64-encoded, or null on read failure
    private String readBytesFromFile(String actualPath) {
        File file = new File(actualPath);
        String encodedFile = "";
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // The buffer is sized to the file's length so the whole file is encoded in one piece.
            byte[] bytes = new byte[(int) file.length()];
            fileInputStream.read(bytes);
            // NO_WRAP keeps the Base64 output on one line, with no line breaks inside the form
            // value.
            encodedFile = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            showLog(TAG, e);
            encodedFile = null;
        }
        return encodedFile;
    }

    private void Download(String title, String file) {
        try {
            Uri uri = Uri.parse(file);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            request.setTitle(title);
            // Lets the media scanner index the saved file; the file goes to
            // Downloads/eCampus/Assignments/<title>.pdf.
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/eCampus/Assignments/" + toFileName(title) + ".pdf");

            DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            showToast("Download started");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private static String toFileName(String title) {
        // Replaces both slashes with underscores so the title cannot create subfolders.
        return title.replace('/', '_').replace('\\', '_');
    }

    /**
     * Parses a dd/MM/yyyy string. Mode 1 gives the day and short month, a <br>, then the year;
     * mode 2 gives the single line "dd MMM yyyy"; any other mode gives "". A null input returns ""
     * without parsing. The parameter hides the TYPE field.
     */
    private String FormatDateFees(String dateStr, int TYPE) throws ParseException {
        if (dateStr == null)
            return "";

        dateFormat.applyPattern("dd/MM/yyyy");
        Date parsed = dateFormat.parse(dateStr);

        if (TYPE == 1) {
            dateFormat.applyPattern("dd MMM");
            dateStr = dateFormat.format(parsed);

            dateFormat.applyPattern("yyyy");
            dateStr += "<br>" + dateFormat.format(parsed);

            return dateStr;
        } else if (TYPE == 2) {
            dateFormat.applyPattern("dd MMM yyyy");
            return dateFormat.format(parsed);
        } else {
            return "";
        }
    }

    private class PendingAdapter extends RecyclerView.Adapter<PendingAdapter.MyViewHolder> {
        Context context;
        List<Assignments> assignmentsList;

        private PendingAdapter(Context context, List<Assignments> assignmentsList) {
            this.context = context;
            this.assignmentsList = assignmentsList;
        }

        @NonNull
        @Override
        public PendingAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_assignment_row, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull PendingAdapter.MyViewHolder holder, int position) {
            // The description is shown as HTML.
            String amount = assignmentsList.get(position).getDes();

            holder.txtCource.setText(Html.fromHtml(amount));

            // The subject is shown in bold.
            amount = "<b>" + assignmentsList.get(position).getSubject();
            holder.txtInstallmentNo.setText(Html.fromHtml(amount));

            // Both dates are blanked first so a recycled row never keeps an older row's dates; a
            // parse failure on the first date also skips the second.
            holder.txtAmount.setText("");
            holder.txtDoe.setText("");
            try {
                amount = FormatDateFees(assignmentsList.get(position).getAssignmentDate1(), 1);
                holder.txtAmount.setText(Html.fromHtml(amount));

                amount = FormatDateFees(assignmentsList.get(position).getSubmissionDate1(), 2);
                holder.txtDoe.setText(Html.fromHtml("<b>Last Date : </b>" + amount));
            } catch (ParseException ignored) {
            }

            holder.txtDownloadA.setOnClickListener(view -> {
                if (isConnectedToInternet()) {
                    // Below Android 13 without the permission, this branch only asks through the
                    // activity; the download starts on a tap made once the permission is held, or
                    // on Android 13 and later.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE_PDF);
                    } else {
                        // The course-subject id is appended to the path as it is; the log prints
                        // spaces as %20, while Download receives the URL as built.
                        String url = "http://dhe.chd.gov.in/ecampus/Employee/Assignment/EmployeeAssignmentUpload/" + assignmentsList.get(position).getCourseSubjectColID();
                        showLog("Url", url.replaceAll(" ", "%20"));
                        // The file is named from the assignment's description, with slashes
                        // replaced in toFileName.
                        Download("Assignment_" + assignmentsList.get(position).getDes(), url);
                    }
                } else {
                    showConnectionAlert();
                }
            });

            holder.txtSubmitA.setOnClickListener(v -> {
                // Remembers the row for UploadAssignment and clears any earlier file before the
                // dialog opens.
                SELECTED_ASSIGN_ID = position;
                byteString = "";
                UploadDialog();
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the list given to the constructor.
            return assignmentsList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView txtInstallmentNo, txtCource, txtAmount, txtDoe, txtDownloadA, txtSubmitA;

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
}
