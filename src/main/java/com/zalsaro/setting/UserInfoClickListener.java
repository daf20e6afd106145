/*
 * Post button handler that calls UserInfoActivity.openMessagePost to start a message addressed to
 * the user being shown.
 */
package com.zalsaro.setting;

import android.view.View;

/**
 * 发送信息
 */
class UserInfoClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openMessagePost();
    }
}
