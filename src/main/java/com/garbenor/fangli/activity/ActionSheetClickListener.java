/*
 * Dismisses the activity's choice popup on every tap, then starts the gallery picker or the camera
 * by the tapped view's id; any other id only closes the popup.
 */
package com.garbenor.fangli.activity;

import android.view.View;

import com.garbenor.fangli.R;

class ActionSheetClickListener implements View.OnClickListener {
	
	ActionSheetClickListener(FLVideoGroupChatActivity activity){
		this.activity = activity;
	}
	
	final FLVideoGroupChatActivity activity;
	@Override
	public void onClick(View v) {
		activity.choicePopup.dismiss();
		switch(v.getId()){
		case R.id.picture://从手机相册中选择照片
			activity.launchPictureChoose(true);
			break;
		case R.id.camera://拍照获得图片
			activity.launchCamera(false, true);
			break;
		}
	}
	
}
