/*
 * Shows one employee's permanent and correspondence addresses and lets the user edit and save them
 * through two web-service calls. A shared TYPE field records whether the last action was a fetch
 * or a save, so the single result callback and the retry dialog know which path to follow. The
 * flow is: init or FetchData loads the rows; result parses them; DoneFetchingData fills the form
 * read-only; the EDIT button unlocks it; UPDATE runs VerifyData, which calls SaveData. A save
 * reply of "0" locks the form and fetches again. The pull-to-refresh view is used only as a
 * spinner while a request is running.
 */
package com.QUAROVIA.Dhe.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Tc_Profile;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class Tc_AddressFragment extends BaseFragment implements OnResult<String>, View.OnClickListener
{
    String TAG = "Tc_AddressFragment";

    /**
     * These two values only tell fetch and save apart; their numbers have no other meaning.
     */
    private static final int TYPE_GET = 2;
    private static final int TYPE_SAVE = 3;

    /**
     * Set before each request and each offline retry prompt, and read by result and by
     * PickerDialog's retry button; -1 matches neither, so retry does nothing until a fetch or save
     * has been tried.
     */
    private int TYPE = -1;

    /**
     * Makes the first setUserVisibleHint call skip init whatever its visibility; only later calls
     * that make the page visible load data.
     */
    private boolean FirstRun = true;

    private AsyncRequest request;
    private LinearLayout fa_addressPer, fa_addressCor;

    private EditText fa_txtPerAddress, fa_txtPerCity, fa_txtPerSector, fa_txtPerPin;
    private EditText fa_txtCorAddress, fa_txtCorCity, fa_txtCorSector, fa_txtCorPin;
    private Button fa_btn, fa_btn_cancel;
    private CheckBox fa_checkSame;
    private SwipeRefreshLayout fa_refresh;

    /**
     * Filled only from a parsed non-empty server list: index 0 is shown as the permanent address
     * and index 1, when present, as the correspondence address.
     */
    private List<Tc_Profile> addressList;

    /**
     * Cancels any running fetch or save so that its reply is not handled after the fragment has
     * left its activity.
     */
    @Override
    public void onDetach()
    {
        try
        {
            super.onDetach();

            if(isValid(request))
                request.cancel(true);
        }
        catch (Exception e)
        {
            showLog(TAG, e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser && !FirstRun)
        {
            init();
        }

        FirstRun = false;
    }

    /**
     * Inflates the form in read-only mode: every address field and the same-address checkbox start
     * disabled and only the EDIT path or a "Record not Found" reply enables them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_address, container, false);

        fa_addressPer = v.findViewById(R.id.fa_addressPer);
        fa_addressCor = v.findViewById(R.id.fa_addressCor);

        fa_txtPerAddress = v.findViewById(R.id.fa_txtPerAddress);
        fa_txtPerCity = v.findViewById(R.id.fa_txtPerCity);
        fa_txtPerSector = v.findViewById(R.id.fa_txtPerSector);
        fa_txtPerPin = v.findViewById(R.id.fa_txtPerPin);

        fa_txtCorAddress = v.findViewById(R.id.fa_txtCorAddress);
        fa_txtCorCity = v.findViewById(R.id.fa_txtCorCity);
        fa_txtCorSector = v.findViewById(R.id.fa_txtCorSector);
        fa_txtCorPin = v.findViewById(R.id.fa_txtCorPin);

        fa_btn = v.findViewById(R.id.fa_btn);
        fa_btn_cancel = v.findViewById(R.id.fa_btn_cancel);
        fa_checkSame = v.findViewById(R.id.fa_checkSame);
        fa_refresh = v.findViewById(R.id.fa_refresh);

        // The refresh layout starts disabled so the user cannot pull to refresh; it is switched on
        // only to show its spinner while a request runs.
        fa_refresh.setEnabled(false);

        fa_txtPerAddress.setEnabled(false);
        fa_txtPerCity.setEnabled(false);
        fa_txtPerSector.setEnabled(false);
        fa_txtPerPin.setEnabled(false);

        fa_txtCorAddress.setEnabled(false);
        fa_txtCorCity.setEnabled(false);
        fa_txtCorSector.setEnabled(false);
        fa_txtCorPin.setEnabled(false);

        fa_checkSame.setEnabled(false);

        fa_btn.setOnClickListener(this);
        fa_btn_cancel.setOnClickListener(this);
        // Checking the box copies the four permanent fields into the correspondence fields at that
        // moment; unchecking clears them. Later edits to the permanent fields are not copied
        // again.
        fa_checkSame.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked)
            {
                fa_txtCorAddress.setText(fa_txtPerAddress.getText().toString());
                fa_txtCorCity.setText(fa_txtPerCity.getText().toString());
                fa_txtCorSector.setText(fa_txtPerSector.getText().toString());
                fa_txtCorPin.setText(fa_txtPerPin.getText().toString());
            }
            else
            {
                fa_txtCorAddress.setText("");
                fa_txtCorCity.setText("");
                fa_txtCorSector.setText("");
                fa_txtCorPin.setText("");
            }
        });

        return v;
    }

    /**
     * Loads data only when a connection is available; otherwise it marks the pending action as a
     * fetch so the dialog's retry button calls init again.
     */
    private void init()
    {
        try
        {
            if(isConnectedToInternet())
            {
                FetchData();
            }
            else
            {
                TYPE = TYPE_GET;
                PickerDialog("Connect to internet & try again");
            }
        }
        catch (Exception e)
        {
            showLog(TAG, e);
        }
    }

    /**
     * Hides the form and both buttons while loading; result shows them again or opens the error
     * dialog. TYPE is set before sending so result treats the reply as fetched rows.
     */
    private void FetchData()
    {
        try
        {
            hideView(fa_addressPer);
            hideView(fa_addressCor);
            hideView(fa_btn);
            hideView(fa_btn_cancel);

            TYPE = TYPE_GET;
            fa_refresh.setEnabled(true);
            fa_refresh.setRefreshing(true);
            HashMap<String, String> map = new HashMap<>();
            // The employee id from GetTCEmpColId is the only parameter the fetch sends.
            map.put("strEmpColId", GetTCEmpColId());
            request = new AsyncRequest("https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Emp_AddressData", map, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }
        catch (Exception e)
        {
            showLog(TAG, e);
        }
    }

    /**
     * Sends the employee id and all eight field values exactly as typed, untrimmed, with the form
     * hidden until result decides success or failure.
     */
    private void SaveData()
    {
        try
        {
            hideView(fa_addressPer);
            hideView(fa_addressCor);
            hideView(fa_btn);
            hideView(fa_btn_cancel);

            TYPE = TYPE_SAVE;
            fa_refresh.setEnabled(true);
            fa_refresh.setRefreshing(true);
            HashMap<String, String> map = new HashMap<>();
            map.put("strEmpColId", GetTCEmpColId());
            map.put("txtPermanentAddress", fa_txtPerAddress.getText().toString());
            map.put("txtPCity", fa_txtPerCity.getText().toString());
            map.put("txtPSector", fa_txtPerSector.getText().toString());
            map.put("txtPPin", fa_txtPerPin.getText().toString());
            map.put("txtCCAddress", fa_txtCorAddress.getText().toString());
            map.put("txtCCity", fa_txtCorCity.getText().toString());
            map.put("txtCSector", fa_txtCorSector.getText().toString());
            map.put("txtCpin", fa_txtCorPin.getText().toString());
            request = new AsyncRequest("https://portal.example/eCampus/webservices/Employee/EmpDetail.asmx/Emp_Address_Update", map, this);
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }
        catch (Exception e)
        {
            showLog(TAG, e);
        }
    }

    /**
     * Checks the eight fields in a fixed order and stops at the first empty one, showing its
     * message and moving focus there. Only an exactly empty string fails, so a field holding just
     * spaces passes.
     */
    private void VerifyData()
    {
        try
        {
            if(fa_txtPerAddress.getText().toString().equalsIgnoreCase(""))
            {
                showToast("Permanent Address is required");
                fa_txtPerAddress.requestFocus();
                return;
            }
            else if(fa_txtPerCity.getText().toString().equalsIgnoreCase(""))
            {
                showToast("Permanent City is required");
                fa_txtPerCity.requestFocus();
                return;
            }
            else if(fa_txtPerSector.getText().toString().equalsIgnoreCase(""))
            {
                showToast("Permanent Sector is required");
                fa_txtPerSector.requestFocus();
                return;
            }
            else if(fa_txtPerPin.getText().toString().equalsIgnoreCase(""))
            {
                showToast("Permanent Pin Code is required");
                fa_txtPerPin.requestFocus();
                return;
            }
            else if(fa_txtCorAddress.getText().toString().equalsIgnoreCase(""))
            {
                showToast("Correspondence Address is required");
                fa_txtCorAddress.requestFocus();
                return;
            }
            else if(fa_txtCorCity.getText().toString().equalsIgnoreCase(""))
            {
                showToast("Correspondence City is required");
                fa_txtCorCity.requestFocus();
                return;
            }
            else if(fa_txtCorSector.getText().toString().equalsIgnoreCase(""))
            {
                showToast("Correspondence Sector is required");
                fa_txtCorSector.requestFocus();
                return;
            }
            else if(fa_txtCorPin.getText().toString().equalsIgnoreCase(""))
            {
                showToast("Correspondence Pin Code is required");
                fa_txtCorPin.requestFocus();
                return;
            }
            else if(isConnectedToInternet())
            {
                // Reached only when all eight fields are non-empty.
                SaveData();
            }
            else
            {
                // Records the save as pending so the retry button reruns validation and the save
                // rather than a fetch.
                TYPE = TYPE_SAVE;
                PickerDialog("Connect to internet & try again");
            }
        }
        catch (Exception e)
        {
            showLog(TAG, e);
        }
    }

    /**
     * Fills the form from addressList and sets the button to EDIT; if the list is null or empty it
     * changes nothing.
     */
    private void DoneFetchingData()
    {
        try
        {
            if(addressList != null && addressList.size()>0)
            {
                showView(fa_addressPer);
                showView(fa_addressCor);
                showView(fa_btn);
                hideView(fa_btn_cancel);

                fa_txtPerAddress.setText(addressList.get(0).getAddressLine());
                fa_txtPerCity.setText(addressList.get(0).getCity());
                fa_txtPerSector.setText(addressList.get(0).getSector());
                fa_txtPerPin.setText(addressList.get(0).getPin());

                // A one-row reply leaves the correspondence fields blank and the checkbox
                // unchecked.
                boolean hasCor = addressList.size() > 1;

                // Rows count as the same address when all four parts match after trimming,
                // ignoring case; for example "12 Main St " and "12 main st" match. Setting the
                // checkbox runs its listener, which copies or clears the correspondence fields, so
                // the setText calls below must come after it to restore the server's
                // correspondence values.
                if(hasCor && addressList.get(0).getAddressLine().trim().equalsIgnoreCase(addressList.get(1).getAddressLine().trim()) &&
                        addressList.get(0).getCity().trim().equalsIgnoreCase(addressList.get(1).getCity().trim()) &&
                        addressList.get(0).getSector().trim().equalsIgnoreCase(addressList.get(1).getSector().trim()) &&
                        addressList.get(0).getPin().trim().equalsIgnoreCase(addressList.get(1).getPin().trim()))
                {
                    fa_checkSame.setChecked(true);
                }
                else
                {
                    fa_checkSame.setChecked(false);
                }

                fa_txtCorAddress.setText(hasCor ? addressList.get(1).getAddressLine() : "");
                fa_txtCorCity.setText(hasCor ? addressList.get(1).getCity() : "");
                fa_txtCorSector.setText(hasCor ? addressList.get(1).getSector() : "");
                fa_txtCorPin.setText(hasCor ? addressList.get(1).getPin() : "");

                // Html.fromHtml renders the label bold, while getText().toString() still returns
                // plain "EDIT", which is what onClick compares against.
                fa_btn.setText(Html.fromHtml("<b>"+"EDIT"));
                fa_btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        }
        catch (Exception e)
        {
            showLog(TAG, e);
        }
    }

    /**
     * Used for every fetch reply that yields no rows; its retry button refetches because TYPE is
     * still TYPE_GET.
     */
    private void DataNotFound()
    {
        try
        {
            PickerDialog("Data not uploaded or available");
        }
        catch (Exception e)
        {
            showLog(TAG, e);
        }
    }

    /**
     * Opens a full-width dialog pinned to the bottom with the given message.
     */
    private void PickerDialog(String msg)
    {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(msg);
        dialog.setCancelable(true);
        // This button only dismisses the dialog.
        dialog.findViewById(R.id.de_button_1).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // This button retries whichever action TYPE names: a fetch through init, or a save through
        // VerifyData so the fields are checked again first.
        dialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
            dialog.dismiss();
            if(TYPE == TYPE_GET)
            {
                init();
            }
            else if(TYPE == TYPE_SAVE)
            {
                VerifyData();
            }
        });
        dialog.show();
    }

    /**
     * The main button acts on its own label: EDIT unlocks the form, and UPDATE validates and
     * saves.
     */
    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.fa_btn)
        {
            // Entering edit mode enables all fields and the checkbox, relabels the button UPDATE
            // and shows Cancel.
            if(fa_btn.getText().toString().equalsIgnoreCase("EDIT"))
            {
                fa_txtPerAddress.setEnabled(true);
                fa_txtPerCity.setEnabled(true);
                fa_txtPerSector.setEnabled(true);
                fa_txtPerPin.setEnabled(true);

                fa_txtCorAddress.setEnabled(true);
                fa_txtCorCity.setEnabled(true);
                fa_txtCorSector.setEnabled(true);
                fa_txtCorPin.setEnabled(true);

                fa_checkSame.setEnabled(true);

                fa_btn.setText(Html.fromHtml("<b>"+"UPDATE"));
                fa_btn.setBackgroundColor(getResources().getColor(R.color.new1));

                showView(fa_btn_cancel);
            }
            else if(fa_btn.getText().toString().equalsIgnoreCase("UPDATE"))
            {
                VerifyData();
            }
        }
        else if(v.getId() == R.id.fa_btn_cancel)
        {
            // Cancel locks the form and returns the button to EDIT.
            fa_txtPerAddress.setEnabled(false);
            fa_txtPerCity.setEnabled(false);
            fa_txtPerSector.setEnabled(false);
            fa_txtPerPin.setEnabled(false);

            fa_txtCorAddress.setEnabled(false);
            fa_txtCorCity.setEnabled(false);
            fa_txtCorSector.setEnabled(false);
            fa_txtCorPin.setEnabled(false);

            fa_checkSame.setEnabled(false);

            fa_btn.setText(Html.fromHtml("<b>"+"EDIT"));
            fa_btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            hideView(fa_btn_cancel);

            // Reloads the last fetched rows, which discards unsaved edits; when no list was
            // loaded, the typed text stays in the fields.
            DoneFetchingData();
        }
    }

    /**
     * Handles both kinds of reply. It stops the spinner first, then uses TYPE to decide whether
     * the string holds fetched rows or a save status.
     */
    @Override
    public void result(String o)
    {
        showLog("result", o);

        fa_refresh.setRefreshing(false);
        fa_refresh.setEnabled(false);
        if(TYPE == TYPE_GET)
        {
            if(isValid(o))
            {
                // A JSON array is parsed into profile rows; a parse error or an empty list goes to
                // DataNotFound.
                if(o.startsWith("["))
                {
                    List<Tc_Profile> temp;
                    try
                    {
                        temp = new Gson().fromJson(o, new TypeToken<List<Tc_Profile>>(){}.getType());
                    }
                    catch (JsonParseException e)
                    {
                        showLog(TAG, e);
                        DataNotFound();
                        return;
                    }
                    if(isValid(temp) && temp.size()>0)
                    {
                        addressList = temp;

                        DoneFetchingData();
                    }
                    else
                    {
                        DataNotFound();
                    }
                }
                else if(o.equalsIgnoreCase("\"Record not Found\""))
                {
                    // A JSON string "Record not Found" means no address is stored yet, so the form
                    // opens empty and editable in UPDATE mode. Cancel stays hidden because there
                    // are no rows to go back to.
                    fa_txtPerAddress.setEnabled(true);
                    fa_txtPerCity.setEnabled(true);
                    fa_txtPerSector.setEnabled(true);
                    fa_txtPerPin.setEnabled(true);

                    fa_txtCorAddress.setEnabled(true);
                    fa_txtCorCity.setEnabled(true);
                    fa_txtCorSector.setEnabled(true);
                    fa_txtCorPin.setEnabled(true);

                    fa_checkSame.setEnabled(true);

                    fa_btn.setText(Html.fromHtml("<b>"+"UPDATE"));
                    fa_btn.setBackgroundColor(getResources().getColor(R.color.new1));

                    showView(fa_addressPer);
                    showView(fa_addressCor);
                    showView(fa_btn);
                    hideView(fa_btn_cancel);
                }
                else
                {
                    // Any other non-array reply is treated as no data.
                    DataNotFound();
                }
            }
            else
            {
                DataNotFound();
            }
        }
        else if(TYPE == TYPE_SAVE)
        {
            // The form comes back whether or not the save worked, so typed values are never hidden
            // after a reply.
            showView(fa_addressPer);
            showView(fa_addressCor);
            showView(fa_btn);

            // A reply of exactly "0" counts as a successful save: the form is locked again, and
            // init refetches so the fields show what the server now stores.
            if(o.equalsIgnoreCase("0"))
            {
                fa_txtPerAddress.setEnabled(false);
                fa_txtPerCity.setEnabled(false);
                fa_txtPerSector.setEnabled(false);
                fa_txtPerPin.setEnabled(false);

                fa_txtCorAddress.setEnabled(false);
                fa_txtCorCity.setEnabled(false);
                fa_txtCorSector.setEnabled(false);
                fa_txtCorPin.setEnabled(false);

                fa_checkSame.setEnabled(false);

                fa_btn.setText(Html.fromHtml("<b>"+"EDIT"));
                fa_btn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                showToast("Data updated");

                hideView(fa_btn_cancel);

                init();
            }
            else
            {
                // Any other reply leaves the form in edit mode with the user's values still in
                // place, so UPDATE can be pressed again.
                fa_txtPerAddress.setEnabled(true);
                fa_txtPerCity.setEnabled(true);
                fa_txtPerSector.setEnabled(true);
                fa_txtPerPin.setEnabled(true);

                fa_txtCorAddress.setEnabled(true);
                fa_txtCorCity.setEnabled(true);
                fa_txtCorSector.setEnabled(true);
                fa_txtCorPin.setEnabled(true);

                fa_checkSame.setEnabled(true);

                fa_btn.setText(Html.fromHtml("<b>"+"UPDATE"));
                fa_btn.setBackgroundColor(getResources().getColor(R.color.new1));

                showView(fa_btn_cancel);

                showAlert("Data not updated. Please try again");
            }
        }
    }
}
