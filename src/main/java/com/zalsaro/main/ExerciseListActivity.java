/*
 * Hosts the exercise tabs in a tab pager: a high-frequency tab is always present and a
 * large-chapter tab appears only for a logged-in user. Each page is built by FragmentFactory from
 * its tab index, and page views are reported to MobclickAgent on resume and pause.
 */
package com.zalsaro.main;

import android.os.Bundle;

import com.zalsaro.common.MenuFragment;
import com.zalsaro.common.TabItem;
import com.zalsaro.common.TabPagerActivity;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.fangli.FLApplication;

import java.util.ArrayList;
import java.util.List;

public class ExerciseListActivity extends TabPagerActivity {
	@Override
	public int getLayoutId() {
		return R.layout.activity_exercise_list;
	}

	@Override
	public MenuFragment createFragment(String tag, int index, int type) {
		return FragmentFactory.create(index);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.exercise);

		List<TabItem> tabList = new ArrayList<TabItem>();
		tabList.add(new TabItem(getString(R.string.high_frequency), 0));
		// Login is checked once, at creation, so the tab list does not change if the login state
		// changes later.
		if (FLApplication.isLoggedIn()) {
			tabList.add(new TabItem(getString(R.string.large_chapter), 1));
		}
		setTabs(tabList);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ExerciseList");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ExerciseList");
		MobclickAgent.onResume(this);
	}
}
