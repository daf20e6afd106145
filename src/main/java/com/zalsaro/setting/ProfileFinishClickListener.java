/*
 * Click handler that closes ProfileSettingActivity by calling finish, which returns to the screen
 * that launched it.
 */
package com.zalsaro.setting;

import android.view.View;

/**
 * 退出
 */
class ProfileFinishClickListener implements View.OnClickListener {
    final ProfileSettingActivity activity;

    ProfileFinishClickListener(ProfileSettingActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
