/*
 * Loads the image named by the "captureURI" extra into a crop view locked to a square. It lets the
 * user rotate in 90-degree steps, cancel or crop. A crop is written as a JPEG under external
 * storage. The static croppedImage and filePath fields pass the result on; filePath is reset to ""
 * on entry and whenever the write fails, so an empty value means no file was produced.
 */
package com.QUAROVIA.Dhe.teachers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Tc_CropperActivity extends BaseActivity {

    private static String TAG = "CROPPER";
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final int ROTATE_NINETY_DEGREES = 90;
    public static Bitmap croppedImage;
    public static String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_cropper);

            final CropImageView cropImageView = findViewById(R.id.CropImageView);

            // Recycles the bitmap left from an earlier crop. The view is cleared first so it no
            // longer holds the recycled bitmap.
            if (croppedImage != null) {
                cropImageView.setImageBitmap(null);
                croppedImage.recycle();
            }
            filePath = "";

            final Intent intent = getIntent();
            if (intent != null) {
                // If the image can't be read, the activity closes at once.
                Uri u = Uri.parse(intent.getStringExtra("captureURI"));
                try {
                    cropImageView.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), u));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    finish();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    finish();
                    return;
                }
            }


            // Equal values of 10 give a 1:1 ratio, and setFixedAspectRatio stops the user from
            // changing it.
            cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);
            cropImageView.setFixedAspectRatio(true);
            Button rotateButton = findViewById(R.id.rotateButton);
            rotateButton.setOnClickListener(v -> cropImageView.rotateImage(ROTATE_NINETY_DEGREES));
            Button cancelButton = findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(v -> finish());
            Button cropButton = findViewById(R.id.saveButton);
            cropButton.setOnClickListener(v -> {
                croppedImage = cropImageView.getCroppedImage();
                SaveToMemory(croppedImage);
            });

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void SaveToMemory(Bitmap finalBitmap) {
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/ECampus/Teachers");
            if (!myDir.exists())
                myDir.mkdirs();
            // The file name is the current time in whole seconds, e.g. 1234567 ms becomes
            // "1234.jpg"; a save within the same second replaces the earlier file.
            long l = System.currentTimeMillis();
            l = l / 1000;
            String fname = String.valueOf(Long.valueOf(l)) + ".jpg";
            File file = new File(myDir, fname);
            // Set before writing and cleared again if the write throws.
            filePath = file.getPath();
            if (file.exists())
                file.delete();
            try {
                FileOutputStream out = new FileOutputStream(file);
                // Compresses at JPEG quality 90.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, ROTATE_NINETY_DEGREES, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                filePath = "";
            } finally {
                // Runs whether or not the write worked, so result code 13 is always returned and
                // the activity always closes.
                setResult(13, new Intent(this, Tc_DashboardActivity.class));
                finish();
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

}
