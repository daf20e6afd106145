/*
 * Toggle handler that saves the news-reply push switch under key_news_reply, then calls
 * PushSettingActivity.loadSettings after the write.
 */
package com.zalsaro.setting;

import com.zalsaro.util.AppPrefs;
import com.zalsaro.view.OnToggleListener;

class NewsReplyToggleListener implements OnToggleListener {
    final PushSettingActivity activity;

    NewsReplyToggleListener(PushSettingActivity context) {
        this.activity = context;
    }

    @Override
    public void onToggle(boolean on) {
        AppPrefs.putBoolean("key_news_reply", on);
        activity.loadSettings();
    }
}
