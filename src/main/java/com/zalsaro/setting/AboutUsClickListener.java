/*
 * Click handler that opens AboutUsActivity, using the held LocalSettingActivity both as the
 * intent's context and as the activity that launches it.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.view.View;

/**
 * 关于我们
 */
class AboutUsClickListener implements View.OnClickListener {
    final LocalSettingActivity activity;

    AboutUsClickListener(LocalSettingActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.getContext(), AboutUsActivity.class));
    }
}
