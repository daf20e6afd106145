/*
 * Confirms a phone binding. The phone number arrives in the "phone" extra. The title button sends
 * that number and the trimmed code the user typed as BIND_PHONE. onEventRunEnd reads the result
 * code from the reply: on "1" it stores the phone on the cached current user, and on "2", "3" or
 * "4" it shows the matching error. The screen closes after any successful reply and stays open
 * only when the request fails. Touching the background hides the keyboard.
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
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.modle.User;
import com.garbenor.im.ui.BaseActivity;

public class VerificationActivity extends BaseActivity {

	private EditText codeEdit;
	private String phone;
	private InputMethodManager inputManager;// 输入法管理器

	public static void start(Activity activity,String phone){
		Intent i = new Intent(activity,VerificationActivity.class);
		i.putExtra("phone", phone);
		activity.startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		addTextButtonInTitleRight(R.string.verification_ok);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		codeEdit = (EditText) findViewById(R.id.et_verification_code);
		phone = getIntent().getStringExtra("phone");
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int code = event.getCode();
		if(code==EventCodes.BIND_PHONE){
			if(event.isSuccess()){
				String s = (String)event.getValueAt(0);
				// Only "1" changes the user. "2" to "4" just show a toast, and any other value
				// shows nothing but still closes the screen.
				if("1".equals(s)){
					ToastUtils.showToast(R.string.bind_success);
					User user = FLApplication.getCurrentUser();
					user.setBindphone(phone);
					// The number is written to the current user and cached, so other screens that
					// read the user see the new binding.
					UserCacheManager.getInstance().cacheUser(user);
				}else if("2".equals(s)){
					ToastUtils.showToast(R.string.bind_phone_exists);
				}else if("3".equals(s)){
					ToastUtils.showToast(R.string.verification_code_error);
				}else if("4".equals(s)){
					ToastUtils.showToast(R.string.verification_code_time_out);
				}
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.string.verification_title;
		config.fullScreen = true;
	}


	
	@Override
	protected void onTitleRightButtonClicked(View button) {
		super.onTitleRightButtonClicked(button);
		String text = codeEdit.getText().toString().trim();
		// An empty or all-space code is rejected locally with a toast and nothing is sent.
		if(!TextUtils.isEmpty(text)){
			pushEvent(EventCodes.BIND_PHONE,phone,text);
		}else{
			ToastUtils.showToast(R.string.verification_code_no_null);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the first touch of a gesture is handled, and only when a focused view with a window
		// is present. The event is then still passed on to the base class.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null){
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
