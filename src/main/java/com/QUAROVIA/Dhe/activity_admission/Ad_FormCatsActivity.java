/*
 * Shows the admission categories screen: information buttons open a dialog that lists colleges or
 * courses from fixed string arrays, and apply buttons start the next admission screen and close
 * this one. onCreate reads six values from the launching intent into fields, then registers this
 * activity as the click listener for twelve buttons, and onClick chooses what to do by view id.
 * The apply branches pass those stored fields on, together with literal flags such as "0", "111"
 * or "222". A single dialog instance is created on first use and reused by every later information
 * click.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;

public class Ad_FormCatsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Tag passed to showLog in each catch block of this class.
	 */
	private String TAG = "Ad_FormCatsActivity";
	/**
	 * Created lazily by the first PrepareAlert or PrepareAlert1 call and then reused; each call
	 * replaces its content view, title and positive button before showing it again.
	 */
	private AlertDialog alertSalary;
	/**
	 * Filled by GetExtras from the launching intent and forwarded unchanged by the apply branches
	 * of onClick.
	 */
	private String StreamDurationColID, StreamName, PoolId, CampusName,
			CampusCode, StudentColId;

	/**
	 * Listed under the title "Degree Colleges"; array order is the display order in the dialog.
	 */
	private String[] degreeList = new String[] {
			"Post Graduate Govt. College, Sector 11 (PGGC-11, Co-ed)",
			"Post Graduate Govt. College for Girls, Sector 11 (PGGCG-11)",
			"Regional Institute of English, Sector 32 (RIE, Co-ed)",
			"Post Graduate Govt. College for Girls, Sector 42 (PGGCG-42)",
			"Post Graduate Govt. College, Sector 46 (PGGC-46, Co-ed)",
			"Govt. College of Commerce and Business Administration, Sector 50, Chandigarh (GCCBA-50, Co-ed)",
			"DAV College, Sector 10 (DAV-10, Co-ed)",
			"Sri Guru Gobind Singh College, Sector-26 (SGGS-26, Co-ed)",
			"Guru Gobind Singh College for Women, Sector-26 (GGSCW-26)",
			"Goswami Ganesh Dutta S.D. College, Sector-32 (GGDSD-32, Co-ed)",
			"MCM DAV College, Sector-36 (MCM DAV-36)",
			"Dev Samaj College For Women, Sector 45 (Dev Samaj-45)" };

	/**
	 * One-entry list shown under "Professional Colleges".
	 */
	private String[] profList = new String[] {
			"Government Home Science College, Sector-10, Chandigarh"};

	/**
	 * Shown by aac_btn_nc_cource under "Non Centralised Course"; the dialog only displays these
	 * strings, so no entry is ever selected or sent anywhere.
	 */
	private String[] ncList = new String[] { "Ph.D. (Physical Education)", "M.Phil. (Physical Education)", "M.Com.", "M.A. (Economics)",
			"M.A. (English)", "M.A. (Fine Arts)", "M.A. (Hindi)", "M.A. (History)", "M.A. (Music (Instrumental))", 
			"M.A. (Music (Vocal))","M.A. (Political Science)", "M.A. (Psychology)", "M.A. (Public Administration)", "M.A. (Punjabi)",
			"M.A. (Sociology)", "M. P. Ed.", "M.Sc. (Botany)", "M.Sc. (Chemistry)", "M.Sc. (Information Technology)", 
			"M.Sc. (Microbial Biotechnology)", "M.Sc. (Physics)", "M.Sc. (Zoology)", "PG Diploma in Computer Applications", 
			"PG Diploma in Chemical Analysis of Food", "PG Diploma in Cyber Crime", "PG Diploma in Guidance and Counselling", 
			"PG Diploma in Mass Communication", "PG Diploma in Translation (English to Hindi)", "B.A.", "B.A. (Information Technology Elective)", 
			"B.P.Ed. (Two Years)","B.P.Ed. (Four Years)", "B.C.A. (II & III Year)", "B.B.A. (II & III Year)", "B.Com. (II & III Year)", 
			"B.Sc. (Medical) (II & III Year)", "B.Sc. (Non-Medical) (II & III Year)", "B.C.A. (II & III Year)", "B.B.A. (II & III Year)",
			"B.Com. (II & III Year)", "B.Sc. (Medical) (II & III Year)", "B.Sc. (Non-Medical) (II & III Year)"  };
	
	/**
	 * Shown by aac_btn_c_cource under "Centralised Course".
	 */
	private String[] cList = new String[] { "B.B.A. I", "B.C.A. I", "B.Com. I", "B.Sc. (Non-Medical) I", "B.Sc. (Non-Medical) Computer Application (E) I",
			"B.Sc. (Non-Medical) Computer Science (E) I", "B.Sc. (Non-Medical) Information Technology (E) I", "B.Sc. (Non-Medical) Statistics (E) I",
			"B.Sc. (Medical) I", "B.Sc. (Medical) Bioinformatics (E) I", "B.Sc. (Medical) Biotechnology (E) I",
			"B.Sc. (Medical) Industrial Microbiology (E) I", "B.Sc. (Medical) Microbiology (E) I", "B.Sc. (Medical and Non-Medical) Biochemistry (E) I",
			"B.Sc. (Medical and Non-Medical) Industrial Chemistry (E) I", "B.Sc. Biotechnology (Hons) I", 
			"B.Sc. Bioinformatics (Hons) I", "B.Sc. Microbial and Food Technology- I" };
	
	/**
	 * Shown by aac_btn_os_cource under "Old Student Course".
	 */
	private String[] osList = new String[] {"BA 2nd Year", "BCA 2nd Year", "BCom 2nd Year", "BBA 2nd Year","Bsc 2nd Year", "BA 3rd Year", "BCA 3rd Year", 
			"BCom 3rd Year", "BBA 3rd Year", "Bsc 3rd Year", "MA 2nd Year"};

	/**
	 * Shown by aac_btn_os_p_cource, also under the title "Old Student Course".
	 */
	private String[] os_pList = new String[] {"B.Sc Home Science - II", "B.Sc Home Science - III", "B.Sc. Fashion Designing - II", 
			"B.Sc. Fashion Designing - III", "B.Sc. Home Science (ATD)- III ", "B.Sc. Home Science (Composite)- III", "B.Sc. Home Science (Dietetics)- III",
			"B.Sc. Home Science (HDFR)- III", "B.Sc. Home Science (IDRM)- III", "M.Sc. Home Science Clothing and Textiles - II",
			"M.Sc. Home Science Foods and Nutrition - II", "M.Sc. Home Science Human Development and Family Relations - II" };
	
	/**
	 * Shown by aac_btn_ns_cource under "New Student Course".
	 */
	private String[] ns_pList = new String[] { "B.Sc Fashion Designing - I", "B.Sc Home Science - I", "M.Sc. Home Science Clothing and Textiles - I",
		"M.Sc. Home Science Foods and Nutrition - I", "M.Sc. Home Science Human Development and Family Relations - I", "Post Graduate Diploma Child Guidance and Family Counselling - I",
		"Post Graduate Diploma Fashion Designing - I", "Post Graduate Diploma Nutrition and Dietetics - I"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// The layout must be set before the findViewById calls below and in SetListener; any
			// exception here is logged, leaving the screen partly set up.
			setContentView(R.layout.activity_ad_apply_form_cats_1);
			setSupportActionBar((Toolbar) findViewById(R.id.aac_toolbar));
			setTitle(getResources().getText(R.string.signup_activity_text_title));
			showBackArrow();
			// Extras are stored before listeners are attached, so the apply branches always see
			// the values read here.
			GetExtras();
			SetListener();
		} catch (Exception e) {
			showLog(TAG, e);
		}
	}

	/**
	 * Reads the six fields through the inherited GetStringExtra helper, one key per field, with
	 * key names matching the field names.
	 */
	private void GetExtras() {
		try {
			StreamDurationColID = GetStringExtra("StreamDurationColID",
					getIntent());
			StreamName = GetStringExtra("StreamName", getIntent());
			PoolId = GetStringExtra("PoolId", getIntent());
			CampusName = GetStringExtra("CampusName", getIntent());
			CampusCode = GetStringExtra("CampusCode",
					getIntent());
			StudentColId = GetStringExtra("StudentColId", getIntent());
		} catch (Exception e) {
			showLog(TAG, e);
		}
	}

	/**
	 * Every button routes to onClick below; a missing id throws inside the try, so buttons
	 * registered after it keep no listener.
	 */
	private void SetListener() {
		try {
			findViewById(R.id.aac_btn_nc_cource).setOnClickListener(this);
			findViewById(R.id.aac_btn_c_cource).setOnClickListener(this);
			findViewById(R.id.aac_btn_ns_cource).setOnClickListener(this);
			findViewById(R.id.aac_btn_os_cource).setOnClickListener(this);
			findViewById(R.id.aac_btn_college_prof).setOnClickListener(this);
			findViewById(R.id.aac_btn_college_degree).setOnClickListener(this);
			findViewById(R.id.aac_btn_os_p_cource).setOnClickListener(this);
			findViewById(R.id.aac_btn_apply_c).setOnClickListener(this);
			findViewById(R.id.aac_btn_apply_nc).setOnClickListener(this);
			findViewById(R.id.aac_btn_apply_o).setOnClickListener(this);
			findViewById(R.id.aac_btn_apply_o_prof).setOnClickListener(this);
			findViewById(R.id.aac_btn_apply_ns_prof).setOnClickListener(this);
		} catch (Exception e) {
			showLog(TAG, e);
		}
	}

	/**
	 * Same dialog setup as PrepareAlert1, but the rows use the platform's simple_list_item_1
	 * layout through an ArrayAdapter.
	 */
	public void PrepareAlert(String Title, String[] List) {
		try {
			if (alertSalary == null)
				alertSalary = new AlertDialog.Builder(Ad_FormCatsActivity.this)
						.create();
			// Inflated with no parent because the dialog, not this activity, hosts the view.
			View tabview = LayoutInflater
					.from(Ad_FormCatsActivity.this)
					.inflate(
							com.QUAROVIA.Dhe.R.layout.choice,
							null);
			alertSalary.setView(tabview);
			alertSalary.setTitle(Title);
			alertSalary.setButton(AlertDialog.BUTTON_POSITIVE, "ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alertSalary.setCancelable(true);
			// The dialog builds its content view when shown, so lvChoice can only be found after
			// show().
			alertSalary.show();
			ListView v = alertSalary.findViewById(R.id.lvChoice);
			v.setAdapter(new ArrayAdapter(Ad_FormCatsActivity.this,
					android.R.layout.simple_list_item_1, List));
		} catch (Exception e) {
			showLog(TAG, e);
		}
	}

	/**
	 * Shows Title and List in the shared dialog, with rows drawn by StreamAdapter from the
	 * inflatesubjects layout.
	 */
	public void PrepareAlert1(String Title, String[] List) {
		try {
			if (alertSalary == null)
				alertSalary = new AlertDialog.Builder(Ad_FormCatsActivity.this)
						.create();
			View tabview = LayoutInflater
					.from(Ad_FormCatsActivity.this)
					.inflate(
							com.QUAROVIA.Dhe.R.layout.choice,
							null);
			alertSalary.setView(tabview);
			alertSalary.setTitle(Title);
			alertSalary.setButton(AlertDialog.BUTTON_POSITIVE, "ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alertSalary.setCancelable(true);
			alertSalary.show();
			ListView v = alertSalary.findViewById(R.id.lvChoice);
			v.setAdapter(new StreamAdapter(List));
			// Clears any item click handler, so tapping a row does nothing; only the ok button or
			// a cancel closes the dialog.
			v.setOnItemClickListener(null);
		} catch (Exception e) {
			showLog(TAG, e);
		}
	}

	/**
	 * Adapter over the given string array: the row count is the array length, and getView sets
	 * each row's text from list[position].
	 */
	class StreamAdapter extends BaseAdapter {
		private String[] list;

		public StreamAdapter(String[] list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.length;
		}

		@Override
		public Object getItem(int position) {
			// No item object or distinct id is exposed; the ListView only needs getCount and
			// getView to draw the rows.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows arrive as convertView; a new row is inflated only when none is
			// offered.
			View view = convertView;
			ViewTag viewTag;
			if (view == null) {
				view = LayoutInflater.from(Ad_FormCatsActivity.this).inflate(
						com.QUAROVIA.Dhe.R.layout.inflatesubjects, parent,
						false);
				// The holder caches the row's TextView in the view tag, so reused rows skip
				// findViewById.
				viewTag = new ViewTag();
				viewTag.txtSubjectTitle = (TextView) view
						.findViewById(R.id.txtSubject);
				view.setTag(viewTag);
			} else
				viewTag = (ViewTag) view.getTag();
			// For example, position 2 with cList sets the text "B.Com. I".
			viewTag.txtSubjectTitle.setText(list[position]);
			return view;
		}

		class ViewTag {
			TextView txtSubjectTitle;
		}
	}

	@Override
	public void onClick(View v) {
		// The first seven branches only open a dialog and keep this screen; the last five start
		// another screen and then call finish, so Back does not return here.
		int id = v.getId();
		if (id == R.id.aac_btn_college_degree) {
			PrepareAlert1("Degree Colleges", degreeList);
		} else if (id == R.id.aac_btn_college_prof) {
			PrepareAlert1("Professional Colleges", profList);
		} else if (id == R.id.aac_btn_nc_cource) {
			PrepareAlert1("Non Centralised Course", ncList);
		} else if (id == R.id.aac_btn_c_cource) {
			PrepareAlert1("Centralised Course", cList);
		} else if (id == R.id.aac_btn_os_cource) {
			PrepareAlert1("Old Student Course", osList);
		} else if (id == R.id.aac_btn_ns_cource) {
			PrepareAlert1("New Student Course", ns_pList);
		} else if (id == R.id.aac_btn_os_p_cource) {
			PrepareAlert1("Old Student Course", os_pList);
		} else if (id == R.id.aac_btn_apply_c) {
			// The flag false and the code "0" are fixed literals; the other arguments come from
			// the intent fields read in GetExtras.
			ad_C_newStudentIntent(Ad_FormCatsActivity.this, false,
					StudentColId, StreamName, StreamDurationColID, PoolId,
					CampusCode, "0");
			finish();
		} else if (id == R.id.aac_btn_apply_nc) {
			// Shares its arguments with aac_btn_apply_ns_prof; the two differ only in the last
			// code, "111" here and "222" there.
			ad_newStudentIntent(Ad_FormCatsActivity.this, false, StudentColId,
					StreamName, StreamDurationColID, PoolId, CampusCode,
					CampusName, "0", "111");
			finish();
		} else if (id == R.id.aac_btn_apply_o) {
			// Old-student search is started with "111", while aac_btn_apply_o_prof passes "222";
			// no intent field is forwarded.
			ad_searchOldIntent(Ad_FormCatsActivity.this, "111");
			finish();
		} else if (id == R.id.aac_btn_apply_o_prof) {
			ad_searchOldIntent(Ad_FormCatsActivity.this, "222");
			finish();
		} else if (id == R.id.aac_btn_apply_ns_prof) {
			// Same call as aac_btn_apply_nc but ends with "222".
			ad_newStudentIntent(Ad_FormCatsActivity.this, false, StudentColId,
					StreamName, StreamDurationColID, PoolId, CampusCode,
					CampusName, "0", "222");
			finish();
		}
	}

}
