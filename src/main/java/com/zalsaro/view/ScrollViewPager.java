/*
 * A ViewPager that advances one page at a time on a timer while it has at least two pages, and
 * pauses while the user touches it. A Handler with this view as callback holds a single pending
 * message with what set to 1. startAutoScroll replaces that message, stopAutoScroll removes it,
 * and handleMessage advances a page and schedules the next one. Setting an adapter or attaching to
 * a window starts the timer, and detaching stops it.
 */
package com.zalsaro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollViewPager extends ViewPager implements Handler.Callback {

	/** Scroll period of ScrollViewPager, in milliseconds */
	private long intervalMillis = 5000;
	/**Handler for automatic scroll*/
	private Handler autoScrollHandler = new Handler(this);
	
	public ScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Start scrolling
	 **/
	private void startAutoScroll() {
		// Clearing first keeps at most one tick pending, so repeated starts do not speed up
		// paging.
		autoScrollHandler.removeMessages(1);
		if (getAdapter() == null || getAdapter().getCount() <= 1) {
			// There will be no scroll when less than two images
			return;
		}
		autoScrollHandler.sendEmptyMessageDelayed(1, intervalMillis);
	}

	/**
	 * stop scrolling
	 * */
	private void stopAutoScroll() {
		autoScrollHandler.removeMessages(1);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		setCurrentItem(getCurrentItem() + 1, true);
		startAutoScroll();
		return true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			stopAutoScroll();// stop scrolling when touching or moving
			break;
		default:
			// Any action other than down or move, such as up or cancel, restarts the five-second
			// wait from zero.
			startAutoScroll(); // start scrolling
			break;
		}
		return super.onInterceptTouchEvent(event);
	}
	
	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			stopAutoScroll();// stop scrolling when touching or moving
			break;
		default:
			startAutoScroll();// start scrolling
			break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		startAutoScroll();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoScroll();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}
	
}
