/*
 * Finds an earlier admission record by college, roll number and date of birth, then opens the next
 * admission screen with it. The first tap on the college field loads the college list in the
 * background, keeps the colleges whose campus codes fit the CollegeType extra and shows a picker
 * dialog. The date field opens a date picker, and the search button validates all three fields
 * before sending the search request. Both requests report to the single result method, and the
 * TYPE field, set just before each request, tells result which reply it is handling.
 * SELECTED_COL_ID, set by the picker, indexes collegeList both when the search is built and when
 * the campus name is forwarded.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.CollegeAdapter;
import com.QUAROVIA.Dhe.model.Ad_Old;
import com.QUAROVIA.Dhe.model.College;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Ad_SearchOldActivity extends BaseActivity implements View.OnClickListener, OnResult<String>
{
    private TextView aco_txt_dob;
    private EditText aco_txt_roll;
    /**
     * Shows the short name of the chosen college; VerifyRecord treats empty text as no selection.
     */
    private TextView aco_txt_college;
    private String TAG = "Ad_SearchOldActivity";
    /**
     * Holds TYPE_COLLEGE or TYPE_SEARCH for the latest request; while it is still -1, result
     * handles no reply.
     */
    private int TYPE = -1;
    private int TYPE_COLLEGE = 301;
    private int TYPE_SEARCH = 302;

    /**
     * Read from the intent once, then compared in result to decide which campus codes are kept.
     */
    private String CollegeType;
    private AsyncRequest asyncRequest;
    /**
     * Created on the first picker open and reused afterwards.
     */
    private AlertDialog alertCollege;
    /**
     * Locale.ENGLISH keeps any month or day names in the resource pattern independent of the
     * device language.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Supplies the picker's initial date and is updated with each chosen date, so it also holds
     * the value formatted into the field.
     */
    private Calendar calendar;
    /**
     * Holds only the colleges that pass the CollegeType filter and stays empty until a college
     * list loads.
     */
    private List<College> collegeList;

    /**
     * Index into collegeList of the picked college, or -1 until the picker is used.
     */
    private int SELECTED_COL_ID = -1;
    /**
     * Stay -1 until the first date is picked; month is zero-based, as DatePicker reports it.
     */
    private int day = -1, year = -1, month = -1;

    @Override
    protected void onDestroy()
    {
        try
        {
            super.onDestroy();
            if (isValid(asyncRequest)) asyncRequest.cancel(true);
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_old_student);
            Toolbar toolbar = findViewById(R.id.aco_toolbar);
            setSupportActionBar(toolbar);
            setTitle("Search Student");
            showBackArrow();
            // The order matters: SetListener needs the views from GetIds, and Initialize must
            // create collegeList before any click reaches onClick.
            GetExtras();
            GetIds();
            SetListener();
            Initialize();
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    private void GetExtras()
    {
        try
        {
            CollegeType = GetStringExtra("CollegeType", getIntent());
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    private void GetIds()
    {
        try
        {
            aco_txt_college = findViewById(R.id.aco_txt_college);
            aco_txt_dob = findViewById(R.id.aco_txt_dob);
            aco_txt_roll = findViewById(R.id.aco_txt_roll);
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    private void SetListener()
    {
        try
        {
            findViewById(R.id.aco_btn_search).setOnClickListener(this);
            aco_txt_college.setOnClickListener(this);
            aco_txt_dob.setOnClickListener(this);
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    private void Initialize()
    {
        try
        {
            collegeList = new ArrayList<>();
            calendar = Calendar.getInstance();
            dateFormat = new SimpleDateFormat(getResources().getString(R.string.dateFormat), Locale.ENGLISH);
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    private void FetchColleges()
    {
        try
        {
            if (isConnectedToInternet())
            {
                showProgress();
                // TYPE is set before the request starts so result parses the reply as a college
                // list.
                TYPE = TYPE_COLLEGE;
                HashMap<String, String> map = new HashMap<>();
                // The parameter map is empty because this call needs no inputs.
                asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/applogin.asmx/GetAllColleges", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }
            else
            {
                showConnectionAlert();
            }
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    private void SearchRecord()
    {
        try
        {
            if (isConnectedToInternet())
            {
                showProgress();
                TYPE = TYPE_SEARCH;
                HashMap<String, String> map = new HashMap<>();
                // Roll number and date are sent exactly as they appear in the fields; the date
                // therefore uses the dateFormat pattern.
                map.put("RollNo", aco_txt_roll.getText().toString());
                map.put("DOB", aco_txt_dob.getText().toString());
                // In this code the college field's text is set only in the picker callback, which
                // also sets SELECTED_COL_ID, so a non-empty field comes with an index into
                // collegeList.
                map.put("CampusCode", collegeList.get(SELECTED_COL_ID).getCampusCode());
                map.put("SessionColID", GetADSessionColID());
                map.put("StuRegId", GetADStudentRegID());
                asyncRequest = new AsyncRequest("https://admissions.example/eadmission/webapp/applogin.asmx/SearchStudent", map, this);
                asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            }
            else
            {
                showConnectionAlert();
            }
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    private void VerifyRecord()
    {
        try
        {
            hideKeyboard(aco_txt_dob);
            // Fields are checked in the order college, roll number, date; the first empty one gets
            // an alert and focus, and the rest are not checked.
            if (aco_txt_college.getText().toString().equalsIgnoreCase(""))
            {
                showAlert("Select college");
                aco_txt_college.requestFocus();
            }
            else if (aco_txt_roll.getText().toString().equalsIgnoreCase(""))
            {
                showAlert("Enter roll no");
                aco_txt_roll.requestFocus();
            }
            else if (aco_txt_dob.getText().toString().equalsIgnoreCase(""))
            {
                showAlert("Select date of birth");
                aco_txt_dob.requestFocus();
            }
            else
            {
                SearchRecord();
            }
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    public void AlertCollege(Context context)
    {
        try
        {
            // The dialog object is reused, but its content view is inflated again on every call,
            // so the list view and adapter are fresh each time.
            if (alertCollege == null)
            {
                alertCollege = new AlertDialog.Builder(context).create();
            }

            alertCollege.setView(LayoutInflater.from(context)
                    .inflate(R.layout.choice, null));
            alertCollege.setTitle("Select College");
            alertCollege.setCancelable(true);
            alertCollege.show();
            // The dialog's views exist only after show() has created them, which is why this
            // lookup comes after show.
            ListView lvChoice = alertCollege.findViewById(R.id.lvChoice);

            CollegeAdapter adapter = new CollegeAdapter(Ad_SearchOldActivity.this, collegeList);
            lvChoice.setAdapter(adapter);

            lvChoice.setOnItemClickListener((parent, view, position, id) ->
            {
                alertCollege.dismiss();
                // A list position equals the index in collegeList because the adapter is built
                // from that same list.
                SELECTED_COL_ID = position;
                aco_txt_college.setText(String.valueOf(collegeList.get(position).getShortName()));
            });
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    public void DateAlert(Context context)
    {
        try
        {
            // The picker opens on the calendar's date: today at first, later the last date picked,
            // since the callback writes it back into calendar.
            DatePickerDialog dialog = new DatePickerDialog(context,
                    (view1, year1, monthOfYear, dayOfMonth) ->
                    {
                        // These values are read from the picker view and match the callback's
                        // year, month and day arguments.
                        year = view1.getYear();
                        month = view1.getMonth();
                        day = view1.getDayOfMonth();

                        // Only year, month and day change; the calendar's time fields keep their
                        // earlier values.
                        calendar.set(view1.getYear(), view1.getMonth(), view1.getDayOfMonth());
                        String selectedDate = dateFormat.format(calendar.getTime());
                        aco_txt_dob.setText(selectedDate);
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            // Reopen the picker on the previously chosen date
            if (day != -1 && year != -1 && month != -1)
                dialog.updateDate(year, month, day);

            dialog.show();
        }
        catch (Exception ex)
        {
            showLog(TAG, ex);
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.aco_txt_college)
        {
            // When isValid accepts the cached list, the picker opens straight away; otherwise the
            // list is fetched and the picker opens once the reply is handled.
            if (isValid(collegeList))
            {
                AlertCollege(Ad_SearchOldActivity.this);
            }
            else
            {
                FetchColleges();
            }
        }
        else if (id == R.id.aco_txt_dob)
        {
            // Hiding the keyboard first keeps the date dialog from opening behind it.
            hideKeyboard(aco_txt_roll);
            DateAlert(Ad_SearchOldActivity.this);
        }
        else if (id == R.id.aco_btn_search)
        {
            hideKeyboard(aco_txt_roll);
            VerifyRecord();
        }
    }

    @Override
    public void result(String result)
    {
        dismissProgress();
        // TYPE decides which parser handles the reply; a reply arriving while TYPE is -1 only
        // dismisses the progress indicator.
        if (TYPE == TYPE_COLLEGE)
        {
            if (isValid(result) && result.startsWith("["))
            {
                Type type = new TypeToken<List<College>>() {}.getType();
                List<College> list;
                try
                {
                    // A malformed array throws JsonParseException, which is logged and reported as
                    // data not found.
                    list = new Gson().fromJson(result, type);
                }
                catch (JsonParseException ex)
                {
                    showLog(TAG, ex);
                    showAlert("Error!\n\nSorry data not found. try again.");
                    return;
                }
                if (isValid(list) && list.size() > 0)
                {
                    // College type "111" keeps campus codes A to F, type "222" keeps campus code G
                    for (College college : list)
                    {
                        // Colleges matching neither rule are dropped, and with any other
                        // CollegeType none are kept, so the picker opens empty.
                        if (CollegeType.equalsIgnoreCase("111") &&
                                (college.getCampusCode().equalsIgnoreCase("A")
                                        || college.getCampusCode().equalsIgnoreCase("B")
                                        || college.getCampusCode().equalsIgnoreCase("C")
                                        || college.getCampusCode().equalsIgnoreCase("D")
                                        || college.getCampusCode().equalsIgnoreCase("E")
                                        || college.getCampusCode().equalsIgnoreCase("F")))
                        {
                            collegeList.add(college);
                        }
                        else if (CollegeType.equalsIgnoreCase("222") &&
                                college.getCampusCode().equalsIgnoreCase("G"))
                        {
                            collegeList.add(college);
                        }
                    }

                    // Opening the picker straight after loading lets one tap both load the list
                    // and show it.
                    AlertCollege(Ad_SearchOldActivity.this);
                }
                else
                {
                    showAlert("Error!\n\nSorry data not found. try again.");
                }
            }
            else
            {
                showAlert("Error!\n\nSorry data not found. try again.");
            }
        }
        else if (TYPE == TYPE_SEARCH)
        {
            // The search reply must be a single JSON object; anything else is reported as student
            // not found.
            if (isValid(result) && result.startsWith("{"))
            {
                Type type = new TypeToken<Ad_Old>() {}.getType();
                Ad_Old ad_old = new Gson().fromJson(result, type);
                if (isValid(ad_old))
                {
                    // Passes the found record's fields, plus the campus name of the college picked
                    // here, on to the next admission screen.
                    ad_oldStudentIntent(Ad_SearchOldActivity.this, false,
                            ad_old.getStudentColID(), ad_old.getStreamName(),
                            ad_old.getStreamDurationColID(), ad_old.getPoolColID(),
                            ad_old.getCampusCode(), ad_old.getRollNo(), ad_old.getPoolName(),
                            ad_old.getCategoryName(), collegeList.get(SELECTED_COL_ID).getCampusName(),
                            ad_old.getCategoryColID(), "0");
                    // Finishing removes the search screen, so going back from the next screen does
                    // not return here.
                    finish();
                }
                else
                {
                    showAlert("Error!\n\nSorry student not found. try again.");
                }
            }
            else
            {
                showAlert("Error!\n\nSorry student not found. try again.");
            }
        }
    }
}
