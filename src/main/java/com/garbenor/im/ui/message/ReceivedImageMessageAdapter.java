/*
 * Shows received messages of type 3 as picture bubbles, using an ImageViewHolder whose image and
 * progress bar sit in the content frame. bindData picks the picture and progress from the
 * thumbnail state, and because it runs after bindStatus, its status icon settings win.
 */
package com.garbenor.im.ui.message;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.garbenor.fangli.R;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;
import com.garbenor.im.ui.BitmapLoader;

public class ReceivedImageMessageAdapter extends MessageAdapter{
	
	public ReceivedImageMessageAdapter(AdapterHost host) {
		super(host);
	}
	
	@Override
	protected MessageViewHolder createViewHolder() {
		return new ImageViewHolder();
	}
	
	@Override
	protected void initViewHolder(View view, MessageViewHolder h,ChatMessage message) {
		super.initViewHolder(view, h, message);
		
		ImageViewHolder holder = (ImageViewHolder) h;
		View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.chat_message_image, null);
		
		holder.imageView = (ImageView) contentView.findViewById(R.id.imageView);
		holder.progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
		// With a maximum of 100, a download progress of 50 fills half the bar.
		holder.progressBar.setMax(100);
		
		holder.contentLayout.addView(contentView);
	}

	@Override
	protected void bindData(MessageViewHolder h,ChatMessage message) {
		ImageViewHolder holder = (ImageViewHolder) h;
		final ProgressBar progressBar = holder.progressBar;
		if(message.isPhotoThumbDownloading()){
			holder.imageView.setImageResource(R.drawable.emoji_28);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(message.getPhotoDownloadProgress());
		}else{
			// When no thumbnail is downloading, a decodable thumbnail is shown. A thumbnail that
			// fails to decode, or a missing one on a message marked downloaded, shows the failure
			// picture and the status icon. Otherwise the placeholder shows with the icon hidden.
			if(message.thumbExists()){
				final Bitmap bitmap = BitmapLoader.loadBitmap(message);
				if(bitmap == null){
					holder.imageView.setImageResource(R.drawable.ic_image_load_fail);
					holder.statusIcon.setVisibility(View.VISIBLE);
				}else{
					holder.imageView.setImageBitmap(bitmap);
				}
			}else{
				if(message.isDownloaded()){
					holder.imageView.setImageResource(R.drawable.ic_image_load_fail);
					holder.statusIcon.setVisibility(View.VISIBLE);
				}else{
					holder.imageView.setImageResource(R.drawable.emoji_28);
					holder.statusIcon.setVisibility(View.GONE);
				}
			}
			// The bar is hidden in every non-downloading case, so a recycled row drops its old
			// progress bar.
			progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean accept(ChatMessage message) {
		if(message.getType() == 3 && !message.isSent()){
			return true;
		}
		return false;
	}
}
