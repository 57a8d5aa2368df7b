/*
 * Gives the app's screens a common base activity. Once onCreate has run, it holds the action bar,
 * a connectivity manager, the private "College" preference file with one reusable editor, a
 * DatabaseHelper, a fade-in animation, two calendars and a date formatter. Login state for
 * students, teachers and admission applicants is kept as a success flag plus strings in that one
 * preference file. The Pref* methods write it, the Get* and Login*Done methods read it, and the
 * Clear* and Logout* methods reset it together with database rows or the static Stored caches.
 * Date helpers share one SimpleDateFormat and each sets its own pattern before formatting or
 * parsing. The many *Intent methods start the next screen with named extras and then apply a
 * transition animation.
 */
package com.QUAROVIA.Dhe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.activity.AboutActivity;
import com.QUAROVIA.Dhe.activity.AccountsActivity;
import com.QUAROVIA.Dhe.activity.AnnouncementActivity;
import com.QUAROVIA.Dhe.activity.CollegesActivity;
import com.QUAROVIA.Dhe.activity.CourseActivity;
import com.QUAROVIA.Dhe.activity.DheActivity;
import com.QUAROVIA.Dhe.activity.HomeActivity;
import com.QUAROVIA.Dhe.activity.SplashActivity;
import com.QUAROVIA.Dhe.activity.WelcomeActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_C_NewStudentActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_DashboardActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FeesActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormAcademicDetailActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormBasicDetailActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormCatsActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormCollegeActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormCourseActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormCourseNewActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormFinalActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormStepActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_FormUploadActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_InstructionActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_LoginActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_NewStudentActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_OldStudentActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_PayActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_PayStatusActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_ProspectusActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_QueryActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_QueryListActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_SearchOldActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_SignUpActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_SportsDetailsActivity;
import com.QUAROVIA.Dhe.activity_admission.Ad_VerifyActivity;
import com.QUAROVIA.Dhe.model.Login;
import com.QUAROVIA.Dhe.student.AssignmentActivity;
import com.QUAROVIA.Dhe.student.AttendanceActivity;
import com.QUAROVIA.Dhe.student.DashboardActivity;
import com.QUAROVIA.Dhe.student.ExamActivity;
import com.QUAROVIA.Dhe.student.FeesActivity;
import com.QUAROVIA.Dhe.student.IdCardActivity;
import com.QUAROVIA.Dhe.student.LoginActivity;
import com.QUAROVIA.Dhe.student.ProfileActivity;
import com.QUAROVIA.Dhe.student.SessionActivity;
import com.QUAROVIA.Dhe.student.SubjectsActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AllAttendanceReportActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AssignAssignmentActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AssignmentActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AssignmentListActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AssignmentStudentActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AssignmentViewActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceAllReportActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceDailyActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceDailyUpdateActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceSheetActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceSheetUpdateActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceSubjectReportActivity;
import com.QUAROVIA.Dhe.teachers.Tc_AttendanceUpdateActivity;
import com.QUAROVIA.Dhe.teachers.Tc_CreateAssignmentActivity;
import com.QUAROVIA.Dhe.teachers.Tc_DashboardActivity;
import com.QUAROVIA.Dhe.teachers.Tc_ExamActivity;
import com.QUAROVIA.Dhe.teachers.Tc_ExamResultActivity;
import com.QUAROVIA.Dhe.teachers.Tc_ExamResultReportActivity;
import com.QUAROVIA.Dhe.teachers.Tc_ExamSheetActivity;
import com.QUAROVIA.Dhe.teachers.Tc_ExaminationActivity;
import com.QUAROVIA.Dhe.teachers.Tc_FineReportActivity;
import com.QUAROVIA.Dhe.teachers.Tc_LoginActivity;
import com.QUAROVIA.Dhe.teachers.Tc_ProfileActivity;
import com.QUAROVIA.Dhe.teachers.Tc_ReportActivity;
import com.QUAROVIA.Dhe.teachers.Tc_ReportDetailActivity;
import com.QUAROVIA.Dhe.teachers.Tc_ReportSubjectAttendanceActivity;
import com.QUAROVIA.Dhe.teachers.Tc_SessionActivity;
import com.QUAROVIA.Dhe.teachers.Tc_SheetUpdateActivity;
import com.QUAROVIA.Dhe.teachers.Tc_StudentMarksActivity;
import com.QUAROVIA.Dhe.util.DatabaseHelper;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.android.material.snackbar.Snackbar;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * Each activity extending this class gets its own dialog, snackbar and toolbar title view. The
 * preference file and database it opens are reached by name, so state written by one screen is
 * read by the next.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * This tag is passed to showLog and Log.e from the catch blocks in this class.
     */
    private String TAG = "Ad_FormCollegeActivity";
    /**
     * Both calendars are captured once in onCreate. CurrentDate, CurrentDateTime and
     * CurrentDateString read calendar, so they report the moment the activity was created, not the
     * moment of the call.
     */
    public Calendar calendar, calendarUpdate;
    /**
     * This one formatter is shared by all date helpers. Each helper calls applyPattern before use,
     * so none depends on a pattern left behind by another.
     */
    SimpleDateFormat dateFormat;
    /**
     * Set in onCreate and refreshed in setSupportActionBar. getSupportActionBar returns null when
     * the theme has no action bar and no toolbar was installed, and setTitle and showBackArrow
     * dereference this field.
     */
    ActionBar actionBar;
    /**
     * Created lazily by showProgress and reused, so repeated calls show the same dialog instead of
     * stacking new ones.
     */
    ProgressDialog progressDialog;
    /**
     * Found inside the toolbar by setSupportActionBar. While it is null, setTitle falls back to
     * the action bar's own title.
     */
    TextView textViewTitle;
    /**
     * Used only by isConnectedToInternet, which returns false while this is still null.
     */
    ConnectivityManager conMgr;
    /**
     * Loaded once in onCreate and reused by animateFadeIn for any view.
     */
    Animation fadeIn;
    /**
     * Holds the snackbar most recently built by one of the *SnackBar methods. Each call replaces
     * the reference.
     */
    Snackbar snackbar;
    /**
     * The "College" file holds the student, teacher and admission login keys side by side, so
     * clearing it affects all three.
     */
    SharedPreferences sharedPreferences;
    /**
     * One editor is created in onCreate and reused. Each Pref*, Logout* and Clear* method ends
     * with commit, which writes synchronously and makes the values visible to later reads.
     */
    SharedPreferences.Editor editor;
    /**
     * Backing store for saved accounts and session data. It is reached through the account methods
     * and wiped by LogoutStudent, ClearAll and ClearAllAdmission.
     */
    DatabaseHelper databaseHelper;

    //static Method
    public static boolean isValid(Object obj) {
        // Plain null check. Java picks the most specific overload, so a String argument goes to
        // isValid(String) and a List to isValid(List), while a TextView such as textViewTitle
        // lands here.
        if (obj != null)
            return true;
        else
            return false;
    }

    public static boolean isValid(String str) {
        // Rejects null and the empty string only. A value of only spaces, such as " ", still
        // counts as valid.
        if (str != null && !str.equals(""))
            return true;
        else
            return false;
    }

    public static boolean isValid(List list) {
        // True only for a non-null list with at least one element. Both null and an empty list
        // give false.
        if (list != null && list.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * Returns true only when the external storage state is MEDIA_MOUNTED. A read-only mount or a
     * removed card gives false.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Returns a fixed image file path under the external storage root and makes sure no old file
     * sits there. The caller writes a fresh image to it.
     */
    public static File getImagePath() {
        // The directory is rebuilt from the storage root on each call, so callers do not need to
        // create it themselves.
        File dir = new File(Environment.getExternalStorageDirectory() + "/EAT/temp");
        File filePath = new File(dir, "eat_pic.png");
        // If mkdirs fails, no delete is attempted, and the returned File then points into a
        // directory that does not exist.
        if (!dir.exists()) {
            boolean status = dir.mkdirs();
            if (status) {
                if (filePath.exists())
                    filePath.delete();
            }
        } else {
            // An existing file is removed so the next writer starts from an empty path rather than
            // appending to or reading stale data.
            if (filePath.exists())
                filePath.delete();
        }
        // The File is returned whether or not the directory or delete steps succeeded. Callers
        // learn of failure only when they try to write.
        return filePath;
    }

    /**
     * Reduces the image's EXIF orientation to one of the three pure rotations, or 0. For example,
     * tag 6 returns ORIENTATION_ROTATE_90, while a mirrored value such as 2 or a normal value of 1
     * falls through the switch and returns 0.
     */
    public static int getExifOrientation(String filepath) {
        int recognized = 0;
        ExifInterface exif = null;
        try {
            // Opening the file reads its EXIF block, and any read failure is reported as an
            // IOException.
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            // An unreadable or missing file is treated as "no rotation needed" rather than as an
            // error.
            return 0;
        }
        if (exif != null) {
            // -1 is the value returned when the tag is absent, which is why it is checked before
            // the switch.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // We only recognize a subset of orientation tag values.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        recognized = ExifInterface.ORIENTATION_ROTATE_90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        recognized = ExifInterface.ORIENTATION_ROTATE_180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        recognized = ExifInterface.ORIENTATION_ROTATE_270;
                        break;
                }
            }
        }
        return recognized;
    }

    /**
     * Turns a bitmap upright according to the orientation value. Orientation 0 or below returns
     * the input unchanged, and a null bitmap returns null.
     */
    public static Bitmap rotate(int orientation, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Only positive values are rotated, so the 0 that getExifOrientation returns for
        // unreadable or unrecognised files leaves the image as is.
        if (orientation > 0) {
            Matrix matrix = getRotateMatrix(orientation);
            // The full source rectangle is redrawn through the matrix. Passing true enables
            // bilinear filtering, which smooths the result when the rotation is not a multiple of
            // 90 degrees.
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can hand back the source itself, for example with an identity matrix.
            // The check keeps the returned bitmap from being recycled. When a new one is made, the
            // input is recycled and must not be drawn by the caller afterwards.
            if (bitmap != scaledBitmap) {
                bitmap.recycle();
                bitmap = scaledBitmap;
            }
        }
        return bitmap;
    }

    /**
     * Maps an EXIF orientation value to the transform that undoes it. Unknown values, including 1
     * (normal), reach the default branch and return an identity matrix.
     */
    private static Matrix getRotateMatrix(final int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case 0:// undefined orientation is rotated by 90 degrees
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:// 8
                matrix.setRotate(-90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:// 3
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:// 6
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:// 2
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:// 5
                matrix.setRotate(90);
                // postScale applies the mirror after the rotation. Value 5 therefore becomes a
                // 90-degree turn followed by a horizontal flip, and swapping the order would give
                // a different image.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:// 7
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:// 4
                // Value 4 is built as a 180-degree turn plus a horizontal mirror, which together
                // give a vertical flip.
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            default:
                break;
        }
        return matrix;
    }

    /**
     * Subclasses must call super.onCreate before using any helper here, since preferences, the
     * database, the formatter and the calendars are all created in this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null at this point if the layout installs a toolbar later. setSupportActionBar
        // refreshes it in that case.
        actionBar = getSupportActionBar();
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // MODE_PRIVATE keeps the file readable only by this app. The file name is shared by all
        // screens, so they all see the same login state.
        sharedPreferences = getSharedPreferences("College", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // A new helper is created per activity instance, and the data it reads is shared through
        // the database itself.
        databaseHelper = new DatabaseHelper(this);

        // Loading the animation once avoids parsing the resource each time animateFadeIn runs.
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        calendar = Calendar.getInstance();
        calendarUpdate = Calendar.getInstance();

        // Built with the locale's default pattern. Each date helper overwrites the pattern before
        // use.
        dateFormat = new SimpleDateFormat();
    }

    /**
     * Installs the toolbar and switches titles to a custom view. The toolbar layout must contain a
     * view with id toolbar_title, otherwise textViewTitle stays null and titles go to the action
     * bar.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // The built-in title is blanked so that only the custom toolbar_title text shows.
        toolbar.setTitle("");
        textViewTitle = toolbar.findViewById(R.id.toolbar_title);
        // super.setSupportActionBar replaces the action bar with one wrapping the toolbar, so the
        // cached field is fetched again.
        actionBar = getSupportActionBar();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The custom toolbar view is preferred. The action bar is used only when no toolbar_title
        // view was found.
        if (isValid(textViewTitle)) {
            // The title is parsed as HTML inside a bold tag, so markup characters are interpreted.
            // For example, "A &amp; B" displays as "A & B".
            textViewTitle.setText(Html.fromHtml("<b>" + title));
        } else {
            actionBar.setTitle(title);
        }
    }

    /**
     * Shows the up arrow. Taps on it arrive as android.R.id.home in onOptionsItemSelected, which
     * finishes the screen.
     */
    protected void showBackArrow() {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    //region GetExtra
    public String GetStringExtra(String key, Intent intent) {
        // Returns null when the key is absent, unlike the int and boolean variants below, which
        // have defaults.
        return intent.getStringExtra(key);
    }

    public int GetIntegerExtra(String key, Intent intent) {
        // A missing key yields 0, so a missing value and a stored 0 cannot be told apart.
        return intent.getIntExtra(key, 0);
    }

    public boolean GetBooleanExtra(String key, Intent intent) {
        // A missing key yields false. An extra stored as the String "true" is not read as a
        // boolean and also gives false.
        return intent.getBooleanExtra(key, false);
    }

    //endregion

    public String FormatLongDate(String time) throws ParseException {
        // The input is epoch milliseconds as text. For example, "0" in a UTC time zone gives "01
        // January 1970", with the month name taken from the default locale. Non-numeric text
        // throws NumberFormatException, not ParseException.
        long x = Long.parseLong(time);
        Date date = new Date(x);
        dateFormat.applyPattern("dd MMMM yyyy");
        return dateFormat.format(date);
    }

    public String FormatLongDateMatch(String time) throws ParseException {
        long x = Long.parseLong(time);
        Date date = new Date(x);
        // Same conversion in numeric form. For example, "86400000" in UTC gives "02/01/1970".
        dateFormat.applyPattern("dd/MM/yyyy");
        return dateFormat.format(date);
    }

    public String FormatLongDateTime(String time) throws ParseException {
        long x = Long.parseLong(time);
        Date date = new Date(x);
        // HH is a 24-hour clock, so 3 pm prints as 15. "3600000" in UTC gives "01/01/1970
        // 01:00:00".
        dateFormat.applyPattern("dd/MM/yyyy HH:mm:ss");
        return dateFormat.format(date);
    }

    public Date StringToDate(String str) throws ParseException {
        // The formatter is lenient by default, so out-of-range fields roll over. For example,
        // "31/02/2020" parses to 2 March 2020 instead of failing. Text that does not match the
        // pattern throws ParseException.
        dateFormat.applyPattern("dd/MM/yyyy");
        return dateFormat.parse(str);
    }

    public Date StringToDateTime(String str) throws ParseException {
        // The string must include a time part. "05/03/2021" alone throws ParseException under this
        // pattern.
        dateFormat.applyPattern("dd/MM/yyyy HH:mm:ss");
        return dateFormat.parse(str);
    }

    public String GetMonth(Date date) throws ParseException {
        // Returns a two-digit month such as "03" for March, not a month name or an int.
        dateFormat.applyPattern("MM");
        return dateFormat.format(date);
    }

    public String GetDay(Date date) throws ParseException {
        // Returns a two-digit day of the month, for example "07".
        dateFormat.applyPattern("dd");
        return dateFormat.format(date);
    }

    /**
     * Swaps day and month order by parsing and reformatting. For example, "05/03/2021" becomes
     * "03/05/2021".
     */
    public String DayToMonth(String day) throws ParseException {
        dateFormat.applyPattern("dd/MM/yyyy");
        Date date = dateFormat.parse(day);

        dateFormat.applyPattern("MM/dd/yyyy");
        return dateFormat.format(date);
    }

    public Date CurrentDate() throws ParseException {
        Date date = calendar.getTime();
        dateFormat.applyPattern("dd/MM/yyyy");
        // Formatting and parsing again drops the time of day. The result is midnight, in the
        // default time zone, of the day calendar was captured.
        return dateFormat.parse(dateFormat.format(date));
    }

    public Date CurrentDateTime() throws ParseException {
        Date date = calendar.getTime();
        dateFormat.applyPattern("dd/MM/yyyy HH:mm:ss");
        // The round trip keeps hours, minutes and seconds but drops milliseconds.
        return dateFormat.parse(dateFormat.format(date));
    }

    public String CurrentDateString() throws ParseException {
        Date date = calendar.getTime();
        // Note the month-first order, which differs from the day-first pattern used by
        // CurrentDate.
        dateFormat.applyPattern("MM/dd/yyyy");
        return dateFormat.format(date);
    }

    /**
     * colorId is a color resource id, resolved for each view in the array.
     */
    protected void setCustomTextColor(TextView[] textViews, int colorId) {
        for (TextView textView : textViews) {
            textView.setTextColor(getResources().getColor(colorId));
        }
    }

    protected void setCustomTextColor(EditText[] editText, int colorId) {
        for (EditText edit : editText) {
            edit.setTextColor(getResources().getColor(colorId));
        }
    }

    /**
     * drawable is a drawable resource id, applied as the background of each field.
     */
    protected void setCustomBackground(EditText[] editText, int drawable) {
        for (EditText edit : editText) {
            edit.setBackgroundResource(drawable);
        }
    }

    protected List<Login> GetAccounts() {
        // Pass-through to the database helper. The accounts are whatever rows DBLogin inserted and
        // DeleteAccount has not removed.
        return databaseHelper.getAllAccounts();
    }

    protected void UpdateAccount(int id) {
        // Ids are converted to strings because the helper's methods take text keys.
        databaseHelper.UpdateAccount(String.valueOf(id));
    }

    protected void DeleteAccount(int id) {
        databaseHelper.DeleteAccount(String.valueOf(id));
    }

    protected boolean UserExist(String username) {
        // True when the helper finds a stored row for this username.
        return databaseHelper.Check(username);
    }

    protected void DBLogin(String campus, String username, String password, String defSession, String defSessionName, int defSessionColID, String photo) {
        // Inserts one account row. The first column receives an empty string, and the session id
        // is stored as text. Argument order must match the helper's Insert signature.
        databaseHelper.Insert("", campus, username, password, defSession, defSessionName, String.valueOf(defSessionColID), photo);
    }

    protected void UpdateSession(String defSession) {
        // Changes the saved session value through the helper.
        databaseHelper.UpdateSession(defSession);
    }

    //region Preference Values
    protected String GetStreamDurationColID() {
        // Values are stored as strings. Getters in this region fall back to "0", "" or "NA"
        // depending on the key, so code testing for "not saved" must compare against that key's
        // own default.
        return sharedPreferences.getString("StreamDurationColID", "0");
    }

    protected String getStudentLoginId() {
        // Reads the value PrefLogin stores from its CollegeAlias argument.
        return sharedPreferences.getString("StudentLoginId", "");
    }

    protected String GetStudentCampus() {
        return sharedPreferences.getString("StudentCampus", "0");
    }

    protected String GetStudentColID() {
        return sharedPreferences.getString("StudentColID", "0");
    }

    protected String GetSessionColID() {
        return sharedPreferences.getString("SessionColID", "0");
    }

    protected String GetStudentName() {
        return sharedPreferences.getString("StudentName", "NA");
    }

    protected String GetStudentCollege() {
        return sharedPreferences.getString("StudentCollege", "");
    }

    protected String GetStudentStream() {
        return sharedPreferences.getString("StudentStream", "NA");
    }

    protected String GetStudentSession() {
        return sharedPreferences.getString("StudentSession", "NA");
    }

    protected String GetStudentPhoto() {
        return sharedPreferences.getString("StudentPhoto", "NA");
    }

    /**
     * Clears the teacher login by writing empty strings, not by removing keys. After this,
     * GetTCUserName and GetTCEmpColId return "" rather than their "NA" defaults. Student and
     * admission keys are left in place.
     */
    protected void LogoutTeacher() {
        editor.putBoolean("EMPLoginSuccess", false);
        editor.putString("EmpName", "");
        editor.putString("EmpColId", "");
        editor.putString("EmpCampus", "");
        editor.putString("EmpSessionId", "");
        editor.putString("EmpSessionName", "");
        editor.putString("EmpPhoto", "");
        editor.commit();
    }

    /**
     * Only the student login flag is reset. Student name, campus and other strings stay in
     * preferences, while all database rows are deleted through DeleteAll.
     */
    protected void LogoutStudent() {
        editor.putBoolean("CollegeStudentLoginSuccess", false);
        editor.commit();

        databaseHelper.DeleteAll();
    }

    /**
     * Updates the current session and stream keys without touching the login flag, so
     * LoginStudentDone keeps its value.
     */
    protected void PrefSession(String ColId, String StreamDuration, String Stream, String year) {
        editor.putString("SessionColID", ColId);
        editor.putString("StreamDurationColID", StreamDuration);
        editor.putString("StudentStream", Stream);
        editor.putString("StudentSession", year);
        editor.commit();

    }

    /**
     * Saves a student login in one commit and sets the flag that LoginStudentDone reads. The
     * CollegeAlias argument is stored under the StudentLoginId key.
     */
    protected void PrefLogin(String colCampus, String sessionColID, String studentColID, String streamDurationColID,
                             String studentName, String stream, String studentPhoto, String year, String College, String CollegeAlias) {
        try {
            editor.putBoolean("CollegeStudentLoginSuccess", true);
            editor.putString("StudentCampus", colCampus);
            editor.putString("SessionColID", sessionColID);
            editor.putString("StudentColID", studentColID);
            editor.putString("StreamDurationColID", streamDurationColID);
            editor.putString("StudentName", studentName);
            editor.putString("StudentStream", stream);
            editor.putString("StudentPhoto", studentPhoto);
            editor.putString("StudentSession", year);
            editor.putString("StudentCollege", College);
            editor.putString("StudentLoginId", CollegeAlias);
            editor.commit();
        } catch (Exception e) {
            // An exception while writing is passed to showLog(String, Exception) instead of
            // propagating to the caller.
            showLog(TAG, e);
        }
    }

    /**
     * Saves a teacher login and sets the flag read by LoginTeacherDone. The values are read back
     * by the GetTC* getters.
     */
    protected void PrefTCLogin(String empName, String empColId, String empCampus, String sessionId, String sessionName, String empPic) {
        try {
            editor.putBoolean("EMPLoginSuccess", true);
            editor.putString("EmpName", empName);
            editor.putString("EmpColId", empColId);
            editor.putString("EmpCampus", empCampus);
            editor.putString("EmpSessionId", sessionId);
            editor.putString("EmpSessionName", sessionName);
            editor.putString("EmpPhoto", empPic);
            editor.commit();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Replaces only the teacher photo, leaving the rest of the teacher login as is.
     */
    protected void PrefTCSavePhoto(String photo) {
        try {
            editor.putString("EmpPhoto", photo);
            editor.commit();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Replaces only the teacher display name read by GetTCUserName.
     */
    protected void PrefTCUserName(String userName) {
        try {
            editor.putString("EmpName", userName);
            editor.commit();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Switches the teacher's current session. Id and name are written together so GetTCSessionId
     * and GetTCSessionName stay in step.
     */
    protected void PrefTCUpdateSession(String sessionId, String sessionName) {
        try {
            editor.putString("EmpSessionId", sessionId);
            editor.putString("EmpSessionName", sessionName);
            editor.commit();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Saves an admission applicant login and sets the flag read by LoginAdmissionDone. The GetAD*
     * getters read these keys back.
     */
    protected void PrefADLogin(String ADLoginName, String ADLoginEmail, String ADLoginPhone, String ADSessionColID, String ADStudentRegId, String ADStudentPwd) {
        try {
            editor.putBoolean("ADLoginSuccess", true);
            editor.putString("ADLoginName", ADLoginName);
            editor.putString("ADLoginEmail", ADLoginEmail);
            editor.putString("ADLoginPhone", ADLoginPhone);
            editor.putString("ADSessionColID", ADSessionColID);
            editor.putString("ADStudentRegId", ADStudentRegId);
            editor.putString("ADStudentPwd", ADStudentPwd);
            editor.commit();

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    protected void setFirstTimeLaunch() {
        try {
            // Writing false marks first launch as done. ClearAll and ClearAllAdmission wipe this
            // key, after which isFirstTimeLaunch returns true again.
            editor.putBoolean("PREF_FIRST_LAUNCH", false);
            editor.commit();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    protected boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install reports first launch until setFirstTimeLaunch has
        // run.
        return sharedPreferences.getBoolean("PREF_FIRST_LAUNCH", true);
    }

    /**
     * Admission getters default to "0" when nothing is saved. GetADStudentPhone is the exception
     * and defaults to "".
     */
    protected String GetADSessionColID() {
        return sharedPreferences.getString("ADSessionColID", "0");
    }

    protected String GetADStudentRegID() {
        return sharedPreferences.getString("ADStudentRegId", "0");
    }

    protected String GetADStudentPwd() {
        return sharedPreferences.getString("ADStudentPwd", "0");
    }

    protected String GetADStudentName() {
        return sharedPreferences.getString("ADLoginName", "0");
    }

    protected String GetADStudentEmail() {
        return sharedPreferences.getString("ADLoginEmail", "0");
    }

    protected String GetADStudentPhone() {
        return sharedPreferences.getString("ADLoginPhone", "");
    }

    protected String GetTCUserName() {
        // Teacher getters default to "NA", except photo and session name, which default to "".
        return sharedPreferences.getString("EmpName", "NA");
    }

    protected String GetTCUserPhoto() {
        return sharedPreferences.getString("EmpPhoto", "");
    }

    protected String GetTCEmpColId() {
        return sharedPreferences.getString("EmpColId", "NA");
    }

    protected String GetTCSessionId() {
        return sharedPreferences.getString("EmpSessionId", "NA");
    }

    protected String GetTCSessionName() {
        return sharedPreferences.getString("EmpSessionName", "");
    }

    protected String GetTCEmpCampusCode() {
        return sharedPreferences.getString("EmpCampus", "NA");
    }
    //endregion

    protected void ClearAll() {
        // editor.clear removes every key in the "College" file, including all three login flags
        // and PREF_FIRST_LAUNCH, before the commit. The database is then emptied.
        try {
            editor.clear();
            editor.commit();
            databaseHelper.DeleteAll();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    protected void ClearAllAdmission() {
        // Clears the same preference keys as ClearAll, but only the database's admission data is
        // deleted.
        try {
            editor.clear();
            editor.commit();
            databaseHelper.DeleteAllAdmission();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    protected void ClearAllStored() {
        // Drops the student caches held in static Stored fields, including SESSION_LIST, so the
        // next screen that needs them must reload them.
        try {
            Stored.SUBJECTS_LIST = null;
            Stored.EXAM_LIST = null;
            Stored.SESSION_LIST = null;
            Stored.PROFILE = null;
            Stored.SUBJECTS_LIST_ODD = null;
            Stored.SUBJECTS_LIST_EVEN = null;
            Stored.ATTENDANCE_LIST = null;
            Stored.PAID_LIST = null;
            Stored.UNPAID_LIST = null;

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    protected void SessionClearAll() {
        // Same as ClearAllStored except that SESSION_LIST is kept, so the session list survives a
        // session change while the session-specific data is dropped.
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
            showLog(TAG, e);
        }
    }

    protected void TeachersClearAll() {
        // Drops only the teacher caches. Student caches and all preferences are untouched.
        try {
            Stored.TC_PROFILE = null;
            Stored.TC_SESSION_LIST = null;
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    protected boolean LoginStudentDone() {
        // False until PrefLogin has run, and false again after LogoutStudent, ClearAll or
        // ClearAllAdmission.
        return sharedPreferences.getBoolean("CollegeStudentLoginSuccess", false);
    }

    protected boolean LoginAdmissionDone() {
        // False until PrefADLogin has run. Only the clear methods reset it.
        return sharedPreferences.getBoolean("ADLoginSuccess", false);
    }

    protected boolean LoginTeacherDone() {
        // False until PrefTCLogin has run, and false again after LogoutTeacher or a full clear.
        return sharedPreferences.getBoolean("EMPLoginSuccess", false);
    }

    protected void InvisibleView(View view) {
        // INVISIBLE keeps the view's space in the layout, while hideView uses GONE and lets
        // neighbours move into that space.
        view.setVisibility(View.INVISIBLE);
    }

    protected void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * With no arguments the loop does nothing. Any null entry in the array throws.
     */
    protected void hideView(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    protected void disableView(View view) {
        view.setEnabled(false);
    }

    protected void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    protected void showView(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void animateFadeIn(View view) {
        // Reuses the single animation loaded in onCreate rather than creating a new one per view.
        view.startAnimation(fadeIn);
    }

    protected void hideKeyboard(View view) {
        // A null view is ignored. The window token is only present while the view is attached, so
        // a detached view has nothing to hide.
        if (isValid(view)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (isValid(imm))
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void showKeyboard(View view) {
        // Unlike hideKeyboard, the view is not checked for null. SHOW_IMPLICIT asks for the
        // keyboard without forcing it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isValid(imm))
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade is applied after super has started finishing the activity, so it replaces the
        // default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow finishes the screen with the same fade as the back key instead of
            // navigating to a parent activity. Other item ids go straight to super.
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        return super.onOptionsItemSelected(item);
    }

    protected void showProgress() {
        // The dialog is created once and reused, so a second call while it is already showing does
        // not open a new one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        String progressString = "Please wait....";
        progressDialog.setMessage(progressString);
        progressDialog.show();
        // After this call the dialog cannot be dismissed by the back key, so only dismissProgress
        // closes it.
        progressDialog.setCancelable(false);
    }

    protected void dismissProgress() {
        // Skipped while finishing, so the dialog is not touched while the activity is being torn
        // down.
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            // isShowing prevents dismissing a dialog that was never shown or is already closed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Returns the first non-loopback address found while walking the interfaces in enumeration
     * order. This may be IPv4 or IPv6. An empty string comes back when none exists or the
     * enumeration fails.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(TAG, ex.toString());
        }
        return "";
    }

    /**
     * Returns true if any reported network is in the CONNECTED state. It does not test whether a
     * server can be reached, and it returns false before onCreate has set conMgr.
     */
    public boolean isConnectedToInternet() {
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null) {
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }

    protected void showToast(String message) {
        // Toasts are skipped once the activity is finishing, since the screen is going away.
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int message) {
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();

    }

    protected void showAlert(int messageId) {
        // Resolves the string resource and hands it to showAlert(String), which applies the same
        // finishing check.
        String message = getString(messageId);
        showAlert(message);
    }

    /**
     * Shows a one-button alert. The null listener means OK simply closes it, and cancelable lets
     * the back key close it too.
     */
    protected void showAlert(String message) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.text_ok), null);
        builder.setCancelable(true);
        builder.show();

    }

    /**
     * Not cancelable, so the user must press Ok, and that press is what runs the supplied
     * listener.
     */
    protected void showAlertWithListener(String message, DialogInterface.OnClickListener onClickListener) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", onClickListener);
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * The listener is attached only to the "Go Back" button. The positive "ok" button just closes
     * the dialog, and the dialog cannot be cancelled by the back key.
     */
    protected void showAlertWithYesNo(String message, DialogInterface.OnClickListener onClickListener) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("ok", null);
        builder.setNegativeButton("Go Back", onClickListener);
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * The message text is fixed. Only the OK label comes from resources.
     */
    protected void showConnectionAlert() {
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = "Check internet connection and Try again.";
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.text_ok), null);
        builder.setCancelable(true);
        builder.show();
    }

    //custom showAlert
    protected void showCustomAlert(String title, String message) {
        // Shows a title and message in the custom dialog layout. Both layout buttons are hidden
        // and no builder buttons are set, so the dialog closes only by being cancelled, which
        // setCancelable(true) permits.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialog = inflater.inflate(R.layout.dialog, null);
        TextView txtDialogTitle = dialog.findViewById(R.id.txtDialogTitle);
        TextView txtDialogMsg = dialog.findViewById(R.id.txtDialogMsg);
        Button btnPositive = dialog.findViewById(R.id.btnPositive);
        Button btnNegative = dialog.findViewById(R.id.btnNegative);
        btnNegative.setVisibility(View.GONE);
        btnPositive.setVisibility(View.GONE);

        txtDialogTitle.setText(title);
        txtDialogMsg.setText(message);

        builder.setView(dialog);
        builder.setCancelable(true);
        builder.show();
    }

    protected void showLog(String tag, Exception e) {
    }

    /**
     * Logged at error level under the caller's tag.
     */
    protected void showLog(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * overridePendingTransition affects the transition just requested, so this runs right after
     * startActivity or finish.
     */
    protected void viewTransition() {
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    /**
     * Slide-up and scale-down pair used after opening the dashboard-style screens.
     */
    protected void viewTransitionDash() {
        overridePendingTransition(R.anim.slide_up, R.anim.scale_down);
    }

    protected void viewHomeTransition() {
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    //region Intent

    public void splashIntent(Context context) {
        // CLEAR_TASK together with NEW_TASK empties the current task, so the splash screen becomes
        // its only activity and back from it leaves the app.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The context only names the package for the explicit component. The start itself runs on this
     * activity and pushes the new screen onto the back stack.
     */
    public void dashboardIntent(Context context) {
        Intent intent;
        intent = new Intent(context, DashboardActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void profileIntent(Context context) {
        Intent intent;
        intent = new Intent(context, ProfileActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void sessionIntent(Context context) {
        Intent intent;
        intent = new Intent(context, SessionActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void accountsIntent(Context context) {
        Intent intent;
        intent = new Intent(context, AccountsActivity.class);
        startActivity(intent);
        viewTransition();
    }

    public void examIntent(Context context) {
        Intent intent;
        intent = new Intent(context, ExamActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void subjectsIntent(Context context) {
        Intent intent;
        intent = new Intent(context, SubjectsActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void facultyIntent(Context context) {
        Intent intent;
        intent = new Intent(context, AssignmentActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void idCardIntent(Context context) {
        Intent intent;
        intent = new Intent(context, IdCardActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void attendanceIntent(Context context) {
        Intent intent;
        intent = new Intent(context, AttendanceActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void feesIntent(Context context) {
        Intent intent;
        intent = new Intent(context, FeesActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void aboutIntent(Context context) {
        Intent intent;
        intent = new Intent(context, AboutActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void contactIntent(Context context) {
        Intent intent;
        intent = new Intent(context, CollegesActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void announceIntent(Context context) {
        Intent intent;
        intent = new Intent(context, AnnouncementActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_loginIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_LoginActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void courseIntent(Context context) {
        Intent intent;
        intent = new Intent(context, CourseActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void dheIntent(Context context) {
        Intent intent;
        intent = new Intent(context, DheActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void uriIntent(String url) {
        Intent intent;
        // Opens the URL in whatever app handles ACTION_VIEW. startActivity throws
        // ActivityNotFoundException when no app can handle it, and a null url throws at Uri.parse.
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
        viewTransition();
    }

    public void loginIntent(Context context) {
        Intent intent;
        intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void homeIntent(Context context) {
        Intent intent;
        intent = new Intent(context, HomeActivity.class);
        startActivity(intent);
        viewTransition();
    }

    public void welcomeIntent(Context context) {
        Intent intent;
        intent = new Intent(context, WelcomeActivity.class);
        startActivity(intent);
        viewTransition();
    }

    public void ad_signup_Intent(Context context) {
        Intent intent;
        intent = new Intent(context, Ad_SignUpActivity.class);
        startActivity(intent);
        viewTransition();
    }

    public void ad_login_Intent(Context context) {
        Intent intent;
        intent = new Intent(context, Ad_LoginActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    /**
     * The flag travels as a String, not a boolean, so the receiver must read it with
     * GetStringExtra. GetBooleanExtra would return false.
     */
    public void ad_fees_Intent(Context context, String isReginOpen) {
        Intent intent;
        intent = new Intent(context, Ad_FeesActivity.class);
        intent.putExtra("isRegistrationOpen", isReginOpen);
        startActivity(intent);
        viewTransitionDash();
    }

    public void ad_pay_Intent(Context context) {
        Intent intent;
        intent = new Intent(context, Ad_PayActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void ad_dashboard_Intent(Context context) {
        Intent intent;
        intent = new Intent(context, Ad_DashboardActivity.class);
        // If the dashboard is already in the back stack, CLEAR_TOP finishes the activities above
        // it instead of stacking a second dashboard.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        viewTransitionDash();
    }

    /**
     * The Flag argument is stored under StreamDurationColID and Id under StudentColId. The
     * receiver reads these keys, not the parameter names.
     */
    public void ad_formCatsIntent(Context context, String Id, String Flag, String CampusName, String CampusCode, String PoolId, String StreamName) {
        Intent intent;
        intent = new Intent(context, Ad_FormCatsActivity.class);
        intent.putExtra("StudentColId", Id);
        intent.putExtra("StreamDurationColID", Flag);
        intent.putExtra("CampusName", CampusName);
        intent.putExtra("CampusCode", CampusCode);
        intent.putExtra("PoolId", PoolId);
        intent.putExtra("StreamName", StreamName);
        startActivity(intent);
        viewTransition();
    }

    public void ad_InstructionIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Ad_InstructionActivity.class);
        startActivity(intent);
        viewTransition();
    }

    public void ad_prospectusIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Ad_ProspectusActivity.class);
        startActivity(intent);
        viewTransition();
    }

    public void ad_queryIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Ad_QueryActivity.class);
        startActivity(intent);
        viewTransition();
    }

    public void ad_verifyIntent(Context context, String tranID) {
        Intent intent;
        intent = new Intent(context, Ad_VerifyActivity.class);
        intent.putExtra("tranId", tranID);
        startActivity(intent);
        viewTransition();
    }

    public void ad_queryListIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Ad_QueryListActivity.class);
        startActivity(intent);
        viewTransition();
    }

    /**
     * IsUpdate is a boolean extra while IsVerify is a String, so the receiver must use the
     * matching getter for each.
     */
    public void ad_newStudentIntent(Context context, boolean isUpdate, String id, String streamName, String streamDur, String pool, String campus, String campusName, String isVerify, String collegeType) {
        Intent intent;
        intent = new Intent(context, Ad_NewStudentActivity.class);
        intent.putExtra("IsUpdate", isUpdate);
        intent.putExtra("StudentColId", id);
        intent.putExtra("StreamName", streamName);
        intent.putExtra("StreamDurationColID", streamDur);
        intent.putExtra("PoolId", pool);
        intent.putExtra("CampusCode", campus);
        intent.putExtra("CampusName", campusName);
        intent.putExtra("IsVerify", isVerify);
        intent.putExtra("CollegeType", collegeType);
        startActivity(intent);
        viewTransition();
    }

    public void ad_payStatusIntent(Context context, String status, String msg, String orderId) {
        Intent intent;
        intent = new Intent(context, Ad_PayStatusActivity.class);
        // Extra keys here come from string resources, so the receiving activity must look them up
        // through the same resource ids.
        intent.putExtra(getResources().getString(R.string.activity_extra_status), status);
        intent.putExtra(getResources().getString(R.string.activity_extra_msg), msg);
        intent.putExtra(getResources().getString(R.string.activity_extra_orderId), orderId);
        startActivity(intent);
        viewTransition();
    }

    /**
     * Carries the same keys as ad_newStudentIntent except CampusName and CollegeType, which are
     * not sent.
     */
    public void ad_C_newStudentIntent(Context context, boolean isUpdate, String id, String streamName, String streamDur, String pool, String campus, String isVerify) {
        Intent intent;
        intent = new Intent(context, Ad_C_NewStudentActivity.class);
        intent.putExtra("IsUpdate", isUpdate);
        intent.putExtra("StudentColId", id);
        intent.putExtra("StreamName", streamName);
        intent.putExtra("StreamDurationColID", streamDur);
        intent.putExtra("PoolId", pool);
        intent.putExtra("CampusCode", campus);
        intent.putExtra("IsVerify", isVerify);
        startActivity(intent);
        viewTransition();
    }

    /**
     * Adds roll number, pool name and category details on top of the new-student keys. CategoryId
     * and CategoryName are Strings.
     */
    public void ad_oldStudentIntent(Context context, boolean isUpdate, String id, String streamName, String streamDur, String pool, String campus, String rollNo, String poolName, String catName, String campusName, String catId, String isVerify) {
        Intent intent;
        intent = new Intent(context, Ad_OldStudentActivity.class);
        intent.putExtra("IsUpdate", isUpdate);
        intent.putExtra("StudentColId", id);
        intent.putExtra("StreamName", streamName);
        intent.putExtra("StreamDurationColID", streamDur);
        intent.putExtra("PoolId", pool);
        intent.putExtra("CampusCode", campus);
        intent.putExtra("RollNo", rollNo);
        intent.putExtra("PoolName", poolName);
        intent.putExtra("CategoryName", catName);
        intent.putExtra("CampusName", campusName);
        intent.putExtra("CategoryId", catId);
        intent.putExtra("IsVerify", isVerify);
        startActivity(intent);
        viewTransition();
    }

    public void ad_searchOldIntent(Context context, String collegeType) {
        Intent intent;
        intent = new Intent(context, Ad_SearchOldActivity.class);
        intent.putExtra("CollegeType", collegeType);
        startActivity(intent);
        viewTransition();
    }

    /**
     * The Flag argument is stored under StreamDurationColID and admType under AdmissionType.
     * StuAppId carries the application id used by the later form steps.
     */
    public void ad_formStepIntent(Context context, String appId, String Id, String Flag, String CampusName, String CampusCode, String PoolId, String StreamName, String admType, String isVerify) {
        Intent intent;
        intent = new Intent(context, Ad_FormStepActivity.class);
        intent.putExtra("StuAppId", appId);
        intent.putExtra("StudentColId", Id);
        intent.putExtra("StreamDurationColID", Flag);
        intent.putExtra("CampusName", CampusName);
        intent.putExtra("CampusCode", CampusCode);
        intent.putExtra("PoolId", PoolId);
        intent.putExtra("StreamName", StreamName);
        intent.putExtra("AdmissionType", admType);
        intent.putExtra("IsVerify", isVerify);
        startActivity(intent);
        viewTransition();
    }

    /**
     * stepNo goes under TabId as a String, while DateStatus is an int read with GetIntegerExtra,
     * which falls back to 0 when the key is absent.
     */
    public void ad_formBasicDetailIntent(Context context, String admType, String CampusName, String CampusCode, String Flag, String stuAppId, String studentColID, String stepNo, String isVerify, int dateStatus) {
        Intent intent;
        intent = new Intent(context, Ad_FormBasicDetailActivity.class);
        intent.putExtra("AdmissionType", admType);
        intent.putExtra("CampusName", CampusName);
        intent.putExtra("CampusCode", CampusCode);
        intent.putExtra("StreamDurationColID", Flag);
        intent.putExtra("StuAppId", stuAppId);
        intent.putExtra("StudentColId", studentColID);
        intent.putExtra("TabId", stepNo);
        intent.putExtra("IsVerify", isVerify);
        intent.putExtra("DateStatus", dateStatus);
        startActivity(intent);
        viewTransition();
    }

    /**
     * Same key naming as the other form steps. PoolId and StreamName are also sent so the academic
     * step can use them.
     */
    public void ad_formAcademicIntent(Context context, String Flag, String stuAppId, String studentColID, String stepNo, String pool, String isVerify, int dateStatus, String stream, String admType) {
        Intent intent;
        intent = new Intent(context, Ad_FormAcademicDetailActivity.class);
        intent.putExtra("StreamDurationColID", Flag);
        intent.putExtra("StuAppId", stuAppId);
        intent.putExtra("StudentColId", studentColID);
        intent.putExtra("TabId", stepNo);
        intent.putExtra("PoolId", pool);
        intent.putExtra("IsVerify", isVerify);
        intent.putExtra("DateStatus", dateStatus);
        intent.putExtra("StreamName", stream);
        intent.putExtra("AdmissionType", admType);
        startActivity(intent);
        viewTransition();
    }

    public void ad_formUploadIntent(Context context, String stuAppId, String stepNo, String studentColID, String admType, String isVerify, int dateStatus) {
        Intent intent;
        intent = new Intent(context, Ad_FormUploadActivity.class);
        intent.putExtra("StuAppId", stuAppId);
        intent.putExtra("TabId", stepNo);
        intent.putExtra("StudentColId", studentColID);
        intent.putExtra("AdmissionType", admType);
        intent.putExtra("IsVerify", isVerify);
        intent.putExtra("DateStatus", dateStatus);
        startActivity(intent);
        viewTransition();
    }

    public void ad_sportsDetailsIntent(Context context, String Flag, String stuAppId, String stepNo, String studentColID, String admType, String isVerify, int dateStatus) {
        Intent intent;
        intent = new Intent(context, Ad_SportsDetailsActivity.class);
        intent.putExtra("StreamDurationColID", Flag);
        intent.putExtra("StuAppId", stuAppId);
        intent.putExtra("TabId", stepNo);
        intent.putExtra("StudentColId", studentColID);
        intent.putExtra("AdmissionType", admType);
        intent.putExtra("IsVerify", isVerify);
        intent.putExtra("DateStatus", dateStatus);
        startActivity(intent);
        viewTransition();
    }

    /**
     * The programID argument is stored under the StuAppId key, matching the key the other form
     * steps use for the application id.
     */
    public void ad_formCourseIntent(Context context, String Flag, String stepNo, String studentColID, String programID, String campusCode, String admType, String isVerify, int dateStatus) {
        Intent intent;
        intent = new Intent(context, Ad_FormCourseActivity.class);
        intent.putExtra("StreamDurationColID", Flag);
        intent.putExtra("TabId", stepNo);
        intent.putExtra("StudentColId", studentColID);
        intent.putExtra("StuAppId", programID);
        intent.putExtra("CampusCode", campusCode);
        intent.putExtra("AdmissionType", admType);
        intent.putExtra("IsVerify", isVerify);
        intent.putExtra("DateStatus", dateStatus);
        startActivity(intent);
        viewTransition();
    }

    /**
     * Same extras as ad_formCourseIntent plus one more String extra carrying the pC argument.
     */
    public void ad_formCourseNewIntent(Context context, String Flag, String stepNo, String studentColID, String programID, String campusCode, String admType, String isVerify, int dateStatus, String pC) {
        Intent intent;
        intent = new Intent(context, Ad_FormCourseNewActivity.class);
        intent.putExtra("StreamDurationColID", Flag);
        intent.putExtra("TabId", stepNo);
        intent.putExtra("StudentColId", studentColID);
        intent.putExtra("StuAppId", programID);
        intent.putExtra("CampusCode", campusCode);
        intent.putExtra("AdmissionType", admType);
        intent.putExtra("IsVerify", isVerify);
        intent.putExtra("DateStatus", dateStatus);
        intent.putExtra("PunjabiPassCheck", pC);
        startActivity(intent);
        viewTransition();
    }

    /**
     * Sends the fields the college step needs. DateStatus is again an int.
     */
    public void ad_formCollegeIntent(Context context, String Flag, String studentColID, String stuAppId, String stepNo, String isVerify, int dateStatus) {
        Intent intent;
        intent = new Intent(context, Ad_FormCollegeActivity.class);
        intent.putExtra("StreamDurationColID", Flag);
        intent.putExtra("StudentColId", studentColID);
        intent.putExtra("StuAppId", stuAppId);
        intent.putExtra("TabId", stepNo);
        intent.putExtra("IsVerify", isVerify);
        intent.putExtra("DateStatus", dateStatus);
        startActivity(intent);
        viewTransition();
    }

    public void tc_dashboardIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_DashboardActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_profileIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_ProfileActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_sessionIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_SessionActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_examIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_ExamActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_sheetIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_ExamSheetActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_examinationIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_ExaminationActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_attendanceSheetIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_AttendanceSheetActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_attendanceDailyIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_AttendanceDailyActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    /**
     * IsFaculty is a boolean extra, so the receiver should read it with GetBooleanExtra, which
     * gives false when the key is missing.
     */
    public void tc_attendanceAllReportIntent(Context context, boolean isFaculty) {
        Intent intent;
        intent = new Intent(context, Tc_AttendanceAllReportActivity.class);
        intent.putExtra("IsFaculty", isFaculty);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_attendanceSubjectReportIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_AttendanceSubjectReportActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_attendanceIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_AttendanceActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_creatAssignmentIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_CreateAssignmentActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_viewAssignmentIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_AssignmentViewActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_listAssignmentIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_AssignmentListActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_studentAssignmentIntent(Context context, String AssignmentColId) {
        Intent intent;
        intent = new Intent(context, Tc_AssignmentStudentActivity.class);
        intent.putExtra("AssignmentColId", AssignmentColId);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_assignAssignmentIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_AssignAssignmentActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_AssignmentIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_AssignmentActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_reportIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_ReportActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    public void tc_fineReportIntent(Context context) {
        Intent intent;
        intent = new Intent(context, Tc_FineReportActivity.class);
        startActivity(intent);
        viewTransitionDash();
    }

    /**
     * IntentType is passed through as text for the result screen to branch on.
     */
    public void tc_examResultIntent(Context context, String intentType) {
        Intent intent;
        intent = new Intent(context, Tc_ExamResultActivity.class);
        intent.putExtra("IntentType", intentType);
        startActivity(intent);
        viewTransitionDash();
    }

    /**
     * Month and percentage filters travel as Strings, together with the IsFaculty boolean from the
     * calling report.
     */
    public void tc_reportAllAttendanceIntent(Context context, String semester, String streamDuration, String stream, String monthXml, String month,
                                             String percentage, boolean isFaculty) {
        Intent intent;
        intent = new Intent(context, Tc_AllAttendanceReportActivity.class);
        intent.putExtra("Semester", semester);
        intent.putExtra("StreamDuration", streamDuration);
        intent.putExtra("Stream", stream);
        intent.putExtra("MonthXml", monthXml);
        intent.putExtra("Month", month);
        intent.putExtra("Percentage", percentage);
        intent.putExtra("IsFaculty", isFaculty);
        startActivity(intent);
        viewTransition();
    }

    /**
     * Passing and maximum marks are sent as Strings. The receiving screen converts them before
     * doing any arithmetic.
     */
    public void tc_studentMarksIntent(Context context, String subjectId, String honours, String section, String examId, String subjectName,
                                      String examName, String streamName, String subjectType, String sectionName, String examDate, String passingMarks, String maxMarks, String examColId) {
        Intent intent;
        intent = new Intent(context, Tc_StudentMarksActivity.class);
        intent.putExtra("SubjectId", subjectId);
        intent.putExtra("Honours", honours);
        intent.putExtra("Section", section);
        intent.putExtra("ExamId", examId);
        intent.putExtra("SubjectName", subjectName);
        intent.putExtra("ExamName", examName);
        intent.putExtra("StreamName", streamName);
        intent.putExtra("SubjectType", subjectType);
        intent.putExtra("SectionName", sectionName);
        intent.putExtra("ExamDate", examDate);
        intent.putExtra("PassingMarks", passingMarks);
        intent.putExtra("MaxMarks", maxMarks);
        intent.putExtra("ExamColId", examColId);
        startActivity(intent);
        viewTransition();
    }

    /**
     * Uses the same keys as tc_studentMarksIntent plus Order, so both screens can share parsing of
     * the common extras.
     */
    public void tc_reportDetailIntent(Context context, String subjectId, String honours, String section, String examId, String subjectName,
                                      String examName, String streamName, String subjectType, String sectionName, String examDate, String passingMarks, String maxMarks, String order, String examColId) {
        Intent intent;
        intent = new Intent(context, Tc_ReportDetailActivity.class);
        intent.putExtra("SubjectId", subjectId);
        intent.putExtra("Honours", honours);
        intent.putExtra("Section", section);
        intent.putExtra("ExamId", examId);
        intent.putExtra("SubjectName", subjectName);
        intent.putExtra("ExamName", examName);
        intent.putExtra("StreamName", streamName);
        intent.putExtra("SubjectType", subjectType);
        intent.putExtra("SectionName", sectionName);
        intent.putExtra("ExamDate", examDate);
        intent.putExtra("PassingMarks", passingMarks);
        intent.putExtra("MaxMarks", maxMarks);
        intent.putExtra("Order", order);
        intent.putExtra("ExamColId", examColId);
        startActivity(intent);
        viewTransition();
    }

    public void tc_reportSubjectAttendanceIntent(Context context, String semester, String semesterId, String stream, String subjectType, String subjectTypeId,
                                                 String courseSubjectColId, String subjectName, String percentage) {
        Intent intent;
        intent = new Intent(context, Tc_ReportSubjectAttendanceActivity.class);
        intent.putExtra("Semester", semester);
        intent.putExtra("SemesterId", semesterId);
        intent.putExtra("Stream", stream);
        intent.putExtra("SubjectType", subjectType);
        intent.putExtra("SubjectTypeId", subjectTypeId);
        intent.putExtra("CourseSubjectColId", courseSubjectColId);
        intent.putExtra("SubjectName", subjectName);
        intent.putExtra("Percentage", percentage);
        startActivity(intent);
        viewTransition();
    }

    public void tc_sheetUpdateIntent(Context context, String streamDuration, String honours, String examColId, String semester, String examName,
                                     String streamName, String subjectType) {
        Intent intent;
        intent = new Intent(context, Tc_SheetUpdateActivity.class);
        intent.putExtra("StreamDuration", streamDuration);
        intent.putExtra("Honours", honours);
        intent.putExtra("ExamColId", examColId);
        intent.putExtra("Semester", semester);
        intent.putExtra("ExamName", examName);
        intent.putExtra("StreamName", streamName);
        intent.putExtra("SubjectType", subjectType);
        startActivity(intent);
        viewTransition();
    }

    public void tc_examResultReportIntent(Context context, String streamDuration, String streamName, String examColId, String examName, String intentType,
                                          String subjectPer, String overPer) {
        Intent intent;
        intent = new Intent(context, Tc_ExamResultReportActivity.class);
        intent.putExtra("StreamDuration", streamDuration);
        intent.putExtra("StreamName", streamName);
        intent.putExtra("ExamColId", examColId);
        intent.putExtra("ExamName", examName);
        intent.putExtra("IntentType", intentType);
        intent.putExtra("SubjectPer", subjectPer);
        intent.putExtra("OverPer", overPer);
        startActivity(intent);
        viewTransition();
    }

    /**
     * Starts Tc_AttendanceUpdateActivity with the attendance record id and display labels.
     * Lectures is a String.
     */
    public void tc_studentAttendanceIntent(Context context, String attendanceColID, String courseSubjectColId, String sectionColId, String monthName, String lectures,
                                           String streamName, String section, String subjectName) {
        Intent intent;
        intent = new Intent(context, Tc_AttendanceUpdateActivity.class);
        intent.putExtra("AttendanceColId", attendanceColID);
        intent.putExtra("CourseSubjectColId", courseSubjectColId);
        intent.putExtra("SectionColId", sectionColId);
        intent.putExtra("MonthName", monthName);
        intent.putExtra("Lectures", lectures);
        intent.putExtra("StreamName", streamName);
        intent.putExtra("Section", section);
        intent.putExtra("SubjectName", subjectName);
        startActivity(intent);
        viewTransition();
    }

    /**
     * isNewCourseSelect starts with a lowercase letter, unlike the other keys. Keys are
     * case-sensitive, so the receiver must use exactly this spelling.
     */
    public void ad_formFinalIntent(Context context, String tabId, String id, String programID,
                                   String Flag, String admType, String isSubmit, String isVerify, int dateStatus, boolean isNewCourseSelect) {
        Intent intent;
        intent = new Intent(context, Ad_FormFinalActivity.class);
        intent.putExtra("TabId", tabId);
        intent.putExtra("StudentColId", id);
        intent.putExtra("StuAppId", programID);
        intent.putExtra("StreamDurationColID", Flag);
        intent.putExtra("AdmissionType", admType);
        intent.putExtra("IsSubmit", isSubmit);
        intent.putExtra("IsVerify", isVerify);
        intent.putExtra("DateStatus", dateStatus);
        intent.putExtra("isNewCourseSelect",isNewCourseSelect);
        startActivity(intent);
        viewTransition();
    }

    public void tc_attendanceSheetUpdateIntent(Context context, String monthName, String monthId, String subjectType,
                                     String subjectTypeId, String semester, String semesterId, String subjectName, String subjectColId) {
        Intent intent;
        intent = new Intent(context, Tc_AttendanceSheetUpdateActivity.class);
        intent.putExtra("MonthName", monthName);
        intent.putExtra("MonthId", monthId);
        intent.putExtra("SubjectType", subjectType);
        intent.putExtra("SubjectTypeId", subjectTypeId);
        intent.putExtra("Semester", semester);
        intent.putExtra("SemesterId", semesterId);
        intent.putExtra("SubjectName", subjectName);
        intent.putExtra("SubjectColId", subjectColId);
        startActivity(intent);
        viewTransition();
    }

    /**
     * The date arrives as preformatted text under DateString, alongside the month id and day.
     */
    public void tc_attendanceDailyUpdateIntent(Context context, String dateStr, String monthColId, String day, String streamName, String courseSubjectColId) {
        Intent intent;
        intent = new Intent(context, Tc_AttendanceDailyUpdateActivity.class);
        intent.putExtra("DateString", dateStr);
        intent.putExtra("MonthColId", monthColId);
        intent.putExtra("Day", day);
        intent.putExtra("StreamName", streamName);
        intent.putExtra("CourseSubjectColId", courseSubjectColId);
        startActivity(intent);
        viewTransition();
    }

    //endregion

    public void NetworkErrorSnackBar(View view) {
        // Builds a red error bar whose Ok action has an empty listener. Tapping Ok just dismisses
        // the bar, since a snackbar closes when its action is clicked.
        snackbar = Snackbar.make(view, "Connect to internet & try again", Snackbar.LENGTH_LONG)
                .setAction("Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        View sbView = snackbar.getView();
        // R.color.red is resolved per call. The text color of the action is set to white
        // separately below.
        sbView.setBackgroundColor(getResources().getColor(R.color.red));
        TextView textView = sbView.findViewById(R.id.snackbar_action);
        textView.setTextColor(Color.WHITE);
        // Overrides the LENGTH_LONG given to make, so the bar stays until its action is tapped, it
        // is swiped away, or another snackbar replaces it.
        snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    /**
     * Same styling and indefinite duration as NetworkErrorSnackBar, but with caller-supplied text.
     */
    public void ErrorSnackBar(View view, String str) {
        snackbar = Snackbar.make(view, str, Snackbar.LENGTH_LONG)
                .setAction("Ok", view1 -> {
                });

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.red));
        TextView textView = sbView.findViewById(R.id.snackbar_action);
        textView.setTextColor(Color.WHITE);
        snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    /**
     * Keeps the default snackbar colors. The supplied listener runs when Ok is tapped, and the bar
     * stays until then or until it is replaced.
     */
    public void OkaySnackBar(View view, String str, View.OnClickListener listener) {
        snackbar = Snackbar.make(view, str, Snackbar.LENGTH_LONG)
                .setAction("Ok", listener);

        snackbar.getView();
        snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    /**
     * Wraps the base context with ViewPump before the activity attaches it, so view inflation in
     * each subclass passes through ViewPump's interceptors. Wrapping later would leave views
     * already inflated untouched.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
