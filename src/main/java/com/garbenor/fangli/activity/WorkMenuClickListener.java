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

	/**
	 * The menu is dismissed before any action, including for unknown view ids.
	 */
	public void onClick(View view)
	{
		activity.extraAdapter.dismiss();
		switch(view.getId()) {
		default:
			break;
		// These ids are compared as raw numbers, so they must match the menu's generated view ids.
		case 2131494321:
			activity.launchCamera(false, true);
			break;
		case 2131494322:
		activity.launchPictureChoose(true);
		}
	}

	final AllWorkActivity activity;
}
