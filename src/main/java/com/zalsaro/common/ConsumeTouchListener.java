/*
 * Set by BaseActivity.onCreate on the layout's view with id background, when that view exists. The
 * view's performClick runs on each touch event before the event is reported as handled.
 */
package com.zalsaro.common;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final BaseActivity owner;
    
    ConsumeTouchListener(BaseActivity activity)
    {
        owner = activity;
    }
    
    // Swallows every touch on the background view
    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (!view.performClick());
        return true;
    }
}
