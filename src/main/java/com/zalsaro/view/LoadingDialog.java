/*
 * Dialog subclass that adds nothing and passes its context and theme to Dialog.
 */
package com.zalsaro.view;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}
}
