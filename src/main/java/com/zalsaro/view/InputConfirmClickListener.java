/*
 * Confirm button of the input dialog: it passes the EditText's current text to the builder's
 * confirm listener, then dismisses the dialog.
 */
package com.zalsaro.view;

import android.view.View;
import android.widget.EditText;

class InputConfirmClickListener implements View.OnClickListener {
	final InputDialogBuilder builder;
	final InputDialog dialog;
	final EditText editText;
	
	InputConfirmClickListener(InputDialogBuilder builder, EditText editText, InputDialog dialog) {
		this.builder = builder;
		this.editText = editText;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// setOnConfirmListener must have been called first, because a null listener throws here
		// before the dismiss is reached.
		builder.listener.onConfirm(this.editText.getText().toString());
		dialog.dismiss();
	}
}
