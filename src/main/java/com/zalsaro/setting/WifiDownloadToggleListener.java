/*
 * Toggle handler that saves the Wi-Fi-only download switch under key_only_wifi_download, then
 * calls NetworkSettingActivity.loadSettings after the write.
 */
package com.zalsaro.setting;

import com.zalsaro.util.AppPrefs;
import com.zalsaro.view.OnToggleListener;

class WifiDownloadToggleListener implements OnToggleListener {
    final NetworkSettingActivity activity;

    WifiDownloadToggleListener(NetworkSettingActivity context) {
        this.activity = context;
    }

    @Override
    public void onToggle(boolean on) {
        AppPrefs.putBoolean("key_only_wifi_download", on);
        activity.loadSettings();
    }
}
