/*
 * Click handler that asks LocalSettingActivity to run its update check. Despite the class name, it
 * opens no settings screen.
 */
package com.zalsaro.setting;

import android.view.View;

/**
 * 打开设置
 */
class LocalSettingClickListener implements View.OnClickListener {
    final LocalSettingActivity activity;

    LocalSettingClickListener(LocalSettingActivity context) {
        this.activity = context;
    }

    /**
     * Checks for a newer version.
     */
    @Override
    public void onClick(View view) {
        activity.checkUpdate();
    }
}
