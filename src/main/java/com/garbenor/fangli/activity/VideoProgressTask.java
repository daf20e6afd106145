/*
 * While the activity is active, updates the time label once a second with current and total play
 * time in m:ss. It then reposts itself on the shared static handler.
 */
package com.garbenor.fangli.activity;

class VideoProgressTask implements Runnable{
	
	final FLVideoGroupChatActivity activity;
	VideoProgressTask(FLVideoGroupChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(FLVideoGroupChatActivity.isActive){
			int total = (int)(activity.videoView.getDuration()/1000);
	        int current = (int) activity.videoView.getCurrentPosition()/1000;
	        if(activity.timeText != null){
	            // For 61 s played of 125 s this shows 1:01 / 2:05.
	            activity.timeText.setText(String.format("%d:%02d / %d:%02d", current/60, current%60, total/60, total%60));
	        }
			FLVideoGroupChatActivity.handler.postDelayed(this, 1000L);
		}
	}
	
}
