/*
 * Delete-button handler for a recording row. It holds the row's adapter, database helper, file
 * path and name button, and on a tap it shows a confirmation dialog whose OK listener reads these
 * fields to carry out the deletion.
 */
package com.garbenor.fangli.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.garbenor.fangli.R;
import com.garbenor.vyanke.sqliteUtil.DBHelper2SoundList;

class DeleteConfirmClickListener implements View.OnClickListener {
	DeleteConfirmClickListener(SoundListCursorAdapter soundListCursorAdapter,
			DBHelper2SoundList recordingDbHelper, String path,
			Button nameView) {
		adapter = soundListCursorAdapter;
		dbHelper = recordingDbHelper;
		filePath = path;
		nameButton = nameView;
	}

	final SoundListCursorAdapter adapter;
	final DBHelper2SoundList dbHelper;
	final String filePath;
	final Button nameButton;

	@Override
	public void onClick(final View paramView) {
		
		AlertDialog.Builder afd=new AlertDialog.Builder(adapter.activity);
		afd.setTitle("提示");
		afd.setMessage("确认删除将不能恢复！");
		afd.setIcon(R.drawable.app_icon);
		// The dialog is not cancelable, so the user must press one of the two buttons.
		afd.setCancelable(false);
		afd.setPositiveButton("确定！", new DeleteConfirmOkListener(this, paramView));
		afd.setNegativeButton("取消", new DeleteCancelListener(this));
		
		afd.create().show();
		
	}
}
