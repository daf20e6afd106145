/*
 * Voice holder subtype that keeps the avatar image view for transfer items.
 */
package com.garbenor.fangli.im.message;

import android.widget.ImageView;

import com.garbenor.im.ui.message.VoiceViewHolder;

public class ImageHiddenTimeHolder extends VoiceViewHolder{
	public ImageView imageView;

	protected ImageHiddenTimeHolder() {}
}
