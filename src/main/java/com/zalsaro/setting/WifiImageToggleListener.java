/*
 * Toggle handler that saves the Wi-Fi-only image switch under key_only_wifi_image, then calls
 * NetworkSettingActivity.loadSettings after the write.
 */
package com.zalsaro.setting;

import com.zalsaro.util.AppPrefs;
import com.zalsaro.view.OnToggleListener;

class WifiImageToggleListener implements OnToggleListener {
    final NetworkSettingActivity activity;

    WifiImageToggleListener(NetworkSettingActivity context) {
        this.activity = context;
    }

    @Override
    public void onToggle(boolean on) {
        AppPrefs.putBoolean("key_only_wifi_image", on);
        activity.loadSettings();
    }
}
