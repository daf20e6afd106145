/*
 * Builds an input dialog with an EditText prefilled with the constructor's text and with confirm
 * and cancel buttons wired to their click listeners. setOnConfirmListener stores the callback that
 * confirm reads when clicked. create also schedules the soft keyboard to open on the field 300 ms
 * later, counted from when create is called, not from when the dialog is shown.
 */
package com.zalsaro.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalsaro.R;

import java.util.Timer;
import java.util.TimerTask;

public class InputDialogBuilder {
	Activity activity;
	private boolean cancelable;
	private String text;
	OnTextConfirmedListener listener;
	
	public InputDialogBuilder(Activity activity, String text) {
		this.activity = activity;
		this.cancelable = true;
		this.text = text;
	}
	
	public InputDialog create() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final InputDialog dialog = new InputDialog(activity, R.style.AlertDialog);
		View layout = inflater.inflate(R.layout.input_dialog, null);
		
		Button confirm = (Button)layout.findViewById(R.id.ok);
		Button cancel = (Button)layout.findViewById(R.id.cancel);
		final EditText editText = (EditText)layout.findViewById(R.id.edit);
		editText.setText(this.text);
		
		confirm.setOnClickListener(new InputConfirmClickListener(this, editText, dialog));
		cancel.setOnClickListener(new InputCancelClickListener(this, dialog));
		
		dialog.setCancelable(cancelable);
		dialog.setContentView(layout);
		
		// A one-shot Timer runs ShowKeyboardTask on its own thread after 300 ms; the finally
		// cancels the timer so that its thread ends even if the task throws.
		final Timer timer = new Timer();
		final TimerTask task = new ShowKeyboardTask(this, editText);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, 300);
		return dialog;
	}
	
	public InputDialogBuilder setOnConfirmListener(OnTextConfirmedListener listener) {
		this.listener = listener;
		return this;
	}
}
