package com.zalsaro.main;

import com.android.volley.VolleyError;
import com.zalsaro.network.NetworkCallback;

/**
 * Tracks chapter download progress. Success, server error and Volley error each add 20 to
 * activity.doneCount and push it to the progress bar, so a failed request still counts as
 * finished. Once doneCount reaches totalCount, downloading is cleared and the download state is
 * refreshed; with totalCount 100, the fifth callback of any kind ends the batch. Only the success
 * path also hides the loading view.
 */
class ChapterLoadCallback implements NetworkCallback {

    final ChapterActivity activity;

    ChapterLoadCallback(ChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(String filePath, int requestCode) {
        activity.hideLoading();
        // Steps are fixed at 20 whatever the request, so totalCount must be a multiple of 20 for
        // the bar to land exactly on its end.
        activity.doneCount += 20;
        activity.downloadProgress.setProgress(activity.doneCount);
        if (activity.doneCount >= activity.totalCount) {
            activity.downloading = false;
            activity.refreshDownloadState();
        }
    }

    @Override
    public boolean onServerError(int code, String message, int requestCode) {
        activity.doneCount += 20;
        activity.downloadProgress.setProgress(activity.doneCount);
        if (activity.doneCount >= activity.totalCount) {
            activity.downloading = false;
            activity.refreshDownloadState();
        }
        return false;
    }

    @Override
    public boolean onVolleyError(VolleyError volleyError, int requestCode) {
        activity.doneCount += 20;
        activity.downloadProgress.setProgress(activity.doneCount);
        if (activity.doneCount >= activity.totalCount) {
            activity.downloading = false;
            activity.refreshDownloadState();
        }
        return false;
    }
}
