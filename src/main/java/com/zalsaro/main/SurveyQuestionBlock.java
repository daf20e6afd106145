/*
 * Builds one survey question from its JSON: a numbered title, then one SurveyOptionView per
 * non-empty item key. Checked states come from the comma-separated "selected" field, and bar rates
 * are relative to the largest count. Each option calls back selectOption to sync radio buttons.
 * getAnswer gathers the checked options into one JSON answer for submission.
 */
package com.zalsaro.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

// 问题块
public class SurveyQuestionBlock {

	public View getView() {
		return rootView;
	}

	@SuppressLint("InflateParams")
	public SurveyQuestionBlock(final Activity activity, JsonWrapper question, int showMode,
			int number) {
		surveyId = question.getInt("id");
		multiCheck = question.getInt("multi_check");

		rootView = (LinearLayout) LayoutInflater.from(activity).inflate(
				R.layout.listitem_survey_question, null);

		// 设置题目
		titleView = (TextView) rootView.findViewById(R.id.questionContentView);
		titleView.setOnClickListener(null);
		// number is shown to the user, for example "【3】 content".
		titleView.setText("【" + number + "】 " + question.getString("content"));

		// 获取最大值
		int[] counts = new int[7];
		// Slots 0 to 5 hold count_1 to count_6, and slot 6 holds count_input, matching the
		// itemKeys order.
		for (int i = 0; i < counts.length; i++) {
			if (i == 6) {
				counts[i] = question.getInt("count_input");
				break;
			}

			counts[i] = question.getInt("count_" + (i + 1));
		}

		// maxValue is the largest of the seven counts, or 0 when all of them are 0.
		int maxValue = 0;
		for (int i = 0; i < counts.length; i++) {
			maxValue = maxValue < counts[i] ? counts[i] : maxValue;
		}

		// 已选择的信息
		String answer = question.getString("selected");

		String answerExt = question.getString("extra_text");
		// Existing extra text checks the free-text option.
		int hasExtraText = (TextUtils.isEmpty(answerExt)) ? 0 : 1;

		// selected holds 1-based option numbers; for example, "1,3" checks the first and third
		// options.
		String[] selected = answer.split(",");

		// 添加选项
		for (int i = 0; i < itemKeys.length; i++) {
			String name = question.getString(itemKeys[i]);

			// Empty names are skipped, but numbering keeps the key position: if item_2 is empty,
			// item_3 is still option 3.
			if (TextUtils.isEmpty(name)) {
				continue;
			}

			int itemCount = question.getInt("count_" + (i + 1));
			if (i == itemKeys.length - 1) {
				itemCount = question.getInt("count_input");
			}

			int checked = 0;
			for (String item : selected) {
				if (i + 1 == AppUtils.toInt(item)) {
					checked = 1;
				}
			}

			// rate is this option's count as a percent of maxValue; for example, 30 of 120 gives
			// 25. When every count is 0, the float division gives NaN, which the int cast turns
			// into 0.
			int rate = (int) ((float) itemCount / maxValue * 100.0f);

			SurveyOptionView optionView;
			// The last key is the free-text option and always gets type 2; the other options use
			// multi_check as their type.
			if (i == itemKeys.length - 1) {
				// 填空题
				optionView = new SurveyOptionView(this, activity, i + 1, name,
						2, checked, showMode, rate, itemCount,
						multiCheck, hasExtraText == 1, answerExt);
			} else {
				optionView = new SurveyOptionView(this, activity, i + 1, name, multiCheck,
						checked, showMode, rate, itemCount, multiCheck, hasExtraText == 1, answerExt);
			}

			optionView.setListener(new SurveyOptionCallback(this));

			options.add(optionView);
			rootView.addView(optionView.getView());
		}
	}

	// 选中一项
	public void selectOption(int position) {
		// Every option's radio button follows position, but the checked field is updated only for
		// type 0 options.
		for (SurveyOptionView item : options) {
			boolean check = (item.optionId == position);

			if (item.type == 0) {
				item.checked = check;
			}

			item.radioButton.setChecked(check);
		}
	}

	public JsonWrapper getAnswer() {
		StringBuffer answer = new StringBuffer();
		StringBuffer answerExt = new StringBuffer();

		for (SurveyOptionView item : options) {
			item.appendAnswer(answer, answerExt);
		}

		// Text is appended only for checked options, so this returns null exactly when no option
		// is checked.
		if (answer.length() == 0 && answerExt.length() == 0) {
			return null;
		}

		JsonWrapper data = new JsonWrapper();
		// survey_item_id carries this question's id from the JSON "id" field.
		data.putInt("survey_item_id", surveyId);
		data.putString("selected", answer.toString());
		data.putString("extra_text", answerExt.toString());
		return data;
	}

	private LinearLayout rootView;
	private TextView titleView;

	private int multiCheck;
	private int surveyId;
	
	/**
	 * The seventh key is the free-text item; its count comes from count_input.
	 */
	private String[] itemKeys = new String[] { "item_1", "item_2", "item_3", "item_4", "item_5", "item_6", "input_item" };
	private List<SurveyOptionView> options = new ArrayList<SurveyOptionView>();
}
