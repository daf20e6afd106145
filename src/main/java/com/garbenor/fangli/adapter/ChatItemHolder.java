/*
 * Plain holder that bundles the views of one comment row for WorkCommentAdapter; the constructor
 * stores only the adapter, so every view field is null until something assigns it.
 */
package com.garbenor.fangli.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbenor.fangli.view.XSquareImageView;

class ChatItemHolder{

	ImageView voiceIconView,iconView;
	
	TextView voiceTimeText,timeText,infoText,replyText,countText,nameText;
	
	View contentView,voiceView;
	
	XSquareImageView squarePhoto;
	ImageView avatarView;
	ProgressBar progressBar;
	
	final WorkCommentAdapter adapter;
	
	ChatItemHolder(WorkCommentAdapter adapter){
		this.adapter = adapter;
	}
}
