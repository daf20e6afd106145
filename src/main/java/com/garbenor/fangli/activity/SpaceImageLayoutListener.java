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
		// Runs only once: animationFlag stays 0 until the first layout stores the measured offset,
		// and later layout passes skip this block.
		if (activity.animationFlag == 0) {
			Rect frame = new Rect();
			activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			// The top of the visible frame (status bar height) is used as the offset subtracted from
			// originalHeight for the drag view.
			int statusBarHeight = frame.top;
			activity.animationFlag = statusBarHeight;
			activity.dragImageView.setScreen_H(activity.originalHeight - activity.animationFlag);
			activity.dragImageView.setScreen_W(activity.originalWidth);
		}
	}

}
