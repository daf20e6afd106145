package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

/**
 * Opens NewsViewActivity for the news id given at construction, passed as the "id" extra.
 */
class SurveyNewsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getContext(), NewsViewActivity.class);
        intent.putExtra("id", newsId);
        activity.startActivity(intent);
    }

	final SurveyViewActivity activity;
	final int newsId;

	SurveyNewsClickListener(SurveyViewActivity activity, int id){
		this.activity = activity;
		this.newsId = id;
	}

}
