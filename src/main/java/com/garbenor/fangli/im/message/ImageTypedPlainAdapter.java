/*
 * Adds an avatar to the received image message adapter. The base image setup and binding run
 * first, then the ivHead view kept in imageView2 is found once per holder and rebound per message.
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
import com.garbenor.im.ui.message.ReceivedImageMessageAdapter;

public class ImageTypedPlainAdapter extends ReceivedImageMessageAdapter{

	public ImageTypedPlainAdapter(AdapterHost host) {
		super(host);
	}
	
	@Override
	protected MessageViewHolder createViewHolder() {
		// The casts in initViewHolder and bindData depend on this returning an
		// ImageTypedPlainHolder.
		return new ImageTypedPlainHolder();
	}

	@Override
	protected void initViewHolder(View v, MessageViewHolder vh,
			ChatMessage message) {
		super.initViewHolder(v, vh, message);
		ImageTypedPlainHolder holder = (ImageTypedPlainHolder) vh;
		holder.imageView2 = (ImageView) v.findViewById(R.id.ivHead);
	}

	@Override
	protected void bindData(MessageViewHolder vh, ChatMessage message) {
		super.bindData(vh, message);
		ImageTypedPlainHolder holder = (ImageTypedPlainHolder) vh;
		
		// Sent messages use the local user's avatar, and received ones the message's user id.
		if(message.isSent()){
			UserCacheManager.getInstance2().bindAvatar(holder.imageView2, AppContext.getUserId());
		}else{
			UserCacheManager.getInstance2().bindAvatar(holder.imageView2, message.getUserId());
		}
	}
}
