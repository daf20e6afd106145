/*
 * Shows received messages of type 6 with a StickerViewHolder: a picture, a progress view and text
 * are added to the content frame of each new row, then on every bind the picture comes from
 * BitmapLoader and the text from the message content.
 */
package com.garbenor.im.ui.message;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;
import com.garbenor.im.ui.BitmapLoader;

public class ReceivedStickerMessageAdapter extends MessageAdapter{

	public ReceivedStickerMessageAdapter(AdapterHost host) {
		super(host);
	}
	
	@Override
	protected MessageViewHolder createViewHolder() {
		return new StickerViewHolder();
	}
	
	@Override
	protected void initViewHolder(View view, MessageViewHolder h,ChatMessage message) {
		super.initViewHolder(view,h, message);
		StickerViewHolder holder = (StickerViewHolder) h;
		
		View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.chat_message_sticker, null);
		holder.stickerView = (ImageView) contentView.findViewById(R.id.stickerView);
		holder.progressView = contentView.findViewById(R.id.progressBar);
		holder.textView = (TextView) contentView.findViewById(R.id.textView);
		
		holder.contentLayout.addView(contentView);
	}
	

	@Override
	protected void bindData(MessageViewHolder h,ChatMessage message) {
		StickerViewHolder holder = (StickerViewHolder) h;
		// The loading indicator follows isMapImageDownloading on every bind, so a recycled row never
		// keeps a stale spinner.
		if(message.isMapImageDownloading()){
			holder.progressView.setVisibility(View.VISIBLE);
		}else{
			holder.progressView.setVisibility(View.GONE);
		}
		// Picture and text are set on every bind, so a recycled row always shows this message's
		// own content rather than the previous one.
		holder.stickerView.setImageBitmap(BitmapLoader.loadBitmap(message));
		holder.textView.setText(message.getContent());
	}
	
	@Override
	public boolean accept(ChatMessage message) {
		// Only unsent type 6 messages are accepted; SentStickerMessageAdapter takes the sent ones
		// with this same layout.
		return !message.isSent() && message.getType() == 6;
	}
}
