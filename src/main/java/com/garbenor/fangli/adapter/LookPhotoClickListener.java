/*
 * Opens the photo viewer for the URL stored in the clicked view's tag.
 */
package com.garbenor.fangli.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.garbenor.fangli.activity.LookPhotoActivity;

class LookPhotoClickListener implements OnClickListener{

	final WorkCommentAdapter adapter;
	
	LookPhotoClickListener(WorkCommentAdapter adapter){
		this.adapter = adapter;
		
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be a String and the adapter's context must be an Activity, or the casts
		// throw.
		String url = (String) v.getTag();
		LookPhotoActivity.startWithUrl((Activity) adapter.context, url);
	}

}
