/*
 * Handles taps on one thumbnail: an uploaded item is removed from the list and the thumbnails
 * redrawn, while a failed item is sent again under request code 11.
 */
package com.zalsaro.common;

import android.view.View;

class PhotoItemClickListener implements View.OnClickListener {
    final AttachItem item;
    final AttachmentActivity activity;

    PhotoItemClickListener(AttachmentActivity activity, AttachItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item.selected) {
            activity.attachItems.remove(item);
            activity.refreshThumbnails();
        } else {
            // Retry the upload of an item that failed before
            activity.uploadFile(item.localPath, 11);
        }
    }
}
