/*
 * Applies the chosen colour theme to the home screen's header views, the status bar and the left
 * sliding menu. The constructor stores itself in the static mAppThemeControl and looks up the two
 * header layouts from the given view, so it must run before either update method. The theme is
 * read from the static CURRENT_THEME string and compared case-insensitively with the four theme
 * constants. updateThemeOfHeaderImage sets the top background and then calls
 * updateThemeOfHeaderColor, which also changes static views held by LeftSlidingMenuControl.
 */
package com.galdatec.launcherapp.CustomView;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.galdatec.launcherapp.Control.LeftSlidingMenuControl;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;

import java.util.Random;

public class AppThemeControl {

    /**
     * Holds the most recently constructed instance, replaced by each new AppThemeControl, so other
     * code can call the update methods without keeping its own reference.
     */
    public static AppThemeControl mAppThemeControl;

    /**
     * The default "Gold" matches none of the four constants below, so for it the update methods
     * change no background or status bar colour and only set the user name text to white.
     */
    public static String CURRENT_THEME = "Gold";
    public static String THEME_WHITE = "White";
    public static String THEME_GREEN = "Green";
    public static String THEME_RED = "Red";
    public static String THEME_PURPLE = "Purple";

    /**
     * Static, so after a second instance is built this points at that instance's view for every
     * caller.
     */
    public static RelativeLayout topViewBackground;
    private RelativeLayout headerViewBackground;

    private String TAG = AppThemeControl.class.getSimpleName();
    private Activity mActivity;
    private static int  bannerCount = 0;

    public AppThemeControl(FragmentActivity mActivity, View mview) {
        mAppThemeControl = this;
        this.mActivity = mActivity;
        initViews(mview);
    }

    private void initViews(View mview) {

        topViewBackground = (RelativeLayout) mview.findViewById(R.id.topViewBackground);
        headerViewBackground = (RelativeLayout) mview.findViewById(R.id.headerView);

    }


    /**
     * update theme of header color
     */
    public void updateThemeOfHeaderColor() {
        // White is set first so that leaving the White theme, which turns the name black, brings
        // the default colour back.
        LeftSlidingMenuControl.userNameTxt.setTextColor(mActivity.getResources().getColor(R.color.colorWhite));
        if (CURRENT_THEME.equalsIgnoreCase(THEME_WHITE)) {
            headerViewBackground.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_white));
            LeftSlidingMenuControl.userProfileView.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_white));
            // The status bar takes the darker variant of the theme colour, while the header and
            // profile views take the normal one.
            AndroidAppUtils.statusBarColor(mActivity, R.color.theme_white_dark);
            LeftSlidingMenuControl.userNameTxt.setTextColor(mActivity.getResources().getColor(R.color.colorBlack));
        } else if (CURRENT_THEME.equalsIgnoreCase(THEME_GREEN)) {
            headerViewBackground.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_green));
            LeftSlidingMenuControl.userProfileView.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_green));
            AndroidAppUtils.statusBarColor(mActivity, R.color.theme_green_dark);
        } else if (CURRENT_THEME.equalsIgnoreCase(THEME_PURPLE)) {
            headerViewBackground.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_purple));
            LeftSlidingMenuControl.userProfileView.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_purple));
            AndroidAppUtils.statusBarColor(mActivity, R.color.theme_purple_dark);
        } else if (CURRENT_THEME.equalsIgnoreCase(THEME_RED)) {
            headerViewBackground.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_red));
            LeftSlidingMenuControl.userProfileView.setBackgroundColor(mActivity.getResources().getColor(R.color.theme_red));
            AndroidAppUtils.statusBarColor(mActivity, R.color.theme_red_dark);
        }
    }


    /**
     * update theme of header image
     */
    public void updateThemeOfHeaderImage(boolean isDummybanner) {
        // If no theme matches, the existing background is left in place.
        if (topViewBackground != null) {
            if (CURRENT_THEME.equalsIgnoreCase(THEME_WHITE)) {
                topViewBackground.setBackgroundResource(R.drawable.white_img);
            } else if (CURRENT_THEME.equalsIgnoreCase(THEME_GREEN)) {
                topViewBackground.setBackgroundResource(R.drawable.green_img);
            } else if (CURRENT_THEME.equalsIgnoreCase(THEME_PURPLE)) {
                topViewBackground.setBackgroundResource(R.drawable.purple_img);
            } else if (CURRENT_THEME.equalsIgnoreCase(THEME_RED)) {
                topViewBackground.setBackgroundResource(R.drawable.red_img);
            }
        }
        // Header colours are refreshed on every call, whatever isDummybanner is.
        updateThemeOfHeaderColor();
        // For a real banner, the random image replaces the theme image set above, so the theme
        // image stays visible only when isDummybanner is true.
        if (!isDummybanner) {
            // nextInt(3) returns 0, 1 or 2, so the three banners are equally likely.
            int mRand = new Random().nextInt(3);
            switch (mRand) {
                default:
                    topViewBackground.setBackgroundResource(R.drawable.banner_2);
                    break;
                case 0:
                    topViewBackground.setBackgroundResource(R.drawable.banner_0);
                    break;
                case 1:
                    topViewBackground.setBackgroundResource(R.drawable.banner_1);
                    break;
                case 2:
                    topViewBackground.setBackgroundResource(R.drawable.banner_2);
                    break;
            }
        }
    }

}
