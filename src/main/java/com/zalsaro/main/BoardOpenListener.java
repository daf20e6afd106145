/*
 * Opens the topic list activity for one board from the topic view screen. The board id is passed
 * as an int extra named board_id, and the activity's context is the intent's source.
 */
package com.zalsaro.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class BoardOpenListener implements View.OnClickListener {
    
    private final TopicViewActivity activity;
    private final int boardId;
    
    BoardOpenListener(TopicViewActivity topicViewActivity, int boardId) {
        this.activity = topicViewActivity;
        this.boardId = boardId;
    }

    @Override
    public void onClick(View view) {
        Context context = this.activity.getContext();
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("board_id", this.boardId);
        this.activity.startActivity(intent);
    }
}
