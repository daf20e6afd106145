/*
 * Gives a two-layer transition from an old to a new drawable that reports the new drawable's
 * intrinsic size, so views sized by it match the incoming image.
 */
package com.garbenor.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

class FadeTransitionDrawable extends TransitionDrawable{
	
	Drawable newImage;
	
	public FadeTransitionDrawable(Drawable oldImage,
			Drawable newImage) {
		super(new Drawable[]{oldImage,newImage});
		this.newImage = newImage;
	}
	
	@Override
	public int getIntrinsicHeight() {
		return newImage.getIntrinsicHeight();
	}
	
	@Override
	public int getIntrinsicWidth() {
		return newImage.getIntrinsicWidth();
	}

}
