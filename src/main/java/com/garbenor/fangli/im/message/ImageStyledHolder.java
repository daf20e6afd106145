/*
 * Image holder that adds imageView3 for the avatar image view.
 */
package com.garbenor.fangli.im.message;

import android.widget.ImageView;

import com.garbenor.im.ui.message.ImageViewHolder;

public class ImageStyledHolder extends ImageViewHolder{
	public ImageView imageView3;

	protected ImageStyledHolder() {}
}
