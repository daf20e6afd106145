/*
 * Turns type 0 messages into time headers. Today's times show the today string, two spaces and a
 * 24-hour HH:mm time, such as 21:30; other days use the pattern from the data_time string.
 */
package com.garbenor.im.ui.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.ChatBaseAdapter;
import com.garbenor.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeMessageAdapter extends ChatBaseAdapter{

	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm",Locale.getDefault());
	/**
	 * Built on the first non-today header from the resource pattern and then kept for the rest of
	 * the process, so a later change to that string's resources is not picked up.
	 */
	private static SimpleDateFormat dateFormat;
	
	@Override
	public View getView(ChatMessage message, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_time, null);
		}
		TextView timeText = (TextView) convertView.findViewById(R.id.text);
		
		final Date sendTime = new Date(message.getTime());
		
		if(DateUtil.isToday(message.getTime())){
			timeText.setText(parent.getContext().getString(R.string.today) + "  " + timeFormat.format(sendTime));
		}else{
			if(dateFormat == null){
				dateFormat = new SimpleDateFormat(parent.getContext().getString(R.string.data_time), 
						Locale.getDefault());
			}
			timeText.setText(dateFormat.format(sendTime));
		}
		
		return convertView;
	}
	
	@Override
	public boolean accept(ChatMessage message) {
		return message.getType() == 0;
	}
}
