/*
 * Aligns the wheel to the next item: with lastScrollY 140, offset 40 and itemHeight 50 it scrolls
 * to 140 - 40 + 50 = 150, then selects position plus itemOffset plus one and notifies.
 */
package com.zalsaro.view;

class SnapForwardRunnable implements Runnable {
    final WheelSnapRunnable parent;
    final int offset;
	final int position;
	
	SnapForwardRunnable(WheelSnapRunnable parent, int offset, int position) {
	        this.parent = parent;
		this.offset = offset;
		this.position = position;
	}

	@Override
	public void run() {
		parent.picker.smoothScrollTo(0, parent.picker.lastScrollY - offset + parent.picker.itemHeight);
		parent.picker.selectedIndex = position + parent.picker.itemOffset + 1;
	 	parent.picker.notifySelected();
	}
	    
}
