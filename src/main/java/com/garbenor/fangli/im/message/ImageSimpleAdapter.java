/*
 * Adds the sender's avatar to the received file message adapter. The base file layout and binding
 * run first, then ivHead is found once per holder and rebound for each message.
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
import com.garbenor.im.ui.message.ReceivedFileMessageAdapter;

public class ImageSimpleAdapter extends ReceivedFileMessageAdapter{

	public ImageSimpleAdapter(AdapterHost host) {
		super(host);
	}
	
	@Override
	protected MessageViewHolder createViewHolder() {
		// The casts in initViewHolder and bindData depend on this returning an ImageSimpleHolder.
		return new ImageSimpleHolder();
	}

	@Override
	protected void initViewHolder(View v, MessageViewHolder vh,
			ChatMessage message) {
		super.initViewHolder(v, vh, message);
		ImageSimpleHolder csh = (ImageSimpleHolder) vh;
		csh.imageView = (ImageView) v.findViewById(R.id.ivHead);
	}

	@Override
	protected void bindData(MessageViewHolder vh, ChatMessage message) {
		super.bindData(vh, message);
		ImageSimpleHolder holder = (ImageSimpleHolder) vh;
		
		// The avatar id comes from the logged-in user when sent, otherwise from the message.
		if(message.isSent()){
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, AppContext.getUserId());
		}else{
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, message.getUserId());
		}
	}
}
