/*
 * Toggle handler that writes the switch state to the key_message_reply preference and then calls
 * PushSettingActivity.loadSettings. The write comes first, so the reload sees the new value.
 */
package com.zalsaro.setting;

import com.zalsaro.util.AppPrefs;
import com.zalsaro.view.OnToggleListener;

class MessageReplyToggleListener implements OnToggleListener {
    final PushSettingActivity activity;

    MessageReplyToggleListener(PushSettingActivity context) {
        this.activity = context;
    }

    @Override
    public void onToggle(boolean on) {
        AppPrefs.putBoolean("key_message_reply", on);
        activity.loadSettings();
    }
}
