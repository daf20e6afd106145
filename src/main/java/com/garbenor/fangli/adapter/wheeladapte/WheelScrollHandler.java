/*
 * Drives the wheel's Scroller one step per message: it applies the change since lastScrollY
 * through scrollBy and reposts the same message until the Scroller finishes. After that, a what of
 * 0 leads to justify and any other what leads to finishScrolling.
 */
package com.garbenor.fangli.adapter.wheeladapte;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {

	final WheelViewMain wheel;

	WheelScrollHandler(WheelViewMain wheel) {
		super();
		this.wheel = wheel;
	}

	@Override
	public void handleMessage(Message msg) {
		this.wheel.scroller.computeScrollOffset();
		int currY = this.wheel.scroller.getCurrY();
		int delta = this.wheel.lastScrollY - currY;
		this.wheel.lastScrollY = currY;
		if (delta != 0) {
			this.wheel.scrollBy(delta);
		}

		// scrolling is not finished when it comes to final Y
		// so, finish it manually
		if (Math.abs(currY - this.wheel.scroller.getFinalY()) < 1) {
			this.wheel.scroller.getFinalY();
			this.wheel.scroller.forceFinished(true);
		}
		if (!this.wheel.scroller.isFinished()) {
			this.wheel.animationHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			this.wheel.justify();
		} else {
			this.wheel.finishScrolling();
		}
	}
}
