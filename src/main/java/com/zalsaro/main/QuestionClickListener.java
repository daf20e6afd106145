/*
 * Opens one question by id. The int id is turned into a string before it goes into the intent, so
 * the receiver reads the id extra as a String; for example, 42 is sent as "42".
 */
package com.zalsaro.main;

import android.content.Intent;
import android.view.View;

import com.zalsaro.util.Logger;

class QuestionClickListener implements android.view.View.OnClickListener{
	
	final int questionId;
	final TopicViewActivity activity;

	QuestionClickListener(TopicViewActivity topicviewactivity,
			int questionId) {
		activity = topicviewactivity;
		this.questionId = questionId;
	}

	public void onClick(View view) {
		Intent intent = new Intent(activity.getContext(), QuestionShowActivity.class);
		Logger.d("test", "questionId 2=" + questionId);
		intent.putExtra("id", ""+questionId);
		Logger.d("test", "questionId 3=" + ""+questionId);
		activity.startActivity(intent);
	}
}
