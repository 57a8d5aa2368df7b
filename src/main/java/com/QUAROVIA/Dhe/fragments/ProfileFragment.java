/*
 * Shows the signed-in student's profile: name, gender, birth date, category and pool, stream
 * details, address, parents and photo. init() draws first from the shared Stored.PROFILE. Only
 * when that has no usable name does it post the student and session ids to the profile web
 * service. result() parses the reply, stores the first profile in Stored.PROFILE and draws it
 * through DoneFetchingProfile(). The linearProgress overlay covers the content until drawing
 * finishes, and it also holds the offline and no-data messages, where txtReload acts as a
 * tap-to-retry button that reruns init().
 */
package com.QUAROVIA.Dhe.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Profile;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Methods;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tuyenmonkey.mkloader.MKLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ProfileFragment extends BaseFragment implements View.OnClickListener, OnResult<String> {
    /**
     * Log tag passed to showLog for every exception caught in this fragment.
     */
    String TAG = "PROFILE";
    ImageLoader imageLoader;
    DisplayImageOptions options;
    /**
     * The request in flight, kept so onDetach() can cancel it.
     */
    AsyncRequest request;
    Methods methods;

    MKLoader profileProgress;
    TextView txtReload, pName, txtStream, txtAddress;
    LinearLayout linearProgress, linearLayout;
    ImageView imgProfile;

    @Override
    public void onDetach() {
        // Cancels a request still held when the fragment leaves its activity, since the reply is
        // delivered to result(), which works on this fragment's views.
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
    public void onCreate(Bundle savedInstanceState) {
        // The image loader and display options are set up here, before onCreateView() runs init(),
        // because a cached profile and its photo are drawn straight from init().
        try {
            super.onCreate(savedInstanceState);
            methods = Methods.getMethodsInstance(getActivity());
            imageLoader = ImageLoader.getInstance();
            options = methods.ImageOptions();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);

        linearProgress = v.findViewById(R.id.linearProgress);
        profileProgress = v.findViewById(R.id.profileProgress);
        txtReload = v.findViewById(R.id.txtReload);

        linearLayout = v.findViewById(R.id.linearLayout);

        pName = v.findViewById(R.id.pName);
        txtStream = v.findViewById(R.id.txtStream);
        imgProfile = v.findViewById(R.id.imgProfile);
        txtAddress = v.findViewById(R.id.txtAddress);

        // Taps on the retry text come back to onClick() in this fragment.
        txtReload.setOnClickListener(this);

        init();
        return v;
    }

    private void init() {
        try {
            // Every attempt starts with the overlay and spinner shown and the retry text hidden;
            // the branch that follows decides what to reveal.
            showView(linearProgress);
            showView(profileProgress);
            hideView(txtReload);

            // A stored profile counts only if its name is non-empty, so a cached profile with a
            // blank name triggers a fresh fetch.
            if (Stored.PROFILE != null && Stored.PROFILE.getName().length() > 0) {
                DoneFetchingProfile();
            } else {
                if (isConnectedToInternet()) {
                    FetchProfile();
                } else {
                    // When offline, the retry text replaces the spinner and the overlay stays over
                    // the empty profile.
                    showView(txtReload);
                    hideView(profileProgress);
                    txtReload.setText(Html.fromHtml(
                            "<b>Get Connected!</b><br><br>You need to be connected to internet to reach our servers" +
                                    "<br><br><b>TRY AGAIN"));
                }
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void FetchProfile() {
        try {
            HashMap<String, String> data = new HashMap<>();
            // Sends the student and session ids under the keys StudentColId and SessionID; the
            // reply arrives in result().
            data.put("StudentColId", GetStudentColID());
            data.put("SessionID", GetSessionColID());

            request = new AsyncRequest("https://college.example/eCampus/webservices/LoginDetail.asmx/studentProfile", data, this);
            // Runs on the shared thread pool, so it can overlap with requests from other screens.
            request.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void DoneFetchingProfile() {
        try {
            // When no profile is stored, nothing is drawn and the overlay stays up.
            if (Stored.PROFILE != null) {
                String header1 = "<b>" + Stored.PROFILE.getName() + "</b><br>";
                // Gender codes other than M and F add nothing after the name line.
                if (Stored.PROFILE.getGender().equals("M")) {
                    header1 += "Male";
                } else if (Stored.PROFILE.getGender().equals("F")) {
                    header1 += "Female";
                }
                // A date-formatting failure is only logged, so the header still shows, just
                // without the birth date.
                try {
                    header1 += "<br>" + FormatDateCalender(Stored.PROFILE.getDOB());
                } catch (Exception e) {
                    showLog(TAG, e);
                }
                header1 += "<br>" + Stored.PROFILE.getCategoryName() + "  |  " + Stored.PROFILE.getPoolName() + " Pool";
                pName.setText(Html.fromHtml(header1));

                txtStream.setText(Html.fromHtml("<b>" + Stored.PROFILE.getStream() + "</b>" +
                        "<br>Roll No : " + Stored.PROFILE.getRollNo() + "</b>" +
                        "<br>Reg Id : " + Stored.PROFILE.getRegNo() + "</b>" +
                        "<br>Medium : " + Stored.PROFILE.getInstructionColID()
                ));

                txtAddress.setText(Html.fromHtml("<b>Address</b><br>" + Stored.PROFILE.getAddress() +
                        "<br>" + Stored.PROFILE.getMobileNo() +
                        "<br><br><b>Parents</b><br>" + Stored.PROFILE.getFatherName() + ", " + Stored.PROFILE.getMotherName()));

                // Prefer the cached photo on disk, otherwise load it from the server
                File file = imageLoader.getDiskCache().get("http://college.example/eadmission/uploads/" + Stored.PROFILE.getPhoto());
                if (file != null && file.exists()) {
                    imageLoader.displayImage("file:///" + file.getAbsolutePath(), imgProfile, options);
                } else {
                    imageLoader.displayImage("http://college.example/eadmission/uploads/" + Stored.PROFILE.getPhoto(), imgProfile, options);
                }

                // The overlay is hidden only after every field is set; an exception above skips
                // this line and leaves the overlay shown.
                hideView(linearProgress);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void result(String data) {
        // The spinner goes away for every reply, and each failure path below then shows the retry
        // text.
        hideView(profileProgress);
        if (isValid(data)) {
            // Only a JSON array is parsed; an empty body or an object falls to DataNotFound(). For
            // example, "[]" parses to an empty list and also ends in DataNotFound().
            if (data.startsWith("[")) {
                List<Profile> profiles = null;
                try {
                    profiles = new Gson().fromJson(data, new TypeToken<List<Profile>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    // A parse failure leaves profiles null, which the check below sends to
                    // DataNotFound().
                    showLog(TAG, e);
                }
                if (isValid(profiles) && profiles.size() > 0) {
                    // Only the first entry is kept; it replaces the shared cached profile that
                    // later init() calls read.
                    Stored.PROFILE = profiles.get(0);
                    DoneFetchingProfile();
                } else {
                    DataNotFound();
                }
            } else {
                DataNotFound();
            }
        } else {
            DataNotFound();
        }
    }

    /**
     * Shows the overlay again with the no-data message as a retry button; the spinner was already
     * hidden by result().
     */
    private void DataNotFound() {
        try {
            txtReload.setText(Html.fromHtml(
                    "<b>No Data Found</b><br><br>The data you are looking for is not uploaded or available" +
                            "<br><br><b>TRY AGAIN"));
            showView(linearProgress);
            showView(txtReload);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtReload) {
            // init() hides this text again right away.
            txtReload.setText(Html.fromHtml("Reload"));
            init();
        }
    }
}
