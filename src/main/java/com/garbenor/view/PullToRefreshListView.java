/*
 * Supplies the header and the state hooks for the base class's pull-down list. The header is built
 * in code with a hidden spinner and a line of text. The text follows the pull distance, switches
 * to a refreshing state when the pull is reached, and goes back when the refresh finishes.
 */
package com.garbenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.util.DensityUtils;

/**
 * Pull-down list with a plain header: a spinner and a line telling whether releasing refreshes.
 */
public class PullToRefreshListView extends PulldownableListView {

	private ProgressBar headerProgress;
	private TextView headerText;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createHeaderView() {
		Context context = getContext();
		// 15 dp becomes pixels for the current screen, for example 30 px at density 2.
		int padding = DensityUtils.dipToPixel(context, 15);
		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(padding, padding, padding, padding);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerText = new TextView(context);
		headerText.setText(R.string.pull_to_refresh_pull_label);
		headerText.setPadding(padding, 0, 0, 0);
		header.addView(headerProgress);
		header.addView(headerText);
		return header;
	}

	@Override
	protected int getExtraHeight() {
		return DensityUtils.dipToPixel(getContext(), 60);
	}

	@Override
	protected void onPaddingChanged(int padding, int oldPadding) {
		// While the header is expanded, the refreshing text stays. Otherwise the text asks for a
		// release once the padding passes restPadding, and asks for a pull below it.
		if (!headerExpanded) {
			headerText.setText(padding > restPadding ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
		}
	}

	@Override
	protected void onPulldownReached() {
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
	}

	@Override
	protected void onPulldownFinished() {
		headerProgress.setVisibility(View.GONE);
		headerText.setText(R.string.pull_to_refresh_pull_label);
	}
}
