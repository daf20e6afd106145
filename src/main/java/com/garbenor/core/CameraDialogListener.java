/*
 * Handles a two-item photo dialog: item 0 launches the owner's camera and item 1 its picture
 * chooser, both with the owner's crop flag; other indexes do nothing.
 */
package com.garbenor.core;

import android.content.DialogInterface;

import com.garbenor.im.ui.BaseActivity;

class CameraDialogListener implements DialogInterface.OnClickListener {
    final BaseActivity owner;

    CameraDialogListener(BaseActivity owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            owner.launchCamera(false,owner.mIsChoosePhotoCrop);
        } else if (which == 1) {
            owner.launchPictureChoose(owner.mIsChoosePhotoCrop);
        }
    }
}
