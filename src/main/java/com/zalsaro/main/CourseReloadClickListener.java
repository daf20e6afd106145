package com.zalsaro.main;

import android.view.View;

/**
 * Saves the selected courses (the action text reads "保存").
 */
class CourseReloadClickListener implements View.OnClickListener {

    final CourseManageActivity activity;

    CourseReloadClickListener(CourseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveCourses();
    }
}
