/*
 * Login dialog with no title bar that shows the redirect_dialog layout.
 */
package com.garbenor.fangli.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

class LoginProgressDialog extends Dialog{
	final LoginActivity activity;
	public LoginProgressDialog(LoginActivity activity,Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before the content is set, because window features
		// cannot change after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.redirect_dialog);
	}
}
