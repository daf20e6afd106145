/*
 * Opens the message compose screen addressed to the publisher of the given item. The recipient is
 * read from the item's pub_user field and passed as user_read.
 */
package com.zalsaro.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalsaro.network.JsonWrapper;
import com.zalsaro.setting.MessagePostActivity;

class PrivateMessageClickListener implements View.OnClickListener {
    
    private final TopicViewActivity activity;
    private final JsonWrapper item;
    
    PrivateMessageClickListener(TopicViewActivity activity, JsonWrapper item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The item is read at click time, not at construction, so later changes to it are seen.
        Context context = this.activity.getContext();
        Intent intent = new Intent(context, MessagePostActivity.class);
        intent.putExtra("user_read", item.getString("pub_user"));
        this.activity.startActivity(intent);
    }
}
