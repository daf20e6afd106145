/*
 * Button handler that calls saveCourses on CourseManageActivity and ignores the dialog and the
 * button index.
 */
package com.zalsaro.main;

import android.content.DialogInterface;

/**
 * Saves the selected courses from the unsaved-changes dialog.
 */
class CourseRetryDialogListener implements DialogInterface.OnClickListener {

    final CourseManageActivity activity;

    CourseRetryDialogListener(CourseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveCourses();
    }
}
