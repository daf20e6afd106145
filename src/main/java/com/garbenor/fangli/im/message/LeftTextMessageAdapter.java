/*
 * Shows received type 6 messages as a text bubble with an avatar, while RightTextAdapter handles
 * the sent ones. initViewHolder inflates the text layout into the base content area once per
 * holder. bindData then refills the text and avatar every time the holder is reused.
 */
package com.garbenor.fangli.im.message;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;
import com.garbenor.im.ui.message.MessageAdapter;
import com.garbenor.im.ui.message.MessageViewHolder;

public class LeftTextMessageAdapter extends MessageAdapter{

	public LeftTextMessageAdapter(AdapterHost host) {
		super(host);
	}

	@Override
	protected MessageViewHolder createViewHolder() {
		return new LeftTextImageHolder();
	}

	@Override
	protected void initViewHolder(View v, MessageViewHolder vh,
			ChatMessage message) {
		super.initViewHolder(v, vh, message);
		LeftTextImageHolder holder = (LeftTextImageHolder) vh;
		// Inflated with no parent, so the XML root's layout parameters are not applied. addView
		// then gives it contentLayout's default parameters.
		View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.im_item_message_text, null);
		holder.textView = (TextView) contentView.findViewById(R.id.tvText);
		// tvText comes from the inflated content, but ivHead is looked up on the whole item view
		// v.
		holder.imageView = (ImageView) v.findViewById(R.id.ivHead);
		holder.contentLayout.addView(contentView);
	}

	@Override
	protected void bindData(MessageViewHolder vh, ChatMessage message) {
		// Unlike the Image adapters, this does not call super.bindData, so this method alone sets
		// the text and avatar.
		LeftTextImageHolder holder = (LeftTextImageHolder) vh;
		// The text shown is the content; getUserId() is used as the avatar user id below.
		holder.textView.setText(message.getContent());
		
		// Sent messages show the local user's avatar; others use getUserId() as the id passed to
		// bindAvatar.
		if(message.isSent()){
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, AppContext.getUserId());
		}else{
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, message.getUserId());
		}
	}
	@Override
	public boolean accept(ChatMessage message) {
		// For example, a received type 6 message is accepted, and a sent type 6 message is left to
		// RightTextAdapter.
		return message.getType() == 6 && !message.isSent();
	}
}
