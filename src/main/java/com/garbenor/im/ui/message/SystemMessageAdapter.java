/*
 * Shows the content of type 10 messages as plain text in the same layout as the time headers,
 * finding the text view again on every bind instead of keeping a holder.
 */
package com.garbenor.im.ui.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.ChatBaseAdapter;

public class SystemMessageAdapter extends ChatBaseAdapter{

	@Override
	public View getView(ChatMessage message, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_time, null);
		}
		TextView timeText = (TextView) convertView.findViewById(R.id.text);
		
		timeText.setText(message.getContent());
		
		return convertView;
	}
	
	@Override
	public boolean accept(ChatMessage message) {
		return message.getType() == 10;
	}

}
