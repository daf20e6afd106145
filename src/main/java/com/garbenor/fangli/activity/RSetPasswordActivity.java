/*
 * Final step of phone verification: the user enters the SMS code and the new password twice. Valid
 * input is sent as event 113 with the phone, password, code and a fixed "2". Success shows a toast
 * and opens the login screen. The isReg extra only changes the title button's label. The phone
 * comes from the intent and is shown in the hint text.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.view.ToastUtils;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.ErrorBean;

public class RSetPasswordActivity extends BaseActivity{
	private TextView phoneLabel;
	private EditText codeInput;
	private EditText newPassword;
	private EditText confirmPassword;
	
	private String phone;
	private boolean isRegister = false;
	
	public static void launch(Activity activity, String phone, boolean isRegisterFlag){
		Intent intent = new Intent(activity, RSetPasswordActivity.class);
		intent.putExtra("phone", phone);
		intent.putExtra("isReg", isRegisterFlag);
		activity.startActivity(intent);
	}
	
	/**
	 * Checks run in order: the code, password and confirmation must be non-empty, then both
	 * lengths must be 6 to 16 inclusive, then the two must match. A 5-character password gets the
	 * length tip even if the confirmation matches. The password is not trimmed, so spaces count.
	 */
	private boolean validateInputs(String password, String confirm, String phoneCode){
		boolean flag = false;
		
		if(TextUtils.isEmpty(phoneCode)){
			ToastUtils.showToast(R.string.register_confirm_message_code_not_empty);
		}else if(TextUtils.isEmpty(password)){
			ToastUtils.showToast(R.string.regrirster_tips_password);
		}else if(TextUtils.isEmpty(confirm)){
			ToastUtils.showToast(R.string.enter_again_password);
		}else if(password.length() <= 16  && password.length() >= 6
				&& confirm.length() <= 16 && confirm.length() >= 6){
			if(!confirm.equals(password)){
				ToastUtils.showToast(R.string.error_enter_password);
			}else{ 
				flag = true;
			}
		}else{
			ToastUtils.showToast(R.string.error_password_length);
		}
		
		return flag;
	}
	
	/**
	 * Used only for the log line in onCreate; it takes the top activity of the first task returned
	 * by getRunningTasks(1).
	 */
	private String getTopActivityName(){
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE); 
		ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
		return info.topActivity.getClassName(); //类名
	}
	
	public void initViews(){
		// The register flow shows "next" and the other flow shows "join"; isRegister must be set
		// before this runs.
		if(isRegister){
			addTextButtonInTitleRight(R.string.button_next);
		}else{
			addTextButtonInTitleRight(R.string.reg_join);
		}
		phoneLabel = (TextView) findViewById(R.id.php_tv_label);
		
		codeInput = (EditText) findViewById(R.id.et_register_verifications_code);
		newPassword = (EditText) findViewById(R.id.et_first_registered_set_password);
		confirmPassword = (EditText) findViewById(R.id.et_first_registered_confirm_password);
		
		// The phone is kept for the event 113 request and also filled into the verification hint.
		phone = getIntent().getStringExtra("phone");
		phoneLabel.setText(getString(R.string.register_vetification_hint, phone));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate and initViews, which picks the title button label from it.
		this.isRegister = getIntent().getBooleanExtra("isReg", false);
		super.onCreate(savedInstanceState);
		addAndManageEventListener(EventCodes.eventId29);
		initViews();
		
		Log.i("imfo", getTopActivityName()+"&&&&&&&&&&&&&&&&&&&&&&&注册手机号码验证（密码设置）&&&&&&&&&&&&&&&&&&&&&&&&");
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int code = event.getCode();
		if(code == EventCodes.eventId113){
			if(event.isSuccess()){
				ToastUtils.showToast(R.string.register_succuss);  
				// Opens login on success without finishing this activity.
				LoginActivity.start(this);
			}else{
				ErrorBean eb = (ErrorBean) event.getValueAt(0);
				if(eb != null){
					Toast.makeText(this, eb.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.fullScreen = true;
		config.leftButtonResId = R.string.register_set_password_new;
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		
		String password = newPassword.getText().toString();
		String confirm = confirmPassword.getText().toString();
		String phoneCode = codeInput.getText().toString().trim();
		if(validateInputs(password, confirm, phoneCode)){
			// Sends the password untrimmed and the code trimmed, with the phone taken from the
			// launch intent in initViews.
			pushEvent(EventCodes.eventId113, phone, password, phoneCode, "2");
		}
	}
}
