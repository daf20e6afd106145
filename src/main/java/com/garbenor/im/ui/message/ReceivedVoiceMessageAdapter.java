/*
 * Shows received messages of type 4 with a VoiceViewHolder whose icon, duration text and progress
 * bar sit in the content frame. bindData has three states. While a thumbnail downloads, only its
 * progress shows. While the main download runs, the cancel-styled status text, the thumbnail or
 * default icon, and the download progress show. Otherwise the duration shows and the icon is the
 * thumbnail, a failure picture or the default.
 */
package com.garbenor.im.ui.message;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;
import com.garbenor.im.ui.BitmapLoader;

public class ReceivedVoiceMessageAdapter extends MessageAdapter{

	public ReceivedVoiceMessageAdapter(AdapterHost host) {
		super(host);
	}
	
	@Override
	protected MessageViewHolder createViewHolder() {
		return new VoiceViewHolder();
	}
	
	/**
	 * Divides by 60 for the first field and keeps the remainder for the second, each padded to two
	 * digits only below 10: 125 gives 02:05, 600 gives 10:00 and 6000 gives 100:00.
	 */
	protected String formatDuration(int num) {
		final int secs =  num / 60;
		final int mins =  num % 60;
		return (secs > 9 ? String.valueOf(secs) : "0" + secs) + ":" + (mins > 9 ? String.valueOf(mins) : "0" + mins);
	}
	
	@Override
	protected void initViewHolder(final View view,final MessageViewHolder h,ChatMessage message) {
		super.initViewHolder(view,h,message);
		
		View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.chat_message_voice, null);
		VoiceViewHolder holder = (VoiceViewHolder) h;
		holder.voiceIcon = (ImageView) contentView.findViewById(R.id.voiceView);
		holder.durationText = (TextView) contentView.findViewById(R.id.durationText);
		holder.progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
		
		holder.contentLayout.addView(contentView);
		
		// The status text look is set once per row because every branch of bindData only toggles
		// its visibility.
		h.statusText.setText(R.string.cancel);
		h.statusText.setTextColor(0xffa40000);
		h.statusText.setBackgroundResource(R.drawable.gray_rect_s);
	}

	@Override
	protected void bindData(MessageViewHolder h,ChatMessage message) {
		VoiceViewHolder holder = (VoiceViewHolder) h;
		final ProgressBar progressBar = holder.progressBar;
		if(message.isVideoThumbDownloading()){
			h.statusText.setVisibility(View.GONE);
			holder.voiceIcon.setImageResource(R.drawable.chat_voice_0);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(message.getVideoThumbDownloadProgress());
			
			holder.durationText.setVisibility(View.GONE);
		}else{
			// While the video downloads, a cancel button is shown along with its download
			// progress.
			if(message.isVideoDownloading()){
				h.statusText.setVisibility(View.VISIBLE);

				// The default icon is set first so it stays whenever no thumbnail decodes.
				holder.voiceIcon.setImageResource(R.drawable.chat_voice_0);
				if(message.thumbExists()){
					final Bitmap bitmap = BitmapLoader.loadBitmap(message);
					if(bitmap == null){
						holder.voiceIcon.setImageResource(R.drawable.chat_voice_0);
					}else{
						holder.voiceIcon.setImageBitmap(bitmap);
					}
				}else{
					holder.voiceIcon.setImageResource(R.drawable.chat_voice_0);
				}
				
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(message.getVideoDownloadProgress());
				
				holder.durationText.setVisibility(View.GONE);
			}else{
				h.statusText.setVisibility(View.GONE);
				if(message.thumbExists()){
					final Bitmap bitmap = BitmapLoader.loadBitmap(message);
					if(bitmap == null){
						holder.voiceIcon.setImageResource(R.drawable.chat_voice_0);
					}else{
						holder.voiceIcon.setImageBitmap(bitmap);
					}
				}else if(message.isDownloaded()){
					holder.voiceIcon.setImageResource(R.drawable.ic_image_load_fail);
					holder.statusIcon.setVisibility(View.VISIBLE);
				}else{
					holder.voiceIcon.setImageResource(R.drawable.chat_voice_0);
					holder.statusIcon.setVisibility(View.GONE);
				}
				
				progressBar.setVisibility(View.GONE);
				
				holder.durationText.setVisibility(View.VISIBLE);
				// The size value is passed straight to formatDuration.
				holder.durationText.setText(formatDuration(
						message.getSizeAsInt()));
			}
		}
	}

	@Override
	public boolean accept(ChatMessage message) {
		return !message.isSent() && message.getType() == 4;
	}
}
