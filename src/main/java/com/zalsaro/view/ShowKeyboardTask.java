/*
 * TimerTask that gets the input method service through the builder's activity and asks it to show
 * the soft keyboard for the given EditText; InputDialogBuilder runs it once after a delay.
 */
package com.zalsaro.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final InputDialogBuilder builder;
	final EditText editText;
	ShowKeyboardTask(InputDialogBuilder builder, EditText editText) {
		this.builder = builder;
		this.editText = editText;
	}
	
	@Override
	public void run() {
		InputMethodManager manager = (InputMethodManager)builder.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(editText, 0);
	}
}
