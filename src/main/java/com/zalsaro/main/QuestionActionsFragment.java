package com.zalsaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.zalsaro.common.MenuFragment;
import com.zalsaro.common.RichContentRenderer;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppPrefs;
import com.zalsaro.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of one question: its text, the answer and analysis while "show_answer" is on, text size
 * by "key_question_zoom_level"; mark it (wrong-question book) or open its discussion.
 */
public class QuestionActionsFragment extends MenuFragment implements View.OnClickListener, JsonCallback {
	private QuestionContent content;
	private LinearLayout container;

	static QuestionActionsFragment newInstance(QuestionContent content) {
		QuestionActionsFragment fragment = new QuestionActionsFragment();
		fragment.content = content;
		return fragment;
	}

	/** Draws the question; does nothing before the view exists. */
	final void render() {
		if (container == null || content == null)
			return;
		JsonWrapper q = content.question;
		StringBuilder html = new StringBuilder().append(content.number).append(". ").append(q.getString("question"));
		if (AppPrefs.getBoolean("show_answer", true))
			html.append("<br><br>").append(getString(R.string.question_answer)).append(q.getString("answer"))
					.append("<br>").append(getString(R.string.question_analysis)).append(q.getString("analysis"));
		List elements = new ArrayList();
		elements.add(new SpannableStringBuilder(Html.fromHtml(html.toString())));
		new RichContentRenderer(getContext(), 16 + 2 * AppPrefs.getInt("key_question_zoom_level", 0)).render(container, elements);
	}

	@Override
	public void redraw() {
		render();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.mark_topic) {
			ApiRequest request = new ApiRequest("HS_Mark/item");
			request.putIntParam("mark_id", content.question.getInt("id"));
			request.putIntParam("type", 2);
			request.putIntParam("value", 1);
			new JsonRequestHandler(getActivity()).request(request, this);
		} else {
			Intent intent = new Intent(getActivity(), TopicListActivity.class);
			intent.putExtra("question_id", content.question.getInt("id"));
			intent.putExtra("title", getString(R.string.menu_item_question_topic));
			startActivity(intent);
		}
	}

	@Override
	public void onJsonResult(JsonWrapper json, int requestCode) {
		ToastUtils.showToast(json.getString("message"));
	}

	@Override
	public boolean onJsonServerError(int code, String message, int requestCode) {
		return false;
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int requestCode) {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zalsaro_question_page, parent, false);
		bindViews(view);
		container = (LinearLayout) view.findViewById(R.id.container);
		view.findViewById(R.id.mark_topic).setOnClickListener(this);
		view.findViewById(R.id.question).setOnClickListener(this);
		render();
		return view;
	}
}
