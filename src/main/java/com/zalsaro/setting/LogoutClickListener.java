/*
 * Sign-out click handler that first ends the analytics profile session and then has
 * ProfileSettingActivity show its confirmation dialog. The sign-off is therefore recorded even if
 * the dialog is cancelled.
 */
package com.zalsaro.setting;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * 注销
 */
class LogoutClickListener implements View.OnClickListener {
    final ProfileSettingActivity activity;

    LogoutClickListener(ProfileSettingActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onProfileSignOff();
        activity.showConfirmDialog();
    }
}
