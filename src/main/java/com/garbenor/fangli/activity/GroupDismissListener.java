/*
 * Handles the dismiss-group dialog: only the positive button pushes a GROUP_DISMISS event with the
 * activity's group id and shows a notice toast; other buttons do nothing here.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.CoreActions;
import com.garbenor.fangli.R;

class GroupDismissListener implements DialogInterface.OnClickListener {
	
	GroupDismissListener(GroupchatinfoActivity activity){
		this.activity = activity;
	}
	
	final GroupchatinfoActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.mEventManager.pushEvent(CoreActions.GROUP_DISMISS, activity.groupId);
			ToastUtils.showToast(R.string.group_need_discuss);
		}
	}
}
