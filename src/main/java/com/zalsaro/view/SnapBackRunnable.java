/*
 * Aligns the wheel to the item above: it scrolls back from lastScrollY by offset (for example from
 * 110 back by 10 to 100), then selects position plus itemOffset and notifies.
 */
package com.zalsaro.view;

class SnapBackRunnable implements Runnable {
    final WheelSnapRunnable parent;
    final int offset;
	final int position;
	
	SnapBackRunnable(WheelSnapRunnable parent, int offset, int position) {
	        this.parent = parent;
		this.offset = offset;
		this.position = position;
	}

	@Override
	public void run() {
		parent.picker.smoothScrollTo(0, parent.picker.lastScrollY - offset);
		parent.picker.selectedIndex = position + parent.picker.itemOffset;
	 	parent.picker.notifySelected();
	}
    
}
