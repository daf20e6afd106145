/*
 * Receives the gallery's result for AttachmentActivity. Each photo not already listed is added as
 * an unselected item and its path is queued; then the first queued upload starts.
 */
package com.zalsaro.common;

import com.zalsaro.view.ToastUtils;
import com.picasso.gallery.model.PhotoInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Gallery callback. onHanlderFailure reports an error message; onHanlderSuccess receives the chosen photos.
 */
class PhotoPickCallback implements com.picasso.gallery.GalleryFinal.OnHanlderResultCallback {
    final AttachmentActivity activity;

    PhotoPickCallback(AttachmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHanlderFailure(int requestCode, String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onHanlderSuccess(int requestCode, List photos) {
        Iterator photoIterator = photos.iterator();

        while (photoIterator.hasNext()) {
            PhotoInfo photo = (PhotoInfo) photoIterator.next();
            // index reaches the list size only when no item has this path: picking A and B when A
            // is listed adds only B, and a path picked twice is added once.
            int index = 0;
            Iterator itemIterator = activity.attachItems.iterator();

            while (itemIterator.hasNext()) {
                if (((AttachItem) itemIterator.next()).localPath.equals(photo.getPhotoPath())) {
                    break;
                }

                ++index;
            }

            if (index == activity.attachItems.size()) {
                AttachItem item = new AttachItem(activity, "", photo.getPhotoPath(), false);
                activity.attachItems.add(item);
                activity.pendingPaths.add(photo.getPhotoPath());
            }
        }

        activity.uploadNext();
    }
}
