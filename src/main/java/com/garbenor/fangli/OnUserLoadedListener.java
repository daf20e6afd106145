/*
 * Called by UserCacheManager with the id once a requested user's info has loaded.
 */
package com.garbenor.fangli;

public interface OnUserLoadedListener {
    void onUserLoaded(String userId);
}
