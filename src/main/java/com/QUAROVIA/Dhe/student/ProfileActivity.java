/*
 * Shows the logged-in student's profile and a link to change the password. GetData uses the
 * profile cached in Stored.PROFILE when there is one. Otherwise it fetches the profile when online
 * and saves the first returned record to that cache before SetData draws it. SetData fills the
 * header fields, then appends one key/value row per detail to ap_lvProfile. Failures show an error
 * dialog whose retry runs GetData again.
 */
package com.QUAROVIA.Dhe.student;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Profile;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ProfileActivity extends BaseActivity implements OnResult<String> {

	protected LinearLayout ap_lvProfile;
	protected String tag = "ProfileActivity";
	protected SwipeRefreshLayout ap_refresh;
	protected AsyncRequest asyncRequest;

	protected TextView ap_title, ap_mf, ap_roll, ap_course;

	/**
	 * Shared by FormatDateFees, which switches its pattern on each call. It must be created in
	 * GetIds before SetData runs.
	 */
	protected SimpleDateFormat dateFormat;

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			if (isValid(asyncRequest)) {
				asyncRequest.cancel(true);
			}
		} catch (Exception e) {
			showLog(tag, e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_profile);
			setSupportActionBar((Toolbar) findViewById(R.id.ap_toolbar));
			setTitle(Html.fromHtml("<b>" + GetStudentName() + "</b>"));
			showBackArrow();

			// GetIds must run before GetData, because SetData writes to the views and dateFormat
			// that it sets up.
			GetIds();

			GetData();
		} catch (Exception e) {
			showLog(tag, e);
		}
	}

	protected void GetIds() {
		try {
			((CollapsingToolbarLayout) findViewById(R.id.ap_collapsing)).setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
			ap_refresh = findViewById(R.id.ap_refresh);
			ap_refresh.setEnabled(false);
			ap_lvProfile = findViewById(R.id.ap_lvProfile);
			ap_title = findViewById(R.id.ap_title);
			ap_mf = findViewById(R.id.ap_mf);
			ap_roll = findViewById(R.id.ap_roll);
			ap_course = findViewById(R.id.ap_course);
			ap_title.setText(Html.fromHtml(GetStudentName()));
			dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

			// Change Password
			findViewById(R.id.ap_changepass).setOnClickListener(v -> startActivity(new Intent(ProfileActivity.this, StudentChangePassActivity.class)));
		} catch (Exception e) {
			showLog(tag, e);
		}
	}

	private void GetData() {
		try {
			// A cached profile skips the network entirely, even on retry.
			if (Stored.PROFILE != null) {
				SetData();
			} else {
				if (isConnectedToInternet()) {
					FetchData();
				} else {
					PickerDialog("Connect to internet & try again");

				}
			}
		} catch (Exception e) {
			showLog(tag, e);
		}
	}

	private void FetchData() {
		try {
			// Enables the refresh layout only to show its spinner; result disables it again.
			ap_refresh.setEnabled(true);
			ap_refresh.setRefreshing(true);
			HashMap<String, String> params = new HashMap<>();
			params.put("StudentColId", GetStudentColID());
			params.put("SessionID", GetSessionColID());
			asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/LoginDetail.asmx/studentProfile", params, this);
			asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR, new Void[0]);
		} catch (Exception e) {
			showLog(tag, e);
		}
	}

	private void DataNotFound() {
		try {
			String msg = "Data not uploaded or available";
			PickerDialog(msg);

		} catch (Exception e) {
			showLog(tag, e);
		}
	}

	private void PickerDialog(String msg) {
		final Dialog dialog = new Dialog(ProfileActivity.this, R.style.DialogSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_error);
		Window window = dialog.getWindow();
		// The window's gravity and size are set only when isValid accepts it.
		if (isValid(window)) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		((TextView) dialog.findViewById(R.id.de_title)).setText(msg);
		dialog.setCancelable(true);
		// Cancel button
		dialog.findViewById(R.id.de_button_1).setOnClickListener(v -> dialog.dismiss());

		// Retry button
		dialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
			dialog.dismiss();
			// Retry goes through GetData, so a profile cached meanwhile is shown without a new
			// request.
			GetData();
		});

		dialog.show();
	}

	private void SetData() {
		try {
			if (Stored.PROFILE != null) {
				Profile profile = Stored.PROFILE;
				// Only "M" and "F" set a gender label. Any other value leaves ap_mf as the layout
				// left it.
				if (profile.getGender().equals("M")) {
					ap_mf.setText("Male");
				} else if (profile.getGender().equals("F")) {
					ap_mf.setText("Female");
				}
				try {
					// ap_roll shows the formatted date of birth. A parse failure is logged here,
					// so the remaining fields still load.
					ap_roll.setText(Html.fromHtml(FormatDateFees(profile.getDOB())));
				} catch (Exception e) {
					showLog(tag, e);
				}
				// ap_course shows the roll number.
				ap_course.setText(Html.fromHtml(profile.getRollNo()));

				// Each call appends rows, so this block draws the full list once per SetData call.
				ap_lvProfile.addView(GetView("Stream", profile.getStream()));
				ap_lvProfile.addView(GetView("Medium", profile.getInstructionColID()));
				ap_lvProfile.addView(GetView("Category", profile.getCategoryName()));
				ap_lvProfile.addView(GetView("Pool", profile.getPoolName()));
				ap_lvProfile.addView(GetView("Mobile", profile.getMobileNo()));
				ap_lvProfile.addView(GetView("Address", profile.getAddress()));
				ap_lvProfile.addView(GetView("Father", profile.getFatherName()));
				ap_lvProfile.addView(GetView("Mother", profile.getMotherName()));
			}
		} catch (Exception e) {
			showLog(tag, e);
		}
	}

	/**
	 * Reformats a dd/MM/yyyy date as dd MMM yyyy. For example, "05/03/2001" becomes "05 Mar 2001",
	 * with the month name in the default locale. An empty string is returned unchanged, and text
	 * that doesn't parse throws ParseException.
	 */
	public String FormatDateFees(String date1) throws ParseException {
		if (!date1.equals("")) {
			dateFormat.applyPattern("dd/MM/yyyy");
			Date dateStr = dateFormat.parse(date1);
			dateFormat.applyPattern("dd MMM yyyy");
			date1 = dateFormat.format(dateStr);
		}
		return date1;
	}

	/**
	 * Reuses the installment row layout as a key/value row, hiding its receipt link. It puts the
	 * key in bold, then a line break, then the value. It returns null if building the row throws.
	 */
	private View GetView(String key, String value) {
		try {
			View view = LayoutInflater.from(this).inflate(R.layout.fragment_installment_row, null, false);
			TextView txtMode = view.findViewById(R.id.txtMode);
			hideView(view.findViewById(R.id.txtDownloadReceipt));
			txtMode.setText(Html.fromHtml("<b>" + key + "</b>" + "<br>" + value));
			return view;
		} catch (Exception e) {
			showLog(tag, e);
		}
		return null;
	}

	@Override
	public void result(String response) {
		ap_refresh.setRefreshing(false);
		ap_refresh.setEnabled(false);
		if (isValid(response)) {
			// Only a JSON array reply is parsed. The first Profile in it is cached for this and
			// later screens.
			if (response.startsWith("[")) {
				Gson gson = new Gson();
				List<Profile> list;
				try {
					list = gson.fromJson(response, new TypeToken<List<Profile>>() {
					}.getType());
				} catch (JsonParseException e) {
					showLog(tag, e);
					DataNotFound();
					return;
				}
				if (isValid(list) && list.size() > 0) {
					Stored.PROFILE = list.get(0);
					SetData();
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

}
