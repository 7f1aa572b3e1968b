/*
 * Stand-in for cn.trinea's AutoScrollViewPager, which no registry serves: a support ViewPager
 * that, once startAutoScroll() was called, moves to the next page every interval, and from the
 * last page back to the first when cycling.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Unlike the library's class, this one has no constructor taking only a Context, and a touch does
 * not pause the scrolling.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean isCycle = false;
    private boolean isAutoScroll = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int next = getCurrentItem() + 1;
            if (adapter == null || (next >= adapter.getCount() && !isCycle)) {
                isAutoScroll = false;
                return;
            }
            setCurrentItem(next >= adapter.getCount() ? 0 : next);
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    /**
     * Milliseconds between two moves; a running scroll takes it at once.
     */
    public void setInterval(long interval) {
        this.interval = interval;
        if (isAutoScroll) {
            startAutoScroll();
        }
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }
}
