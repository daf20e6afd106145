/*
 * Calls performClick on the view for each touch event it receives, down and up alike, and always
 * reports the event as consumed.
 */
package com.zalsaro.common;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener2 implements View.OnTouchListener {
	final MenuFragment host;

	ConsumeTouchListener2(MenuFragment host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!v.performClick()) {

		}
		return true;
	}
}
