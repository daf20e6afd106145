/*
 * Callback that InputConfirmClickListener calls with the input dialog's text.
 */
package com.zalsaro.view;

public interface OnTextConfirmedListener {
	public void onConfirm(String text);
}
