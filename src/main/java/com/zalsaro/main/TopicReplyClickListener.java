package com.zalsaro.main;

import android.content.Intent;

import com.zalsaro.view.CustomAlertDialogBuilder;
import com.zalsaro.view.OnActionListener;

/**
 * Opens the comment editor for the current topic, unless comments on it are locked.
 */
class TopicReplyClickListener implements OnActionListener {
	final TopicViewActivity activity;

	TopicReplyClickListener(TopicViewActivity topicviewactivity) {
		activity = topicviewactivity;
	}

	@Override
	public void onAction() {
		// While comments are locked, only a notice dialog is shown and no editor is started.
		if (activity.locked) {
			(new CustomAlertDialogBuilder(activity.getContext()))
					.setTitle(2131101147)
					.setPositiveButton(2131100353, null).create().show();
			return;
		}
		Intent intent = new Intent(activity.getContext(), CommentPostActivity.class);
		intent.putExtra("title", activity.getString(2131101004));
		intent.putExtra("topic_id", activity.topicId);
		// Launched for a result so the activity can react when the posted comment comes back.
		activity.launchForResult(intent);
		activity.overridePendingTransition(2130968577, 2130968582);
	}
}
