/*
 * Starts phone binding. A tap on send checks the number, throttles repeat taps, sets the captcha
 * URLs on the GeetestLib instance and runs CaptchaTask. The SMS result, SEND_SMS_CODE, either
 * reports that the number is already bound or moves to VerificationActivity with the phone number
 * and closes this page. Touches that no view consumes hide the soft keyboard.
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
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalsaro.view.ToastUtils;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.ErrorBean;

import geetest.GeetestLib;
import geetest.GtDialog;

/**
 * 绑定手机
 */
public class BindPhoneActivity extends BaseActivity implements OnClickListener{
	private Button sendButton;
	private EditText phoneInput;
	private InputMethodManager inputMethodManager;
	Context activityContext=this;
	
	/**
	 * Gets fresh captcha and validate URLs on each accepted tap.
	 */
	GeetestLib geetestLib=new GeetestLib();
	String phoneText="";
	/**
	 * Each accepted tap rebuilds captchaUrl with a timestamp query parameter. validateUrl keeps
	 * its initial value in this class.
	 */
	private String captchaUrl="";
	private String validateUrl="";
	
	private void initViews(){
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		phoneInput = (EditText) findViewById(R.id.phone_input);
		sendButton = (Button) findViewById(R.id.send_button);
		sendButton.setOnClickListener(this);
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		initViews();
	}
	@Override
	public void onEventRunEnd(EventMessage eventMessage) {
		super.onEventRunEnd(eventMessage);
		int idEvent = eventMessage.getCode();
		// The value at 0 is a status string: "3" means the number is already bound, and "1" moves
		// on to verification. Other values do nothing.
		if (idEvent==EventCodes.SEND_SMS_CODE) {//发送验证码
			if (eventMessage.isSuccess()) {//如果成功了
				String code = (String) eventMessage.getValueAt(0);
				if ("3".equals(code)) {//3代表失败
					ToastUtils.showToast(R.string.phone_bind_had);
				}else if ("1".equals(code)) {
					// The phone number comes from the event's first argument, not from the input
					// box.
					String phone = (String) eventMessage.getArg(0);//获取phone
					VerificationActivity.start(BindPhoneActivity.this, phone);//跳转到验证界面
					finish();
					overridePendingTransition(R.anim.move_in_right_drawer, R.anim.move_out_right_drawer);
				}
			}else {
				ErrorBean errorBean = (ErrorBean) eventMessage.getValueAt(0);
				if (errorBean != null) {
					Toast.makeText(BindPhoneActivity.this, errorBean.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.string.phone_bind;
		config.fullScreen = true;
	}
	public static void start(Activity activity){
		Intent intent = new Intent(activity, BindPhoneActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.move_in_right_drawer, R.anim.move_out_right_drawer);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_in_right, R.anim.move_out_right);
	}
	/**
	 * Only emptiness and a length of exactly 11 are checked, and each failure shows its own toast;
	 * "1381234567", with 10 digits, fails.
	 */
	private boolean isValidPhone(String str){
		boolean isValid=false;
		if (TextUtils.isEmpty(str)) {
			ToastUtils.showToast(R.string.phone_can_not_be_null);
		}else{
			if (str.length()!=11) {
				ToastUtils.showToast(R.string.invalid_phone);
			}else{
				isValid=true;
			}
		}
		return isValid;
	}
	
	final void showToast(String msg){
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Starts at 0, so the first tap always passes the 1800 ms throttle.
	 */
	private long lastSendTime=0;
	
	@Override
	public void onClick(View view) {//-----------绑定手机发送验证码
		if (view == sendButton) {
			phoneText = phoneInput.getText().toString().trim();
			if (isValidPhone(phoneText)) {//判断手机号码是否合法
				long currentTime = System.currentTimeMillis();
				// Taps less than 1800 ms apart are dropped: a tap at 1000 ms and one at 2500 ms
				// are 1500 ms apart, so the second does nothing. A dropped tap does not move
				// lastSendTime.
				if (currentTime-lastSendTime>1800) {//距离上次执行超过1800毫秒
					captchaUrl = "http://sms.example/app/Smsstart?time="+System.currentTimeMillis();
					geetestLib.setCaptchaURL(captchaUrl);
					geetestLib.setValidateURL(validateUrl);
					lastSendTime=currentTime;
					new CaptchaTask(this).execute();
				}
			}
		}
	}
	/**
	 * Builds the captcha dialog with the given URLs; its result goes to BindPhoneCaptchaListener,
	 * which receives this activity.
	 */
	public void showGeetestDialog(Context context,String captchaUrl,String validateUrl,boolean isDebug){
		GtDialog dialog=new GtDialog(context,captchaUrl,validateUrl,isDebug);
		dialog.setGtListener(new BindPhoneCaptchaListener(this));
		dialog.show();
	}
	/**
	 * Activity.onTouchEvent only sees touches that no view consumed, so this hides the keyboard on
	 * taps outside interactive views.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//点击其他地方收起软键盘
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}
}
