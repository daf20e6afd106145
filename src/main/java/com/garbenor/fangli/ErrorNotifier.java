/*
 * Delivers one SDK error on the main thread: run passes the platform, code and throwable to every
 * listener in ShareManager.listeners, then empties the list so each registered dialog is called
 * once.
 */
package com.garbenor.fangli;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.List;

class ErrorNotifier implements Runnable {
    @Override
    public void run() {
        for (PlatformActionListener listener : (List<PlatformActionListener>) ShareManager.listeners) {
            listener.onError(platform, errorCode, throwable);
        }

        ShareManager.clearListeners();
    }

    final ShareActionListener owner;
    final Platform platform;
    /**
     * Holds the action value that ShareActionListener.onError received.
     */
    final int errorCode;
    final Throwable throwable;

    ErrorNotifier(ShareActionListener owner, Platform platform, int errorCode,
                  Throwable throwable) {
        this.owner = owner;
        this.platform = platform;
        this.errorCode = errorCode;
        this.throwable = throwable;
    }
}
