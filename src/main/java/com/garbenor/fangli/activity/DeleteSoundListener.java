/*
 * Delete choice of the long-press sound options dialog: pushes event eventId119 to the detail
 * activity, with the pressed view's id as text and the activity's role type.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.view.View;

import com.garbenor.fangli.EventCodes;

class DeleteSoundListener implements DialogInterface.OnClickListener {
	DeleteSoundListener(SoundItemLongClickListener soundItemLongClickListener, View paramView) {
		owner = soundItemLongClickListener;
		anchor = paramView;
	}

	final SoundItemLongClickListener owner;
    final View anchor;

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		owner.activity.pushEvent(EventCodes.eventId119,anchor.getId()+"",owner.activity.roleType);
	}
}
