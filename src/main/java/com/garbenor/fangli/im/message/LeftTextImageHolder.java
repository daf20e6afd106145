/*
 * Holder for left-side text items: a text view from the inflated content plus the avatar view.
 */
package com.garbenor.fangli.im.message;

import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.im.ui.message.MessageViewHolder;

public class LeftTextImageHolder extends MessageViewHolder{
	public TextView textView;
	public ImageView imageView;

	protected LeftTextImageHolder() {}
}
