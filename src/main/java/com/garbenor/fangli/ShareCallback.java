/*
 * Receives a ShareDialog's outcome: the tapped item index first, then the relayed SDK cancel,
 * complete or error result.
 */
package com.garbenor.fangli;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ShareCallback {
    // 取消
    void onCancel2(Platform p);

    // 完成
    void onComplete2(Platform p, int action, HashMap<String, Object> map);

    // 失败
    void onError2(Platform p, int action, Throwable t);

    void onItemSelected(int selected);
}
