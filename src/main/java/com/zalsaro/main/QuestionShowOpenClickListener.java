/*
 * Opens the section menu. It refreshes the sections, shows the scroll view with an expand
 * animation and hides the question pager.
 */
package com.zalsaro.main;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class QuestionShowOpenClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		// 打开滑动菜单
		activity.refreshSections();

		// 显示动画
		Animation animation = AnimationUtils.loadAnimation(activity.getContext(),
				R.anim.scale_expand);
		// The scroll view is shown only once sectionContainer is non-null. The pager has its own
		// separate null check.
		if (activity.sectionContainer != null) {
			activity.scrollView.setVisibility(View.VISIBLE);
			activity.scrollView.startAnimation(animation);
		}

		if (activity.viewPager != null) {
			activity.viewPager.setVisibility(View.GONE);
		}
	}

	final QuestionShowActivity activity;

	QuestionShowOpenClickListener(QuestionShowActivity activity){
		this.activity = activity;
	}
}
