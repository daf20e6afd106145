/*
 * Flips the like state on a tap. It updates the topic record and the view first, then sends the
 * change to the server.
 */
package com.zalsaro.main;

import android.view.View;

import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.ImageTextView;

class LikeToggleClickListener implements android.view.View.OnClickListener {
	final TopicViewActivity activity;
	final ImageTextView likeView;
	final JsonWrapper topic;

	LikeToggleClickListener(TopicViewActivity topicviewactivity,
			ImageTextView imagetextview, JsonWrapper jsonwrapper) {
		activity = topicviewactivity;
		likeView = imagetextview;
		topic = jsonwrapper;
	}

	public void onClick(View view) {
		// The new state is the opposite of what the view shows. For example, an inactive view with
		// like_count 4 becomes liked with a count of 5, and a second tap goes back to 4.
		boolean liked = !likeView.isActiveState();
		topic.putBoolean("is_liked", liked);
		int likeCount = liked ? 1 : -1;
		likeCount += topic.getInt("like_count");
		topic.putInt("like_count", likeCount);
		likeView.setNormalText(topic.getString("like_count"));
		likeView.setActive(liked);
		ApiRequest request = new ApiRequest("HS_UserLike");
		request.putIntParam("topic_id", activity.topicId);
		request.putBooleanParam("is_liked", liked);
		(new JsonRequestHandler(activity.getActivity(), 3)).request(request, activity);
	}
}
