/*
 * Timer task, scheduled each time the pager goes idle, that preloads the pages around the current
 * question only if a settling scroll came first.
 */
package com.zalsaro.main;

import android.support.v4.view.ViewPager;

import java.util.TimerTask;

// Referenced classes of package com.zalsaro.main:
//            PageChangeListener

class DelayedPageRefresh extends TimerTask {
    final PageChangeListener listener;

    DelayedPageRefresh(PageChangeListener pagechangelistener) {
        listener = pagechangelistener;
    }

    @Override
    public void run() {
        if (listener.panel.scrollState == ViewPager.SCROLL_STATE_IDLE && listener.panel.pageSettled) {
            // Clearing the flag first means any later queued task skips the preload.
            listener.panel.pageSettled = false;
            listener.panel.preloadFragments(listener.panel.currentPage);
        }
    }
}
