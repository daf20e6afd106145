/*
 * Consumes double taps by returning true without doing anything, so a gesture detector using it
 * treats them as handled.
 */
package com.garbenor.fangli.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapIgnoreListener extends GestureDetector.SimpleOnGestureListener{
	
	final FLVideoGroupChatActivity activity;
	DoubleTapIgnoreListener(FLVideoGroupChatActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}
	
}
