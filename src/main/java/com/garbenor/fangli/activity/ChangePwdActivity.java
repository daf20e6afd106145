/*
 * Lets the user change their password. The title's right-hand button reads the three fields and
 * checks them locally, then sends the stored user name with the old and new passwords as event
 * eventId73. When that event ends successfully, the result string decides what happens. "1" saves
 * the new password in the "userAndPass" preferences, passes it to FLApplication.changeImPassword
 * and closes the screen, while "2" and "3" only show an error toast. A touch outside a field hides
 * the soft keyboard.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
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
import com.garbenor.im.ui.BaseActivity;

/**
 * 修改密码
 * 
 */
public class ChangePwdActivity extends BaseActivity {

	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;

	private String httpUserName;
	private InputMethodManager inputMethodManager;

	private void initViews() {
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Read once when the views are set up; it stays null if "httpuser" was never saved, and
		// that value is sent as-is with the request.
		httpUserName = getApplication().getSharedPreferences("im", MODE_PRIVATE).getString("httpuser", null);
		oldPwdEdit = (EditText) findViewById(R.id.competitor_detail_tv_modify_pwd_old_password);
		newPwdEdit = (EditText) findViewById(R.id.competitor_detail_tv_modify_pwd_new_password);
		confirmPwdEdit = (EditText) findViewById(R.id.competitor_detail_tv_modify_pwd_new_passwordagain);
	}

	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, ChangePwdActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Checks run in this order and only the first failure shows a toast; true is returned only
	 * when every check passes. For the new password, "abc12" (5 chars) fails the length rule, any
	 * length from 6 to 16 inclusive passes, and 17 fails. An empty confirmation reuses the
	 * new-password prompt.
	 */
	private boolean validate(String oldPwd, String newPwd, String confirmPwd) {
		boolean validate = false;
		if (TextUtils.isEmpty(oldPwd)) {
			ToastUtils.showToast(R.string.please_input_old_password);
		} else if (TextUtils.isEmpty(newPwd)) {
			ToastUtils.showToast(R.string.please_input_new_password);
		} else if (newPwd.length() > 16 || newPwd.length() < 6) {
			ToastUtils.showToast(R.string.password_length_err);
		} else if(TextUtils.isEmpty(confirmPwd)){
			ToastUtils.showToast(R.string.please_input_new_password);
		}else if (!confirmPwd.equals(newPwd)) {
			ToastUtils.showToast(R.string.password_new_disconform);
		} else {
			validate = true;
		}
		return validate;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.exit_ani, R.anim.exit_out_ani);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		addTextButtonInTitleRight(R.string.complete);
		initViews();
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		// Other event codes and failed events are ignored here after the base class handles them;
		// any result other than "1", "2" or "3" does nothing.
		if (event.getCode() == EventCodes.eventId73 && event.isSuccess()) {
			String result = (String) event.getValueAt(0);
			if ("1".equals(result)) {
				ToastUtils.showToast(R.string.change_pwd_success);
				// The event argument at index 2 is stored under "pwd" and handed to the IM layer,
				// so both keep the same value.
				getSharedPreferences("userAndPass", MODE_PRIVATE).edit().putString("pwd", (String) event.getArg(2)).commit();
				FLApplication.changeImPassword((String) event.getArg(2));
				finish();
				overridePendingTransition(R.anim.exit_ani, R.anim.exit_out_ani);
			} else if ("2".equals(result)) {
				ToastUtils.showToast(R.string.oldpwd_error);
			} else if ("3".equals(result)) {
				ToastUtils.showToast(R.string.newpwd_error);
			}
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		ac.fullScreen = true;
		ac.leftButtonResId = R.string.change_password;
	}

	@Override
	protected void onTitleRightButtonClicked(View v) {
		super.onTitleRightButtonClicked(v);
		String oldPwd = oldPwdEdit.getText().toString();
		String newPwd = newPwdEdit.getText().toString();
		String confirmPwd = confirmPwdEdit.getText().toString();
		if (validate(oldPwd, newPwd, confirmPwd)) {
			pushEvent(EventCodes.eventId73, httpUserName, oldPwd, newPwd);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// No view may hold focus, or a focused view may not be attached to a window yet, so
			// both are checked before the keyboard is hidden.
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {// 判断是否已经获取焦点
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);// 收起键盘
			}
		}
		// The base handler always runs afterwards, so hiding the keyboard does not change normal
		// touch handling.
		return super.onTouchEvent(event);
	}
}
