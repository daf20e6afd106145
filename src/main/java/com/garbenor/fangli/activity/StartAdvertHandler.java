/*
 * Drives the advert countdown: each what 0 message either leaves the advert screen or shows the
 * next count and schedules another tick one second later.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import com.garbenor.core.EventManager;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;

class StartAdvertHandler extends Handler {
	final StartAdvertActivity activity;
	StartAdvertHandler(StartAdvertActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
		        // 定时器代码
			if(activity.countdown == 0 || (activity.countdown > StartAdvertActivity.advert.getSecond())){
	        	if(FLApplication.hasImCredentials()){
	        		MainActivity.start(activity);
	        	}else{
	        		LoginActivity.start(activity);
	        	}
	        	EventManager.getInstance().postEvent(EventCodes.eventId32);
	        	 
	        	activity.finish();
	        	return;
	         }
	        // A negative count just closes the screen without opening another.
	        if(activity.countdown < 0){
	        	activity.finish();
	        }else{
	        	activity.skipText.setText(activity.decrementCountdown() + "");
	        	activity.handler.sendEmptyMessageDelayed(0, 1000);
	        	activity.startSkipAnimation();
	        }
		     break;
        }
	}
}
