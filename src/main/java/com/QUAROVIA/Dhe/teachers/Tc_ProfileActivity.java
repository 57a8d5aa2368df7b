/*
 * Shows the signed-in teacher's profile as two swipeable tabs, Personal and Address, under a
 * collapsing toolbar. The toolbar's title area shows the stored teacher user name with a "My
 * profile" subtitle. onCreate fills the pager adapter with both fragments, then binds the tab
 * strip to the pager, so the tab labels come from the adapter's page titles.
 */
package com.QUAROVIA.Dhe.teachers;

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
import com.QUAROVIA.Dhe.fragments.Tc_AddressFragment;
import com.QUAROVIA.Dhe.fragments.Tc_ProfileFragment;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class Tc_ProfileActivity extends BaseActivity {

    private TabLayout as_tabs;
    private ViewPager as_viewpager;

    private String TAG = "Tc_ProfileActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The layout reused here provides the toolbar, home image, titles, tabs and pager that
            // onCreate looks up by their as_ ids.
            setContentView(R.layout.activity_subjects);

            Toolbar toolbar = (findViewById(R.id.as_toolbar));
            setSupportActionBar(toolbar);
            setTitle(Html.fromHtml(""));
            showBackArrow();

            CollapsingToolbarLayout toolbarLayout = findViewById(R.id.as_collapsing);
            toolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));

            // The home image in that layout is hidden on this screen.
            hideView(findViewById(R.id.as_imgHome));

            TextView as_title = findViewById(R.id.as_title);
            as_title.setText(Html.fromHtml(GetTCUserName()));

            TextView as_sub_title = findViewById(R.id.as_sub_title);
            as_sub_title.setText(Html.fromHtml("My profile"));

            as_viewpager = findViewById(R.id.as_viewpager);
            // A limit of 5 is more than the two pages here, so both fragments stay alive while the
            // user swipes between them.
            as_viewpager.setOffscreenPageLimit(5);
            setupViewPager(as_viewpager);

            as_tabs = findViewById(R.id.as_tabs);
            as_tabs.setupWithViewPager(as_viewpager);

        } catch (Exception e) {
            showLog(TAG, e);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Tc_ProfileFragment(), "Personal");
        adapter.addFragment(new Tc_AddressFragment(), "Address");
        viewPager.setAdapter(adapter);
    }

    /**
     * Holds prebuilt fragment instances and their tab titles in two parallel lists, where the
     * entry at a given position in one list belongs with the entry at the same position in the
     * other.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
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

        /**
         * Adds the fragment and its title together, so the two lists stay the same length and
         * getItem and getPageTitle agree for each position.
         */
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
