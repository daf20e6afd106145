/*
 * Shows one discussion topic as a list screen: the topic itself is drawn as a list header, and its
 * comments are drawn as rows below it. onCreate builds the topic request and asks the base list
 * fragment for data. onResponseReceived then rebuilds the header, and the base class feeds comment
 * pages through onListLoaded, which numbers floors, and createItemView, which renders rows. Action
 * results come back through onJsonResult with an integer type; most of them drop the cached topic
 * response so the next load refetches it. The onlyUser and reverse fields are shared between the
 * header's toggle buttons and createRequest, which sends them as list query parameters.
 */
package com.zalsaro.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.common.ApiCache;
import com.zalsaro.common.DispatchLinearLayout;
import com.zalsaro.common.NetworkListFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppUtils;
import com.zalsaro.util.Logger;
import com.zalsaro.view.BottomCommentView;
import com.zalsaro.view.CommentTabItem;
import com.zalsaro.view.CustomAlertDialogBuilder;
import com.zalsaro.view.ImageTextView;
import com.zalsaro.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.fangli.FLApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TopicViewActivity extends NetworkListFragment
{
	private View headerView;
	/**
	 * Sent as the only_user parameter by createRequest; when non-empty, the header's author-only
	 * button starts in its active state.
	 */
	String onlyUser;
	/**
	 * Topic request built in onCreate; besides loading, it is the key passed to
	 * ApiCache.removeCache after actions, and refresh reuses it.
	 */
	ApiRequest request;
	/**
	 * Taken from the response's is_locked flag; it picks which title the bottom comment bar shows.
	 */
	public boolean locked = false;
	/**
	 * Stays -1 when the launching intent carries no topic_id extra.
	 */
	int topicId = -1;
	/**
	 * Read when a type-1 result arrives, to choose whether the notify button is shown or hidden.
	 */
	private boolean marked = false;
	/**
	 * Sent as the reverse parameter by createRequest, and mirrored by the header's reverse-order
	 * button state.
	 */
	boolean reverse = false;
	/**
	 * Bottom reply bar found in onCreate; showCommentCount and onResponseReceived use it, so they
	 * need onCreate to have run first.
	 */
	private BottomCommentView commentBar;
	
	/**
	 * Opens a confirmation dialog whose OK button gets a DeleteTopicConfirmListener holding this
	 * fragment and the given id; Cancel is given no listener.
	 */
	void showDeleteFloorDialog(int commentId)
	{
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(
				getContext());
		builder.setTitle(getString(R.string.confirm_delete_topic))
				.setPositiveButton(R.string.ok, new DeleteTopicConfirmListener(this,commentId))
				.setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * Same dialog title as showDeleteFloorDialog, but OK is wired to DeleteCommentConfirmListener2
	 * instead.
	 */
	private void showDeleteCommentDialog(int commentId)
	{
		CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getContext());
		builder.setTitle(getString(R.string.confirm_delete_topic))
				.setPositiveButton(R.string.ok, new DeleteCommentConfirmListener2(this,commentId))
				.setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * Goes through the iterator so entries can be removed while the loop runs; every entry with a
	 * matching id is removed, not just the first, and the adapter is told to redraw once at the
	 * end.
	 */
	void removeItemById(int id)
	{
		Iterator<JsonWrapper> iter = getDataList().iterator();
		while (iter.hasNext())
		{
			JsonWrapper wrapper = iter.next();
			if (wrapper.getInt("id") == id)
			{
				iter.remove();
			}
		}
		getListAdapter().notifyDataSetChanged();
	}

	private void setMarked(boolean on)
	{
	}

	/**
	 * Renders one comment row, reusing convertView when the list hands one back. Since views are
	 * recycled, every branch below sets visibility both ways, so no state is left over from an
	 * earlier row.
	 */
	@Override
	public View createItemView(int position, View convertView,
			final ViewGroup parent, final JsonWrapper wrapper)
	{
		if (convertView == null)
		{
			convertView = getInflater().inflate(R.layout.sub_item_comment,
					parent, false);
		}
		// Captured as final so the click listeners built below get this row's comment id.
		final int id = wrapper.getInt("id");
		String newUserId = FLApplication.getNewUserId();
		// The row counts as the current user's own comment when pub_user equals the app's stored
		// user id; this picks edit versus private message below.
		final boolean isOwner = wrapper.getString("pub_user").equals(newUserId);
		TextView timeView = (TextView) convertView.findViewById(R.id.view_time);
		timeView.setText(wrapper.getString("pub_time"));
		TextView contentTextView = (TextView) convertView
				.findViewById(R.id.text_content);
		if (!TextUtils.isEmpty(wrapper.getString("content")))
		{
			contentTextView.setText(wrapper.getText("content"));
			// Link movement is set only when there is content; for the empty-text fallback no
			// movement method is set here.
			contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		else
		{
			contentTextView.setText(getString(R.string.no_comment_text));
		}

		boolean isOnTop = wrapper.getBoolean("is_ontop");
		// This local shadows the headerView field; it is the section title inside the row, not the
		// list header.
		TextView headerView = (TextView) convertView
				.findViewById(R.id.view_header);
		// A section title appears on the first row, and on any row whose is_ontop flag differs
		// from the row before it. For pinned flags [true, true, false, false], row 0 gets the
		// official title, row 2 the normal title, and rows 1 and 3 get none.
		if ((position == 0) && isOnTop)
		{
			headerView.setText(R.string.title_official_comment);
			headerView.setTextColor(getResources().getColor(
					R.color.title_official_color));
			headerView.setVisibility(View.VISIBLE);
		}
		else if ((position == 0) && !isOnTop)
		{
			headerView.setText(R.string.title_normal_comment);
			headerView.setTextColor(getResources().getColor(
					R.color.common_gray_color));
			headerView.setVisibility(View.VISIBLE);
		}
		else if ((position >= 1)
				&& (isOnTop != getListAdapter().getResultAt(position - 1)
						.getBoolean("is_ontop")))
		{
			headerView.setText(R.string.title_normal_comment);
			headerView.setTextColor(getResources().getColor(
					R.color.common_gray_color));
			headerView.setVisibility(View.VISIBLE);
		}
		else
		{
			headerView.setVisibility(View.GONE);
		}

		TextView floorView = (TextView) convertView.findViewById(R.id.view_floor);
		// Only non-pinned rows show a floor number; the number comes from the floor field that
		// onListLoaded writes.
		if (!isOnTop)
		{
			floorView.setText(String.format(getString(R.string.start_floor),
					Integer.valueOf(wrapper.getInt("floor"))));
			floorView.setVisibility(View.VISIBLE);
		}
		else
		{
			floorView.setVisibility(View.GONE);
		}

		NetworkImageView imageView = (NetworkImageView) convertView
				.findViewById(R.id.view_header_picture);
		imageView.setDefaultImageResId(R.drawable.male_default);
		imageView.setErrorImageResId(R.drawable.male_default);
		imageView.setImageUrl(AppUtils.prependHost(wrapper.getString("avatar")),
				getImageLoader());

		// 设置用户名称
		TextView authorView = (TextView) convertView
				.findViewById(R.id.view_author);
		// The nickname is read through getDecodedString with a second argument of 8.
		authorView.setText(wrapper.getDecodedString("nick_name", 8));

		// 设置用户类型
		ImageView userIconView = (ImageView) convertView
				.findViewById(R.id.user_icon);
		// Kind 1 gets the official icon with red text, and kind 2 gets the new-user icon with blue
		// text. Any other value gets the new-user icon, and its final text color is black because
		// the later setTextColor call wins.
		int user_kind = wrapper.getInt("user_kind");
		if (user_kind == 1)
		{
			userIconView.setBackgroundResource(R.drawable.icon_office_people);
			authorView.setTextColor(getResources().getColor(
					R.color.common_red_color));
		}
		else if (user_kind == 2)
		{
			userIconView.setBackgroundResource(R.drawable.icon_new_people);
			authorView.setTextColor(getResources().getColor(
					R.color.common_blue_color));
		}
		else
		{
			userIconView.setBackgroundResource(R.drawable.icon_new_people);
			authorView.setTextColor(getResources().getColor(
					R.color.common_blue_color));
			authorView.setTextColor(getResources().getColor(
					R.color.common_black_color));
		}

		TextView levelTextView = (TextView) convertView
				.findViewById(R.id.user_level);
		levelTextView.setText(wrapper.getString("level"));
		applyOutlineStyle(levelTextView, R.drawable.level_background,
				wrapper.getString("level_color"), false);
		ImageView genderView = (ImageView) convertView
				.findViewById(R.id.user_gender);
		if (wrapper.getInt("gender") == 1)
		{
			genderView.setBackgroundResource(R.drawable.icon_man);
		}
		else
		{
			genderView.setBackgroundResource(R.drawable.icon_woman);
		}

		TextView userTagView = (TextView) convertView
				.findViewById(R.id.user_tag);
		String referText = wrapper.getString("refer_text");
		if (!TextUtils.isEmpty(referText))
		{
			userTagView.setText(referText);
			userTagView.setVisibility(View.VISIBLE);
		}
		else
		{
			userTagView.setVisibility(View.GONE);
		}

		// 显示图片
		ViewGroup attachContainer = (ViewGroup) convertView
				.findViewById(R.id.attach_list);
		// Splits the attaches string into URLs, then keeps only those for which
		// AppUtils.containsKeyword returns true; only those become thumbnails.
		List<String> classifyAttachMentsList = AppUtils
				.splitWithBaseUrl(wrapper.getString("attaches"));
		ArrayList<String> attachList = new ArrayList<String>();
		String item;
		Iterator<String> iter = classifyAttachMentsList.iterator();
		while (iter.hasNext())
		{
			item = iter.next();
			if (AppUtils.containsKeyword(item))
			{
				attachList.add(item);
			}
		}
		if (attachList.size() > 0)
		{
			// Recycled rows may still hold thumbnails from another comment, so the container is
			// cleared before new ones are added. When there are no attachments, the whole
			// container is hidden instead.
			attachContainer.removeAllViews();
			for (final String url : attachList)
			{
				View relationLayout = getInflater().inflate(
						R.layout.feature_course_list_product_item, attachContainer,
						false);

				NetworkImageView iconImage = (NetworkImageView) relationLayout
						.findViewById(R.id.course_product_icon);
				iconImage.setDefaultImageResId(R.drawable.product_container_bg);
				iconImage.setErrorImageResId(R.drawable.product_container_placeholder);
				// Each thumbnail's listener gets the full filtered list and its own URL.
				iconImage.setOnClickListener(new FullImageClickListener2(this,attachList,url));
				Logger.d("test", url);
				iconImage.setImageUrl(url, getImageLoader());
				attachContainer.addView(relationLayout);
			}
			attachContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			attachContainer.setVisibility(View.GONE);
		}

		TextView replyTextView = (TextView) convertView
				.findViewById(R.id.reply_button);
		replyTextView.setOnClickListener(new SuggestionClickListener4(this,id));

		ImageTextView editImageView = (ImageTextView) convertView
				.findViewById(R.id.edit_comment);
		ImageTextView deleteImageView = (ImageTextView) convertView
				.findViewById(R.id.delete_comment);
		// Owners get an edit button. Everyone else gets the delete_comment view, restyled as a
		// private-message button with the mail icon.
		if (isOwner)
		{
			deleteImageView.setVisibility(View.GONE);
			editImageView.setVisibility(View.VISIBLE);
			editImageView.setupStyle(R.drawable.com_icon_edit,
					getString(R.string.edit_comment),
					R.color.common_selector_dark_color, 3);
			editImageView.setOnClickListener(new PageJumpClickListener(this,id));
		}
		else
		{
			editImageView.setVisibility(View.GONE);
			deleteImageView.setVisibility(View.VISIBLE);
			deleteImageView.setupStyle(R.drawable.com_icon_email,
					getString(R.string.private_message),
					R.color.common_selector_dark_color, 3);
			deleteImageView.setOnClickListener(new PrivateMessageListener(this,wrapper));

		}
		// With no publisher id there is no one to message, so the private-message button is hidden
		// even after the branch above showed it.
		if (TextUtils.isEmpty(wrapper.getString("pub_user")))
		{
			deleteImageView.setVisibility(View.GONE);
		}

		// 赞一下
		final ImageTextView likeView = (ImageTextView) convertView
				.findViewById(R.id.share_comment);
		// The like count is shown as the label in both the normal and the selected style, so
		// toggling only swaps the icon; is_liked picks the starting state.
		likeView.setupStyle(R.drawable.com_icon_like,
				wrapper.getString("like_count"),
				R.color.common_selector_dark_color, 3);
		likeView.setSelectedState(R.drawable.com_icon_liked,
				wrapper.getString("like_count"),
				R.color.common_selector_dark_color);
		likeView.setActive(wrapper.getBoolean("is_liked"));
		// The listener gets the view, the row data and the id, so it can act on this row.
		likeView.setOnClickListener(new LikeToggleListener(this,likeView,wrapper,id));
		ImageTextView answerView = (ImageTextView) convertView
				.findViewById(R.id.reply_comment);
		answerView.setupStyle(R.drawable.com_icon_reply,
				getString(R.string.refer_user),
				R.color.common_selector_dark_color, 3);
		answerView.setOnClickListener(new ReferCommentClickListener(this,id,wrapper));
		return convertView;
	}

	@Override
	public void onItemClicked(View view, int position, long id,
			JsonWrapper wrapper)
	{

	}

	/**
	 * Handles results of requests that carry a type code. Type 1 also drops the cached first page
	 * of mark_list.php with type 1, updates the notify button and flips marked. Types 2, 3 and 4
	 * drop the topic cache and show the server message. Type 6 also refreshes the comment count,
	 * and type 5 closes the screen. Whatever the type, super.onJsonResult is called at the end.
	 */
	@Override
	public void onJsonResult(JsonWrapper wrapper, int type)
	{
		getListView().setDivider(null);
		stopRefreshing();
		if (type == 1)
		{
			ApiCache.removeCache(request);

			ApiRequest markRequest = new ApiRequest("mark_list.php");
			markRequest.putIntParam("type", 1);
			ApiCache.removeCache(markRequest);

			ToastUtils.showToast(wrapper.getString("message"));
			if (notifyView != null)
			{
				notifyView.setActive(wrapper.getBoolean("notify"));
				// The check uses marked before setMarked flips it: if marked was true, the notify
				// button is hidden; otherwise it is shown.
				notifyView.setVisibility(marked ? View.GONE : View.VISIBLE);
				// notifyView sits inside the list header, so the header is redrawn after its state
				// changes.
				headerView.invalidate();
			}
			setMarked(!marked);
		}
		else if (type == 2)
		{
			ApiCache.removeCache(request);
			ToastUtils.showToast(wrapper.getString("message"));
		}
		else if ((type == 3) || (type == 4))
		{
			ApiCache.removeCache(request);
			ToastUtils.showToast(wrapper.getString("message"));
		}
		else if (type == 6)
		{
			ApiCache.removeCache(request);
			showCommentCount(wrapper.getInt("comment_count"));
			ToastUtils.showToast(wrapper.getString("message"));
		}
		else if (type == 5)
		{
			ApiCache.removeCache(request);
			ToastUtils.showToast(wrapper.getString("message"));
			finish();
		}
		super.onJsonResult(wrapper, type);
	}

	/**
	 * Numbers floors over the list it is handed, with the counter starting at 1 on each call.
	 * Pinned entries are skipped, so for pinned flags [true, false, false], items 1 and 2 get
	 * floors 1 and 2 and item 0 gets none.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onListLoaded(List items)
	{
		final List<JsonWrapper> list = items;
		int floor = 1;
		for (int i = 0; i < list.size(); i++)
		{
			JsonWrapper w = list.get(i);
			if (!w.getBoolean("is_ontop"))
			{
				w.putInt("floor", floor);
				floor++;
			}
		}
	}

	/**
	 * Both error paths stop the pull-to-refresh indicator before the base class handles the error.
	 */
	@Override
	public boolean onJsonServerError(int errorCode, String message, int requestCode)
	{
		stopRefreshing();
		return super.onJsonServerError(errorCode, message, requestCode);
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int type)
	{
		stopRefreshing();
		return super.onJsonVolleyError(error, type);
	}

	/**
	 * Called with data that holds comment_count; it only updates the reply hint.
	 */
	@Override
	public void onDataLoaded(JsonWrapper wrapper)
	{
		showCommentCount(wrapper.getInt("comment_count"));
	}

	/**
	 * After the base refresh, re-sends the topic request through a new JsonRequestHandler, with
	 * this fragment as the callback. A clearing refresh first sets the version parameter to 0 on
	 * that shared request.
	 */
	@Override
	public void refresh(boolean clear)
	{
		super.refresh(clear);
		if (clear)
		{
			request.putIntParam("version", 0);
		}
		JsonRequestHandler handler = new JsonRequestHandler(this);
		handler.request(request, this);
	}

	/**
	 * Formats the topic's comment count into the reply bar hint.
	 */
	public void showCommentCount(int commentCount)
	{
		String hint = String.format(getString(R.string.hint_can_reply_topic),
				Integer.valueOf(commentCount));
		// Needs commentBar to have been assigned in onCreate.
		commentBar.setHintText(hint);
	}

	/**
	 * Runs with each topic response. The old header is removed before the new one is added, so
	 * repeated responses do not stack headers.
	 */
	@Override
	public void onResponseReceived(JsonWrapper wrapper)
	{
		setMarked(wrapper.getBoolean("mark_value"));
		locked = wrapper.getBoolean("is_locked");
		getListView().removeHeaderView(headerView);
		headerView = buildHeaderView(wrapper);
		getListView().addHeaderView(headerView);
		commentBar.setVisibility(View.VISIBLE);
		commentBar.setTitle(this.locked ? this
				.getString(R.string.topic_lock_hint) : this
				.getString(R.string.common_reply));
		showCommentCount(wrapper.getInt("comment_count"));
	}

	/**
	 * Assigned each time buildHeaderView runs, so it always points at the header currently in the
	 * list; onJsonResult checks it for null.
	 */
	ImageTextView notifyView;

	/**
	 * Inflates the header with no parent, which the lint suppression covers, and fills it from the
	 * topic data. It is the same pattern as createItemView, plus the title, survey, board, notify,
	 * author-only and reverse-order controls.
	 */
	@SuppressLint("InflateParams")
	public View buildHeaderView(final JsonWrapper wrapper)
	{
		View listHeaderView = getInflater().inflate(
				R.layout.sub_frag_topicview_header, null, false);
		String myId = FLApplication.getNewUserId();
		boolean isOwner = wrapper.getString("pub_user").equals(myId);

		TextView viewTitle = (TextView) listHeaderView
				.findViewById(R.id.view_title);
		viewTitle.setText(wrapper.getText("title"));

		TextView timeTextView = (TextView) listHeaderView
				.findViewById(R.id.view_time);
		timeTextView.setText(wrapper.getString("pub_time"));

		TextView contentTextView = (TextView) listHeaderView
				.findViewById(R.id.text_content);
		if (!TextUtils.isEmpty(wrapper.getString("content")))
		{
			contentTextView.setText(wrapper.getText("content"));
		}
		else
		{
			contentTextView.setText(getString(R.string.no_comment_text));
		}

		NetworkImageView imageView = (NetworkImageView) listHeaderView
				.findViewById(R.id.view_header_picture);
		imageView.setDefaultImageResId(R.drawable.male_default);
		imageView.setErrorImageResId(R.drawable.male_default);
		imageView.setImageUrl(AppUtils.prependHost(wrapper.getString("avatar")),
				getImageLoader());

		TextView authorView = (TextView) listHeaderView
				.findViewById(R.id.view_author);
		authorView.setText(wrapper.getDecodedString("nick_name", 8));

		// 设置用户类型
		ImageView userIconView = (ImageView) listHeaderView
				.findViewById(R.id.user_icon);
		int user_kind = wrapper.getInt("user_kind");
		if (user_kind == 1)
		{
			userIconView.setBackgroundResource(R.drawable.icon_office_people);
			authorView.setTextColor(getResources().getColor(
					R.color.common_red_color));
		}
		else if (user_kind == 2)
		{
			userIconView.setBackgroundResource(R.drawable.icon_new_people);
			authorView.setTextColor(getResources().getColor(
					R.color.common_blue_color));
		}
		else
		{
			userIconView.setBackgroundResource(R.drawable.icon_new_people);
			authorView.setTextColor(getResources().getColor(
					R.color.common_black_color));
		}
		// Tapping the author name gives ImageViewClickListener the avatar view, not the name.
		authorView.setOnClickListener(new ImageViewClickListener(this,imageView));

		TextView levelTextView = (TextView) listHeaderView
				.findViewById(R.id.user_level);
		levelTextView.setText(wrapper.getString("level"));
		applyOutlineStyle(levelTextView, R.drawable.level_background,
				wrapper.getString("level_color"), false);
		ImageView genderView = (ImageView) listHeaderView
				.findViewById(R.id.user_gender);

		if (wrapper.getInt("gender") == 1)
		{
			genderView.setBackgroundResource(R.drawable.icon_man);
		}
		else
		{
			genderView.setBackgroundResource(R.drawable.icon_woman);
		}

		// Unlike the rows, here the outer image block is shown or hidden, not just the attachment
		// container.
		final View imageLayout = listHeaderView
				.findViewById(R.id.vl_common_image_info);
		ViewGroup attachContainer = (ViewGroup) listHeaderView
				.findViewById(R.id.attach_list);
		List<String> classifyAttachMentsList = AppUtils
				.splitWithBaseUrl(wrapper.getString("attaches"));
		ArrayList<String> attachList = new ArrayList<String>();
		String item;
		Iterator<String> iter = classifyAttachMentsList.iterator();
		while (iter.hasNext())
		{
			item = iter.next();
			if (AppUtils.containsKeyword(item))
			{
				attachList.add(item);
			}
		}
		if (attachList.size() > 0)
		{
			attachContainer.removeAllViews();
			for (final String url : attachList)
			{
				View relationLayout = getInflater().inflate(
						R.layout.feature_course_list_product_item,
						attachContainer, false);

				NetworkImageView iconImage = (NetworkImageView) relationLayout
						.findViewById(R.id.course_product_icon);
				iconImage.setDefaultImageResId(R.drawable.product_container_bg);
				iconImage.setErrorImageResId(R.drawable.product_container_placeholder);
				iconImage.setOnClickListener(new OpenFullImageClickListener(this,attachList,url));
				iconImage.setImageUrl(url, getImageLoader());
				attachContainer.addView(relationLayout);
			}
			imageLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			imageLayout.setVisibility(View.GONE);
		}

		TextView replyTextView = (TextView) listHeaderView
				.findViewById(R.id.reply_button);
		replyTextView.setOnClickListener(new SuggestionClickListener5(this));

		// 点赞按钮
		ImageTextView likeView = (ImageTextView) listHeaderView
				.findViewById(R.id.share_comment);
		likeView.setupStyle(R.drawable.com_icon_like,
				wrapper.getString("like_count"), R.color.common_selector_dark_color,3);
		likeView.setSelectedState(R.drawable.com_icon_liked,
				wrapper.getString("like_count"),
				R.color.common_selector_dark_color);
		likeView.setActive(wrapper.getBoolean("is_liked"));
		likeView.setOnClickListener(new LikeToggleClickListener(this,likeView,wrapper));

		TextView questionTextView = (TextView) listHeaderView
				.findViewById(R.id.question);
		// The questionnaire link appears only for a positive question_id.
		int questionId = wrapper.getInt("question_id");
		Logger.d("test", "questionId 1=" + questionId);
		if (questionId > 0)
		{
			questionTextView.setVisibility(View.VISIBLE);
			questionTextView.setText(R.string.title_join_survey);
			questionTextView
					.setOnClickListener(new QuestionClickListener(this,questionId));
		}
		else
		{
			questionTextView.setVisibility(View.GONE);
		}

		// 显示调查问卷
		DispatchLinearLayout surveyQuestionGroup = (DispatchLinearLayout) listHeaderView
				.findViewById(R.id.ll_survey_group);
		final int surveyId = wrapper.getInt("survey_id");
		List<JsonWrapper> items = wrapper.getJsonList("survey_items");

		// Cleared before anything else, so a rebuilt header never keeps blocks from an earlier
		// response.
		surveyQuestionGroup.removeAllViews();
		if (items.size() > 0)
		{
			for (int j = 0; j < items.size(); j++)
			{
				// Each block gets the activity, its item, a 0, and a 1-based position, so the
				// first item gets 1.
				SurveyQuestionBlock block = new SurveyQuestionBlock(
						getActivity(), items.get(j), 0, j + 1);
				surveyQuestionGroup.addView(block.getView());
			}
			// The click listener is attached to the whole group, not to each block.
			surveyQuestionGroup.setOnClickListener(new SurveyClickListener2(this,surveyId));
			surveyQuestionGroup.setVisibility(View.VISIBLE);
		}
		else
		{
			surveyQuestionGroup.setVisibility(View.GONE);
		}

		// 编辑、私信按钮
		ImageTextView editImageView = (ImageTextView) listHeaderView
				.findViewById(R.id.edit_comment);
		ImageTextView deleteImageView = (ImageTextView) listHeaderView
				.findViewById(R.id.delete_comment);
		if (isOwner)
		{
			deleteImageView.setVisibility(View.GONE);
			editImageView.setVisibility(View.VISIBLE);
			editImageView.setupStyle(R.drawable.com_icon_edit,
					getString(R.string.edit_comment),
					R.color.common_selector_dark_color, 3);
			// For the topic owner, the edit button gets TopicRefreshClickListener, which holds
			// only this fragment.
			editImageView.setOnClickListener(new TopicRefreshClickListener(this));
		}
		else
		{
			editImageView.setVisibility(View.GONE);
			deleteImageView.setVisibility(View.VISIBLE);
			deleteImageView.setupStyle(R.drawable.com_icon_email,
					getString(R.string.private_message),
					R.color.common_selector_dark_color, 3);
			deleteImageView
					.setOnClickListener(new PrivateMessageClickListener(this,wrapper));
		}
		if (TextUtils.isEmpty(wrapper.getString("pub_user")))
		{
			deleteImageView.setVisibility(View.GONE);
		}

		final TextView boardView = (TextView) listHeaderView
				.findViewById(R.id.view_board);
		final int boardId = wrapper.getInt("board_id");
		final String board = wrapper.getString("board");
		// The board line needs both a positive board_id and a non-empty board name; otherwise it
		// is hidden.
		if ((boardId > 0) && (!TextUtils.isEmpty(board)))
		{
			boardView.setVisibility(View.VISIBLE);
			boardView.setText("所属版面：" + board);
			boardView.setOnClickListener(new BoardOpenListener(this,boardId));
		}
		else
		{
			boardView.setVisibility(View.GONE);
		}

		notifyView = (ImageTextView) listHeaderView
				.findViewById(R.id.mark_topic);
		notifyView.setupStyle(R.drawable.image_text_com_btn_mask,
				getString(R.string.notification_topic),
				R.color.common_selector_light_color, 2);
		notifyView.setSelectedState(R.drawable.image_text_com_btn_mask_on,
				getString(R.string.notification_topic),
				R.color.common_selector_light_color);
		// The active state comes from the notify field, but the button always starts hidden; a
		// type-1 result in onJsonResult is what can show it.
		notifyView.setActive(wrapper.getBoolean("notify"));
		notifyView.setOnClickListener(new NotifyToggleListener(this));
		notifyView.setVisibility(View.GONE);

		ImageTextView authorLogView = (ImageTextView) listHeaderView
				.findViewById(R.id.author_log);
		authorLogView.setupStyle(R.drawable.image_text_com_btn_mask,
				getString(R.string.log_by_author),
				R.color.common_selector_dark_color, 3);
		authorLogView.setSelectedState(R.drawable.image_text_com_btn_mask_on,
				getString(R.string.log_by_author),
				R.color.common_selector_dark_color);
		// The button's state comes from the fragment fields, not the response, so it stays in step
		// with the parameters createRequest sends.
		authorLogView.setActive(!TextUtils.isEmpty(onlyUser));
		authorLogView
				.setOnClickListener(new OnlyAuthorToggleListener(this,authorLogView,wrapper));
		ImageTextView reverseView = (ImageTextView) listHeaderView
				.findViewById(R.id.reverse_comment);
		reverseView.setupStyle(R.drawable.image_text_com_btn_mask,
				getString(R.string.reverse_comment),
				R.color.common_selector_dark_color, 3);
		reverseView.setSelectedState(R.drawable.image_text_com_btn_mask_on,
				getString(R.string.reverse_comment),
				R.color.common_selector_dark_color);
		reverseView.setActive(reverse);
		reverseView.setOnClickListener(new ReverseOrderToggleListener(this,reverseView));
		return listHeaderView;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.frag_topicview;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Acts only on a successful result for request code 0. If a comment_count extra is
		// present, the hint is updated from it (default 0). When every page is already loaded, the
		// next page is fetched so new comments at the end appear; if the list is empty, a full
		// clearing refresh runs instead.
		if ((resultCode == Activity.RESULT_OK) && (requestCode == 0))
		{
			if (data != null)
			{
				showCommentCount(data.getIntExtra("comment_count", 0));
			}
			if (isNoMoreData())
			{
				loadPage(true);
			}
			else if (getDataList().size() == 0)
			{
				refresh(true);
			}
		}
	}

	/**
	 * Order matters: commentBar and topicId must be set before request is built and data is
	 * requested, because the callbacks that follow use both.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setDividerVisible(false);
		setEmptyAdapterEnabled(false);
		setTitle(R.string.discovery_topic_detail);
		topicId = getIntent().getIntExtra("topic_id", -1);
		commentBar = (BottomCommentView) findViewById(R.id.profile_bottom_tab_view);
		CommentTabItem commentListTab = new CommentTabItem();
		commentListTab.iconRes = R.drawable.abs__ic_menu_moreoverflow_normal_holo_light;
		// The bar's single icon item gets TopicViewScrollListener, and taps on the bar itself go
		// to TopicReplyClickListener.
		commentListTab.listener = new TopicViewScrollListener(this);
		commentBar.addIconItem(commentListTab);
		commentBar.setListener(new TopicReplyClickListener(this));
		commentBar.setCurrentIndex(0);
		// The topic request is built with a second argument of 300 and holds only topic_id. The
		// reload intent extra becomes the clear flag passed to requestData.
		request = new ApiRequest("HS_Topic/View", 300);
		request.putIntParam("topic_id", topicId);
		boolean clear = getIntent().getBooleanExtra("reload", false);
		requestData(request, clear);
		getListView().setDivider(null);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Analytics page tracking pairs onPageEnd here with onPageStart in onResume, using the
		// same page name string.
		MobclickAgent.onPageEnd("TopciView");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("TopciView");
		MobclickAgent.onResume(this);
	}

	/**
	 * Builds a fresh request for the same endpoint, unlike the cached one from onCreate, and adds
	 * the author filter and order flags taken from the current field values.
	 */
	@Override
	public ApiRequest createRequest()
	{
		ApiRequest localApiRequest = new ApiRequest("HS_Topic/View");
		localApiRequest.putIntParam("topic_id", topicId);
		localApiRequest.putParam("only_user", onlyUser);
		localApiRequest.putBooleanParam("reverse", reverse);
		return localApiRequest;
	}
}
