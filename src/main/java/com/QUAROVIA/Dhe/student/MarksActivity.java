/*
 * Shows one student's marks for an exam that arrives in the launching intent, as a list, a total,
 * a percentage and a bar chart. onCreate reads the exam extras and binds views, then init checks
 * connectivity and starts FetchData, which posts the exam and student ids in the background with
 * this activity as the callback. result parses the JSON reply into marksList and hands it to
 * SetData, or shows the error dialog. The dialog's retry button runs init again. onDestroy cancels
 * any request still pending.
 */
package com.QUAROVIA.Dhe.student;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.model.Marks;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarksActivity extends BaseActivity implements OnResult<String> {

	/**
	 * Tag passed to showLog with every caught exception.
	 */
	private String TAG = "MarksActivity";
	/**
	 * Exam id from the intent, sent as ExamColID on each fetch and reused on retry.
	 */
	private String examid;
	private RecyclerView am_lv_Colleges;
	private SwipeRefreshLayout am_refresh;
	private AsyncRequest asyncRequest;
	/**
	 * Set only by result from a non-empty parsed reply; SetData, the adapter and the axis label
	 * formatter all read this same list.
	 */
	private List<Marks> marksList;
	private BarChart mChart;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the background request still in flight, so it stops along with this screen.
		if (isValid(asyncRequest)) {
			asyncRequest.cancel(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_marks);

			// getExtras() must not be null here: both extras are read without a check, and any
			// exception drops to the catch below and skips init.
			String examName = getIntent().getExtras().getString("examname");
			examid = getIntent().getExtras().getString("examid");
			setSupportActionBar((Toolbar) findViewById(R.id.am_toolbar));
			setTitle(Html.fromHtml("<b>" + examName + "</b>"));
			showBackArrow();

			((CollapsingToolbarLayout) findViewById(R.id.am_collapsing)).setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

			am_refresh = findViewById(R.id.am_refresh);
			// Pull-to-refresh stays disabled; the layout is enabled only to show its spinner while
			// a fetch runs.
			am_refresh.setEnabled(false);
			am_lv_Colleges = findViewById(R.id.am_lv_Colleges);

			((TextView) findViewById(R.id.am_title)).setText(Html.fromHtml(examName));
			((TextView) findViewById(R.id.am_sub_title)).setText(Html.fromHtml(""));

			mChart = findViewById(R.id.am_chart);
			// Clearing both listeners leaves the chart with no click or touch listener set here.
			mChart.setOnClickListener(null);
			mChart.setOnTouchListener(null);

			init();

		} catch (Exception e) {
			showLog(TAG, e);
		}
	}

	private void init() {
		try {
			// Without a connection no request is made; the dialog offers a retry that comes back
			// here.
			if (isConnectedToInternet()) {
				FetchData();
			} else {
				PickerDialog("Connect to internet & try again");

			}
		} catch (Exception e) {
			showLog(TAG, e);
		}
	}

	private void FetchData() {
		try {
			// The layout is enabled first so the spinner can show; result turns it off again.
			am_refresh.setEnabled(true);
			am_refresh.setRefreshing(true);

			HashMap<String, String> params = new HashMap<>();
			params.put("ExamColID", examid);
			params.put("StudentColID", GetStudentColID());
			params.put("StreamDurationColID", GetStreamDurationColID());
			params.put("SessionColID", GetSessionColID());
			asyncRequest = new AsyncRequest("https://portal.example/eCampus/webservices/ExamDetail.asmx/GetStudentExamMarks", params, this);
			asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR, new Void[0]);
		} catch (Exception e) {
			showLog(TAG, e);
		}
	}

	private void DataNotFound() {
		try {
			String msg = "Data not uploaded or available";
			PickerDialog(msg);

		} catch (Exception e) {
			showLog(TAG, e);
		}
	}

	/**
	 * Builds a bottom sheet-style error dialog with the given message, using a full-width,
	 * content-height window.
	 */
	private void PickerDialog(String msg) {
		final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_error);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		((TextView) dialog.findViewById(R.id.de_title)).setText(msg);
		dialog.setCancelable(true);
		// Cancel button
		dialog.findViewById(R.id.de_button_1).setOnClickListener(v -> dialog.dismiss());

		// Retry button
		dialog.findViewById(R.id.de_button_2).setOnClickListener(v -> {
			dialog.dismiss();
			// Retry re-runs init, so connectivity is checked again before a new request.
			init();
		});

		dialog.show();
	}

	/**
	 * Fills the list, totals and chart from marksList, which result has already checked is
	 * non-empty.
	 */
	private void SetData() {
		try {
			MarksAdapter marksAdapter = new MarksAdapter(this, marksList);
			am_lv_Colleges.setAdapter(marksAdapter);
			am_lv_Colleges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
			am_lv_Colleges.setItemAnimator(new DefaultItemAnimator());
			am_lv_Colleges.setNestedScrollingEnabled(false);
			// Nested scrolling is off and size is not fixed, so the list grows inside its
			// scrolling parent.
			am_lv_Colleges.setHasFixedSize(false);

			((TextView) findViewById(R.id.am_sub_title)).setText(Html.fromHtml("<b>Total " + marksList.size() + " subjects"));
			// Sums marks obtained and maximum marks as integers. For example, 45/50 and 30/50 give
			// 75/100. A value that is not an integer throws NumberFormatException, which is
			// logged, and the loop goes on to the next subject.
			int marksObt = 0;
			int maxMarks = 0;
			for (int i = 0; i < marksList.size(); i++) {
				try {
					marksObt += Integer.valueOf(marksList.get(i).getsMarks());
					maxMarks += Integer.valueOf(marksList.get(i).getMaxMarks());
				} catch (NumberFormatException e) {
					showLog("", "");
				}
			}
			((TextView) findViewById(R.id.am_marks)).setText(marksObt + "/" + maxMarks);
			// A zero maximum gives 0 instead of dividing by zero. 75 of 100 gives 75.0, shown as
			// "75.00%".
			double per = maxMarks > 0 ? (marksObt * 100D) / maxMarks : 0;
			((TextView) findViewById(R.id.am_Per)).setText(String.format("%.2f", per) + "%");

			XAxis xAxis = mChart.getXAxis();
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setDrawGridLines(false);
			// A granularity of 1 keeps the axis on whole numbers, so each label value casts to a
			// list index.
			xAxis.setGranularity(1);
			xAxis.setLabelCount(7);
			// Label each bar with the first three letters of its subject
			xAxis.setValueFormatter((value, axis) -> {
				// The x value is the subject's index in marksList, because each bar below uses i
				// as its x. "Physics" becomes "Phy", and names of three letters or fewer stay
				// whole.
				String subjectName = marksList.get((int) value).getSubjectName();
				return subjectName.length() > 3 ? subjectName.substring(0, 3) : subjectName;
			});

			YAxis leftAxis = mChart.getAxisLeft();
			leftAxis.setLabelCount(8, false);
			leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
			leftAxis.setSpaceTop(15f);
			// Both axes start at zero so bar heights stay in proportion to the marks.
			leftAxis.setAxisMinimum(0f);

			YAxis rightAxis = mChart.getAxisRight();
			rightAxis.setDrawGridLines(false);
			rightAxis.setLabelCount(8, false);
			rightAxis.setSpaceTop(15f);
			rightAxis.setAxisMinimum(0f);

			Legend l = mChart.getLegend();
			l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
			l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
			l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
			l.setDrawInside(false);
			l.setForm(Legend.LegendForm.SQUARE);
			l.setFormSize(9f);
			l.setTextSize(11f);
			l.setXEntrySpace(4f);

			List<BarEntry> values = new ArrayList<>();
			for (int i = 0; i < marksList.size(); i++) {
				try {
					// A subject whose marks don't parse as a float gets no bar, but later bars
					// keep their own index as x, so labels still match subjects.
					values.add(new BarEntry(i, Float.parseFloat(marksList.get(i).getsMarks())));
				} catch (NumberFormatException e) {
					showLog("", "");
				}
			}

			BarDataSet set1 = new BarDataSet(values, "SUBJECTS");
			set1.setColor(getResources().getColor(R.color.colorPrimary));
			ArrayList<IBarDataSet> dataSets = new ArrayList<>();
			dataSets.add(set1);

			BarData data = new BarData(dataSets);
			data.setValueTextSize(10f);
			data.setBarWidth(0.6f);
			// Bar labels drop the fraction: 45.5 shows as "45".
			data.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> String.valueOf((int) value));
			mChart.setData(data);
			mChart.setFitBars(true);

			mChart.getDescription().setEnabled(false);
			mChart.animateY(2500);

			// dont forget to refresh the drawing
			mChart.invalidate();
		} catch (Exception e) {
			showLog(TAG, e);
		}
	}

	@Override
	public void result(String response) {
		// The spinner is stopped and the layout disabled for every outcome, including failures.
		am_refresh.setRefreshing(false);
		am_refresh.setEnabled(false);
		if (isValid(response)) {
			// Only a reply that starts with "[" is parsed as a JSON array of Marks. Anything else
			// is treated as no data.
			if (response.startsWith("[")) {
				Gson gson = new Gson();// Parsing json
				List<Marks> list;
				try {
					list = gson.fromJson(response, new TypeToken<List<Marks>>() {
					}.getType());
				} catch (JsonParseException e) {
					showLog(TAG, e);
					DataNotFound();
					// Return here, so list is never read after a failed parse.
					return;
				}
				if (isValid(list) && list.size() > 0) {
					marksList = list;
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

	/**
	 * Binds one row per subject with its name and marks in bold. It holds the same list reference
	 * that SetData passes in.
	 */
	private class MarksAdapter extends RecyclerView.Adapter<MarksAdapter.MyViewHolder> {

		List<Marks> marksList;
		Context context;

		private MarksAdapter(Context context, List<Marks> marksList) {
			this.context = context;
			this.marksList = marksList;
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView txtExamN;
			TextView txtMarksObt;

			MyViewHolder(View itemView) {
				super(itemView);
				txtExamN = itemView.findViewById(R.id.txtExamN);
				txtMarksObt = itemView.findViewById(R.id.txtMarksObt);

			}
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_marks, parent, false);

			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {

			holder.txtExamN.setText(Html.fromHtml("<b>" + marksList.get(position).getSubjectName()));
			holder.txtMarksObt.setText(Html.fromHtml("<b>" + marksList.get(position).getsMarks()));
		}

		@Override
		public int getItemCount() {
			return marksList.size();
		}
	}
}
