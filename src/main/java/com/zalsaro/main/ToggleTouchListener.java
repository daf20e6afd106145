/*
 * Turns the fragment's refresh layout off while a finger moves on the view, and back on when the
 * gesture ends or is cancelled.
 */
package com.zalsaro.main;

import android.view.MotionEvent;
import android.view.View;

class ToggleTouchListener implements View.OnTouchListener {
    final NewsBoardFragment fragment;

    ToggleTouchListener(NewsBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                fragment.refreshLayout2.setEnabled(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                fragment.refreshLayout2.setEnabled(true);
                break;
        }

        // Returning false leaves the touch unconsumed, so the view still scrolls or clicks as
        // usual.
        return false;
    }
}
