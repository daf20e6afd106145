/*
 * Image holder that adds imageView2 for the avatar image view.
 */
package com.garbenor.fangli.im.message;

import android.widget.ImageView;

import com.garbenor.im.ui.message.ImageViewHolder;

public class ImageTypedPlainHolder extends ImageViewHolder{
	public ImageView imageView2;

	protected ImageTypedPlainHolder() {}
}
