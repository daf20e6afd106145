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
     * Passes the click to the activity's openSettings.
     */
    @Override
    public void onClick(View view) {
        activity.openSettings();
    }
}
