/*
 * Click handler on the marks screen that opens QuestionListActivity with the mark_question string
 * as its title and mark_value set to true.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.view.View;

import com.zalsaro.main.QuestionListActivity;

/**
 * 题目列表页面
 */
class QuestionMarkClickListener implements View.OnClickListener {
    final MarkListActivity activity;

    QuestionMarkClickListener(MarkListActivity context) {
        this.activity = context;
    }

    /**
     * Opens the marked-question list.
     */
    @Override
    public void onClick(View view) {
        // The title and mark_value extras are the same pair of keys the news and topic handlers
        // send to their own list screens.
        Intent i = new Intent(activity.getContext(), QuestionListActivity.class);
        i.putExtra("title", activity.getString(R.string.mark_question));
        i.putExtra("mark_value", true);
        activity.startActivity(i);
    }
}
