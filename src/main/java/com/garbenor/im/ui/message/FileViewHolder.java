/*
 * Holds the file icon, name, size text and progress bar that the file adapters add to the content
 * frame.
 */
package com.garbenor.im.ui.message;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FileViewHolder extends MessageViewHolder{
	
	public ImageView fileIcon;
	public TextView fileNameText;
	public TextView fileSizeText;
	public ProgressBar progressBar;

	protected FileViewHolder() {}
}
