/*
 * Shows sent type 11 messages with a fixed right-side image layout and the user's avatar.
 * LinkTextAdapter handles received type 11 messages. Only the avatar changes per message.
 */
package com.garbenor.fangli.im.message;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;
import com.garbenor.im.ui.message.MessageAdapter;
import com.garbenor.im.ui.message.MessageViewHolder;

public class RightImageAdapter extends MessageAdapter{

	public RightImageAdapter(AdapterHost host) {
		super(host);
	}

	@Override
	protected MessageViewHolder createViewHolder() {
		return new RightImageHolder();
	}

	@Override
	protected void initViewHolder(View v, MessageViewHolder vh,
			ChatMessage message) {
		super.initViewHolder(v, vh, message);
		
		// No view inside this inflated layout is kept in the holder, so bindData never changes its
		// content.
		View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.im_item_message_right_image, null);
		RightImageHolder holder = (RightImageHolder) vh;
		holder.imageView = (ImageView) v.findViewById(R.id.ivHead);
		holder.contentLayout.addView(contentView);
	}

	@Override
	protected void bindData(MessageViewHolder vh, ChatMessage message) {
		// The base bindData is not called, so the avatar is the only thing bound here.
		RightImageHolder holder = (RightImageHolder) vh;
		if(message.isSent()){
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, AppContext.getUserId());
		}else{
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, message.getUserId());
		}
	}
	@Override
	public boolean accept(ChatMessage message) {
		// Type 11 and sent gives true. Type 11 received gives false, as does every other type.
		return message.getType() == 11 ? message.isSent() : false;
	}
}
