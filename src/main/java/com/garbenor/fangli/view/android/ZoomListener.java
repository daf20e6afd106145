/*
 * Receives each interpolated scale and position, then one end notification.
 */
package com.garbenor.fangli.view.android;

public interface ZoomListener {
	
	public abstract void onAnimationStep(float currentScale, float currentX, float currentY);
	
	public abstract void onAnimationEnd();
	
}
