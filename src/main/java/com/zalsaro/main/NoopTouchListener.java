/*
 * Set on the full-image caption, where returning true keeps touches on the caption from being
 * passed to other views.
 */
package com.zalsaro.main;

import android.view.MotionEvent;
import android.view.View;

final class NoopTouchListener implements View.OnTouchListener {
	final FullImageFragment outer;

	NoopTouchListener(FullImageFragment outer) {
		this.outer = outer;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// consume the touch and do nothing
		return true;
	}
}
