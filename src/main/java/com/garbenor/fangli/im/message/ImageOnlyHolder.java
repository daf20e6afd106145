/*
 * Text holder that adds a reference to the avatar image view.
 */
package com.garbenor.fangli.im.message;

import android.widget.ImageView;

import com.garbenor.im.ui.message.TextViewHolder;

public class ImageOnlyHolder extends TextViewHolder{
	public ImageView imageView;

	protected ImageOnlyHolder() {}
}
