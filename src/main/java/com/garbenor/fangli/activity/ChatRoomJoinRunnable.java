package com.garbenor.fangli.activity;

/**
 * Off the UI thread: connects to the video chat server, logs in, joins the course's room and
 * listens for its messages.
 */
class ChatRoomJoinRunnable implements Runnable {

	final FLVideoGroupChatActivity activity;

	ChatRoomJoinRunnable(FLVideoGroupChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.connectServer() && activity.loginUser()) {
			activity.connection.addPacketListener(activity, activity.groupChatFilter);
			activity.joinRoom(activity.connection);
		}
	}
}
