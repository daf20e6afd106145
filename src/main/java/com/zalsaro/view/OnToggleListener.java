/*
 * Callback that receives a single boolean for the on or off state.
 */
package com.zalsaro.view;

public interface OnToggleListener {
	public void onToggle(boolean on);
}
