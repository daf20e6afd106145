/*
 * Stops the touched view's parent from intercepting the rest of the gesture, so the parent does
 * not take over gestures that begin on this view.
 */
package com.zalsaro.main;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

final class FullImageTouchListener implements View.OnTouchListener {
	final FullImageViewActivity activity;

	FullImageTouchListener(FullImageViewActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ViewParent vp = v.getParent();
		// keep the parent from intercepting this touch
		vp.requestDisallowInterceptTouchEvent(true);
		// Returning false lets the view go on to handle the event itself.
		return false;
	}
}
