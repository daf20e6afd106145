/*
 * Shows one survey, whose id comes from the intent, as a list with a header and a footer. A
 * response fills the header text, the footer message and links, and builds one SurveyQuestionBlock
 * per question, whose views become the list rows. A tag 1 result clears the cache, shows the
 * returned message and reloads the survey with refresh(true). show_mode decides whether the submit
 * button is shown and is also passed to every block.
 */
package com.zalsaro.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalsaro.R;
import com.zalsaro.common.ApiCache;
import com.zalsaro.common.NetworkListFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.RedirectView;
import com.zalsaro.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SurveyViewActivity extends NetworkListFragment implements JsonCallback {
	private View headerView;
	private TextView titleView;
	private TextView editTimeView;
	private TextView summaryView;
	private TextView messageView;
	private RedirectView redirectView;
	private Button submitButton;
	private int showMode = 0;
	private View footerView2;
	private int surveyId;
	private ApiRequest request;
	/**
	 * One block per question in response order; createItemView returns the block at the row
	 * position and does not reuse convertView.
	 */
	List<SurveyQuestionBlock> items = new ArrayList();

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, JsonWrapper item) {
		return ((SurveyQuestionBlock) items.get(position)).getView();
	}

	@Override
	public void onItemClicked(View view, int position, long id, JsonWrapper item) {

	}

	@Override
	public void onJsonResult(JsonWrapper jw, int tag) {
		stopRefreshing();
		// The tag 1 path drops the cached survey and forces a fresh fetch, so the reload shows the
		// updated data and not the cached copy.
		if (tag == 1) {
			hideLoading();
			ApiCache.removeCache(request);
			ToastUtils.showToast(jw.getString("message"));
			// refresh(true) adds version 0 to the request before sending it again.
			refresh(true);
		} else {
			onCachedData(jw);
		}
	}

	@Override
	public boolean onJsonServerError(int errorCode, String msg, int tag) {
		stopRefreshing();
		return false;
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int tag) {
		stopRefreshing();
		return false;
	}

	@Override
	public void refresh(boolean fromUser) {
		super.refresh(fromUser);
		if (fromUser) {
			request.putIntParam("version", 0);
		}
		new JsonRequestHandler(getActivity()).request(request, this);
	}

	@Override
	public void onResponseReceived(JsonWrapper jw) {
		titleView.setText(jw.getString("title"));
		editTimeView.setText(jw.getString("edit_time"));
		CharSequence summary = jw.getText("summary");
		// The summary is shown only when the response has non-empty text, and hidden otherwise;
		// the footer message below works the same way.
		if (!TextUtils.isEmpty(summary)) {
			summaryView.setText(summary);
			summaryView.setVisibility(View.VISIBLE);
		} else {
			summaryView.setVisibility(View.GONE);
		}
		CharSequence message = jw.getText("message");
		if (!TextUtils.isEmpty(message)) {
			messageView.setText(message);
			messageView.setVisibility(View.VISIBLE);
		} else {
			messageView.setVisibility(View.GONE);
		}
		// The header and footer are removed before being added again, so repeated responses do not
		// stack copies; the false arguments make them not selectable.
		getListView().removeHeaderView(headerView);
		getListView().removeFooterView(footerView2);
		getListView().addHeaderView(headerView, null, false);
		getListView().addFooterView(footerView2, null, false);
		getListView().setOnItemClickListener(null);
		// Only show_mode 0 shows the submit button; any other value hides it.
		showMode = jw.getInt("show_mode");
		if (showMode == 0) {
			submitButton.setVisibility(View.VISIBLE);
		} else {
			submitButton.setVisibility(View.GONE);
		}
		int reportId = jw.getInt("report_id");
		// A report_id above 0 shows the related-news link, whose click listener is given that id;
		// 0 or less hides the link.
		if (reportId > 0) {
			redirectView.setVisibility(View.VISIBLE);
			redirectView.setTitle(getString(R.string.text_related_news), new SurveyNewsClickListener(this, reportId));
		} else {
			redirectView.setVisibility(View.GONE);
		}
		List list = jw.getList();
		// Blocks are rebuilt from scratch on every response and numbered from 1, so the first
		// question gets number 1.
		items.clear();
		for (int i = 0; i < list.size(); i++) {
			JsonWrapper question = (JsonWrapper) list.get(i);
			items.add(new SurveyQuestionBlock(getActivity(), question, showMode, i + 1));
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_list;
	}

	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDividerVisible(false);
		setTitle(R.string.text_my_answer_detail);
		// When the intent has no id, the request is sent with id 0.
		surveyId = getActivity().getIntent().getIntExtra("id", 0);
		headerView = getInflater().inflate(R.layout.header_survey_list, null, false);
		footerView2 = getInflater().inflate(R.layout.footer_survey, null, false);
		titleView = (TextView) headerView.findViewById(R.id.title);
		editTimeView = (TextView) headerView.findViewById(R.id.edit_time);
		summaryView = (TextView) headerView.findViewById(R.id.suggestions_text);
		messageView = (TextView) footerView2.findViewById(R.id.message);
		redirectView = (RedirectView) footerView2.findViewById(R.id.open_recently);
		submitButton = (Button) footerView2.findViewById(R.id.do_submit);
		submitButton.setOnClickListener(new SurveySubmitClickListener(this));
		request = new ApiRequest("survey_view.php", 300);
		request.putIntParam("id", surveyId);
		requestData(request);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SurveyView");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SurveyView");
		MobclickAgent.onResume(this);
	}

	@Override
	public ApiRequest createRequest() {
		return null;
	}
}
