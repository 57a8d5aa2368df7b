/*
 * Drives a profile photo change from start to end. The dashboard's change-photo dialog starts a
 * chooser for an image, and the test answers it with a small PNG written to the cache. It then
 * feeds the crop request that follows into a real cropper activity and hands the cropper's result
 * back to the dashboard, which uploads it. The new photo name is checked both on the server's
 * employee row and in the app's College shared preferences.
 */
package com.QUAROVIA.Dhe.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.QUAROVIA.Dhe.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Change the photo (pick an image, crop it, upload). */
public class TeacherPhotoTest extends TeacherTest {

    @Test
    public void pickedAndCroppedPhotoIsUploaded() throws Exception {
        Tc_DashboardActivity dashboard = loginMeera();
        tap(dashboard, R.id.img_change_profile);
        tapIn(dialog().getWindow().getDecorView(), R.id.buttonChooseImage);
        Intent chooser = nextIntent(dashboard);
        // The chooser wraps the real request in EXTRA_INTENT, so the action and type are checked
        // on that inner intent.
        Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        File image = new File(dashboard.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult needs the same chooser intent that was started, because Robolectric looks
        // up the request code from it; with any other intent the dashboard would not see the
        // picked file.
        shadowOf(dashboard).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = nextIntent(dashboard);
        Tc_CropperActivity cropper = Robolectric.buildActivity(Tc_CropperActivity.class, crop).setup().get();
        tap(cropper, R.id.saveButton);
        assertTrue(cropper.isFinishing());
        // The cropper finishes with result code 13, and the same code is passed back to the
        // dashboard below together with the cropper's result intent.
        assertEquals(13, shadowOf(cropper).getResultCode());

        shadowOf(dashboard).receiveResult(crop, 13, shadowOf(cropper).getResultIntent());
        waitFor(() -> "Image uploaded.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("801_2.jpg", server.data.first("TcEmployee", "EmpColId", "801").get("Photo"));
        assertEquals("801_2.jpg", dashboard.getSharedPreferences("College", Context.MODE_PRIVATE).getString("EmpPhoto", ""));
    }
}
