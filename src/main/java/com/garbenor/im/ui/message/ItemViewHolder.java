package com.garbenor.im.ui.message;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a voice bubble: the speaker icon and the length.
 */
public class ItemViewHolder extends MessageViewHolder {

	public ImageView voiceIcon;

	public TextView durationText;
}
