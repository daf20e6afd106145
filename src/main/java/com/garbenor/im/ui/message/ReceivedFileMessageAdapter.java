/*
 * Shows received messages of type 5 as file bubbles: it supplies a FileViewHolder, adds the file
 * layout to the content frame of each new row, and on every bind sets the name, size line,
 * progress bar and status text button from the message's transfer state. SentFileMessageAdapter
 * inherits the holder setup and formatFileSize.
 */
package com.garbenor.im.ui.message;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;

public class ReceivedFileMessageAdapter extends MessageAdapter{
	
	public ReceivedFileMessageAdapter(AdapterHost host) {
		super(host);
	}

	@Override
	protected MessageViewHolder createViewHolder() {
		return new FileViewHolder();
	}
	
	/**
	 * Sizes under 1024 print as bytes; larger ones are divided by 1024 with truncation and never
	 * move past KB, so 1536 gives 1KB and 5242880 gives 5120KB.
	 */
	protected String formatFileSize(long size){
		if(size < 1024){
			return String.valueOf(size) + "B";
		}
		return String.valueOf(size / 1024) + "KB";
	}
	
	@Override
	protected void initViewHolder(final View view,final MessageViewHolder h,ChatMessage message) {
		// super runs first so contentLayout is found before the file view is added to it; the cast
		// relies on createViewHolder returning a FileViewHolder.
		super.initViewHolder(view,h,message);
		
		View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.chat_message_file, null);
		FileViewHolder holder = (FileViewHolder) h;
		
		holder.fileIcon = (ImageView) contentView.findViewById(R.id.iconView);
		holder.fileNameText = (TextView) contentView.findViewById(R.id.fileNameText);
		holder.fileSizeText = (TextView) contentView.findViewById(R.id.fileSizeText);
		holder.progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
		
		holder.contentLayout.addView(contentView);
	}

	@Override
	protected void bindData(MessageViewHolder h,ChatMessage message) {
		boolean showSStatusText = true;
		FileViewHolder holder = (FileViewHolder) h;
		holder.fileNameText.setText(message.getFileName());
		// The colour is reset on each bind because one branch gives the size text another colour,
		// and a recycled row would otherwise keep it.
		holder.fileSizeText.setTextColor(0xff535353);
		if(message.isFileDownloading()){
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.fileSizeText.setText(R.string.chat_sending);
			// The progress is the file download's while it downloads.
			holder.progressBar.setProgress(message.getFileDownloadProgress());
			
			h.statusText.setVisibility(View.VISIBLE);
			h.statusText.setBackgroundResource(R.drawable.gray_rect_s);
			h.statusText.setText(R.string.cancel);
			h.statusText.setTextColor(0xffa40000);
		}else{
			holder.progressBar.setVisibility(View.GONE);
			if(message.isVoiceSending()){
				h.statusText.setVisibility(View.GONE);
			}else if(message.isDownloaded()){
				holder.fileSizeText.setText(R.string.file_view_not_downloaded);
				holder.fileSizeText.setTextColor(0xffa40000);
				
				h.statusText.setVisibility(View.VISIBLE);
				h.statusText.setBackgroundResource(R.drawable.gray_rect_s);
				h.statusText.setText(R.string.chat_view);
				h.statusText.setTextColor(Color.BLACK);
				showSStatusText = false;
			}else{
				h.statusText.setVisibility(View.VISIBLE);
				h.statusText.setText(R.string.chat_message_resend);
				h.statusText.setBackgroundResource(R.drawable.green_rect_s);
				h.statusText.setTextColor(Color.WHITE);
			}
			// Example: a 2048-byte file shows the file label, two spaces and 2KB.
			if(showSStatusText){
				holder.fileSizeText.setText(holder.fileSizeText.getContext().getString(R.string.file_label) + "  " + formatFileSize(message.getSize()));
			}
		}
	}

	@Override
	public boolean accept(ChatMessage message) {
		return !message.isSent() && message.getType() == 5;
	}
}
