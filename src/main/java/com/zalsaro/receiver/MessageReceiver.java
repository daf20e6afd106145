/*
 * Handles callbacks from the XG push SDK. Results of tag, register and unregister calls become
 * toasts or a log line, and custom-content messages become notifications. onTextMessage and
 * onNotifactionClickedResult both read action_type and action_data from the message's custom JSON
 * and pass them to createTargetIntent, which maps them to the screen to open. onTextMessage wraps
 * that intent in a PendingIntent and hands it to showNotification, whose id comes from
 * CoreApplication's pending count read before addPending is called. A click result instead starts
 * the target activity directly.
 */
package com.zalsaro.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.zalsaro.util.AppUtils;
import com.zalsaro.util.Logger;
import com.zalsaro.main.MainActivity;
import com.zalsaro.main.NewsViewActivity;
import com.zalsaro.main.TopicViewActivity;
import com.zalsaro.main.WebViewActivity;
import com.zalsaro.setting.MessageViewActivity;
import com.zalsaro.view.ToastUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.FLApplication;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

	/**
	 * Maps an action name to an activity intent. message, topic and news put AppUtils.toInt of the
	 * value under id or topic_id, browser passes the value as url, and any other name, including
	 * the empty string, opens MainActivity. For example, ("topic", "42") gives TopicViewActivity
	 * with topic_id from toInt("42") and reload true. Every branch sets FLAG_ACTIVITY_NEW_TASK
	 * because Android requires a new task when startActivity is called from a receiver context.
	 */
	private Intent createTargetIntent(Context context, String action, String actionValue) {
		Intent intent;
		if (action.equals("message")) {
			intent = new Intent(context, MessageViewActivity.class);
			intent.putExtra("id", AppUtils.toInt(actionValue));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (action.equals("topic")) {
			intent = new Intent(context, TopicViewActivity.class);
			intent.putExtra("topic_id", AppUtils.toInt(actionValue));
			intent.putExtra("reload", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (action.equals("news")) {
			intent = new Intent(context, NewsViewActivity.class);
			intent.putExtra("id", AppUtils.toInt(actionValue));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (action.equals("browser")) {
			intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("url", actionValue);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	private void showMessage(Context context, String message) {
		ToastUtils.showToast(context, message);
	}

	/**
	 * Builds a legacy-style notification around a custom RemoteViews layout, with sound and
	 * auto-cancel so that a tap dismisses it.
	 */
	private void showNotification(Context context, PendingIntent intent, String title, String content) {
		Notification notification = new Notification();
		RemoteViews views = new RemoteViews(FLApplication.getAppContext().getPackageName(), R.layout.zalsaro_push_notification);
		views.setTextViewText(R.id.title, title);
		views.setTextViewText(R.id.content, content);
		views.setImageViewResource(R.id.icon, R.drawable.logo);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.contentView = views;
		notification.contentIntent = intent;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.icon = R.drawable.logo;
		notification.when = new Date().getTime();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is the pending count read before addPending, the same value onTextMessage just
		// used as the PendingIntent request code.
		nm.notify(CoreApplication.getPendingCount(), notification);
		CoreApplication.addPending();
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String msg;
		// Shows the tag name in quotes followed by the success text, or by the failure text and
		// the numeric error code.
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			msg = "\"" + tagName + "\"" + context.getString(R.string.xg_delete_success);
		} else {
			msg = "\"" + tagName + "\"" + context.getString(R.string.xg_delete_fail) + errorCode;
		}
		showMessage(context, msg);
	}

	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		// Only notification clicks are acted on; other action types reported through this callback
		// are ignored.
		if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
			// 通知在通知栏被点击啦。。。。。
			// APP自己处理点击的相关动作
			String customContent = message.getCustomContent();
			if (customContent != null && customContent.length() != 0) {
				try {
					JSONObject obj = new JSONObject(customContent);
					// Both keys must be present and non-null. Otherwise, or if the JSON does not
					// parse, the click opens nothing here.
					if (!obj.isNull("action_type") && !obj.isNull("action_data")) {
						String action_data = obj.getString("action_data");
						String action_type = obj.getString("action_type");
						Intent t = createTargetIntent(context, action_type, action_data);
						context.startActivity(t);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {

	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// The outcome is only logged under log_network, not shown. An empty account means a plain
		// registration; otherwise the account is appended to the success text.
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			String account = message.getAccount();
			if (TextUtils.isEmpty(account)) {
				text = context.getString(R.string.xg_normal_regist_success);
			} else {
				text = context.getString(R.string.xg_relate_regist_success) + account;
			}
		} else {
			text = message + context.getString(R.string.xg_push_regist_fail) + errorCode;
		}
		Logger.log("log_network", text);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String msg;
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			msg = "\"" + tagName + "\"" + context.getString(R.string.xg_setting_success);
		} else {
			msg = "\"" + tagName + "\"" + context.getString(R.string.xg_setting_fail) + errorCode;
		}
		showMessage(context, msg);
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String text = message.getCustomContent();
		// Empty or missing custom content produces no notification at all, and content that is not
		// valid JSON is only logged by the catch below.
		if (text != null && text.length() != 0) {
			String title = message.getTitle();
			String content = message.getContent();
			try {
				JSONObject obj = new JSONObject(text);
				// Without both action keys the main-screen fallback is used, so the notification
				// still opens the app.
				Intent intent = createTargetIntent(context, "", "");
				if (!obj.isNull("action_type") && !obj.isNull("action_data")) {
					intent = createTargetIntent(context, obj.getString("action_type"), obj.getString("action_data"));
				}
				// The request code is the notification's id, so each pending push keeps its own
				// extras.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, CoreApplication.getPendingCount(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				showNotification(context, pendingIntent, title, content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// Unlike registration, the unregister outcome is shown to the user as a toast, with the
		// error code appended on failure.
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = context.getString(R.string.xg_regist_success);
		} else {
			text = context.getString(R.string.xg_regist_fail) + errorCode;
		}
		showMessage(context, text);
	}
}
