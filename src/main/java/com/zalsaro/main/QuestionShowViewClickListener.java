/*
 * Click handler that passes the clicked view to the activity's showZoomPopup.
 */
package com.zalsaro.main;

import android.view.View;

class QuestionShowViewClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		activity.showZoomPopup(v);
	}

	final QuestionShowActivity activity;

	QuestionShowViewClickListener(QuestionShowActivity activity){
		this.activity = activity;
	}
}
