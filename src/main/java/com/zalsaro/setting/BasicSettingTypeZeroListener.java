/*
 * Opens BasicSettingActivity for a result with the extra "type" set to 0. It uses request code 0,
 * the same code as the type-1 listener, so only the extra tells the two apart.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.view.View;

class BasicSettingTypeZeroListener implements View.OnClickListener {
    final ProfileSettingActivity activity;

    BasicSettingTypeZeroListener(ProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity, BasicSettingActivity.class);
        intent.putExtra("type", 0);
        activity.startActivityForResult(intent, 0);
    }
}
