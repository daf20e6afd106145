/*
 * Callback with no arguments, run by the comment items and click listeners.
 */
package com.zalsaro.view;

public interface OnActionListener {
	public void onAction();
}
