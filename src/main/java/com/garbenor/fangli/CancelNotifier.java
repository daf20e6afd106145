/*
 * Posted when the WeChat install check fails; calls onCancel with the WeChat platform on each
 * registered listener and leaves the list as it is.
 */
package com.garbenor.fangli;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.List;

final class CancelNotifier implements Runnable {
    @Override
    public void run() {
        for (PlatformActionListener listener : (List<PlatformActionListener>) ShareManager.listeners) {
            listener.onCancel(ShareManager.wechatPlatform, 0);
        }
    }

    CancelNotifier() {
    }
}
