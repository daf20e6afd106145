/*
 * Carries out a confirmed delete by removing the database row whose id is held in the delete
 * button's content description. Only when a row was removed does it delete the file, show a toast
 * and swap the delete button for the name button.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class DeleteConfirmOkListener implements DialogInterface.OnClickListener {
	DeleteConfirmOkListener(DeleteConfirmClickListener deleteConfirmClickListener,
			View button) {
		owner = deleteConfirmClickListener;
		deleteButton = button;
	}

	final DeleteConfirmClickListener owner;
	final View deleteButton;

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The id text is the soundId set by SoundListCursorAdapter.
		int deleted = owner.dbHelper.deleteBySoundId(Integer.valueOf(deleteButton
				.getContentDescription().toString()));
		if (deleted > 0) {
			File localFile = new File(owner.filePath);
			if (localFile.exists())
				localFile.delete();
			Toast.makeText(owner.adapter.activity, "删除成功", Toast.LENGTH_SHORT)
					.show();
			deleteButton.setVisibility(View.GONE);
			owner.nameButton.setVisibility(View.VISIBLE);
		}
		paramDialogInterface.cancel();
	}
}
