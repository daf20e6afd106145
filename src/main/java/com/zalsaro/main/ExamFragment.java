/*
 * Builds the exam tab's pages. The high-frequency tab (id 0) is always added, and the chapter tab
 * (id 1) is added only if the user is logged in when the view is created. FragmentFactory turns
 * each tab id into an exercise list page.
 */
package com.zalsaro.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garbenor.fangli.FLApplication;
import com.zalsaro.common.MenuFragment;
import com.zalsaro.common.TabFragment;
import com.zalsaro.common.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Exam tab: the exercise lists, high frequency and, when logged in, by chapter.
 */
public class ExamFragment extends TabFragment {
	public static ExamFragment newInstance() {
		return new ExamFragment();
	}

	@Override
	public MenuFragment createFragment(String pageUrl, int tabId, int pageType) {
		// Only the tab id picks the page; pageUrl and pageType are ignored.
		return FragmentFactory.create(tabId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zalsaro_tab_fragment, container, false);
		bindViews(view);
		List tabs = new ArrayList();
		tabs.add(new TabItem(getString(R.string.high_frequency), 0));
		// Login is checked only here, so logging in later adds no chapter tab until the view is
		// recreated.
		if (FLApplication.isLoggedIn())
			tabs.add(new TabItem(getString(R.string.large_chapter), 1));
		setTabs(tabs);
		return view;
	}
}
