/*
 * Loads one employee's profile from a web service into a form. The user can switch the form into
 * edit mode, pick employee type, designation and cadre from lists fetched from the server, pick a
 * posting date from a calendar, and post the edited fields back. One TYPE field records which
 * request is in flight, and result() switches on it to decide how to parse the reply, so every
 * request method sets TYPE before starting its AsyncRequest. The EDIT/UPDATE label on fp_btn
 * serves as the form's mode flag, which onClick reads. Items picked from the lists are kept as
 * list positions in the SELECTED_* fields, and SaveData turns them into server IDs.
 */
package com.QUAROVIA.Dhe.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Emp_Data;
import com.QUAROVIA.Dhe.model.Tc_Profile;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener and as the OnResult callback for every AsyncRequest it starts, so
 * every server reply for this screen arrives through result().
 */
public class Tc_ProfileFragment extends BaseFragment implements OnResult<String>, View.OnClickListener {

    String TAG = "Tc_ProfileFragment";

    private EditText
            fp_txtEmpName,
            fp_txtEmpNo,
            fp_txtFather,
            fp_txtEmail,
            fp_txtContact,
            fp_txtAadhar;
        private TextView
            fp_txtEmpType,
            fp_txtDob,
            fp_txtDoj,
            fp_txtDor,
            fp_txtDocp,
            fp_txtDesignation,
            fp_txtCadre;
    private LinearLayout fp_profile;
    private RadioGroup radioGender;
    private RadioButton radioMale, radioFemale;
    private Button fp_btn, fp_btn_cancel;
    private SwipeRefreshLayout fp_refresh;
    /**
     * Holds only the latest request started; each Fetch or Save method overwrites it, and onDetach
     * cancels whichever one it points to.
     */
    private AsyncRequest request;
    /**
     * Profile rows from the last successful load, of which only element 0 is read. It stays null
     * until a load returns a non-empty array, and SaveData uses that null to tell a new record
     * from a loaded one.
     */
    private List<Tc_Profile> addressList;
    /**
     * Fetched on the first tap of the matching field and then kept, so later taps open the picker
     * without a new request.
     */
    private List<Tc_Emp_Data> cadreList, empTypeList, designationList;
    /**
     * Created once and reused for every picker; PrepareAlert replaces its content view before each
     * showing.
     */
    private AlertDialog alertDialog;
    /**
     * Shared by every DateAlert call: it seeds the picker with the last chosen date and is
     * overwritten by each new selection.
     */
    private Calendar calendar;

    /**
     * Kind of reply result() should expect next, -1 before any request. The retry button in
     * PickerDialog also reads it and acts only for TYPE_GET and TYPE_SAVE.
     */
    private int TYPE = -1;
    /**
     * Request kinds; TYPE_CADRE, TYPE_EMPLOYEE and TYPE_DESIGNATION are also passed to
     * PrepareAlert and CommonAdapter to choose which list to show.
     */
    private int
            TYPE_GET = 2,
            TYPE_SAVE = 3,
            TYPE_CADRE = 4,
            TYPE_EMPLOYEE = 5,
            TYPE_DESIGNATION = 6;

    /**
     * Date-picker targets; DateAlert writes a result only for TYPE_DATE_CURRENT_JOINING, so any
     * other value shows the picker and then writes nothing.
     */
    private int
            TYPE_DATE_BIRTH = 11,
            TYPE_DATE_JOINING = 12,
            TYPE_DATE_RETIRE = 13,
            TYPE_DATE_CURRENT_JOINING = 14;

    /**
     * Positions in the matching choice list, -1 meaning nothing has been picked since the form was
     * loaded or the edit was cancelled.
     */
    private int
            SELECTED_CADRE_ID = -1,
            SELECTED_EMP_TYPE_ID = -1,
            SELECTED_DESIGNATION_ID = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts at the current moment, so the first date picker opens on today's date.
        calendar = Calendar.getInstance();
    }

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            // Cancels the last request started, if any, as the fragment leaves its activity.
            if (isValid(request))
                request.cancel(true);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);

        fp_profile = view.findViewById(R.id.fp_profile);

        fp_txtEmpName = view.findViewById(R.id.fp_txtEmpName);
        fp_txtEmpNo = view.findViewById(R.id.fp_txtEmpNo);
        fp_txtFather = view.findViewById(R.id.fp_txtFather);
        fp_txtEmail = view.findViewById(R.id.fp_txtEmail);
        fp_txtContact = view.findViewById(R.id.fp_txtContact);
        fp_txtAadhar = view.findViewById(R.id.fp_txtAadhar);

        fp_txtEmpType = view.findViewById(R.id.fp_txtEmpType);
        fp_txtDob = view.findViewById(R.id.fp_txtDob);
        fp_txtDoj = view.findViewById(R.id.fp_txtDoj);
        fp_txtDor = view.findViewById(R.id.fp_txtDor);
        fp_txtDocp = view.findViewById(R.id.fp_txtDocp);
        fp_txtDesignation = view.findViewById(R.id.fp_txtDesignation);
        fp_txtCadre = view.findViewById(R.id.fp_txtCadre);

        radioMale = view.findViewById(R.id.radioMale);
        radioFemale = view.findViewById(R.id.radioFemale);
        radioGender = view.findViewById(R.id.radioGender);

        fp_btn = view.findViewById(R.id.fp_btn);
        fp_btn_cancel = view.findViewById(R.id.fp_btn_cancel);

        fp_refresh = view.findViewById(R.id.fp_refresh);
        // The swipe gesture stays off; the layout is switched on only while FetchData or SaveData
        // is waiting, and only as a spinner, since no refresh listener is set.
        fp_refresh.setEnabled(false);

        // Every field starts read-only. EDIT later enables all of them except the employee number
        // and the dates of birth, joining and retirement, which stay read-only in every mode.
        fp_txtEmpName.setEnabled(false);
        radioMale.setEnabled(false);
        radioFemale.setEnabled(false);
        fp_txtEmpNo.setEnabled(false);
        fp_txtFather.setEnabled(false);
        fp_txtEmail.setEnabled(false);
        fp_txtContact.setEnabled(false);
        fp_txtAadhar.setEnabled(false);

        // These text views open pickers when tapped, and a disabled view does not deliver clicks,
        // so the pickers only open in edit mode.
        fp_txtEmpType.setEnabled(false);
        fp_txtDob.setEnabled(false);
        fp_txtDoj.setEnabled(false);
        fp_txtDor.setEnabled(false);
        fp_txtDocp.setEnabled(false);
        fp_txtDesignation.setEnabled(false);
        fp_txtCadre.setEnabled(false);

        // A single onClick tells the buttons and picker fields apart by view id.
        fp_btn.setOnClickListener(this);
        fp_btn_cancel.setOnClickListener(this);
        fp_txtEmpType.setOnClickListener(this);
        fp_txtDocp.setOnClickListener(this);
        fp_txtDesignation.setOnClickListener(this);
        fp_txtCadre.setOnClickListener(this);

        // Runs after every view is bound, because FetchData hides views and drives fp_refresh
        // straight away.
        init();
        return view;
    }

    /**
     * getCheckedRadioButtonId gives -1 when no button is checked, so the lookup finds nothing and
     * the method returns false. The id is looked up inside radioGender; the only caller passes
     * radioGender as rg too.
     */
    private boolean isRadioButtonChecked(RadioGroup rg) {
        try {
            RadioButton b = radioGender.findViewById(rg.getCheckedRadioButtonId());
            if (b == null)
                return false;
            else
                return true;
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return false;
    }

    /**
     * Maps the checked button's label, ignoring case, to "M" or "F". Any other label gives "", and
     * with no button checked b is null, so the NullPointerException is caught and "" is returned
     * as well.
     */
    private String GetRadioButtonValue(RadioGroup rg) {
        String sValue = "";
        try {
            RadioButton b = radioGender.findViewById(rg.getCheckedRadioButtonId());
            sValue = b.getText().toString();

            if (sValue.equalsIgnoreCase("Male"))
                return "M";
            else if (sValue.equalsIgnoreCase("Female"))
                return "F";
        } catch (Exception e) {
            showLog(TAG, e);
        }
        return "";
    }

    /**
     * When there is no connection, TYPE is set first so that the dialog's retry button calls init
     * again.
     */
    private void init() {
        try {
            if (isConnectedToInternet())
                FetchData();
            else {
                TYPE = TYPE_GET;
                PickerDialog("Connect to internet & try again");
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Hides the form and both buttons while loading; result() decides which of them to show again
     * depending on the reply.
     */
    private void FetchData() {
        try {
            hideView(fp_profile);
            hideView(fp_btn);
            hideView(fp_btn_cancel);

            TYPE = TYPE_GET;
            fp_refresh.setEnabled(true);
            fp_refresh.setRefreshing(true);

            HashMap<String, String> params = new HashMap<String, String>();
            // The employee is identified by the column id and campus code that the base fragment
            // provides.
            params.put("EmpColId", GetTCEmpColId());
            params.put("CampusCode", GetTCEmpCampusCode());

            String url = "https://service.example/eCampus/webservices/Employee/EmpDetail.asmx/EmployeeDetail";
            request = new AsyncRequest(url, params, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Uses a progress dialog instead of the refresh spinner; the TYPE_CADRE branch of result()
     * dismisses it. On the offline path TYPE is left unchanged, so retry reruns init or VerifyData
     * only if TYPE still holds TYPE_GET or TYPE_SAVE, and otherwise just closes the dialog.
     */
    private void FetchCadre() {
        try {
            if (isConnectedToInternet()) {
                showProgress("Please wait...");

                TYPE = TYPE_CADRE;

                HashMap<String, String> params = new HashMap<String, String>();

                String url = "https://service.example/eCampus/webservices/Employee/EmpDetail.asmx/Emp_Cadre";
                request = new AsyncRequest(url, params, this);
                request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else
                PickerDialog("Connect to internet & try again");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Works like FetchCadre, but for the employee-type list that the TYPE_EMPLOYEE branch of
     * result() handles.
     */
    private void FetchEmpType() {
        try {
            if (isConnectedToInternet()) {
                showProgress("Please wait...");

                TYPE = TYPE_EMPLOYEE;

                HashMap<String, String> params = new HashMap<String, String>();

                String url = "https://service.example/eCampus/webservices/Employee/EmpDetail.asmx/Emp_EmployeeType";
                request = new AsyncRequest(url, params, this);
                request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else
                PickerDialog("Connect to internet & try again");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Works like FetchCadre, but for the designation list that the TYPE_DESIGNATION branch of
     * result() handles.
     */
    private void FetchDesignation() {
        try {
            if (isConnectedToInternet()) {
                showProgress("Please wait...");

                TYPE = TYPE_DESIGNATION;

                HashMap<String, String> params = new HashMap<String, String>();

                String url = "https://service.example/eCampus/webservices/Employee/EmpDetail.asmx/Emp_EmployeeDesignation";
                request = new AsyncRequest(url, params, this);
                request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
            } else
                PickerDialog("Connect to internet & try again");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Sends every form field in one request and marks the form as saving; result() then either
     * locks the form and reloads it, or returns it to edit mode.
     */
    private void SaveData() {
        try {
            hideView(fp_profile);
            hideView(fp_btn);
            hideView(fp_btn_cancel);

            TYPE = TYPE_SAVE;
            fp_refresh.setEnabled(true);
            fp_refresh.setRefreshing(true);

            // A new record ("Record not Found") has no loaded profile
            Tc_Profile loaded = addressList != null ? addressList.get(0) : new Tc_Profile();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("txtEmpNO", fp_txtEmpNo.getText().toString());
            params.put("txtName", fp_txtEmpName.getText().toString());
            // Gives "M", "F" or ""; VerifyData has already checked that a button is selected
            // before this runs.
            params.put("strGender", GetRadioButtonValue(radioGender));

            params.put("strEmpColId", GetTCEmpColId());
            params.put("txtF_H_Name", fp_txtFather.getText().toString());

            // Keep the loaded value unless the user picked a new one
            if (SELECTED_EMP_TYPE_ID == -1 && !fp_txtEmpType.getText().toString().equalsIgnoreCase(""))
                params.put("EmpTypeColId", loaded.getEmployeeTypeColID());
            else
                params.put("EmpTypeColId", empTypeList.get(SELECTED_EMP_TYPE_ID).getrTypeID());

            // The three read-only dates come from the loaded profile, not from the text views, so
            // a date that DoneFetchingData shows as blank is sent back exactly as the server gave
            // it.
            params.put("DOB", loaded.getDateOfBirth());
            params.put("DOJ", loaded.getDateOfJoining());
            params.put("DOR", loaded.getDateOfRetirement());
            // Sent as displayed: either the server's value or the text Tc_FormatDate produced when
            // the user picked a date.
            params.put("DOCP", fp_txtDocp.getText().toString());

            // Same rule as employee type: position -1 with text still present keeps the loaded id;
            // otherwise the picked position indexes designationList.
            if (SELECTED_DESIGNATION_ID == -1 && !fp_txtDesignation.getText().toString().equalsIgnoreCase(""))
                params.put("DesignationColID", loaded.getDesignationColID());
            else
                params.put("DesignationColID", designationList.get(SELECTED_DESIGNATION_ID).getrTypeID());

            params.put("txtEmail", fp_txtEmail.getText().toString());
            // Cadre goes to the server as its display name, not as an id.
            params.put("strCadre", fp_txtCadre.getText().toString());
            params.put("txtContact", fp_txtContact.getText().toString());
            params.put("strCampusCode", GetTCEmpCampusCode());

            params.put("strAadharNo", fp_txtAadhar.getText().toString());

            String url = "https://service.example/eCampus/webservices/Employee/EmpDetail.asmx/Emp_BasicInfoUpdate";
            request = new AsyncRequest(url, params, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Checks the required fields in a fixed order and stops at the first empty one, focusing it.
     * Gender uses an alert and the others use toasts. Text is not trimmed, so a field holding only
     * spaces passes. Only when every check passes does it save.
     */
    private void VerifyData() {
        try {
            if (fp_txtEmpName.getText().toString().equalsIgnoreCase("")) {
                showToast("Name is required");
                fp_txtEmpName.requestFocus();
            }
            else if (!isRadioButtonChecked(radioGender)) {
                showAlert("Gender is required");
                radioGender.requestFocus();
            }
            else if (fp_txtFather.getText().toString().equalsIgnoreCase("")) {
                showToast("Father/Husband Name is required");
                fp_txtFather.requestFocus();
            }
            else if (fp_txtEmpType.getText().toString().equalsIgnoreCase("")) {
                showToast("Employee Type is required");
                fp_txtEmpType.requestFocus();
            }
            else if (fp_txtDocp.getText().toString().equalsIgnoreCase("")) {
                showToast("Date of Current Posting is required");
                fp_txtDocp.requestFocus();
            }

            else if (fp_txtDesignation.getText().toString().equalsIgnoreCase("")) {
                showToast("Designation is required");
                fp_txtDesignation.requestFocus();
            }
            else if (fp_txtEmail.getText().toString().equalsIgnoreCase("")) {
                showToast("Email is required");
                fp_txtEmail.requestFocus();
            }
            else if (fp_txtCadre.getText().toString().equalsIgnoreCase("")) {
                showToast("Cadre is required");
                fp_txtCadre.requestFocus();
            }
            else if (fp_txtContact.getText().toString().equalsIgnoreCase("")) {
                showToast("Contact Number is required");
                fp_txtContact.requestFocus();
            }
            else if (fp_txtAadhar.getText().toString().equalsIgnoreCase("")) {
                showToast("Aadhar Number required");
                fp_txtAadhar.requestFocus();
            }

            else {
                if (isConnectedToInternet())
                    SaveData();
                else {
                    // TYPE_SAVE makes the retry button rerun VerifyData, so the fields are checked
                    // again before the save.
                    TYPE = TYPE_SAVE;
                    PickerDialog("Connect to internet & try again");
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Fills the form from element 0 of addressList and does nothing when the list is null or
     * empty. It runs after a load and again on Cancel, where it restores the loaded values over
     * any edits.
     */
    private void DoneFetchingData() {
        try {
            if (addressList != null && addressList.size() > 0) {
                showView(fp_profile);
                showView(fp_btn);
                hideView(fp_btn_cancel);

                PrefTCUserName(addressList.get(0).getEmployeeName());

                // Only a trimmed "M" or "F" selects a button; any other value leaves the group as
                // it is, so on Cancel a gender picked while editing stays checked.
                if (addressList.get(0).getGender().trim().equals("M"))
                    radioMale.setChecked(true);
                else if (addressList.get(0).getGender().trim().equals("F"))
                    radioFemale.setChecked(true);

                fp_txtEmpName.setText(addressList.get(0).getEmployeeName());
                fp_txtEmpNo.setText(addressList.get(0).getEmployeeNumber());
                fp_txtFather.setText(addressList.get(0).getEmp_F_H_Name());
                fp_txtEmail.setText(addressList.get(0).getEmail());
                fp_txtContact.setText(addressList.get(0).getContactNo());
                fp_txtAadhar.setText(addressList.get(0).getAadharNo());
                fp_txtEmpType.setText(addressList.get(0).getEmployeeType());

                // 01/01/1900 and 01/01/2900 mark an empty date
                if(addressList.get(0).getDateOfBirth().trim().matches("01/01/1900") || addressList.get(0).getDateOfBirth().trim().matches("01/01/2900")){
                    // matches needs the whole trimmed string to fit the pattern, and digits and
                    // "/" are literal, so " 01/01/1900 " is shown blank while "01/01/1900 00:00"
                    // is shown unchanged.
                    fp_txtDob.setText("");
                }else{
                    fp_txtDob.setText(addressList.get(0).getDateOfBirth());
                }
                if(addressList.get(0).getDateOfJoining().trim().matches("01/01/1900") || addressList.get(0).getDateOfJoining().trim().matches("01/01/2900")){
                    fp_txtDoj.setText("");
                }else{
                    fp_txtDoj.setText(addressList.get(0).getDateOfJoining());
                }
                if(addressList.get(0).getDateOfRetirement().trim().matches("01/01/1900") || addressList.get(0).getDateOfRetirement().trim().matches("01/01/2900")){
                    fp_txtDor.setText("");
                }else{
                    fp_txtDor.setText(addressList.get(0).getDateOfRetirement());
                }
                if(addressList.get(0).getDateOfCurrentPosting().trim().matches("01/01/1900") || addressList.get(0).getDateOfCurrentPosting().trim().matches("01/01/2900")){
                    fp_txtDocp.setText("");
                }else{
                    fp_txtDocp.setText(addressList.get(0).getDateOfCurrentPosting());
                }

                fp_txtDesignation.setText(addressList.get(0).getDesignation());
                fp_txtCadre.setText(addressList.get(0).getCadre());

                // onClick compares this label ignoring case; the bold span's toString is plain
                // "EDIT", so the comparison still holds.
                fp_btn.setText(Html.fromHtml("<b>" + "EDIT"));
                fp_btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * The retry button in this dialog acts on whatever TYPE is current, so a failed load is
     * retried but a failed list fetch is not.
     */
    private void DataNotFound() {
        try {
            PickerDialog("Data not uploaded or available");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Shows the message in a full-width dialog anchored to the bottom of the screen; the first
     * button only closes it.
     */
    private void PickerDialog(final String sAlert) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(sAlert);
        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(view -> dialog.dismiss());
        // Retry the request that was pending
        dialog.findViewById(R.id.de_button_2).setOnClickListener(view -> {
            dialog.dismiss();
            // List-fetch kinds fall through both tests, so for them the button only closes the
            // dialog.
            if (TYPE == TYPE_GET)
                init();
            else if (TYPE == TYPE_SAVE)
                VerifyData();
        });
        dialog.show();
    }

    /**
     * The TYPE parameter shadows the field, so opening a picker never changes the pending request
     * kind. The chosen date is stored in calendar, so the next picker opens on it.
     */
    public void DateAlert(Context context, int TYPE) {
        try {
            new DatePickerDialog(context,
                    (view, year, month, dayOfMonth) -> {
                        // DatePicker and Calendar both count months from 0, so the values pass
                        // straight through; month index 2 is March in both.
                        calendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
                        String sDate;
                        try {
                            sDate = Tc_FormatDate(calendar.getTime());
                            if (TYPE == TYPE_DATE_CURRENT_JOINING)
                                fp_txtDocp.setText(sDate);
                        } catch (ParseException e) {
                            showLog(TAG, e);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DATE)).show();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Reuses one dialog and gives it a freshly inflated list layout each time. lvChoice is looked
     * up only after show(), because AlertDialog installs its content when it is shown.
     */
    public void PrepareAlert(Context context, final int TYPE) {
        try {
            if (alertDialog == null)
                alertDialog = new AlertDialog.Builder(context).create();

            alertDialog.setView(LayoutInflater.from(context).inflate(R.layout.choice, null));
            alertDialog.setCancelable(true);
            alertDialog.show();

            ListView lvChoice = alertDialog.findViewById(R.id.lvChoice);
            // The adapter gets only the list that matches TYPE, with null for the other two, and
            // reads only that one.
            if (TYPE == TYPE_CADRE)
                lvChoice.setAdapter(new CommonAdapter(getActivity(), TYPE, cadreList, null, null));
            else if (TYPE == TYPE_EMPLOYEE)
                lvChoice.setAdapter(new CommonAdapter(getActivity(), TYPE, null, empTypeList, null));
            else if (TYPE == TYPE_DESIGNATION)
                lvChoice.setAdapter(new CommonAdapter(getActivity(), TYPE, null, null, designationList));

            // The adapter shows its list in order, so the clicked position is the list index. It
            // is stored in SELECTED_* and the item's name fills the field.
            lvChoice.setOnItemClickListener((parent, view, position, id) -> {
                alertDialog.dismiss();
                if (TYPE == TYPE_CADRE) {
                    SELECTED_CADRE_ID = position;
                    fp_txtCadre.setText(String.valueOf(cadreList.get(position).getrTypeName()));
                }
                else if (TYPE == TYPE_EMPLOYEE) {
                    SELECTED_EMP_TYPE_ID = position;
                    fp_txtEmpType.setText(String.valueOf(empTypeList.get(position).getrTypeName()));
                }
                else if (TYPE == TYPE_DESIGNATION) {
                    SELECTED_DESIGNATION_ID = position;
                    fp_txtDesignation.setText(String.valueOf(designationList.get(position).getrTypeName()));
                }
            });
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fp_btn) {
            // The button's current label decides the action: EDIT unlocks the form, and UPDATE
            // validates and saves.
            if (fp_btn.getText().toString().equalsIgnoreCase("EDIT")) {
                fp_txtEmpName.setEnabled(true);
                radioMale.setEnabled(true);
                radioFemale.setEnabled(true);
                fp_txtFather.setEnabled(true);
                fp_txtEmail.setEnabled(true);
                fp_txtContact.setEnabled(true);
                fp_txtAadhar.setEnabled(true);
                fp_txtEmpType.setEnabled(true);
                fp_txtDocp.setEnabled(true);
                fp_txtDesignation.setEnabled(true);
                fp_txtCadre.setEnabled(true);

                fp_btn.setText(Html.fromHtml("<b>" + "UPDATE"));
                fp_btn.setBackgroundColor(getResources().getColor(R.color.new1));
                showView(fp_btn_cancel);
            } else if (fp_btn.getText().toString().equalsIgnoreCase("UPDATE")) {
                VerifyData();
            }
        } else if (v.getId() == R.id.fp_btn_cancel) {
            // Locks the form and clears the type and designation picks to -1, so a later save
            // reuses the loaded ids. DoneFetchingData then rewrites the fields from the loaded
            // profile.
            fp_txtEmpName.setEnabled(false);
            radioMale.setEnabled(false);
            radioFemale.setEnabled(false);
            fp_txtFather.setEnabled(false);
            fp_txtEmail.setEnabled(false);
            fp_txtContact.setEnabled(false);
            fp_txtAadhar.setEnabled(false);
            fp_txtEmpType.setEnabled(false);
            fp_txtDocp.setEnabled(false);
            fp_txtDesignation.setEnabled(false);
            fp_txtCadre.setEnabled(false);

            fp_btn.setText(Html.fromHtml("<b>" + "EDIT"));
            fp_btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            hideView(fp_btn_cancel);
            SELECTED_EMP_TYPE_ID = -1;
            SELECTED_DESIGNATION_ID = -1;
            DoneFetchingData();
        } else if (v.getId() == R.id.fp_txtEmpType) {
            // The first tap fetches the list, and result() opens the picker once it arrives; later
            // taps reuse the stored list.
            if (empTypeList != null && empTypeList.size() > 0)
                PrepareAlert(getActivity(), TYPE_EMPLOYEE);
            else
                FetchEmpType();
        }
        else if (v.getId() == R.id.fp_txtDocp) {
            DateAlert(getActivity(), TYPE_DATE_CURRENT_JOINING);
        }
        else if (v.getId() == R.id.fp_txtDesignation) {
            if (designationList != null && designationList.size() > 0)
                PrepareAlert(getActivity(), TYPE_DESIGNATION);
            else
                FetchDesignation();
        }
        else if (v.getId() == R.id.fp_txtCadre) {
            if (cadreList != null && cadreList.size() > 0)
                PrepareAlert(getActivity(), TYPE_CADRE);
            else
                FetchCadre();
        }
    }

    /**
     * Stops the spinner for every reply, even for list fetches that never started it, then
     * branches on the request kind recorded in TYPE.
     */
    @Override
    public void result(String response) {
        fp_refresh.setRefreshing(false);
        fp_refresh.setEnabled(false);

        if (TYPE == TYPE_GET) {
            if (isValid(response)) {
                // Only a reply starting with "[" is treated as JSON rows; anything else is
                // compared as a plain message.
                if (response.startsWith("[")) {
                    Type type = new TypeToken<List<Tc_Profile>>() {}.getType();
                    List<Tc_Profile> list;
                    try {
                        // JsonParseException also covers Gson's JsonSyntaxException for malformed
                        // text, so bad JSON is shown as missing data.
                        list = new Gson().fromJson(response, type);
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        addressList = list;
                        DoneFetchingData();
                    } else
                        DataNotFound();
                } else {
                    // The server's quoted "Record not Found" opens an empty form straight in
                    // UPDATE mode for a new record. addressList stays null and the cancel button
                    // stays hidden.
                    if (response.equalsIgnoreCase("\"Record not Found\"")) {
                        fp_txtEmpName.setEnabled(true);
                        radioMale.setEnabled(true);
                        radioFemale.setEnabled(true);
                        fp_txtFather.setEnabled(true);
                        fp_txtEmail.setEnabled(true);
                        fp_txtContact.setEnabled(true);
                        fp_txtAadhar.setEnabled(true);
                        fp_txtEmpType.setEnabled(true);
                        fp_txtDocp.setEnabled(true);
                        fp_txtDesignation.setEnabled(true);
                        fp_txtCadre.setEnabled(true);
                        fp_btn.setText(Html.fromHtml("<b>" + "UPDATE"));
                        fp_btn.setBackgroundColor(getResources().getColor(R.color.new1));
                        showView(fp_profile);
                        showView(fp_btn);
                        hideView(fp_btn_cancel);
                    } else
                        DataNotFound();
                }
            } else
                DataNotFound();
        } else if (TYPE == TYPE_CADRE) {
            dismissProgress();
            if (isValid(response)) {
                if (response.startsWith("[")) {
                    Type type = new TypeToken<List<Tc_Emp_Data>>() {}.getType();
                    List<Tc_Emp_Data> list;
                    try {
                        list = new Gson().fromJson(response, type);
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    // An empty array only dismisses the progress dialog; no picker opens and no
                    // message is shown.
                    if (isValid(list) && list.size() > 0) {
                        cadreList = list;
                        PrepareAlert(getActivity(), TYPE_CADRE);
                    }
                } else
                    DataNotFound();
            } else
                DataNotFound();
        } else if (TYPE == TYPE_EMPLOYEE) {
            dismissProgress();
            if (isValid(response)) {
                if (response.startsWith("[")) {
                    Type type = new TypeToken<List<Tc_Emp_Data>>() {}.getType();
                    List<Tc_Emp_Data> list;
                    try {
                        list = new Gson().fromJson(response, type);
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        empTypeList = list;
                        PrepareAlert(getActivity(), TYPE_EMPLOYEE);
                    }
                } else
                    DataNotFound();
            } else
                DataNotFound();
        } else if (TYPE == TYPE_DESIGNATION) {
            dismissProgress();
            if (isValid(response)) {
                if (response.startsWith("[")) {
                    Type type = new TypeToken<List<Tc_Emp_Data>>() {}.getType();
                    List<Tc_Emp_Data> list;
                    try {
                        list = new Gson().fromJson(response, type);
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if (isValid(list) && list.size() > 0) {
                        designationList = list;
                        PrepareAlert(getActivity(), TYPE_DESIGNATION);
                    }
                } else
                    DataNotFound();
            } else
                DataNotFound();
        } else if (TYPE == TYPE_SAVE) {
            // The form comes back whatever the outcome; only the reply "0" counts as a successful
            // save.
            showView(fp_profile);
            showView(fp_btn);

            if (response.equalsIgnoreCase("0")) {
                fp_txtEmpName.setEnabled(false);
                radioMale.setEnabled(false);
                radioFemale.setEnabled(false);
                fp_txtFather.setEnabled(false);
                fp_txtEmail.setEnabled(false);
                fp_txtContact.setEnabled(false);
                fp_txtAadhar.setEnabled(false);
                fp_txtEmpType.setEnabled(false);
                fp_txtDocp.setEnabled(false);
                fp_txtDesignation.setEnabled(false);
                fp_txtCadre.setEnabled(false);

                fp_btn.setText(Html.fromHtml("<b>" +"EDIT"));
                fp_btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                showToast("Data updated");
                hideView(fp_btn_cancel);
                // Reloads so that the form shows what the server stored; FetchData sets TYPE back
                // to TYPE_GET.
                FetchData();
            } else {
                fp_txtEmpName.setEnabled(true);
                radioMale.setEnabled(true);
                radioFemale.setEnabled(true);
                fp_txtFather.setEnabled(true);
                fp_txtEmail.setEnabled(true);
                fp_txtContact.setEnabled(true);
                fp_txtAadhar.setEnabled(true);
                fp_txtEmpType.setEnabled(true);
                fp_txtDocp.setEnabled(true);
                fp_txtDesignation.setEnabled(true);
                fp_txtCadre.setEnabled(true);

                fp_btn.setText(Html.fromHtml("<b>" + "UPDATE"));
                fp_btn.setBackgroundColor(getResources().getColor(R.color.new1));
                showView(fp_btn_cancel);
                showAlert("Data not updated. Please try again");
            }
        }
    }

    /**
     * Lists item names from whichever single list its TYPE selects, for the choice dialog.
     */
    private class CommonAdapter extends BaseAdapter {

        Context context;
        List<Tc_Emp_Data> cadreList, empTypeList, designationList;
        int TYPE;

        private CommonAdapter(Context context, int TYPE, List<Tc_Emp_Data> cadreList,
                              List<Tc_Emp_Data> empTypeList, List<Tc_Emp_Data> designationList) {
            this.context = context;
            this.cadreList = cadreList;
            this.empTypeList = empTypeList;
            this.designationList = designationList;
            this.TYPE = TYPE;
        }

        @Override
        public int getCount() {
            // Any TYPE other than the three list kinds gives an empty list.
            if (TYPE == TYPE_CADRE)
                return cadreList.size();
            else if (TYPE == TYPE_EMPLOYEE)
                return empTypeList.size();
            else if (TYPE == TYPE_DESIGNATION)
                return designationList.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows are not looked up through the adapter; the click listener in PrepareAlert
            // indexes the lists by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Holder for the row being bound, refreshed on each getView call.
         */
        ViewTag viewTag;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated only when there is none to recycle; recycled rows carry
            // their ViewTag, which saves another findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.inflatesubjects, null, false);
                viewTag = new ViewTag();
                viewTag.txtSubjectTitle = convertView.findViewById(R.id.txtSubject);
                convertView.setTag(viewTag);
            } else
                viewTag = (ViewTag) convertView.getTag();

            if (TYPE == TYPE_CADRE)
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" +
                        cadreList.get(position).getrTypeName()));
            else if (TYPE == TYPE_EMPLOYEE)
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" +
                        empTypeList.get(position).getrTypeName()));
            else if (TYPE == TYPE_DESIGNATION)
                viewTag.txtSubjectTitle.setText(Html.fromHtml("<b>" +
                        designationList.get(position).getrTypeName()));
            return convertView;
        }

        /**
         * Caches the row's text view so that recycled rows skip the lookup.
         */
        private class ViewTag {
            private TextView txtSubjectTitle;
        }
    }
}
