/*
 * Timer task that reports the gallery's selected position plus one to the activity's main handler,
 * first waiting while its running flag is false.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

public class PlaybackPositionTask extends TimerTask{
	
	SoundRecordingActivity activity;
	
	public PlaybackPositionTask(SoundRecordingActivity activity){
		this.activity = activity;
	}
	public volatile boolean running = true;

	@Override
	public void run() {
		synchronized (this) {
			
			// wait() returns only after a notify on this task or an interrupt, and the loop
			// re-checks running after each wake.
			while (!running) {					
				try {
					Thread.sleep(100);
					this.wait();
				} catch (InterruptedException ie) {
					Thread.interrupted();
				}
			}					
			
		}
		try{
			// For example, selected item 4 gives count 5, sent as "pos" in a message with what 1.
			activity.count = activity.gallery.getSelectedItemPosition() + 1;
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("pos", activity.count);
			message.setData(bundle);
			message.what = 1;
			activity.mainHandler.sendMessage(message);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
