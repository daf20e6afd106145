/*
 * Handles a two-item video dialog for a MediaPickActivity: item 0 calls launchCamera(true) and
 * item 1 the video chooser; other indexes do nothing.
 */
package com.garbenor.core;

import android.content.DialogInterface;

class VideoDialogListener implements DialogInterface.OnClickListener {
    final MediaPickActivity owner;

    VideoDialogListener(MediaPickActivity owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            owner.launchCamera(true);
        } else if (which == 1) {
            owner.launchVideoChoose();
        }
    }
}
