/*
 * A bottom-loading list that hides the attached EditText's keyboard whenever a gesture starts on
 * the list and shows it when the field is clicked. Nothing happens until setEditText supplies the
 * field and fetches the input method service.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garbenor.view.ScrollBottomLoadListView;

public class AutoHideInputMethodScrollBottomLoadListView extends ScrollBottomLoadListView {
	
	private EditText editText;
	private InputMethodManager inputMethodManager;
	
	public AutoHideInputMethodScrollBottomLoadListView(Context context) {
		super(context);
	}
	
	public AutoHideInputMethodScrollBottomLoadListView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	private void showInput(){
		if(editText!=null){
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			inputMethodManager.showSoftInput(editText, 0);
		}
	}
	
	private void hideInput(){
		if(editText!=null){
			// Touch focus is switched off so that a later tap on the field fires onClick, where
			// showInput turns it back on and requests focus.
			editText.setFocusableInTouchMode(false);
			editText.clearFocus();
			if(inputMethodManager.isActive()){
				inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		}
	}
	
	public void setEditText(EditText editText){
		this.editText = editText;
		// editText must be non-null; registering this view as its click listener is what routes
		// taps on the field to onClick.
		this.editText.setOnClickListener(this);
		inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void onClick(View v) {
		if(v==editText){
			showInput();
		}
		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only the start of a gesture triggers hiding. The superclass result is passed through, so
		// bottom loading and scrolling behave as before.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			if(editText!=null){
				hideInput();
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

}
