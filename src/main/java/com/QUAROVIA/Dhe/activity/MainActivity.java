/*
 * Student area built around a navigation drawer: the drawer lists seven sections, and picking one
 * swaps the matching fragment into the frame container. The roll number passed in the starting
 * intent is appended to every toolbar title, and the setTitle override and the drawer callbacks
 * keep it there. The ActionBarDrawerToggle ties the toolbar's home button to the drawer, so it
 * must be synced after creation and told about configuration changes. On a fresh start the profile
 * section is shown first.
 */
package com.QUAROVIA.Dhe.activity;

import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.QUAROVIA.Dhe.BaseActivity;
import com.QUAROVIA.Dhe.BaseFragment;
import com.QUAROVIA.Dhe.R;
import com.QUAROVIA.Dhe.fragments.AttendanceFragment;
import com.QUAROVIA.Dhe.fragments.InstallmentFragment;
import com.QUAROVIA.Dhe.fragments.MarksFragment;
import com.QUAROVIA.Dhe.fragments.ProfileFragment;
import com.QUAROVIA.Dhe.fragments.SessionFragment;
import com.QUAROVIA.Dhe.fragments.SubjectsFragment;
import com.QUAROVIA.Dhe.fragments.TeacherFragment;
import com.QUAROVIA.Dhe.model.Login;
import com.QUAROVIA.Dhe.util.NavDrawerListAdapter;

import java.util.ArrayList;

public class MainActivity extends BaseActivity{

    String TAG = "MainActivity";
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    private CharSequence mDrawerTitle;
    private CharSequence mTitle;
    private String[] navMenuTitles;
    private TypedArray navMenuIcons;
    private NavDrawerListAdapter adapter;
    private ArrayList<Login> navDrawerItems;
    private TextView toolbarTitle;
    private String rollNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);

            // If the extra is absent, rollNo is null and string concatenation prints it as the
            // text null in the title.
            rollNo = getIntent().getStringExtra("rollNo");
            mTitle = mDrawerTitle = getTitle();
            navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
            navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
            mDrawerLayout = findViewById(R.id.drawer_layout);
            mDrawerList = findViewById(R.id.list_slidermenu);
            navDrawerItems = new ArrayList<Login>();

            // Item order must match the switch in displayView, because one position picks both the
            // fragment and the title. getResourceId returns -1 for an index that has no icon.
            navDrawerItems.add(new Login("Academic Session", navMenuIcons.getResourceId(0, -1)));
            navDrawerItems.add(new Login("My Profile", navMenuIcons.getResourceId(1, -1)));
            navDrawerItems.add(new Login("My Subjects", navMenuIcons.getResourceId(2, -1)));
            navDrawerItems.add(new Login("Marks", navMenuIcons.getResourceId(3, -1)));
            navDrawerItems.add(new Login("Attendance", navMenuIcons.getResourceId(4, -1)));
            navDrawerItems.add(new Login("Installment History", navMenuIcons.getResourceId(5, -1)));
            navDrawerItems.add(new Login("Faculty", navMenuIcons.getResourceId(6, -1)));
            // Recycled only after all seven icon ids have been read; the TypedArray must not be
            // used afterwards.
            navMenuIcons.recycle();

            mDrawerList.setOnItemClickListener(new SlideMenuClickListener());

            adapter = new NavDrawerListAdapter(getApplicationContext(), navDrawerItems);
            mDrawerList.setAdapter(adapter);

            Toolbar toolbar = findViewById(R.id.app_bar);
            toolbar.setTitle("");
            // The title is shown in this custom TextView, and the toolbar's own title is blanked
            // above. toolbarTitle must be assigned before displayView runs, because setTitle
            // writes to it.
            toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(Html.fromHtml("<b>"+mTitle+" - "+rollNo));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Both string arguments are the app name, used as the accessibility descriptions for
            // opening and closing the drawer.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name) {
                // Both callbacks redraw the title and rebuild the options menu. Closing also
                // re-syncs the indicator icon.
                public void onDrawerClosed(View view) {
                    toolbarTitle.setText(Html.fromHtml("<b>"+mTitle+" - "+rollNo));
                    invalidateOptionsMenu();
                    syncState();
                }

                public void onDrawerOpened(View drawerView) {
                    toolbarTitle.setText(Html.fromHtml("<b>"+mTitle+" - "+rollNo));
                    invalidateOptionsMenu();
                }
            };

            mDrawerLayout.setDrawerListener(mDrawerToggle);

            // This runs only on a fresh start. After recreation the fragment manager restores the
            // last fragment itself.
            if (savedInstanceState == null)
              displayView(1);

        } catch (Exception ex) {
            Log.e(TAG, ex.toString(), ex);
        }
    }

    private class SlideMenuClickListener implements
            ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            displayView(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu, although no items are added to it.
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {

            // The toggle consumes the home button tap to open or close the drawer. Other items
            // fall through to the default handling.
            if (mDrawerToggle.onOptionsItemSelected(item)) {
                return true;
            }
        } catch (Exception ex) {
            showLog(TAG, ex);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Positions 0 to 6 map to the seven sections in list order. Any other position leaves the
     * screen unchanged and logs an error. Example: position 3 replaces the frame with
     * MarksFragment, checks row 3, sets the title to Marks and closes the drawer.
     */
    private void displayView(int position) {
        BaseFragment fragment = null;

        switch (position) {
            case 0: fragment = new SessionFragment(); break;
            case 1: fragment = new ProfileFragment(); break;
            case 2: fragment = new SubjectsFragment(); break;
            case 3: fragment = new MarksFragment(); break;
            case 4: fragment = new AttendanceFragment(); break;
            case 5: fragment = new InstallmentFragment(); break;
            case 6: fragment = new TeacherFragment(); break;
            default: fragment = null; break;
        }

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
            mDrawerList.setItemChecked(position, true);
            setTitle(navDrawerItems.get(position).getTitle());
            mDrawerLayout.closeDrawer(mDrawerList);
        } else {
            showLog(TAG, "Error");
        }
    }

    /**
     * Overridden so that every title change, including the ones from displayView, lands in the
     * custom TextView as the bold title, a dash and the roll number. mTitle keeps the bare title
     * for the drawer callbacks.
     */
    @Override
    public void setTitle(CharSequence title) {
        try {
            mTitle = title;
            toolbarTitle.setText(Html.fromHtml("<b>" + mTitle + " - " + rollNo));
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        try {
            super.onPostCreate(savedInstanceState);
            // Syncs the drawer indicator with the drawer's state once the activity state has been
            // restored.
            mDrawerToggle.syncState();
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            mDrawerToggle.onConfigurationChanged(newConfig);
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception ex) {
            showLog(TAG, ex);
        }
    }
}
