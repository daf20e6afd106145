/*
 * Builds a LoadingDialog in the AlertDialog style, using the inflated loading layout as its
 * content. cancelable starts true and nothing in the class changes it, so the back key can cancel
 * the dialog.
 */
package com.zalsaro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalsaro.R;

public class LoadingDialogBuilder {
	private Context context;
	private boolean cancelable;
	
	public LoadingDialogBuilder(Context context) {
		this.context = context;
		this.cancelable = true;
	}
	
	@SuppressLint("InflateParams")
	public LoadingDialog create() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LoadingDialog dialog = new LoadingDialog(context, R.style.AlertDialog);
		View layout = inflater.inflate(R.layout.loading_dialog, null);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		return dialog;
	}

}
