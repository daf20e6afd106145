/*
 * Runs on a Timer thread. When the pager is idle and a settle has been flagged, it clears the flag
 * and asks the activity to preload pages around the current item.
 */
package com.zalsaro.main;

import android.support.v4.view.ViewPager;

import java.util.TimerTask;

class AutoPageSwitchTask extends TimerTask {
    AutoPageSwitchTask(QuestionPageChangeListener listener) {
        this.listener = listener;
    }

    final QuestionPageChangeListener listener;

    @Override
    public void run() {
        if (listener.activity.scrollState == ViewPager.SCROLL_STATE_IDLE
                && listener.activity.pageSettled) {
            // Clearing the flag first means later idle ticks skip preloading until another
            // settling scroll sets it again.
            listener.activity.pageSettled = false;
            listener.activity.preloadPages(listener.activity.viewPager.getCurrentItem());
        }
    }
}
