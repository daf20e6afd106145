/*
 * Composes a new forum topic with attachments and keeps the unsent title and content as drafts in
 * KeyValueStore, under a key built from the board, material, chapter, section and question ids.
 * onPrepare builds that key, onCreate restores the draft and registers the post action, and onStop
 * saves the inputs back. A successful post clears the inputs and stored attachments, sets
 * RESULT_OK, broadcasts a forum update for the board and closes.
 */
package com.zalsaro.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.zalsaro.common.AttachmentActivity;
import com.zalsaro.common.KeyValueStore;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class TopicPostActivity extends AttachmentActivity implements JsonCallback {

	int boardId = 0, materialId = 0, chapterId = 0, sectionId = 0, questionId = 0;
	String defaultText = "";
	EditText titleInput, contentInput;
	private LinearLayout formLayout;

	private String draftKey;
	private int extraId = 0;

	@Override
	public void onJsonResult(JsonWrapper result, int requestCode) {
		hideLoading();

		resetList();

		// The inputs are cleared before finish so that the onStop that follows stores empty drafts
		// instead of the posted text.
		titleInput.setText(null);
		contentInput.setText(null);
		ToastUtils.showToast(result.getString("message"));

		setResult(Activity.RESULT_OK);

		// The broadcast carries the board id of the board that was posted to.
		Intent updateIntent = new Intent("com.zalsaro.broadcast.update_forum_tab_content");
		updateIntent.putExtra("board_id", boardId);
		sendBroadcast(updateIntent);

		clearStoredAttachments();
		finish();
	}

	@Override
	public boolean onJsonServerError(int errorCode, String message, int requestCode) {
		hideLoading();
		return false;
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int requestCode) {
		hideLoading();
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.common_form;
	}

	@Override
	public void onPrepare() {
		boardId = getIntent().getIntExtra("board_id", 0);
		materialId = getIntent().getIntExtra("material_id", 0);
		chapterId = getIntent().getIntExtra("chapter_id", 0);
		sectionId = getIntent().getIntExtra("section_id", 0);
		questionId = getIntent().getIntExtra("question_id", 0);

		// Example: board 3 with all other ids 0 gives forum_3_0_0_0_0_, so the draft title is
		// stored under forum_3_0_0_0_0_title.
		draftKey = String.format("forum_%d_%d_%d_%d_%d_",
				boardId, materialId, chapterId, sectionId, questionId);
		setKeyPrefix(draftKey);
	}

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.activity_title_post_topic);

		formLayout = (LinearLayout) findViewById(R.id.form);
		// The title bar's own text is also R.id.title: the field is the one in the form.
		titleInput = (EditText) formLayout.findViewById(R.id.title);
		titleInput.setVisibility(View.VISIBLE);

		contentInput = (EditText) findViewById(R.id.content);

		setActionText(R.string.string_post, new TopicPostSubmitListener(this));

		// Relies on draftKey already being set by onPrepare, which keeps drafts for each board and
		// location combination separate.
		titleInput.setText(KeyValueStore.getValue(draftKey + "title"));
		contentInput.setText(KeyValueStore.getValue(draftKey + "content"));
		
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TopicPost");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TopicPost");
		MobclickAgent.onResume(this);
	}


	@Override
	public void onStop() {
		super.onStop();
		// Saves on every stop, so a draft survives leaving the screen without posting.
		KeyValueStore.putValue(draftKey + "title", titleInput.getText().toString());
		KeyValueStore.putValue(draftKey + "content", contentInput.getText().toString());
	}
}
