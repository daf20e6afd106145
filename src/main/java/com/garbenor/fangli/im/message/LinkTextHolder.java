/*
 * Holder for link items: the link text view plus the avatar view.
 */
package com.garbenor.fangli.im.message;

import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.im.ui.message.MessageViewHolder;

public class LinkTextHolder extends MessageViewHolder{
	public TextView textView;
	public ImageView imageView;

	protected LinkTextHolder() {}
}
