package com.zalsaro.main;

import android.content.Intent;

import com.zalsaro.view.CustomAlertDialogBuilder;
import com.zalsaro.view.OnActionListener;

class CommentActionListener implements OnActionListener {
    final NewsViewActivity activity;

    CommentActionListener(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The flag comes from "is_locked" in NewsDetailCallback. When the news is locked, a notice
        // is shown and the comment screen is never opened.
        if (activity.flag) {
            new CustomAlertDialogBuilder(activity.getContext()).setTitle(2131100289)
                    .setPositiveButton(2131100353, null).create().show();
            return;
        }
        Intent intent = new Intent(activity.getContext(), CommentPostActivity.class);
        intent.putExtra("title", activity.getString(2131101003));
        intent.putExtra("news_id", activity.newsId);
        // The screen is opened for a result, and a custom transition is applied right after.
        activity.launchForResult(intent);
        activity.overridePendingTransition(2130968577, 2130968582);
    }
}
