/*
 * Base class for the app's fragments, bundling shared helpers: null and empty checks, camera image
 * path and EXIF rotation handling, date formatting, saved login and session values, keyboard and
 * view toggles, and progress, toast and alert dialogs. onCreate fills the instance fields that the
 * non-static helpers read (preferences, editor, date format, database helper, fade animation,
 * connectivity manager), so those helpers should be called only after onCreate has run and while
 * the fragment is attached, since most of them call getActivity() directly. The static helpers
 * need no instance and can be called from anywhere.
 */
package com.QUAROVIA.Dhe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.QUAROVIA.Dhe.util.DatabaseHelper;
import com.QUAROVIA.Dhe.util.Stored;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BaseFragment extends Fragment {
    /**
     * Created lazily by showProgress and reused for later calls, so at most one progress dialog
     * belongs to this fragment at a time.
     */
    ProgressDialog progressDialog;
    DatabaseHelper databaseHelper;
    /**
     * Shared by both date methods; each one applies its own pattern before use, so the pattern
     * left behind by an earlier call does not leak into the next.
     */
    SimpleDateFormat dateFormat;
    ConnectivityManager conMgr;
    SharedPreferences sharedPreferences;
    /**
     * One editor from the "College" preferences, reused by every write helper; each writer commits
     * its own changes.
     */
    SharedPreferences.Editor editor;
    Animation fadeIn;

    /**
     * Overloads are chosen by the argument's static type: a List goes here and is valid only when
     * non-null with at least one element, so an empty list gives false.
     */
    public static boolean isValid(List list) {
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null or zero-length string is invalid; a string of only spaces still counts as valid.
     */
    public static boolean isValid(String value) {
        if (value == null || value.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Used for anything that is neither a List nor a String, including a String held in an Object
     * variable, and only checks for null.
     */
    public static boolean isValid(Object value) {
        if (value == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Storage that is mounted read-only gives a different state string, so it counts as not
     * writable.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the fixed path EAT/temp/eat_pic.png under external storage, creating the folder when
     * it is absent and deleting any earlier file there, so the caller gets a path with no file at
     * it. The File is returned whether or not mkdirs succeeded.
     */
    public static File getImagePath() {
        File file1 = new File(Environment.getExternalStorageDirectory() + "/EAT/temp");
        File file = new File(file1, "eat_pic.png");
        if (!file1.exists()) {
            if (file1.mkdirs() && file.exists()) {
                file.delete();
            }

        } else {
            if ((file.exists())) {
                file.delete();
            }
        }
        return file;
    }

    // Returns the EXIF orientation code (3, 6 or 8) for rotated images, otherwise 0.
    public static int getExifOrientation(String src) {
        // An unreadable file, a missing tag (read as -1) and every other code, such as the
        // mirrored ones, all fall through to the final return of 0.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(src);
        } catch (IOException e) {
            exif = null;
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return ExifInterface.ORIENTATION_ROTATE_90;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return ExifInterface.ORIENTATION_ROTATE_180;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return ExifInterface.ORIENTATION_ROTATE_270;
                }
            }
        }
        return 0;
    }

    /**
     * A null bitmap gives null, and a rotation of 0 or less returns the same bitmap untouched.
     * Otherwise the EXIF code is turned into a matrix, so code 6 gives a 90 degree turn that makes
     * a 400x300 bitmap 300x400.
     */
    public static Bitmap rotate(int rotation, Bitmap bm) {
        Bitmap bitMapResult;
        if (bm == null)
            bitMapResult = null;
        else {
            if (rotation > 0) {
                Matrix matrix = getRotateMatrix(rotation);

                Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                // createBitmap can hand back the same object when the matrix changes nothing; the
                // source is recycled only when a new bitmap was made, so callers must drop their
                // reference to the input after a real rotation.
                if (bm != rotatedBitmap)
                    bm.recycle();
                bm = rotatedBitmap;
            }
            bitMapResult = bm;
        }
        return bitMapResult;
    }

    // Builds the transform for an EXIF orientation code; 0 is treated as a 90 degree rotation.
    private static Matrix getRotateMatrix(int rotation) {
        // Values outside 0 to 8 hit default and return the identity matrix, as code 1 does.
        Matrix matrix = new Matrix();
        switch (rotation) {
            default:
                break;

            case 0:
                matrix.setRotate(90);
                break;

            case 1:
                break;

            case 2:
                matrix.setScale(-1F, 1.0F);
                break;

            case 3:
                matrix.setRotate(180F);
                break;

            case 4:
                matrix.setRotate(180F);
                // Mirrored codes 4, 5 and 7 rotate first and then flip across the x axis, because
                // postScale applies after the rotation.
                matrix.postScale(-1F, 1.0F);
                break;

            case 5:
                matrix.setRotate(90F);
                matrix.postScale(-1F, 1.0F);
                break;

            case 6:
                matrix.setRotate(90F);
                break;

            case 7:
                matrix.setRotate(-90F);
                matrix.postScale(-1F, 1.0F);
                break;

            case 8:
                matrix.setRotate(-90F);
                break;
        }
        return matrix;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each of these fields is read by later helpers; isConnectedToInternet, for one, reports
        // false while conMgr is still null.
        conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        sharedPreferences = getActivity().getSharedPreferences("College", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Built with no pattern and the default locale, so month names printed later follow the
        // device language.
        dateFormat = new SimpleDateFormat();
        databaseHelper = new DatabaseHelper(getActivity());
        fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
    }

    /**
     * Parses day/month/year with slashes and prints the day, the full month name and the year, so
     * 05/03 turns into 05 followed by the month's full name. Text that does not match the slash
     * pattern throws ParseException to the caller.
     */
    public String FormatDateCalender(String date) throws ParseException {
        String formatedDate;
        dateFormat.applyPattern("dd/MM/yyyy");
        Date dDate = dateFormat.parse(date);
        dateFormat.applyPattern("dd MMMM yyyy");
        formatedDate = dateFormat.format(dDate);

        return formatedDate;
    }

    /**
     * Formats straight to day/month/year with slashes, the same form FormatDateCalender takes as
     * input.
     */
    public String Tc_FormatDate(Date date) throws ParseException {
        String formatedDate;
        dateFormat.applyPattern("dd/MM/yyyy");
        formatedDate = dateFormat.format(date);

        return formatedDate;
    }

    /**
     * color is a color resource id, resolved to a color value through the resources for each view.
     */
    protected void setCustomTextColor(TextView[] textViews, int color) {
        for (TextView textView : textViews) {
            textView.setTextColor(getResources().getColor(color));
        }
    }

    protected void setCustomTextColor(EditText[] editTexts, int color) {
        for (EditText editText : editTexts) {
            editText.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Despite the name, color goes to setBackgroundResource, so it must be a drawable or color
     * resource id.
     */
    protected void setCustomBackground(EditText[] editTexts, int color) {
        for (EditText editText : editTexts) {
            editText.setBackgroundResource(color);
        }
    }

    /**
     * commit writes to disk before returning, so the saved name is stored by the time the call
     * ends.
     */
    protected void PrefTCUserName(String value) {
        editor.putString("EmpName", value);
        editor.commit();
    }

    /**
     * Each getter returns a fixed default when its key was never saved: "0" for the ids and campus
     * below, "NA" for the employee values.
     */
    protected String GetStreamDurationColID() {
        return sharedPreferences.getString("StreamDurationColID", "0");
    }

    protected String GetStudentColID() {
        return sharedPreferences.getString("StudentColID", "0");
    }

    protected String GetStudentCampus() {
        return sharedPreferences.getString("StudentCampus", "0");
    }

    protected String GetSessionColID() {
        return sharedPreferences.getString("SessionColID", "0");
    }

    protected String GetTCEmpColId() {
        return sharedPreferences.getString("EmpColId", "NA");
    }

    protected String GetTCEmpCampusCode() {
        return sharedPreferences.getString("EmpCampus", "NA");
    }


    /**
     * Any exception while saving is swallowed, so a failed write gives no sign to the caller.
     */
    protected void PrefSession(String currentSession, String streamDuration) {
        try {
            editor.putString("SessionColID", currentSession);
            editor.putString("StreamDurationColID", streamDuration);
            editor.commit();
        } catch (Exception e) {

        }
    }

    /**
     * Nulls the cached data held in static Stored fields; code reading them afterwards sees null
     * rather than older data.
     */
    protected void SessionClearAll() {
        try {
            Stored.SUBJECTS_LIST = null;
            Stored.SUBJECTS_LIST_EVEN = null;
            Stored.SUBJECTS_LIST_ODD = null;
            Stored.PROFILE = null;
            Stored.EXAM_LIST = null;
            Stored.ATTENDANCE_LIST = null;
            Stored.PAID_LIST = null;
            Stored.UNPAID_LIST = null;
        } catch (Exception e) {

        }
    }

    protected void UpdateSession(String Session) {
        databaseHelper.UpdateSession(Session);
    }


    /**
     * Gives false when the login flag was never stored.
     */
    protected boolean LoginDone() {
        if (sharedPreferences.getBoolean("CollegeStudentLoginSuccess", false)) {
            return true;
        } else {
            return false;
        }
    }

    protected void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    protected void disableView(View view) {
        view.setEnabled(false);
    }

    protected void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    protected void animateFadeIn(View view) {
        view.startAnimation(fadeIn);
    }

    protected void hideKeyboard(View view) {
        // A null view is skipped rather than passed to the input manager.
        if (isValid(view)) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a soft request, which the system may ignore.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(message);
        progressDialog.show();
        // Set after show, but it still takes effect: back presses and outside touches cannot close
        // the dialog, so dismissProgress must be called.
        progressDialog.setCancelable(false);
    }

    protected void dismissProgress() {
        // Does nothing once the activity is finishing, leaving the dialog for the activity
        // teardown.
        if (getActivity().isFinishing())
            return;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isConnectedToInternet() {
        if (conMgr != null) {
            // Returns true as soon as any network reports CONNECTED; no networks, a null array or
            // a missing manager all give false.
            NetworkInfo[] info = conMgr.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    protected void showToast(String toastString) {
        // Toasts are skipped while the activity is finishing.
        if (getActivity().isFinishing())
            return;
        Toast.makeText(getActivity(), toastString, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int toastString) {
        if (getActivity().isFinishing())
            return;
        Toast.makeText(getActivity(), getString(toastString), Toast.LENGTH_SHORT).show();
    }

    protected void showAlert(int message) {
        // Resolves the string resource and passes the text to the String version, which does the
        // finishing check.
        showAlert(getString(message));
    }

    protected void showAlert(String message) {
        if (getActivity().isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        // A null listener means the OK button only closes the dialog.
        builder.setPositiveButton(getString(R.string.text_ok), null);
        builder.setCancelable(true);
        builder.show();
    }

    protected void showConnectionAlert() {
        // Shows a fixed message rather than one passed in; the rest matches showAlert.
        if (getActivity().isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Check internet connection and Try again.");
        builder.setPositiveButton(getString(R.string.text_ok), null);
        builder.setCancelable(true);
        builder.show();
    }

    protected void showCustomAlert(String title, String message) {
        if (getActivity().isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Pass null as the parent view
        // because its going in the dialog layout
        View dialogView = inflater.inflate(R.layout.dialog, null);
        TextView txtDialogTitle = dialogView.findViewById(R.id.txtDialogTitle);
        TextView txtDialogMsg = dialogView.findViewById(R.id.txtDialogMsg);
        Button btnPositive = dialogView.findViewById(R.id.btnPositive);
        Button btnNegative = dialogView.findViewById(R.id.btnNegative);
        // Both buttons of the custom layout are hidden, so the dialog closes only through back or
        // an outside touch, which setCancelable(true) allows.
        btnNegative.setVisibility(View.GONE);
        btnPositive.setVisibility(View.GONE);

        txtDialogTitle.setText(title);
        txtDialogMsg.setText(message);
        builder.setView(dialogView);
        builder.setCancelable(true);
        builder.show();
    }

    protected void showLog(String Tag, Exception e) {
        // Logs at error level with the exception's stack trace attached.
        Log.e(Tag, e.toString(), e);
    }

    protected void showLog(String Tag, String s) {
        // Also logs at error level, even for plain messages.
        Log.e(Tag, s);
    }
}
