/*
 * Shows a scrolling list of colleges, each with its course groups, read from a semicolon-separated
 * text asset. onCreate sets up the collapsing toolbar and the list view, then
 * readContentAndPopulateList parses the asset line by line into Courses objects holding
 * CourseDataType entries and hands the finished list to QAAdapter. The adapter renders one row per
 * college and joins that college's entries into a single HTML string. Parsing and binding happen
 * once, during creation, and failures are passed to showLog rather than shown on screen.
 */
package com.QUAROVIA.Dhe.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends BaseActivity {

    private String TAG = "CourseActivity";
    private RecyclerView ac_lv_Colleges;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_colleges);
            Toolbar toolbar = findViewById(R.id.ac_toolbar);
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml("<b>"+getResources().getText(R.string.title_activity_course) +"</b>"));
            showBackArrow();
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.ac_collapsing);
            // Alpha 00 makes the expanded title invisible, so the title appears only once the
            // toolbar collapses.
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
            // Disabled because the list is built once from the asset and nothing here reloads it.
            findViewById(R.id.ac_refresh).setEnabled(false);
            ac_lv_Colleges = findViewById(R.id.ac_lv_Colleges);
            hideView(findViewById(R.id.ac_imgHome));
            ((TextView)findViewById(R.id.ac_title)).setText("COURSES");
            ((TextView)findViewById(R.id.ac_sub_title)).setText("List of all Courses");
            readContentAndPopulateList("courses.txt");
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    private void readContentAndPopulateList(String fileName) {

        ArrayList<Courses> cList = new ArrayList<>();
        List<CourseDataType> colleges;

        try (InputStream inputStream = getAssets().open(fileName);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {

            String line = bufferedReader.readLine();
            Courses college = null;
            CourseDataType courseDataType = null;
            colleges = null;
            while (line != null) {
                String[] parts = line.split(";");

                if(parts[0].equals("H"))
                {
                    // A college is stored only when the next H line begins. The last college is
                    // added after the loop.
                    if(college != null)
                        cList.add(college);
                    college = new Courses();
                    college.College = parts[1];
                    colleges = new ArrayList<>();
                }
                else if(parts[0].equals("I") )
                {
                    if(courseDataType != null)
                        colleges.add(courseDataType);
                    courseDataType = new CourseDataType();
                    courseDataType.CourseType = parts[1];

                }
                else if(parts[0].equals("A"))
                {
                    courseDataType.CourseName = parts[1];
                    college.typeList.add(courseDataType);
                }

                line = bufferedReader.readLine();
            }
            if(college != null)
                cList.add(college);
        }
        catch (IOException ex)
        {
            // cList lives outside the try, so on a read failure the colleges parsed so far are
            // kept and the adapter is still attached below.
            showLog(TAG, ex);
        }

        QAAdapter questionAnswerAdapter = new QAAdapter(cList);
        ac_lv_Colleges.setAdapter(questionAnswerAdapter);
        ac_lv_Colleges.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ac_lv_Colleges.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Adapter over the parsed colleges. The list is held by reference, not copied.
     */
    private class QAAdapter extends RecyclerView.Adapter<QAAdapter.MyViewHolder>
    {
        ArrayList<Courses> questionAnswers;

        QAAdapter(ArrayList<Courses> questionAnswers)
        {
            this.questionAnswers = questionAnswers;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_course_row, parent, false);
            return new MyViewHolder(itemView);

        }

        class MyViewHolder extends RecyclerView.ViewHolder
        {
            private TextView txtCollege, txtCourse;

            MyViewHolder(View view) {
                super(view);
                txtCollege = view.findViewById(R.id.txtCollege);
                txtCourse = view.findViewById(R.id.txtCourse);
            }
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int pos)
        {
            // For each entry it appends the bold type, two line breaks and then the name. The
            // two-break separator goes only before the second and later entries, so a college with
            // no entries gets empty course text.
            String courses = "";
            for(int iterator = 0; iterator < questionAnswers.get(pos).typeList.size(); iterator++)
            {
                if(!courses.equals(""))
                    courses += "<br><br>";
                courses += "<b>" + questionAnswers.get(pos).typeList.get(iterator).CourseType + "</b><br><br>" + questionAnswers.get(pos).typeList.get(iterator).CourseName;
            }

            holder.txtCollege.setText(Html.fromHtml("<b>" + questionAnswers.get(pos).College));
            holder.txtCourse.setText(Html.fromHtml(courses));

        }

        @Override
        public int getItemCount() {
            return questionAnswers.size();
        }
    }

    /**
     * One parsed college: its name from the H line and the entries appended by A lines.
     */
    private class Courses
    {
        String College;
        List<CourseDataType> typeList;
        Courses()
        {
            College = "";
            typeList = new ArrayList<>();
        }
    }

    private class CourseDataType
    {
        String CourseType;
        String CourseName;
        CourseDataType()
        {
            CourseType = CourseName = "";
        }
    }
}
