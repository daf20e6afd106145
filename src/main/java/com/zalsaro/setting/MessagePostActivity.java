/*
 * Composes a message with a title, content and an attachment path, and posts it as
 * HS_Message/post. The title and content draft is kept in KeyValueStore under a key built from the
 * user_read extra; it is saved in onStop and reloaded in onCreate. sendMessage checks the title,
 * then the content, before sending. On success the fields are cleared before finish, so the onStop
 * that follows saves empty values over the draft.
 */
package com.zalsaro.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.zalsaro.common.AttachmentActivity;
import com.zalsaro.common.KeyValueStore;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class MessagePostActivity extends AttachmentActivity implements JsonCallback {
	private EditText contentEdit;
	private EditText titleEdit;
	private String draftKey;
	private String userRead;

	/**
	 * Only the first empty field gets a toast; user_read and the attachment path from
	 * getResultPath are sent as they are.
	 */
	final void sendMessage() {
		if (TextUtils.isEmpty(titleEdit.getText().toString())) {
			ToastUtils.showToast(R.string.post_empty_title);
		} else if (TextUtils.isEmpty(contentEdit.getText().toString())) {
			ToastUtils.showToast(R.string.post_empty_content);
		} else {
			showLoading();
			ApiRequest request = new ApiRequest("HS_Message/post");
			request.putParam("title", titleEdit.getText().toString());
			request.putParam("content", contentEdit.getText().toString());
			request.putParam("user_read", userRead);
			request.putParam("voice", this.getResultPath());
			new JsonRequestHandler(this).request(request, this);
		}
	}

	@Override
	public void onJsonResult(JsonWrapper json, int tag) {
		hideLoading();
		ToastUtils.showToast(R.string.toast_message_post_success);
		titleEdit.setText(null);
		contentEdit.setText(null);
		finish();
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
	public int getLayoutId() {
		return R.layout.zalsaro_message_post;
	}

	@Override
	public void onPrepare() {
		setEnabled(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_post_message);
		String title = getIntent().getStringExtra("title");
		userRead = getIntent().getStringExtra("user_read");
		// For user_read "7" the key prefix is message_7_. With no extra, String.format writes
		// null, giving message_null_ for all such posts.
		draftKey = String.format("message_%s_", userRead);
		// The title bar's own text is also R.id.title: the field is the one in the form.
		titleEdit = (EditText) findViewById(R.id.form).findViewById(R.id.title);
		// A title passed in the intent wins; the stored draft title is used only when that title
		// is empty or absent.
		titleEdit.setText(title);
		if (TextUtils.isEmpty(title)) {
			titleEdit.setText(KeyValueStore.getValue(draftKey + "title"));
		}
		contentEdit = (EditText) findViewById(R.id.content);
		contentEdit.setText(KeyValueStore.getValue(draftKey + "content"));
		// With a title already present, focus goes straight to the content field.
		if (titleEdit.getText().length() > 0) {
			contentEdit.requestFocus();
		}
		setActionText(R.string.submit, new MessagePostClickListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessagePost");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessagePost");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Saved on every stop, not only when leaving, so a draft survives the app going to the
		// background.
		KeyValueStore.putValue(draftKey + "title", titleEdit.getText().toString());
		KeyValueStore.putValue(draftKey + "content", contentEdit.getText().toString());
	}

}
