/*
 * Click handler on the marks screen that opens NewsListActivity. It sets the mark_news string as
 * the title and mark_value to true, the same extra pair the question and topic handlers send.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.view.View;

import com.zalsaro.main.NewsListActivity;

/**
 * 通知列表
 */
class NewsMarkClickListener implements View.OnClickListener {
    final MarkListActivity activity;

    NewsMarkClickListener(MarkListActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity.getActivity(), NewsListActivity.class);
        i.putExtra("title", activity.getString(R.string.mark_news));
        i.putExtra("mark_value", true);
        activity.startActivity(i);
    }
}
