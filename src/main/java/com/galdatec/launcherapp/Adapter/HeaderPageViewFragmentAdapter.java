/*
 * Feeds a view pager with one header page per calendar data entry. getItem builds a new
 * HeaderRowFragmentView and passes it the hosting activity, its entry and a page tag before
 * returning it. Because getItemPosition always reports POSITION_NONE, a data set change makes the
 * pager rebuild every page instead of keeping existing fragments.
 */
package com.galdatec.launcherapp.Adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galdatec.launcherapp.HeaderRowFragmentView;
import com.galdatec.launcherapp.Model.CalendarDataModel;

import java.util.ArrayList;

/**
 * Header View pager adapter class.
 * This adapter is responsible to show the content on header view row.
 */
public class HeaderPageViewFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<CalendarDataModel> mHeaderData;
    Activity mActivity;

    public HeaderPageViewFragmentAdapter(FragmentManager fm, ArrayList<CalendarDataModel> mHeaderData, Activity mActivity) {
        super(fm);
        this.mHeaderData = mHeaderData;
        this.mActivity = mActivity;
    }

    /**
     * Only swaps the list; pages show the new data once the pager re-queries the adapter, which
     * POSITION_NONE turns into a full rebuild.
     */
    public void updatePagerImage(ArrayList<CalendarDataModel> mHeaderData) {
        this.mHeaderData = mHeaderData;
    }

    @Override
    public int getCount() {
        return mHeaderData.size();
    }

    @Override
    public Fragment getItem(int position) {
        HeaderRowFragmentView sampleFragment = (HeaderRowFragmentView) HeaderRowFragmentView.getInstance();
        // setItem must run before the fragment creates its view, since onCreateView reads the
        // model set here; position 0 gets the tag "_1".
        sampleFragment.setItem(mActivity, mHeaderData.get(position), "_" + (position + 1));
        return sampleFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


}
