/*
 * Static helpers the screens share: log wrappers, a network check, toasts, one progress dialog
 * held in a static field, the status-bar colour, theme colours for views, soft-keyboard control
 * and launching another app. Theme handling maps the name in AppThemeControl.CURRENT_THEME to a
 * colour resource through getThemeColor, which the calendar cells also use. openAppNow ties
 * launching to the database by counting each successful start.
 */
package com.galdatec.launcherapp.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdatec.launcherapp.CustomView.AppThemeControl;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.database.DBManager;

/**
 * Helpers shared by the screens: logging, network state, toasts, the progress dialog, theme
 * colours, the keyboard, and opening other apps.
 */
public class AndroidAppUtils {

    // Companion apps opened by the home header's buttons.
    public static final String KIDS_DAILY_ACTIVITIES_APP_PACKAGE = "com.example.kidsdailyactivities";
    public static final String KIDS_DAILY_ACTIVITIES_APP_NAME = "Kids Daily Activities";
    public static final String STORE_APP_PACKAGE = "com.example.appstore";
    public static final String STORE_APP_NAME = "App Store";
    public static final String BOOK_APP_PACKAGE = "com.example.book";
    public static final String BOOK_APP_NAME = "Book";
    public static final String SONGS_APP_PACKAGE = "com.example.songs";
    public static final String SONGS_APP_NAME = "Songs";
    public static final String VIDEO_APP_PACKAGE = "com.example.videos";
    public static final String VIDEO_APP_NAME = "Videos";
    // This app's own launcher entry is the liturgical calendar.
    public static final String LITURGICAL_CALENDAR_APP_PACKAGE = iClassHelper.APP_PACKAGE;
    public static final String LITURGICAL_CALENDAR_APP_NAME = "Liturgical Calendar";

    /**
     * The one dialog shown, or null when none is.
     */
    private static ProgressDialog mProgressDialog;

    public static void showLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showInfoLog(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void showErrorLog(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as offline.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Replaces the dialog shown before, so only one is open at a time.
     */
    public static void showProgressDialog(Activity mActivity, String msg, boolean cancelable) {
        hideProgressDialog();
        // cancelable decides whether the back key dismisses it.
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    public static void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later hide does nothing.
        mProgressDialog = null;
    }

    public static void statusBarColor(Activity mActivity, int colorRes) {
        // The status-bar colour only takes effect while the window draws the system bar
        // backgrounds.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mActivity.getWindow().setStatusBarColor(mActivity.getResources().getColor(colorRes));
    }

    /**
     * The colour resource of a theme name, or 0 for a name that is no theme.
     */
    public static int getThemeColor(String theme) {
        // Comparing from the constant lets a null theme fall through to 0, and names match
        // whatever their case.
        if (AppThemeControl.THEME_WHITE.equalsIgnoreCase(theme)) {
            return R.color.theme_white;
        } else if (AppThemeControl.THEME_GREEN.equalsIgnoreCase(theme)) {
            return R.color.theme_green;
        } else if (AppThemeControl.THEME_PURPLE.equalsIgnoreCase(theme)) {
            return R.color.theme_purple;
        } else if (AppThemeControl.THEME_RED.equalsIgnoreCase(theme)) {
            return R.color.theme_red;
        }
        return 0;
    }

    /**
     * Gives each view that is not null the current theme's colour; text and icons turn black on
     * the White theme to stay readable, else white.
     */
    public static void updateGUIViewsTheme(View... views) {
        int color = getThemeColor(AppThemeControl.CURRENT_THEME);
        // With no theme set, views keep their layout colours.
        if (color == 0) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                // The White theme gets a black foreground and every other theme a white one. Text
                // views take it as their text colour, image views as a colour filter over the
                // icon, and other views only get the background.
                int foreground = view.getResources().getColor(color == R.color.theme_white ? R.color.colorBlack : R.color.colorWhite);
                view.setBackgroundColor(view.getResources().getColor(color));
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(foreground);
                } else if (view instanceof ImageView) {
                    ((ImageView) view).setColorFilter(foreground);
                }
            }
        }
    }

    public static void keyboardDown(Activity mActivity) {
        View view = mActivity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void requestFocus(Activity mActivity, View view) {
        // The keyboard is asked for only when the view actually took focus.
        if (view.requestFocus()) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Starts the package's launch intent and counts the use, so the apps used most come first; a
     * package that is not installed gets a toast naming the app.
     */
    public static void openAppNow(String appPackage, String appName, Activity mActivity) {
        // The package manager gives null when the package is not installed or has no launchable
        // activity.
        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(appPackage);
        if (intent == null) {
            // app_not_installed takes the app name as its format argument.
            showToast(mActivity, mActivity.getString(R.string.app_not_installed, appName));
            return;
        }
        mActivity.startActivity(intent);
        // The use is counted only after the launch intent was found and started; the database is
        // opened and closed around this one update.
        DBManager dbManager = new DBManager(mActivity);
        dbManager.open();
        dbManager.updateAppPriorities(appName, appPackage);
        dbManager.close();
    }
}
