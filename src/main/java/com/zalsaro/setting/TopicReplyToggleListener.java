/*
 * Toggle handler that saves the topic-reply push switch under key_topic_reply and then calls
 * PushSettingActivity.loadSettings, so the write happens before the reload.
 */
package com.zalsaro.setting;

import com.zalsaro.util.AppPrefs;
import com.zalsaro.view.OnToggleListener;

class TopicReplyToggleListener implements OnToggleListener {
    final PushSettingActivity activity;

    TopicReplyToggleListener(PushSettingActivity context) {
        this.activity = context;
    }

    @Override
    public void onToggle(boolean on) {
        AppPrefs.putBoolean("key_topic_reply", on);
        activity.loadSettings();
    }
}
