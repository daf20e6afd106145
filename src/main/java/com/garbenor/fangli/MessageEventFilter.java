/*
 * Gates recent-chat notifications: only RECENT_CHAT_NOTIFY events reach NotificationHelper, and
 * all other codes stop here. Chats of activity type 2 pass only while SettingsStore's per-chat
 * flag, keyed by groupNotifyKey plus the user id, is on; type 3 checks one shared alias flag. Both
 * flags default to true when unset, and null chats and other types always pass.
 */
package com.garbenor.fangli;

import com.garbenor.core.CoreActions;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.chat.RecentChat;
import com.garbenor.im.ui.NotificationHelper;

public class MessageEventFilter extends NotificationHelper {

    @Override
    public void onEventRunEnd(EventMessage event) {
        if (event.getCode() == CoreActions.RECENT_CHAT_NOTIFY) {
            RecentChat chat = ((RecentChat) event.getArg(0));
            if (chat != null && chat.getActivityType() == 2) {
                // 按会话id查询提醒开关
                if (SettingsStore.getBoolean2(CoreApplication.getInstance(),
                        SettingsStore.groupNotifyKey + chat.getUserId(), true)) {
                    super.onEventRunEnd(event);
                }
            } else if (chat != null && chat.getActivityType() == 3) {
                if (SettingsStore.getBoolean2(CoreApplication.getInstance(),
                        SettingsStore.groupNotifyAliasKey, true)) {
                    super.onEventRunEnd(event);
                }
            } else {
                super.onEventRunEnd(event);
            }
        }
    }
}
