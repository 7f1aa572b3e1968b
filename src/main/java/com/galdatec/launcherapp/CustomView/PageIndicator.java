/*
 * Page indicator for a ViewPager that also gets its page-change events, and can pass them on to
 * one extra listener.
 */
package com.galdatec.launcherapp.CustomView;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener
{
    void setViewPager(ViewPager view);
    void setViewPager(ViewPager view, int initialPosition);
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();
}
