/*
 * Declares a single no-argument callback method for implementers to supply.
 */
package com.garbenor.vyanke.mypopupwindow;

public interface OnDismiss {
	public void  onDismiss();
}
