/*
 * Avatar click handler for one message row that opens UserInfoActivity for the other party in that
 * message. The fragment's message type picks which user id from the row's JSON is passed as
 * new_user_id.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.view.View;

import com.zalsaro.network.JsonWrapper;

/**
 * 点击头像查看用户资料
 */
class MessageItemClickListener implements View.OnClickListener {
    final MessageListFragment messageListFragment;
    final JsonWrapper response;

    MessageItemClickListener(MessageListFragment fragment, JsonWrapper response) {
        this.messageListFragment = fragment;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(messageListFragment.getContext(), UserInfoActivity.class);
        // Type 2 rows display the recipient, so the reader id is used. Every other type displays
        // the sender, which matches the name and avatar chosen in getItemView.
        if (messageListFragment.messageType == 2) {
            i.putExtra("new_user_id", response.getString("user_read"));
        } else {
            i.putExtra("new_user_id", response.getString("user_send"));
        }
        messageListFragment.startIntent(i);
    }
}
