/*
 * Lets a student rank campuses for an admission application and send that ranking to the server.
 * onCreate wires views and listeners, reads the intent extras, then fetches the campus rows;
 * result() parses them into collegeList, pre-fills rows the server already ranked, and builds the
 * list. Tapping a row opens a picker over tempList that refuses a campus already held by another
 * slot. Save checks DateStatus and that every slot is filled, then posts the choices as XML. The
 * TYPE field tells result() which of the two requests is answering, and a successful save
 * recreates the screen so the rows are fetched again.
 */
package com.QUAROVIA.Dhe.activity_admission;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.PrefernceCollegeAdapter;
import com.QUAROVIA.Dhe.model.Ad_College;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class Ad_FormCollegeActivity extends BaseActivity implements View.OnClickListener, OnResult<String> {
    private String TAG = "Ad_FormCollegeActivity";
    private RecyclerView afc_lv_list;
    /**
     * One row per preference slot; the chosen campus lives in IsSelected, SelectedName and
     * SelectedCampus, and an IsSelected of -1 marks a slot with no choice yet.
     */
    private List<Ad_College> collegeList;
    /**
     * Choices offered in the picker; filled in result() with the same objects as collegeList, so
     * its campus names are the ones fetched from the server.
     */
    private List<Ad_College> tempList;
    private TextView afc_btn_save,afc_btn_reset;
    private LinearLayout afc_layout_main;
    /**
     * Built once in AlertCombinations and reused for every later picker, with a fresh view set
     * each time.
     */
    private AlertDialog alertSub;
    private Tc_CollegeAdapter tcCollegeAdapter;
    private SwipeRefreshLayout afc_refresh;
    private String StreamDurationColID = "";
    private String StudentColId = "";
    private String StuAppId = "";
    private String TabId = "";
    private String IsVerify;
    /**
     * Save gate read from the intent: 1 allows saving, 2 and 3 show not-started and closed
     * notices, and any other value shows the disabled notice.
     */
    private int DateStatus=0;
    /**
     * Set just before each request so result() knows whether it is receiving the fetched rows or
     * the save status.
     */
    private int TYPE = -1;
    private int TYPE_GET = 21;
    private int TYPE_SAVE = 22;
    private AsyncRequest asyncRequest;

    @Override
    protected void onDestroy() {
        try{
            super.onDestroy();
            // Cancels a request still running when the screen closes.
            if(isValid(asyncRequest))
            {
                asyncRequest.cancel(true);
            }
        }catch (Exception e)
        {
            showLog(TAG,e);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_ad_form_college);
            Toolbar toolbar = findViewById(R.id.app_bar_form_college);
            setSupportActionBar(toolbar);
            setTitle("College Preference");
            showBackArrow();
            // Order matters: FetchPreference uses afc_refresh and afc_layout_main found by GetIds,
            // and its parameters come from the extras read in Init.
            GetIds();
            SetListener();
            Init();
            Fetch();
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    private void GetIds() {
        try{
            afc_lv_list = findViewById(R.id.afc_lv_list);
            afc_refresh = findViewById(R.id.afc_refresh);
            // The swipe layout is only a loading spinner; FetchPreference switches it on and
            // result() switches it off again.
            afc_refresh.setEnabled(false);
            afc_refresh.setRefreshing(false);
            afc_layout_main = findViewById(R.id.afc_layout_main);
            hideView(afc_layout_main);
            afc_btn_save = findViewById(R.id.afc_btn_save);
            afc_btn_reset = findViewById(R.id.afc_btn_reset);
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    private void SetListener() {
        try{
            afc_btn_save.setOnClickListener(this);
            afc_btn_reset.setOnClickListener(this);
        }catch (Exception e)
        {
            showLog(TAG,e);
        }
    }
    private void Init() {
        try{
            collegeList = new ArrayList<>();
            StreamDurationColID = GetStringExtra("StreamDurationColID",getIntent());
            StuAppId = GetStringExtra("StuAppId",getIntent());
            StudentColId = GetStringExtra("StudentColId",getIntent());
            TabId = GetStringExtra("TabId",getIntent());
            IsVerify = GetStringExtra("IsVerify",getIntent());
            DateStatus = GetIntegerExtra("DateStatus",getIntent());

        } catch (Exception e) {
            showLog(TAG,e);
        }
    }
    private void Fetch() {
        try{
            if(isConnectedToInternet()) {
                FetchPreference();
            } else {
                showConnectionAlert();
            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }
    public void AlertCombinations(Context context, int position) {
        try{
            if (alertSub == null) {
                alertSub = new AlertDialog.Builder(context).create();
            }
            View convertView = LayoutInflater.from(context).inflate(R.layout.choice, null, false);
            alertSub.setView(convertView);
            alertSub.setTitle("Select College Preference " + (position+1));
            alertSub.setCancelable(true);
            alertSub.show();
            // Looked up after show(), once the dialog has put the inflated choice view in place.
            ListView lv = alertSub.findViewById(R.id.lvChoice);
            PrefernceCollegeAdapter collegeAdapter = new PrefernceCollegeAdapter(this, tempList);
            lv.setAdapter(collegeAdapter);
            lv.setOnItemClickListener((parent, view, position1, id) -> {
                alertSub.dismiss();
                // Example: if slot 0 picks a campus already held by slot 2, index is 2 and the
                // alert reads "already set as Preference 3"; 99 means no other slot holds it.
                int index = IsAlreadySelected(tempList.get(position1).getCampusName(),position);
                if(index==99)
                {
                    // The stored preference number is the slot position plus one, so the first
                    // slot saves 1.
                    collegeList.get(position).setIsSelected(position+1);
                    collegeList.get(position).setSelectedName(tempList.get(position1).getCampusName());
                    collegeList.get(position).setSelectedCampus(tempList.get(position1).getCampusCode());
                    tcCollegeAdapter.notifyDataSetChanged();
                }
                else
                {
                    showAlert(tempList.get(position1).getCampusName()+" already set as Preference "+(index+1));
                }
            });
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }

    private class Tc_CollegeAdapter extends RecyclerView.Adapter<Tc_CollegeAdapter.MyViewHolder> {
        @Override
        public Ad_FormCollegeActivity.Tc_CollegeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ad_form_college, parent, false);
            return new Ad_FormCollegeActivity.Tc_CollegeAdapter.MyViewHolder(view);
        }
        @Override
        public void onBindViewHolder(Ad_FormCollegeActivity.Tc_CollegeAdapter.MyViewHolder holder, int position) {
            // Uses the holder's current adapter position so a recycled row reads and edits the
            // right slot.
            holder.apfc_txt_preference.setText(String.valueOf("Preference "+collegeList.get(holder.getAdapterPosition()).getPreference()));
            holder.apfc_txt_college.setText(collegeList.get(holder.getAdapterPosition()).getSelectedName());
            holder.apfc_btn_preference.setOnClickListener(v->{
                // With no rows loaded, a tap fetches the list again instead of opening the picker.
                if(collegeList != null && collegeList.size()>0)
                    AlertCombinations(Ad_FormCollegeActivity.this,holder.getAdapterPosition());
                else
                    Fetch();
            });
        }
        @Override
        public int getItemCount() {
            return collegeList.size();
        }
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView apfc_txt_preference,apfc_txt_college;
            LinearLayout apfc_btn_preference;
            MyViewHolder(View itemView) {
                super(itemView);
                apfc_txt_preference = itemView.findViewById(R.id.apfc_txt_preference);
                apfc_txt_college = itemView.findViewById(R.id.apfc_txt_college);
                apfc_btn_preference = itemView.findViewById(R.id.apfc_btn_preference);
            }
        }
    }
    private void SetData() {
        try{
            tcCollegeAdapter = new Ad_FormCollegeActivity.Tc_CollegeAdapter();
            afc_lv_list.setAdapter(tcCollegeAdapter);
            afc_lv_list.setLayoutManager(new LinearLayoutManager(this));
            afc_lv_list.setItemAnimator(new DefaultItemAnimator());
            afc_lv_list.setNestedScrollingEnabled(false);
            afc_lv_list.setHasFixedSize(false);

            showView(afc_layout_main);
            // Status 2 or 4 hides save and reset so the ranking is read-only; 0, 1 or 3 shows
            // them; any other value leaves them as the layout set them.
            if(IsVerify.equalsIgnoreCase("2") || IsVerify.equalsIgnoreCase("4")) {
                hideView(new View[]{afc_btn_save, afc_btn_reset});
            } else if(IsVerify.equalsIgnoreCase("0") || IsVerify.equalsIgnoreCase("1") || IsVerify.equalsIgnoreCase("3")) {
                showView(new View[]{afc_btn_save, afc_btn_reset});
            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }
    private void VerifyRecord() {
        try{
            // Blocks saving until every slot has a campus, naming the first empty slot; for
            // example, an empty slot 1 gives "Select College Preference 2".
            int indexX = IsAllSelected();
            if(indexX!=99)
            {
                showAlert("Select College Preference "+(indexX+1));
            }
            else
            {
                SavePreference();
            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }
    // Returns the first row without a selection, or 99 when every row is set
    private int IsAllSelected() {
        try{
            for (int i=0;i<collegeList.size();i++)
            {
                if(collegeList.get(i).getIsSelected()==-1)
                    return i;
            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
        return 99;
    }
    // Returns the other row that already holds this campus, or 99 when none does
    private int IsAlreadySelected(String campusName,int position) {
        try{
            for (int i=0;i<collegeList.size();i++)
            {
                // Skipping the slot being edited lets a slot pick its current campus again without
                // being reported as a duplicate.
                if(position!=i && collegeList.get(i).getSelectedName().equalsIgnoreCase(campusName))
                    return i;
            }
        } catch (Exception e) {
            showLog(TAG,e);
        }
        return 99;
    }
    private void ResetRecord() {
        try{
            for (int i=0;i<collegeList.size();i++)
            {
                // Clears each slot back to the unselected state that IsAllSelected looks for.
                collegeList.get(i).setIsSelected(-1);
                collegeList.get(i).setSelectedName("");
                collegeList.get(i).setSelectedCampus("");
            }
            tcCollegeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            showLog(TAG,e);
        }
    }
    private String Get_XML() {
        try{
            String strXML = "";
            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            xmlSerializer.setOutput(writer);
            // Produces one Node per slot inside Root, e.g. a Node with strCampusCode set to the
            // campus code and strPreference 1 for the first slot.
            xmlSerializer.startTag("", "Root");
            for (int i=0;i<collegeList.size();i++) {
                xmlSerializer.startTag("", "Node");
                xmlSerializer.attribute("", "strCampusCode", collegeList.get(i).getSelectedCampus());
                xmlSerializer.attribute("", "strPreference", String.valueOf(collegeList.get(i).getIsSelected()));
                xmlSerializer.endTag("", "Node");
            }
            xmlSerializer.endTag("", "Root");
            xmlSerializer.endDocument();
            strXML = writer.toString();
            return strXML;
        } catch (Exception e) {
            showLog(TAG,e);
        }
        // On any serializer error the logged exception is followed by an empty string, which is
        // then sent as strPreference.
        return "";
    }
    private void FetchPreference() {
        try {
            // Hides the list and shows the spinner until result() gets the rows.
            hideView(afc_layout_main);
            afc_refresh.setEnabled(true);
            afc_refresh.setRefreshing(true);
            TYPE = TYPE_GET;
            HashMap<String,String> params = new HashMap<>();
            params.put("strStreamDurationColID", StreamDurationColID);
            params.put("strStuAppId", StuAppId);
            // The session id comes from BaseActivity, not from this screen's extras.
            params.put("strSessionColId", GetADSessionColID());
            asyncRequest = new AsyncRequest("https://college-portal.example/eadmission/webapp/studentapplyform.asmx/getCollegePreference", params, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }catch (Exception e)
        {
            showLog(TAG,e);
        }
    }
    private void SavePreference() {
        try{
            // Save shows the progress dialog rather than the swipe spinner; result() dismisses
            // both.
            showProgress();
            TYPE = TYPE_SAVE;
            HashMap<String,String> params = new HashMap<>();
            params.put("strStudentColID", StudentColId);
            params.put("strStuAppId", StuAppId);
            params.put("strSessionColId", GetADSessionColID());
            params.put("strPreference", Get_XML());
            asyncRequest = new AsyncRequest("https://college-portal.example/eadmission/webapp/studentapplyform.asmx/PreferenceSave", params, this);
            asyncRequest.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        }catch (Exception e)
        {
            showLog(TAG,e);
        }
    }
    private void ShowResult(int responseTo) {
        try {
            // A failed fetch closes the screen when its alert is dismissed, since there is no list
            // to show; a failed save only alerts and keeps the user's choices.
            if (responseTo==TYPE_GET)
                showAlertWithListener("Fetching data failed!\n\nSomething went wrong. Please try again.", (dialog, which) -> finish());
            else if(responseTo == TYPE_SAVE)
                showAlert("Updating failed!\n\nSomething went wrong. Please try again.");
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.afc_btn_save:
                // Only a DateStatus of 1 reaches validation and saving.
                if (DateStatus == 1) {
                    VerifyRecord();
                } else if (DateStatus == 2) {
                    showAlert("Important Message!\n\nOnline form submission for this course not started yet");
                } else if (DateStatus == 3) {
                    showAlert("Important Message!\n\nOnline form submission for this course is closed now");
                } else
                    showAlert("Important Message!\n\nOnline form submission disabled at server");
                break;
            case R.id.afc_btn_reset:
                ResetRecord();
                break;
        }
    }
    @Override
    public void result(String response) {
        // Both loading indicators are cleared first, whichever request replied.
        afc_refresh.setEnabled(false);
        afc_refresh.setRefreshing(false);
        dismissProgress();
        if(TYPE==TYPE_GET)
        {
            if(isValid(response))
            {
                // Only a JSON array is accepted; any other text, a parse error or an empty list
                // ends in the fetch-failure alert.
                if(response.startsWith("[")) {
                    List<Ad_College> list;
                    try {
                        list = new Gson().fromJson(response, new TypeToken<List<Ad_College>>() {}.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG,e);
                        ShowResult(TYPE_GET);
                        return;
                    }
                    if(isValid(list) && list.size()>0) {
                        collegeList = list;
                        // Both lists share the same row objects, so later edits to a slot's
                        // selection are visible through tempList too.
                        tempList = new ArrayList<>(collegeList.size());
                        for (int i=0;i<collegeList.size();i++)
                        {
                            tempList.add(collegeList.get(i));
                            // Rows whose stream-duration id is empty are taken as already ranked
                            // on the server, so their preference, name and campus code become the
                            // current selection.
                            if(collegeList.get(i).getStreamdurationcolid().equalsIgnoreCase("")) {
                                collegeList.get(i).setIsSelected(Integer.parseInt(collegeList.get(i).getPreference()));
                                collegeList.get(i).setSelectedName(collegeList.get(i).getCampusName());
                                collegeList.get(i).setSelectedCampus(collegeList.get(i).getCampusCode());
                            }
                        }
                        SetData();
                    } else
                        ShowResult(TYPE_GET);
                } else
                    ShowResult(TYPE_GET);
            }else
                ShowResult(TYPE_GET);
        }else if(TYPE == TYPE_SAVE)
        {
            if(isValid(response))
            {
                // The server answers "1" on success; recreate() then rebuilds the screen and
                // fetches the saved ranking again.
                if(response.equalsIgnoreCase("1")) {
                    showToast("Data saved successfully");
                    recreate();
                }
                else
                    ShowResult(TYPE_SAVE);
            }else
                ShowResult(TYPE_SAVE);
        }
    }
}
