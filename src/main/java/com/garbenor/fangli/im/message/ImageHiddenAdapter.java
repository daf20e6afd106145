/*
 * Extends the received voice message adapter with a sender avatar and hides its status text. The
 * holder is a VoiceViewHolder subtype, so the base voice fields and the added avatar view live on
 * one object.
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
import com.garbenor.im.ui.message.ReceivedVoiceMessageAdapter;
import com.garbenor.im.ui.message.VoiceViewHolder;

public class ImageHiddenAdapter extends ReceivedVoiceMessageAdapter{

	public ImageHiddenAdapter(AdapterHost host) {
		super(host);
	}
	
	@Override
	protected MessageViewHolder createViewHolder() {
		return new ImageHiddenHolder();
	}

	@Override
	protected void initViewHolder(View v, MessageViewHolder vh,
			ChatMessage message) {
		super.initViewHolder(v, vh, message);
		ImageHiddenHolder holder = (ImageHiddenHolder) vh;
		// Runs after super.initViewHolder, so the base fields are already set and only the avatar
		// view is added here.
		holder.imageView = (ImageView) v.findViewById(R.id.ivHead);
	}

	@Override
	protected void bindData(MessageViewHolder vh, ChatMessage message) {
		// super.bindData runs first, so the statusText hiding at the end overrides any visibility
		// the base binding gave it.
		super.bindData(vh, message);
		ImageHiddenHolder holder = (ImageHiddenHolder) vh;
		
		if(message.isSent()){
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, AppContext.getUserId());
		}else{
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, message.getUserId());
		}
		
		((VoiceViewHolder)vh).statusText.setVisibility(View.GONE);
	}
}
