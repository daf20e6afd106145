/*
 * Click handler for the user's topics row. It opens TopicListActivity with pub_user set to the
 * shown user's id, whereas the replies row sends reply_user.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.view.View;

import com.zalsaro.main.TopicListActivity;

class UserTopicClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserTopicClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity.getActivity(), TopicListActivity.class);
        i.putExtra("pub_user", activity.userId);
        activity.startActivity(i);
    }
}
