package com.zalsaro.main;

// 选项监听接口
public interface SurveyOptionListener {

	// 选项改变事件
	// - type 类型id
	// - checked 选中状态
	// - optionNumber 选项序号
	public void onOptionChanged(int type, boolean checked, int optionNumber);
}
