/*
 * Shows the settings list and checks for an app update. refresh rebuilds three SettingItem rows in
 * the container: suggestions, version and about. The version row's badge comes from the
 * key_version_hint flag. checkUpdate sends an HS_Config request whose result goes through
 * onJsonResult to showUpdateDialog, which stores the flag and offers the download when the
 * server's version is newer.
 */
package com.zalsaro.setting;

import android.os.Bundle;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.zalsaro.common.BaseActivity;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppPrefs;
import com.zalsaro.util.AppUtils;
import com.zalsaro.view.CustomAlertDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class LocalSettingActivity extends BaseActivity implements JsonCallback {

	private ViewGroup container;

	/**
	 * Saves whether the server version is newer, which the version row's badge reads on the next
	 * refresh. When it is newer, it also records today as yyyyMMdd under key_hint_date and offers
	 * a dialog whose confirm button opens the url; otherwise it reports that the app is current.
	 */
	private void showUpdateDialog(String version, String url, String summary, String minVersion) {
		AppPrefs.saveBoolean("key_version_hint", AppUtils.isNewerThanAppVersion(version));
		if (AppUtils.isNewerThanAppVersion(version)) {
			AppPrefs.saveString("key_hint_date", AppUtils.formatDate(new Date(), "yyyyMMdd"));
			String text = getString(R.string.apk_upgrade_message1, version, summary);
			CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
			builder.setTitle(text);
			builder.setNegativeButton(R.string.btn_apk_install_no, null);
			builder.setPositiveButton(R.string.btn_apk_install_yes, new UrlOpenListener(this, url));
			builder.create().show();
		} else {
			new CustomAlertDialogBuilder(getContext()).setTitle(R.string.apk_version_newest)
					.setPositiveButton(R.string.ok, null).create().show();
		}
	}

	final void checkUpdate() {
		showLoading();
		ApiRequest request = new ApiRequest("HS_Config");
		// The response or error comes back to this activity's JsonCallback methods, which hide the
		// loading indicator shown above.
		new JsonRequestHandler(getActivity()).request(request, this);
	}

	@Override
	public void onJsonResult(JsonWrapper json, int tag) {
		hideLoading();
		showUpdateDialog(json.getString("new_version_android"), json.getString("new_url_android"),
				json.getString("new_summary_android"), json.getString("min_version_android"));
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
		// Clearing first keeps repeated refresh calls from stacking duplicate rows.
		container.removeAllViews();
		new SettingItem(0, R.string.setting_item_suggest, null, false, new LocalSuggestionClickListener(this)).addTo(container);
		// The badge shows the stored flag as it is at refresh time and defaults to false when the
		// flag was never saved.
		new SettingItem(0, getString(R.string.setting_item_version), null, false, new LocalSettingClickListener(this)).setShowBadge(
				AppPrefs.getBoolean("key_version_hint", false)).addTo(container);
		new SettingItem(0, R.string.setting_item_about, null, false, new AboutUsClickListener(this)).addTo(container);
	}

	@Override
	public int getLayoutId() {
		return R.layout.zalsaro_local_setting;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.setting_item_setting);
		container = (ViewGroup) findViewById(R.id.container);
		refresh(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LocalSetting");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LocalSetting");
		MobclickAgent.onResume(this);
	}

}
