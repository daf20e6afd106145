/*
 * Dialog button handler that starts a run when runState is 1, or resumes it when runState is 2,
 * and then dismisses the dialog.
 */
package com.garbenor.fangli.activity;

import android.app.Dialog;
import android.view.View;

class RunControlListener implements android.view.View.OnClickListener {

    final RunActivity activity;
    final Dialog dialog;

    RunControlListener(RunActivity runactivity, Dialog dialog1) {
        super();
        activity = runactivity;

        dialog = dialog1;
    }

    @Override
    public void onClick(View view) {
        if (activity.runState == 1) {
            activity.startRun();
        } else
        if (activity.runState == 2) {
            activity.resumeRun();
        }
        // The dialog is cancelled for every runState, even when neither action ran.
        dialog.cancel();
    }
}
