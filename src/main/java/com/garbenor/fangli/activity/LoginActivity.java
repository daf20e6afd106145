/*
 * Login screen: it checks the account and password, pushes a login event and, on success, stores
 * user details in several preference stores, logs into IM, sends two broadcasts and closes. If the
 * nickname is empty, it opens basic settings with an initialize flag before closing. It also
 * listens for update checks and shows an update dialog, and handles checkUserExists results using
 * the phone, user and password fields that the login branch fills in.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsaro.setting.BasicSettingActivity;
import com.zalsaro.util.AppPrefs;
import com.zalsaro.util.AppUtils;
import com.zalsaro.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.SettingsStore;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.modle.ErrorBean;
import com.garbenor.fangli.modle.SchoolModle;
import com.garbenor.fangli.modle.UpdateInfo;
import com.garbenor.fangli.modle.User;
import com.garbenor.fangli.view.AppUpdateDialog;
import com.garbenor.im.ui.BaseActivity;

import java.util.Timer;

/**
 * 登录页面
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements OnClickListener {
	EditText accountInput;// 用户名
	EditText passwordInput;// 密码
	Button loginButton;// 登录
	private TextView registerText;// 注册
	private TextView forgetText;// 忘记密码
	private TextView agreementText;// 用户协议
	String account;

	private String password;
	private User user;
	private String phone;
	SchoolModle school;
	String tempToken;
	Timer redirectTimer;
	LoginProgressDialog fillInDialog;
	private final int resultCode = 1;

	/**
	 * The handler and the helper listeners are given this activity so they can act on it.
	 */
	Handler handler = new LoginHandler(this);

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * One-shot task that runs 2000 ms later on the Timer's own background thread, not on the UI
	 * thread.
	 */
	private void scheduleRedirect() {
		redirectTimer = new Timer();
		LoginTimerTask tt = new LoginTimerTask(this);
		redirectTimer.schedule(tt, 2000);
	}

	public void initViews() {
		accountInput = (EditText) findViewById(R.id.account);
		passwordInput = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.login);
		registerText = (TextView) findViewById(R.id.register);
		registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		forgetText = (TextView) findViewById(R.id.forget_password);
		forgetText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		agreementText = (TextView) findViewById(R.id.agreement); // 用户协议
		agreementText.setOnClickListener(new LoginSuggestionClickListener(this));

		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);
		forgetText.setOnClickListener(this);
		// Pre-fills the field with the account saved under LAST_ACCOUNT after the last successful
		// login.
		String s_acc = AppPrefs.getString(SettingsStore.LAST_ACCOUNT);
		if (!TextUtils.isEmpty(s_acc)) {
			accountInput.setText(s_acc);
		}
	}

	public void showConfirmDialog(String downloadUrl) {
		AppUpdateDialog mAppUpdateDialog = new AppUpdateDialog(this, downloadUrl, new LoginAccountCallback(this, downloadUrl));
		mAppUpdateDialog.show();
	}

	/**
	 * 验证账号密码
	 */
	public boolean checkInput(String account, String password) {
		// Checks in order: empty account, empty password, then length 6 to 16 inclusive, so 5
		// characters fail and 16 pass; only the first failure is shown.
		if (TextUtils.isEmpty(account)) {
			ToastUtils.showToast(R.string.fangli_login_toast_empty_account);
			return false;
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(R.string.fangli_login_toast_empty_password);
			return false;
		} else if (password.length() > 16 || password.length() < 6) {
			ToastUtils.showToast(R.string.fangli_login_input_password_tip);
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v == loginButton) {

			// The account is trimmed but the password is not; both are written to "userAndPass"
			// before checkInput runs, so rejected input is stored too.
			account = accountInput.getText().toString().trim();
			SharedPreferences settings = this.getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			password = passwordInput.getText().toString();
			editor.putString("loginuid", account.trim());
			editor.putString("pwd", password.trim());
			editor.commit();
			if (checkInput(account, password)) {

				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),

				InputMethodManager.HIDE_NOT_ALWAYS);

				// Records the sign-in with the Umeng analytics SDK under the entered account.
				MobclickAgent.onProfileSignIn(account);

				pushEvent(EventCodes.login, account, password);
			}
		} else if (v == registerText) {
			PhoneVerificationActivity.start(this, true);
			finish();
		} else if (v == forgetText) {
			RMobilePhoneVerificationActivity.launch(this, false);
		}
	}

	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

		Log.i("ACTIVITY", getClass().getName());
		addAndManageEventListener(EventCodes.login);
		// The update listener is added on EventManager itself, unlike the login listener, which
		// goes through addAndManageEventListener.
		EventManager.getInstance().addListener(EventCodes.checkUpdate, this, true);
	}

	@Override
	public void onEventRunEnd(EventMessage event) {

		super.onEventRunEnd(event);
		if (event.getCode() == EventCodes.login) {

			if (event.isSuccess()) {

				user = (User) event.getValueAt(0);
				// getArg returns the arguments given to pushEvent, so arg 0 is the entered
				// account, stored as the phone, and arg 1 the password.
				phone = (String) event.getArg(0);

				UserCacheManager.getInstance2().cacheUser(user);

				FLApplication.saveUserInfo(user.getId(), user.getNewId());
				FLApplication.setSessionTag(user.getTokenID());
				
				AppPrefs.put("user_tel", phone);
				AppPrefs.put("nick_name", user.getNickName());
				AppPrefs.put("avatar", user.getAvatar());
				AppPrefs.put("gender", user.getGender().getIntValue());
				AppPrefs.put("college_id", AppUtils.toInt((Object) user.getCollege_id()));
				AppPrefs.put("college_name", user.getCollege_name());
				FLApplication.loginIm((String) event.getArg(0), user.getId(), (String) event.getArg(1));

				SharedPreferences settings = this.getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("user", user.getUserid().trim());
				editor.commit();

				sendBroadcast(new Intent("com.zalsaro.broadcast.update_forum_top"));
				sendBroadcast(new Intent("com.zalsaro.broadcast.update_forum_news_top"));

				SharedPreferences settings2 = this.getSharedPreferences("roleTypeShare", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor2 = settings2.edit();
				editor2.putString("roleType", user.getRole());
				editor2.commit();

				// Value 1 is an optional child-list string; it is saved only when present.
				if (event.getValueAt(1) != null) {
					String childList = (String) event.getValueAt(1);
					SettingsStore.putString2(this, SettingsStore.childListKey, childList);
				}
				AppPrefs.put(SettingsStore.LAST_ACCOUNT, phone);

				// finish() below runs in both cases, so this screen never stays open after a
				// successful login.
				if (TextUtils.isEmpty(FLApplication.getNickName())) {
					Intent intent = new Intent(this, BasicSettingActivity.class);
					intent.putExtra("initialize", true);
					startActivity(intent);
				}
				finish();

			} else {

				// Shows an ErrorBean's message, else the value as text; the "" + prefix turns a
				// null into the text "null" instead of throwing.
				if (event.getValueAt(0) instanceof ErrorBean) {
					ToastUtils.showToast("" + ((ErrorBean) event.getValueAt(0)).getErrorMsg());
				} else {
					ToastUtils.showToast("" + event.getValueAt(0));
				}
			}
		} else if (event.getCode() == EventCodes.checkUpdate) {

			if (event.isSuccess()) {
				UpdateInfo mUpdateInfo = (UpdateInfo) event.getValueAt(0);
				// The dialog cannot be dismissed by back or an outside touch, so the user has to
				// choose; both buttons share one listener.
				if (mUpdateInfo.isAvailable()) {// 有最新版本

					LoginUpdateDialogListener listener = new LoginUpdateDialogListener(this, mUpdateInfo);
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setCancelable(false);
					dialog.setTitle(getResources().getString(R.string.fangli_version_upgrade) + " v"
							+ mUpdateInfo.getVersion());
					dialog.setMessage(getResources().getString(R.string.fangli_version_update_content) + " "
							+ mUpdateInfo.getFormattedDate() + "\n" + mUpdateInfo.getContent());
					dialog.setPositiveButton(R.string.fangli_labeldetail_dialog_update, listener);
					dialog.setNegativeButton(R.string.fangli_cancel, listener);
					dialog.create();
					dialog.show();
				}
			} else {

				ToastUtils.showToast(event.getErrorMessage());
			}
		} else if (event.getCode() == EventCodes.checkUserExists) {

			if (event.isSuccess()) {

				boolean hasUser = (Boolean) event.getValueAt(0);
				// An existing user is logged into IM and the screen closes; otherwise the details
				// are stored as pending, one reused progress dialog is shown, and a redirect is
				// scheduled.
				if (hasUser) {

					FLApplication.loginIm(phone, user.getId(), password);
					finish();

				} else {

					RFillInInformationActivity.setPending(user.getId(), hasUser, phone, password);

					if (fillInDialog == null) {

						fillInDialog = new LoginProgressDialog(this, this);
					}

					if (!fillInDialog.isShowing()) {
						fillInDialog.show();
					}

					scheduleRedirect();
				}
			} else {

				ToastUtils.showToast(event.getErrorMessage());
			}
		}
	}
}
