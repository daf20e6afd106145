/*
 * Adds an avatar and a hidden status text to the transfer item it extends. It uses a
 * VoiceViewHolder subtype as its holder, so the final cast in bindData holds for every holder this
 * adapter creates.
 */
package com.garbenor.fangli.im.message;

import android.view.View;
import android.widget.ImageView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;
import com.garbenor.im.ui.message.MessageViewHolder;
import com.garbenor.im.ui.message.TransferItem;
import com.garbenor.im.ui.message.VoiceViewHolder;

public class ImageHiddenTimeAdapter extends TransferItem{

	public ImageHiddenTimeAdapter(AdapterHost host) {
		super(host);
	}
	
	@Override
	protected MessageViewHolder createViewHolder() {
		// Returning an ImageHiddenTimeHolder lets bindData cast the holder to both this type and
		// VoiceViewHolder.
		return new ImageHiddenTimeHolder();
	}

	@Override
	protected void initViewHolder(View v, MessageViewHolder vh,
			ChatMessage message) {
		super.initViewHolder(v, vh, message);
		ImageHiddenTimeHolder holder = (ImageHiddenTimeHolder) vh;
		holder.imageView = (ImageView) v.findViewById(R.id.ivHead);
	}

	@Override
	protected void bindData(MessageViewHolder vh, ChatMessage message) {
		// The base binding runs before the avatar is set and before statusText is hidden, so the
		// hiding is the last word on its visibility.
		super.bindData(vh, message);
		ImageHiddenTimeHolder holder = (ImageHiddenTimeHolder) vh;
		
		if(message.isSent()){
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, AppContext.getUserId());
		}else{
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, message.getUserId());
		}
		
		((VoiceViewHolder)vh).statusText.setVisibility(View.GONE);
	}

}
