package com.zalsaro.main;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import java.util.Timer;

// Referenced classes of package com.zalsaro.main:
//            DelayedPageRefresh

class PageChangeListener implements OnPageChangeListener {
    /**
     * Keeps page state on the fragment so the delayed refresh can read it.
     */
    final QuestionPagerFragment panel;

    private final Timer refreshTimer = new Timer();

    PageChangeListener(QuestionPagerFragment questionfragment) {
        panel = questionfragment;
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int position) {
        panel.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        panel.scrollState = state;
        if (state == ViewPager.SCROLL_STATE_SETTLING)
            panel.pageSettled = true;
        // When scrolling settles, a one-time task waits 800 ms before the nearby pages load; the
        // listener's single Timer is reused for each idle state.
        if (state == ViewPager.SCROLL_STATE_IDLE)
            refreshTimer.schedule(new DelayedPageRefresh(this), 800L);
    }
}
