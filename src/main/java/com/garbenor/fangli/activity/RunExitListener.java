/*
 * Dialog button handler that dismisses the dialog and then finishes the run activity.
 */
package com.garbenor.fangli.activity;

import android.app.Dialog;
import android.view.View;

class RunExitListener implements android.view.View.OnClickListener {

    final RunActivity activity;
    final Dialog dialog;

    RunExitListener(RunActivity runactivity, Dialog dialog1) {
        super();
        activity = runactivity;

        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        // The dialog is cancelled before its owning activity finishes.
        dialog.cancel();
        activity.finish();
    }
}
