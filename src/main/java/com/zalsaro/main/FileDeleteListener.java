/*
 * Deletes every selected file, then clears the selection, reloads the groups, leaves edit mode,
 * redraws the list and broadcasts a material update.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.util.AppUtils;

import java.io.File;
import java.util.List;

final class FileDeleteListener implements View.OnClickListener {
	final FileManageActivity activity;

	FileDeleteListener(FileManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		for (FileItem2 item : (List<FileItem2>) activity.selectedItems) {
			AppUtils.deleteAppFiles(new File(item.path));
		}
		// Clearing only after the loop keeps the list unchanged while it is being iterated.
		activity.selectedItems.clear();
		activity.loadGroups();
		activity.editMode = false;
		activity.updateButtons();
		activity.fileAdapter.notifyDataSetChanged();
		// update material activity
		activity.sendBroadcast(new Intent("com.zalsaro.broadcast.update_material"));
	}
}
