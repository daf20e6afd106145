/*
 * File holder that adds a reference to the avatar image view.
 */
package com.garbenor.fangli.im.message;

import android.widget.ImageView;

import com.garbenor.im.ui.message.FileViewHolder;

public class ImageTypedHolder extends FileViewHolder{
	public ImageView imageView;

	protected ImageTypedHolder() {}
}
