package com.zalsaro.main;

import android.app.Activity;

import com.zalsaro.network.JsonWrapper;

/**
 * One question page of the viewer: the question with its number, shown by a
 * QuestionActionsFragment, drawn again on each dismiss (page change, answer switch) or zoom.
 */
public class QuestionContent extends SelectionListener {
	final Activity activity;
	final JsonWrapper question;
	final int number;
	final int courseId;
	final String courseName;
	/** 0 when the question has blanks to fill. */
	final int blankFlag;
	private QuestionActionsFragment fragment;

	public QuestionContent(Activity activity, JsonWrapper question, int number, int courseId, String courseName,
			int blankFlag) {
		this.activity = activity;
		this.question = question;
		this.number = number;
		this.courseId = courseId;
		this.courseName = courseName;
		this.blankFlag = blankFlag;
	}

	public QuestionActionsFragment getActionsFragment() {
		if (fragment == null)
			fragment = QuestionActionsFragment.newInstance(this);
		return fragment;
	}

	@Override
	public void onItemSelected(int level) {
		getActionsFragment().render();
	}

	@Override
	public void onDismiss() {
		// The pagers' timers call this off the main thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getActionsFragment().render();
			}
		});
	}
}
