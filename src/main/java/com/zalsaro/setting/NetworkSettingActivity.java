/*
 * Shows two switch rows for Wi-Fi-only downloading and Wi-Fi-only image loading, built from stored
 * booleans. onCreate finds the container and then calls loadSettings. loadSettings clears the
 * container first, so a repeat call rebuilds the two rows instead of stacking duplicates. Each
 * toggle listener is given this activity.
 */
package com.zalsaro.setting;

import android.os.Bundle;
import android.view.ViewGroup;

import com.zalsaro.common.BaseActivity;
import com.zalsaro.util.AppPrefs;

/**
 * Network switches: download only on Wi-Fi (on by default), load images only on Wi-Fi (off).
 */
public class NetworkSettingActivity extends BaseActivity {
	private ViewGroup container;

	/** Rebuilds the switch rows from the stored preferences. */
	void loadSettings() {
		container.removeAllViews();
		// Absent keys give true for downloads and false for images, so a fresh install starts with
		// only the download switch on.
		addSwitch(R.string.network_only_wifi_download, AppPrefs.getBoolean("key_only_wifi_download", true),
				new WifiDownloadToggleListener(this));
		addSwitch(R.string.network_only_wifi_image, AppPrefs.getBoolean("key_only_wifi_image", false),
				new WifiImageToggleListener(this));
	}

	private void addSwitch(int titleId, boolean on, com.zalsaro.view.OnToggleListener listener) {
		SettingItem item = new SettingItem(0, titleId, null, false, true, on, listener);
		item.addTo(container);
		// Checked again after the row joins the container, so the shown switch matches the stored
		// value.
		item.getSwitchView().setChecked(on);
	}

	@Override
	public int getLayoutId() {
		return R.layout.zalsaro_local_setting;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.network_setting_title);
		container = (ViewGroup) findViewById(R.id.container);
		loadSettings();
	}
}
