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
            panel.isDragging = true;
        // When scrolling settles, a one-time timer waits 800 ms before the nearby pages load; a
        // new Timer is made for each idle state.
        if (state == ViewPager.SCROLL_STATE_IDLE)
            (new Timer()).schedule(new DelayedPageRefresh(this), 800L);
    }
}
