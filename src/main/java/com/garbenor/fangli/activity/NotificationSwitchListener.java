package com.garbenor.fangli.activity;

import android.widget.CompoundButton;

import com.garbenor.fangli.SettingsStore;
import com.garbenor.chat.NotifySettings;

/**
 * Each switch stores its state and also pushes it to NotifySettings, so the saved value and the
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

	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		// Switches are matched by identity against the activity's fields; any other button is
		// ignored.
		if (compoundbutton == activity.messageCheckBox)
		{
			if (flag)
			{
				SettingsStore.putBoolean2(activity, SettingsStore.notifyOnKey, true);
				NotifySettings.getInstance().setReceiveNotify(true);
			} else
			{
				SettingsStore.putBoolean2(activity, SettingsStore.notifyOnKey, false);
				NotifySettings.getInstance().setReceiveNotify(false);
			}
			return;
		}
		if (compoundbutton == activity.soundCheckBox)
		{
			if (flag)
			{
				SettingsStore.putBoolean2(activity, SettingsStore.beepOnKey, true);
				NotifySettings.getInstance().setReceiveSoundNotify(true);
			} else
			{
				SettingsStore.putBoolean2(activity, SettingsStore.beepOnKey, false);
				NotifySettings.getInstance().setReceiveSoundNotify(false);
			}
			return;
		}
		// For vibration, true returns early and false falls through, with the same effect as the
		// two branches above.
		if (compoundbutton == activity.vibrateCheckBox)
		{
			if (flag)
			{
				SettingsStore.putBoolean2(activity, SettingsStore.vibrateOnKey, true);
				NotifySettings.getInstance().setReceiveVibrateNotify(true);
				return;
			}
			SettingsStore.putBoolean2(activity, SettingsStore.vibrateOnKey, false);
			NotifySettings.getInstance().setReceiveVibrateNotify(false);
		}
	}

	final SettingNotificationActivity activity;
}
