/*
 * Toggles the like on one comment. It flips the like view, updates the cached item's is_liked and
 * like_count so a redrawn row matches, then posts the new state to the server with the activity
 * handling the response.
 */
package com.zalsaro.main;

import android.view.View;

import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.ImageTextView;

class LikeToggleListener implements View.OnClickListener {
    
    private final TopicViewActivity activity;
    private final ImageTextView likeView;
    private final JsonWrapper item;
    private final int commentId;
    
    LikeToggleListener(TopicViewActivity activity, ImageTextView likeView, JsonWrapper item, int commentId) {
        this.activity = activity;
        this.likeView = likeView;
        this.item = item;
        this.commentId = commentId;
    }

    @Override
    public void onClick(View view) {
        // The new state is the opposite of what the view shows. For example, an inactive view with
        // like_count 5 becomes liked with 6, and a second tap returns it to 5.
        boolean likeActive = !this.likeView.isActiveState();
        this.item.putBoolean("is_liked", likeActive);
        this.item.putInt("like_count", (likeActive ? 1 : -1) + this.item.getInt("like_count"));
        // The count is read back as a string after the int update, so the label shows the new
        // count.
        this.likeView.setNormalText(this.item.getString("like_count"));
        this.likeView.setActive(likeActive);
        ApiRequest request = new ApiRequest("HS_UserLike");
        request.putIntParam("comment_id", this.commentId);
        request.putBooleanParam("is_liked", likeActive);
        new JsonRequestHandler(this.activity.getActivity(), 4).request(request, this.activity);
    }
}
