/*
 * Shows the student's first unpaid fee installment and opens a payment screen for it. Each resume
 * calls init, which requests the fee data, or shows a retry dialog when offline. The response
 * callback then takes one of three paths: it fills the label and value texts and reveals the pay
 * button, shows a no-installment message, or shows the error dialog. onClick passes the stored
 * installment's email, mobile number and FcId to WebPayActivity.
 */
package com.QUAROVIA.Dhe.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.activity.WebPayActivity;
import com.QUAROVIA.Dhe.model.UnPaid;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class UnPaidFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = "UnPaidFragment";
    private TextView fup_txt_title, fup_txt_title_value;
    private SwipeRefreshLayout fup_refresh;
    private LinearLayout fup_linear;
    private TextView fup_btn_pay;
    /**
     * First record of the last usable response. It is set before the pay button is shown, which
     * onClick relies on.
     */
    private UnPaid unPaidData;

    private AsyncRequest request;

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            if (isValid(request)) {
                request.cancel(true);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_un_paid, container, false);
        fup_txt_title = rootView.findViewById(R.id.fup_txt_title);
        fup_txt_title_value = rootView.findViewById(R.id.fup_txt_title_value);
        fup_refresh = rootView.findViewById(R.id.fup_refresh);
        // The refresh layout serves only as a loading indicator. It is enabled and refreshing
        // while a request runs, and disabled again when the response arrives.
        fup_refresh.setEnabled(false);
        fup_linear = rootView.findViewById(R.id.fup_linear);
        hideView(fup_linear);
        fup_btn_pay = rootView.findViewById(R.id.fup_btn_pay);
        fup_btn_pay.setOnClickListener(this);
        hideView(fup_btn_pay);

        return rootView;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            init();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void init() {
        try {
            if (isConnectedToInternet()) {
                FetchData();
            } else {
                PickerDialog("Connect to internet & try again");
            }

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Hides the result area and starts the spinner, then posts the student, session and stream
     * ids. The lambda below handles the response.
     */
    private void FetchData() {
        try {
            hideView(fup_linear);
            fup_refresh.setEnabled(true);
            fup_refresh.setRefreshing(true);
            HashMap<String, String> params = new HashMap<>();
            params.put("StudentColID", GetStudentColID());
            params.put("SessionColID", GetSessionColID());
            params.put("streamdurationcolid", GetStreamDurationColID());

            request = new AsyncRequest(
                    "https://portal.example/eCampus/webservices/StudentFees.asmx/Get_Student_Data",
                    params,
                    res -> {
                        // The pay button stays hidden unless this response yields a record.
                        hideView(fup_btn_pay);
                        showLog("res", res);
                        fup_refresh.setRefreshing(false);
                        fup_refresh.setEnabled(false);
                        if (isValid(res)) {
                            if (res.startsWith("[")) {
                                List<UnPaid> unPaidList;
                                try {
                                    unPaidList = new Gson().fromJson(res, new TypeToken<List<UnPaid>>() {
                                    }.getType());
                                } catch (JsonParseException e) {
                                    showLog(TAG, e);
                                    DataNotFound();
                                    return;
                                }
                                if (isValid(unPaidList) && unPaidList.size() > 0) {
                                    // Only the first record is used; any later ones are ignored.
                                    unPaidData = unPaidList.get(0);
                                    DoneFetchingSubjects();
                                } else {
                                    DataNotFound();
                                }
                            } else {
                                // A bare "0" response, in any letter case, means there is no
                                // unpaid installment. It shows that message instead of the error
                                // dialog.
                                if (res.equalsIgnoreCase("0")) {
                                    fup_txt_title.setText(Html.fromHtml("No Un-Paid installment."));
                                    hideView(fup_txt_title_value);
                                    hideView(fup_btn_pay);
                                    showView(fup_linear);
                                } else {
                                    DataNotFound();
                                }
                            }
                        } else {
                            DataNotFound();
                        }
                    }
            );
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Builds a value column whose lines, separated by <br><br>, match the label column line for
     * line: amount with the rupee sign, installment name, mobile number and email. A new field
     * needs a label and a value added at the same position.
     */
    private void DoneFetchingSubjects() {
        try {
            String value = getResources().getString(R.string.rupee) + " " +
                    unPaidData.getTotalAmount() + "<br><br>" +
                    unPaidData.getFeeInstallmentName() + "<br><br>" +
                    unPaidData.getMobileNo() + "<br><br>" +
                    unPaidData.getEmail();

            fup_txt_title.setText(Html.fromHtml("Amount<br><br>Fee Installment<br><br>Mobile No.<br><br>Email"));
            fup_txt_title_value.setText(Html.fromHtml(value));
            showView(fup_txt_title_value);

            showView(fup_linear);
            showView(fup_btn_pay);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void DataNotFound() {
        try {
            PickerDialog("Data not uploaded or available");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }


    /**
     * Shows a full-width error dialog anchored to the bottom, with the given message. The first
     * button only closes it; the second closes it and retries through init.
     */
    private void PickerDialog(String title) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_error);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView de_title = dialog.findViewById(R.id.de_title);
        de_title.setText(title);

        dialog.setCancelable(true);
        dialog.findViewById(R.id.de_button_1).setOnClickListener(v -> dialog.dismiss());

        dialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
            dialog.dismiss();
            init();
        });

        dialog.show();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), WebPayActivity.class);
        intent.putExtra("Email", unPaidData.getEmail());
        intent.putExtra("Mobile", unPaidData.getMobileNo());
        intent.putExtra("FcId", unPaidData.getFCCOLID());
        startActivity(intent);
    }
}
