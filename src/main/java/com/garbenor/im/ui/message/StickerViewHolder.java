package com.garbenor.im.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for sticker rows. loadingView2 is separate from the base loadingView.
 */
public class StickerViewHolder extends MessageViewHolder{
	
	public ImageView stickerView;
	public View loadingView2;
	public TextView textView;

	protected StickerViewHolder() {}
}
