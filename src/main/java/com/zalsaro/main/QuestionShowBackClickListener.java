/*
 * Back button click handler that only asks the activity to refresh its sections.
 */
package com.zalsaro.main;

import android.view.View;

class QuestionShowBackClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		activity.refreshSections();
	}

	final QuestionShowActivity activity;

	QuestionShowBackClickListener(QuestionShowActivity activity){
		this.activity = activity;
	}
}
