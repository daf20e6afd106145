/*
 * Starts a reply that quotes one comment. If the topic is locked, it only shows a locked message.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppUtils;
import com.zalsaro.view.CustomAlertDialogBuilder;

class ReferCommentClickListener implements android.view.View.OnClickListener {
	final TopicViewActivity activity;
	final int referId;
	final JsonWrapper comment;

	ReferCommentClickListener(TopicViewActivity topicviewactivity, int referId,
			JsonWrapper jsonwrapper) {
		activity = topicviewactivity;
		this.referId = referId;
		comment = jsonwrapper;
	}

	public void onClick(View view) {
		// A locked topic stops here, and no comment screen is started.
		if (activity.locked) {
			(new CustomAlertDialogBuilder(activity.getContext()))
					.setTitle(R.string.topic_locked_message)
					.setPositiveButton(R.string.ok, null).create().show();
			return;
		}
		Intent intent = new Intent(activity.getContext(), CommentPostActivity.class);
		intent.putExtra("title", activity.getString(R.string.title_post_comment_topic));
		intent.putExtra("topic_id", activity.topicId);
		intent.putExtra("refer_id", referId);
		// The quoted text is shortened by truncateWithSuffix with a limit of 70 and the suffix
		// "...". It is then formatted together with the commenter's nick_name into the reference
		// line.
		String text = comment.getString("content");
		text = AppUtils.truncateWithSuffix(text, 70, "...");
		text = String.format(activity.getString(R.string.show_forum_refer_text), new Object[] {
				comment.getString("nick_name"), text
		});
		intent.putExtra("refer_text", text);
		activity.launchForResult(intent);
	}
}
