/*
 * Shows four entry rows, for marked questions, topics, news and classes, each wired to a listener
 * built with this activity. openFavorites starts VideoCoursewareFavoritesActivity and is
 * package-private so that other classes in this package can call it. Page analytics are tracked
 * under MarkList between onResume and onPause.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.os.Bundle;

import com.zalsaro.common.BaseActivity;
import com.zalsaro.view.RedirectView;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.fangli.activity.VideoCoursewareFavoritesActivity;

public class MarkListActivity extends BaseActivity {

	final void openFavorites() {
		startActivity(new Intent(this, VideoCoursewareFavoritesActivity.class));
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.zalsaro_mark_list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_mark_list);
		setSubtitle(getString(R.string.notice_mark_list),false);
		RedirectView wrongQuestions = (RedirectView) findViewById(R.id.wrong_questions);
		RedirectView myTopic = (RedirectView) findViewById(R.id.my_topic);
		RedirectView myNews = (RedirectView) findViewById(R.id.my_news);
		RedirectView clearMark = (RedirectView) findViewById(R.id.clear_mark);
		// Despite its id, this row shows the mark-class title and uses MarkListRefreshListener.
		clearMark.setTitle(getString(R.string.setting_item_mark_class), new MarkListRefreshListener(this));
		wrongQuestions.setTitle(getString(R.string.setting_item_mark_question), new QuestionMarkClickListener(this));
		myTopic.setTitle(getString(R.string.setting_item_mark_topic), new TopicMarkClickListener(this));
		myNews.setTitle(getString(R.string.setting_item_mark_news), new NewsMarkClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MarkList");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MarkList");
		MobclickAgent.onResume(this);
	}

}
