/*
 * Adds an avatar to the sent image message adapter. The base image layout and binding run first,
 * then the ivHead view stored in imageView3 is found once and rebound for each message.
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
import com.garbenor.im.ui.message.SentImageMessageAdapter;

public class ImageStyledAdapter extends SentImageMessageAdapter{

	public ImageStyledAdapter(AdapterHost host) {
		super(host);
	}
	
	@Override
	protected MessageViewHolder createViewHolder() {
		// initViewHolder and bindData cast to ImageStyledHolder, so this must create that type.
		return new ImageStyledHolder();
	}

	@Override
	protected void initViewHolder(View v, MessageViewHolder vh,
			ChatMessage message) {
		super.initViewHolder(v, vh, message);
		ImageStyledHolder holder = (ImageStyledHolder) vh;
		holder.imageView3 = (ImageView) v.findViewById(R.id.ivHead);
	}

	@Override
	protected void bindData(MessageViewHolder vh, ChatMessage message) {
		super.bindData(vh, message);
		ImageStyledHolder holder = (ImageStyledHolder) vh;
		
		// Sent messages show the local user's avatar, and others show the avatar for the message's
		// user id.
		if(message.isSent()){
			UserCacheManager.getInstance2().bindAvatar(holder.imageView3, AppContext.getUserId());
		}else{
			UserCacheManager.getInstance2().bindAvatar(holder.imageView3, message.getUserId());
		}
	}
}
