package com.zalsaro.view;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom: scales the image about the fingers' focus.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ImageTouchView view;

	ScaleListener(ImageTouchView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		view.zoomTo(detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());
		return true;
	}
}
