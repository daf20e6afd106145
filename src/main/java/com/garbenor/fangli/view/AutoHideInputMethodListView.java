/*
 * A ListView that hides the soft keyboard of one attached EditText whenever a touch lands on the
 * list, and shows it again when that EditText is clicked. setEditText must be called first; until
 * then, both paths do nothing.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

public class AutoHideInputMethodListView extends ListView implements View.OnClickListener{
	
	private EditText editText;
	private InputMethodManager inputMethodManager;
	
	public AutoHideInputMethodListView(Context context) {
		super(context);
	}
	
	public AutoHideInputMethodListView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public AutoHideInputMethodListView(Context context,AttributeSet attrs , int defStyle){
		super(context,attrs,defStyle);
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
			// With touch focus off, the next tap on the field arrives as a click. onClick then
			// calls showInput, which restores focus and the keyboard.
			editText.setFocusableInTouchMode(false);
			editText.clearFocus();
			if(inputMethodManager.isActive()){
				inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		}
	}
	
	public void setEditText(EditText editText){
		this.editText = editText;
		this.editText.setOnClickListener(this);
		// The field passed in must not be null, because the click listener is set on it before the
		// input service is fetched.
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
		// Only ACTION_DOWN is checked, so hiding happens once per gesture. Returning the
		// superclass result leaves scrolling and refresh handling unchanged.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			if(editText!=null){
				hideInput();
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

}
