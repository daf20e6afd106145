/*
 * Enters edit mode when a file row is long-pressed, then refreshes the buttons and redraws the
 * list so the checkboxes appear.
 */
package com.zalsaro.main;

import android.view.View;
import android.widget.AdapterView;

final class FileLongClickListener implements AdapterView.OnItemLongClickListener {
	final FileManageActivity activity;

	FileLongClickListener(FileManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		// only child rows are tagged true
		if ((Boolean) itemView.getTag()) {
			activity.editMode = true;
			activity.updateButtons();
			activity.fileAdapter.notifyDataSetChanged();
		}
		// Returning true consumes every long press, including on group rows, where it does nothing
		// else.
		return true;
	}
}
