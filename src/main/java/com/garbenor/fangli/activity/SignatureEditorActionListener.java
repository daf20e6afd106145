package com.garbenor.fangli.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SignatureEditorActionListener
	implements android.widget.TextView.OnEditorActionListener
{

	/**
	 * Returns true, consuming the event, only for a hardware Enter key.
	 */
	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
	{
		// IME actions deliver no key event
		return keyevent != null && keyevent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
	}

	final SignatureActivity activity;

	SignatureEditorActionListener(SignatureActivity signatureactivity)
	{
		super();
		activity = signatureactivity;
	}
}
