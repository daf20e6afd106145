/*
 * Runs when any button of the confirm dialog is pressed, since which is not checked. It clears the
 * stored user info and sends four broadcasts so other screens can refresh. The profile activity
 * then finishes with RESULT_OK.
 */
package com.zalsaro.setting;

import android.content.DialogInterface;
import android.content.Intent;

import com.garbenor.fangli.FLApplication;

class ProfileSaveConfirmListener implements DialogInterface.OnClickListener {
    final ProfileSettingActivity activity;

    ProfileSaveConfirmListener(ProfileSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        FLApplication.clearUserInfo();
        // The broadcasts are sent after clearUserInfo, so a receiver that reloads user data reads
        // the cleared state.
        activity.sendBroadcast(new Intent("com.zalsaro.user_info_change"));
        activity.sendBroadcast(new Intent("com.zalsaro.broadcast.update_forum_top"));
        activity.sendBroadcast(new Intent("com.zalsaro.broadcast.update_material_top"));
        activity.sendBroadcast(new Intent("com.zalsaro.broadcast.update_forum_news_top"));
        activity.setResult(ProfileSettingActivity.RESULT_OK);
        activity.finish();
    }
}
