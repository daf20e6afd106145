package com.garbenor.fangli.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class SpaceImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

	SpaceImageDetailActivity activity;
	SpaceImageLayoutListener(SpaceImageDetailActivity activity){
	this.activity = activity;	
	}
	@Override
	public void onGlobalLayout() {
		// Runs only once: statusBarHeight stays 0 until the first layout stores the measured offset,
		// and later layout passes skip this block.
		if (activity.statusBarHeight == 0) {
			Rect frame = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			// The top of the visible frame (status bar height) is used as the offset subtracted from
			// originalHeight for the drag view.
			int statusBarHeight = frame.top;
			activity.statusBarHeight = statusBarHeight;
			activity.dragImageView.setScreen_H(activity.originalHeight - activity.statusBarHeight);
			activity.dragImageView.setScreen_W(activity.originalWidth);
		}
	}

}
