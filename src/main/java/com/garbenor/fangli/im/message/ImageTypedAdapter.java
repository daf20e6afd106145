/*
 * Adds an avatar to the sent file message adapter. The base file layout and binding run before
 * this class finds ivHead and binds it for each message.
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
import com.garbenor.im.ui.message.SentFileMessageAdapter;

public class ImageTypedAdapter extends SentFileMessageAdapter{

	public ImageTypedAdapter(AdapterHost host) {
		super(host);
	}
	
	@Override
	protected MessageViewHolder createViewHolder() {
		// initViewHolder and bindData both cast the holder back to ImageTypedHolder.
		return new ImageTypedHolder();
	}

	@Override
	protected void initViewHolder(View v, MessageViewHolder vh,
			ChatMessage message) {
		super.initViewHolder(v, vh, message);
		ImageTypedHolder holder = (ImageTypedHolder) vh;
		holder.imageView = (ImageView) v.findViewById(R.id.ivHead);
	}

	@Override
	protected void bindData(MessageViewHolder vh, ChatMessage message) {
		super.bindData(vh, message);
		ImageTypedHolder holder = (ImageTypedHolder) vh;
		// The avatar id is the logged-in user's when sent, otherwise the message's user id.
		if(message.isSent()){
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, AppContext.getUserId());
		}else{
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, message.getUserId());
		}
	}
}
