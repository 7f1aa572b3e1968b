/*
 * Binds the shared header layout of whichever screen is being built and sets its heading, its left
 * icon and the action of that icon. The single instance keeps the views found by the last
 * InitializeHeaderView call, so setHeading and setLeftSideHeaderView act on that screen's header
 * and must come after it. initializeMenuPageHeader runs the three in that order for slide-menu
 * pages.
 */
package com.galdatec.launcherapp.Control;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdatec.launcherapp.HomeViewFragment;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.iHelper.HeaderViewClickListener;

/**
 * Drives the header that every screen includes: its heading and its left icon. Each
 * InitializeHeaderView call binds the one instance to the header of the screen being built.
 */
public class HeaderViewManager {

    private static HeaderViewManager mHeaderViewManager;
    private Activity mActivity;
    private RelativeLayout headerLeftView;
    private ImageView headerLeftImage;
    private TextView headerHeading;

    public static HeaderViewManager getInstance() {
        if (mHeaderViewManager == null) {
            mHeaderViewManager = new HeaderViewManager();
        }
        return mHeaderViewManager;
    }

    /**
     * The header is looked up in headerActivity when it is given, else in view.
     */
    public void InitializeHeaderView(Activity headerActivity, View view, final HeaderViewClickListener listener, Activity mActivity) {
        // Kept for the string lookups in setLeftSideHeaderView.
        this.mActivity = mActivity;
        // An activity is searched when the header sits in the activity layout; a fragment passes
        // null and its own inflated view.
        View header = headerActivity != null ? headerActivity.findViewById(R.id.headerView) : view.findViewById(R.id.headerView);
        headerLeftView = (RelativeLayout) header.findViewById(R.id.headerLeftView);
        headerLeftImage = (ImageView) header.findViewById(R.id.headerLeftImage);
        headerHeading = (TextView) header.findViewById(R.id.headerHeading);
        // Colours the header, heading and icon with the current theme each time a screen binds
        // them.
        AndroidAppUtils.updateGUIViewsTheme(header, headerHeading, headerLeftImage);
        // Each tap of the left view is handed to the listener given here.
        headerLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOfHeaderLeftView();
            }
        });
    }

    public void setHeading(boolean isVisible, String heading) {
        headerHeading.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The text is set even when the heading is hidden, so showing it later needs no second
        // call.
        headerHeading.setText(heading);
    }

    /**
     * Shows the left icon; the last two flags name it as the menu or the back icon for
     * accessibility.
     */
    public void setLeftSideHeaderView(boolean isVisible, int imageResource, boolean isMenuIcon, boolean isBackIcon) {
        headerLeftView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        headerLeftImage.setImageResource(imageResource);
        // When neither flag is set, the view keeps whatever description it already had.
        if (isMenuIcon) {
            headerLeftView.setContentDescription(mActivity.getString(R.string.menu));
        } else if (isBackIcon) {
            headerLeftView.setContentDescription(mActivity.getString(R.string.back));
        }
    }

    /**
     * The header of a slide-menu page: its heading, and the menu icon that opens the slide menu.
     */
    public void initializeMenuPageHeader(View view, Activity mActivity, int headingRes) {
        InitializeHeaderView(null, view, new HeaderViewClickListener() {
            @Override
            public void onClickOfHeaderLeftView() {
                // Reaches the drawer through the home activity's static instance.
                HomeViewFragment.getInstance().openSliderMenu();
            }

            @Override
            public void onClickOfHeaderRightView() {
            }
        }, mActivity);
        setHeading(true, mActivity.getString(headingRes));
        setLeftSideHeaderView(true, R.drawable.menu_icon, true, false);
    }
}
