/*
 * Builds a CustomAlertDialog. The set methods store a title plus the text and listener for up to
 * two buttons, and the resource-id overloads resolve their strings first. create then inflates the
 * alert layout and wires it up. Each button is made visible only when its text is non-null. The
 * button listeners are read from the builder at click time, so a listener set after create still
 * takes effect, while texts are fixed when create runs.
 */
package com.zalsaro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalsaro.R;

public class CustomAlertDialogBuilder {
	private Context context;
	private String title;
	private String positiveText;
	private String negativeText;
	/**
	 * Starts true and no method changes it, so every dialog built here is cancelable.
	 */
	private boolean cancelable;
	
	/**
	 * Package-visible so the button click listeners can read them when clicked; when a listener is
	 * null, its button only dismisses the dialog.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	
	public CustomAlertDialogBuilder(Context context) {
		this.context = context;
		cancelable = true;
	}
	
	@SuppressLint("InflateParams")
	public CustomAlertDialog create() {
		LayoutInflater inflater = (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		final CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.AlertDialog);
		// Inflated with no parent, so the root's layout params are not applied; setContentView
		// below attaches the layout to the dialog.
		View layout = inflater.inflate(R.layout.alert_dialog, null);
		TextView titleView = (TextView)layout.findViewById(R.id.text);
		Button positive = (Button)layout.findViewById(R.id.ok);
		Button negative = (Button)layout.findViewById(R.id.cancel);
		View green = layout.findViewById(R.id.green);
		
		titleView.setText(this.title);
		
		if (positiveText != null) {
			positive.setVisibility(View.VISIBLE);
			positive.setText(positiveText);
			positive.setOnClickListener(new AlertPositiveClickListener(this, dialog));
		}
		
		// The green view is shown only together with the negative button, so a dialog with only a
		// positive button leaves it as the layout declares.
		if (negativeText != null) {
			green.setVisibility(View.VISIBLE);
			negative.setVisibility(View.VISIBLE);
			negative.setText(this.negativeText);
			negative.setOnClickListener(new AlertNegativeClickListener(this, dialog));
		}
		
		dialog.setCancelable(cancelable);
		dialog.setContentView(layout);
		
		return dialog;
	}
	
	public CustomAlertDialogBuilder setTitle(int id) {
		 setTitle(context.getResources().getString(id));
		 return this;
	 }
	
	public CustomAlertDialogBuilder setPositiveButton(int id, DialogInterface.OnClickListener listener) {
		return setPositiveButton(context.getResources().getString(id), listener);
	}
	
	public CustomAlertDialogBuilder setTitle(String val) {
		this.title = val;
		return this;
	}
	
	public CustomAlertDialogBuilder setPositiveButton(String positive, DialogInterface.OnClickListener listener) {
		this.positiveText = positive;
		this.positiveListener = listener;
		return this;
	}
	
	public CustomAlertDialogBuilder setNegativeButton(int id, DialogInterface.OnClickListener listener) {
		return setNegativeButton(context.getResources().getString(id), listener);
	}
	
	public CustomAlertDialogBuilder setNegativeButton(String val, DialogInterface.OnClickListener listener) {
		this.negativeText = val;
		this.negativeListener = listener;
		return this;
	}
}
