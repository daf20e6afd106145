/*
 * Opens the survey screen for one survey, passing as the "id" extra the id captured when
 * NewsViewFragment rendered the survey block.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

class SurveyClickListener implements View.OnClickListener {
    final NewsViewFragment fragment;
    final int surveyId;

    SurveyClickListener(NewsViewFragment fragment, int surveyId) {
        this.fragment = fragment;
        this.surveyId = surveyId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), SurveyViewActivity.class);
        intent.putExtra("id", surveyId);
        fragment.startActivity(intent);
    }
}
