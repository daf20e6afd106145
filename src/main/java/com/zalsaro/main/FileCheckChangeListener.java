/*
 * Keeps the activity's selection list in step with one file row's checkbox, then refreshes the
 * activity's buttons.
 */
package com.zalsaro.main;

import android.widget.CompoundButton;

final class FileCheckChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	final FileExpandableAdapter outer;
	final FileItem2 item;

	FileCheckChangeListener(FileExpandableAdapter outer, FileItem2 item) {
		this.outer = outer;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			// The contains check stops an item from being added twice when the box is set checked
			// again, such as when a row is rebound.
			if (!outer.activity.selectedItems.contains(item)) {
				outer.activity.selectedItems.add(item);
			}
		} else {
			outer.activity.selectedItems.remove(item);
		}
		outer.activity.updateButtons();
	}
}
