package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewFactoryAdapter;
import com.garbenor.fangli.adapter.ViewHolderFactory;
import com.garbenor.fangli.modle.MediaItem;
import com.garbenor.chat.RecentChatManager;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Paged notice list. Pull-down reloads the first page of 10 items; scrolling to the bottom asks
 * for the page after pageParam.getLast().
 */
public class NotifyActivity extends PagedListActivity implements ViewHolderFactory {

    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm");
    private ViewFactoryAdapter adapter;
    private String noticeId;
    private String title;

    @Override
    public BaseHolder createHolder(View v) {
        return new NotifyItemHolder(v);
    }

    @Override
    protected void handlePageEvent(EventMessage message) {
        super.handlePageEvent(message);
        adapter.addAll((List<MediaItem>) message.getValueAt(0));
    }

    @Override
    public void onPulldown(PulldownableListView listView) {
        pushRunningEvent(EventCodes.eventId40, noticeId, "0", "10");
    }

    @Override
    public void onScrollBottomLoad(ScrollBottomLoadListView listView) {
        requestPage(EventCodes.eventId40, noticeId, pageParam.getLast(), "10");
    }

    @Override
    public View createView() {
        return LayoutInflater.from(this).inflate(R.layout.item_notify,null);
    }

    @Override
    protected void onEventsFinished(EventMessage message) {
        super.onEventsFinished(message);
        adapter.replaceAll((List<MediaItem>) message.getValueAt(0));
    }

    @Override
    public boolean canReuse(View v) {
        return v == null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is checked before super.onCreate. With no id the activity finishes without
        // building its views, so adapter stays null.
        Log.i("ACTIVITY", getClass().getName());
        noticeId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(noticeId)) {
            finish();
        } else {
            super.onCreate(savedInstanceState);
            adapter = new ViewFactoryAdapter();
            adapter.setViewFactory(this);
            listView2.setAdapter(adapter);
        }
    }

    @Override
    protected void onInitAttribute(ActivityConfig config) {
        super.onInitAttribute(config);
        config.fullScreen = true;
        // onInitAttribute runs during super.onCreate, so title must already be read from the
        // intent at that point.
        config.title = title;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        super.onItemClick(adapterview, view, i, l);
        // Position 0 is the pull-down header, so rows are shifted by one: i=3 opens item 2.
        if(i > 0) {
            NotifyDetailActivity.start(this,((MediaItem)adapter.getItem(i - 1)).getId(), true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears the unread count of the recent chat for this notice.
        RecentChatManager.getInstance().clearUnread(RecentChatManager.getInstance().get(noticeId));
    }
}
