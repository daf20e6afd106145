/*
 * Collects an answer from every question block on the survey screen and posts them as one list to
 * survey_post.php. The activity handles the response. If any block has no answer, a toast is shown
 * and nothing is sent.
 */
package com.zalsaro.main;

import android.view.View;

import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class SurveySubmitClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

        List<JsonWrapper> list = new ArrayList<JsonWrapper>();

        for (int i = 0; i < activity.items.size(); i++) {
            SurveyQuestionBlock item = activity.items.get(i);
            JsonWrapper answer = item.getAnswer();

            // One unanswered question stops the whole submission before the loading indicator
            // appears.
            if (answer == null) {
                ToastUtils.showToast(R.string.message_survey_answer_error);
                return;
            }

            list.add(answer);
        }

        // 提交问题
        activity.showLoading();

        ApiRequest request = new ApiRequest("survey_post.php");
        request.putListParam("list", list);

        // The activity is passed as the handler, so it receives the response to the post.
        new JsonRequestHandler(activity.getContext(), 1).request(request, activity);
    }

	final SurveyViewActivity activity;

	SurveySubmitClickListener(SurveyViewActivity activity){
		this.activity = activity;
	}
}
