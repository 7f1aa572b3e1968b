/*
 * Builds the launcher header. The constructor loads today's calendar entry from the database into
 * a two-page auto-scrolling pager with a circle indicator and wires six buttons that open apps or
 * the shop screen. Changing the page updates the header image theme. initViews fills the list and
 * sets the adapter, and it applies the theme of the first page directly, because handleHeaderMove
 * only attaches the page listener afterwards. updateButtonText relies on openAppsControl having
 * already looked up the buttons.
 */
package com.galdatec.launcherapp.Control;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.galdatec.launcherapp.Adapter.HeaderPageViewFragmentAdapter;
import com.galdatec.launcherapp.GaldaTecShopWebScreen;
import com.galdatec.launcherapp.CustomView.AppThemeControl;
import com.galdatec.launcherapp.CustomView.CirclePageIndicator;
import com.galdatec.launcherapp.CustomView.PageIndicator;
import com.galdatec.launcherapp.Model.CalendarDataModel;
import com.galdatec.launcherapp.R;
import com.galdatec.launcherapp.Utils.AndroidAppUtils;
import com.galdatec.launcherapp.Utils.iClassHelper;
import com.galdatec.launcherapp.database.DBManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class HeaderViewControl implements View.OnClickListener {

    //Views
    private Button dailyActivitiesBtn, appsBtn, bookBtn, songsBtn, videosBtn, shopBtn;

    private AutoScrollViewPager mPager;
    private PageIndicator mIndicator;
    private HeaderPageViewFragmentAdapter mPagerAdapter;

    private FragmentActivity mActivity;
    private View mview;
    /**
     * Index 0 holds today's entry from the database and index 1 holds a blank model, so the pager
     * shows two pages.
     */
    private ArrayList<CalendarDataModel> mHeaderCalendarModelArray = new ArrayList<>();

    /**
     * Zero because AddWeekOnListData adds today's entry first.
     */
    private int positionForCurrentDate = 0;

    private String TAG = HeaderViewControl.class.getSimpleName();

    public HeaderViewControl(FragmentActivity mActivity, View view) {
        this.mActivity = mActivity;
        this.mview = view;
        initViews();
        openAppsControl();
        handleHeaderMove();
    }

    private void initViews() {
        mPager = (AutoScrollViewPager) mview.findViewById(R.id.pager);
        mIndicator = (CirclePageIndicator) mview.findViewById(R.id.indicator);
        AddWeekOnListData();
        updateHeaderDataOnGUI();
    }

    /**
     * Opens the database and reads the entry keyed by today's date in yyyy-MM-dd form. It labels
     * that entry with the full weekday, two-digit day, full month name and four-digit year,
     * formatted in the default locale.
     */
    private void AddWeekOnListData() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMMM yyyy");
        SimpleDateFormat mDbDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        String todayDate = sdf.format(cal.getTime());

        DBManager dbManager = new DBManager(mActivity);
        dbManager.open();

        CalendarDataModel model = dbManager.getThisWeekCalenderData(mDbDateFormat.format(cal.getTime()));
        model.setmDateForGUI(sdf.format(cal.getTime()));
        model.setTodaysDate(true);
        mHeaderCalendarModelArray.add(model);
        // A fresh model with its default values fills the second page.
        mHeaderCalendarModelArray.add(new CalendarDataModel());
        // Closed here, after the single read, so each call opens and releases its own connection.
        dbManager.close();
    }

    private void updateHeaderDataOnGUI() {
        mPagerAdapter = new HeaderPageViewFragmentAdapter(mActivity.getSupportFragmentManager(), mHeaderCalendarModelArray, mActivity);
        mPager.setAdapter(mPagerAdapter);

        // The indicator is bound only after the adapter is set, so it sees the page count.
        mIndicator.setViewPager(mPager);
        mPager.startAutoScroll();
        mPager.setInterval(iClassHelper.HEADER_SCROLL_DURATION);
        // Cycling lets auto-scroll wrap from the last page back to the first.
        mPager.setCycle(true);
        mPager.setCurrentItem(positionForCurrentDate);

        updateThemeProcess(positionForCurrentDate);
    }

    /**
     * Reloads every label from string resources. The buttons are null until openAppsControl has
     * run, so call this only after construction.
     */
    public void updateButtonText() {
        dailyActivitiesBtn.setText(mActivity.getResources().getString(R.string.daily_activities));
        appsBtn.setText(mActivity.getResources().getString(R.string.apps));
        bookBtn.setText(mActivity.getResources().getString(R.string.book));
        songsBtn.setText(mActivity.getResources().getString(R.string.songs));
        videosBtn.setText(mActivity.getResources().getString(R.string.videos));
        shopBtn.setText(mActivity.getResources().getString(R.string.shop));
    }

    private void openAppsControl() {

        dailyActivitiesBtn = (Button) mview.findViewById(R.id.dailyActivitiesBtn);
        appsBtn = (Button) mview.findViewById(R.id.appsBtn);
        bookBtn = (Button) mview.findViewById(R.id.bookBtn);
        songsBtn = (Button) mview.findViewById(R.id.songsBtn);
        videosBtn = (Button) mview.findViewById(R.id.videosBtn);
        shopBtn = (Button) mview.findViewById(R.id.shopBtn);

        dailyActivitiesBtn.setOnClickListener(this);
        appsBtn.setOnClickListener(this);
        bookBtn.setOnClickListener(this);
        songsBtn.setOnClickListener(this);
        videosBtn.setOnClickListener(this);
        shopBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each app button passes its package and name constants from AndroidAppUtils. The shop
        // button opens an in-app screen instead, and any other id is ignored.
        switch (view.getId()) {
            case R.id.dailyActivitiesBtn:
                AndroidAppUtils.openAppNow(AndroidAppUtils.KIDS_DAILY_ACTIVITIES_APP_PACKAGE, AndroidAppUtils.KIDS_DAILY_ACTIVITIES_APP_NAME, mActivity);
                break;
            case R.id.appsBtn:
                AndroidAppUtils.openAppNow(AndroidAppUtils.STORE_APP_PACKAGE, AndroidAppUtils.STORE_APP_NAME, mActivity);
                break;
            case R.id.bookBtn:
                AndroidAppUtils.openAppNow(AndroidAppUtils.BOOK_APP_PACKAGE, AndroidAppUtils.BOOK_APP_NAME, mActivity);
                break;
            case R.id.songsBtn:
                AndroidAppUtils.openAppNow(AndroidAppUtils.SONGS_APP_PACKAGE, AndroidAppUtils.SONGS_APP_NAME, mActivity);
                break;
            case R.id.videosBtn:
                AndroidAppUtils.openAppNow(AndroidAppUtils.VIDEO_APP_PACKAGE, AndroidAppUtils.VIDEO_APP_NAME, mActivity);
                break;
            case R.id.shopBtn:
                mActivity.startActivity(new Intent(mActivity, GaldaTecShopWebScreen.class));
                break;
        }
    }


    private void handleHeaderMove() {
        // The listener is registered on the indicator, which was bound to the pager in
        // updateHeaderDataOnGUI.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mHeaderCalendarModelArray.size() >= position) {

                    // Creates a new AppThemeControl for each selection and switches the header
                    // image by whether the selected page is today's.
                    new AppThemeControl(mActivity, mview).updateThemeOfHeaderImage(mHeaderCalendarModelArray.get(position).isTodaysDate());

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Sets the shared static AppThemeControl.CURRENT_THEME from the entry at the given position,
     * and falls back to "Gold" when the check fails. It then applies the header image for that
     * entry.
     */
    private void updateThemeProcess(int position) {
        if (mHeaderCalendarModelArray != null && mHeaderCalendarModelArray.size() >= position)
            AppThemeControl.CURRENT_THEME = mHeaderCalendarModelArray.get(position).getmCurrentTheme();
        else
            AppThemeControl.CURRENT_THEME = "Gold";

        if (mHeaderCalendarModelArray.size() >= position)
            new AppThemeControl(mActivity, mview).updateThemeOfHeaderImage(mHeaderCalendarModelArray.get(position).isTodaysDate());

    }


}
