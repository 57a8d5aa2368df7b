/*
 * Runs the teacher's form for creating an assignment: choose a subject, type a title, choose a
 * complexity and attach a PDF, then save. Subjects come from a web service on the first tap and
 * are cached in subjectsList. Complexity levels are a fixed Low/Medium/High list built locally.
 * The picked PDF is read into a Base64 string. Every request shares the asyncRequest field, and
 * the TYPE field records which request was sent last, so result() and the retry button of
 * PickerDialog both branch on it. Saving starts only after VerifyData finds all four inputs
 * filled; a positive numeric reply closes the form and calls tc_viewAssignmentIntent.
 */
package com.QUAROVIA.Dhe.teachers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Att_Subjects;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Tc_CreateAssignmentActivity extends BaseActivity implements OnResult<String>, View.OnClickListener {
    /**
     * Tag passed to showLog for every caught exception in this class.
     */
    private String TAG = Tc_CreateAssignmentActivity.class.getSimpleName();
    private AlertDialog alertDialog;
    /**
     * TYPE starts at -1 and is set only by FetchSubject and SaveData, so TYPE_COMPLEX is never
     * stored in it. result() and the retry button therefore only act on the subject and save
     * requests.
     */
    private int TYPE = -1, TYPE_SUBJECT = 1, TYPE_COMPLEX = 2, TYPE_SAVE = 3;
    private List<Tc_Att_Subjects> subjectsList;
    /**
     * The selected IDs are positions in subjectsList and complexList, not server ids; -1 means
     * nothing chosen yet, which VerifyData checks. PICK_PDF_REQUEST is the request code that
     * onActivityResult matches.
     */
    private int SELECTED_SUBJECT_ID = -1, SELECTED_COMPLEX_ID = -1, PICK_PDF_REQUEST = 333;
    private TextView asc_subject_select, asc_complexity_select, asc_upload_select;
    private EditText asc_assign_title_select;
    private List<Tc_SubjectType> complexList;
    private AsyncRequest asyncRequest;
    /**
     * Holds the Base64 content of the attached PDF; an empty string means no file is attached, and
     * VerifyData blocks saving in that case.
     */
    private String byteString = "";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a request still in flight when the screen is destroyed.
        if (isValid(asyncRequest)) {
            asyncRequest.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_tc_assign_create);

            Toolbar toolbarCollapse = findViewById(R.id.asc_toolbar);
            setSupportActionBar(toolbarCollapse);
            setTitle(Html.fromHtml("<b>Create Assignments</b>"));
            showBackArrow();

            CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.asc_collapsing);
            // Alpha 00 makes the expanded title fully transparent, so the toolbar title only shows
            // once the header collapses.
            collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            View home_Img = findViewById(R.id.asc_imgHome);
            hideView(home_Img);

            TextView desc_title = findViewById(R.id.asc_title);
            TextView sub_title = findViewById(R.id.asc_sub_title);

            desc_title.setText(Html.fromHtml("Create Assignments"));
            sub_title.setText("");

            TextView asc_subject = findViewById(R.id.asc_subject);
            TextView asc_assign_title = findViewById(R.id.asc_assign_title);
            TextView asc_complexity = findViewById(R.id.asc_complexity);
            TextView asc_upload = findViewById(R.id.asc_upload);

            asc_subject_select = findViewById(R.id.asc_subject_select);
            asc_complexity_select = findViewById(R.id.asc_complexity_select);
            asc_upload_select = findViewById(R.id.asc_upload_select);
            asc_assign_title_select = findViewById(R.id.asc_assign_title_select);

            asc_subject.setText(Html.fromHtml("<b>Select Subject"));
            asc_assign_title.setText(Html.fromHtml("<b>Add Title"));
            asc_complexity.setText(Html.fromHtml("<b>Select Complexity"));
            asc_upload.setText(Html.fromHtml("<b>Upload Document"));

            // All four buttons share the onClick dispatcher below.
            findViewById(R.id.bt_asc_subject).setOnClickListener(this);
            findViewById(R.id.bt_asc_complexity).setOnClickListener(this);
            findViewById(R.id.bt_asc_upload).setOnClickListener(this);
            findViewById(R.id.btn_asc_save).setOnClickListener(this);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * TYPE is set before the connectivity check, so the retry button in the offline dialog calls
     * FetchSubject again. The request sends the employee and session ids, and the reply arrives in
     * result().
     */
    private void FetchSubject() {
        try {
            TYPE = TYPE_SUBJECT;
            if (isConnectedToInternet()) {
                showProgress();
                HashMap<String, String> data = new HashMap<>();
                data.put("EmpColId", GetTCEmpColId());
                data.put("SessionColId", GetTCSessionId());
                asyncRequest = new AsyncRequest("https://portal.example/webservices/Employee/EmpDetail.asmx/Att_Employee_Subject", data, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Relies on VerifyData having set both selections to real positions; with -1, get() throws and
     * the catch only logs it. Setting TYPE first lets the "not saved" dialog resend this same
     * request.
     */
    private void SaveData() {
        try {
            TYPE = TYPE_SAVE;
            if (isConnectedToInternet()) {
                showProgress();
                HashMap<String, String> data = new HashMap<>();
                data.put("strEmpColId", GetTCEmpColId());
                data.put("strCourseSubjectColId", subjectsList.get(SELECTED_SUBJECT_ID).getSubjectColid());
                // The extension is always ".pdf", matching the MIME type the file chooser is
                // limited to.
                data.put("strExtension", ".pdf");
                data.put("strTitle", asc_assign_title_select.getText().toString());
                data.put("strComplexLevel", complexList.get(SELECTED_COMPLEX_ID).getTypeId());
                // Despite the key name, this field carries the Base64 file content, not a path.
                data.put("filepath", byteString);
                asyncRequest = new AsyncRequest("https://portal.example/webservices/Employee/EmpDetail.asmx/Ass_AssignmentMaster_Employee_Save", data, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else {
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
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
     * Asks any app that offers content of type application/pdf to return a file; the answer comes
     * back in onActivityResult with request code 333.
     */
    private void OpenFileChooser() {
        Intent chooseFile = new Intent();
        chooseFile.setType("application/pdf");
        chooseFile.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(chooseFile, "Select File"), PICK_PDF_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick or a null intent leave the current attachment
        // unchanged.
        if (requestCode == PICK_PDF_REQUEST && resultCode == RESULT_OK && data != null) {
            try {
                // The returned string is the encoded content. Null means the read failed, so any
                // earlier attachment is cleared and the user is told.
                String filePath = readBytesFromFile(data.getData());
                if (filePath != null) {
                    byteString = filePath;
                    asc_upload_select.setText("File Attached");
                } else {
                    byteString = "";
                    asc_upload_select.setText("");
                    showToast("File not attached.");
                }
            } catch (Exception e) {
                showLog(TAG, e);
            }
        }
    }

    // Reads the picked file and returns its content Base64-encoded, or null on a read error
    private String readBytesFromFile(Uri fileUri) {
        // try-with-resources closes the stream on success and on an IOException.
        try (InputStream inputStream = getContentResolver().openInputStream(fileUri)) {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len;
            // Copies in 1024-byte chunks until read() returns -1; a 2500-byte file takes reads of
            // 1024, 1024 and 452.
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            // NO_WRAP keeps the result on one line with no line breaks. Base64 output is 4
            // characters per 3 input bytes, rounded up, so 2500 bytes become 3336 characters.
            return Base64.encodeToString(byteBuffer.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            showLog(TAG, e);
        }
        return null;
    }

    /**
     * Checks the fields in form order and shows an alert only for the first one missing; SaveData
     * runs only when all four pass. The title check tests for exactly "", so a title made only of
     * spaces passes.
     */
    private void VerifyData() {
        try {
            if (SELECTED_SUBJECT_ID == -1) {
                showAlert("Select Subject");
            } else if (asc_assign_title_select.getText().toString().equals("")) {
                showAlert("Add Title");
            } else if (SELECTED_COMPLEX_ID == -1) {
                showAlert("Select Complexity");
            } else if (byteString.equalsIgnoreCase("")) {
                showAlert("Upload File");
            } else {
                SaveData();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Shows an error message in a full-width panel at the bottom of the screen. The first button
     * only dismisses it; the second dismisses it and resends the request named by TYPE.
     */
    private void PickerDialog(String message) {
        Dialog mPicker;
        mPicker = new Dialog(this, R.style.DialogSlideAnim);
        mPicker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPicker.setContentView(R.layout.dialog_error);

        Window window = mPicker.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView title = mPicker.findViewById(R.id.de_title);
        title.setText(message);

        mPicker.setCancelable(true);

        View cancelButton = mPicker.findViewById(R.id.de_button_1);
        cancelButton.setOnClickListener(v -> mPicker.dismiss());

        // Retries the last request
        View okButton = mPicker.findViewById(R.id.de_button_2);
        okButton.setOnClickListener(v -> {
            mPicker.dismiss();
            // With TYPE still -1, the retry button only closes the dialog.
            if (TYPE == TYPE_SUBJECT) {
                FetchSubject();
            } else if (TYPE == TYPE_SAVE) {
                SaveData();
            }
        });

        mPicker.show();
    }

    /**
     * The TYPE parameter hides the field of the same name, so opening a picker never changes which
     * request result() expects. One AlertDialog is reused and gets a freshly inflated choice
     * layout each time; the ListView is looked up only after show(), once the dialog has built its
     * content.
     */
    public void PrepareAlert(Context cotnext, int TYPE) {
        try {
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(cotnext).create();
            }
            LayoutInflater inflater = LayoutInflater.from(cotnext);
            alertDialog.setView(inflater.inflate(R.layout.choice, null));
            alertDialog.setCancelable(true);
            alertDialog.show();
            ListView lvChoice = alertDialog.findViewById(R.id.lvChoice);
            if (TYPE == TYPE_SUBJECT) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_SUBJECT, subjectsList, null));
            } else if (TYPE == TYPE_COMPLEX) {
                lvChoice.setAdapter(new CommonAdapter(this, TYPE_COMPLEX, null, complexList));
            }
            // A tap stores the row position as the selection and shows the chosen name under its
            // label.
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                alertDialog.dismiss();
                if (TYPE == TYPE_SUBJECT) {
                    SELECTED_SUBJECT_ID = position;
                    asc_subject_select.setText(String.valueOf(subjectsList.get(position).getSubjectName()));
                } else if (TYPE == TYPE_COMPLEX) {
                    SELECTED_COMPLEX_ID = position;
                    asc_complexity_select.setText(String.valueOf(complexList.get(position).getTypeName()));
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View v) {
        // Subjects are fetched only while the cache is empty; the fetch's result then opens the
        // picker itself. The complexity list is built once, with ids L, M and H, and reused
        // afterwards.
        int id = v.getId();
        if (id == R.id.bt_asc_subject) {
            if (subjectsList != null && subjectsList.size() > 0) {
                PrepareAlert(this, TYPE_SUBJECT);
            } else {
                FetchSubject();
            }
        } else if (id == R.id.bt_asc_complexity) {
            if (complexList != null && complexList.size() > 0) {
                PrepareAlert(this, TYPE_COMPLEX);
            } else {
                complexList = new ArrayList<>();
                complexList.add(new Tc_SubjectType("Low", "L"));
                complexList.add(new Tc_SubjectType("Medium", "M"));
                complexList.add(new Tc_SubjectType("High", "H"));
                PrepareAlert(this, TYPE_COMPLEX);
            }
        } else if (id == R.id.bt_asc_upload) {
            OpenFileChooser();
        } else if (id == R.id.btn_asc_save) {
            VerifyData();
        }
    }

    @Override
    public void result(String strResult) {
        // The progress indicator is dismissed before branching, so it closes for every reply,
        // including ones that match neither TYPE.
        dismissProgress();
        if (TYPE == TYPE_SUBJECT) {
            if (isValid(strResult)) {
                // Only a JSON array is accepted. Any other text, a Gson parse error or an empty
                // list leads to DataNotFound, and the cache stays empty, so the next tap fetches
                // again.
                if (strResult.startsWith("[")) {
                    Gson gson = new Gson();
                    List<Tc_Att_Subjects> response;
                    try {
                        response = gson.fromJson(strResult, new TypeToken<List<Tc_Att_Subjects>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(response) && response.size() > 0) {
                        subjectsList = response;
                        PrepareAlert(this, TYPE_SUBJECT);
                    } else {
                        DataNotFound();
                    }
                } else {
                    DataNotFound();
                }
            } else {
                DataNotFound();
            }
        } else if (TYPE == TYPE_SAVE) {
            if (isValid(strResult)) {
                int response;
                try {
                    // The save reply is read as an integer, and anything non-numeric counts as 0.
                    // For example, "15" means saved, while "0" or an error text shows "Data not
                    // saved", whose retry calls SaveData again.
                    response = Integer.valueOf(strResult);
                } catch (NumberFormatException e) {
                    response = 0;
                }
                if (response > 0) {
                    showToast("Data saved");
                    // The form is closed first, then tc_viewAssignmentIntent is called with this
                    // activity.
                    finish();
                    tc_viewAssignmentIntent(this);
                } else {
                    PickerDialog("Data not saved");
                }
            } else {
                PickerDialog("Data not saved");
            }
        }
    }

    /**
     * Name and id pair for a complexity option: TypeName is shown in the picker, and TypeId is
     * sent as strComplexLevel.
     */
    private class Tc_SubjectType {
        private String TypeName, TypeId;

        private Tc_SubjectType(String TypeName, String TypeId) {
            this.TypeName = TypeName;
            this.TypeId = TypeId;
        }

        private String getTypeName() {
            return TypeName;
        }

        public String getTypeId() {
            return TypeId;
        }

        public void setTypeId(String TypeId) {
            this.TypeId = TypeId;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }
    }

    /**
     * Renders either subjects or complexity levels, depending on type. The caller passes null for
     * the list it doesn't need, and that list is never read for that type.
     */
    private class CommonAdapter extends BaseAdapter {
        Context context;
        int type;
        List<Tc_Att_Subjects> subjectsList;
        List<Tc_SubjectType> complexList;
        ViewTag viewTag;

        private CommonAdapter(Context context, int type, List<Tc_Att_Subjects> subjectsList, List<Tc_SubjectType> complexList) {
            this.context = context;
            this.complexList = complexList;
            this.subjectsList = subjectsList;
            this.type = type;
        }

        @Override
        public int getCount() {
            // Any type other than the two known ones yields an empty list.
            if (type == TYPE_SUBJECT) {
                return subjectsList.size();
            } else if (type == TYPE_COMPLEX) {
                return complexList.size();
            } else {
                return 0;
            }
        }

        /**
         * getItem and getItemId are placeholders; the click handler in PrepareAlert uses the row
         * position directly.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated once and keep their TextView in a ViewTag. Recycled rows reuse
            // the tag instead of searching the layout again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);
                convertView.setTag(viewTag);
            } else {
                viewTag = (ViewTag) convertView.getTag();
            }
            if (type == TYPE_SUBJECT) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + subjectsList.get(position).getSubjectName()));
            } else if (type == TYPE_COMPLEX) {
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" + complexList.get(position).getTypeName()));
            }
            return convertView;
        }
    }

    /**
     * Row holder that caches the single TextView of a list row.
     */
    private class ViewTag {
        private TextView txtSubjectTitle;
    }
}
