/*
 * Plain holder for a tab title and its position, tied to the owning activity.
 */
package com.zalsaro.main;

class QuestionTab {
	public QuestionTab(QuestionShowActivity activity, String title, int number){
		this.owner = activity;
		this.title = title;
		this.position = number;
	}

	public String title;

	public int position;
	
	final QuestionShowActivity owner;
	
}
