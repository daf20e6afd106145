/*
 * Toggles between showing every floor and only those by the item's publisher, then reloads the
 * topic.
 */
package com.zalsaro.main;

import android.view.View;

import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.ImageTextView;

class OnlyAuthorToggleListener implements View.OnClickListener {
    
    private final TopicViewActivity activity;
    private final ImageTextView toggleView;
    private final JsonWrapper item;
    
    OnlyAuthorToggleListener(TopicViewActivity activity, ImageTextView toggleView, JsonWrapper item) {
        this.activity = activity;
        this.toggleView = toggleView;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        boolean active = !this.toggleView.isActiveState();
        this.toggleView.setActive(active);
        // An empty string clears the filter. The value is kept on the activity and written into
        // its shared request, so later page loads keep it.
        this.activity.onlyUser = active ? this.item.getString("pub_user") : "";
        this.activity.request.putParam("only_user", this.activity.onlyUser);
        this.activity.refresh(true);
    }
}
