/*
 * Takes a phone number for registration or password recovery and, after a captcha, leads on to the
 * password screen. The isReg extra is read before super.onCreate and passed unchanged to
 * RSetPasswordActivity. Pressing the title button checks the number, throttles repeated presses,
 * reconfigures the captcha library and starts CaptchaStartTask. When event 28 ends with status
 * "1", the next screen opens with the phone.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalsaro.view.ToastUtils;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.ErrorBean;

import geetest.GeetestLib;
import geetest.GtDialog;

public class RMobilePhoneVerificationActivity extends BaseActivity{
	/**
	 * Time of the last accepted press in milliseconds; the initial 0 lets the first press through.
	 */
	private long lastSendTime = 0;
    private EditText phoneInput;
    String phone;
    private String verifyStatus;
    private boolean isRegister = false;
    
    public static void launch(Activity activity, boolean isRegisterFlag){
    	Intent intent = new Intent(activity, RMobilePhoneVerificationActivity.class);
    	intent.putExtra("isReg", isRegisterFlag);
    	activity.startActivity(intent);
    }
    
    /**
     * Checks length only: exactly 11 characters pass, and digits are not checked. A 10-character
     * entry shows the format tip.
     */
    private boolean validatePhone(String phone){
    	boolean flag = false;
    	
    	if(TextUtils.isEmpty(phone)){
    		ToastUtils.showToast(R.string.regirster_tips_phone);
    	}else if(phone.length() != 11){
    		ToastUtils.showToast(R.string.regirster_tips_phone_format);
		}else{ 
			flag = true;
		}
		return flag;
    }

    Context context = this;
    GeetestLib captchaLib = new GeetestLib();
    private String captchaUrl = "http://app.lessons.example/lessons/Smsstart/start";
    private String validateUrl = "";
	final void showToast(String error){
		Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The dialog's results go to a CaptchaListener built with this activity.
	 */
	public void showCaptchaDialog(Context context, String captcha,String challenge,boolean success) {
        GtDialog dialog = new GtDialog(context,captcha,challenge,success);
        dialog.setGtListener(new CaptchaListener(this));
        dialog.show();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", this.getClass().getName());
		// Read before super.onCreate, so the flag is already set for anything the base class calls
		// during its own onCreate.
		this.isRegister = getIntent().getBooleanExtra("isReg", false);
		super.onCreate(savedInstanceState);
		addTextButtonInTitleRight(R.string.button_next);
		phoneInput = (EditText) findViewById(R.id.et_mobile_phone);
		
		addAndManageEventListener(EventCodes.eventId28);
		
		captchaLib.setCaptchaURL(captchaUrl);
		captchaLib.setValidateURL(validateUrl);
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int code = event.getCode();
		if(code == EventCodes.eventId28){
			if(event.isSuccess()){
				verifyStatus = (String) event.getValueAt(0);  //'status'=>1，发送成功，反之失败
				// A successful event with any other status shows nothing and stays on this screen.
				if("1".equals(verifyStatus)){
					ToastUtils.showToast(R.string.message_code_sent);
					//跳转到注册设置密码
					RSetPasswordActivity.launch(this, phone, isRegister);
				}
			}else{
				// On failure, value 0 is an ErrorBean; when it is null, nothing is shown.
				ErrorBean eb = (ErrorBean) event.getValueAt(0);
				if(eb == null){
					
				}else {
					Toast.makeText(this, eb.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.leftButtonResId = R.string.register_retrieve_pwd;
		config.fullScreen = true;
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		
		phone = phoneInput.getText().toString().trim();
		if(validatePhone(phone)){
			long currentTime = System.currentTimeMillis();
			// Presses within 1800 ms of the last accepted one are dropped silently. For example, a
			// press at 1000 ms followed by one at 2500 ms is ignored, since 1500 is not greater
			// than 1800. lastSendTime moves only on accepted presses.
			if(currentTime - lastSendTime > 1800l){ //先发个验证，才可以跳转
				// Each accepted press gives the captcha URL a fresh time parameter before the task
				// starts.
				captchaUrl = "http://app.lessons.example/lessons/Smsstart?time="+System.currentTimeMillis();
				captchaLib.setCaptchaURL(captchaUrl);
				captchaLib.setValidateURL(validateUrl);
				lastSendTime = currentTime;
				new CaptchaStartTask(RMobilePhoneVerificationActivity.this).execute();
			}
		}
	}
}
