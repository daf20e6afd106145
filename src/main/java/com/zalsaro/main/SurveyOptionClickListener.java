/*
 * Toggles an option on click unless its type is 2. It copies the new state onto both the radio
 * button and the check box, then tells the option's listener.
 */
package com.zalsaro.main;

import android.view.View;

class SurveyOptionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Type 2 options ignore clicks; their checked state changes through SurveyInputWatcher as
        // text is typed.
        if (type != 2) {
            // 如果原先为选中，则现在未选中
            option.checked = !option.checked;
            option.radioButton.setChecked(option.checked);
            option.checkBox.setChecked(option.checked);

            if (option.listener != null) {
                option.listener.onOptionChanged(option.type, option.checked, optionNumber);
            }
        }
    }

    final SurveyOptionView option;
    final SurveyQuestionBlock block;
    final int optionNumber;
	final int type;
    
    SurveyOptionClickListener(SurveyOptionView option, SurveyQuestionBlock block, int type, int number){
    	this.option = option;
    	this.block = block;
    	this.type = type;
    	this.optionNumber = number;
    }
}
