/*
 * Main activity of the launcher: it sets up the drawer, creates the slide menu, shows the home
 * page in the container and runs the update receiver for as long as it lives. The static instance
 * lets pages and the header open or close the drawer and push pages without holding a reference.
 */
package com.galdatec.launcherapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.galdatec.launcherapp.Control.LeftSlidingMenuControl;
import com.galdatec.launcherapp.Views.LauncherHomeFragment;
import com.galdatec.launcherapp.WebService.autoupdatecontrol.AutoUpdateControl;

/**
 * The launcher's home activity: a drawer whose left side is the slide menu and whose content shows
 * one page at a time. It also starts the update check.
 */
public class HomeViewFragment extends FragmentActivity {

    private static HomeViewFragment mHomeViewFragment;
    private DrawerLayout drawerLayout;
    private AutoUpdateControl mAutoUpdateControl;

    /**
     * The activity created last; null before the first onCreate.
     */
    public static HomeViewFragment getInstance() {
        return mHomeViewFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_view);
        mHomeViewFragment = this;
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // The menu's static views must exist before any page uses them.
        new LeftSlidingMenuControl(this);
        // On recreation the fragment manager restores the shown pages itself, so adding the home
        // page again would stack a copy.
        if (savedInstanceState == null) {
            pushFragment(new LauncherHomeFragment());
        }
        mAutoUpdateControl = new AutoUpdateControl(this);
        mAutoUpdateControl.initReceiver();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver set up in onCreate.
        mAutoUpdateControl.removeReceiver();
        super.onDestroy();
    }

    public void openSliderMenu() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeSlideMenu() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Drops every fragment shown, the pages of the header included.
     */
    public void removeAllOldFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // getFragments lists everything the manager holds, so one transaction clears them all.
        for (Fragment fragment : fragmentManager.getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commit();
    }

    public void pushFragment(Fragment fragment) {
        // Adds rather than replaces and keeps no back stack, so pages pile up in the container
        // until removeAllOldFragment clears them.
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
}
