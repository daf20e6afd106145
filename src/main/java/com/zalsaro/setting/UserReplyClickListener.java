/*
 * Click handler for the user's replies row. It opens TopicListActivity with reply_user set to the
 * shown user's id, whereas the topics row sends pub_user.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.view.View;

import com.zalsaro.main.TopicListActivity;

class UserReplyClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserReplyClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity.getActivity(), TopicListActivity.class);
        i.putExtra("reply_user", activity.userId);
        activity.startActivity(i);
    }
}
