package com.garbenor.fangli.adapter.wheeladapte;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener1 {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
	void onScrollingStarted(WheelViewMain wheel);
	
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
	void onScrollingFinished(WheelViewMain wheel);
}
