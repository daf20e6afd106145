package com.zalsaro.main;

/**
 * Reacts to any option change by asking the question block to select that option's position,
 * ignoring type and checked.
 */
class SurveyOptionCallback implements SurveyOptionListener {
    @Override
    public void onOptionChanged(int type, boolean checked, int position) {
        block.selectOption(position);
    }

	final SurveyQuestionBlock block;

	SurveyOptionCallback(SurveyQuestionBlock block){
		this.block = block;
	}
}
