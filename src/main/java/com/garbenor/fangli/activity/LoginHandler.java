/*
 * Handles messages for the login screen. Message 1 cancels the redirect timer, dismisses the
 * fill-in dialog if it is showing, and launches the fill-in-information screen with the activity's
 * school, account and temporary token. Other codes are ignored.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	final LoginActivity activity;
	LoginHandler(LoginActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void handleMessage(Message msg){
		switch(msg.what){
			case 1:
				activity.redirectTimer.cancel();
				if(activity.fillInDialog != null && activity.fillInDialog.isShowing()){
					activity.fillInDialog.dismiss();
				}
				
				RFillInInformationActivity.launch(activity,activity.school,activity.account,activity.tempToken);
				break;
		}
	}
}
