/*
 * Renders the logged-in student's ID card from locally stored data; the only network request is
 * the photo download. The first stored account's user name is used as the roll number, both as
 * text and as the QR payload. The name, stream, college and photo come from the inherited Get
 * accessors.
 */
package com.QUAROVIA.Dhe.student;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Login;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

import net.glxn.qrgen.android.QRCode;

public class IdCardActivity extends BaseActivity {

    private String TAG = IdCardActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_idcard);

            Toolbar toolbar = findViewById(R.id.app_bar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>" + "ID Card"));
            showBackArrow();

            ImageView imgQRCode = findViewById(R.id.imgQRCode);

            // Only the first account is read, so this screen needs at least one stored account; an
            // empty list throws into the catch below and leaves the card partly filled.
            List<Login> accounts = GetAccounts();

            TextView ic_college = findViewById(R.id.ic_college);
            TextView ic_name = findViewById(R.id.ic_name);
            TextView ic_data = findViewById(R.id.ic_data);
            TextView ic_instructions = findViewById(R.id.ic_instructions);

            ic_name.setText(Html.fromHtml(GetStudentName()));
            // Each value is followed by its label on the next line: the roll number, then Roll No,
            // a blank line, then the stream, then Stream.
            ic_data.setText(Html.fromHtml("<br>" + accounts.get(0).getUserName() + "<br>Roll No<br><br>" + GetStudentStream() + "<br>Stream"));

            final ImageView ic_img_photo = findViewById(R.id.ic_img_photo);

            // The QR code encodes the Base64 form of the user name without line breaks, taking its
            // bytes in the platform default charset; it is drawn in the app background color on
            // white.
            imgQRCode.setImageBitmap(QRCode.from(android.util.Base64.encodeToString(accounts.get(0).getUserName().getBytes(),Base64.NO_WRAP))
                    .withColor(getResources().getColor(R.color.background), Color.WHITE)// body color & background color
                    .bitmap());

            // The stored photo file name is appended to the upload path; the custom target
            // center-crops the image and sets the decoded bitmap directly on the image view.
            Glide.with(this).load("http://portal.example/eadmission/uploads/" + GetStudentPhoto()).asBitmap().centerCrop().into(new BitmapImageViewTarget(ic_img_photo) {
                @Override
                protected void setResource(Bitmap resource) {
                    ic_img_photo.setImageBitmap(resource);
                }
            });

            ic_instructions.setText(Html.fromHtml("<br>The concerned student will be responsible for any misuse of ID Card.<br><br>If any of the information is incorrect or incomplete then inform at your college."));
            ic_college.setText(Html.fromHtml(GetStudentCollege()));
        } catch (Exception e) {
            // Any failure is only logged, leaving whatever was already filled in on screen.
            showLog(TAG, e);
        }
    }
}
