/*
 * Robolectric tests of the app grid through the launcher activity HomeViewFragment: order by use,
 * hiding and unhiding, and uninstalling. Two test apps are installed through TestSupport before
 * each test, and the grid is checked by reading AppModel names straight from its adapter. The grid
 * also lists the launcher's own entry, which is why three names appear with two test apps.
 */
package com.galdatec.launcherapp;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.galdatec.launcherapp.Model.AppModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import static com.galdatec.launcherapp.TestSupport.click;
import static com.galdatec.launcherapp.TestSupport.idle;
import static com.galdatec.launcherapp.TestSupport.installApp;
import static com.galdatec.launcherapp.TestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    @Before
    public void installTwoApps() throws Exception {
        // Installed before the activity starts, so the first showAppsGrid already finds both apps.
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
    }

    @Test
    public void theAppsOpenedMostComeFirst() {
        // Built here instead of with startHome so the controller is kept for the pause and resume
        // below.
        ActivityController<HomeViewFragment> launcher = Robolectric.buildActivity(HomeViewFragment.class).setup();
        HomeViewFragment home = launcher.get();
        assertEquals("[Alpha, Beta, Liturgical Calendar]", gridApps(home).toString());

        // Two taps put Beta's use count above Alpha's. getNextStartedActivity returns the earliest
        // started intent, the one from the first tap.
        tapApp(home, "Beta");
        tapApp(home, "Beta");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("com.example.beta", opened.getComponent().getPackageName());
        // Back from the app, the grid is listed afresh.
        launcher.pause().resume();
        // Beta now leads because the order follows the stored use counts that the taps raised.
        assertEquals("[Beta, Alpha, Liturgical Calendar]", gridApps(home).toString());
    }

    @Test
    public void hiddenAppsLeaveTheGridUntilUnhidden() {
        HomeViewFragment home = startHome();
        click(home, R.id.hideAppsMenu);
        ListView list = (ListView) home.findViewById(R.id.appsList);
        // Row 0 is Alpha, since the list follows GlobalConfig.appsModelList, which held Alpha
        // first.
        list.setItemChecked(0, true);
        click(home, R.id.saveHiddenApps);
        // Saving clicks the home menu, so this reads the rebuilt grid of the home page.
        assertEquals("[Beta, Liturgical Calendar]", gridApps(home).toString());

        click(home, R.id.hideAppsMenu);
        // Looked up again because the earlier ListView belonged to the page that was replaced.
        list = (ListView) home.findViewById(R.id.appsList);
        // Alpha's row is pre-checked from the stored hidden set, and the list still holds all
        // three apps, hidden ones included.
        assertEquals("[true, false, false]", checks(list));
        list.setItemChecked(0, false);
        click(home, R.id.saveHiddenApps);
        assertEquals("[Alpha, Beta, Liturgical Calendar]", gridApps(home).toString());
    }

    @Test
    public void removingAnAppAsksFirstAndThenUninstallsIt() {
        HomeViewFragment home = startHome();
        click(home, R.id.removeAppsMenu);
        tapApp(home, "Alpha");
        // Nothing starts yet: with removal on, the tap only opens the confirmation dialog.
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent uninstall = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.alpha", uninstall.getDataString());

        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The test removes Alpha's activity and package itself, as the uninstaller would, so the
        // next refresh no longer finds it.
        pm.removeActivity(new ComponentName("com.example.alpha", "com.example.alpha.Main"));
        pm.removePackage("com.example.alpha");
        // Going home resumes the home page, and its showAppsGrid skips the stored row of the
        // missing package.
        click(home, R.id.homeMenu);
        assertEquals("[Beta, Liturgical Calendar]", gridApps(home).toString());
    }

    private static List<String> gridApps(HomeViewFragment home) {
        GridView grid = (GridView) home.findViewById(R.id.appsGrid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Names come from the adapter's items rather than views, so no layout pass is needed.
            names.add(((AppModel) grid.getAdapter().getItem(i)).getmAppName());
        }
        return names;
    }

    private static void tapApp(HomeViewFragment home, String name) {
        GridView grid = (GridView) home.findViewById(R.id.appsGrid);
        // The view may be null because the click listener uses only the position.
        grid.performItemClick(null, gridApps(home).indexOf(name), 0);
        idle();
    }

    private static String checks(ListView list) {
        List<Boolean> checks = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            checks.add(list.isItemChecked(i));
        }
        return checks.toString();
    }
}
