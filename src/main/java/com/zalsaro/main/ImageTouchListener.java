/*
 * Closes the image page on a tap. The press point is saved on down, and on up a move of under 20
 * pixels on both axes counts as a tap.
 */
package com.zalsaro.main;

import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

final class ImageTouchListener implements View.OnTouchListener {
	
	final FullImageFragment imageFragment;
	
	ImageTouchListener(FullImageFragment outer) {
		imageFragment = outer;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			imageFragment.downX = event.getX();
			imageFragment.downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// For example, a press at (100, 100) released at (110, 95) gives gaps of 10 and 5, so
			// the page closes; a release at (130, 100) does not.
			float xGap = Math.abs(imageFragment.downX - event.getX());
			float yGap = Math.abs(imageFragment.downY - event.getY());
			// a tap without movement closes the page
			if (xGap < 20.0f && yGap < 20.0f) {
				imageFragment.caption.playSoundEffect(SoundEffectConstants.CLICK);
				imageFragment.getActivity().finish();
			}
			break;
		}
		// Returning false leaves the image view free to handle the same events as well.
		return false;
	}
}
