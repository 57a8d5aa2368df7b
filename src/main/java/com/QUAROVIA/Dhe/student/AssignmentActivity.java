package com.QUAROVIA.Dhe.student;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.fragments.PendingFragment;
import com.QUAROVIA.Dhe.fragments.SubmitFragment;

/**
 * Hosts PendingFragment, SubmitFragment in tabs, on SubjectsActivity's screen.
 */
public class AssignmentActivity extends SubjectsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.as_title)).setText(Html.fromHtml("Assignments"));
    }

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PendingFragment(), "Pending");
        adapter.addFragment(new SubmitFragment(), "Submitted");
        viewPager.setAdapter(adapter);
    }
}
