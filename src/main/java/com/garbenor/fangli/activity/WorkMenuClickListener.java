/*
 * Handles taps in the activity's menu popup, which is dismissed first. Then btn_headpic_photo
 * calls launchCamera(false, true) and btn_headpic_select calls launchPictureChoose(true). Any
 * other id only dismisses the popup.
 */
package com.garbenor.fangli.activity;

import android.view.View;

class WorkMenuClickListener
	implements android.view.View.OnClickListener
{

	WorkMenuClickListener(AllWorkActivity allworkactivity)
	{
		super();
		activity = allworkactivity;
	}

	public void onClick(View view)
	{
		activity.menuPopup.dismiss();
		switch(view.getId()) {
		default:
			break;
		case R.id.btn_headpic_photo:
			activity.launchCamera(false, true);
			break;
		case R.id.btn_headpic_select:
		activity.launchPictureChoose(true);
		}
	}

	final AllWorkActivity activity;
}
