/*
 * Handles a two-item photo dialog: item 0 launches the owner's camera with its crop flag, and item
 * 1 opens PhotoPicActivity with the arguments "1", 9 and 0; other indexes do nothing.
 */
package com.garbenor.core;

import android.content.DialogInterface;

import com.garbenor.fangli.activity.PhotoPicActivity;
import com.garbenor.im.ui.BaseActivity;

class PhotoPickDialogListener implements DialogInterface.OnClickListener {
    final BaseActivity owner;

    PhotoPickDialogListener(BaseActivity owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            owner.launchCamera(false,owner.mIsChoosePhotoCrop);
        } else if (which == 1) {
        	PhotoPicActivity.start(owner, "1", 9, 0);

        }
    }
}
