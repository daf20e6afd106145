/*
 * Shows a ranking for one course level: a header row with the top entry, a paged list of the rest,
 * and audio playback for each entry. onEventsFinished fills the title, avatar and action button
 * and moves the first entry into the header adapter, while handlePageEvent appends later pages.
 * Playing an entry either plays its local audio file at once, or pushes a download event and plays
 * the file when onEventRunEnd sees that download end. The AudioPlayer's user data holds the
 * playing entry, and the playback callbacks read it to clear that entry's flags.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.adapter.ConcatListAdapter;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AudioPaths;
import com.garbenor.fangli.AudioPlayer;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.PlaybackListener;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.ViewFactoryAdapter;
import com.garbenor.util.FileUtils;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends PagedListActivity implements View.OnClickListener, PlaybackListener {
    ViewFactoryAdapter listAdapter;
    AudioPlayer audioPlayer;
    /**
     * Set true when playItem pushes a download, and back to false when onEventRunEnd handles that
     * download's end event.
     */
    boolean downloading;

    private TextView levelText;
    private FrameLayout avatarLayout;
    private TextView actionButton;
    /**
     * Joins topAdapter and listAdapter into one adapter for the list view, with the header rows
     * first.
     */
    private ConcatListAdapter concatAdapter;
    private ViewFactoryAdapter topAdapter;

    private String courseId;
    private String levelId;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    /**
     * Both ids go in as extras under the keys that onCreate reads; if either one is empty there,
     * the screen finishes at once.
     */
    public static void start(Activity activity, String courseId, String level_id) {
        Intent intent = new Intent(activity, RankListActivity.class);
        intent.putExtra("level_id", level_id);
        intent.putExtra("courseid", courseId);
        activity.startActivity(intent);
    }
    
    @Override
    public void onPlaybackComplete() {
        RankItem item = (RankItem)audioPlayer.getUserData();
        if (item != null) {
            item.checked = false;
        }
        listAdapter.notifyDataSetChanged();
    }
    @Override
    public void onDurationReady(long duration) {
        
    }
    @Override
    public void onPlaybackError() {
        // Clears both the loading and checked marks. Unlike playback completion, the list is
        // refreshed only when a user-data item is set.
        RankItem item = (RankItem)audioPlayer.getUserData();
        if (item != null) {
            item.loading = false;
            item.checked = false;
            listAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    protected void handlePageEvent(EventMessage event) {
        super.handlePageEvent(event);
        if (event.isSuccess()) {
            List<RankItem> list = (List<RankItem>) event.getValueAt(0);
            listAdapter.addAll(list);
            concatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onEventsFinished(EventMessage event) {
        super.onEventsFinished(event);
        if (event.isSuccess()) {
            // In order, the event carries the entry list at 0, then the course name, the logo URL,
            // whether running is forbidden, and the level's sort value at 4.
            String courseName = (String) event.getValueAt(1);
            String courseLogo = (String) event.getValueAt(2);
            Boolean forbidRun = (Boolean) event.getValueAt(3);
            String levelSort = (String) event.getValueAt(4);
            
            if (forbidRun) 
            	actionButton.setText(R.string.rank_forbiden);
            else
                actionButton.setText(R.string.rank_click_run);
            
            // A synchronous event decides whether the action button is shown at all; a failed
            // result keeps isrun false and hides the button, whatever text was set above.
            EventMessage res = EventManager.getInstance().sendEventSync(EventCodes.eventId94, courseId, levelId);
            boolean isrun = false;
            if(res.isSuccess())
            {
            	isrun = (Boolean)res.getValueAt(0);
            }
            if(isrun)
            {
            	actionButton.setVisibility(View.VISIBLE);
            }
            else
            {
            	actionButton.setVisibility(View.GONE);
            }
            // For example, level sort "3" and course name "Math" give the title "lv3 Math".
            levelText.setText("lv" + levelSort + " " + courseName);
            CoreApplication.displayImage(avatarLayout, courseLogo, R.drawable.img_default_head);
            List<RankItem> list = (List<RankItem>) event.getValueAt(0);
            List<RankItem> topList = new ArrayList<RankItem>();
            // the first entry goes to the header adapter, the rest to the list
            if (list.size() >= 1) {
                // remove(0) takes the entry out of the event's own list, so a list of 5 puts entry
                // 0 in the header and the other 4 in the list. An empty list leaves both adapters
                // unchanged.
                topList.add(list.remove(0));
                listAdapter.replaceAll(list);
                topAdapter.replaceAll(topList);
                concatAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPulldown(PulldownableListView listView) {
        // Pulling down asks for the level's list again with the fixed arguments "0" and "20";
        // scrolling to the bottom sends the same event through requestPage, with pageParam's last
        // value in place of "0".
        pushRunningEvent(EventCodes.eventId88, levelId, "0", "20");
    }

    @Override
    public void onScrollBottomLoad(ScrollBottomLoadListView listView) {
        requestPage(EventCodes.eventId88, levelId, pageParam.getLast(), "20");
    }

    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            RunActivity.start(this, courseId, levelId);
        }
    }

    @Override
    public void onEventRunEnd(EventMessage event) {
        super.onEventRunEnd(event);
        // The download event carries the requesting item at argument 5, as pushed by playItem.
        // Other download events do not match and are ignored.
        if (event.getCode() == EventCodes.eventId70 && event.getArg(5) instanceof RankItem) {
            downloading = false;
            RankItem grabItem = (RankItem) event.getArg(5);
            grabItem.loading = false;
            // The file is checked again before playing, so a failed download shows the not-exist
            // message rather than a play error; in both cases the item stops showing as loading.
            if (FileUtils.exists(AudioPaths.audioPath(grabItem.getMediaUrl()))) {
                if (!audioPlayer.play(AudioPaths.audioPath(grabItem.getMediaUrl()))) {
                    ToastUtils.showToast(R.string.error_play);
                } else {
                    audioPlayer.setUserData(grabItem);
                    grabItem.checked = true;
                }
            } else {
                ToastUtils.showToast(R.string.error_play_not_exist);
            }
            listAdapter.notifyDataSetChanged();
        } else if (event.getCode() == EventCodes.eventId89 && event.isSuccess()) {
            // Vote type "1" highlights the entry and adds one to its score, and "2" clears the
            // highlight and takes one away. Any other type changes nothing but still refreshes the
            // list.
            String vote_type = (String) event.getValueAt(0);
            RankItem rankItem = (RankItem) event.getArg(1);
            if ("1".equals(vote_type)) {
                rankItem.highlighted = true;
                rankItem.score += 1;
            } else if ("2".equals(vote_type)) {
                rankItem.highlighted = false;
                rankItem.score -= 1;
            }
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("ACTIVITY", getClass().getName());
        // Both ids are read first, and a bad intent calls super.onCreate and then finishes
        // before this screen's own views are set up.
        if (getIntent().hasExtra("level_id")) {
            levelId = getIntent().getStringExtra("level_id");
        }
        if (TextUtils.isEmpty(levelId)) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        
        if (getIntent().hasExtra("courseid")) {
            courseId = getIntent().getStringExtra("courseid");
        }
        if (TextUtils.isEmpty(courseId)) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);
        levelText = (TextView) findViewById(R.id.tv_title);
        avatarLayout = (FrameLayout) findViewById(R.id.small_avatar_fl);
        actionButton = (TextView) findViewById(R.id.run_textview);
        actionButton.setOnClickListener(this);

        concatAdapter = new ConcatListAdapter();
        listAdapter = new ViewFactoryAdapter();
        listAdapter.setViewFactory(new RankItemHolderFactory(this));
        topAdapter = new ViewFactoryAdapter();
        topAdapter.setViewFactory(new RankHeaderHolderFactory(this));
        concatAdapter.addAdapter(topAdapter);
        concatAdapter.addAdapter(listAdapter);
        listView2.setAdapter(concatAdapter);
        
        audioPlayer = new AudioPlayer();
        audioPlayer.setListener(this);
    }

    @Override
    protected void onInitAttribute(ActivityConfig configuration) {
        super.onInitAttribute(configuration);
        configuration.titleTextId = R.string.ranklist;
        configuration.showBackButton = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback; onResume restarts it only when the player reports
        // that it is both playing and paused.
        audioPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (audioPlayer.isPlaying() && audioPlayer.isPaused())
            audioPlayer.resume();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The adapter index is one less than the clicked list position, so position 1 reads the
        // header entry when one is set.
        RankItem item = (RankItem)concatAdapter.getItem(position - 1);
        CircleHomePageActivity.start(this, item.avatarUrl);
    }
    
    protected void playItem(RankItem workItem) {
        // A file already at the entry's local audio path is played straight away. Otherwise the
        // entry is marked as loading, and onEventRunEnd plays it once the download event ends.
        if (FileUtils.exists(AudioPaths.audioPath(workItem.getMediaUrl()))) {
            if (!audioPlayer.play(AudioPaths.audioPath(workItem.getMediaUrl()))) {
                ToastUtils.showToast(R.string.error_play);
            } else {
                audioPlayer.setUserData(workItem);
                workItem.checked = true;
                workItem.loading = false;
            }
        } else {
        	// The arguments are the media URL, the local path, three nulls and the entry itself,
        	// which puts the entry at index 5, where onEventRunEnd looks for it.
        	pushEvent(EventCodes.eventId70, workItem.getMediaUrl(), AudioPaths.audioPath(workItem.getMediaUrl()),null , null , null, workItem);
        	workItem.checked = false;
        	workItem.loading = true;
            downloading = true;
        }
        concatAdapter.notifyDataSetChanged();
    }

}
