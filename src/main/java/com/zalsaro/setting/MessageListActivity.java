/*
 * Shows the message list as tabs, with one MessageListFragment per tab. The system tab, menu id 0,
 * is always present; personal (1) and sent (2) are added only for a logged-in user. createFragment
 * passes each tab's menu id and the launching intent's refresh extra, false if absent, to every
 * fragment.
 */
package com.zalsaro.setting;

import android.os.Bundle;

import com.zalsaro.common.MenuFragment;
import com.zalsaro.common.TabItem;
import com.zalsaro.common.TabPagerActivity;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.fangli.FLApplication;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends TabPagerActivity {

	@Override
	public MenuFragment createFragment(String url, int menuId, int position) {
		// url and position are not used; only the menu id tells the fragments apart.
		return MessageListFragment.newInstance(getIntent().getBooleanExtra("refresh", false), menuId);
	}

	@Override
	public int getLayoutId() {
		return R.layout.zalsaro_message_list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_message_list);
		List<TabItem> tabs = new ArrayList<TabItem>();
		tabs.add(new TabItem(getString(R.string.message_tab_item_system), 0));
		if (FLApplication.isLoggedIn()) {
			tabs.add(new TabItem(getString(R.string.message_tab_item_personal), 1));
			tabs.add(new TabItem(getString(R.string.message_tab_item_send), 2));
		}
		setTabs(tabs);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessageList");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessageList");
		MobclickAgent.onResume(this);
	}

}
