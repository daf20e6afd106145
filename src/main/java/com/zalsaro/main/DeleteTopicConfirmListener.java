/*
 * On confirm, posts a delete request for the topic id with the activity handed to request().
 * Unlike comment deletion, nothing is changed locally here.
 */
package com.zalsaro.main;

import android.content.DialogInterface;

import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;

class DeleteTopicConfirmListener implements android.content.DialogInterface.OnClickListener {
	final int deleteId;
	final TopicViewActivity activity;

	DeleteTopicConfirmListener(TopicViewActivity topicviewactivity, int deleteId) {
		activity = topicviewactivity;
		this.deleteId = deleteId;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		ApiRequest apirequest = new ApiRequest("HS_Topic/post");
		apirequest.putIntParam("delete_id", deleteId);
		(new JsonRequestHandler(activity.getActivity(), 5)).request(apirequest, activity);
	}
}
