/*
 * Lists the teachers for one chosen subject in a chosen semester. Choosing odd or even sets
 * SEMESTER. init then reuses that semester's subject list from Stored or requests it, the subject
 * dialog built from that list sets SUBJECT, and initTeachers requests the teachers for that
 * subject. Both requests report to the same result method, so the SERVICE field, set just before
 * each request, decides whether a response is parsed as subjects or as teachers, and which step a
 * txtReload tap repeats. A semester whose subject list was stored non-empty in Stored is not
 * fetched again on later switches.
 */
package com.QUAROVIA.Dhe.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.adapter.SubjectsAdapter;
import com.QUAROVIA.Dhe.adapter.TeachersAdapter;
import com.QUAROVIA.Dhe.model.Subjects;
import com.QUAROVIA.Dhe.model.Teachers;
import com.QUAROVIA.Dhe.network.AsyncRequest;
import com.QUAROVIA.Dhe.network.OnResult;
import com.QUAROVIA.Dhe.util.Stored;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.HashMap;
import java.util.List;

public class TeacherFragment extends BaseFragment implements View.OnClickListener, OnResult<String> {

    String TAG = "TEACHER";

    LinearLayout lSemester;
    TextView btnOdd, btnEven;
    TextView txtExam;
    ListView lvMarks;
    TextView txtReload;
    LinearLayout linearProgress;
    MKLoader profileProgress;

    /**
     * 1 for odd and 2 for even. It picks the Stored cache in init and result, and is sent as the
     * Semester parameter, so the value is "1" or "2".
     */
    int SEMESTER = 1;
    /**
     * Position of the chosen row in subjectsList, or -1 while none is chosen. FetchTeachers reads
     * subjectsList.get(SUBJECT), so this must be set before initTeachers runs.
     */
    int SUBJECT = -1;

    /**
     * Which kind of response result expects next, SERVICE_SUBJECT or SERVICE_TEACHER, and 0 before
     * any request. The reload click also reads it to choose which step to repeat.
     */
    int SERVICE = 0;
    int SERVICE_SUBJECT = 2;
    int SERVICE_TEACHER = 3;

    AsyncRequest requestSubjects, requestTeachers;
    SubjectsAdapter subjectAdapter;
    TeachersAdapter teachersAdapter;

    /**
     * Subject picker built by PrepareSubjectAlert and shown from the txtExam click; each newly
     * prepared subject list replaces it.
     */
    Dialog dialog;

    /**
     * Can be the very list object held in Stored's cache, since init assigns it directly.
     */
    List<Subjects> subjectsList;
    List<Teachers> teacherList;

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            if (isValid(requestSubjects)) {
                requestSubjects.cancel(true);
            }
            if (isValid(requestTeachers)) {
                requestTeachers.cancel(true);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // SetOdd at the end selects the odd semester each time the view is created, so the subject
        // load starts as soon as the views exist.
        View rootView = inflater.inflate(R.layout.fragment_teachers, container, false);

        lSemester = rootView.findViewById(R.id.lSemester);
        txtExam = rootView.findViewById(R.id.txtExam);
        btnOdd = rootView.findViewById(R.id.btnOdd);
        btnEven = rootView.findViewById(R.id.btnEven);
        linearProgress = rootView.findViewById(R.id.linearTeacher);
        profileProgress = rootView.findViewById(R.id.progressTeacher);
        txtReload = rootView.findViewById(R.id.txtReload);
        lvMarks = rootView.findViewById(R.id.lvTeacher);

        btnOdd.setOnClickListener(this);
        btnEven.setOnClickListener(this);
        txtExam.setOnClickListener(this);
        txtReload.setOnClickListener(this);

        SetOdd();

        return rootView;
    }

    /**
     * Cancels in-flight requests first, so a late response for the previous semester cannot
     * overwrite the new one's state. It then restyles the two tabs, clears the subject choice and
     * reloads through init.
     */
    void SetOdd() {
        try {
            if (isValid(requestSubjects))
                requestSubjects.cancel(true);
            if (isValid(requestTeachers))
                requestTeachers.cancel(true);

            btnOdd.setBackgroundResource(R.drawable.x_left_corner_selected);
            btnOdd.setTextColor(Color.WHITE);

            btnEven.setBackgroundResource(R.drawable.x_right_corner_white);
            btnEven.setTextColor(ContextCompat.getColor(getActivity(), R.color.counter_text_bg));

            SEMESTER = 1;

            // Dropping the list makes a txtExam tap report no subjects until init supplies the new
            // semester's list.
            if (isValid(subjectsList))
                subjectsList = null;

            if (isValid(subjectAdapter))
                subjectAdapter.notifyDataSetChanged();

            txtExam.setText(Html.fromHtml("Select Subject"));
            // Resets the choice so an index from the old list is not used against the new
            // semester's list.
            SUBJECT = -1;

            init();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Same steps as SetOdd, with the tab styles swapped and SEMESTER set to 2.
     */
    void SetEven() {
        try {
            if (isValid(requestSubjects))
                requestSubjects.cancel(true);
            if (isValid(requestTeachers))
                requestTeachers.cancel(true);

            btnEven.setBackgroundResource(R.drawable.x_right_corner_selected);
            btnEven.setTextColor(Color.WHITE);

            btnOdd.setBackgroundResource(R.drawable.x_left_corner_white);
            btnOdd.setTextColor(ContextCompat.getColor(getActivity(), R.color.counter_text_bg));

            SEMESTER = 2;

            if (isValid(subjectsList))
                subjectsList = null;

            if (isValid(subjectAdapter))
                subjectAdapter.notifyDataSetChanged();

            txtExam.setText(Html.fromHtml("Select Subject"));
            SUBJECT = -1;

            init();
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Loads the subject list for SEMESTER. A non-empty cached list in Stored is used directly with
     * no request. Otherwise a request is made when online, or txtReload shows a connection message
     * when offline. SERVICE is set first so that both a reload tap and the response follow the
     * subject path.
     */
    private void init() {
        try {
            SERVICE = SERVICE_SUBJECT;
            hideView(lSemester);
            hideView(txtExam);
            showView(linearProgress);
            showView(profileProgress);
            hideView(txtReload);

            // Example: switching back to odd after an earlier successful odd fetch finds
            // Stored.SUBJECTS_LIST_ODD non-empty and goes straight to DoneFetchingSubjects.
            if (SEMESTER == 1 && Stored.SUBJECTS_LIST_ODD != null && Stored.SUBJECTS_LIST_ODD.size() > 0) {
                subjectsList = Stored.SUBJECTS_LIST_ODD;
                DoneFetchingSubjects();
            } else if (SEMESTER == 2 && Stored.SUBJECTS_LIST_EVEN != null && Stored.SUBJECTS_LIST_EVEN.size() > 0) {
                subjectsList = Stored.SUBJECTS_LIST_EVEN;
                DoneFetchingSubjects();
            } else if (isConnectedToInternet()) {
                FetchSubject();
            } else {
                showView(txtReload);
                hideView(profileProgress);
                txtReload.setText(Html.fromHtml("<b>Get Connected!</b><br><br>You need to be connected to internet to reach our servers<br><br><b>TRY AGAIN"));
            }

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * The student, session and stream ids come from BaseFragment. The response arrives in result
     * because this fragment is passed as the callback.
     */
    private void FetchSubject() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("StreamDurationColID", GetStreamDurationColID());
            params.put("StudentColID", GetStudentColID());
            params.put("SessionColID", GetSessionColID());
            params.put("Semester", String.valueOf(SEMESTER));

            requestSubjects = new AsyncRequest(
                    "https://portal.example/eCampus/webservices/StudentSubject.asmx/BindStudentSubjects",
                    params,
                    this
            );
            requestSubjects.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * With subjects present, it shows the picker controls and builds the dialog but does not open
     * it; the user opens it by tapping txtExam.
     */
    private void DoneFetchingSubjects() {
        try {
            if (subjectsList != null && subjectsList.size() > 0) {
                showView(lSemester);
                hideView(profileProgress);
                showView(txtExam);
                PrepareSubjectAlert(getActivity());
            } else {
                showAlert("Data not found. Please try again later.");
                txtReload.setText(Html.fromHtml("<b>No Data Found</b><br><br>The data you are looking for is not uploaded or available<br><br><b>TRY AGAIN"));
                hideView(txtExam);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Builds the picker without showing it. Tapping a row stores its position in SUBJECT, puts
     * that subject's name in txtExam and starts the teacher load. For example, the third row gives
     * SUBJECT 2, and FetchTeachers reads subjectsList.get(2).
     */
    public void PrepareSubjectAlert(Context context) {
        try {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
            View view = LayoutInflater.from(context).inflate(R.layout.choice, null);

            ListView listView = view.findViewById(R.id.lvChoice);
            subjectAdapter = new SubjectsAdapter(getActivity(), subjectsList, false);
            listView.setAdapter(subjectAdapter);
            listView.setOnItemClickListener((parent, view1, which, id) -> {
                dialog.dismiss();
                SUBJECT = which;
                txtExam.setText(Html.fromHtml(subjectsList.get(which).getSubject()));
                initTeachers();
            });

            builderSingle.setView(view);
            builderSingle.setCancelable(true);
            dialog = builderSingle.create();

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Sends the chosen subject's id together with the session and stream ids. It depends on
     * SUBJECT being a valid index into the current subjectsList.
     */
    private void FetchTeachers() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("SubjectColId", subjectsList.get(SUBJECT).getSubjectColID());
            params.put("SessionID", GetSessionColID());
            params.put("StreamDurationCOLID", GetStreamDurationColID());

            requestTeachers = new AsyncRequest(
                    "https://portal.example/eCampus/webservices/StudentAssignment.asmx/SubjectwiseTeacher",
                    params,
                    this
            );
            requestTeachers.executeOnExecutor(AsyncRequest.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Sets SERVICE to the teacher step first, so result parses the teacher response and a reload
     * tap repeats this step. Any pending teacher request is cancelled so that only the latest
     * subject's answer arrives.
     */
    private void initTeachers() {
        try {
            SERVICE = SERVICE_TEACHER;
            if (isValid(requestTeachers)) {
                requestTeachers.cancel(true);
            }
            showView(linearProgress);
            showView(profileProgress);
            hideView(txtReload);

            if (isConnectedToInternet()) {
                FetchTeachers();
            } else {
                showView(txtReload);
                hideView(profileProgress);
                showConnectionAlert();
            }

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    /**
     * Only a non-empty list replaces the adapter and hides the loading area; otherwise lvMarks
     * keeps whatever it showed before.
     */
    private void DoneFetchingAttendance() {
        try {
            if (teacherList != null && teacherList.size() > 0) {
                teachersAdapter = new TeachersAdapter(getActivity(), teacherList);
                lvMarks.setAdapter(teachersAdapter);

                hideView(linearProgress);
            }
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnOdd) {
            SetOdd();
        } else if (view.getId() == R.id.btnEven) {
            SetEven();
        } else if (view.getId() == R.id.txtExam) {
            // dialog exists only after PrepareSubjectAlert has run for a non-empty list.
            if (isValid(subjectsList)) {
                dialog.show();
            } else {
                showAlert("No Subjects available. Choose other options");
            }
        } else if (view.getId() == R.id.txtReload) {
            txtReload.setText(Html.fromHtml("Reload"));

            if (SERVICE == SERVICE_SUBJECT) {
                init();
            } else if (SERVICE == SERVICE_TEACHER) {
                initTeachers();
            }
        }
    }

    /**
     * One handler serves both requests, and SERVICE selects the parsing. A response is parsed only
     * when it starts with "[", that is, when it looks like a JSON array. An empty result, any
     * other text, a parse failure or an empty list ends in DataNotFound. A non-empty subject list
     * is also cached in Stored for the current semester.
     */
    @Override
    public void result(String result) {
        hideView(profileProgress);

        if (SERVICE == SERVICE_SUBJECT) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    // This local list shadows the field. It stays null if Gson throws, and that
                    // case falls through to DataNotFound.
                    List<Subjects> subjectsList = null;
                    try {
                        subjectsList = new Gson().fromJson(result, new TypeToken<List<Subjects>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                    }
                    if (isValid(subjectsList) && subjectsList.size() > 0) {

                        if (SEMESTER == 1) {
                            Stored.SUBJECTS_LIST_ODD = subjectsList;
                        } else if (SEMESTER == 2) {
                            Stored.SUBJECTS_LIST_EVEN = subjectsList;
                        }

                        this.subjectsList = subjectsList;
                        DoneFetchingSubjects();
                    } else {
                        DataNotFound();
                    }
                } else {
                    DataNotFound();
                }
            } else {
                DataNotFound();
            }

            // lSemester is shown after every subject response, successful or not, so the semester
            // can still be switched.
            showView(lSemester);
        } else if (SERVICE == SERVICE_TEACHER) {
            if (isValid(result)) {
                if (result.startsWith("[")) {
                    List<Teachers> teacherList;
                    try {
                        teacherList = new Gson().fromJson(result, new TypeToken<List<Teachers>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        showLog(TAG, e);
                        DataNotFound();
                        // Returns at once because teacherList would otherwise be unassigned below.
                        return;
                    }
                    if (isValid(teacherList) && teacherList.size() > 0) {
                        this.teacherList = teacherList;
                        DoneFetchingAttendance();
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

    /**
     * Puts the no-data message in txtReload, whose tap retries according to SERVICE.
     */
    private void DataNotFound() {
        try {
            txtReload.setText(Html.fromHtml("<b>No Data Found</b><br><br>The data you are looking for is not uploaded or available<br><br><b>TRY AGAIN"));
            showView(linearProgress);
            showView(txtReload);
        } catch (Exception e) {
            showLog(TAG, e);
        }
    }
}
