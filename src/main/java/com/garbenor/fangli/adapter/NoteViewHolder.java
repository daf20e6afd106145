/*
 * Package-private set of views for one note row. NoteListAdapter.getView assigns every field right
 * after construction and keeps the holder in the row's tag.
 */
package com.garbenor.fangli.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garbenor.fangli.view.EXTextView;
import com.garbenor.fangli.view.VoiceView;

class NoteViewHolder{
	//日程列表
	TextView dateText,contentText;
	TextView tagText;
	ImageView photoView;
	TextView photoCountText;
	RelativeLayout layout;
	
	TextView titleText,subtitleText;
	TextView badgeView;
	TextView countText,pointText;
	ImageView thumbIcon;
	VoiceView voiceView;
	
	final NoteListAdapter adapter;
	
	NoteViewHolder(NoteListAdapter adapter){
		this.adapter = adapter;
	}
}
