/*
 * Click handler that delegates to MessagePostActivity.sendMessage without reading anything from
 * the clicked view.
 */
package com.zalsaro.setting;

import android.view.View;

/**
 * 处理点击
 */
class MessagePostClickListener implements View.OnClickListener {
    final MessagePostActivity activity;

    MessagePostClickListener(MessagePostActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.sendMessage();
    }
}
