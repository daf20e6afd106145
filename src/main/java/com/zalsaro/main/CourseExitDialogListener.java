/*
 * Dialog button handler that finishes CourseManageActivity, whichever button index is passed.
 */
package com.zalsaro.main;

import android.content.DialogInterface;

class CourseExitDialogListener implements DialogInterface.OnClickListener {

    final CourseManageActivity activity;

    CourseExitDialogListener(CourseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
