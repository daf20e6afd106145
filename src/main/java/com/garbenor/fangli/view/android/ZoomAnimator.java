/*
 * Animates an image view's scale and position linearly over 200 ms, from values read on the first
 * update toward a relative target scale. Callers pass the elapsed milliseconds to update on each
 * frame and receive each step through the listener. reset is needed before reuse, because initial
 * values are captured only once and elapsed keeps growing.
 */
package com.garbenor.fangli.view.android;

import android.graphics.PointF;

public class ZoomAnimator implements Animation {

	public void reset() {
		firstFrame = true;
		elapsed = 0;
	}

	private boolean firstFrame = true;

	private long duration = 200;

	private long elapsed = 0;

	private float targetScale;

	private float startX;
	private float startY;

	private float deltaScale;
	private float deltaX;
	private float deltaY;

	private float initialScale;
	private float initialX;
	private float initialY;

	private ZoomListener listener;

	public void setTargetScale(float scale) {
		targetScale = scale;
	}
	
	public void setListener(ZoomListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public boolean update(GestureImageView view, long millis) {
		boolean end = false;

		if (firstFrame) {
			firstFrame = false;

			initialX = view.getImageX();
			initialY = view.getImageY();
			initialScale = view.getScale();

			// targetScale is relative: an initial scale of 2 and a target of 1.5 give a delta of
			// 1, ending at scale 3. A target of 1 or less takes the centering branch.
			deltaScale = (targetScale * initialScale) - initialScale;

			if (deltaScale > 0) {
				Vector2D focusInfo = new Vector2D();

				PointF finalFocus = new PointF(startX, startY);
				focusInfo.setStart(finalFocus);

				PointF currentFocus = new PointF(initialX, initialY);
				focusInfo.setEnd(currentFocus);
				focusInfo.calculateLength();

				float finalFocusDistance = focusInfo.getLength() * targetScale;
				focusInfo.length = finalFocusDistance;
				focusInfo.calculateEndPoint();

				// When zooming in, the move is the difference between the end of the scaled focus
				// vector and the current position.
				deltaX = focusInfo.end.x - initialX;
				deltaY = focusInfo.end.y - initialY;
			} else {
				deltaX = view.getCenterX() - initialX;
				deltaY = view.getCenterY() - initialY;
			}

		}

		elapsed += millis;

		// With 50 of 200 ms elapsed, the step is 0.25, so a scale going from 1 to 2 reports 1.25;
		// a step of zero reports nothing.
		float linearStep = (float) elapsed / duration;
		if (linearStep < 1) {
			if (linearStep > 0) {
				float currentScale = initialScale + (deltaScale * linearStep);

				float currentX = initialX + (deltaX * linearStep);
				float currentY = initialY + (deltaY * linearStep);

				if(listener != null){
					listener.onAnimationStep(currentScale, currentX, currentY);						
				}
			}
			// True tells the caller to keep animating; false comes after the final step and
			// onAnimationEnd.
			end = true;

		} else {
			final float currentScale = initialScale + deltaScale;

			final float currentX = initialX + deltaX;
			final float currentY = initialY + deltaY;

			if(listener != null){
				listener.onAnimationStep(currentScale, currentX, currentY);
			
				listener.onAnimationEnd();
			}

			end = false;
		}

		return end;
	}

	public void setStartX(float x) {
		this.startX = x;
	}

	public void setStartY(float y) {
		this.startY = y;
	}
}
