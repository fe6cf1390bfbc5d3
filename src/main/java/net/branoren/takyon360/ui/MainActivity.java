/*
 * Hosts the signed-in part of the app: each drawer item either swaps a fragment into
 * content_frame, opens another activity, or acts on the account. The stored LoginResponse fills
 * the drawer header and labels; switching student replaces that response through SiblingLoginJob
 * and then recreates the activity so the screen is rebuilt from it. Events reach it through
 * EventBus only while started: MenuOpenEvent selects a drawer item, MyCalenderEvent is passed on
 * to a shown CalendarFragment, and SiblingChangeEvent ends a student switch. Logout clears the
 * stored user and restarts LoginActivity in a fresh task.
 */
package net.branoren.takyon360.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.sdsmdg.tastytoast.TastyToast;

import de.greenrobot.event.EventBus;

import net.branoren.takyon360.BaseActivity;
import net.branoren.takyon360.MyApplication;
import net.branoren.takyon360.R;
import net.branoren.takyon360.events.MenuOpenEvent;
import net.branoren.takyon360.events.MyCalenderEvent;
import net.branoren.takyon360.events.SiblingChangeEvent;
import net.branoren.takyon360.jobs.SiblingLoginJob;
import net.branoren.takyon360.models.LoginResponse;
import net.branoren.takyon360.models.Siblings;
import net.branoren.takyon360.ui.fragments.WeeklyPlanFragment;
import net.branoren.takyon360.ui.fragments.AbsenceReportFragment;
import net.branoren.takyon360.ui.fragments.AwarenessFragment;
import net.branoren.takyon360.ui.fragments.CalendarFragment;
import net.branoren.takyon360.ui.fragments.CommunicateInboxFragment;
import net.branoren.takyon360.ui.fragments.CommunicateWPBoxFragment;
import net.branoren.takyon360.ui.fragments.FeeDetailsFragment;
import net.branoren.takyon360.ui.fragments.FeeSummaryFragment;
import net.branoren.takyon360.ui.fragments.HomeFragment;
import net.branoren.takyon360.ui.fragments.LocatorFragment;
import net.branoren.takyon360.ui.fragments.NoticeBoardFragment;
import net.branoren.takyon360.ui.fragments.PaymentHistoryFragment;
import net.branoren.takyon360.ui.fragments.MyProfileFragment;
import net.branoren.takyon360.utils.PreferencesData;
import net.branoren.takyon360.utils.ReusableClass;

/**
 * The main screen: a navigation drawer with one item per module of the app, whose fragments it
 * shows in content_frame, and the signed-in user's account (student switch, logout).
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReusableClass.updateResources(this);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon in the toolbar and opens or closes the drawer; syncState
        // matches the icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        showUser();

        // Only on a first start: after a recreate, such as the one a student switch causes, the
        // fragment manager restores the shown fragment, so home is not placed over it.
        if (savedInstanceState == null) {
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_home));
        }
    }

    /** The drawer's header and account items from the stored LoginResponse. */
    private void showUser() {
        LoginResponse loginResponse = PreferencesData.getLoginResponse(this);
        // The first header view of the navigation view must hold views with these three ids.
        TextView name = navigationView.getHeaderView(0).findViewById(R.id.nav_name);
        TextView student = navigationView.getHeaderView(0).findViewById(R.id.nav_student);
        TextView school = navigationView.getHeaderView(0).findViewById(R.id.nav_school);
        name.setText(loginResponse.getName());
        student.setText(loginResponse.getStudentName());
        school.setText(loginResponse.getSchoolName());

        Menu menu = navigationView.getMenu();
        // A null label keeps the menu's own title; a label from the server renames the logout and
        // profile items.
        if (loginResponse.getLogoutLabel() != null) {
            menu.findItem(R.id.nav_logout).setTitle(loginResponse.getLogoutLabel());
        }
        if (loginResponse.getProfileLabel() != null) {
            menu.findItem(R.id.nav_profile).setTitle(loginResponse.getProfileLabel());
        }
        Siblings[] siblings = loginResponse.getSiblings();
        // The switch item shows only when the response lists at least one sibling; a null or empty
        // array hides it. choosingStudent reads the array without a null check, so it depends on
        // this.
        menu.findItem(R.id.nav_switch_student).setVisible(siblings != null && siblings.length > 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes for every item, logout and student switch included, before anything
        // else runs.
        drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_logout) {
            logout();
            return true;
        } else if (id == R.id.nav_switch_student) {
            choosingStudent();
            return true;
        }
        // Stays null for the digital resource item, which starts an activity instead, and for any
        // id not listed; then the title, the shown fragment and the checked item stay as they
        // were.
        Fragment fragment = null;
        if (id == R.id.nav_home) {
            fragment = new HomeFragment();
        } else if (id == R.id.nav_notice_board) {
            fragment = new NoticeBoardFragment();
        } else if (id == R.id.nav_awareness) {
            fragment = new AwarenessFragment();
        } else if (id == R.id.nav_digital_resource) {
            Intent intent = new Intent(this, DigitalResourceListActivity.class);
            // The item's title, in the current language or the server's label, goes along as the
            // category name.
            intent.putExtra("CATEGORY_NAME", item.getTitle().toString());
            startActivity(intent);
        } else if (id == R.id.nav_weekly_plan) {
            fragment = new WeeklyPlanFragment();
        } else if (id == R.id.nav_profile) {
            fragment = new MyProfileFragment();
        } else if (id == R.id.nav_fee_summary) {
            fragment = new FeeSummaryFragment();
        } else if (id == R.id.nav_fee_details) {
            fragment = new FeeDetailsFragment();
        } else if (id == R.id.nav_payment_history) {
            fragment = new PaymentHistoryFragment();
        } else if (id == R.id.nav_absence_report) {
            fragment = new AbsenceReportFragment();
        } else if (id == R.id.nav_calendar) {
            fragment = new CalendarFragment();
        } else if (id == R.id.nav_locator) {
            fragment = new LocatorFragment();
        } else if (id == R.id.nav_inbox) {
            fragment = new CommunicateInboxFragment();
        } else if (id == R.id.nav_wp_box) {
            fragment = new CommunicateWPBoxFragment();
        }
        if (fragment != null) {
            getSupportActionBar().setTitle(item.getTitle());
            // replace without addToBackStack, so Back leaves the activity instead of stepping
            // through earlier modules.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
            item.setChecked(true);
        }
        return true;
    }

    /** Opens the drawer item with this id (for a notification that names a module). */
    public void onEventMainThread(MenuOpenEvent.Success event) {
        // findItem gives null for an id this drawer does not have, and such an event is ignored.
        MenuItem item = navigationView.getMenu().findItem(event.getMenuId());
        if (item != null) {
            onNavigationItemSelected(item);
        }
    }

    /** Shows the profile afresh (after the profile screen saved a change). */
    public void openMyProfile() {
        // Selecting the item again builds a new MyProfileFragment, so the profile is shown from
        // scratch.
        onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_profile));
    }

    /** CalendarFragment's events come here (the fragment does not register) and go on to it. */
    public void onEventMainThread(MyCalenderEvent.Success event) {
        // The event is dropped when another fragment is shown, for example when the user moved on
        // before the calendar data arrived.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof CalendarFragment) {
            ((CalendarFragment) fragment).loadingEventData(event.getCalenderEventResponse());
        }
    }

    public void onEventMainThread(MyCalenderEvent.Fail event) {
        TastyToast.makeText(this, event.getEx(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
    }

    private void logout() {
        // Cleared before LoginActivity starts, because its onCreate reads these stored values to
        // decide on an automatic sign-in.
        PreferencesData.resetUser(this);
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK ends every activity in the task, so Back cannot return to the
        // signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** Offers the parent's children; the chosen one's data is fetched with SiblingLoginJob. */
    private void choosingStudent() {
        final Siblings[] siblings = PreferencesData.getLoginResponse(this).getSiblings();
        // names is parallel to siblings, so the dialog's index picks that sibling's user id for
        // SiblingLoginJob.
        String[] names = new String[siblings.length];
        for (int i = 0; i < siblings.length; i++) {
            names[i] = siblings[i].getName();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.nav_switch_student)
                .setItems(names, (dialog, which) ->
                        MyApplication.addJobInBackground(new SiblingLoginJob(siblings[which].getUserId())))
                .show();
    }

    public void onEventMainThread(SiblingChangeEvent.Success event) {
        // Stored before recreate, because the new onCreate reads the response from storage in
        // showUser.
        PreferencesData.setLoginResponse(this, event.getLoginResponse());
        recreate();
    }

    public void onEventMainThread(SiblingChangeEvent.Fail event) {
        TastyToast.makeText(this, event.getEx(), TastyToast.LENGTH_LONG, TastyToast.ERROR).show();
    }
}
