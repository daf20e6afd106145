/*
 * Builds a voice bubble by inflating the voice layout into the content area of MessageAdapter's
 * holder, then on each bind resets the icon, writes the length and may queue a download.
 * createViewHolder must return an ItemViewHolder, because initViewHolder and bindData both cast to
 * it.
 */
package com.garbenor.im.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garbenor.chat.ChatMessage;
import com.garbenor.fangli.R;
import com.garbenor.im.message.SendQueueManager;
import com.garbenor.im.ui.AdapterHost;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A received voice message (type 2): speaker icon and length in seconds. A voice not yet on this
 * device is queued for download when it is shown; tapping it plays it (the host hears the click).
 */
public class VoiceMessageItem extends MessageAdapter {

	protected final Context context;

	public VoiceMessageItem(Context context, AdapterHost host) {
		super(host);
		this.context = context;
	}

	@Override
	protected MessageViewHolder createViewHolder() {
		return new ItemViewHolder();
	}

	@Override
	protected void initViewHolder(View view, MessageViewHolder h, ChatMessage message) {
		super.initViewHolder(view, h, message);
		ItemViewHolder holder = (ItemViewHolder) h;
		// Inflated with no parent and added to contentLayout by hand, so each new holder gets its
		// own copy of the voice views.
		View contentView = LayoutInflater.from(context).inflate(R.layout.chat_message_voice, null);
		holder.voiceIcon = (ImageView) contentView.findViewById(R.id.voiceView);
		holder.durationText = (TextView) contentView.findViewById(R.id.durationText);
		contentView.findViewById(R.id.progressBar).setVisibility(View.GONE);
		holder.contentLayout.addView(contentView);
	}

	@Override
	protected void bindData(MessageViewHolder h, ChatMessage message) {
		ItemViewHolder holder = (ItemViewHolder) h;
		holder.voiceIcon.setImageResource(R.drawable.chat_voice_0);
		// A length of 7 shows as 7 followed by two apostrophes.
		holder.durationText.setText(message.getVoiceLength() + "''");
		// Only a received voice with no local file and no download mark is queued, and only when
		// the queue exists and does not already hold it, so binding the same row again does not
		// queue it twice.
		if (!message.isSent() && !message.pathExists() && !message.isDownloaded() && SendQueueManager.getInstance() != null
				&& !SendQueueManager.getInstance().isQueued(message)) {
			SendQueueManager.getInstance().enqueue(message);
		}
	}

	@Override
	public boolean accept(ChatMessage message) {
		return message.getType() == 2 && !message.isSent();
	}
}
