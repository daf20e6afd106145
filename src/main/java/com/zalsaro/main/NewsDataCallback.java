/*
 * Receives the news JSON after NewsViewFragment has loaded it.
 */
package com.zalsaro.main;

import com.zalsaro.network.JsonWrapper;

public interface NewsDataCallback {
    void onNewsLoaded(JsonWrapper jsonWrapper);
}
