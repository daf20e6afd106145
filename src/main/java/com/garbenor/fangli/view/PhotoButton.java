package com.garbenor.fangli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture slot of a post: knows whether it holds a picked photo, and that photo's path.
 */
public class PhotoButton extends ImageView {

	private boolean hasPhoto;
	private String path;

	public PhotoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHasPhoto(boolean hasPhoto) {
		this.hasPhoto = hasPhoto;
	}

	public boolean hasPhoto() {
		return hasPhoto;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
