/*
 * Shows sent messages of type 5 with the holder, layout and formatFileSize of
 * ReceivedFileMessageAdapter, replacing only bindData so that upload state is shown before
 * download state.
 */
package com.garbenor.im.ui.message;

import android.graphics.Color;
import android.view.View;

import com.garbenor.fangli.R;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;

public class SentFileMessageAdapter extends ReceivedFileMessageAdapter{

	public SentFileMessageAdapter(AdapterHost host) {
		super(host);
	}

	@Override
	protected void bindData(MessageViewHolder h,ChatMessage message) {
		// This has the same structure as the received version, but the branches are tested in a
		// different order: isFileUploading is checked first, before isFileDownloading.
		boolean showSStatusText = true;
		FileViewHolder holder = (FileViewHolder) h;
		holder.fileNameText.setText(message.getFileName());
		// Reset on each bind because the not-uploaded branch gives this text another colour.
		holder.fileSizeText.setTextColor(0xff535353);
		// While uploading, the bar shows upload progress and the status text is styled as a cancel
		// button, like the download branch below.
		if(message.isFileUploading()){
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.fileSizeText.setText(R.string.uploading);
			holder.progressBar.setProgress(message.getFileUploadProgress());
			
			h.statusText.setVisibility(View.VISIBLE);
			h.statusText.setBackgroundResource(R.drawable.gray_rect_s);
			h.statusText.setText(R.string.cancel);
			h.statusText.setTextColor(0xffa40000);
		}else if(message.isFileDownloading()){
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.fileSizeText.setText(R.string.chat_sending);
			holder.progressBar.setProgress(message.getFileDownloadProgress());
			
			h.statusText.setVisibility(View.VISIBLE);
			h.statusText.setBackgroundResource(R.drawable.gray_rect_s);
			h.statusText.setText(R.string.cancel);
			h.statusText.setTextColor(0xffa40000);
		}else{
			holder.progressBar.setVisibility(View.GONE);
			
			// Uploaded: the button is hidden and the size line shown. Not uploaded: the size text
			// keeps the text set there and the status text becomes a view button.
			if(message.isUploaded()){
				h.statusText.setVisibility(View.GONE);
			}else{
				showSStatusText = false;
				holder.fileSizeText.setText(R.string.file_view_not_downloaded);
				holder.fileSizeText.setTextColor(0xffa40000);
				
				h.statusText.setVisibility(View.VISIBLE);
				h.statusText.setBackgroundResource(R.drawable.gray_rect_s);
				h.statusText.setText(R.string.chat_view);
				h.statusText.setTextColor(Color.BLACK);
			}
			if(showSStatusText){
				// Example: a 500-byte uploaded file shows the file label, two spaces and 500B.
				holder.fileSizeText.setText(holder.fileSizeText.getContext().getString(R.string.file_label) + "  " + formatFileSize(message.getSize()));
			}
		}
	}

	@Override
	public boolean accept(ChatMessage message) {
		return message.isSent() && message.getType() == 5;
	}
}
