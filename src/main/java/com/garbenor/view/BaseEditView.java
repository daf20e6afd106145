package com.garbenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Panel shown under an edit field in place of the soft keyboard.
 */
public class BaseEditView extends FrameLayout {

	protected EditText editText;
	protected InputMethodManager inputMethodManager;
	/** Set while the panel is switching; ClearFlagTask clears it. */
	protected boolean busy;

	public BaseEditView(Context context) {
		super(context);
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public BaseEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
