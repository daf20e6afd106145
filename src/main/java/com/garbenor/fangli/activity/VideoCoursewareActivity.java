/*
 * Hosts the courseware home screen: it lays out back, search and favorites buttons over a tabbed
 * ViewPager, requests the full courseware list once in onCreate and fills the pager when the reply
 * arrives. A counted loading overlay added to the window covers the wait; showLoading and
 * hideLoading must be paired, and onDestroy drains any count left over. Search is a static mode
 * flag plus a static keyword: toggling swaps the search bar for the tab strip, and submitting
 * stores the keyword and sends a broadcast with no extras, so receivers must read the keyword from
 * this class.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.util.AppUtils;
import com.zalsaro.util.Logger;
import com.zalsaro.view.ToastUtils;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.VideoCourseware;
import com.garbenor.fangli.view.ThumbnailGalleryAdapter;
import com.garbenor.fangli.view.viewpagerindicator.TabPageIndicator;
import com.garbenor.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**大学生课件 主页
 */
public class VideoCoursewareActivity extends ActivityGroup implements View.OnClickListener,
		EventRunEndListener {
	/**
	 * Static, so it outlives this screen; onDestroy resets it to false so the next instance opens
	 * showing tabs.
	 */
	public static boolean searchMode = false;// 是否处于搜索模式
	/**
	 * The search broadcast carries no extras, so this static field is the only place the submitted
	 * keyword is available; it holds the raw input, untrimmed.
	 */
	public static String searchKeyword;// 搜索关键字
	protected EventManager eventManager = EventManager.getInstance();
	/**
	 * loading says whether the overlay is attached; loadingCount counts showLoading calls not yet
	 * matched by hideLoading.
	 */
	protected boolean loading = false;
	protected int loadingCount = 0;

	protected SharedPreferences prefs;

	private ViewPager viewPager;
	protected ImageView backButton, searchToggle, favoritesButton;
	private TabPageIndicator tabIndicator;
	private CoursewarePagerAdapter pagerAdapter;
	private EditText searchInput;
	private TextView searchButton;

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, VideoCoursewareActivity.class));
	}

	public static String defaultTag = "0";

	protected TextView emptyView;

	private RelativeLayout searchLayout;

	/**
	 * Trims the ends and rejects, with a toast, any keyword that still contains a space: " math "
	 * passes, "linear algebra" fails. An empty or all-space input passes here and is caught
	 * afterwards in onClick.
	 */
	private boolean validateKeyword(String keyword) {
		boolean valid = false;
		if (keyword.trim().indexOf(" ") == -1) {
			valid = true;
		} else {
			Toast.makeText(this, "搜索关键字,不能有空格", Toast.LENGTH_SHORT).show();
		}
		return valid;
	}

	/**
	 * The search bar and the tab strip are never shown together; both views must already be found,
	 * so this runs only after onCreate has looked them up.
	 */
	private void updateSearchVisibility() {
		if (searchMode) {
			searchLayout.setVisibility(View.VISIBLE);
			tabIndicator.setVisibility(View.GONE);

		} else {
			searchLayout.setVisibility(View.GONE);
			tabIndicator.setVisibility(View.VISIBLE);
		}
	}

	protected FrameLayout loadingLayout;

	/**
	 * Every call bumps the count, but only the first builds the overlay, so two calls followed by
	 * one hideLoading still leave it up. The overlay is a 70dp square application window centred
	 * on screen; it is not focusable and not touch-modal, so touches outside the square still
	 * reach the window below.
	 */
	protected void showLoading() {
		++loadingCount;
		if (!loading) {
			// When hosted inside an ActivityGroup, the parent activity supplies the context and
			// the window manager.
			Activity activity = (getParent() == null) ? this : getParent();
			FrameLayout frameLayout = new FrameLayout(activity);
			frameLayout.setBackgroundColor(0x90000000);
			frameLayout.setBackgroundResource(R.drawable.img_load_topbg);
			// createProgressBar is an overridable hook; a null result falls back to a plain
			// indeterminate bar.
			ProgressBar probar = createProgressBar();
			if (probar == null) {
				probar = new ProgressBar(activity);
				probar.setIndeterminate(true);
			}

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			frameLayout.addView(probar, lp);
			WindowManager wm = (getParent() == null) ? getWindowManager() : getParent()
					.getWindowManager();
			int size = DensityUtils.dipToPixel(this, 70);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
					PixelFormat.RGBA_8888);
			params.gravity = Gravity.CENTER;
			wm.addView(frameLayout, params);
			loadingLayout = frameLayout;
			loading = true;
		}
	}

	/**
	 * Calls while no overlay is attached change nothing, so the count cannot go negative. The
	 * overlay is removed only when the count reaches zero: show, show, hide, hide removes it on
	 * the second hide.
	 */
	protected void hideLoading() {
		if (loading) {
			--loadingCount;
			if (loadingCount == 0) {
				WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
				wm.removeView(loadingLayout);
				loadingLayout = null;
				loading = false;
			}
		}
	}

	/**
	 * Subclasses may return a custom bar or null; showLoading handles both.
	 */
	protected ProgressBar createProgressBar() {
		ProgressBar probar = new ProgressBar(this);
		probar.setIndeterminate(true);
		return probar;
	}

	@Override
	public void onClick(View v) {
		// Back restores the tab strip before finishing; searchMode itself is reset in onDestroy.
		if (v == backButton) {
			searchLayout.setVisibility(View.GONE);
			tabIndicator.setVisibility(View.VISIBLE);
			finish();
		} else if (v == favoritesButton) {
			VideoCoursewareFavoritesActivity.launch(this);
		} else if (v == searchToggle) {
			// Flips the static mode and redraws the bar to match.
			searchMode = !searchMode;
			updateSearchVisibility();
		} else if (v == searchButton) {
			searchKeyword = searchInput.getText().toString();
			// 搜索关键查的验证
			if (validateKeyword(searchKeyword)) {
				// Input made only of spaces passes validateKeyword because trimming empties it, so
				// this check catches it: "   " matches " +" and shows the empty-keyword toast
				// instead of broadcasting.
				if (!TextUtils.isEmpty(searchKeyword) && !searchKeyword.matches(" +")) {
					// The intent has no extras; receivers have to read searchKeyword.
					Intent intent = new Intent("ACTION_SEARCH_VIDEO");
					// send the broadcast
					sendBroadcast(intent);
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
					Logger.info("info", "发送成功");
				} else {
					Toast.makeText(this, "不能为空.请输入要搜索的关键字",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private List list = new ArrayList();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		AppUtils.requireLogin(VideoCoursewareActivity.this);
		Logger.info("ACTIVITY", getClass().getName());

		// 在页面创建之前,从本地获取是否有新内容
		prefs = getSharedPreferences("hasNewVideoDetail", MODE_PRIVATE);
		setContentView(R.layout.selfstudyhome);
		searchLayout = (RelativeLayout) findViewById(R.id.rl_search);

		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.selfstudyhome_relativelayout);
		// The gallery adapter is used here only for its margin metrics and its back-button view.
		ThumbnailGalleryAdapter adapter = new ThumbnailGalleryAdapter(this);

		emptyView = (TextView) LayoutInflater.from(this).inflate(R.layout.pagelist_empty_text, null);
		emptyView.setText(R.string.temporarily_no_data);
		emptyView.setTextColor(getResources().getColor(R.color.color_999999));
		// The empty-state text fills the whole layout and is added first, so the buttons added
		// after it are drawn above it.
		relativeLayout.addView(emptyView,
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT));
		// 这里的都是通用的设置
		// 左侧按钮
		RelativeLayout.LayoutParams hl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		hl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		hl.leftMargin = adapter.getBackButtonLeftMargin();
		hl.topMargin = adapter.getBackButtonTopMargin();
		ImageView ll = (ImageView) adapter.createBackButton();
		relativeLayout.addView(ll, hl);
		backButton = ll;
		backButton.setOnClickListener(this);

		// 搜索按钮
		RelativeLayout.LayoutParams layout_temp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout_temp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Search and favorites are both right-aligned; the different right margins, gap height
		// versus tab height, keep them side by side.
		layout_temp.rightMargin = adapter.getGapHeight();
		layout_temp.topMargin = adapter.getMarginSize();
		ImageView iv_search = new ImageView(VideoCoursewareActivity.this);
		iv_search.setImageResource(R.drawable.icon_edittext_search);
		iv_search.setPadding(20, 20, 20, 20);
		relativeLayout.addView(iv_search, layout_temp);
		searchToggle = iv_search;
		searchToggle.setOnClickListener(this);

		// 收藏按钮
		RelativeLayout.LayoutParams favorites_temp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		favorites_temp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		favorites_temp.rightMargin = adapter.getTabHeight();
		favorites_temp.topMargin = adapter.getMarginSize();
		ImageView iv_favorites = new ImageView(VideoCoursewareActivity.this);
		iv_favorites.setImageResource(R.drawable.icon_collect);
		iv_favorites.setPadding(20, 20, 20, 20);
		relativeLayout.addView(iv_favorites, favorites_temp);
		favoritesButton = iv_favorites;
		favoritesButton.setOnClickListener(this);

		// 得到所有的界面元素通过findById
		viewPager = (ViewPager) findViewById(R.id.selfstudyhome_viewpager);
		pagerAdapter = new CoursewarePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);

		tabIndicator = (TabPageIndicator) findViewById(R.id.home_tabindicator);
		// Bound after the pager has its adapter; later data changes reach the tabs through
		// tabIndicator.notifyDataSetChanged in onEventRunEnd.
		tabIndicator.setViewPager(viewPager);

		searchButton = (TextView) findViewById(R.id.rl_search_button);
		searchButton.setOnClickListener(this);

		searchInput = (EditText) findViewById(R.id.rl_search_edittext);
		// Applies the current static mode, which is normally tabs because onDestroy of the
		// previous instance cleared it.
		updateSearchVisibility();
		/*
		 * 请求全部的课件数据
		 */
		eventManager.sendEventWithListener(EventCodes.eventId63, this);
		// The matching hideLoading happens when the eventId63 reply reaches onEventRunEnd, whether
		// it succeeded or failed.
		showLoading();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drains every outstanding count so the overlay window is removed before the activity goes
		// away.
		while (loadingCount > 0) {
			hideLoading();
		}
		searchMode = false;
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		int eventId = event.getCode();
		// Loading is hidden first so the overlay goes away on success and on failure alike.
		if (eventId == EventCodes.eventId63) {
			// 隐藏动画
			hideLoading();
			if (event.isSuccess()) { // 请求成功
				// Value 0 is the full courseware list; it is filtered in place and then handed to
				// the pager.
				List list = (List) event.getValueAt(0);
				// 剔除扫码听课
				for (int i = 0; i < list.size(); i++) {
					VideoCourseware vc = (VideoCourseware) list.get(i);
					if (vc != null) {
						// Entries whose class name contains the filter text are removed, and i is
						// stepped back so the item that shifts into slot i is checked too. With
						// [A, X1, X2, B], removing X1 at i=1 sets i to 0, the loop returns to 1
						// and finds X2. Null entries are kept.
						if (vc.getClass_name().indexOf("扫码") >= 0) {
							list.remove(i);
							i--;
						}
					}
				}
				// Both the pager and the tab strip are notified so the pages and the tab titles
				// match the new list.
				pagerAdapter.setItems(list);
				pagerAdapter.notifyDataSetChanged();
				tabIndicator.notifyDataSetChanged();
			} else if (eventId == EventCodes.eventId64) {
				System.out.println(event.getValueAt(0));

			} else {
				// 提示网络请求失败
				ToastUtils.showToast(R.string.request_fail_please_check_the_network);
			}
		}

	}
}
