/*
 * Binds one RankItem into a rank list row and handles taps on its play icon and its score. bind
 * shows the avatar, the 1-based rank, name, time, content and score, picks the icon state from
 * checked and loading, and chooses the row background by list position. Tapping the icon plays the
 * item through the activity after resetting any RankItem already playing. Tapping the score pushes
 * eventId89 with the user id and the item.
 */
package com.garbenor.fangli.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.adapter.BaseHolder;

import java.util.Date;

public class RankItemHolder extends BaseHolder implements View.OnClickListener{

	final RankListActivity activity;
	
	private ImageView avatar;
	private ImageView actionIcon;
	private ProgressBar progressBar;	
	private TextView rankNumber;
	private TextView nameText;
	private TextView timeText;
	private TextView contentText;
	private TextView scoreText;

	public RankItemHolder(RankListActivity activity,View view) {
		super(view);
		this.activity = activity;
		
		avatar = (ImageView) view.findViewById(R.id.avatar);
		actionIcon = (ImageView) view.findViewById(R.id.actionIcon);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		rankNumber = (TextView) view.findViewById(R.id.rankNumber);
		nameText = (TextView) view.findViewById(R.id.name);
		timeText = (TextView) view.findViewById(R.id.time);
		contentText = (TextView) view.findViewById(R.id.title);
		scoreText = (TextView) view.findViewById(R.id.score);
		
		this.actionIcon.setOnClickListener(this);
		this.scoreText.setOnClickListener(this);
	}

	@Override
	public void bind(Object data) {
		RankItem item = (RankItem) data;
		if(item!=null){
			// onClick reads the item back from these tags, and each rebind replaces them.
			actionIcon.setTag(item);
			scoreText.setTag(item);
			
			UserCacheManager.getInstance2().bindAvatar(avatar, item.getAvatarUrl());
			if(item.checked){
				actionIcon.setImageResource(R.drawable.icon_pushgoodnew_selected);
			}else{
				actionIcon.setImageResource(R.drawable.icon_pushgoodnew_unseleted);
			}
			// While loading, the spinner replaces the icon. Otherwise the icon appears only when
			// mediaUrl is non-empty, so items without media have nothing to tap.
			if (item.loading) {
				progressBar.setVisibility(View.VISIBLE);
				actionIcon.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.GONE);
				if (TextUtils.isEmpty(item.mediaUrl)) {
					actionIcon.setVisibility(View.GONE);
				} else {
					actionIcon.setVisibility(View.VISIBLE);
				}
			}
			// The rank comes from the adapter position, not from a field: position 0 shows "1".
			rankNumber.setText(""+(activity.listAdapter.getPosition(item)+1));
			nameText.setText(item.getName());
			// time is in seconds, so a value of 1000 becomes 1000000 ms before it is formatted
			// with the activity's dateFormat.
			timeText.setText(activity.dateFormat.format(new Date(item.getTime()*1000)));
			contentText.setText(item.getContent());
			scoreText.setText(""+item.getScore());
			// highlighted selects orange text with the selected background; otherwise the text is
			// grey on the plain background.
			if(item.highlighted){
				scoreText.setTextColor(Color.rgb(252, 125, 40));
				scoreText.setBackgroundResource(R.drawable.icon_ranking_down_selected);
			}else{
				scoreText.setTextColor(Color.rgb(156, 156, 156));
				scoreText.setBackgroundResource(R.drawable.icon_ranking_down);
			}
			// Positions 0 to 3 each get their own background, and position 4 and beyond share
			// rankinglevel5.
			switch(activity.listAdapter.getPosition(item)){
			case 0:
				itemView.setBackgroundResource(R.drawable.rankinglevel1);
				break;
			case 1:
				itemView.setBackgroundResource(R.drawable.rankinglevel2);
				break;
			case 2:
				itemView.setBackgroundResource(R.drawable.rankinglevel3);
				break;
			case 3:
				itemView.setBackgroundResource(R.drawable.rankinglevel4);
				break;
			default:
				itemView.setBackgroundResource(R.drawable.rankinglevel5);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v == actionIcon){
			// Taps are dropped while a download is pending, so only one item can be loading at a
			// time.
			if(activity.downloading){
				return;
			}
			RankItem item = (RankItem) actionIcon.getTag();
			// At most one item is selected. The previous one is reset before the new one is
			// played, and a selection that is not a RankItem blocks playing it.
			if(activity.audioPlayer.isPlaying() && activity.audioPlayer.getUserData()!=null 
					&& activity.audioPlayer.getUserData() instanceof RankItem){//已有另一个item被选中
				RankItem itemSelected = (RankItem) activity.audioPlayer.getUserData();
				itemSelected.checked = false;
				itemSelected.loading = false;
				activity.audioPlayer.stop();//清除原来的选中，再更新新的item
				activity.playItem(item);
			}else if(!activity.audioPlayer.isPlaying()){
				activity.playItem(item);
			}
		}else if(v==scoreText){
			// Uses the tag set in bind, so the event carries the item shown at the time of the
			// tap.
			RankItem scoreItem = (RankItem) scoreText.getTag();
			activity.pushEvent(EventCodes.eventId89, scoreItem.userId,scoreItem);
		}
	}

}
