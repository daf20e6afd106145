package com.zalsaro.main;

import android.view.View;

/**
 * Downloads the section's file into the docs folder named after the activity's title.
 */
class ChapterDownloadClickListener implements View.OnClickListener {

    final ChapterActivity activity;
    final String fileName;
    final int fileId;

    ChapterDownloadClickListener(ChapterActivity activity, String fileName, int fileId) {
        this.activity = activity;
        this.fileName = fileName;
        this.fileId = fileId;
    }

    @Override
    public void onClick(View view) {
        activity.downloadChapter(activity.title, fileName, fileId);
    }
}
