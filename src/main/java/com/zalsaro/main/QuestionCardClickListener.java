/*
 * Handles a tap on a question card. It hides the card scroll view with a collapse animation, shows
 * the pager again, and jumps to the item and inner page encoded in the card's index text.
 */
package com.zalsaro.main;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalsaro.util.AppUtils;

// 打开题目卡片，并关闭滑动菜单
class QuestionCardClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 关闭菜单

        activity.scrollView.setVisibility(View.GONE);

        // 显示动画
        Animation animation = AnimationUtils.loadAnimation(activity.getContext(),
                R.anim.scale_collapse);
        activity.scrollView.startAnimation(animation);

        // 打开题目列表
        activity.viewPager.setVisibility(View.VISIBLE);

        // The index text holds two numbers joined by "//". For example, "2//5" moves the pager to
        // item 2 and then calls showPage(5) on that item's fragment.
        String[] target = ((TextView) view.findViewById(R.id.indexView)).getText().toString()
                .split("//");

        // 切换到指定页
        activity.viewPager.setCurrentItem(AppUtils.toInt(target[0]), false);
        activity.preloadPages(AppUtils.toInt(target[0]));
        activity.pageFragments.get(AppUtils.toInt(target[0])).showPage(
                AppUtils.toInt(target[1]));
    }

	final QuestionShowActivity activity;

	QuestionCardClickListener(QuestionShowActivity activity){
		this.activity = activity;
	}
}
