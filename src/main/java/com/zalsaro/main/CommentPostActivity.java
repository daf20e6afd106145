/*
 * Composes a comment on a topic or news item, with a draft that survives leaving the screen.
 * onPrepare builds draftKey from the topic_id and news_id extras. onCreate restores the draft
 * under that key, and onStop saves the current text there, so the key must be set before either
 * runs. Submission goes through CommentSubmitClickListener. On success onJsonResult empties the
 * input and stored attachments, returns the server's comment_count with RESULT_OK and slides the
 * screen down.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.zalsaro.common.AttachmentActivity;
import com.zalsaro.common.KeyValueStore;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 发表评论Activity
 */

public class CommentPostActivity extends AttachmentActivity implements JsonCallback {
    EditText contentInput;
    /**
     * From the "refer_id" extra, 0 when absent.
     */
    int referId;
    private String draftKey;
    int topicId = 0;
    int newsId = 0;

    @Override
    public void onJsonResult(JsonWrapper resultWrapper, int type) {
        stopRefreshing();
        resetList();
        // Clearing the text here means the onStop that follows finish stores an empty draft, so a
        // sent comment is not restored next time.
        contentInput.setText(null);
        ToastUtils.showToast(resultWrapper.getString("message"));
        Intent getResult = new Intent();
        Log.e("test", "comment count : " + resultWrapper.getInt("comment_count"));
        getResult.putExtra("comment_count", resultWrapper.getInt("comment_count"));
        // The caller receives the server's updated comment_count.
        setResult(RESULT_OK, getResult);
        clearStoredAttachments();
        finish();
        overridePendingTransition(0, R.anim.exit_to_down);
    }

    @Override
    public boolean onJsonServerError(int errorCode, String msg, int requestType) {
        stopRefreshing();
        ToastUtils.showToast(msg);
        return false;
    }

    @Override
    public boolean onJsonVolleyError(VolleyError error, int requestType) {
        stopRefreshing();
        return false;
    }

    @Override
    public void goBack() {
        super.goBack();
        overridePendingTransition(0, R.anim.exit_to_down);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zalsaro_comment_post;
    }


    @Override
    public void onPrepare() {
        topicId = getIntent().getIntExtra("topic_id", 0);
        newsId = getIntent().getIntExtra("news_id", 0);
        // For example, topic 12 and news 0 give "comment_12_0_", so the draft text lives under
        // "comment_12_0_content". The same prefix is passed to the attachment base class through
        // setKeyPrefix.
        draftKey = String.format("comment_%d_%d_", new Object[]{
                Integer.valueOf(topicId),
                Integer.valueOf(newsId)});
        setKeyPrefix(draftKey);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        referId = getIntent().getIntExtra("refer_id", 0);
        contentInput = (EditText) findViewById(R.id.comment_content);
        String replyName = getIntent().getStringExtra("refer_text");
        if (!TextUtils.isEmpty(replyName)) {
            contentInput.setHint(replyName);
        }
        setActionText(R.string.submit, new CommentSubmitClickListener(this));
        String tempContent = KeyValueStore.getValue(draftKey + "content");
        contentInput.setText(tempContent);
        // One-shot timer: after 300 ms it runs CommentShowKeyboardTask on the timer's thread, and
        // cancels the timer in a finally block so its thread ends even if the task throws.
        final Timer keyboardTimer = new Timer();
        final TimerTask keyboardTask = new CommentShowKeyboardTask(this);
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    keyboardTask.run();
                } finally {
                    keyboardTimer.cancel();
                }
            }
        }, 300L);
    }

    /**
     * Back closes directly with the same exit animation as goBack, skipping the
     * superclass back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.exit_to_down);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentPost");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommentPost");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, including after a successful send, and stores whatever the input
        // holds at that moment.
        KeyValueStore.putValue(draftKey + "content", contentInput.getText().toString());
    }

}
