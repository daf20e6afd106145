/*
 * Click handler on the profile screen that starts LoginActivity for a result. The login outcome
 * comes back to ProfileSettingActivity under request code 0.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.view.View;

import com.garbenor.fangli.activity.LoginActivity;

/**
 * 登录
 */
class LoginClickListener implements View.OnClickListener {
    final ProfileSettingActivity activity;

    LoginClickListener(ProfileSettingActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
