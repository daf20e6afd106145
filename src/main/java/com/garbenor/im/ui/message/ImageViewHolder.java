/*
 * Holds the picture view and progress bar that the image adapters add to the content frame.
 */
package com.garbenor.im.ui.message;

import android.widget.ImageView;
import android.widget.ProgressBar;

public class ImageViewHolder extends MessageViewHolder{
	
	public ImageView imageView;
	public ProgressBar progressBar;

	protected ImageViewHolder() {}
}
