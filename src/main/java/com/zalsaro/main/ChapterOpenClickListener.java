/*
 * On click, passes the url fixed at construction to ChapterActivity.openFile.
 */
package com.zalsaro.main;

import android.view.View;

class ChapterOpenClickListener implements View.OnClickListener {

    final ChapterActivity activity;
    final String url;

    ChapterOpenClickListener(ChapterActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        activity.openFile(url);
    }
}
