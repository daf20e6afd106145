/*
 * Opens the comment form for the current topic and slides it up from the bottom. If the topic is
 * locked, only a message is shown.
 */
package com.zalsaro.main;

import android.content.Intent;

import com.zalsaro.view.CustomAlertDialogBuilder;
import com.zalsaro.view.OnActionListener;

class TopicReplyClickListener implements OnActionListener {
	final TopicViewActivity activity;

	TopicReplyClickListener(TopicViewActivity topicviewactivity) {
		activity = topicviewactivity;
	}

	@Override
	public void onAction() {
		if (activity.locked) {
			(new CustomAlertDialogBuilder(activity.getContext()))
					.setTitle(R.string.topic_locked_message)
					.setPositiveButton(R.string.ok, null).create().show();
			return;
		}
		Intent intent = new Intent(activity.getContext(), CommentPostActivity.class);
		intent.putExtra("title", activity.getString(R.string.title_post_comment_topic));
		intent.putExtra("topic_id", activity.topicId);
		activity.launchForResult(intent);
		// The transition is set right after launching so that it applies to this screen change.
		activity.overridePendingTransition(R.anim.enter_from_down, R.anim.keep_activity);
	}
}
