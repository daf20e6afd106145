/*
 * Dialog subclass that adds nothing and passes its context and theme to Dialog.
 */
package com.zalsaro.view;

import android.app.Dialog;
import android.content.Context;

public class InputDialog extends Dialog {

	public InputDialog(Context context, int theme) {
		super(context, theme);
	}

}
