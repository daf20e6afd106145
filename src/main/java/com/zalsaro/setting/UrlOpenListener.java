/*
 * Dialog button handler that opens the stored URL with an ACTION_VIEW intent, letting the system
 * pick an app to handle it. Because the which argument is ignored, any dialog button it is
 * attached to opens the link.
 */
package com.zalsaro.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * URL链接
 */
class UrlOpenListener implements DialogInterface.OnClickListener {
    final LocalSettingActivity activity;
    final String url;

    UrlOpenListener(LocalSettingActivity context, String url) {
        this.activity = context;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(viewIntent);
    }
}
