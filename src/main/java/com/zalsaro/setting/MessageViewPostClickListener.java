/*
 * Reply button handler on the message view. It opens MessagePostActivity addressed to the
 * message's user, with a title prefixed by the reply tip text.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 回复
 */
class MessageViewPostClickListener implements View.OnClickListener {
    final MessageViewActivity activity;

    MessageViewPostClickListener(MessageViewActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        // With an empty user id the click does nothing, because there is no recipient to address.
        if (!TextUtils.isEmpty(activity.userId)) {
            Intent i = new Intent(activity.getContext(), MessagePostActivity.class);
            String title = activity.messageTitleView.getText().toString();
            // The prefix is added only once. If the tip is T, the title "Hello" becomes T+"Hello",
            // while T+"Hello" stays unchanged.
            if (!title.startsWith(activity.getString(R.string.reply_title_tip))) {
                title = activity.getString(R.string.reply_title_tip) + title;
            }
            i.putExtra("title", title);
            i.putExtra("user_read", activity.userId);
            activity.startActivity(i);
        }
    }
}
