/*
 * Handles the confirming button of the dialog from AppUtils.runIfNetworkAllowed: it saves today's
 * date as the download override, so isDownloadNetworkAllowed passes for the rest of the day, then
 * runs the waiting action.
 */
package com.zalsaro.util;

import android.content.DialogInterface;

import java.util.Date;

final class DownloadConfirmClickListener implements android.content.DialogInterface.OnClickListener {

    final Runnable action;

    DownloadConfirmClickListener(Runnable runnable) {
        action = runnable;
    }

    public void onClick(DialogInterface dialog, int which) {
        String downloadNetworkDay = AppUtils.formatDate(new Date(), "yyyy-MM-dd");
        AppPrefs.putString("key_network_temp_download_date",
            downloadNetworkDay);
        action.run();
    }
}
