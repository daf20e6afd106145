/*
 * Hosts a news item's article and comment fragments in one container. Both are added in onCreate,
 * and setPage shows one at a time, 0 for the article and 1 for the comments. The bottom comment
 * bar starts hidden and holds two text items, the comment count and an article label. The menu
 * adds a font-size popup and a report entry. When a started activity returns RESULT_OK with data,
 * the comments page is shown, the count is updated from comment_count and the comments are
 * reloaded.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.garbenor.fangli.FLApplication;
import com.zalsaro.common.BaseActivity;
import com.zalsaro.util.AppPrefs;
import com.zalsaro.view.BottomCommentView;
import com.zalsaro.view.CommentTextItem;

/**
 * A news item ("id"): the article and its comments as two pages, the comment bar at the bottom,
 * text zoom and report in the menu.
 */
public class NewsViewActivity extends BaseActivity {
	int newsId;
	/** The item's comments are locked. */
	boolean locked;
	BottomCommentView commentView;
	NewsCommentFragment commentFragment;
	String sourceUrl;
	String sourceName;
	private NewsViewFragment newsFragment;
	private CommentTextItem countItem;

	final void setPage(int page) {
		// Show and hide happen in one transaction, so the two pages are never shown together.
		getSupportFragmentManager().beginTransaction().show(page == 0 ? newsFragment : commentFragment)
				.hide(page == 0 ? commentFragment : newsFragment).commit();
	}

	final void showCommentCount(int count) {
		countItem.text = getString(R.string.news_comment_count, count);
		// The bar shows the item after its index: the count on the article, "article" on comments.
		commentView.setCurrentIndex(newsFragment.isHidden() ? 0 : 1);
	}

	/** Level -3..3 around the default text size, as the article starts; kept for the next item too. */
	final void applyZoomLevel(int level) {
		AppPrefs.putInt("key_news_zoom_level", level);
		// Example: level 2 adds 10 px to the normal text size before the conversion to dip, and
		// level -3 subtracts 15.
		newsFragment.setContentWidth(FLApplication.pxToDip(getResources().getDimensionPixelSize(R.dimen.text_size_normal) + 5 * level));
		newsFragment.reload();
	}

	final void showZoomPopup(View view) {
		View root = LayoutInflater.from(this).inflate(R.layout.popup_view_question_zoom, null);
		SeekBar seekbar = (SeekBar) root.findViewById(R.id.seekbar);
		// Progress is level + 3, so level -3 sits at 0; with no saved level, progress is 3.
		seekbar.setProgress(AppPrefs.getInt("key_news_zoom_level", 0) + 3);
		seekbar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
		// The background drawable set below lets this focusable popup be dismissed by a touch
		// outside it on older platforms.
		PopupWindow popup = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_rect));
		popup.showAsDropDown(view);
	}

	final void setCollected(boolean collected) {
		setSubtitle(collected ? getString(R.string.news_collected) : null, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			setPage(1);
			// Runs the page switch now, so showCommentCount already sees the article hidden and
			// sets the bar index to 0.
			getSupportFragmentManager().executePendingTransactions();
			showCommentCount(data.getIntExtra("comment_count", 0));
			commentFragment.refresh(true);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.zalsaro_news_view_activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the comment fragment is created, because that fragment takes the id as its
		// argument.
		newsId = getIntent().getIntExtra("id", 0);
		commentView = (BottomCommentView) findViewById(R.id.profile_bottom_tab_view);
		commentView.setVisibility(View.GONE);
		commentView.setTitle(getString(R.string.title_post_comment_news));
		commentView.setListener(new CommentActionListener(this));
		countItem = new CommentTextItem();
		countItem.listener = new NewsTabOneClickListener(this);
		commentView.addTextItem(countItem);
		CommentTextItem articleItem = new CommentTextItem();
		articleItem.text = getString(R.string.news_article);
		articleItem.listener = new NewsTabZeroClickListener(this);
		commentView.addTextItem(articleItem);
		addMenuItem(R.string.news_menu_item_font, 0, new NewsViewClickListener(this));
		addMenuItem(R.string.news_report, 0, new SuggestionClickListener2(this));
		newsFragment = new NewsViewFragment();
		newsFragment.setCallback(new NewsDetailCallback(this));
		commentFragment = NewsCommentFragment.newInstance(newsId);
		// The comment fragment is added hidden, so the article is the first page shown.
		getSupportFragmentManager().beginTransaction().add(R.id.container, newsFragment)
				.add(R.id.container, commentFragment).hide(commentFragment).commit();
	}
}
