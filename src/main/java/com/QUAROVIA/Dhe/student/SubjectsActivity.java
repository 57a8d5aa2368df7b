/*
 * Shows the student's subjects in two swipeable tabs, labelled "Odd" and "Even", under a header
 * with the student's stream as subtitle. setupViewPager fills a fragment adapter with the two tab
 * fragments, and the tab strip is then linked to the pager so it takes its labels from
 * getPageTitle.
 */
package com.QUAROVIA.Dhe.student;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.fragments.EvenSubjects;
import com.QUAROVIA.Dhe.fragments.OddSubjects;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SubjectsActivity extends BaseActivity {

    private String TAG = SubjectsActivity.class.getSimpleName();
    private ViewPager as_viewpager;
    private TabLayout as_tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_subjects);

            Toolbar toolbar = findViewById(R.id.as_toolbar);
            setSupportActionBar(toolbar);
            // An empty title leaves the collapsed toolbar blank, and the header text comes from
            // as_title and as_sub_title instead.
            setTitle(Html.fromHtml(""));
            showBackArrow();

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.as_collapsing);
            collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            hideView(findViewById(R.id.as_imgHome));
            TextView as_title = findViewById(R.id.as_title);
            as_title.setText(Html.fromHtml("Subjects"));
            TextView as_sub_title = findViewById(R.id.as_sub_title);
            as_sub_title.setText(Html.fromHtml(GetStudentStream()));


            as_viewpager = findViewById(R.id.as_viewpager);
            // A limit of 5 is above the two pages here, so both tab fragments stay alive when the
            // user swipes between them.
            as_viewpager.setOffscreenPageLimit(5);
            setupViewPager(as_viewpager);

            as_tabs = findViewById(R.id.as_tabs);
            // Linking the tabs after the adapter is set lets the tab strip read its two labels
            // from getPageTitle.
            as_tabs.setupWithViewPager(as_viewpager);

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    protected void setupViewPager(ViewPager viewPager) {
        // Both fragments are added before setAdapter, because the pager reads getCount when the
        // adapter is attached.
        SubjectsActivity.ViewPagerAdapter adapter = new SubjectsActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OddSubjects(true), "Odd");
        adapter.addFragment(new EvenSubjects(true), "Even");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists where index i holds both a fragment and its tab label, so
     * addFragment must always add to both together.
     */
    protected class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
