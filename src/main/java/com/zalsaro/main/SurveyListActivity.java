/*
 * Shows surveys in tabs, each backed by SurveyListFragment.newInstance with that tab's index. The
 * all-surveys tab (index 0) is always present, and the my-answers tab (index 1) is added only for
 * a logged-in user.
 */
package com.zalsaro.main;

import android.os.Bundle;

import com.zalsaro.R;
import com.zalsaro.common.MenuFragment;
import com.zalsaro.common.TabItem;
import com.zalsaro.common.TabPagerActivity;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.fangli.FLApplication;

import java.util.ArrayList;
import java.util.List;

public class SurveyListActivity extends TabPagerActivity {
	@Override
	public MenuFragment createFragment(String name, int index, int itemId) {
		return SurveyListFragment.newInstance(index);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_viewpager_tabs_material;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.text_survey);
		List tabs = new ArrayList();
		tabs.add(new TabItem(getString(R.string.text_all_surveys), 0));
		// Login is checked once at creation, so logging in or out later does not change the tabs
		// on this screen.
		if (FLApplication.isLoggedIn()) {
			tabs.add(new TabItem(getString(R.string.text_my_answers), 1));
		}
		setTabs(tabs);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SurveyList");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SurveyList");
		MobclickAgent.onResume(this);
	}
}
