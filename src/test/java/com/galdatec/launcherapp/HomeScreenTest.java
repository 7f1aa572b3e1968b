/*
 * Robolectric tests of the home screen as a whole: first-start database setup and the header,
 * companion app buttons, menu pages, silent mode and the airplane-mode broadcast. Most tests start
 * the launcher through TestSupport.startHome and drive it with clicks on view ids. The nested
 * PolicyCheckingNotificationManager shadow replaces the usual NotificationManager shadow in one
 * test so that missing policy access throws. shownPage finds which fragment fills the page
 * container.
 */
package com.galdatec.launcherapp;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdatec.launcherapp.Control.AppController;
import com.galdatec.launcherapp.CustomView.AppThemeControl;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.Utils.iClassHelper;
import com.galdatec.launcherapp.Views.AboutFragment;
import com.galdatec.launcherapp.Views.CalenderScreen;
import com.galdatec.launcherapp.Views.FullBannerView;
import com.galdatec.launcherapp.Views.LauncherHomeFragment;
import com.galdatec.launcherapp.database.DatabaseIhelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static com.galdatec.launcherapp.TestSupport.click;
import static com.galdatec.launcherapp.TestSupport.count;
import static com.galdatec.launcherapp.TestSupport.idle;
import static com.galdatec.launcherapp.TestSupport.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Cast to AppController below, so the manifest's application class must be AppController.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartInstallsTheDatabaseOnceAndTheHeaderShowsToday() {
        HomeViewFragment home = startHome();
        // A fixed US locale keeps the digits in the form the calendar_date query below compares
        // against, whatever the default locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Only checks that some value in the database preferences is true once setup has run; the
        // key is not named.
        assertTrue(app.getSharedPreferences(DatabaseIhelper.DATABASE_PREFS_NAME, Context.MODE_PRIVATE).getAll().containsValue(true));
        // A second start leaves the installed data as it is.
        ((AppController) app).onCreate();
        // The count is unchanged by the second onCreate, so the data was not inserted again.
        assertEquals(1826, count("SELECT COUNT(*) FROM calendar_table"));

        TextView date = (TextView) home.findViewById(R.id.mDateOfTheDay);
        assertEquals(new SimpleDateFormat("EEEE, dd MMMM yyyy").format(new Date()), date.getText().toString());
        // The header colour comes from today's calendar row: exactly one row for today has the
        // current theme as its colour, and the header shows that theme's colour resource.
        int themeColor = AndroidAppUtils.getThemeColor(AppThemeControl.CURRENT_THEME);
        assertEquals(1, count("SELECT COUNT(*) FROM calendar_table WHERE calendar_date = ? AND calendar_color = ?",
                today, AppThemeControl.CURRENT_THEME));
        assertEquals(app.getResources().getColor(themeColor),
                ((ColorDrawable) home.findViewById(R.id.headerView).getBackground()).getColor());

        // The header's pages move by themselves, the indicator following.
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // One scroll interval moves to page 1, and a second one wraps back to page 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(iClassHelper.HEADER_SCROLL_DURATION));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(iClassHelper.HEADER_SCROLL_DURATION));
        assertEquals(0, pager.getCurrentItem());

        // The date text opens the calendar and its parent opens the full banner: two nested click
        // targets.
        date.performClick();
        assertEquals(CalenderScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ((android.view.View) date.getParent()).performClick();
        Intent banner = shadowOf(home).getNextStartedActivity();
        assertEquals(FullBannerView.class.getName(), banner.getComponent().getClassName());
        FullBannerView bannerView = Robolectric.buildActivity(FullBannerView.class, banner).setup().get();
        // Compared by constant state because the banner shows the same picture as the header
        // background, though not the same Drawable object.
        assertEquals(home.findViewById(R.id.topViewBackground).getBackground().getConstantState(),
                ((ImageView) bannerView.findViewById(R.id.bannerImage)).getDrawable().getConstantState());
        click(bannerView, R.id.closeIconView);
        assertTrue(bannerView.isFinishing());
    }

    @Test
    public void aCompanionAppThatIsNotInstalledIsNamedInAToast() {
        HomeViewFragment home = startHome();
        // The companion app is not installed here, so the button shows a toast and starts nothing.
        click(home, R.id.bookBtn);
        assertEquals("Book is not installed.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aMenuItemShowsItsPageAndHomeBringsTheHomePageBack() {
        HomeViewFragment home = startHome();
        click(home, R.id.aboutUsMenu);
        assertEquals(AboutFragment.class, shownPage(home).getClass());
        assertEquals(app.getString(R.string.about_text), ((TextView) home.findViewById(R.id.pageText)).getText().toString());

        click(home, R.id.homeMenu);
        assertEquals(LauncherHomeFragment.class, shownPage(home).getClass());
        // isShown is true only if the grid and all its parents are visible, so the home page
        // really is on screen.
        assertTrue(home.findViewById(R.id.appsGrid).isShown());
    }

    @Test
    public void silenceSwitchesTheSilentModeAndItsLabel() {
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Access is granted first because setting the interruption filter needs notification
        // policy access.
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true);
        HomeViewFragment home = startHome();
        TextView silence = (TextView) home.findViewById(R.id.silencePhoneMenu);
        assertEquals(app.getString(R.string.enable_silent_profile), silence.getText().toString());

        click(home, R.id.silencePhoneMenu);
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, notificationManager.getCurrentInterruptionFilter());
        assertEquals(app.getString(R.string.disable_silent_profile), silence.getText().toString());
        assertEquals(app.getString(R.string.silent_mode_enabled),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    @Config(shadows = PolicyCheckingNotificationManager.class)
    public void silenceWithoutPolicyAccessSendsTheUserToGrantIt() {
        HomeViewFragment home = startHome();
        click(home, R.id.silencePhoneMenu);
        // Without access the user is sent to the settings screen that grants it, and the label is
        // not flipped.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals(app.getString(R.string.enable_silent_profile),
                ((TextView) home.findViewById(R.id.silencePhoneMenu)).getText().toString());
    }

    /**
     * Refuses the interruption filter without notification policy access, as Android does.
     */
    @Implements(NotificationManager.class)
    public static class PolicyCheckingNotificationManager extends ShadowNotificationManager {
        @Implementation
        @Override
        protected void setInterruptionFilter(int interruptionFilter) {
            // Reads the access flag the base shadow keeps, which
            // setNotificationPolicyAccessGranted sets.
            if (!isNotificationPolicyAccessGranted()) {
                throw new SecurityException("Notification policy access denied");
            }
            super.setInterruptionFilter(interruptionFilter);
        }
    }

    @Test
    public void theAirplaneModeChangeBringsTheLauncherUp() {
        // Sent straight to the application; a receiver in the app responds by starting the
        // launcher activity.
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        idle();
        // Read from the application's shadow because no activity is running to start it from.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeViewFragment.class.getName(), started.getComponent().getClassName());
    }

    /**
     * The one page in the container; the header's pages stand beside it.
     */
    static Fragment shownPage(HomeViewFragment home) {
        // getFragments also returns the header's pager fragments, so each fragment is filtered by
        // the container id.
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        Fragment page = null;
        for (Fragment fragment : fragments) {
            if (fragment.getId() == R.id.container) {
                // Fails if two fragments sit in the container, which catches a page left behind by
                // a replace.
                assertEquals(null, page);
                page = fragment;
            }
        }
        // Null when no fragment is in the container.
        return page;
    }
}
