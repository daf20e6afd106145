/*
 * Plays a cached video when its row is tapped: the activity's download directory joined to the
 * video's stored path is passed with the video's name to the player's cached start.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalsaro.main.VideoPlayActivity;

class VideoItemClickListener2 implements AdapterView.OnItemClickListener {
	
	final CacheManagerPackage2VideoActivity activity;
	
	VideoItemClickListener2(CacheManagerPackage2VideoActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle b=new Bundle();
		// The directory and the stored path are joined by plain concatenation, with no separator
		// added between them.
		b.putString("path", activity.videoDownloadDir+activity.videos.get(position).getVideoPath());
		b.putString("name", activity.videos.get(position).getName());
		VideoPlayActivity.startCached(activity, b, "isCache");
	}
}
