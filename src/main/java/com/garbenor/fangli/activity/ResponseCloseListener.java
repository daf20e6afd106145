package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class ResponseCloseListener implements android.content.DialogInterface.OnClickListener {

    final ResponseActivity activity;

    ResponseCloseListener(ResponseActivity responseactivity) {
        activity = responseactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE; the activity closes only on the positive button.
        if (i == -1) {
            activity.finish();
            activity
                    .overridePendingTransition(0x7f040007, 0x7f040008);
        }
    }
}
