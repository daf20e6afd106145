/*
 * Shows one type of exercise as a paged list fetched from exercise_list.php; tapping a row opens
 * QuestionShowActivity, and type 0 rows also offer a mark button. The type comes from the
 * arguments set in newInstance and is read in onCreateView, which also builds the list request and
 * starts the first load. refresh reuses that stored request, resetting its version when starting
 * over. Results from both list and mark requests arrive in onJsonResult, and Umeng page tracking
 * starts in onResume and ends in onPause.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.common.PagedListFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.ImageTextView;
import com.zalsaro.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 练习列表
 */
public class ExerciseListFragment extends PagedListFragment {

	/**
	 * Read from the arguments in onCreateView; it sets the exercise type sent to the server and
	 * whether rows show the mark button.
	 */
	private int type;
	/**
	 * Built in onCreateView and reused by every refresh, so refresh needs the view to have been
	 * created first.
	 */
	private ApiRequest request;

	public static ExerciseListFragment newInstance(int type) {
		ExerciseListFragment fragment = new ExerciseListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent,
			JsonWrapper item) {
		// A recycled view without a title view came from another layout, so a fresh item view is
		// inflated instead.
		if (convertView == null || convertView.findViewById(R.id.title) == null)
			convertView = getInflater().inflate(R.layout.exercise_list_item,
					parent, false);
		TextView titleText = (TextView) convertView.findViewById(R.id.title);
		TextView editTimeText = (TextView) convertView
				.findViewById(R.id.exercise_edit_time);
		titleText.setText(item.getString("title"));
		editTimeText.setText(item.getDecodedValue("edit_time"));
		// The same item id is read as an int here for marking and as a string when the row is
		// opened.
		final int markId = item.getInt("id");
		ImageTextView markIdButton = (ImageTextView) convertView
				.findViewById(R.id.marked);
		markIdButton.setupStyle(R.drawable.course_manage_alias_delete,
				getString(R.string.item_mark_hint), R.color.dark_green, 2);
		markIdButton.setOnClickListener(new ExerciseMarkClickListener(this, markId));
		// Only type 0 lists show the mark button; in other lists it is hidden but keeps its space.
		markIdButton.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);

		return convertView;
	}

	@Override
	public void onItemClick(View view, int position, long id, JsonWrapper item) {
		String questionId = item.getString("id");
		Intent intent = new Intent(getActivity(), QuestionShowActivity.class);
		intent.putExtra("id", questionId);
		intent.putExtra("title", item.getString("title"));
		startActivity(intent);
	}

	@Override
	public void onJsonResult(JsonWrapper json, int requestType) {
		// request type 1 is the mark request
		if (requestType == 1)
			ToastUtils.showToast(json.getString("message"));
		// Every result, mark results included, still goes on to the paged list handling.
		super.onJsonResult(json, requestType);
	}

	@Override
	public void refresh(boolean isFromStart) {
		super.refresh(isFromStart);
		// Starting over resets the version parameter to 0 before sending; any other refresh sends
		// the request with its version left as is.
		if (isFromStart)
			request.putIntParam("version", 0);
		// The result comes back to this fragment through onJsonResult, with no request type given
		// here.
		new JsonRequestHandler(getActivity()).request(request, this);
	}

	@Override
	public void onRefreshed(JsonWrapper json) {
		// The refreshed result is not read here; the adapter is only told to redraw.
		getAdapter().notifyDataSetChanged();
	}

	@Override
	public ApiRequest createRequest() {
		// Unlike the request built in onCreateView, this one is made without the second
		// constructor argument.
		ApiRequest request = new ApiRequest("exercise_list.php");
		request.putIntParam("type", type);
		return request;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.paged_list_main, container,
				false);
		this.type = getArguments().getInt("type");

		bindViews(rootView);
		setEmptyHintRes(R.string.cache_exercise_list);

		// The same request object is stored for later refreshes and passed to the first load.
		request = new ApiRequest("exercise_list.php", 300);
		request.putIntParam("type", type);
		load(request);
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ExerciseListFM");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ExerciseListFM");
	}
}
