/*
 * Cancel button of the input dialog: it dismisses the dialog without reading the text or calling
 * the confirm listener.
 */
package com.zalsaro.view;

import android.view.View;

class InputCancelClickListener implements View.OnClickListener {
	final InputDialogBuilder builder;
	final InputDialog dialog;
	
	InputCancelClickListener(InputDialogBuilder builder, InputDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
