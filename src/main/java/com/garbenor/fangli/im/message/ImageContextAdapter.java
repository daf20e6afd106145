/*
 * Adds the sender's avatar to the voice message item it extends. The custom holder carries the
 * avatar view, initViewHolder finds that view after the base setup, and bindData fills it after
 * the base binding for each message.
 */
package com.garbenor.fangli.im.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;
import com.garbenor.im.ui.message.MessageViewHolder;
import com.garbenor.im.ui.message.VoiceMessageItem;

public class ImageContextAdapter extends VoiceMessageItem{

	public ImageContextAdapter(Context context,AdapterHost host) {
		super(context,host);
	}
	
	@Override
	protected MessageViewHolder createViewHolder() {
		// The casts in initViewHolder and bindData rely on this returning an ImageContextHolder.
		return new ImageContextHolder();
	}

	@Override
	protected void initViewHolder(View v, MessageViewHolder vh,
			ChatMessage message) {
		super.initViewHolder(v, vh, message);
		ImageContextHolder holder = (ImageContextHolder) vh;
		// ivHead is looked up on the whole item view v.
		holder.imageView = (ImageView) v.findViewById(R.id.ivHead);
	}

	@Override
	protected void bindData(MessageViewHolder vh, ChatMessage message) {
		super.bindData(vh, message);
		ImageContextHolder holder = (ImageContextHolder) vh;
		
		// Sent messages show the logged-in user's avatar, and received ones the message's own user
		// id.
		if(message.isSent()){
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, AppContext.getUserId());
		}else{
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, message.getUserId());
		}
	}
}
