/*
 * Handles the other button of that dialog by opening NetworkSettingActivity with the stored
 * context, whatever button index arrives; the waiting action is not run and no date is stored.
 */
package com.zalsaro.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zalsaro.setting.NetworkSettingActivity;

final class NetworkSettingClickListener implements android.content.DialogInterface.OnClickListener {

    final Context context;

    NetworkSettingClickListener(Context context) {
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(context, NetworkSettingActivity.class);
        context.startActivity(intent);
    }


}
