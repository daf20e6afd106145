/*
 * Send plugin that turns a location, handed in beforehand through setmLocatin, into a type-6
 * message carrying latitude, longitude and a text description from AmapActivity. It launches no
 * activity, handles no activity result and asks the chat UI to hide the pull-up edit view.
 */
package com.garbenor.fangli.im;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.garbenor.fangli.activity.AmapActivity;
import com.garbenor.im.XMessage;
import com.garbenor.im.ui.IMGlobalSetting;
import com.garbenor.im.ui.SendPlugin;

public class LocationSendPlugin implements SendPlugin{

	private AMapLocation mLocatin;
	@Override
	public XMessage onCreateXMessage() {
		XMessage msg = null;
		// Without a prior setmLocatin call there is nothing to send, so null is returned and no
		// message is built.
		if(mLocatin == null)
			return msg;
		// A fresh id from buildMessageId gives each send its own message.
		msg = IMGlobalSetting.msgFactory.createXMessage(XMessage.buildMessageId(), 6);
		msg.setLocation(mLocatin.getLatitude(), mLocatin.getLongitude());
		msg.setContent(AmapActivity.getLocationDesc(mLocatin));
		return msg;
	}
	public void setmLocatin(AMapLocation amapLocation) {
		this.mLocatin = amapLocation;
	}
	
	@Override
	public boolean isHideEditPullUpView() {
		return true;
	}

	@Override
	public int getSendType() {
		return 0;
	}

	@Override
	public void startActivityForResult(Activity activity, int requestCode) {
	}

	@Override
	public XMessage onActivityResult(int resultCode, int requestCode, Intent data) {
		return null;
	}

	@Override
	public int getLaunchActivityRequestCode() {
		return 0;
	}

}
