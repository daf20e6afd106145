package com.garbenor.im.ui;

import android.graphics.drawable.Drawable;

/**
 * Turns a text message's content into a picture to show instead of the text, or null.
 */
public interface DrawableLoader {
	public Drawable loadDrawable(String text);
}
