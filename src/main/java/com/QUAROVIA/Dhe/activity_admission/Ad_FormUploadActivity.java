/*
 * Loads what an admission applicant must upload, shows what the server already holds, and sends
 * new or replacement photo, signature, parent signature and PDF documents. Unless AdmissionType is
 * "2", onCreate runs Fetch, which gets the required-document list; result() then chains to
 * FetchSavedPics, whose answer feeds PrepareDocData to draw the images and one row per document.
 * Gallery and PDF picks come back through onActivityResult into the bitmaps and docList, and the
 * save or update buttons turn that state into Base64 form fields for the upload endpoints. The
 * shared TYPE field records which request was started last, and result() uses it to decide how to
 * read each response.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Ad_Doc;
import com.QUAROVIA.Dhe.model.Ad_Final_Basic;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Methods;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlSerializer;

public class Ad_FormUploadActivity extends BaseActivity implements View.OnClickListener, OnResult<String> {

    String TAG = "Ad_FormUploadActivity";
    private Methods methods;
    private LinearLayout afu_linear_progress;
    private SwipeRefreshLayout afu_refresh;
    private TextView afu_txt_reload;
    private ImageView afu_img_photo, afu_img_sign, afu_img_psign;
    private TextView afu_btn_save, afu_btn_update_photo, afu_btn_update_sign, afu_btn_update_psign;
    private LinearLayout afu_layout_docs, afu_layout_document;
    private DisplayImageOptions options;

    /**
     * Decoded gallery picks for photo, signature and parent signature. Each stays null until the
     * user picks an image, and VerifyDetails and the update buttons treat null as "not attached".
     */
    private Bitmap bPhoto, bSign, bPsign;
    /**
     * Request codes 1 to 4 tell onActivityResult which chooser returned. TYPE holds the kind of
     * network request started last and is -1 before any request.
     */
    private int PICK_IMAGE_PHOTO = 1, PICK_IMAGE_SIGN = 2, PICK_PDF_REQUEST = 3, TYPE = -1, PICK_IMAGE_PSIGN = 4;
    /**
     * The TYPE_* values tag requests for result(). SELECTED_DOC_ID is the docList index of the row
     * whose choose button was pressed last, and it is -1 until one is pressed.
     */
    private int TYPE_DOCS = 11, TYPE_UPLOAD = 12, TYPE_SAVED_PICS = 13, SELECTED_DOC_ID = -1;
    /**
     * DateStatus comes from the intent; only 1 lets an update go ahead, while 2, 3 and any other
     * value each show a different alert.
     */
    private int TYPE_UPDATE_PICS = 14, TYPE_UPDATE_DOCS = 15, DateStatus = 0;
    /**
     * Holds only the latest request, because each new request overwrites it; onDestroy cancels
     * whatever it holds.
     */
    private AsyncRequest asyncRequest;
    private ImageLoader imageLoader;
    private String StuAppId;
    /**
     * AdmissionType "2" skips the document list entirely; IsVerify decides whether the update
     * buttons are shown.
     */
    private String AdmissionType;
    private String StudentColId,IsVerify;
    /**
     * Replaced by the server's list in result(); each entry also carries the Base64 PDF and attach
     * flag set when the user picks a file.
     */
    private List<Ad_Doc> docList;
    /**
     * The first entry supplies the saved photo, signature and family photo names; every entry's
     * DocumentColID marks a document as already uploaded.
     */
    private List<Ad_Final_Basic> savedImagesList;


    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            if (isValid(asyncRequest)) {
                asyncRequest.cancel(true);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_form_upload);

            Toolbar toolbar = findViewById(R.id.afu_toolbar);
            setSupportActionBar(toolbar);
            setTitle("Photograph and Document Uploads");
            showBackArrow();
            GetIds();
            SetListener();
            Init();
            Fetch();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    private void GetIds() {
        try {
            afu_linear_progress = findViewById(R.id.afu_linear_progress);
            afu_refresh = findViewById(R.id.afu_refresh);
            // The swipe layout serves only as a busy spinner, so pulling is disabled; the fetch
            // methods enable it while a request runs.
            afu_refresh.setEnabled(false);
            afu_refresh.setRefreshing(false);
            afu_txt_reload = findViewById(R.id.afu_txt_reload);

            afu_img_photo = findViewById(R.id.afu_img_photo);
            afu_img_sign = findViewById(R.id.afu_img_sign);
            afu_img_psign = findViewById(R.id.afu_img_psign);

            afu_layout_docs = findViewById(R.id.afu_layout_docs);
            afu_layout_document = findViewById(R.id.afu_layout_document);

            afu_btn_save = findViewById(R.id.afu_btn_save);
            afu_btn_update_photo = findViewById(R.id.afu_btn_update_photo);
            afu_btn_update_sign = findViewById(R.id.afu_btn_update_sign);
            afu_btn_update_psign = findViewById(R.id.afu_btn_update_psign);


        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Every static button routes to onClick; the per-document choose and update buttons get their
     * own listeners in PrepareDocData.
     */
    private void SetListener() {
        try {
            findViewById(R.id.afu_btn_photo).setOnClickListener(this);
            findViewById(R.id.afu_btn_sign).setOnClickListener(this);
            findViewById(R.id.afu_btn_psign).setOnClickListener(this);
            afu_btn_update_photo.setOnClickListener(this);
            afu_btn_update_sign.setOnClickListener(this);
            afu_btn_update_psign.setOnClickListener(this);
            afu_btn_save.setOnClickListener(this);
            afu_txt_reload.setOnClickListener(this);


        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fetch and PrepareDocData call equalsIgnoreCase on AdmissionType and IsVerify, so these
     * extras must yield non-null strings.
     */
    private void Init() {
        try {
            docList = new ArrayList<>();
            savedImagesList = new ArrayList<>();
            methods = Methods.getMethodsInstance(Ad_FormUploadActivity.this);
            imageLoader = ImageLoader.getInstance();
            options = methods.ImageOptions();
            StuAppId = GetStringExtra("StuAppId", getIntent());
            AdmissionType = GetStringExtra("AdmissionType", getIntent());
            StudentColId = GetStringExtra("StudentColId", getIntent());
            IsVerify = GetStringExtra("IsVerify", getIntent());
            DateStatus = GetIntegerExtra("DateStatus", getIntent());
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * When offline, the progress layout stays visible along with the reload text, whose click
     * calls Fetch again.
     */
    private void Fetch() {
        try {
            if (isConnectedToInternet()) {

                // For type "2" only the saved images are loaded, and PrepareDocData later hides
                // the document section.
                if (AdmissionType.equalsIgnoreCase("2")) {
                    //No need to fetch documents list
                    FetchSavedPics();
                } else {
                    FetchDocRequired();
                }

            } else {
                afu_refresh.setEnabled(false);
                afu_refresh.setRefreshing(false);
                showView(afu_linear_progress);
                showView(afu_txt_reload);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * The request code passed in decides which bitmap and ImageView onActivityResult fills.
     */
    private void OpenGallery(int RequestCode, String msg) {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, msg), RequestCode);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * The result is stored into docList at SELECTED_DOC_ID, so the row's choose button sets that
     * index before calling this.
     */
    private void OpenFileChooser() {
        try {
            Intent intent = new Intent();
            intent.setType("application/pdf");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_PDF_REQUEST);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Compresses at JPEG quality 50 and Base64-encodes with NO_WRAP so the value is one line with
     * no breaks; if anything throws, for example on a null bitmap, it returns null.
     */
    private String GetByteArray(Bitmap bitmap) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            byte[] bytes = stream.toByteArray();
            return Base64.encodeToString(bytes, Base64.NO_WRAP);

        } catch (Exception e) {
            showLog(TAG, e);
        }
        return null;
    }

    /**
     * Only an IOException is caught; the null it then returns makes onActivityResult show "File
     * not attached."
     */
    private String readBytesFromFile(InputStream inputStream) {
        try {
            return android.util.Base64.encodeToString(getBytes(inputStream), android.util.Base64.NO_WRAP);
        } catch (IOException e) {
            showLog(TAG, e);
        }
        return null;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; for example, a 2,500-byte file
     * takes at least three reads, such as 1024, 1024 and 452. The stream is not closed here;
     * callers close it.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        return byteBuffer.toByteArray();
    }


    private void FetchDocRequired() {
        // No connectivity check is made here because its only caller, Fetch, has already checked.
        try {
            afu_refresh.setEnabled(true);
            afu_refresh.setRefreshing(true);
            showView(afu_linear_progress);
            hideView(afu_txt_reload);

            // TYPE is set before the request starts so that result() parses the reply as the
            // document list.
            TYPE = TYPE_DOCS;
            HashMap<String, String> map = new HashMap<>();
            map.put("streamdurationcolid", StudentColId);
            map.put("stuappid", StuAppId);
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/studentapplyform.asmx/mGetDocs", map, Ad_FormUploadActivity.this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }


    }

    /**
     * Called both from Fetch and from result() after the document list arrives, so it checks
     * connectivity itself.
     */
    private void FetchSavedPics() {
        try {
            if (isConnectedToInternet()) {
                afu_refresh.setEnabled(true);
                afu_refresh.setRefreshing(true);
                showView(afu_linear_progress);
                hideView(afu_txt_reload);

                TYPE = TYPE_SAVED_PICS;
                HashMap<String, String> map = new HashMap<>();
                map.put("strStudentColID", StudentColId);
                map.put("strStuAppId", StuAppId);
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/Webstudentdetail.asmx/Get_StudentPic", map, Ad_FormUploadActivity.this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

            } else {
                afu_refresh.setEnabled(false);
                afu_refresh.setRefreshing(false);
                showView(afu_linear_progress);
                showView(afu_txt_reload);
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    /**
     * Type 0, 1 or 2 picks photo, signature or parent signature; the other two image fields go as
     * empty strings so only one image changes. Any other Type sends only StudentColID. Callers
     * pass 0 to 2 only after checking that the matching bitmap is non-null.
     */
    private void UpdatePics(int Type) {
        try {
            if (isConnectedToInternet()) {
                showProgress();

                TYPE = TYPE_UPDATE_PICS;
                HashMap<String, String> map = new HashMap<>();
                map.put("StudentColID", StudentColId);
                switch (Type) {
                    case 0: {

                        map.put("Photo", GetByteArray(bPhoto));
                        map.put("Photoextension", "JPEG");
                        map.put("Sign_Photo", "");
                        map.put("Signextension", "");
                        map.put("Parent_Photo", "");
                        map.put("ParentPhotoextension", "");
                        break;
                    }
                    case 1: {
                        map.put("Photo", "");
                        map.put("Photoextension", "");
                        map.put("Sign_Photo", GetByteArray(bSign));
                        map.put("Signextension", "JPEG");
                        map.put("Parent_Photo", "");
                        map.put("ParentPhotoextension", "");
                        break;
                    }
                    case 2: {
                        map.put("Photo", "");
                        map.put("Photoextension", "");
                        map.put("Sign_Photo", "");
                        map.put("Signextension", "");
                        map.put("Parent_Photo", GetByteArray(bPsign));
                        map.put("ParentPhotoextension", "JPEG");
                        break;
                    }
                    default: {
                        break;
                    }
                }
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/UploadDoc.asmx/UpdatePhotoSign", map, Ad_FormUploadActivity.this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Type is a docList index; the row's stored Base64 PDF is sent as fileName. The row's update
     * button calls this only when getDocAttached() is 1.
     */
    private void UpdateDocs(int Type) {
        try {
            if (isConnectedToInternet()) {
                showProgress();

                TYPE = TYPE_UPDATE_DOCS;
                HashMap<String, String> map = new HashMap<>();
                map.put("strDocumentColID", docList.get(Type).getDocumentColId());
                map.put("fileName", docList.get(Type).getDocString());
                map.put("strStudentColID", StudentColId);
                map.put("strStuAppId", StuAppId);
                map.put("strSessionColID", GetADSessionColID());
                asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/UploadDoc.asmx/Save_StudentDocument", map, Ad_FormUploadActivity.this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);

            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    /**
     * Draws the saved images, marks uploaded documents, then rebuilds every document row. It runs
     * after the saved-pics response and again after each PDF pick, so it must be safe to repeat.
     */
    public void PrepareDocData() {
        File file;
        //Image Preparation
        if(isValid(savedImagesList)) {
            if (isValid(savedImagesList.get(0).getPhoto())) {
                // The disk cache is keyed by the full image URL; a cached file is shown from local
                // storage, otherwise the image is loaded from the same URL over the network.
                file = imageLoader.getDiskCache().get("http://portal.example/eadmission/uploads/" + savedImagesList.get(0).getPhoto());
                if (file != null && file.exists()) {
                    imageLoader.displayImage("file:///" + file.getAbsolutePath(), afu_img_photo, options);
                } else {
                    imageLoader.displayImage("http://portal.example/eadmission/uploads/" + savedImagesList.get(0).getPhoto(), afu_img_photo, options);
                }
            }
            if (isValid(savedImagesList.get(0).getSignature())) {
                file = imageLoader.getDiskCache().get("http://portal.example/eadmission/uploads/" + savedImagesList.get(0).getSignature());
                if (file != null && file.exists()) {
                    imageLoader.displayImage("file:///" + file.getAbsolutePath(), afu_img_sign, options);
                } else {
                    imageLoader.displayImage("http://portal.example/eadmission/uploads/" + savedImagesList.get(0).getSignature(), afu_img_sign, options);
                }
            }
            if (isValid(savedImagesList.get(0).getFamilyPhoto())) {
                file = imageLoader.getDiskCache().get("http://portal.example/eadmission/uploads/" + savedImagesList.get(0).getFamilyPhoto());
                if (file != null && file.exists()) {
                    imageLoader.displayImage("file:///" + file.getAbsolutePath(), afu_img_psign, options);
                } else {
                    imageLoader.displayImage("http://portal.example/eadmission/uploads/" + savedImagesList.get(0).getFamilyPhoto(), afu_img_psign, options);
                }
            }


            //Specific Document Preparation
            if (!AdmissionType.equalsIgnoreCase("2")) {
                // Every docList entry whose DocumentColId matches any saved entry gets IsUpdate 1;
                // for example, 3 saved entries and 5 documents give 15 comparisons.
                for (int i = 0; i < savedImagesList.size(); i++) {
                    for (int j = 0; j < docList.size(); j++) {
                    if (savedImagesList.get(i).getDocumentColID().equalsIgnoreCase(
                                docList.get(j).getDocumentColId())) {
                            docList.get(j).setIsUpdate(1);
                        }
                    }
                }
            }
        }
        // IsVerify "2" or "4" hides the photo and sign update buttons, while "0", "1" or "3" shows
        // them. Any other value leaves them as the layout set them, and the parent-sign update
        // button is not touched here.
        if (IsVerify.equalsIgnoreCase("2") || IsVerify.equalsIgnoreCase("4")) {
            hideView(new View[]{afu_btn_update_photo, afu_btn_update_sign});
        } else if (IsVerify.equalsIgnoreCase("0") || IsVerify.equalsIgnoreCase("1") || IsVerify.equalsIgnoreCase("3")) {
            showView(new View[]{afu_btn_update_photo, afu_btn_update_sign});
        }
        if (AdmissionType.equalsIgnoreCase("2")) {
            //No Document is Required
            hideView(afu_layout_docs);
        } else {
            // Old rows are removed first; otherwise each repeat call would append a second copy of
            // every row.
            if (afu_layout_document.getChildCount() > 0) {
                afu_layout_document.removeAllViews();
            }

            TextView id_txt_title, id_txt_upload, id_txt_attach, id_btn_choose, id_btn_update;
            for (int i = 0; i < docList.size(); i++) {
                View view = LayoutInflater.from(Ad_FormUploadActivity.this).inflate(R.layout.inflate_docs, null);

                id_txt_title = view.findViewById(R.id.id_txt_title);
                id_txt_upload = view.findViewById(R.id.id_txt_upload);
                id_txt_attach = view.findViewById(R.id.id_txt_attach);
                id_btn_choose = view.findViewById(R.id.id_btn_choose);
                id_btn_update = view.findViewById(R.id.id_btn_update);

                // DocAttached is 1 only after a PDF was picked on this screen, in
                // onActivityResult.
                if (docList.get(i).getDocAttached() == 1) {
                    //its mean file is Attached
                    id_txt_attach.setText("File Attached");
                } else {
                    id_txt_attach.setText("");
                }

                // Status "1" adds a bold star to the label; these are the same rows that
                // IsAttachedCorrect treats as required.
                if (docList.get(i).getIsUpdate() == 1) {
                    //its mean file is Uploaded
                    if (docList.get(i).getStatus().equalsIgnoreCase("1")) {
                        id_txt_upload.setText(Html.fromHtml("<b>*</b> Uploaded"));
                    } else {
                        id_txt_upload.setText("Uploaded");
                    }
                } else {
                        if (docList.get(i).getStatus().equalsIgnoreCase("1")) {
                            id_txt_upload.setText(Html.fromHtml("<b>*</b> Not Uploaded"));
                        } else {
                            id_txt_upload.setText("Not Uploaded");
                        }
                }
                id_txt_title.setText(Html.fromHtml(docList.get(i).getDocumentName()));

                // The copy is effectively final so the lambdas can capture it, which ties each
                // row's buttons to that row's own index.
                int position = i;
                id_btn_choose.setOnClickListener(v -> {
                    SELECTED_DOC_ID = position;
                    OpenFileChooser();
                });

                id_btn_update.setOnClickListener(v -> {
                    // The same DateStatus gate as the image update buttons in onClick, applied per
                    // document.
                    if(DateStatus==1) {
                        if (docList.get(position).getDocAttached() == 0) {
                            showAlert("Update\n\nAttach document for " + docList.get(position).getDocumentName() + " to update. By clicking on choose button");
                        } else {
                            UpdateDocs(position);
                        }
                    }else if(DateStatus==2){
                        showAlert("Important Message!\n\nOnline form submission for this course not started yet");
                    }else if(DateStatus==3){
                        showAlert("Important Message!\n\nOnline form submission for this course is closed now");
                    }else{
                        showAlert("Important Message!\n\nOnline form submission disabled at server");
                    }
                });


                if (IsVerify.equalsIgnoreCase("2") || IsVerify.equalsIgnoreCase("4")) {
                    hideView(id_btn_update);
                } else if (IsVerify.equalsIgnoreCase("0") || IsVerify.equalsIgnoreCase("1") || IsVerify.equalsIgnoreCase("3")) {
                    showView(id_btn_update);
                }

                afu_layout_document.addView(view);
            }
            showView(afu_layout_docs);
        }
        // Save is hidden once the saved record has a photo, leaving only the update buttons;
        // otherwise it is shown for a first upload.
        if (isValid(savedImagesList) && isValid(savedImagesList.get(0).getPhoto())) hideView(afu_btn_save);
        else showView(afu_btn_save);
        hideView(afu_linear_progress);
    }

    /**
     * The checks run in a fixed order and only the first missing item is reported; documents are
     * checked only after all three images are present.
     */
    private void VerifyDetails() {
        try {
            if (bPhoto == null) {
                showAlert("Attach Photo");
            } else if (bSign == null) {
                showAlert("Attach Signature");
            } else if (bPsign == null) {
                showAlert("Attach Parent Signature");

            } else {
                int NotAttached = IsAttachedCorrect();
                if (NotAttached != -1) {
                    showAlert("Attach document for " + docList.get(NotAttached).getDocumentName());
                } else {
                    UploadDocs();
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Returns the index of the first row with Status "1" and no attachment, or -1. For example,
     * statuses [1,0,1] with attached flags [1,0,0] return 2. An exception also yields -1, which
     * lets the upload go ahead.
     */
    private int IsAttachedCorrect() {
        try {
            for (int i = 0; i < docList.size(); i++) {
                if (docList.get(i).getStatus().equalsIgnoreCase("1")) {
                    if (docList.get(i).getDocAttached() == 0) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return -1;
    }

    private void UploadDocs() {
        try {
            showProgress();

            // The XML is built before anything else, so a failed build stops the save before any
            // request is sent.
            String docsXml = GET_XML();
            if (docsXml == null) {
                dismissProgress();
                showAlert("Data not saved. try again");
                return;
            }
            TYPE = TYPE_UPLOAD;
            HashMap<String, String> map = new HashMap<>();
            // These keys are the field names the endpoint reads, so the pairing of bitmaps to keys
            // must stay as it is.
            map.put("Family_Photo", GetByteArray(bPhoto));
            map.put("Sign_Photo", GetByteArray(bSign));
            map.put("StudentDocumentsXML", docsXml);
            map.put("btnSave", "Save");
            map.put("StudentColID", StudentColId);
            map.put("StuAppId", StuAppId);
            map.put("SessionColID", GetADSessionColID());
            map.put("Photoextension", "JPEG");
            map.put("Signextension", "JPEG");
            map.put("Parent_Photo", GetByteArray(bPsign));
            map.put("ParentPhotoextension", "JPEG");
            asyncRequest = new AsyncRequest("https://portal.example/eadmission/webapp/UploadDoc.asmx/Save_StudentPic", map, Ad_FormUploadActivity.this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Produces <Root> with one <ADetail DocumentColId xFileName xByte/> for each docList entry,
     * attached or not. No startDocument call is made, so the output starts at <Root> with no XML
     * declaration.
     */
    private String GET_XML() {
        try {
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startTag("", "Root");
            for (int i = 0; i < docList.size(); i++) {
                serializer.startTag("", "ADetail");
                serializer.attribute("", "DocumentColId", docList.get(i).getDocumentColId());
                // Builds a name such as "57_100042.pdf" from StudentColId 57 and random value
                // 100042; a new random value is drawn for each row.
                serializer.attribute("", "xFileName", "" + StudentColId + "_" + Get_Random() + ".pdf");
                serializer.attribute("", "xByte", docList.get(i).getDocString());
                serializer.endTag("", "ADetail");
            }
            serializer.endTag("", "Root");
            serializer.endDocument();
            // Logs the whole XML, which includes every Base64 PDF body.
            showLog("XMLCategory", writer.toString());
            return writer.toString();
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return null;
    }

    /**
     * nextInt(900000) gives 0 to 899999; adding 100000 gives 100000 to 999999, so the result
     * always has six digits.
     */
    private String Get_Random() {
        try {
            return String.valueOf(new Random().nextInt(900000) + 100000);
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_IMAGE_PHOTO && resultCode == Activity.RESULT_OK) {
            try {
                if (isValid(data)) {
                    // The try-with-resources block closes the content stream even when decoding
                    // throws.
                    try (InputStream is = getContentResolver().openInputStream(data.getData())) {
                        if (isValid(is)) {
                            bPhoto = BitmapFactory.decodeStream(new BufferedInputStream(is));
                            afu_img_photo.setImageBitmap(bPhoto);
                        }
                    }
                }
            } catch (IOException e) {
                showLog(TAG, e);
            }
        } else if (requestCode == PICK_IMAGE_SIGN && resultCode == Activity.RESULT_OK) {
            try {
                if (isValid(data)) {
                    try (InputStream is = getContentResolver().openInputStream(data.getData())) {
                        if (isValid(is)) {
                            bSign = BitmapFactory.decodeStream(new BufferedInputStream(is));
                            afu_img_sign.setImageBitmap(bSign);
                        }
                    }
                }
            } catch (IOException e) {
                showLog(TAG, e);
            }
        } else if (requestCode == PICK_IMAGE_PSIGN && resultCode == Activity.RESULT_OK) {
            try {
                if (isValid(data)) {
                    try (InputStream is = getContentResolver().openInputStream(data.getData())) {
                        if (isValid(is)) {
                            bPsign = BitmapFactory.decodeStream(new BufferedInputStream(is));
                            afu_img_psign.setImageBitmap(bPsign);
                        }
                    }
                }
            } catch (IOException e) {
                showLog(TAG, e);
            }
        } else if (requestCode == PICK_PDF_REQUEST && resultCode == Activity.RESULT_OK) {
            try {
                if (isValid(data)) {
                    Uri filePath = data.getData();
                    String byteArray;
                    try (InputStream is = getContentResolver().openInputStream(filePath)) {
                        byteArray = readBytesFromFile(is);
                    }
                    if (byteArray != null) {
                        // The bytes go to the row chosen before the chooser opened; PrepareDocData
                        // then rebuilds the rows so that row shows "File Attached".
                        docList.get(SELECTED_DOC_ID).setDocString(byteArray);
                        docList.get(SELECTED_DOC_ID).setDocAttached(1);
                        PrepareDocData();
                    } else {
                        showAlert("File not attached.");
                    }
                }
            } catch (Exception e) {
                // Any exception is caught here, not only IOException, so a bad index or read
                // failure is logged and the rows stay unchanged.
                showLog(TAG, e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Choose buttons open the gallery right away; update buttons first check DateStatus and
        // then require a new pick.
        int id = v.getId();
        if (id == R.id.afu_btn_photo) {
            //Select Photo
            OpenGallery(PICK_IMAGE_PHOTO, "Select Image");
        } else if (id == R.id.afu_btn_update_photo) {
            //Update Photo
            if(DateStatus==1) {
                // A fresh pick is required, because the image shown from the server is never
                // decoded into bPhoto.
                if (bPhoto == null) {
                    showAlert("Update\n\nChange you previous photo to update. By clicking on choose button");
                } else {
                    UpdatePics(0);
                }
            }else if(DateStatus==2){
                showAlert("Important Message!\n\nOnline form submission for this course not started yet");
            }else if(DateStatus==3){
                showAlert("Important Message!\n\nOnline form submission for this course is closed now");
            }else{
                showAlert("Important Message!\n\nOnline form submission disabled at server");
            }
        } else if (id == R.id.afu_btn_sign) {
            //Select Sign
            OpenGallery(PICK_IMAGE_SIGN, "Select Signature");
        } else if (id == R.id.afu_btn_update_sign) {
            //Update Sign
            if(DateStatus==1) {
                if (bSign == null) {
                    showAlert("Update\n\nChange you previous sign to update. By clicking on choose button");
                } else {
                    UpdatePics(1);
                }
            }else if(DateStatus==2){
                showAlert("Important Message!\n\nOnline form submission for this course not started yet");
            }else if(DateStatus==3){
                showAlert("Important Message!\n\nOnline form submission for this course is closed now");
            }else{
                showAlert("Important Message!\n\nOnline form submission disabled at server");
            }
        } else if (id == R.id.afu_btn_psign) {
            //Select Parent Sign
            OpenGallery(PICK_IMAGE_PSIGN, "Select Parent Signature");
        } else if (id == R.id.afu_btn_update_psign) {
            //Update Parent Sign
            if(DateStatus==1) {
                if (bPsign == null) {
                    showAlert("Update\n\nChange you previous parent sign to update. By clicking on choose button");
                } else {
                    UpdatePics(2);
                }
            }else if(DateStatus==2){
                showAlert("Important Message!\n\nOnline form submission for this course not started yet");
            }else if(DateStatus==3){
                showAlert("Important Message!\n\nOnline form submission for this course is closed now");
            }else{
                showAlert("Important Message!\n\nOnline form submission disabled at server");
            }
        } else if (id == R.id.afu_btn_save) {
            VerifyDetails();
        } else if (id == R.id.afu_txt_reload) {
            // Reload restarts the whole chain from the first fetch, including the connectivity
            // check.
            Fetch();
        }
    }

    @Override
    public void result(String response) {
        showLog("result", response);
        // The spinner and progress dialog are stopped first, whatever kind of response arrived.
        afu_refresh.setEnabled(false);
        afu_refresh.setRefreshing(false);
        dismissProgress();

        if (TYPE == TYPE_DOCS) {

            if (isValid(response)) {
                // Only a JSON array is parsed; any other text, such as an error message, counts as
                // no data.
                if (response.startsWith("[")) {

                    Type listType = new TypeToken<List<Ad_Doc>>() {
                    }.getType();
                    List<Ad_Doc> list;
                    try {
                        list = new Gson().fromJson(response, listType);
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        showView(afu_txt_reload);
                        showAlert("Data not found. try again");
                        return;
                    }
                    if (isValid(list)) {
                        // An empty document list is treated as a failure; a non-empty one becomes
                        // docList and starts the second stage.
                        if (list.size() > 0) {
                            docList = list;
                            FetchSavedPics();
                        } else {
                            showView(afu_txt_reload);
                            showAlert("Data not found. try again");
                        }
                    } else {
                        showView(afu_txt_reload);
                        showAlert("Data not found. try again");
                    }
                } else {
                    showView(afu_txt_reload);
                    showAlert("Data not found. try again");
                }
            } else {
                showView(afu_txt_reload);
                showAlert("Data not found. try again");
            }
        } else if(TYPE==TYPE_SAVED_PICS){

            if(isValid(response)) {
                if (response.startsWith("[")) {
                    Type listType = new TypeToken<List<Ad_Final_Basic>>() {
                    }.getType();
                    List<Ad_Final_Basic> list;
                    try {
                        list = new Gson().fromJson(response, listType);
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        showView(afu_txt_reload);
                        showAlert("Data not found. try again");
                        return;
                    }
                    // Unlike the document list, an empty saved list is accepted and passed on to
                    // PrepareDocData.
                    if (list != null) {
                        savedImagesList = list;
                        PrepareDocData();
                    } else {
                        showView(afu_txt_reload);
                        showAlert("Data not found. try again");
                    }
                }else {
                    showView(afu_txt_reload);
                    showAlert("Data not found. try again");
                }
            }else {
                showView(afu_txt_reload);
                showAlert("Data not found. try again");
            }
        } else if (TYPE == TYPE_UPLOAD) {
            dismissProgress();
            if (isValid(response)) {
                showLog("result", response);
                // The service answers "1" on success; the screen then closes.
                if (response.equalsIgnoreCase("1")) {
                    showToast("Data saved successfully");
                    finish();
                } else {
                    showAlert("Data not saved. try again");
                }
            } else {
                showAlert("Data not saved. try again");
            }
        } else if (TYPE == TYPE_UPDATE_PICS) {
            dismissProgress();
            if (isValid(response)) {
                if (response.equalsIgnoreCase("1")) {
                    showToast("Data updated successfully");
                } else {
                    showAlert("Data not updated. try again");
                }
            } else {
                showAlert("Data not updated. try again");
            }
        } else if (TYPE == TYPE_UPDATE_DOCS) {
            dismissProgress();
            if (isValid(response)) {
                if (response.equalsIgnoreCase("1")) {
                    showToast("Data updated successfully");
                    // recreate runs onCreate again, so both lists are fetched fresh and the row
                    // labels show the new upload state.
                    recreate();
                } else {
                    showAlert("Data not updated. try again");
                }
            } else {
                showAlert("Data not updated. try again");
            }
        }
    }
}
