/*
 * Forwards a click to the avatar view. TopicListFragment attaches it to a row's nick name so the
 * name behaves like the avatar.
 */
package com.zalsaro.main;

import android.view.View;

import com.android.volley.toolbox.NetworkImageView;

class AvatarOpenClickListener implements View.OnClickListener {
    
    private final TopicListFragment fragment;
    
    private final NetworkImageView avatarView;
    
    AvatarOpenClickListener(TopicListFragment fragment, NetworkImageView avatarView) {
        this.fragment = fragment;
        this.avatarView = avatarView;
    }

    @Override
    public void onClick(View view) {
        this.avatarView.performClick();
    }
}
