package com.zalsaro.main;

import android.support.v4.view.ViewPager;

import java.util.Timer;

/**
 * Stores the pager scroll state, then after the pager settles and goes idle it preloads the pages
 * around the current item.
 */
class QuestionPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {
        activity.scrollState = state;
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            activity.pageSettled = true;
        }

        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Each idle state schedules a task on the shared Timer, and the task runs 800 ms later
            // on that timer's thread.
            timer.schedule(new AutoPageSwitchTask(this), 800);
        }
    }

    final QuestionShowActivity activity;

    private final Timer timer = new Timer(true);

	QuestionPageChangeListener(QuestionShowActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}
}
