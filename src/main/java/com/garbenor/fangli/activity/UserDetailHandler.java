/*
 * Hides the user detail loading view on any message, whatever its what value, on the thread the
 * handler runs on.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UserDetailHandler extends Handler {
	final UserDetailinfoActivity activity;
	UserDetailHandler(UserDetailinfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		activity.loadingView.setVisibility(View.GONE);
	}
}
