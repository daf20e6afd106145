/*
 * File item holder that adds a reference to the avatar image view.
 */
package com.garbenor.fangli.im.message;

import android.widget.ImageView;

import com.garbenor.im.ui.message.ItemViewHolder;

public class ImageFileItemHolder extends ItemViewHolder{
	public ImageView imageView;

	protected ImageFileItemHolder() {}
}
