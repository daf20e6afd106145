/*
 * Validates the post form on TopicPostActivity and, if it passes, sends the new topic with its
 * board, material, chapter, section and question ids, title, content, label and attachment ids.
 * The activity shows a loading state and receives the response.
 */
package com.zalsaro.main;

import android.text.TextUtils;
import android.view.View;

import com.zalsaro.R;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.view.ToastUtils;

class TopicPostSubmitListener implements View.OnClickListener {
    
    private final TopicPostActivity activity;
    
    TopicPostSubmitListener(TopicPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Checks run in order and stop at the first failure: a missing title, then no content and
        // no attachments, then an upload still running.
        if (TextUtils.isEmpty(this.activity.titleInput.getText())) {
            ToastUtils.showToast(R.string.validate_title);
        } else if (TextUtils.isEmpty(this.activity.contentInput.getText().toString()) && TextUtils.isEmpty(this.activity.getAttachIds())) {
            ToastUtils.showToast(R.string.validate_content);
        } else if (this.activity.isUploading()) {
            ToastUtils.showToast(R.string.warn_attach_upload);
        } else {
            this.activity.showLoading();
            // Content is sent without trimming, so whitespace-only content passes the empty check
            // above.
            String content = this.activity.contentInput.getText().toString();
            ApiRequest request = new ApiRequest("HS_Topic/post");
            request.putIntParam("board_id", this.activity.boardId);
            request.putIntParam("material_id", this.activity.materialId);
            request.putParam("label", this.activity.defaultText);
            request.putIntParam("chapter_id", this.activity.chapterId);
            request.putIntParam("section_id", this.activity.sectionId);
            request.putIntParam("question_id", this.activity.questionId);
            request.putParam("title", this.activity.titleInput.getText().toString());
            request.putParam("content", content);
            request.putParam("attaches", this.activity.getAttachIds());
            new JsonRequestHandler(this.activity.getActivity()).request(request, this.activity);
        }
    }
}
