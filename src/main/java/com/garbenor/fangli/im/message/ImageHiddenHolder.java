/*
 * Voice holder that also keeps the avatar image view for hidden-status items.
 */
package com.garbenor.fangli.im.message;

import android.widget.ImageView;

import com.garbenor.im.ui.message.VoiceViewHolder;

public class ImageHiddenHolder extends VoiceViewHolder{
	public ImageView imageView;

	protected ImageHiddenHolder() {}
}
