/*
 * On confirm, sends a delete request for one comment id with the activity handed to request(). It
 * then removes that comment from the screen at once, without waiting for a reply.
 */
package com.zalsaro.main;

import android.content.DialogInterface;

import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;

class DeleteCommentConfirmListener2 implements android.content.DialogInterface.OnClickListener {
	final int commentId;
	final TopicViewActivity activity;

	DeleteCommentConfirmListener2(TopicViewActivity topicviewactivity,
			int commentId) {
		activity = topicviewactivity;
		this.commentId = commentId;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		ApiRequest apirequest = new ApiRequest("HS_Comment");
		apirequest.putIntParam("delete_id", commentId);
		(new JsonRequestHandler(activity.getActivity(), 6)).request(apirequest, activity);
		activity.removeItemById(commentId);
	}
}
