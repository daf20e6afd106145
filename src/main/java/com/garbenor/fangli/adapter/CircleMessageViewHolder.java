/*
 * Looks up the views of one circle message row once, when the holder is created. It also registers
 * the owning adapter as the avatar's click listener, so avatar taps on bound rows are forwarded to
 * it.
 */
package com.garbenor.fangli.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.view.CircleImageView;

public class CircleMessageViewHolder{
	
	protected CircleImageView avatarView;
	protected ImageView photoView;
	protected TextView nameText;
	protected TextView contentText;
	protected TextView timeText;
	protected ImageView iconView;
	
	final CircleMessageAdapter adapter;
	
	public CircleMessageViewHolder(CircleMessageAdapter adapter,View convertView) {
		this.adapter = adapter;
		// The casts assume the layout ids resolve to these view types. A missing avatar id leaves
		// the field null, and the listener call below then throws.
		avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
		photoView = (ImageView)convertView.findViewById(R.id.iv_person);
		nameText = (TextView) convertView.findViewById(R.id.name);
		contentText = (TextView)convertView.findViewById(R.id.msg);
		timeText = (TextView) convertView.findViewById(R.id.time);
		iconView = (ImageView)convertView.findViewById(R.id.iv_edit);
		
		avatarView.setOnClickListener(adapter);
	}
}
