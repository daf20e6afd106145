/*
 * Shows received type 11 messages as a clickable link with the sender's avatar, while
 * RightImageAdapter takes the sent ones. initViewHolder adds the link layout into the content
 * area. bindData switches the link between an active and an inactive state from the message's
 * flag.
 */
package com.garbenor.fangli.im.message;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.im.FlagMessage;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.AdapterHost;
import com.garbenor.im.ui.message.MessageAdapter;
import com.garbenor.im.ui.message.MessageViewHolder;

public class LinkTextAdapter extends MessageAdapter{

	public LinkTextAdapter(AdapterHost host) {
		super(host);
	}

	@Override
	protected MessageViewHolder createViewHolder() {
		return new LinkTextHolder();
	}

	@Override
	protected void initViewHolder(View v, MessageViewHolder vh,
			ChatMessage message) {
		super.initViewHolder(v, vh, message);
		
		// The link layout is inflated once per holder and reused for every message bound to it.
		View contentView = LayoutInflater.from(v.getContext()).inflate(R.layout.im_item_message_link, null);
		
		LinkTextHolder holder = (LinkTextHolder) vh;
		holder.textView= (TextView) contentView.findViewById(R.id.accept);
		holder.imageView = (ImageView) v.findViewById(R.id.ivHead);
		
		holder.contentLayout.addView(contentView);
	}

	@Override
	protected void bindData(MessageViewHolder vh, ChatMessage message) {
		LinkTextHolder holder = (LinkTextHolder) vh;
		// Precondition: every message this adapter accepts must be a FlagMessage, or this cast
		// throws ClassCastException.
		FlagMessage cm = (FlagMessage) message;
		if(message.isSent()){
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, AppContext.getUserId());
		}else{
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, message.getUserId());
		}
		
		// A set flag greys the link and removes its click listener. An unset flag makes it blue
		// and clickable.
		if(cm.getFlag()){
			holder.textView.setTextColor(Color.rgb(90, 90, 90));
			holder.textView.setOnClickListener(null);
		}else{
			holder.textView.setTextColor(Color.rgb(16, 81, 165));
			// Passing this means the adapter itself handles the click, and the tag lets that
			// handler recover the message from the clicked view.
			holder.textView.setOnClickListener(this);
			holder.textView.setTag(message);
		}
	}
	
	@Override
	public boolean accept(ChatMessage message) {
		// For example, a received type 11 message is accepted, and a sent one goes to
		// RightImageAdapter.
		return message.getType() == 11 && !message.isSent();
	}
}
