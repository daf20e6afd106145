/*
 * Consumes no touch: returning false lets every event continue to the view's own handling.
 */
package com.zalsaro.main;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener2 implements View.OnTouchListener {
    final NewsViewActivity activity;

    NoopTouchListener2(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return false;
    }
}
