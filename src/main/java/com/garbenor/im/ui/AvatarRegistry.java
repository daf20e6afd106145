package com.garbenor.im.ui;

import com.garbenor.fangli.R;

/**
 * The pictures of recent chats that have no user picture, by RecentChat's local avatar kind:
 * 1 group, 2 organisation, 3 friend requests, 4 notices.
 */
public class AvatarRegistry {

	public static int getAvatar(int localAvatar) {
		switch (localAvatar) {
		case 1:
			return R.drawable.chat_avatar_group;
		case 2:
			return R.drawable.chat_avatar_org;
		case 3:
			return R.drawable.chat_avatar_verify;
		case 4:
			return R.drawable.chat_avatar_notice;
		default:
			throw new IllegalArgumentException("no avatar " + localAvatar);
		}
	}
}
