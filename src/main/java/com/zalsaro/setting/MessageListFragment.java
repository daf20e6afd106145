/*
 * Paged list of messages of one type, loaded from the HS_Message API and shown as rows with a
 * name, avatar, title, date and unread badge. newInstance stores the type in the arguments.
 * onCreateView reads the type into messageType, builds the shared request and starts loading;
 * refresh later resends that same request. Opening a row marks it read locally and drops the
 * cached response for the request. MessageItemClickListener reads messageType to decide which user
 * an avatar tap opens.
 */
package com.zalsaro.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.common.ApiCache;
import com.zalsaro.common.PagedListFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息
 */
public class MessageListFragment extends PagedListFragment {
    /**
     * Message category read from the "type" argument. A value of 2 selects the recipient fields,
     * and any other value selects the sender fields. The unread badge can appear only for values
     * other than 0 and 2.
     */
    int messageType;
    /**
     * Built once in onCreateView and reused by refresh and by cache removal, so refresh relies on
     * onCreateView having run first.
     */
    private ApiRequest request;

    /**
     * The type goes into the arguments so it survives fragment recreation; onCreateView reads it
     * back from there.
     */
    public static MessageListFragment newInstance(Boolean markValue, int type) {
        MessageListFragment f = new MessageListFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("mark_value", markValue);
        f.setArguments(args);

        return f;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, JsonWrapper item) {
        View view = convertView;
        // A recycled view without title_view was built from another layout, so a fresh row is
        // inflated instead of reusing it.
        if (view == null || view.findViewById(R.id.title_view) == null) {
            view = getInflater().inflate(R.layout.layout_message_item, parent, false);
        }
        TextView userNameText = (TextView) view.findViewById(R.id.user_name_text);
        TextView titleText = (TextView) view.findViewById(R.id.title_view);
        ImageView unreadImage = (ImageView) view.findViewById(R.id.badge_icon);
        TextView dateText = (TextView) view.findViewById(R.id.date_text);

        NetworkImageView avatarImage = (NetworkImageView) view.findViewById(R.id.avatar_image);
        // A new listener is attached on every bind, so a recycled row's avatar always opens the
        // user of the item it currently shows.
        avatarImage.setOnClickListener(new MessageItemClickListener(MessageListFragment.this, item));

        titleText.setText(item.getString("title"));
        dateText.setText(item.getDecodedValue("edit_time"));

        avatarImage.setDefaultImageResId(R.drawable.avatar_default);
        avatarImage.setErrorImageResId(R.drawable.avatar_default);

        String userName;
        String userAvatar;
        // For example, with type 2 a row shows name_read and avatar_read with no badge. With type
        // 1 it shows name_send, and the badge stays visible while is_read is false.
        if (messageType == 0) {
            userName = item.getString("name_send");
            userAvatar = item.getString("avatar_send");
            unreadImage.setVisibility(View.GONE);
        } else if (messageType == 2) {
            userName = item.getString("name_read");
            userAvatar = item.getString("avatar_read");
            unreadImage.setVisibility(View.GONE);
        } else {
            userName = item.getString("name_send");
            userAvatar = item.getString("avatar_send");
            unreadImage.setVisibility(item.getBoolean("is_read") ? View.GONE : View.VISIBLE);
        }

        userNameText.setText(userName);
        // Avatar paths from the API go through prependHost before loading. avatar_default covers
        // both the loading and the error state.
        avatarImage.setImageUrl(AppUtils.prependHost(userAvatar), getImageLoader());
        return view;
    }

    @Override
    public void onItemClick(View view, int position, long id, JsonWrapper item) {
        Intent intent = new Intent(getContext(), MessageViewActivity.class);
        intent.putExtra("id", item.getInt("id"));
        intent.putExtra("type", messageType);
        startActivity(intent);

        // The item is marked read immediately, so its badge disappears without waiting for a
        // reload.
        onRefreshed(item);

        // The cached response for the shared request is removed so the old is_read values are not
        // served again on the next load.
        ApiCache.removeCache(request);
    }

    @Override
    public void refresh(boolean authChanged) {
        super.refresh(authChanged);
        if (authChanged) {
            // When the signed-in account changed, version is reset to 0 on the shared request
            // before it is sent. Otherwise the request goes out with its existing params.
            request.putIntParam("version", 0);
        }
        // The fragment is its own callback, so responses return through the PagedListFragment
        // handling.
        new JsonRequestHandler(getActivity()).request(request, this);
    }

    @Override
    public void onRefreshed(JsonWrapper item) {
        // Changes the row's JSON in place, then notifies the adapter so getItemView recomputes the
        // badge visibility.
        item.putBoolean("is_read", true);
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public ApiRequest createRequest() {
        // Unlike the request in onCreateView, this one uses the single-argument constructor and
        // carries only the type.
        ApiRequest request = new ApiRequest("HS_Message");
        request.putIntParam("type", messageType);
        return request;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        // 获取类型
        messageType = getArguments().getInt("type");

        bindViews(view);
        setEmptyHintRes(R.string.api_cache_message);
        // messageType must be set before this point, because the type param is copied from it into
        // the request.
        request = new ApiRequest("HS_Message", 300);
        request.putIntParam("type", messageType);
        // Loading starts as soon as the view is created.
        load(request);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageListFM");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name MessageListFM brackets the visible period for analytics. onPageStart here
        // pairs with onPageEnd in onPause.
        MobclickAgent.onPageStart("MessageListFM");
    }
}
