/*
 * Shows one question set as swipeable pages plus an answer card that groups numbered questions
 * into titled sections. onCreate builds a request from the intent's section_id and id; a tag 0
 * result, or cached data, goes through onCachedData into populateQuestions. That method makes two
 * passes over the nodes: the first builds one AnswerRecord per question and the QuestionTab
 * sections, and the second builds the pages. pageItems and pageFragments stay parallel by page
 * index, and applyZoomLevel and preloadPages cast every pageItems entry to SelectionListener. A
 * tag 1 result, sent by a refresh the user did not start, only deletes cached zip files.
 */
package com.zalsaro.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalsaro.R;
import com.zalsaro.common.ApiCache;
import com.zalsaro.common.BaseActivity;
import com.zalsaro.common.FragmentListAdapter;
import com.zalsaro.common.FragmentStateListAdapter;
import com.zalsaro.common.KeyValueAdapter;
import com.zalsaro.common.MenuFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppPrefs;
import com.zalsaro.util.AppUtils;
import com.zalsaro.view.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuestionShowActivity extends BaseActivity implements View.OnClickListener, JsonCallback {
	/**
	 * One entry per pager page, at the same index as its fragment in pageFragments; anything added
	 * must be a SelectionListener or the later casts fail.
	 */
	private List pageItems = new ArrayList();
	List<MenuFragment> pageFragments = new ArrayList();
	/**
	 * One AnswerRecord per question in question order; answer-card cell n reads entry n-1, while
	 * setAnswer takes a zero-based index.
	 */
	private List answers = new ArrayList();
	/**
	 * QuestionTab entries whose position ends up as the 1-based number of the section's last
	 * question; refreshSections turns consecutive positions into ranges.
	 */
	private List sections = new ArrayList();
	ScrollView scrollView;
	ViewPager viewPager;
	LinearLayout sectionContainer;
	private ImageView zoomButton;
	private TextView showAnswerButton;
	private TextView hideAnswerButton;
	int scrollState = 0;
	boolean pageSettled = false;
	private ApiRequest request;
	/**
	 * Only ever set to true, so once a grouped node has been seen, later loads keep using
	 * FragmentListAdapter.
	 */
	private boolean hasGroupedItems = false;

	/**
	 * Builds one answer-card block from an optional title bar and a four-column grid of cells for
	 * questions from..to, both 1-based and inclusive; from 3 to 5 reads answers 2, 3 and 4, and to
	 * below from gives an empty grid.
	 */
	private LinearLayout createSectionView(Context context, String title, int from, int to) {
		LinearLayout res = new LinearLayout(context);
		res.setOrientation(LinearLayout.VERTICAL);
		TextView sectionTitle = new TextView(context);
		sectionTitle.setBackgroundResource(R.color.theme_blue);
		sectionTitle.setPadding(20, 15, 0, 15);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The same params object is given to the title and the grid, so both get the 15px vertical
		// margins.
		layoutParams.setMargins(0, 15, 0, 15);
		sectionTitle.setLayoutParams(layoutParams);
		sectionTitle.setText(title);
		NoScrollGridView grid = new NoScrollGridView(context);
		grid.setNumColumns(4);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid.setLayoutParams(layoutParams);
		List list = new ArrayList();
		for (int i = from; i <= to; i++) {
			JsonWrapper jw = new JsonWrapper();
			jw.putString("name", AppUtils.toSafeString(i));
			jw.putString("value", ((AnswerRecord) answers.get(i - 1)).content);
			jw.putString("type", ((AnswerRecord) answers.get(i - 1)).result);
			list.add(jw);
		}
		grid.setAdapter(new KeyValueAdapter(getContext(), list));
		grid.setSelector(R.drawable.fl_selected_item_bg);
		grid.setGravity(Gravity.CENTER);
		grid.setOnItemClickListener(new QuestionCardClickListener(this));
		// The untitled section opened when the first node is a question has an empty title and
		// gets no title bar.
		if (!TextUtils.isEmpty(title)) {
			res.addView(sectionTitle);
		}
		res.addView(grid);
		return res;
	}

	@SuppressLint("InflateParams")
	void showZoomPopup(View view) {
		View root;
		root = LayoutInflater.from(this).inflate(R.layout.popup_view_question_zoom, null);
		SeekBar seekbar = (SeekBar) root.findViewById(R.id.seekbar);
		seekbar.setOnSeekBarChangeListener(new QuestionSeekBarListener(this));
		// The stored level is shifted by 3 to give the seek bar position, so a stored 0 shows as
		// progress 3.
		seekbar.setProgress(AppPrefs.getInt("key_question_zoom_level", 0) + 3);
		PopupWindow popup = new PopupWindow(root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popup.setTouchable(true);
		popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_rect));
		popup.setTouchInterceptor(new QuestionTouchListener(this));
		popup.showAsDropDown(view);
	}

	private void setToggleStyle(TextView textview, boolean selected) {
		if (selected) {
			textview.setBackgroundColor(getResources().getColor(R.color.theme_blue));
			textview.setTextColor(getResources().getColor(R.color.white));
		} else {
			textview.setBackgroundColor(getResources().getColor(R.color.white));
			textview.setTextColor(getResources().getColor(R.color.theme_blue));
		}
	}

	/**
	 * A single-question node becomes one page; from is that question's 1-based number and to is
	 * the total question count.
	 */
	private void addQuestionContent(JsonWrapper node, int from, int to) {
		String title = getIntent().getStringExtra("title");
		QuestionContent content = new QuestionContent(getActivity(), node, from, to, title, 1);
		pageItems.add(content);
		pageFragments.add(content.getActionsFragment());
	}

	private void addGroupItem(List list, String content, int from, int to) {
		// The group's shared content is placed between opening and closing question tags from
		// AppUtils.wrapTag, with a leading '#', before rendering.
		String html = "#" + AppUtils.wrapTag("question", true) + content + AppUtils.wrapTag("question", false);
		String title = getIntent().getStringExtra("title");
		// One renderer covers the whole group, so a group of three questions is one outer page
		// whose fragment is the renderer's pager.
		QuestionRenderer renderer = new QuestionRenderer(getActivity(), 0, html, list, from, to, title);
		pageItems.add(renderer);
		pageFragments.add(renderer.getPager());
	}

	/**
	 * Saves the level and pushes it to every page through onItemSelected; description pages hold a
	 * plain SelectionListener.
	 */
	void applyZoomLevel(int level) {
		AppPrefs.putInt("key_question_zoom_level", level);
		for (int i = 0; i < pageItems.size(); i++) {
			SelectionListener item = (SelectionListener) pageItems.get(i);
			item.onItemSelected(level);
		}
	}

	private void populateQuestions(JsonWrapper jw) {
		int questionIndex = 0;
		// Fragments are cleared before the empty check, so an empty response also leaves no
		// fragments.
		pageFragments.clear();
		List nodes = jw.getList();
		if (nodes.size() > 0) {
			int groupSize;
			showContent(true);
			answers.clear();
			sections.clear();
			pageItems.clear();
			int index = 0;
			for (int i = 0; i < nodes.size(); i++) {
				int qIndex = 0;
				JsonWrapper item = (JsonWrapper) nodes.get(i);
				int type = item.getInt("node_type");
				if (type > 1) {
					hasGroupedItems = true;
				}
				List children = item.getList();
				if (children != null) {
					// Description and single-question nodes use only their first child (none if
					// the list is empty); grouped nodes use every child.
					if (type <= 1) {
						groupSize = Math.min(1, children.size());
					} else {
						groupSize = children.size();
					}
					for (int k = 0; k < groupSize; k++) {
						JsonWrapper node = (JsonWrapper) children.get(k);
						// A leading description node opens the first titled section at question
						// count 0.
						if (i == 0 && k == 0 && type == 0) {
							sections.add(new QuestionTab(this, ((JsonWrapper) children.get(0)).getString("title"),
									questionIndex));
						} else if (type == 0) {
							// A later description closes the previous section at the current count
							// and opens a new one starting from it.
							if (i > 0 && sections.size() > 0 && sections.size() > 0) {
								((QuestionTab) sections.get(sections.size() - 1)).position = questionIndex;
							}
							sections.add(new QuestionTab(this, ((JsonWrapper) children.get(0)).getString("title"),
									questionIndex));
						} else {
							// A leading question node opens an untitled section so that every
							// question falls in some section.
							if (i == 0 && k == 0) {
								sections.add(new QuestionTab(this, "", questionIndex));
							}
							// The key is nodeCount//questionInNode; index counts only nodes with a
							// child list and qIndex restarts for each node, so the third question
							// of the second such node is 1//2.
							AnswerRecord record = new AnswerRecord(this, index + "//" + qIndex,
									node.getString("answer"));
							answers.add(record);
							questionIndex++;
							qIndex++;
						}
						// After a node's last child, the newest section's position is moved to the
						// question count so far.
						if (k == groupSize - 1) {
							if (sections.size() > 0) {
								((QuestionTab) sections.get(sections.size() - 1)).position = questionIndex;
							}
						}
					}
					index++;
				}
			}
			// pageIndex counts question pages only, so description pages do not move it.
			int pageIndex = 0;
			// Example: nodes [description, single, group of 3] give pages [description, question
			// 1, questions 2-4], with addQuestionContent(…, 1, 4) and addGroupItem(…, 2, 4).
			for (int i = 0; i < nodes.size(); i++) {
				JsonWrapper item = (JsonWrapper) nodes.get(i);
				int type = item.getInt("node_type");
				String content = item.getString("content");
				List children = item.getList();
				if (children != null && children.size() != 0) {
					if (type == 0) {
						SelectionListener describeItem = new SelectionListener();

						pageItems.add(describeItem);
						pageFragments.add(QuestionDescribeFragment.newInstance(
								((JsonWrapper) children.get(0)).getString("title"),
								((JsonWrapper) children.get(0)).getString("question")));
					} else if (type == 1) {
						addQuestionContent((JsonWrapper) children.get(0), pageIndex + 1, questionIndex);
						pageIndex++;
					} else if (type > 1) {
						addGroupItem(children, content, pageIndex + 1, questionIndex);
						pageIndex += children.size();
					}
				}
			}
			refreshSections();
			// refreshSections makes the answer card visible, so it is hidden again here to show
			// the pager first.
			scrollView.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
			PagerAdapter adapter;
			if (hasGroupedItems) {
				adapter = new FragmentListAdapter(getSupportFragmentManager(), pageFragments);
			} else {
				adapter = new FragmentStateListAdapter(getSupportFragmentManager(), pageFragments);
			}
			viewPager.setAdapter(adapter);
			hideLoading();
			// Runs after the adapter is set, so the current page and its neighbours are prepared
			// for the item the pager starts on.
			preloadPages(viewPager.getCurrentItem());
		} else {
			showContent(false);
		}
	}

	/**
	 * For every child of every node, deletes the file at getLatexDir() + id + ".zip"; the pages on
	 * screen are not rebuilt.
	 */
	private void clearCachedZips(JsonWrapper jw) {
		List nodes = jw.getList();
		for (int i = 0; i < nodes.size(); i++) {
			JsonWrapper item = (JsonWrapper) nodes.get(i);
			List list = item.getList();
			if (list != null && list.size() != 0) {
				for (int k = 0; k < list.size(); k++) {
					item = (JsonWrapper) list.get(k);
					String id = item.getString("id");
					String path = AppUtils.getLatexDir() + id + ".zip";
					AppUtils.deleteAppFiles(new File(path));
				}
			}
		}
	}

	/**
	 * Passing false also stops the refresh indicator, which the empty-result and error paths rely
	 * on.
	 */
	private void showContent(boolean show) {
		if (show) {
			zoomButton.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
		} else {
			stopRefreshing();
			zoomButton.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
		}
	}

	/**
	 * Each section covers the questions after the previous section's position up to its own; with
	 * nodes [description A, q, q, description B, q], A ends at 2 and B at 3, giving blocks 1..2
	 * and 3..3; with no sections there is one untitled block 1..answers.size().
	 */
	final void refreshSections() {
		scrollView.setVisibility(View.VISIBLE);
		sectionContainer.removeAllViews();
		int start = 1;
		if (sections.size() == 0) {
			sectionContainer.addView(createSectionView(getContext(), "", start, answers.size()));
		} else {
			for (int i = 0; i < sections.size(); i++) {
				sectionContainer.addView(createSectionView(getContext(), ((QuestionTab) sections.get(i)).title, start,
						((QuestionTab) sections.get(i)).position));
				start = ((QuestionTab) sections.get(i)).position + 1;
			}
		}
	}

	// Loads the current page and up to two pages on either side of it
	public void preloadPages(int index) {
		// An index past the last page does nothing, and index 0 skips the neighbours before it.
		if (pageItems.size() > index) {
			((SelectionListener) pageItems.get(index)).onDismiss();

			int next = index + 1;
			if (next < pageItems.size()) {
				((SelectionListener) pageItems.get(next)).onDismiss();
			}

			int prev = index - 1;
			if (index > 0) {
				((SelectionListener) pageItems.get(prev)).onDismiss();
			}

			prev = index - 2;
			// index - 1 > 0 means index is at least 2, so index - 2 is a valid position.
			if (index - 1 > 0) {
				((SelectionListener) pageItems.get(prev)).onDismiss();
			}

			int k = index + 2;
			if (k < pageItems.size()) {
				((SelectionListener) pageItems.get(k)).onDismiss();
			}
		}
	}

	public void setAnswer(int index, String result) {
		((AnswerRecord) answers.get(index)).checkAnswer(result);
	}

	@Override
	public void onCachedData(JsonWrapper jw) {
		if (jw != null) {
			showLoading();
			populateQuestions(jw);
		}
	}

	@Override
	public void onJsonResult(JsonWrapper jw, int tag) {
		// Tag 1 comes from a refresh the user did not start, and its response is used only to
		// clear cached zips.
		if (tag == 1) {
			clearCachedZips(jw);
		} else {
			onCachedData(jw);
		}
		stopRefreshing();
	}

	@Override
	public boolean onJsonServerError(int errorCode, String msg, int tag) {
		// Errors on tag 1 leave the shown pages untouched; other errors stop refreshing and hide
		// the pager.
		if (tag != 1) {
			stopRefreshing();
			showContent(false);
		}
		return false;
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int tag) {
		if (tag != 1) {
			stopRefreshing();
			showContent(false);
		}
		return false;
	}

	@Override
	public void refresh(boolean fromUser) {
		int tag = 0;
		super.refresh(fromUser);
		// A user refresh adds version 0 to the shared request and is sent with tag 0, so its
		// result repopulates the pages.
		if (fromUser) {
			request.putIntParam("version", 0);
		} else {
			tag = 1;
		}
		new JsonRequestHandler(this, tag).request(request, this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_viewpager;
	}

	/**
	 * Redraws each non-null page fragment so that a new show_answer setting takes effect on pages
	 * already built.
	 */
	public void refreshPages() {
		for (MenuFragment fragment : (List<MenuFragment>) pageFragments)
			if (fragment != null)
				fragment.redraw();
	}

	public void reloadData() {
		// Only drops the cached response for this request; nothing is fetched again here.
		ApiCache.removeCache(request);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.show_answer_btn:
			// Saves the choice and restyles both toggles so that exactly one looks selected.
			AppPrefs.putBoolean("show_answer", true);
			setToggleStyle(showAnswerButton, true);
			setToggleStyle(hideAnswerButton, false);
			showAnswerButton.setBackgroundColor(getResources().getColor(R.color.theme_blue));
			refreshPages();
			break;
		case R.id.hide_answer_btn:
			AppPrefs.putBoolean("show_answer", false);
			setToggleStyle(showAnswerButton, false);
			setToggleStyle(hideAnswerButton, true);
			refreshPages();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		sectionContainer = (LinearLayout) findViewById(R.id.sectionContainer);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Keeps two pages on each side alive, the same range that preloadPages prepares.
		viewPager.setOffscreenPageLimit(2);
		zoomButton = (ImageView) findViewById(R.id.do_popup_btn);
		zoomButton.setOnClickListener(new QuestionShowBackClickListener(this));
		showAnswerButton = (TextView) findViewById(R.id.show_answer_btn);
		hideAnswerButton = (TextView) findViewById(R.id.hide_answer_btn);
		showAnswerButton.setOnClickListener(this);
		hideAnswerButton.setOnClickListener(this);
		// Answers are shown by default when nothing has been saved.
		boolean showAnswer = AppPrefs.getBoolean("show_answer", true);
		setToggleStyle(showAnswerButton, showAnswer);
		setToggleStyle(hideAnswerButton, !showAnswer);
		request = new ApiRequest("HS_QuestionView", 300);
		request.setHost("question_view.php");
		request.putIntParam("section_id", getIntent().getIntExtra("section_id", 0));
		request.putParam("id", getIntent().getStringExtra("id"));
		requestData(request);
		((ImageView) findViewById(R.id.open_section_popup)).setOnClickListener(new QuestionShowOpenClickListener(this));
		setActionIcon(R.drawable.toolbar_icon_view, new QuestionShowViewClickListener(this));
		viewPager.setOnPageChangeListener(new QuestionPageChangeListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the answer card is open, Back closes it instead of leaving the screen.
		if (sectionContainer != null && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& scrollView.getVisibility() == View.VISIBLE) {
			scrollView.setVisibility(View.GONE);
			viewPager.setVisibility(View.VISIBLE);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends analytics timing for this screen; onResume starts it again under the same page
		// name.
		MobclickAgent.onPageEnd("QuestionShow");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("QuestionShow");
		MobclickAgent.onResume(this);
	}
}
