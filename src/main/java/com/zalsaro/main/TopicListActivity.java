/*
 * Lists forum topics for a board, either filtered by intent extras or, in search mode, driven by a
 * search view. In filter mode, onCreate and onNewIntent pass the intent to applyIntent.
 * applyIntent copies the filters into fields, rewrites the shared request's parameters and reloads
 * from the first page. createRequest rebuilds the same parameters from those fields, or sends the
 * keyword when searching. createItemView renders pinned topics, ads and ordinary topics with tag
 * chips whose listeners filter further, and onScrolled shows the post button only when a filter is
 * set and the list is not mid-scroll.
 */
package com.zalsaro.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.common.CommonSearchView;
import com.zalsaro.common.NetworkListFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppUtils;
import com.zalsaro.view.AdViewFactory;
import com.zalsaro.view.ImageTextView;
import com.umeng.analytics.MobclickAgent;

public class TopicListActivity extends NetworkListFragment {

	/**
	 * Search text that createRequest sends only when searching.
	 */
	String keyword;
	ApiRequest request;
	/**
	 * Fixed in onCreate from the "search" extra; onNewIntent does not change it.
	 */
	private boolean searching;
	int boardId, materialId, sectionId, questionId;
	private String category, type, label;
	private boolean hotOnly, markOnly, hasAttaches;
	private String pubUser, replyUser;

	/**
	 * Also used as the post button: applyIntent sets its icon and onScrolled sets its visibility.
	 */
	private ImageView postButton;

	private View createTopItemView(int position, View convertView, ViewGroup parent,
			JsonWrapper item) {
		/**
		 * Always inflate a new view for top posts
		 */
		View view = getInflater().inflate(R.layout.top_post_item, parent, false);
		TextView tag = (TextView) view.findViewById(R.id.tag);
		// Pinned rows get the top-tag color drawn as an outline.
		applyOutlineStyle(tag, R.drawable.shape_tag_bg, getResources().getColor(R.color.tag_top), false);
		
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(item.getText("title"));
		return view;
	}

	/**
	 * Filters missing from the intent become null strings, false flags or 0 ids. The request is
	 * cleared first, so nothing from an earlier intent survives. board_id is not read here:
	 * callers set boardId beforehand, and refresh adds it.
	 */
	void applyIntent(Intent intent) {
		String title = intent.getStringExtra("title");
		if (!TextUtils.isEmpty(title))
			setTitle(title);
		else
			setTitle(R.string.activity_title_forum);

		// initialize filters
		pubUser = intent.getStringExtra("pub_user");
		replyUser = intent.getStringExtra("reply_user");
		markOnly = intent.getBooleanExtra("mark_value", false);
		hotOnly = intent.getBooleanExtra("is_hot", false);
		hasAttaches = intent.getBooleanExtra("attaches", false);
		category = intent.getStringExtra("category");
		type = intent.getStringExtra("type");
		label = intent.getStringExtra("label");
		materialId = intent.getIntExtra("material_id", 0);
		sectionId = intent.getIntExtra("section_id", 0);
		questionId = intent.getIntExtra("question_id", 0);

		// Example: material 4 with section 0 and question 0 gets the construct icon, while
		// material 4 with section 2, or material 0, gets the bookmark icon.
		if (materialId > 0 && sectionId <= 0 && questionId <= 0)
			postButton.setImageResource(R.drawable.ic_action_construct);
		else
			postButton.setImageResource(R.drawable.ic_action_bookmark);

		request.clearParams();
		request.putParam("pub_user", pubUser);
		request.putParam("reply_user", replyUser);
		request.putBooleanParam("mark_value", markOnly);
		request.putBooleanParam("is_hot", hotOnly);
		request.putParam("type", type);
		request.putParam("label", label);
		request.putBooleanParam("attaches", hasAttaches);
		request.putParam("category", category);
		request.putIntParam("material_id", materialId);
		request.putIntParam("section_id", sectionId);
		request.putIntParam("question_id", questionId);
		// A reset reload, so the new filters start from page one with version 0.
		refresh(true);
	}

	/**
	 * Marks the intent as a non-search view of the current board before applying it.
	 */
	private void addBoardExtras(Intent intent) {
		intent.putExtra("board_id", boardId);
		intent.putExtra("search", false);
		applyIntent(intent);
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, JsonWrapper item) {

		// Pinned and ad rows return before the recycling check, so they never go through the
		// post_item binding below.
		View view = convertView;
		if (item.getBoolean("is_ontop"))
			return createTopItemView(position, view, parent, item);

		View ad = AdViewFactory.createAdView(getContext(), item, getImageLoader());
		if (ad != null)
			return ad;

		// A recycled view is reused only if it contains a title view; otherwise a fresh post_item
		// row is inflated.
		if (view == null || view.findViewById(R.id.title) == null)
			view = getInflater().inflate(R.layout.post_item, parent, false);

		TextView name = (TextView) view.findViewById(R.id.name);

		ImageView hotImageView = (ImageView) view.findViewById(R.id.ishot);
		// Visibility is set in both branches because a recycled row may still carry the previous
		// item's state.
		if (item.getBoolean("is_hot")) {
			hotImageView.setVisibility(View.VISIBLE);
			hotImageView.setOnClickListener(new HotTopicsClickListener(this));
		} else {
			hotImageView.setVisibility(View.GONE);
		}

		TextView type = (TextView) view.findViewById(R.id.type);
		String typeName = item.getString("type");
		if (!TextUtils.isEmpty(typeName)) {
			type.setText(typeName);
			type.setVisibility(View.VISIBLE); 
			applyOutlineStyle(type, R.drawable.shape_text_bg, item.getString("type_color"), true);
			type.setOnClickListener(new TypeTopicClickListener(this, typeName));
		} else {
			type.setVisibility(View.GONE);
		}

		TextView attachIndicator = (TextView) view.findViewById(R.id.image);
		// countMatching is called with true for the image chip and with false for the file chip,
		// and each chip shows only when its count for the attaches string is above 0.
		if (AppUtils.countMatching(item.getString("attaches"), true) > 0) {
			attachIndicator.setVisibility(View.VISIBLE);
			attachIndicator.setText(R.string.filter_with_image);
			applyFillStyle(attachIndicator, R.drawable.shape_text_bg, getResources().getColor(R.color.text_green), true);
			attachIndicator.setOnClickListener(new AttachesClickListener(this));
		} else {
			attachIndicator.setVisibility(View.GONE);
		}

		TextView fileIndicator = (TextView) view.findViewById(R.id.file);
		if (AppUtils.countMatching(item.getString("attaches"), false) > 0) {
			fileIndicator.setVisibility(View.VISIBLE);
			fileIndicator.setText(R.string.filter_with_file);
			applyFillStyle(fileIndicator, R.drawable.shape_text_bg, getResources().getColor(R.color.text_green), true);
			fileIndicator.setOnClickListener(new AttachesFilterClickListener(this));
		} else {
			fileIndicator.setVisibility(View.GONE);
		}

		NetworkImageView avatar = (NetworkImageView) view.findViewById(R.id.nick_name_icon);
		avatar.setDefaultImageResId(R.drawable.wrong_pic);
		avatar.setErrorImageResId(R.drawable.wrong_pic);
		String avatarUrl = AppUtils.prependHost(item.getString("avatar"));
		avatar.setImageUrl(avatarUrl, getImageLoader());
		name.setText(item.getString("nick_name"));
		// The name carries the click listener, and the listener is given the avatar view.
		name.setOnClickListener(new AvatarClickListener2(this, avatar));

		TextView title = (TextView) view.findViewById(R.id.title);
		TextView date = (TextView) view.findViewById(R.id.date);
		ImageTextView commentCount = (ImageTextView) view.findViewById(R.id.comment_count);
		commentCount.setupStyle(R.drawable.ic_action_chat, item.getString("comment_count"), R.color.text_blue, 3);

		title.setText(item.getText("title"));

		date.setText(item.getTimeString("last_time"));

		date.setVisibility(View.VISIBLE);
		commentCount.setVisibility(View.VISIBLE);

		return view;
	}

	@Override
	public void onScrolled(int first, int visible, int total) {
		if (postButton == null)
			return;

		// Any nonzero board, material, section or question id counts as a filter; with none set,
		// the button always hides.
		boolean hasFilter = boardId > 0 || materialId > 0 || sectionId > 0 || questionId > 0;
		// Example: first 20, visible 10, total 50 gives 30 < 50, so more pages remain and the post
		// button hides.
		boolean showAddLast = total > 0 && first > 0 && first + visible < total;
		// Searching hides the button whatever the filters and scroll position are.
		if (searching || !hasFilter || showAddLast)
			postButton.setVisibility(View.GONE);
		else
			postButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClicked(View view, int position, long id, JsonWrapper item) {
		Intent topicView = new Intent(getActivity(), TopicViewActivity.class);
		// Passes the tapped row's id, title and type as extras.
		topicView.putExtra("topic_id", item.getInt("id"));
		topicView.putExtra("title", item.getString("title"));
		topicView.putExtra("type", item.getString("type"));
		startActivity(topicView);
	}

	@Override
	public void refresh(boolean resetPagination) {
		super.refresh(resetPagination);
		// board_id is put again on every refresh so that a boardId changed by onNewIntent reaches
		// the request.
		request.putIntParam("board_id", boardId);
		if (resetPagination)
			request.putIntParam("version", 0);
		new JsonRequestHandler(this).request(request, this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.common_listview_no_line;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result, such as TopicPostActivity after a successful post, reloads from the first
		// page.
		if (resultCode == Activity.RESULT_OK)
			refresh(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setEmptyHintRes(R.string.string_back);
		setDividerVisible(false);

		// postButton and request must exist before applyIntent runs, because it sets the button's
		// icon and clears the request's parameters.
		postButton = (ImageView) findViewById(R.id.filter_button);
		postButton.setOnClickListener(new TopicListPostClickListener(this));

		boardId = getIntent().getIntExtra("board_id", 0);
		searching = getIntent().getBooleanExtra("search", false);
		request = new ApiRequest("HS_Topic", 5 * 60);

		// In search mode nothing is loaded here; the search view's listeners are registered
		// instead.
		if (!searching) {
			applyIntent(getIntent());
		} else {
			final CommonSearchView sv = (CommonSearchView) findViewById(R.id.search);
			sv.setHintResource(R.string.search_hint_topic);
			sv.setVisibility(View.VISIBLE);
			sv.setSubmitListener(new TopicSearchListener(this));
			sv.setTextChangeListener(new TopicFilterListener(this));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reads board_id and the other filters from the new intent.
		boardId = intent.getIntExtra("board_id", 0);
		applyIntent(intent);
	}

	@Override
	public ApiRequest createRequest() {
		ApiRequest request = new ApiRequest("HS_Topic");
		request.putIntParam("board_id", boardId);
		// Mirrors the parameter list in applyIntent, so a filter added to one has to be added to
		// the other for both requests to match.
		if (!searching) {
			request.putParam("pub_user", pubUser);
			request.putParam("reply_user", replyUser);
			request.putBooleanParam("mark_value", markOnly);
			request.putBooleanParam("is_hot", hotOnly);
			request.putParam("type", type);
			request.putParam("label", label);
			request.putBooleanParam("attaches", hasAttaches);
			request.putParam("category", category);
			request.putIntParam("material_id", materialId);
			request.putIntParam("section_id", sectionId);
			request.putIntParam("question_id", questionId);
		} else {
			request.putParam("keyword", keyword);
		}
		return request;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TopicList");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TopicList");
		MobclickAgent.onResume(this);
	}
	
}
