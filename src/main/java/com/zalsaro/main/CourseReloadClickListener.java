package com.zalsaro.main;

import android.view.View;

/**
 * Loads the course list again.
 */
class CourseReloadClickListener implements View.OnClickListener {

    final CourseManageActivity activity;

    CourseReloadClickListener(CourseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadCourses();
    }
}
