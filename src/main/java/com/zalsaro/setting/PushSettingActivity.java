/*
 * Shows four push switch rows, each read from its own preference key. onCreate sets the container
 * and then calls loadSettings. loadSettings clears the container and adds the rows in a fixed
 * order through addSwitch. addSwitch reads the stored value, builds the row, and sets the switch
 * after the row joins the container.
 */
package com.zalsaro.setting;

import android.os.Bundle;
import android.view.ViewGroup;

import com.zalsaro.common.BaseActivity;
import com.zalsaro.util.AppPrefs;

/**
 * Push switches: replies to my topics, private messages, news replies and vibration.
 */
public class PushSettingActivity extends BaseActivity {
	private ViewGroup container;

	/** Rebuilds the switch rows from the stored preferences. */
	void loadSettings() {
		// Clearing first lets a repeat call rebuild the rows rather than add duplicates.
		container.removeAllViews();
		addSwitch(R.string.push_topic_reply, "key_topic_reply", new TopicReplyToggleListener(this));
		addSwitch(R.string.push_message_reply, "key_message_reply", new MessageReplyToggleListener(this));
		addSwitch(R.string.push_news_reply, "key_news_reply", new NewsReplyToggleListener(this));
		addSwitch(R.string.push_news_vibrate, "key_news_vibrate", new NewsVibrateToggleListener(this));
	}

	private void addSwitch(int titleId, String key, com.zalsaro.view.OnToggleListener listener) {
		// A key never saved reads as true, so every push switch starts on.
		boolean on = AppPrefs.getBoolean(key, true);
		SettingItem item = new SettingItem(0, titleId, null, false, true, on, listener);
		item.addTo(container);
		// Checked after addTo, so the shown state matches the stored value once the row is in
		// place.
		item.getSwitchView().setChecked(on);
	}

	@Override
	public int getLayoutId() {
		return R.layout.zalsaro_local_setting;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.push_setting_title);
		container = (ViewGroup) findViewById(R.id.container);
		loadSettings();
	}
}
