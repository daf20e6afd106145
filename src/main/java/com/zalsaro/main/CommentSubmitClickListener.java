/*
 * Validates a comment and posts it to "HS_Comment" with the topic, news and refer ids, the text
 * and the attachment ids, passing the activity as the response callback. The post is refused when
 * both text and attachments are empty, so either one alone is enough. It is also refused while a
 * photo upload is still running, so no attachment id can be missing. The loading view is shown
 * before the request and is left for the activity's callback to end.
 */
package com.zalsaro.main;

import android.text.TextUtils;
import android.view.View;

import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.view.ToastUtils;

class CommentSubmitClickListener implements View.OnClickListener {

    final CommentPostActivity activity;

    CommentSubmitClickListener(CommentPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(activity.contentInput.getText().toString())
                && TextUtils.isEmpty(activity.getAttachIds())) {
            ToastUtils.showToast(R.string.notify_input_vote_title);
            return;
        }
        if (activity.isUploading()) {
            ToastUtils.showToast(R.string.notify_photo_still_upload);
            return;
        }
        activity.showLoading();
        // The text is read again after validation, and the same string is sent whether or not it
        // is empty.
        String content = activity.contentInput.getText().toString();
        ApiRequest request = new ApiRequest("HS_Comment");
        request.putParam("topic_id", activity.topicId);
        request.putParam("news_id", activity.newsId);
        request.putParam("content", content);
        request.putParam("refer_id", activity.referId);
        request.putParam("attaches", activity.getAttachIds());
        JsonRequestHandler handler = new JsonRequestHandler(activity.getActivity());
        handler.request(request, activity);
    }
}
