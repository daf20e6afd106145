/*
 * Toggles zoom on a double tap: a zoomed ImageTouchView goes back to fit, otherwise it zooms to
 * maxScale around the tapped point; returning true consumes the gesture.
 */
package com.zalsaro.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ImageTouchDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	final ImageTouchView view;
	ImageTouchDoubleTapListener(ImageTouchView view) {
        this.view = view;
	}
	
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (view.isZoomed()) {
        	view.resetToFit();
        } else {
        	view.zoomTo(e.getX(), e.getY(), view.maxScale);
        }
        return true;
    }
}
