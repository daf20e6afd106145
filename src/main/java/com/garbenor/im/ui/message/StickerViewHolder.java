package com.garbenor.im.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for sticker rows. progressView, shown while the map picture downloads, is separate from
 * the base loadingView.
 */
public class StickerViewHolder extends MessageViewHolder{
	
	public ImageView stickerView;
	public View progressView;
	public TextView textView;

	protected StickerViewHolder() {}
}
