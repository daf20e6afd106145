package com.zalsaro.setting;

import android.content.Intent;
import android.os.Bundle;

import com.zalsaro.common.BaseActivity;
import com.zalsaro.view.RedirectView;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.fangli.activity.VideoCoursewareFavoritesActivity;

/**
 * A menu of rows, each handing this activity to its own listener class.
 */
public class MarkListActivity extends BaseActivity {

	/**
	 * Kept package-visible so helper classes in this package can open the favorites screen.
	 */
	final void openFavorites() {
		startActivity(new Intent(this, VideoCoursewareFavoritesActivity.class));
	}
	
	@Override
	public int getLayoutId() {
		return 2130903399;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(2131100998);
		setSubtitle(getString(2131100336),false);
		RedirectView wrongQuestions = (RedirectView) findViewById(R.id.wrong_questions);
		RedirectView myTopic = (RedirectView) findViewById(R.id.my_topic);
		RedirectView myNews = (RedirectView) findViewById(R.id.my_news);
		RedirectView clearMark = (RedirectView) findViewById(R.id.clear_mark);
		clearMark.setTitle(getString(2131100672), new MarkListRefreshListener(this));
		wrongQuestions.setTitle(getString(2131100674), new QuestionMarkClickListener(this));
		myTopic.setTitle(getString(2131100675), new TopicMarkClickListener(this));
		myNews.setTitle(getString(2131100673), new NewsMarkClickListener(this));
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
