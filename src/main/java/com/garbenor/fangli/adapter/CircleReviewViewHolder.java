/*
 * Binds one CircleReview row: avatar, name, short time, an optional photo grid, and the text. The
 * text is either the plain info or a reply line with the replied user's name colored. On each bind
 * the grid gets a fresh ReviewPhotoAdapter and is tagged with the review. ReviewPhotoClickListener
 * later reads that tag to build the full photo list.
 */
package com.garbenor.fangli.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.CircleReview;
import com.garbenor.chat.SmileyManager;

public class CircleReviewViewHolder{

	protected ImageView avatarView;
	protected TextView nameText;
	protected TextView timeText;
	protected GridView photoGrid;
	protected TextView contentText;
	protected ImageView iconView;
	
	final CircleReviewAdapter adapter;
	
	public CircleReviewViewHolder(CircleReviewAdapter adapter,View convertView){
		this.adapter = adapter;
		
		photoGrid = (GridView)convertView.findViewById(R.id.gv_photo);
		avatarView = (ImageView) convertView.findViewById(R.id.ivAvatar);
		iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
		nameText = (TextView) convertView.findViewById(R.id.tv_name);
		timeText = (TextView) convertView.findViewById(R.id.tvTime);
		contentText = (TextView)convertView.findViewById(R.id.tvInfo);
		avatarView.setOnClickListener(adapter);
	}
	
	public void bind(CircleReview item){
		
		CoreApplication.displayImage(avatarView, item.getUpic(), R.drawable.avatar_uaser_info);
		avatarView.setTag(item);
		nameText.setText(item.getNicname());
		timeText.setText(AppUtils.formatShortDateTime(item.getTime()));
		// A review with no photos hides the grid; getPhotos must not return null here.
		if(item.getPhotos().size() > 0){
			photoGrid.setTag(item);
			photoGrid.setVisibility(View.VISIBLE);
			ReviewPhotoAdapter ad = new ReviewPhotoAdapter(adapter.context);
			photoGrid.setAdapter(ad);
			photoGrid.setTag(item);
			ad.replaceAll(item.getPhotos());
			photoGrid.setOnItemClickListener(new ReviewPhotoClickListener(this));
		}else{
			photoGrid.setVisibility(View.GONE);
		}
		
		// A null or empty reply user id marks a top-level review, which is shown as plain
		// smiley-rendered info.
		if(TextUtils.isEmpty(item.getReply_user_id())){
			contentText.setText(SmileyManager.buildSpannable(adapter.context, item.getInfo(), 0.6f, 0));
		}else{
			String replyName = item.getReply_user_name();
			String info = item.getInfo();
			// The prefix is two characters plus a space, so the name starts at index 3; for the
			// name Ann the span covers indices 3 to 6.
			String content = "回复"+" "+replyName+":"+info;
			SpannableStringBuilder ssb = SmileyManager.buildSpannable(adapter.context, content, 0.6f, 0);
			// highlight the replied user's name after the prefix
			ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(0x58, 0x6e, 0xa8));
			// A null reply name throws here at length().
			ssb.setSpan(span, 3, 3+item.getReply_user_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentText.setText(ssb);
		}
	}
	
	
	
}
