package com.zalsaro.main;

import android.view.View;

/**
 * Passes the activity's title together with the captured item title and position.
 */
class ChapterDownloadClickListener implements View.OnClickListener {

    final ChapterActivity activity;
    final String title;
    final int position;

    ChapterDownloadClickListener(ChapterActivity activity, String title, int position) {
        this.activity = activity;
        this.title = title;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.downloadChapter(activity.title, title, position);
    }
}
