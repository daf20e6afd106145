/*
 * Edits the user's nickname, gender and college and saves them to the server with one
 * HS_BasicSetting request. The launching intent's type picks the form: -1 shows and requires
 * nickname and college, 0 edits nickname and gender, and 1 edits college. College comes back from
 * SearchActivity through onActivityResult and gender from the two toggle layouts; the save click
 * copies these into the request. On success the returned profile is written to AppPrefs, a
 * user_info_change broadcast is sent and the screen closes. While initializing, the back key is
 * swallowed so saving is the only way out.
 */
package com.zalsaro.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.zalsaro.common.BaseActivity;
import com.zalsaro.main.SearchActivity;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppPrefs;
import com.zalsaro.view.DropdownLayout;
import com.zalsaro.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.fangli.FLApplication;

import java.util.ArrayList;
import java.util.List;

public class BasicSettingActivity extends BaseActivity implements View.OnClickListener, JsonCallback {

	private EditText nickEdit;
	private DropdownLayout collegeLayout;
	private Button saveButton;
	private ApiRequest request;
	private LinearLayout nicknameLayout;
	private LinearLayout genderMaleLayout;
	private LinearLayout genderFemaleLayout;
	/**
	 * True when launched with the initialize extra; hides the back button and blocks the back key.
	 */
	private boolean initializing;
	/**
	 * -1 until loaded from prefs or picked; any value of 0 or less fails the college check on
	 * save.
	 */
	private int collegeId = -1;
	/**
	 * Form mode from the intent's type extra: -1 full, 0 nickname and gender, 1 college.
	 */
	private int type = -1;
	/**
	 * 0 means no choice, 1 the include1_id layout and 2 the include2_id layout, as sent to the
	 * server.
	 */
	private int gender = 0;
	private String collegeName;

	@Override
	public void onJsonResult(JsonWrapper wrapper, int tag) {
		hideLoading();
		// The server's response, not the local form, is what gets stored, so prefs match what was
		// saved.
		FLApplication.saveUserInfo(wrapper.getString("user_id"), wrapper.getString("new_user_id"));
		AppPrefs.saveString("nick_name", wrapper.getString("nickname"));
		AppPrefs.saveString("avatar", wrapper.getString("avatar"));
		AppPrefs.saveInt("gender", wrapper.getInt("gender"));
		AppPrefs.saveInt("college_id", wrapper.getInt("college_id"));
		AppPrefs.saveString("college_name", wrapper.getString("college_name"));
		// Announces the change with a broadcast, then finish closes the form, which is the only
		// exit while initializing.
		sendBroadcast(new Intent("com.zalsaro.user_info_change"));
		finish();
	}

	@Override
	public boolean onJsonServerError(int errorCode, String msg, int tag) {
		hideLoading();
		ToastUtils.showToast(msg);
		return false;
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int tag) {
		hideLoading();
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_basic_setting;
	}

	/**
	 * Filled in onCreate with 15 year strings, from the current year plus 5 down to the current
	 * year minus 9.
	 */
	private List years = new ArrayList();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted; a missing id extra gives collegeId 0, which the save check
		// then rejects.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				collegeName = data.getStringExtra("name");
				collegeId = data.getIntExtra("id", 0);
				collegeLayout.setValueText(collegeName);
			}
		}
	}

	@Override
	@SuppressLint("InflateParams")
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.choose_college: {
				Intent intent = new Intent(this, SearchActivity.class);
				intent.putExtra("title", getString(R.string.search_title_college));
				intent.putExtra("hint", getString(R.string.search_hint_college));
				intent.putExtra("url", "HS_CollegeList");
				launchForResult(intent);
				break;
			}
			case R.id.include1_id: {
				// Selecting one gender layout marks it pressed and resets the other, so after a
				// click exactly one shows as chosen.
				genderFemaleLayout.setBackgroundResource(R.drawable.text_types_bg_selector);
				genderMaleLayout.setBackgroundResource(R.drawable.text_types_bg_pressed);
				gender = 1;
				break;
			}
			case R.id.include2_id: {
				genderMaleLayout.setBackgroundResource(R.drawable.text_types_bg_selector);
				genderFemaleLayout.setBackgroundResource(R.drawable.text_types_bg_pressed);
				gender = 2;
				break;
			}
			case R.id.save_button: {
				// The same request object, created once in onCreate, receives the params on every
				// save click.
				switch (type) {
					case -1:
						if (nickEdit.getText().length() == 0) {
							ToastUtils.showToast(R.string.toast_empty_username);
							return;
						}
						if (collegeId <= 0) {
							ToastUtils.showToast(R.string.toast_empty_college);
							return;
						}
						request.putParam("nickname", nickEdit.getText().toString());
						request.putIntParam("college_id", collegeId);
						request.putIntParam("gender",gender);
						break;
					case 0:
						// Gender is always sent in this mode. The nickname is sent only when it is
						// non-blank after trimming, though it is sent untrimmed.
						request.putIntParam("gender",gender);
						// 如果用户不输入用户昵称 不修改
						if (!TextUtils.isEmpty(nickEdit.getText().toString().trim())) {
							request.putParam("nickname", nickEdit.getText().toString());
						}
						break;
					case 1:
						if (collegeId <= 0) {
							ToastUtils.showToast(R.string.toast_empty_college);
							return;
						}
						request.putIntParam("college_id", collegeId);
						// 如果用户不输入用户昵称 不修改
						if (!TextUtils.isEmpty(nickEdit.getText().toString().trim())) {
							request.putParam("nickname", nickEdit.getText().toString());
						}
						break;
				}
				// A type other than -1, 0 or 1 adds no params above but still sends the request.
				showLoading();
				new JsonRequestHandler(this).request(request, this);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_basic_setting);
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		// With the current year Y, i from 0 to 14 gives Y+5, Y+4 and so on down to Y-9.
		for (int i = 0; i < 15; i++) {
			years.add(String.valueOf(year + 5 - i));
		}
		nickEdit = (EditText) findViewById(R.id.nickname_edit);
		nickEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		collegeLayout = (DropdownLayout) findViewById(R.id.choose_college);
		collegeLayout.setHintRes(R.string.edit_hint_college);
		collegeLayout.setOnClickListener(this);
		collegeLayout.setValueText(AppPrefs.getString("college_name"));

		// 设置性别
		nicknameLayout = (LinearLayout) findViewById(R.id.nickname_layout);
		genderMaleLayout = (LinearLayout) findViewById(R.id.include1_id);
		genderMaleLayout.setOnClickListener(this);
		genderFemaleLayout = (LinearLayout) findViewById(R.id.include2_id);
		genderFemaleLayout.setOnClickListener(this);
		// Defaults to 1 when nothing is stored, so the include1_id layout starts selected.
		gender = AppPrefs.getInt("gender", 1);
		if (gender == 2) {
			genderFemaleLayout.setBackgroundResource(R.drawable.text_types_bg_pressed);
			genderMaleLayout.setBackgroundResource(R.drawable.text_types_bg_selector);
		} else if (gender == 1) {
			genderFemaleLayout.setBackgroundResource(R.drawable.text_types_bg_selector);
			genderMaleLayout.setBackgroundResource(R.drawable.text_types_bg_pressed);
		} else if (gender == 0) {
			genderFemaleLayout.setBackgroundResource(R.drawable.text_types_bg_selector);
			genderMaleLayout.setBackgroundResource(R.drawable.text_types_bg_selector);
		}
		collegeId = AppPrefs.getInt("college_id");
		saveButton = (Button) findViewById(R.id.save_button);
		saveButton.setOnClickListener(this);
		request = new ApiRequest("HS_BasicSetting");
		type = getIntent().getIntExtra("type", -1);
		// Only the views needed by the mode are made visible; the others keep the visibility the
		// layout gives them.
		switch (type) {
			case -1:
				nicknameLayout.setVisibility(View.VISIBLE);
				collegeLayout.setVisibility(View.VISIBLE);
				nickEdit.setVisibility(View.VISIBLE);
				break;
			case 0:
				nicknameLayout.setVisibility(View.VISIBLE);
				break;
			case 1:
				collegeLayout.setVisibility(View.VISIBLE);
				break;
		}
		initializing = getIntent().getBooleanExtra("initialize", false);
		setBackButtonVisible(!initializing);
		// Outside initialization, a stored nickname fills the field and hides it, so a save in
		// mode 0 or 1 still sends that stored name.
		if (!initializing) {
			String name = AppPrefs.getString("nick_name");
			if (TextUtils.isEmpty(name)) {
				nickEdit.setVisibility(View.VISIBLE);
			} else {
				nickEdit.setText(name);
				nickEdit.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key while initializing so the user cannot leave before saving.
		if (keyCode == KeyEvent.KEYCODE_BACK && initializing) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BasicSetting");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BasicSetting");
		MobclickAgent.onResume(this);
	}

}
