/*
 * Opens the survey screen for one survey. Its int id is fixed when the listener is made and sent
 * as the id extra.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

class SurveyClickListener2 implements android.view.View.OnClickListener {
	final int surveyId;
	final TopicViewActivity activity;

	SurveyClickListener2(TopicViewActivity topicviewactivity,
			int surveyId) {
		activity = topicviewactivity;
		this.surveyId = surveyId;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity.getContext(), SurveyViewActivity.class);
		intent.putExtra("id", surveyId);
		activity.startActivity(intent);
	}
}
