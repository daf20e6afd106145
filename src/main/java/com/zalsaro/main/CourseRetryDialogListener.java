package com.zalsaro.main;

import android.content.DialogInterface;

/**
 * Loads the courses again from the dialog.
 */
class CourseRetryDialogListener implements DialogInterface.OnClickListener {

    final CourseManageActivity activity;

    CourseRetryDialogListener(CourseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadCourses();
    }
}
