/*
 * Holds the icon, duration text and progress bar that ReceivedVoiceMessageAdapter adds to the
 * content frame.
 */
package com.garbenor.im.ui.message;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class VoiceViewHolder extends MessageViewHolder{
	
	public ImageView voiceIcon;
	public TextView durationText;
	public ProgressBar progressBar;

	protected VoiceViewHolder() {}
}
