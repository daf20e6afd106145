/*
 * Click handler that asks ProfileSettingActivity to show its popup; the clicked view is not passed
 * along.
 */
package com.zalsaro.setting;

import android.view.View;

/**
 * 显示菜单
 */
class ProfileActionClickListener implements View.OnClickListener {
    final ProfileSettingActivity activity;

    ProfileActionClickListener(ProfileSettingActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.showPopup();
    }
}
