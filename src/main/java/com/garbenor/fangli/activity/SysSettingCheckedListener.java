/*
 * Maps the notification checkbox state to a status change pushed through the settings activity:
 * checked sends TYPE_1, unchecked TYPE_0.
 */
package com.garbenor.fangli.activity;

import android.widget.CompoundButton;

import com.garbenor.core.CoreActions;
import com.garbenor.chat.UserStatus;

class SysSettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SysSettingActivity activity;
	SysSettingCheckedListener(SysSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Changes on any other button are ignored.
		if (buttonView == activity.notifyCheckBox) {
			if (isChecked) {
				activity.pushEvent(CoreActions.changeStatus, UserStatus.TYPE_1);
			} else {
				activity.pushEvent(CoreActions.changeStatus, UserStatus.TYPE_0);
			}
		}
	}

}
