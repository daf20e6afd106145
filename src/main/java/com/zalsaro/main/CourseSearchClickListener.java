/*
 * Opens SearchActivity for course search with the course-search strings and "HS_Course" as "url".
 * Unlike board search it sends no "type" extra, and it returns its result through launchForResult.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

class CourseSearchClickListener implements View.OnClickListener {

    final CourseManageActivity activity;

    CourseSearchClickListener(CourseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getContext(), SearchActivity.class);
        intent.putExtra("title", activity.getString(R.string.text_subject_search));
        intent.putExtra("hint", activity.getString(R.string.text_search_course));
        intent.putExtra("url", "HS_Course");
        activity.launchForResult(intent);
    }
}
