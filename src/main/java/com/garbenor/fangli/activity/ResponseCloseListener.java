/*
 * Dialog button listener that finishes the response activity with a left-to-right slide
 * transition.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class ResponseCloseListener implements android.content.DialogInterface.OnClickListener {

    final ResponseActivity activity;

    ResponseCloseListener(ResponseActivity responseactivity) {
        activity = responseactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The activity closes only on the positive button.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            activity.finish();
            // Called right after finish so the transition applies to this activity's exit.
            activity
                    .overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
        }
    }
}
