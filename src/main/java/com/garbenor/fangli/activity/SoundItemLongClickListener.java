/*
 * A long press on a sound item opens an options dialog with three buttons: delete through an
 * event, reopen for re-recording in edit mode, or do nothing. The pressed view is passed to the
 * first two; returning true consumes the press.
 */
package com.garbenor.fangli.activity;

import android.app.AlertDialog;
import android.view.View;

class SoundItemLongClickListener implements View.OnLongClickListener {
	final SoundRecordDetailActivity activity;

	SoundItemLongClickListener(SoundRecordDetailActivity soundRecordDetailActivity) {
		activity = soundRecordDetailActivity;
	}

	@Override
	public boolean onLongClick(final View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
		alert.setTitle("音频选项");
		alert.setMessage("请选择^_^");
		alert.setPositiveButton("确认删除", new DeleteSoundListener(this, v));
		alert.setNeutralButton("更新音频", new UpdateSoundListener(this, v));
		alert.setNegativeButton("取消操作", new CancelDialogListener2(this));
		alert.show();
		return true;
	}
}
