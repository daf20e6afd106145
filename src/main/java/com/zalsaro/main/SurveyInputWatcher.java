/*
 * Keeps an option's checked state in step with its free-text input. Clearing the text unchecks the
 * option, and typing notifies the option's listener and then checks it.
 */
package com.zalsaro.main;

import android.text.Editable;
import android.text.TextWatcher;

class SurveyInputWatcher implements TextWatcher {

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {
		if (text.length() == 0) {
			option.setChecked(0);
		} else {
			// The listener receives the checked value from before this change. The option is
			// checked only when a listener is set.
			if (option.listener != null) {
				option.listener.onOptionChanged(option.type, option.checked, optionNumber);
				option.setChecked(1);
			}
		}
	}

	final SurveyOptionView option;
	final SurveyQuestionBlock block;
	final int optionNumber;
	
	SurveyInputWatcher(SurveyOptionView option, SurveyQuestionBlock block, int number){
		this.option = option;
		this.block = block;
		this.optionNumber = number;
	}
}
