/*
 * Share callback for the run result screen. The cancel, complete and error callbacks do nothing.
 * Choosing a platform shares the share_text string, formatted with the result's rank, together
 * with a captured result image.
 */
package com.garbenor.fangli.activity;

import cn.sharesdk.framework.Platform;

import com.garbenor.fangli.R;
import com.garbenor.fangli.ShareCallback;
import com.garbenor.fangli.ShareManager;

import java.util.HashMap;

class ShareCallbackListener implements ShareCallback {

    final RunResultActivity activity;

    ShareCallbackListener(RunResultActivity runresultactivity) {
        activity = runresultactivity;
    }

    @Override
    public void onCancel2(Platform platform) {
    }

    @Override
    public void onComplete2(Platform platform, int i, HashMap hashmap) {
    }

    @Override
    public void onError2(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onItemSelected(int platform) {
        // The image is captured when the platform is chosen, so it shows the screen as it is at
        // that moment.
        ShareManager.share(platform, activity.getString(
                R.string.share_text, new Object[] {
                    Integer.valueOf(activity.result.getRank())}), null,
                activity.captureResultImage());
    }
}
