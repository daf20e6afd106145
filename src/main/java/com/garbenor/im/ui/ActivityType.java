package com.garbenor.im.ui;

/**
 * The kinds of recent chats (RecentChat.getActivityType): 1 one-to-one, 2 group, 3 organisation,
 * 4 friend requests, 5 notices; an app adds its own above these.
 */
public class ActivityType {
}
