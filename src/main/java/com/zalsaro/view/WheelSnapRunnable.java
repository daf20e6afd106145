package com.zalsaro.view;

/**
 * Checks whether the wheel has stopped scrolling, then snaps it to the nearest whole item.
 */
class WheelSnapRunnable implements Runnable {
	 final WheelPickerView picker;

	 WheelSnapRunnable(WheelPickerView picker) {
	    this.picker = picker;
	 }
	 
	 @Override
     public void run() {
        final int scrollY = picker.getScrollY();

		// Check if we scrolled still
		if (picker.lastScrollY - scrollY != 0) {
			picker.scheduleScrollCheck();
			return;
		}

		// Nothing to snap to until the item height is known
		if (picker.itemHeight == 0) {
			return;
		}

		// Check the current offset
		final int remainder = (picker.lastScrollY % picker.itemHeight);
		final int divided = picker.lastScrollY / picker.itemHeight;

		// Already aligned on an item
		if (remainder == 0) {
			// The index is shifted by itemOffset, so it points at the item in the highlighted
			// slot.
			picker.selectedIndex = divided + picker.itemOffset;
			picker.notifySelected();
			return;
		}

		// Snap to the nearer item
		if (remainder > picker.itemHeight / 2)
			picker.post(new SnapForwardRunnable(this, remainder, divided));
		else
			picker.post(new SnapBackRunnable(this, remainder, divided));
	    }
}
