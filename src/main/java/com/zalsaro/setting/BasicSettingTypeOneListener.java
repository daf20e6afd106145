/*
 * Opens BasicSettingActivity for a result with the extra "type" set to 1. It uses request code 0,
 * the same code as the type-0 listener, so only the extra tells the two apart.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.view.View;

class BasicSettingTypeOneListener implements View.OnClickListener {
    final ProfileSettingActivity activity;

    BasicSettingTypeOneListener(ProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity, BasicSettingActivity.class);
        intent.putExtra("type", 1);
        activity.startActivityForResult(intent, 0);
    }
}
