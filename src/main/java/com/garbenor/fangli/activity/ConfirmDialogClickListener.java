/*
 * A positive tap passes the owner's stored message to the owning MainActivity's showMessageDialog.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            owner.activity.showMessageDialog(owner.message);
        }
    }

    /**
     * The owner supplies both the activity and the message, and both are read at click time.
     */
    final ConfirmDialogShower owner;

    ConfirmDialogClickListener(ConfirmDialogShower owner) {
        this.owner = owner;
    }
}
