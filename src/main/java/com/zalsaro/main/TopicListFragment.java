/*
 * Shows the paged topic list of one board and the controls around it. The board id comes from the
 * arguments set by newInstance and is read in onCreateView before anything that uses it: the
 * update receiver, the paged request from createRequest and the separate topicRequest. The
 * PagedListFragment base drives paging and calls getItemView, onItemClick and onScrolled, while
 * topicRequest's reply arrives in onRefreshed, which rebuilds the header's category navigator. Row
 * badges and the header search open new TopicListActivity screens through startTopicList, which
 * adds the board id to their filter extras.
 */
package com.zalsaro.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.R;
import com.zalsaro.common.CommonSearchView;
import com.zalsaro.common.PagedListFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppUtils;
import com.zalsaro.view.AdViewFactory;
import com.zalsaro.view.ImageTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Paged topic list for one board, with a search header, category navigator, pinned rows, ad rows
 * and a post button.
 */
public class TopicListFragment extends PagedListFragment {

    /**
     * A second request for the same board, loaded once in onCreateView and resent on every
     * refresh. Its reply feeds onRefreshed and the category navigator, separately from the paged
     * list's request built in createRequest.
     */
    private ApiRequest topicRequest;
    
    /**
     * Holds the search view and the category navigator. It is created in onCreateView and reused
     * by onRefreshed, which dereferences it.
     */
    private View headerView;
    private ImageView postButton;
    /**
     * Package-visible so listeners such as TopicPostOpenListener can read it. A value of 0 or less
     * keeps the post button hidden in onScrolled.
     */
    int boardId;
    
    /**
     * Reloads this list when the update broadcast names this board. Broadcasts for other boards
     * are ignored, and one without board_id is read as -1, so it only matches a boardId of -1.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int board_id = intent.getIntExtra("board_id", -1);
            if (board_id == boardId) {
                refresh(true);
            }
        }
    };

    @Override
    public View getItemView(int position, View view, ViewGroup container, JsonWrapper item) {
        View itemView;
        // Pinned rows use their own layout and skip both the ad path and the topic path.
        if (item.getBoolean("is_ontop")) {
            itemView = buildPinnedView(position, view, container, item);
        } else {
            // When the factory returns null, the item is drawn as a normal topic row; any other
            // result is returned as is.
            itemView = AdViewFactory.createAdView(getActivity(), item, getImageLoader());
            if (itemView == null) {
                TextView nickNameText;
                // Only reuse a recycled view that is a topic row
                if (view != null && view.findViewById(R.id.title_text) != null) {
                    itemView = view;
                } else {
                    itemView = getInflater().inflate(R.layout.list_item_topic, container, false);
                }
                
                nickNameText = (TextView) itemView.findViewById(R.id.nick_name_text);
                ImageView hotView = (ImageView) itemView.findViewById(R.id.hot_image);
                // Each optional badge is explicitly shown or hidden, because a recycled row may
                // still carry a badge from its previous item.
                if (item.getBoolean("is_hot")) {
                    hotView.setVisibility(View.VISIBLE);
                    hotView.setOnClickListener(new HotFilterClickListener(this));
                } else {
                    hotView.setVisibility(View.GONE);
                }

                TextView typeText = (TextView) itemView.findViewById(R.id.type_text);
                String type = item.getString("type");
                if (!TextUtils.isEmpty(type)) {
                    typeText.setText(type);
                    typeText.setVisibility(View.VISIBLE);
                    // The type badge takes its colour from the item's type_color and opens a list
                    // filtered by this type on click.
                    styleButtonByColor(typeText, R.drawable.btn_rounded, item.getString("type_color"), true);
                    typeText.setOnClickListener(new TypeFilterClickListener(this, type));
                } else {
                    typeText.setVisibility(View.GONE);
                }
                
                TextView attachesImage = (TextView) itemView.findViewById(R.id.content_image);
                // countMatching on the attaches string decides both badges. A positive count with
                // true shows the image badge, a positive count with false shows the text badge,
                // and both can show at once.
                if (AppUtils.countMatching(item.getString("attaches"), true) > 0) {
                    attachesImage.setVisibility(View.VISIBLE);
                    attachesImage.setText(R.string.label_attaches_image);
                    styleButtonSolid(attachesImage, R.drawable.btn_rounded, getResources().getColor(R.color.color_red), true);
                    attachesImage.setOnClickListener(new AttachesViewClickListener(this));
                } else {
                    attachesImage.setVisibility(View.GONE);
                }
                
                TextView attachesText = (TextView) itemView.findViewById(R.id.content_text);
                if (AppUtils.countMatching(item.getString("attaches"), false) > 0) {
                    attachesText.setVisibility(View.VISIBLE);
                    attachesText.setText(R.string.label_attaches_text);
                    styleButtonSolid(attachesText, R.drawable.btn_rounded, getResources().getColor(R.color.color_red), true);
                    attachesText.setOnClickListener(new AttachesPostClickListener(this));
                } else {
                    attachesText.setVisibility(View.GONE);
                }
                
                NetworkImageView avatarImage = (NetworkImageView) itemView.findViewById(R.id.avatar_view);
                avatarImage.setDefaultImageResId(R.drawable.default_avatar_level1);
                avatarImage.setErrorImageResId(R.drawable.default_avatar_level1);
                // The default and error images are set before the URL, so the level-one avatar
                // shows while loading and when the URL fails.
                avatarImage.setImageUrl(AppUtils.prependHost(item.getString("avatar")), getImageLoader());
                
                nickNameText.setText(item.getString("nick_name"));
                // Tapping the nick name forwards to the avatar view's own click handling.
                nickNameText.setOnClickListener(new AvatarOpenClickListener(this, avatarImage));
                
                TextView titleText = (TextView) itemView.findViewById(R.id.title_text);
                TextView timeText = (TextView) itemView.findViewById(R.id.time_text);
                ImageTextView floorImage = (ImageTextView) itemView.findViewById(R.id.floor_image);

                // The floor icon is labelled with the topic's comment count.
                floorImage.setupStyle(R.drawable.icon_floor, item.getString("comment_count"), R.color.color_blue, 3);
                titleText.setText(item.getText("title"));
                timeText.setText(item.getDecodedValue("last_time"));
                
                timeText.setVisibility(View.VISIBLE);
                floorImage.setVisibility(View.VISIBLE);
            }
        }
        return itemView;
    }

    private View buildPinnedView(int position, View view, ViewGroup container, JsonWrapper item) {
        // Always inflates a fresh view instead of reusing the recycled one, and sets only the
        // label style and the title.
        View pinnedView = getInflater().inflate(R.layout.list_item_pinned, container, false);
        TextView sectionLabelView = (TextView) pinnedView.findViewById(R.id.section_label_view);
        styleButton(sectionLabelView, R.drawable.btn_rounded_pinned, getResources().getColor(R.color.color_grey1), false);
        TextView titleTextView = (TextView) pinnedView.findViewById(R.id.title_text);
        titleTextView.setText(item.getText("title"));
        return pinnedView;
    }

    @Override
    public void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (postButton != null) {
            // The button is hidden while the list is scrolled somewhere between its first and last item
            boolean isCounting = totalItemCount > 0;
            // Example with 20 items: first 0 shows the button at the top; first 5 with 10 visible
            // gives 15 < 20, so it is hidden; first 12 with 8 visible reaches 20, so it shows
            // again.
            boolean inVisibleRage = firstVisibleItem > 0 && firstVisibleItem + visibleItemCount < totalItemCount;
            boolean visible = isCounting && inVisibleRage;
            if (this.boardId > 0 && !visible) {
                this.postButton.setVisibility(View.VISIBLE);
            } else {
                this.postButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, long id, JsonWrapper item) {
        // Opens the topic screen with the item's id, title and board. board_id is passed here as a
        // string, while the other screens receive it as an int.
        Intent intent = new Intent(getActivity(), TopicViewActivity.class);
        intent.putExtra("topic_id", item.getInt("id"));
        intent.putExtra("title", item.getString("title"));
        intent.putExtra("board_id", item.getString("board_id"));
        startIntent(intent);
    }

    @Override
    public ApiRequest createRequest() {
        // Builds the paged list's request filtered to this board. It is separate from
        // topicRequest.
        ApiRequest request = new ApiRequest("HS_Topic");
        request.putIntParam("board_id", this.boardId);
        return request;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_topic_list, container, false);
        bindViews(fragmentView);
        setShowDivider(false);
        setEmptyHintRes(R.string.key_board_cache);
        // Read before the receiver and requests are set up, which all depend on it; the arguments
        // come from newInstance.
        boardId = getArguments().getInt("board_id");
        IntentFilter filter = new IntentFilter("com.zalsaro.broadcast.update_forum_tab_content");
        getActivity().registerReceiver(updateReceiver, filter);
        postButton = (ImageView) fragmentView.findViewById(R.id.scroll_top_button);
        postButton.setOnClickListener(new TopicPostOpenListener(this));
        // Inflated with a null parent because the list view attaches it as a header; this is what
        // the InflateParams suppression covers.
        headerView = getInflater().inflate(R.layout.header_topic, null, false);
        CommonSearchView searchView = (CommonSearchView) headerView.findViewById(R.id.search_view);
        searchView.setHintResource(R.string.search_hint);
        searchView.enableAction(new SearchOpenListener(this));
        getListView().addHeaderView(headerView);
        this.topicRequest = new ApiRequest("HS_Topic", 300);
        this.topicRequest.putIntParam("board_id", this.boardId);

        load(this.topicRequest);
        return fragmentView;
    }

    @Override
    @SuppressLint("InflateParams")
    public void onRefreshed(JsonWrapper jsonWrapper) {
        LinearLayout navigatorLayout = (LinearLayout) headerView.findViewById(R.id.category_layout);
        List<JsonWrapper> categories = jsonWrapper.getJsonList("categorys");
        // With no categories the navigator is left as it was, keeping any earlier entries or its
        // layout's initial visibility.
        if (categories.size() > 0) {
            navigatorLayout.setVisibility(View.VISIBLE);
            // Cleared before refilling so repeated refreshes do not stack duplicate labels.
            navigatorLayout.removeAllViews();
            for (JsonWrapper category : categories) {

                LinearLayout sectionLayout = (LinearLayout) getInflater().inflate(R.layout.section_topic_navigator, null, false);
                TextView categoryLabel = (TextView) sectionLayout.findViewById(R.id.category_label);
                CharSequence label = category.getText("name");
                String value = category.getString("value");
                categoryLabel.setText(label);
                // The label is passed on for the new list's title, and the value is used as the
                // filter.
                categoryLabel.setOnClickListener(new CategoryClickListener2(this, value, label));
                navigatorLayout.addView(sectionLayout);
            }
        }
    }

    @Override
    public void refresh(boolean forceCacheUpdate) {
        super.refresh(forceCacheUpdate);
        if (forceCacheUpdate) {
            topicRequest.putIntParam("version", 0);
        }
        new JsonRequestHandler(getActivity()).request(topicRequest, this);
    }

    /**
     * Builds a TopicListActivity intent with this board id, then copies the caller's extras over
     * it, so a board_id among the caller's extras would replace it.
     */
    void startTopicList(Intent intent) {
        Intent topicListIntent = new Intent(getActivity(), TopicListActivity.class);
        topicListIntent.putExtra("board_id", this.boardId);
        topicListIntent.putExtras(intent);
        startActivity(topicListIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(updateReceiver);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume; both calls must use the same page name.
        MobclickAgent.onPageEnd("TopicListFM");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TopicListFM");
    }

    /**
     * Use this instead of the constructor, because onCreateView reads board_id from the arguments
     * set here.
     */
    public static TopicListFragment newInstance(int boardId) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle args = new Bundle();
        args.putInt("board_id", boardId);
        fragment.setArguments(args);
        return fragment;
    }
}
