/*
 * Toggles the file screen's edit mode. Leaving it clears the selection and hides the delete
 * button, entering it shows the button, and both paths redraw the list so the checkboxes follow.
 */
package com.zalsaro.main;

import android.view.View;

final class FileManageEditToggleListener implements View.OnClickListener {

	final FileManageActivity activity;

	FileManageEditToggleListener(FileManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.editMode) {
			activity.editMode = false;
			activity.selectedItems.clear();
			activity.deleteButton.setVisibility(View.GONE);
			activity.fileAdapter.notifyDataSetChanged();
			return;
		}

		activity.editMode = true;
		activity.deleteButton.setVisibility(View.VISIBLE);
		activity.fileAdapter.notifyDataSetChanged();
	}

}
