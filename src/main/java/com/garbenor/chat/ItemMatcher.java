/*
 * Matches a chat message to a jid by exact, case-sensitive equality with the message's chat id;
 * the jid must be non-null.
 */
package com.garbenor.chat;

/**
 * 与聊天记录匹配。
 */
public class ItemMatcher {

    public static boolean matchesJid(final String jid, final ChatMessage entry) {
        return jid.equals(entry.getChatId());
    }
}
