/*
 * Negative-button handler for the long-press sound options dialog; it does nothing, so the
 * dialog's default dismissal is its only effect.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
	CancelDialogListener2(SoundItemLongClickListener soundItemLongClickListener) {
		owner = soundItemLongClickListener;
	}

	final SoundItemLongClickListener owner;

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
