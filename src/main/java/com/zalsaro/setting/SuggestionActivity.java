/*
 * Feedback form that posts text, contact info and uploaded attachments to the HS_Suggest API. The
 * intent may carry a type string, which selects the hint and is sent unchanged, and a refer_id.
 * Unsent text is saved as a draft on stop and restored on create, keyed by draftPrefix, which
 * onPrepare also passes to setKeyPrefix. A successful response shows the server message, clears
 * the text and stored attachments, and closes the screen. Either error only hides the loading
 * state.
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

/**
 * 意见反馈
 */
public class SuggestionActivity extends AttachmentActivity implements JsonCallback {

    private String type;
    /**
     * Overwritten in onCreate with the refer_id extra, which defaults to 0 when absent.
     */
    private int referId = -1;
    private EditText contentEdit;
    /**
     * Prefix for the draft key, so the text is stored under "suggest_content".
     */
    private String draftPrefix;

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void onPrepare() {
        draftPrefix = "suggest_";
        setKeyPrefix(draftPrefix);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.suggest_title);

        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }
        referId = getIntent().getIntExtra("refer_id", 0);

        contentEdit = (EditText) findViewById(R.id.content_edit);
        // Restores the draft saved in onStop, so typed text survives leaving and reopening the
        // screen.
        contentEdit.setText(KeyValueStore.getValue(draftPrefix + "content"));

        setActionText(R.string.suggest_send, new SuggestionClickListener(this));

        // 设置hint
        int hintResId;
        // Types 11 and 12 share the crash hint, and 21 and 22 each have their own. Any other
        // value, including the default "0", gets the general hint.
        if ("11".equals(type) || "12".equals(type)) {
            hintResId = R.string.suggest_hint_crash;
        } else if ("21".equals(type)) {
            hintResId = R.string.suggest_hint_encounter;
        } else if ("22".equals(type)) {
            hintResId = R.string.suggest_hint_preview;
        } else {
            hintResId = R.string.suggest_hint_general;
        }
        contentEdit.setHint(hintResId);
    }

    final void sendSuggestion() {
        // Sending is refused while an upload is still in progress; the user is told and may tap
        // send again later.
        if (isUploading()) {
            ToastUtils.showToast(R.string.uploading);
            return;
        }

        // The form counts as empty only when the text, the attachment ids and the result paths are
        // all empty. Any one of them is enough to send.
        String atids = getAttachIds();
        String atUrls = getResultPath();
        // 限制不能为空
        if (TextUtils.isEmpty(contentEdit.getText().toString())
                && TextUtils.isEmpty(atids)
                && TextUtils.isEmpty(atUrls)) {
            ToastUtils.showToast(getString(R.string.suggest_content_empty));
            return;
        }

        // Loading is shown before the request goes out, and each of the three callbacks hides it
        // again.
        showLoading();
        EditText contactEdit = (EditText) findViewById(R.id.contact_edit);
        ApiRequest request = new ApiRequest("HS_Suggest");
        request.putParam("type", type);
        request.putParam("contact", contactEdit.getText().toString());
        // Sent as an int, which is 0 when the intent had no refer_id.
        request.putIntParam("refer_id", referId);
        request.putParam("attaches", getAttachIds());
        request.putParam("content", contentEdit.getText().toString());

        // The activity is its own callback, so the reply arrives in onJsonResult or in one of the
        // two error methods.
        new JsonRequestHandler(this).request(request, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Suggestion");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Suggestion");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // onJsonResult clears the text before calling finish, so the onStop that follows stores an
        // empty draft.
        KeyValueStore.putValue(draftPrefix + "content", contentEdit.getText().toString());
    }

    @Override
    public void onJsonResult(JsonWrapper json, int requestId) {
        ToastUtils.showToast(json.getString("message"));
        contentEdit.setText(null);
        hideLoading();
        clearStoredAttachments();
        finish();
    }

    @Override
    public boolean onJsonServerError(int errorCode, String message, int requestId) {
        hideLoading();
        // Only the loading state is undone; the text and attachments stay so the user can resend.
        return false;
    }

    @Override
    public boolean onJsonVolleyError(VolleyError error, int requestId) {
        hideLoading();
        return false;
    }
}
