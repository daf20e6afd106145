/*
 * Forwards a click to the given avatar image view, so tapping another view runs whatever click
 * handling the avatar has.
 */
package com.zalsaro.main;

import android.view.View;

import com.android.volley.toolbox.NetworkImageView;

class AvatarClickListener2 implements View.OnClickListener {
    
    private final TopicListActivity activity;
    
    private final NetworkImageView avatarView;
    
    AvatarClickListener2(TopicListActivity activity, NetworkImageView avatarView) {
        this.activity = activity;
        this.avatarView = avatarView;
    }

    @Override
    public void onClick(View view) {
        avatarView.performClick();
    }
}
