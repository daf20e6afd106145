/*
 * Finds which switch changed by comparing the button by reference with the activity's message,
 * sound and vibrate check boxes. A button that matches none of them is ignored.
 */
package com.garbenor.fangli.activity;

import android.widget.CompoundButton;

import com.garbenor.fangli.SettingsStore;
import com.garbenor.chat.IMConfigManager;

/**
 * Each switch stores its state and also pushes it to IMConfigManager, so the saved value and the
 * live value stay in step.
 */
class NotificationSwitchListener
implements android.widget.CompoundButton.OnCheckedChangeListener
{

	NotificationSwitchListener(SettingNotificationActivity settingnotificationactivity)
	{
		super();
		activity = settingnotificationactivity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (buttonView == activity.messageCheckBox)
		{
			// When checked, true is stored under notifyOnKey and notifications are received; when
			// unchecked, false is stored and they are turned off.
			if (isChecked)
			{
				SettingsStore.putBoolean2(activity, SettingsStore.notifyOnKey, true);
				IMConfigManager.getInstance().setReceiveNotify(true);
			} else
			{
				SettingsStore.putBoolean2(activity, SettingsStore.notifyOnKey, false);
				IMConfigManager.getInstance().setReceiveNotify(false);
			}
			return;
		}
		// Reached only when the button was not the message box, because that branch returns.
		if (buttonView == activity.soundCheckBox)
		{
			if (isChecked)
			{
				SettingsStore.putBoolean2(activity, SettingsStore.beepOnKey, true);
				IMConfigManager.getInstance().setReceiveSoundNotify(true);
			} else
			{
				SettingsStore.putBoolean2(activity, SettingsStore.beepOnKey, false);
				IMConfigManager.getInstance().setReceiveSoundNotify(false);
			}
			return;
		}
		// This branch returns early only when checked. When unchecked, it falls through to store
		// false, and the method then ends the same way.
		if (buttonView == activity.vibrateCheckBox)
		{
			if (isChecked)
			{
				SettingsStore.putBoolean2(activity, SettingsStore.vibrateOnKey, true);
				IMConfigManager.getInstance().setReceiveVibrateNotify(true);
				return;
			}
			SettingsStore.putBoolean2(activity, SettingsStore.vibrateOnKey, false);
			IMConfigManager.getInstance().setReceiveVibrateNotify(false);
		}
	}

	final SettingNotificationActivity activity;
}
