/*
 * Binds a RankItem into the rank header row, showing school and district rather than name and
 * score, and plays the item's audio when its icon is tapped. Unlike RankItemHolder it has no score
 * tap. Its avatar is bound from the current user's id via AppContext.getUserId instead of from the
 * item's avatar URL.
 */
package com.garbenor.fangli.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.chat.AppContext;

public class RankSimpleHolder extends BaseHolder implements View.OnClickListener {
	
	final RankListActivity activity;
	
	private ImageView avatar;
	private ProgressBar progressBar;
	private ImageView actionIcon;
	private TextView titleText;
	private TextView detailText;

	public RankSimpleHolder(RankListActivity activity,View view) {
		super(view);
		this.activity = activity;
		avatar = (ImageView) view.findViewById(R.id.avatar);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		actionIcon = (ImageView) view.findViewById(R.id.actionIcon);
		
		titleText = (TextView) view.findViewById(R.id.title);
		detailText = (TextView) view.findViewById(R.id.detail);
		
		this.actionIcon.setOnClickListener(this);
	}
	
	
	@Override
	public void bind(Object data) {
		RankItem item = (RankItem) data;
		if(item!=null){
			// onClick reads this tag to find the item to play, so it always matches the last bound
			// item.
			actionIcon.setTag(item);
			UserCacheManager.getInstance2().bindAvatar(avatar, AppContext.getUserId());
			if(item.checked){
				actionIcon.setImageResource(R.drawable.icon_pushgoodnew_selected);
			}else{
				actionIcon.setImageResource(R.drawable.icon_pushgoodnew_unseleted);
			}
			// Same icon rule as RankItemHolder: the spinner shows while loading, and the icon
			// shows only for a non-empty mediaUrl.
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
			titleText.setText(item.getSchool());
			detailText.setText(item.getDistrict()+" ");
		}
	}


	@Override
	public void onClick(View v) {
		if(v == actionIcon){
			// Same single-selection rule as RankItemHolder: taps are ignored during a pending
			// download, and the old selection is cleared before the new one.
			if(activity.downloading){
				return;
			}
			RankItem item = (RankItem) actionIcon.getTag();
			if(activity.audioPlayer.isPlaying() && activity.audioPlayer.getUserData()!=null 
					&& activity.audioPlayer.getUserData() instanceof RankItem){//已有另一个item被选中
				// The old item's checked and loading flags are cleared before stop and playItem,
				// so the next bind of that item draws it unselected with no spinner.
				RankItem itemSelected = (RankItem) activity.audioPlayer.getUserData();
				itemSelected.checked = false;
				itemSelected.loading = false;
				activity.audioPlayer.stop();//清除原来的选中，再更新新的item
				activity.playItem(item);
			}else if(!activity.audioPlayer.isPlaying()){
				activity.playItem(item);
			}
		}
	}
	
}
