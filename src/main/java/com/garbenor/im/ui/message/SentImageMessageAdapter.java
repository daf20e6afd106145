/*
 * Shows sent messages of type 3 with ReceivedImageMessageAdapter's holder and layout, but its
 * bindData always loads the picture first, then chooses the progress bar from upload, then
 * thumbnail download, then upload state.
 */
package com.garbenor.im.ui.message;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.garbenor.fangli.R;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;
import com.garbenor.im.ui.BitmapLoader;

public class SentImageMessageAdapter extends ReceivedImageMessageAdapter{
	public SentImageMessageAdapter(AdapterHost host) {
		super(host);
	}

	@Override
	protected void bindData(MessageViewHolder h,ChatMessage message) {
		ImageViewHolder holder = (ImageViewHolder) h;
		final Bitmap bitmap = BitmapLoader.loadBitmap(message);
		// A null bitmap falls back to the placeholder picture.
		if(bitmap == null){
			holder.imageView.setImageResource(R.drawable.emoji_28);
		}else{
			
			holder.imageView.setImageBitmap(bitmap);
		}
		
		if(message.isPhotoUploading()){
			final ProgressBar progressBar = holder.progressBar;
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(message.getPhotoUploadProgress());
		}else{
			if(message.isPhotoThumbDownloading()){
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.progressBar.setProgress(message.getPhotoDownloadProgress());
			}else{
				// The bar is hidden in both cases; only a message not uploaded also forces the
				// status icon on.
				if(message.isUploaded()){
					holder.progressBar.setVisibility(View.GONE);
				}else{
					holder.progressBar.setVisibility(View.GONE);
					
					// This runs after bindStatus, so it forces the status icon visible for a
					// message not uploaded.
					setViewVisible(holder.statusIcon, true);
				}
			}
		}
	}
	
	@Override
	public boolean accept(ChatMessage message) {
		// Both conditions must hold; received type 3 messages go to ReceivedImageMessageAdapter.
		if(message.getType() == 3 && message.isSent()){
			return true;
		}
		return false;
	}
}
