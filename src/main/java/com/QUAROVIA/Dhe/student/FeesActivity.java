package com.QUAROVIA.Dhe.student;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.fragments.FeesFragment;
import com.QUAROVIA.Dhe.fragments.PaidFragment;
import com.QUAROVIA.Dhe.fragments.UnPaidFragment;

/**
 * Hosts FeesFragment, UnPaidFragment, PaidFragment in tabs, on SubjectsActivity's screen.
 */
public class FeesActivity extends SubjectsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.as_title)).setText(Html.fromHtml("Fees"));
    }

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FeesFragment(), "Fees");
        adapter.addFragment(new UnPaidFragment(), "Unpaid");
        adapter.addFragment(new PaidFragment(), "Paid");
        viewPager.setAdapter(adapter);
    }
}
