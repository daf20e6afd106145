package com.garbenor.fangli.activity;

import android.content.DialogInterface;

/**
 * Click handler for the dialog built by ConfirmDialogShower.
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is BUTTON_POSITIVE; cancel does nothing.
        if (which == -1) {
            owner.activity.showMessageDialog(owner.message);
        }
    }

    final ConfirmDialogShower owner;

    ConfirmDialogClickListener(ConfirmDialogShower owner) {
        this.owner = owner;
    }
}
