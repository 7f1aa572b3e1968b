/*
 * Shows a full-screen banner image taken from the shared theme control's top view. A close icon
 * acts as the back button, and the status bar is tinted to the current theme.
 */
package com.galdatec.launcherapp.Views;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galdatec.launcherapp.CustomView.AppThemeControl;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;

public class FullBannerView extends Activity {
    private ImageView bannerImage;
    private RelativeLayout closeIconView;
    private Activity mActivity;
    private String TAG = FullBannerView.class.getSimpleName();

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_banner_view);
        // initViews runs first because it sets mActivity and finds the close icon view, both of
        // which the next two calls use.
        initViews();
        assignClick();
        updateThemeOfFullBannerColor();
    }

    /**
     * Same tinting as the other screens: the dark shade of the current theme, matched
     * case-insensitively; an unknown theme leaves the status bar unchanged.
     */
    public void updateThemeOfFullBannerColor(){
        if(AppThemeControl.CURRENT_THEME.equalsIgnoreCase(AppThemeControl.THEME_WHITE)){
            AndroidAppUtils.statusBarColor(mActivity,R.color.theme_white_dark);
        }else if(AppThemeControl.CURRENT_THEME.equalsIgnoreCase(AppThemeControl.THEME_GREEN)){
            AndroidAppUtils.statusBarColor(mActivity,R.color.theme_green_dark);
        }else if(AppThemeControl.CURRENT_THEME.equalsIgnoreCase(AppThemeControl.THEME_PURPLE)){
            AndroidAppUtils.statusBarColor(mActivity,R.color.theme_purple_dark);
        }else if(AppThemeControl.CURRENT_THEME.equalsIgnoreCase(AppThemeControl.THEME_RED)){
            AndroidAppUtils.statusBarColor(mActivity,R.color.theme_red_dark);
        }
    }

    private void initViews() {
        mActivity = this;
        bannerImage = (ImageView) findViewById(R.id.bannerImage);
        closeIconView = (RelativeLayout) findViewById(R.id.closeIconView);
        // The banner shows a copy of the shared theme control's top view background, so that
        // view keeps its own drawable. Any exception, such as when that instance or view is not
        // set, is only printed, and the layout's own image stays.
        try {
            bannerImage.setImageDrawable(AppThemeControl.mAppThemeControl.topViewBackground.getBackground().getConstantState().newDrawable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void assignClick() {
        closeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through onBackPressed, so it behaves as the system back key would
                // for this activity.
                onBackPressed();
            }
        });
    }
}
