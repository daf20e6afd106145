/*
 * Handles taps on file rows. In edit mode a tap toggles the row's checkbox; otherwise an existing
 * file opens with a view intent whose type comes from its name. Buttons are refreshed after either
 * branch.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.zalsaro.util.AppUtils;

import java.io.File;

final class FileChildClickListener implements ExpandableListView.OnChildClickListener {
	final FileManageActivity activity;

	FileChildClickListener(FileManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView list, View itemView,
			int groupPosition, int childPosition, long itemId) {
		FileItem2 fileItem = activity.fileAdapter.getChildItem(groupPosition,
				childPosition);
		String path = fileItem.path;
		if (activity.editMode) {
			final CheckBox checkBox = (CheckBox) itemView
					.findViewById(R.id.check);
			// performClick toggles the box, so its change listener adds the item to the selection
			// or removes it.
			checkBox.performClick();
		} else if (AppUtils.fileExists(path)) {
			Intent target = new Intent(Intent.ACTION_VIEW);
			File file = new File(path);
			String mimeType = AppUtils.getMimeTypeFromName(path);
			target.setDataAndType(Uri.fromFile(file), mimeType);
			activity.startActivityForResult(target, 0);
		}
		activity.updateButtons();
		// Returning true marks the click as handled, even when the file no longer exists and
		// nothing opens.
		return true;
	}
}
