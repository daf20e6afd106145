package com.garbenor.im.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.garbenor.chat.IMConfigManager;
import com.garbenor.chat.RecentChat;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;

/**
 * Shows the recent chat an event carries (argument 0) in the status bar: its name and last
 * message, one notification per chat, while IMConfigManager's settings ask for notifications, with
 * the sound and vibration they ask for.
 */
public class NotificationHelper implements EventRunEndListener {

	@Override
	public void onEventRunEnd(EventMessage event) {
		RecentChat chat = (RecentChat) event.getArg(0);
		IMConfigManager config = IMConfigManager.getInstance();
		if (chat == null || !config.isReceiveNotify()) {
			return;
		}
		Context context = CoreApplication.getInstance();
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(chat.getName())
				.setContentText(chat.getContent())
				.setAutoCancel(true)
				.setDefaults((config.isReceiveSoundNotify() ? Notification.DEFAULT_SOUND : 0)
						| (config.isReceiveVibrateNotify() ? Notification.DEFAULT_VIBRATE : 0))
				.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(chat.getUserId().hashCode(), notification);
	}
}
