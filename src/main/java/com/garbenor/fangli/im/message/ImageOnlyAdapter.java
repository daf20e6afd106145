/*
 * Adds the sender's avatar to the received text message adapter. The text binding stays in the
 * base class, and this class only finds and fills ivHead after it. ImageOnlyOwnAdapter reuses all
 * of this with its own accept rule.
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
import com.garbenor.im.ui.message.ReceivedTextMessageAdapter;

public class ImageOnlyAdapter extends ReceivedTextMessageAdapter{

	public ImageOnlyAdapter(AdapterHost host) {
		super(host);
	}
	
	@Override
	protected MessageViewHolder createViewHolder() {
		// Both later overrides cast to ImageOnlyHolder, which this method guarantees.
		return new ImageOnlyHolder();
	}

	@Override
	protected void initViewHolder(View v, MessageViewHolder vh,
			ChatMessage message) {
		super.initViewHolder(v, vh, message);
		ImageOnlyHolder holder = (ImageOnlyHolder) vh;
		holder.imageView = (ImageView) v.findViewById(R.id.ivHead);
	}

	@Override
	protected void bindData(MessageViewHolder vh, ChatMessage message) {
		super.bindData(vh, message);
		ImageOnlyHolder holder = (ImageOnlyHolder) vh;
		
		// Sent messages show the local user's avatar, and received ones show the avatar for
		// getUserId().
		if(message.isSent()){
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, AppContext.getUserId());
		}else{
			UserCacheManager.getInstance2().bindAvatar(holder.imageView, message.getUserId());
		}
	}
}
