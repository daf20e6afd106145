/*
 * Click handler on the message view that opens UserInfoActivity, passing
 * MessageViewActivity.userId as new_user_id. That is the extra UserInfoActivity reads to choose
 * whose profile it requests.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.view.View;

/**
 * 点击用户Id跳转他的用户
 */
class MessageViewUserClickListener implements View.OnClickListener {
    final MessageViewActivity activity;

    MessageViewUserClickListener(MessageViewActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity.getContext(), UserInfoActivity.class);
        i.putExtra("new_user_id", activity.userId);
        activity.startActivity(i);
    }
}
