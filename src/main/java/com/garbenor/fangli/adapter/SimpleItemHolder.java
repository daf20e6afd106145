/*
 * Holds the views of one simple feed row for NewsFeedAdapter; the constructor stores only the
 * adapter, so every view field is null until assigned.
 */
package com.garbenor.fangli.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.view.EXTextView;
import com.garbenor.fangli.view.VoiceView;

class SimpleItemHolder{
	
	ImageView markIcon,photoView;
	
	TextView contentText,timeText,photoCountText;
	
	EXTextView courseText;
	
	VoiceView voiceView;
	
	final NewsFeedAdapter adapter;
	
	SimpleItemHolder(NewsFeedAdapter adapter){
		this.adapter = adapter;
	}
	
}
