package com.zalsaro.view;

import android.view.ScaleGestureDetector;

/**
 * A pinch zooms the ImageTouchView by the pinch's factor about its focus, in the ZOOM state.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ImageTouchView view;

	ScaleListener(ImageTouchView view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		view.state = ImageTouchView.State.ZOOM;
		view.zoomTo(detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());
		return true;
	}
}
