/*
 * Holder for right-side image items, keeping only the avatar view.
 */
package com.garbenor.fangli.im.message;

import android.widget.ImageView;

import com.garbenor.im.ui.message.MessageViewHolder;

public class RightImageHolder extends MessageViewHolder{
	public ImageView imageView;

	protected RightImageHolder() {}
}
