/*
 * Runs the teacher dashboard screen. Tile buttons are wired to navigation helpers from
 * BaseActivity, and the header is refilled with the stored teacher name, session and photo on
 * every resume. The teacher can also replace the photo: a bottom picker offers camera or gallery,
 * onActivityResult passes the chosen image to Tc_CropperActivity, and the cropped bitmap is read
 * from that activity's static field. That bitmap is Base64-encoded as JPEG and posted with
 * AsyncRequest, whose reply arrives in result, which saves the returned photo name and reloads the
 * header image. imageCaptureUri is shared between OpenCamera and onActivityResult and is kept
 * across recreation through the saved-instance bundle.
 */
package com.QUAROVIA.Dhe.teachers;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Acts as its own click listener and as the OnResult callback passed to AsyncRequest, so the
 * upload reply always comes back to result in this class.
 */
public class Tc_DashboardActivity extends BaseActivity implements View.OnClickListener, OnResult<String> {

    /**
     * Created on the first logout tap and reused afterwards; each PrepareAlert call sets the
     * title, message and buttons again before showing it.
     */
    private AlertDialog.Builder alertDialog;
    /**
     * Content URI the camera writes to; it is set before the camera launches and read when
     * PICK_FROM_CAM returns, so it has to survive activity recreation.
     */
    private Uri imageCaptureUri;
    private ImageView ad_profile;
    private TextView ad_session,ad_stream,ad_name;
    private final int REQUEST_WRITE_EXTERNAL_STORAGE = 33;
    private String TAG = Tc_DashboardActivity.class.getSimpleName();
    /**
     * Request codes telling the gallery, camera and cropper launches apart in onActivityResult;
     * they must stay distinct from each other.
     */
    private int PICK_IMAGE_PHOTO = 11,PICK_FROM_CAM = 12,PIC_CROP = 13;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dashboard);

            // Restores the camera target URI if the activity was recreated while the camera app
            // was in front; without it the camera branch would have no URI to hand to the cropper.
            if (savedInstanceState != null) {
                imageCaptureUri = savedInstanceState.getParcelable("imageCaptureUri");
            }

            findViewById(R.id.btnProfile).setOnClickListener(this);
            // The subjects, attendance and ID-card tiles of the shared layout are hidden on this
            // screen.
            hideView(findViewById(R.id.btnSubjects));
            findViewById(R.id.btnExams).setOnClickListener(this);
            findViewById(R.id.btnLogout).setOnClickListener(this);
            findViewById(R.id.btnFaculty).setOnClickListener(this);
            findViewById(R.id.btnFees).setOnClickListener(this);
            findViewById(R.id.bt_session).setOnClickListener(this);

            hideView(findViewById(R.id.btnAttendance));

            hideView(findViewById(R.id.ad_id_card));

            findViewById(R.id.img_change_profile).setOnClickListener(this);

            ad_profile = findViewById(R.id.ad_profile);
            ad_session = findViewById(R.id.ad_session);
            ad_stream = findViewById(R.id.ad_stream);
            ad_name = findViewById(R.id.ad_name);

            // The txtFAQ label and the fees icon are changed to attendance, matching btnFees
            // opening tc_attendanceIntent in onClick.
            TextView txtFAQ = findViewById(R.id.txtFAQ);
            txtFAQ.setText("Attendance");

            ImageView mImageFees = findViewById(R.id.imgFees);
            mImageFees.setImageResource(R.drawable.icon_attendence);

        }
        catch (Exception e){
            showLog(TAG,e);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putParcelable("imageCaptureUri", imageCaptureUri);
    }

    @Override
    protected void onResume(){
        // Refreshing on every resume makes values saved by other screens appear when returning
        // here.
        super.onResume();
        ad_name.setText(GetTCUserName());
        ad_stream.setText("");
        ad_session.setText(GetTCSessionName());
        SetImage();
    }

    /**
     * Loads the stored photo name from the employee photo folder, or the bundled placeholder when
     * the name is empty, and shows it as a circle through a circular RoundedBitmapDrawable. Called
     * from onResume and again after a successful upload.
     */
    public void SetImage(){
        try{
            if(GetTCUserPhoto().equalsIgnoreCase("")){
                // asBitmap makes setResource receive a Bitmap, which RoundedBitmapDrawableFactory
                // needs in order to round it.
                Glide.with(this).load(R.drawable.ic_signin_user).asBitmap().centerCrop().into(new BitmapImageViewTarget(ad_profile){
                    @Override
                    protected void setResource(Bitmap resource)
                    {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(),resource);
                        circularBitmapDrawable.setCircular(true);
                        ad_profile.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
            else{
                Glide.with(this).load("http://campus-portal.example/eCampus/Employee/Master/Photo/"+GetTCUserPhoto()).asBitmap().centerCrop().into(new BitmapImageViewTarget(ad_profile){
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(),resource);
                        circularBitmapDrawable.setCircular(true);
                        ad_profile.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
        }
        catch (Exception e){
            showLog(TAG,e);
        }
    }

    /**
     * Asks for confirmation before logout; NO or cancelling only dismisses the dialog.
     */
    public void PrepareAlert(Context activity) {
        try {
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(activity);
            }
            alertDialog.setTitle("Logout");
            alertDialog.setMessage("Are you sure you want to logout?");
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("YES", (dialog, which) -> {
                dialog.dismiss();
                // Logout is called before the stored teacher data is cleared, and the activity
                // finishes last.
                LogoutTeacher();
                TeachersClearAll();
                finish();
            });

            alertDialog.setNegativeButton("NO", (dialog, which) -> dialog.dismiss());

            alertDialog.show();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Bottom sheet offering camera or gallery; each button dismisses the sheet before launching
     * its picker.
     */
    private void PickerDialog() {

        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_picker);

        Window window = dialog.getWindow();
        // Bottom gravity, full width and wrap-content height make the dialog sit as a sheet along
        // the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(true);
        dialog.findViewById(R.id.buttonTakePicture).setOnClickListener(view -> {
            dialog.dismiss();
            OpenCamera();
        });

        dialog.findViewById(R.id.buttonChooseImage).setOnClickListener(view -> {
            dialog.dismiss();
            OpenGallery(PICK_IMAGE_PHOTO, "Select Photo");
        });

        dialog.show();
    }

    /**
     * ACTION_GET_CONTENT with an image MIME type lets any provider supply the picture; the chosen
     * URI comes back as data.getData() under requestCode.
     */
    private void OpenGallery(int requestCode, String title) {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, title), requestCode);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Inserts an empty MediaStore image row first so the camera writes its picture to that URI
     * through EXTRA_OUTPUT. The URI is kept in the field because the result is read from it, not
     * from the returned intent.
     */
    private void OpenCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues cv = new ContentValues();
        imageCaptureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        try {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureUri);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra("return-data",false);
            startActivityForResult(intent, PICK_FROM_CAM);
        }
        catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    /**
     * Compresses to JPEG at quality 50 and Base64-encodes without line breaks so the image travels
     * as one form value; returns null if anything throws.
     */
    private String GetByteArray(Bitmap bi){
        try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bi.compress(Bitmap.CompressFormat.JPEG,50,baos);
            return Base64.encodeToString(baos.toByteArray(),Base64.NO_WRAP);
        }
        catch (Exception e){
            showLog(TAG,e);
            return null;
        }
    }

    /**
     * Sends the photo, its extension and the GetTCEmpColId value to the upload service;
     * showProgress here is paired with dismissProgress in result.
     */
    private void UploadImage(Bitmap bi) {
        try{
            showProgress();
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("Photo",GetByteArray(bi));
            hashMap.put("Photoextension",".jpg");
            hashMap.put("strEmpColId",GetTCEmpColId());
            // Runs on the shared thread pool executor instead of the default serial one.
            new AsyncRequest("https://campus-portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Photo_Upload", hashMap, this).executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }
        catch (Exception e){
            showLog(TAG,e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery pick: the selected content URI is passed to the cropper as a string extra, and
        // the crop comes back here through the PIC_CROP branch.
        if(requestCode == PICK_IMAGE_PHOTO && resultCode == RESULT_OK){
            if (data == null) {
                return;
            }

            Uri capturedImageUri = data.getData();

            Intent intent = new Intent(this, Tc_CropperActivity.class);
            intent.putExtra("captureURI",capturedImageUri.toString());
            startActivityForResult(intent, PIC_CROP);
        }

        else if(requestCode == PICK_FROM_CAM && resultCode == RESULT_OK){
            try{
                Intent intent = new Intent(this, Tc_CropperActivity.class);
                intent.putExtra("captureURI",imageCaptureUri.toString());
                startActivityForResult(intent, PIC_CROP);
            }
            catch (Exception e){
                showLog(TAG,e);
            }
        }

        // The cropper signals a finished crop through its result code.
        else if(resultCode ==  PIC_CROP){
            try{
                // The crop is read from a static field of Tc_CropperActivity rather than from the
                // result intent; a null value means there is nothing to upload.
                Bitmap bitmap = Tc_CropperActivity.croppedImage;
                if(bitmap!=null) {
                    if (isConnectedToInternet()) {
                        UploadImage(bitmap);
                    } else {
                        showConnectionAlert();
                    }
                }
            }
            catch (Exception e){
                showLog(TAG,e);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each tile maps to a navigation helper from the base class, except logout, which confirms
        // first, and the photo button, which starts the upload flow.
        int id = view.getId();
        if (id == R.id.bt_session) {
            tc_sessionIntent(this);

        } else if (id == R.id.btnLogout) {
            PrepareAlert(this);

        } else if (id == R.id.btnProfile) {
            tc_profileIntent(this);

        } else if (id == R.id.btnExams) {
                tc_examinationIntent(this);

        } else if (id == R.id.btnFees) {
            tc_attendanceIntent(this);

        } else if (id == R.id.btnFaculty) {
            tc_AssignmentIntent(this);

        } else if (id == R.id.img_change_profile) {
            // Below Android 13 (TIRAMISU), a missing storage permission is requested and the
            // picker is not opened on this tap; from Android 13 on the check is skipped.
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                // Internet is checked before picking because the image is uploaded right after
                // cropping.
                if (isConnectedToInternet()) {
                    PickerDialog();
                } else {
                    showConnectionAlert();
                }
            }

        }
    }

    @Override
    public void result(String s) {
        dismissProgress();
        if(isValid(s)){
            if(s.equalsIgnoreCase("\"Student not Approved\"")){
                showToast("Image not uploaded");
            }
            else {
                showToast("Image uploaded.");
                PrefTCSavePhoto(s.substring(1, s.length() - 1));
                // Reloads the header so the photo is fetched under the newly saved name.
                SetImage();
            }
        }
        else{
            showAlert("Image not uploaded. Try again later");
        }
    }
}
