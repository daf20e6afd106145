/*
 * A pull-to-refresh list that closes the keyboard of its attached EditText on any touch and
 * reopens it when that field is clicked. setEditText must run before either path has any effect.
 */
package com.garbenor.fangli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garbenor.view.PullToRefreshListView;

public class AutoHideInputMethodPullToRefreshListView extends PullToRefreshListView implements View.OnClickListener{
	
	private EditText editText;
	private InputMethodManager inputMethodManager;
	
	public AutoHideInputMethodPullToRefreshListView(Context context) {
		super(context);
	}
	
	public AutoHideInputMethodPullToRefreshListView(Context context,AttributeSet attrs) {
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
			// Disabling focus in touch mode makes the next tap on the field a click, which lets
			// onClick bring back focus and the keyboard.
			editText.setFocusableInTouchMode(false);
			editText.clearFocus();
			// hideSoftInputFromWindow is called only while the input method is active.
			if(inputMethodManager.isActive()){
				inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		}
	}
	
	public void setEditText(EditText editText){
		this.editText = editText;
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
		// Acting only on ACTION_DOWN hides the keyboard once per gesture. The superclass still
		// decides whether to intercept, so pulling to refresh keeps working.
		if(ev.getAction() == MotionEvent.ACTION_DOWN){
			if(editText!=null){
				hideInput();
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

}
