/*
 * Update choice of the sound options dialog: sets the static soundId to the pressed view's id and
 * reopens the sound editor in edit mode with "yes".
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.view.View;

class UpdateSoundListener implements DialogInterface.OnClickListener {
	UpdateSoundListener(SoundItemLongClickListener soundItemLongClickListener, View view) {
		owner = soundItemLongClickListener;
		anchor = view;
	}

	final SoundItemLongClickListener owner;
	final View anchor;

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		SoundRecordDetailActivity.soundId = anchor.getId();
		owner.activity.openEditSound("yes");
	}
}
