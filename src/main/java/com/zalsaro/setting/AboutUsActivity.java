/*
 * Shows the about screen: a version line, HTML about text with clickable links, a feedback entry,
 * and phone and email rows filled from JSON. onCachedData and onJsonResult share one binding, so
 * cached and fresh data show the same way. Both error callbacks only hide the loading indicator.
 * Analytics page tracking starts in onResume and ends in onPause under the name AboutUs.
 */
package com.zalsaro.setting;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalsaro.common.BaseActivity;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.AutoSplitTextView;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.fangli.FLApplication;

public class AboutUsActivity extends BaseActivity implements JsonCallback {

	private TextView versionText;
	private AutoSplitTextView contentText;
	private TextView phoneText;
	private TextView emailText;
	private TextView feedbackView;

	/**
	 * Each contact row is shown only when its field is non-empty and hidden otherwise, so a later
	 * response without the field removes an earlier value.
	 */
	@Override
	public void onCachedData(JsonWrapper wrapper) {
		if (!TextUtils.isEmpty(wrapper.getString("phone"))) {
			phoneText.setVisibility(View.VISIBLE);
			phoneText.setText(getString(R.string.show_aboutus_text_phone) + wrapper.getString("phone"));
		} else {
			phoneText.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(wrapper.getString("email"))) {
			emailText.setVisibility(View.VISIBLE);
			emailText.setText(getString(R.string.show_aboutus_text_email) + wrapper.getString("email"));
		} else {
			emailText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onJsonResult(JsonWrapper wrapper, int tag) {
		// Reuses the cached-data binding for fresh data before hiding the loading indicator.
		onCachedData(wrapper);
		hideLoading();
	}

	@Override
	public boolean onJsonServerError(int errorCode, String errorMessage, int tag) {
		hideLoading();
		return false;
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int tag) {
		hideLoading();
		return false;
	}

	@Override
	public void refresh(boolean useCache) {
		super.refresh(useCache);
	}

	@Override
	public int getLayoutId() {
		return R.layout.zalsaro_about_us;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_about_us);
		versionText = (TextView) findViewById(R.id.version);
		contentText = (AutoSplitTextView) findViewById(R.id.content);
		String html = getString(R.string.about_us_content);
		// The string resource holds HTML; LinkMovementMethod is needed for its links to respond to
		// taps.
		contentText.setText(Html.fromHtml(html));
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
		phoneText = (TextView) findViewById(R.id.phone);
		emailText = (TextView) findViewById(R.id.email);
		feedbackView = (TextView) findViewById(R.id.feedback);
		versionText.setText("版本：" + FLApplication.getVersionName());
		feedbackView.setOnClickListener(new AboutUsLinkListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name here must match the one passed to onPageStart in onResume for the
		// analytics page session to pair up.
		MobclickAgent.onPageEnd("AboutUs");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AboutUs");
		MobclickAgent.onResume(this);
	}

}
