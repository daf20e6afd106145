/*
 * Opens the post screen for the fragment's board from the list's floating button. Unlike
 * TopicListPostClickListener, it passes only the board id and does not wait for a result.
 */
package com.zalsaro.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class TopicPostOpenListener implements View.OnClickListener {
    
    private final TopicListFragment activity;
    
    TopicPostOpenListener(TopicListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Context context = this.activity.getActivity();
        Intent intent = new Intent(context, TopicPostActivity.class);
        intent.putExtra("board_id", this.activity.boardId);
        this.activity.startActivity(intent);
    }
}
