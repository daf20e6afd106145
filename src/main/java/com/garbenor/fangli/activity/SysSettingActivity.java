/*
 * Settings screen. Its rows open sub-screens, and logout and cache clearing each ask for
 * confirmation in a yes/no dialog. initViews attaches the click and checkbox listeners and pushes
 * GET_USER_STATUS. onEventRunEnd then sets the notify checkbox from the returned status. The
 * update row pushes CHECK_UPDATE, and its result shows either a current-version toast or the
 * update dialog.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalsaro.setting.AboutUsActivity;
import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.UpdateInfo;
import com.garbenor.fangli.view.AppUpdateDialog;
import com.garbenor.chat.UserStatus;
import com.garbenor.im.ui.BaseActivity;

/**
 * Class Name:SysSettingActivity.java Function: 系统设置界面
 */
@SuppressLint("NewApi")
public class SysSettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * onClick tells these views apart by reference, so they must be assigned by initViews before
	 * any click arrives.
	 */
	private TextView notificationSettingView, blackListView, aboutView,
			helpView, checkUpdateView, accountView, clearCacheView;
	private Button logoutButton;

	CheckBox notifyCheckBox;

	private void initViews() {
		notificationSettingView = (TextView) findViewById(R.id.set_notification);
		blackListView = (TextView) findViewById(R.id.set_blacklist);
		helpView = (TextView) findViewById(R.id.set_help);
		aboutView = (TextView) findViewById(R.id.set_about);
		checkUpdateView = (TextView) findViewById(R.id.set_check_update);
		accountView = (TextView) findViewById(R.id.set_account);
		logoutButton = (Button) findViewById(R.id.logout);
		notifyCheckBox = (CheckBox) findViewById(R.id.set_notify);
		clearCacheView = (TextView)findViewById(R.id.clear_cache);
		notificationSettingView.setOnClickListener(this);
		blackListView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		checkUpdateView.setOnClickListener(this);
		accountView.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		clearCacheView.setOnClickListener(this);
		notifyCheckBox
				.setOnCheckedChangeListener(checkedChangeListener);
		// The request goes out after the checkbox listener is attached, so when the result changes
		// the checked state, SysSettingCheckedListener also runs.
		pushEvent(CoreActions.GET_USER_STATUS);
	}

	/**
	 * Function: 启动系统设置Activity
	 * 
	 * @param context
	 * @see SysSettingActivity
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, SysSettingActivity.class));
		((Activity) context).getParent().overridePendingTransition(
				R.anim.animal_slide_up, R.anim.animal_void);
	}

	/**
	 * Function: 显示监测更新对话框
	 * 
	 * @param activity
	 * @param info
	 * @see UpdateInfo
	 */
	public void showUpdateDialog(Activity activity, final UpdateInfo info) {
		// Returns without a dialog when no update is available, even if called directly.
		if (!info.isAvailable())
			return;

		// A single listener object serves both the update and the cancel buttons.
		DialogInterface.OnClickListener listener = new SysSettingConfirmListener(this, info);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// For version "2.1" the title is the alert_new_version text followed by " v2.1"; the
		// message is the date line, a newline, then the release notes.
		builder.setTitle(activity.getResources().getString(R.string.alert_new_version)
				+ " v" + info.getVersion());
		builder.setMessage(activity.getResources()
				.getString(R.string.alert_new_version_date)
				+ " "
				+ info.getFormattedDate() + "\n" + info.getContent());
		builder.setPositiveButton(R.string.alert_new_version_update, listener);
		builder.setNegativeButton(R.string.cancel, listener);
		builder.create();
		builder.show();
	}

	/**
	 * 弹出app更新消息dialog.
	 */
	public void showMessageDialog(final String downloadUrl) {

		new AppUpdateDialog(this, downloadUrl, new SysSettingDialogAction(this, downloadUrl)).show();
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.leftButtonResId = R.string.sys_setting_title;
		config.fullScreen = true;
	}

	@Override
	public void onBackPressed() {
		// The transition is overridden after super.onBackPressed so that it applies to the closing
		// animation.
		super.onBackPressed();
		overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		if (v == notificationSettingView) {
			SettingNotificationActivity.start(this);

		} else if (v == blackListView) {
			SettingBlackListActivity.start(this);

		} else if (v == helpView) {
			HelpActivity.start(this);

		} else if (v == aboutView) {
			startActivity(new Intent(this, AboutUsActivity.class));

		} else if (v == checkUpdateView) {
			pushEvent(EventCodes.CHECK_UPDATE);

		} else if (v == accountView) {
			SettingAccountActivity.start(this);

		} else if (v == logoutButton) {

			showYesNoDialog(R.string.alert, R.string.alert_logout,
					new SysSettingLogoutListener(this));

		} else if (v == clearCacheView) {
			showYesNoDialog(R.string.alert, R.string.alert_clean_cache,
					new SysSettingImLogoutListener(this));
		}
	}

	/**
	 * As a field initializer this runs at construction, before onCreate, so initViews never
	 * attaches a null listener.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new SysSettingCheckedListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		initViews();
	}

	@Override
	public void onEventRunEnd(EventMessage message) {
		super.onEventRunEnd(message);
		if (message.getCode() == CoreActions.GET_USER_STATUS) {
			if (message.isSuccess()) {
				UserStatus status = (UserStatus) message.getValueAt(0);
				// TYPE_1 checks the box and TYPE_0 clears it; any other status, or a failed
				// request, leaves the box unchanged.
				if (status.equals(UserStatus.TYPE_1)) {
					notifyCheckBox.setChecked(true);
				} else if (status.equals(UserStatus.TYPE_0)) {
					notifyCheckBox.setChecked(false);
				}
			}
		} else if (message.getCode() == EventCodes.CHECK_UPDATE) {
			if (message.isSuccess()) {
				UpdateInfo info = (UpdateInfo) message.getValueAt(0);
				// No update shows a current_version toast; a failed check shows nothing.
				if (!info.isAvailable()) {
					ToastUtils.showToast(R.string.current_version);
				} else {
					showUpdateDialog(this, info);
				}
			}
		}
	}

}
