/*
 * Fetches one message by the "id" extra and fills the screen from the JSON reply. onCreate reads
 * "type" and builds the request once, and refresh re-sends that same request. onJsonResult picks
 * the "_read" or "_send" fields depending on whether type is 2. It also sets userId, which the
 * avatar and reply listeners receive through this activity. Every callback stops the refresh
 * indicator first.
 */
package com.zalsaro.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.common.BaseActivity;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppUtils;

/**
 * One message ("id", "type" as in MessageListFragment): sender or receiver, title, time and text;
 * reply and the other user's page.
 */
public class MessageViewActivity extends BaseActivity implements JsonCallback {
	/** The other user of the message: the receiver for a sent one (type 2), else the sender. */
	String userId;
	TextView messageTitleView;
	private int type;
	private ApiRequest request;

	@Override
	public int getLayoutId() {
		return R.layout.zalsaro_message_view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.title_message_list);
		// A missing extra gives 0, which is not 2, so the screen treats the message as received
		// and shows the sender's fields.
		type = getIntent().getIntExtra("type", 0);
		messageTitleView = (TextView) findViewById(R.id.titleView);
		// Built once and kept, so each refresh repeats the request with the same id.
		request = new ApiRequest("HS_Message/View");
		request.putIntParam("id", getIntent().getIntExtra("id", 0));
		refresh(true);
	}

	@Override
	public void refresh(boolean showLoading) {
		super.refresh(showLoading);
		new JsonRequestHandler(this).request(request, this);
	}

	@Override
	public void onJsonResult(JsonWrapper json, int requestCode) {
		stopRefreshing();
		boolean sent = type == 2;
		// Set before the listeners are attached below, so a tap on the avatar or reply uses the
		// user of this reply.
		userId = json.getString(sent ? "user_read" : "user_send");
		messageTitleView.setText(json.getString("title"));
		((TextView) findViewById(R.id.content)).setText(json.getText("content"));
		((TextView) findViewById(R.id.time)).setText(json.getDecodedValue("edit_time"));
		((TextView) findViewById(R.id.name)).setText(json.getString(sent ? "name_read" : "name_send"));
		NetworkImageView avatar = (NetworkImageView) findViewById(R.id.image);
		avatar.setDefaultImageResId(R.drawable.avatar_default);
		avatar.setImageUrl(AppUtils.prependHost(json.getString(sent ? "avatar_read" : "avatar_send")), getImageLoader());
		avatar.setOnClickListener(new MessageViewUserClickListener(this));
		View reply = findViewById(R.id.btn_post);
		// Reply shows only for a received message with a non-empty sender id. For example, type 0
		// with "user_send" = "" hides the button.
		reply.setVisibility(!sent && !TextUtils.isEmpty(userId) ? View.VISIBLE : View.GONE);
		reply.setOnClickListener(new MessageViewPostClickListener(this));
	}

	@Override
	public boolean onJsonServerError(int code, String message, int requestCode) {
		// Stops the indicator on a server error as well, so the screen does not stay in the
		// loading state.
		stopRefreshing();
		return false;
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int requestCode) {
		stopRefreshing();
		return false;
	}
}
