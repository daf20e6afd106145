/*
 * Shows sent type 6 messages as a right-side text bubble with the local user's avatar, while
 * LeftTextMessageAdapter shows the received ones. initViewHolder inflates the text layout into the
 * content area once per holder, and bindData refills text and avatar on each reuse. The other
 * overrides only delegate to the base class.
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
import com.garbenor.im.ui.message.MessageViewListener;
import com.garbenor.im.ui.message.MessageAdapter;
import com.garbenor.im.ui.message.MessageViewHolder;

public class RightTextAdapter extends MessageAdapter{

	public RightTextAdapter(AdapterHost host) {
		super(host);
	}

	@Override
	protected MessageViewHolder createViewHolder() {
		return new RightTextImageHolder();
	}

	@Override
	protected void initViewHolder(View v, MessageViewHolder vh,
			ChatMessage message) {
		super.initViewHolder(v, vh, message);
		RightTextImageHolder holder = (RightTextImageHolder) vh;
		// Inflated without a parent and then added to contentLayout, so the container's default
		// layout parameters apply.
		View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.im_item_message_right_text, null);
		
		holder.textView= (TextView) contentView.findViewById(R.id.tvText);
		holder.imageView = (ImageView) v.findViewById(R.id.ivHead);
		
		holder.contentLayout.addView(contentView);
	}

	@Override
	protected void bindData(MessageViewHolder vh, ChatMessage message) {
		// super.bindData is not called here, so nothing from the base binding runs for this item.
		RightTextImageHolder holder = (RightTextImageHolder) vh;
		// As on the left side, the displayed text is the content.
		holder.textView.setText(message.getContent());
		
		if(message.isSent()){
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, AppContext.getUserId());
		}else{
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, message.getUserId());
		}
	}

	/**
	 * setMessageListener, setAdapterHost and onBindItem only call super and add no behaviour of
	 * their own.
	 */
	@Override
	public void setMessageListener(MessageViewListener listener) {
		super.setMessageListener(listener);
	}

	@Override
	public void setAdapterHost(AdapterHost host) {
		super.setAdapterHost(host);
	}
	
	@Override
	public boolean accept(ChatMessage message) {
		// For example, a sent type 6 message gives true, and a received one is left to
		// LeftTextMessageAdapter.
		return message.getType() == 6 ? message.isSent() : false;
	}

	@Override
	protected void onBindItem(ChatMessage message) {
		super.onBindItem(message);
	}

}
