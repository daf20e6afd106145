/*
 * Shows three notification switches: message, sound and vibrate. Their saved states are read from
 * SettingsStore and written into IMConfigManager on every start. The same listener instance is
 * attached to all three checkboxes before their states are set. A box that changes from its
 * default unchecked state to checked therefore notifies NotificationSwitchListener during setup. A
 * box set to unchecked does not, because its state does not change.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.fangli.SettingsStore;
import com.garbenor.chat.IMConfigManager;
import com.garbenor.im.ui.BaseActivity;

/**
 * Notification switches. Each state is loaded from SettingsStore and mirrored into IMConfigManager
 * at startup, and saving on change is delegated to NotificationSwitchListener.
 */
public class SettingNotificationActivity extends BaseActivity {
	CheckBox messageCheckBox,soundCheckBox,vibrateCheckBox;
	private boolean notifyEnabled,soundEnabled,vibrateEnabled;
	/**
	 * One listener serves all three checkboxes, so it has to tell them apart by the button it
	 * receives.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new NotificationSwitchListener(this);

	private void initSwitches() {
		messageCheckBox = (CheckBox) findViewById(R.id.message_notify_switch);
		soundCheckBox = (CheckBox) findViewById(R.id.message_sound_switch);
		vibrateCheckBox = (CheckBox) findViewById(R.id.message_vibrate_switch);
		messageCheckBox.setOnCheckedChangeListener(checkedListener);
		soundCheckBox.setOnCheckedChangeListener(checkedListener);
		vibrateCheckBox.setOnCheckedChangeListener(checkedListener);

		// The fallback values passed for the three keys are true, false and true, so with nothing
		// stored, message and vibrate start on and sound starts off.
		notifyEnabled = SettingsStore.getBoolean2(this, SettingsStore.notifyOnKey,
				true);
		soundEnabled = SettingsStore.getBoolean2(this, SettingsStore.beepOnKey,
				false);
		vibrateEnabled = SettingsStore.getBoolean2(this,
				SettingsStore.vibrateOnKey, true);
		// Each branch updates both the checkbox and the IMConfigManager singleton, which keeps the
		// in-memory settings matched to what is stored even before the user touches anything.
		if (notifyEnabled) {
			messageCheckBox.setChecked(true);
			IMConfigManager.getInstance().setReceiveNotify(true);
		} else {
			messageCheckBox.setChecked(false);
			IMConfigManager.getInstance().setReceiveNotify(false);
		}

		if (soundEnabled) {
			soundCheckBox.setChecked(true);
			IMConfigManager.getInstance().setReceiveSoundNotify(true);
		} else {
			soundCheckBox.setChecked(false);
			IMConfigManager.getInstance().setReceiveSoundNotify(false);
		}

		if (vibrateEnabled) {
			vibrateCheckBox.setChecked(true);
			IMConfigManager.getInstance().setReceiveVibrateNotify(true);
		} else {
			vibrateCheckBox.setChecked(false);
			IMConfigManager.getInstance().setReceiveVibrateNotify(false);
		}
	}
	
	/**
	 * Pairs the left-push enter animation with the zoomin/push_right_out exit used in
	 * onBackPressed.
	 */
	public static void start(Activity activity){
		activity.startActivity(new Intent(activity,SettingNotificationActivity.class));
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		ac.titleTextId = R.string.setting_notification;
		ac.fullScreen = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		initSwitches();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.zoomin, R.anim.push_right_out);
	}
}
