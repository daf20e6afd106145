/*
 * Lets the user enter a name and a phone number and save them with the title bar's right button. A
 * save that passes validateInput pushes eventId83. When that event succeeds, onEventRunEnd records
 * the values, shows a toast and closes the screen with the back animation. Pressing back with
 * either field filled asks for confirmation instead of closing, and a touch that no view consumes
 * hides the soft keyboard.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.util.DensityUtils;

public class ResponseActivity extends BaseActivity {
	
	private EditText nameEdit;
	private EditText phoneEdit;
	
	/**
	 * These hold the values from the last successful save and are null until then. A save click
	 * with both fields unchanged is refused with a toast.
	 */
	private String savedName;
	private String savedPhone;
	
	private InputMethodManager inputMethodManager;


	private void initViews() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		nameEdit = (EditText) findViewById(R.id.et_name);
		
		phoneEdit = (EditText) findViewById(R.id.et_phone);
	}
	
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, ResponseActivity.class);
		activity.startActivity(intent);
		// The transition is applied on the caller's parent activity, as returned by getParent, not
		// on the caller itself.
		activity.getParent().overridePendingTransition(R.anim.page_show_anim, R.anim.page_hide_anim);
	}
	
	/**
	 * The checks run in order, and only the first failure is shown. For example, a numeric
	 * 10-character value that isPhoneNumber rejects fails the format check, while the same value
	 * with 11 characters passes.
	 */
	private boolean validateInput(String name, String phoneNumber) {
		if (TextUtils.isEmpty(name)) {
			ToastUtils.showToast(R.string.error_no_name);
		} else if (TextUtils.isEmpty(phoneNumber)) {
			ToastUtils.showToast(R.string.error_no_phone);
		} else if(!DensityUtils.isPhoneNumber(phoneNumber) && (!DensityUtils.isNumeric(phoneNumber) || DensityUtils.isNumeric(phoneNumber) && phoneNumber.length() != 11)) {
			// accepted: a phone number, or 11 digits
			ToastUtils.showToast(R.string.error_phone_empty);
		} else {
			return true;
		}
		
		return false;
	}
	
	@Override
	public void onBackPressed() {
		final String name = nameEdit.getText().toString().trim();
		final String phone = phoneEdit.getText().toString().trim();
		// The text is trimmed first, so fields holding only spaces count as empty, and back closes
		// the screen without asking.
		if (name.length() > 0 || phone.length() > 0) {
			showYesNoDialog(com.garbenor.fangli.R.string.warning_not_saved, com.garbenor.fangli.R.string.DialogResign, new ResponseCloseListener(ResponseActivity.this));
		} else {
			finish();
			overridePendingTransition(R.anim.page_show_anim_back, R.anim.page_hide_anim_back);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		addTextButtonInTitleRight(com.garbenor.fangli.R.string.save);
		initViews();
		
	}
	
	@Override
	public void onEventRunEnd(EventMessage message) {
		super.onEventRunEnd(message);
		final int nCode = message.getCode();
		if (nCode == EventCodes.eventId83 && message.isSuccess()) {
			ToastUtils.showToast(R.string.action_save_success);
			// The saved values come from the event's own arguments, which are the trimmed name and
			// phone pushed by onTitleRightButtonClicked.
			savedName = (String)message.getArg(0);
			savedPhone = (String)message.getArg(1);
			finish();
			overridePendingTransition(R.anim.page_show_anim_back, R.anim.page_hide_anim_back);
		}

	}
	
	@Override
	protected void onInitAttribute(ActivityConfig conf) {
		super.onInitAttribute(conf);
		conf.titleTextId = R.string.more_response;
		conf.showBackButton = true;
	}
	
	@Override
	protected void onTitleRightButtonClicked(View titleRightButton) {
		super.onTitleRightButtonClicked(titleRightButton);
		final String name = nameEdit.getText().toString().trim();
		final String phone = phoneEdit.getText().toString().trim();
		
		if (savedName != null && savedPhone != null && name.equals(savedName) && phone.equals(savedPhone)) {
			ToastUtils.showToast(R.string.error_same_with_save);
		} else {
			if (validateInput(name, phone)) {
				pushEvent(EventCodes.eventId83, name, phone);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no view consumed, so tapping blank
		// space hides the keyboard of whichever view has focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            	inputMethodManager.hideSoftInputFromWindow(ResponseActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
	}

}
