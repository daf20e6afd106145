/*
 * Turns touch gestures into wheel motion. Drags move the wheel directly through scrollBy. A fling
 * hands the wheel's Scroller a start position and velocity and then schedules the scroll handler.
 * A press during scrolling stops the Scroller and clears pending messages.
 */
package com.garbenor.fangli.adapter.wheeladapte;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 滑轮的手势监听器
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelViewMain wheel;
	
	WheelGestureListener(WheelViewMain wheel){
		super();
		this.wheel = wheel;
	}
	
    @Override
    public boolean onDown(MotionEvent e) {
        //处理 按下动作
        if (wheel.isScrollingPerformed) {
            wheel.scroller.forceFinished(true);
            wheel.clearMessages();
            return true;
        }
        return false;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    	wheel.startScrolling();
    	wheel.scrollBy((int)-distanceY);
        return true;
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Absolute pixel position; e.g. item 3 with a 40 px item height and offset 5 gives 125.
        wheel.lastScrollY = wheel.currentItem * wheel.getItemHeight() + wheel.scrollingOffset;
		int size;
		if (wheel.isCyclic){
			size = Integer.MAX_VALUE;
		} else {
			size = wheel.adapter.getItemCount() * wheel.getItemHeight();
		}
        int minY = wheel.isCyclic ? -size : 0;
		 wheel.scroller.fling(0, wheel.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, size);
		 wheel.scheduleScroll(0);
        return true;
    }
}
