/*
 * Phone registration form with fields for phone, password and SMS code. The send-code button
 * checks the phone (11 characters, no inner spaces) and the password (6 to 16 letters or digits),
 * ignores clicks within 1800 ms of the last send, and starts the Geetest captcha flow through
 * CaptchaTask2. An eventId28 reply with status "1" starts a 60-second countdown on the send
 * button. The register button needs the agreement box and nonempty fields, then pushes eventId29.
 * Success stores the user and phone, and in register mode shows a dialog that a timer hides after
 * 3 s.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.im.ui.BaseActivity;

import geetest.GeetestLib;
import geetest.GtDialog;

import java.util.Timer;

@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class PhoneVerificationActivity extends BaseActivity implements OnClickListener {

	private EditText phoneEdit, passwordEdit, codeEdit;

	private CheckBox agreeBox;

	private Button registerButton;

	private Button agreementButton;
	/** 发送短信倒计时器 */
	Timer countdownTimer;
	Button sendCodeButton;
	private ImageButton eyeButton;
	private boolean isReg, passwordVisible = true;
	private String smsStatus;
	// Static, so the last phone typed outlives the activity and start() passes it on as the
	// "phone" extra.
	static String phone;

	private String password, code;

	/** 每 60 S倒计时 */
	private int countdown;
	// Created on the first successful registration and reused after that.
	Dialog verifyDialog;
	Timer delayTimer;
	private long lastSendTime = 0;// 上次发送时间

	// isReg is carried as the "isReg" extra; onCreate reads it before the base setup runs.
	public static void start(Activity a, boolean isReg) {
		Intent i = new Intent(a, PhoneVerificationActivity.class);
		i.putExtra("isReg", isReg);
		i.putExtra("phone", phone);
		a.startActivity(i);
	}

	// 检查字符串内部不含空格字符
	private boolean checkNoSpace(String phone) {
		// Trimming first means leading and trailing spaces pass, while "12 34" fails with a toast.
		if (phone.trim().indexOf(" ") == -1) {
			return true;
		} else {
			ToastUtils.showToast(R.string.no_space);
			return false;
		}
	}

	// The checks run in order and stop at the first failure, each showing its own toast. The
	// length is counted in characters, so 11 characters of any kind pass the phone check.
	private boolean checkPhoneAndPassword(String phone, String password) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(R.string.bind_phone_number);
			return false;
		}
		if (phone.length() != 11) {
			ToastUtils.showToast(R.string.good_number);
			return false;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(R.string.login_password);
			return false;
		}
		// Accepts lengths from 6 to 16 inclusive: 5 or 17 fail, 6 and 16 pass.
		if (password.length() > 16 || password.length() < 6) {
			ToastUtils.showToast(R.string.good_password);
			return false;
		}
		return true;
	}

	/** 检查注册输入信息是否合法 * */
	private boolean checkRegisterInput(String phone, String password, String code) {
		// Checks only for empty fields; the register path checks the password's characters
		// afterwards with checkAlphanumeric.
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(R.string.bind_phone_number);
			return false;
		}
		// 密码不可以为空
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(R.string.no_pwd);
			return false;
		}

		// 验证码不可以为空
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showToast(R.string.ver_code);
			return false;
		}
		return true;
	}

	/** 密码只可以是字母或数字 */
	private boolean checkAlphanumeric(String password) {
		// Requires at least one character, and every character must be an ASCII letter or digit,
		// so "abc_1" fails.
		if (password.matches("^[a-zA-Z0-9]+$")) {
			return true;
		} else {
			ToastUtils.showToast(R.string.good_password_rule);
			return false;
		}

	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.phone);
		passwordEdit = (EditText) findViewById(R.id.password);
		eyeButton = (ImageButton) findViewById(R.id.eye);
		codeEdit = (EditText) findViewById(R.id.code);
		sendCodeButton = (Button) findViewById(R.id.send_code);
		agreeBox = (CheckBox) findViewById(R.id.agree);
		agreeBox.setChecked(true);
		registerButton = (Button) findViewById(R.id.btn_register);
		agreementButton = (Button) findViewById(R.id.btn_agreement);
		agreementButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		sendCodeButton.setOnClickListener(this);
		eyeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		agreementButton.setOnClickListener(this);

	}

	/**
	 * 开始获取验证码，防止重复点击，倒计时
	 */
	private void startCountdown() {
		// Keeps the button's current text in sendCodeLabel and disables the button, so repeated
		// clicks can't send again while counting.
		countdown = 60;
		sendCodeLabel = sendCodeButton.getText().toString();
		sendCodeButton.setEnabled(false);
		countdownTimer = new Timer();
		sendCodeButton.setBackgroundResource(R.drawable.button_reg);
		// The first tick comes after 1 ms, then one every 1000 ms, on the Timer's own thread
		// rather than the UI thread.
		countdownTimer.scheduleAtFixedRate(new CountdownTask(this), 1, 1000);
	}

	final void showToast(final String text) {
		Toast.makeText(getBaseContext(), text, Toast.LENGTH_LONG).show();
	}

	private final int typeSms = 1, typeVoice = 2;

	final int decrementCountdown() {
		// Post-decrement returns the value before lowering it, so successive calls yield 60, 59
		// and so on.
		return countdown--;
	}

	/**
	 * 智能弹窗自动隐藏
	 */
	private void scheduleHideDialog() {
		// A new Timer is made on each call, and TimeoutTask runs once, 3000 ms later.
		delayTimer = new Timer();
		TimeoutTask timeoutTask = new TimeoutTask(this);
		delayTimer.schedule(timeoutTask, 3000);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY",this.getClass().getName());
		// Read before super.onCreate, so the flag is already set for anything the base setup
		// calls.
		this.isReg = this.getIntent().getBooleanExtra("isReg", false);
		super.onCreate(savedInstanceState);
		// Registers for the SMS request result so that onEventRunEnd receives eventId28.
		addAndManageEventListener(EventCodes.eventId28);
		initViews();
	}

	@Override
	protected void onInitAttribute(ActivityConfig attribute) {
		super.onInitAttribute(attribute);
		attribute.leftButtonResId = R.string.register_mobilephone_verification;
		attribute.fullScreen = true;
	}

	private void updatePasswordVisibility() {
		// passwordVisible starts true, so the first eye click sets it to false and masks the
		// input.
		if (passwordVisible) {
			eyeButton.setBackgroundResource(R.drawable.psw_visible);
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			// Setting TYPE_CLASS_TEXT together with the password variation masks the input; the
			// visible branch pairs it with the visible-password variation.
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			eyeButton.setBackgroundResource(R.drawable.psw_invisible);
		}
	}

	Context context = PhoneVerificationActivity.this;
	GeetestLib captchaLib = new GeetestLib();

	// 初始化验证码url
	private String captchaUrl = "http://app.service.example/api/Smsstart?time=" + System.currentTimeMillis();
	private String validateUrl = "";
	String sendCodeLabel = "";

	public void showGeetestDialog(Context context, String captcha, String challenge, boolean success) {
		GtDialog dialog = new GtDialog(context, captcha, challenge, success);
		dialog.setGtListener(new GeetestListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// All three fields are read on every click, including eye and agreement clicks, so the
		// static phone is refreshed each time.
		phone = phoneEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().intern();
		code = codeEdit.getText().toString();
		if (v == eyeButton) {
			passwordVisible = !passwordVisible;
			updatePasswordVisibility();
		} else if (v == sendCodeButton) { // 发送验证码
			if (!checkPhoneAndPassword(phone, password))
				return;
			// 不允许发送空格...
			if (!checkNoSpace(phone)) {
				return;
			}
			if (checkAlphanumeric(password)) {
				long now = System.currentTimeMillis();
				// Throttle: lastSendTime starts at 0, so the first send passes, and a second click
				// 1000 ms later is ignored without any message.
				if (now - lastSendTime > 1800) {
					// 验证码接口+当前时间戳
					captchaUrl = "http://app.service.example/api/Smsstart?time=" + System.currentTimeMillis();
					captchaLib.setCaptchaURL(captchaUrl);
					captchaLib.setValidateURL(validateUrl);
					lastSendTime = now;
					new CaptchaTask2(PhoneVerificationActivity.this).execute();

				}
			} else {
				ToastUtils.showToast(R.string.good_password_rule);
				return;// 前提：密码校验
			}
		} else if (v == registerButton) {
			// The agreement box is checked before any field validation.
			boolean isRegProtocol = agreeBox.isChecked();
			if (isRegProtocol) {
			} else {
				ToastUtils.showToast(R.string.must_agree_protocol);
				return;
			}
			if (checkRegisterInput(phone, password, code)) {
				if (checkAlphanumeric(password)) {
					// The phone, password and code are pushed along with the fixed value "1"; the
					// reply comes back as eventId29.
					pushEvent(EventCodes.eventId29, phone, password, code, "1");
				}
			}
		} else if (v == agreementButton) {
			UseraGreementActivity.start(this);
		}

	}

	Handler handler = new PhoneVerificationHandler(this);

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if (event.getCode() == EventCodes.eventId28) {
			if (event.isSuccess()) {
				smsStatus = (String) event.getValueAt(0);
				// Only status "1" starts the countdown and toast; any other status does nothing.
				if ("1".equals(smsStatus)) {
					startCountdown();// 开始倒计时
					ToastUtils.showToast(R.string.ver_code_has_send);
				}
			} else {
				Toast.makeText(this, ((ErrorBean) event.getValueAt(0)).getErrorMsg(), Toast.LENGTH_SHORT).show();
			}
		} else if (event.getCode() == EventCodes.eventId29) {
			if (event.isSuccess()) {
				// Value 0 of the reply is the user string. Argument 0 is the phone that was
				// pushed, saved trimmed.
				FLApplication.setHttpUser((String) event.getValueAt(0));
				try {
					FLApplication.saveUserTel(event.getArg(0)
							.toString().trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (isReg) { // 注册成功
					if (verifyDialog == null) {
						verifyDialog = new PhoneVerificationDialog(PhoneVerificationActivity.this, this);

					}
					if (!verifyDialog.isShowing()) {
						verifyDialog.show();
					}
					scheduleHideDialog();// 定时隐藏弹窗
				}
			} else {
				Toast.makeText(this, ((ErrorBean) event.getValueAt(0)).getErrorMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
