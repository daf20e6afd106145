/*
 * Profile screen for another user, whose id arrives as the new_user_id extra. onCreate prepares
 * the avatar view and calls refresh, which sends HS_UserInfo with that id. onJsonResult stops the
 * refresh indicator and passes the data to onCachedData, which renders it. Rendering rebuilds rows
 * for nick name, college and exam year, adds links to the user's topics and replies, and reveals a
 * button that opens MessagePostActivity addressed to this user. The topic, reply and post
 * listeners all read userId from this activity.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.common.BaseActivity;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示用户资料
 */
public class UserInfoActivity extends BaseActivity implements JsonCallback {

    private ViewGroup avatarContainer;
    // 头像
    private NetworkImageView avatarView;
    /**
     * Package-visible so the topic and reply listeners can read it; it is null when the extra is
     * missing.
     */
    String userId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.user_info_title);

        // 处理intent
        userId = getIntent().getStringExtra("new_user_id");
        avatarContainer = (ViewGroup) findViewById(R.id.item_container);

        // 头像
        avatarView = (NetworkImageView) findViewById(R.id.image);
        avatarView.setDefaultImageResId(R.drawable.avatar_default);
        avatarView.setErrorImageResId(R.drawable.avatar_default);

        // The refresh is forced on creation, so profile data is requested every time the screen
        // opens.
        refresh(true);
    }

    @Override
    public void refresh(boolean force) {
        super.refresh(force);
        ApiRequest request = new ApiRequest("HS_UserInfo");
        request.putParam("user_id", userId);
        new JsonRequestHandler(this).request(request, this);
    }

    @Override
    public void onCachedData(JsonWrapper response) {
        // An empty avatar keeps the default image, which is also shown if loading fails.
        String avatar = response.getString("avatar");
        if (!TextUtils.isEmpty(avatar)) {
            avatarView.setImageUrl(AppUtils.prependHost(avatar), getImageLoader());
        }

        // The container is cleared first, so each call rebuilds the rows rather than stacking
        // duplicates below the old ones.
        avatarContainer.removeAllViews();
        String nick = response.getString("nick_name");
        String college = response.getString("college");
        String examYear = response.getString("exam_year");
        // Info rows pass a null listener, so SettingItem hides their avatar container and the rows
        // are not tappable. checked is true on the first row of each group, which shows its check
        // icon.
        new SettingItem(0, R.string.nick_name, nick, true, null).addTo(avatarContainer);
        new SettingItem(0, R.string.college, college, false, null).addTo(avatarContainer);
        new SettingItem(0, R.string.exam_year, examYear, false, null).addTo(avatarContainer);

        // 他的话题和回复
        new SettingItem(0, R.string.user_topic, null, true,
                new UserTopicClickListener(this)).addTo(avatarContainer);
        new SettingItem(0, R.string.user_reply, null, false,
                new UserReplyClickListener(this)).addTo(avatarContainer);

        // The post button is made visible only after user data has been rendered.
        TextView postButton = (TextView) findViewById(R.id.btn_post);
        postButton.setOnClickListener(new UserInfoClickListener(this));
        postButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onJsonResult(JsonWrapper response, int requestId) {
        stopRefreshing();
        // Network results go through the same rendering path as cached data.
        onCachedData(response);
    }

    final void openMessagePost() {
        Intent intent = new Intent(getContext(), MessagePostActivity.class);
        intent.putExtra("user_read", userId);
        startActivity(intent);
    }

    @Override
    public boolean onJsonServerError(int errorCode, String message, int requestId) {
        // Errors only stop the indicator, so whatever was rendered before stays on screen.
        stopRefreshing();
        return false;
    }

    @Override
    public boolean onJsonVolleyError(VolleyError error, int requestId) {
        stopRefreshing();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserInfo");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserInfo");
        MobclickAgent.onResume(this);
    }
}
