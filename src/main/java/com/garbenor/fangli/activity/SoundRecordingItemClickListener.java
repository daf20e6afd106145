package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.AdapterView;

class SoundRecordingItemClickListener implements AdapterView.OnItemClickListener {
	SoundRecordingActivity activity;
	SoundRecordingItemClickListener(SoundRecordingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.lastSoundIndex = 0;
		activity.onRefresh();
		
		// Position 0 is taken by a header row, so data rows map to adapterList index position - 1;
		// clicks on the header or on an empty list stop after the refresh.
		if(position <= 0 || activity.list.size() <= 0){
			return ;
		}
		if(activity.userName != null && !"".equals(activity.userName)){
			int count = activity.helper.queryCountGrade(new String[]{"" + activity.list.get(position - 1).getId(), activity.userName});
			// A row is written to the cache only while the user's sound cache switch is on (soundCacheOn,
			// from CHECK_LOGIN) and the item has no cached entry yet, so repeat clicks add no duplicates.
			if(activity.soundCacheOn && count == 0){
				activity.helper.insertTableUpdateTime(new String[]{"" + activity.list.get(position - 1).getId(), activity.list.get(position - 1).getName(), activity.list.get(position - 1).getImages(), activity.list.get(position - 1).getCount() + "", activity.userName, activity.list.get(position - 1).getUpdateTime()});	
			}
		}
		SoundRecordDetailActivity.start4(activity, activity.list.get(position - 1).getName(), activity.list.get(position - 1).getId());
	}

}
