/*
 * Lists comments on a piece of work: avatar, name with any reply target, relative time, optional
 * text, first picture and voice clip. Voice clips play through the shared AudioPlayer. A tap on a
 * voice row goes to playAudio, which broadcasts event 101 with 1, makes a new VoiceAnimHandler for
 * that row, then either sends it the ready state or starts a DownloadTask. The player callbacks
 * later send playing or stopped states to that handler. The constructors register with the player
 * and the event manager, and release() undoes this. setServerTime must be called before rows are
 * bound.
 */
package com.garbenor.fangli.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbenor.adapter.BaseListAdapter;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.modle.WorkCommentItem;
import com.garbenor.fangli.view.XSquareImageView;
import com.garbenor.player.AudioPlayer;
import com.garbenor.player.MediaSource;
import com.garbenor.player.PlayerListener;

import java.io.File;

public class WorkCommentAdapter extends BaseListAdapter implements View.OnClickListener, PlayerListener, EventRunEndListener {

    Context context;
    private String serverTime;
    /**
     * Static, so setListener replaces the callback for every instance.
     */
    private static WorkCommentCallback callback;
    /**
     * Set by onStart; cleared by stop, completion, error and the tap that stops playback.
     */
    boolean playing;
    /**
     * Local file path of the clip; audioSource returns it to the player. onClick clears it before
     * each new play request.
     */
    String playingPath;
    AudioPlayer audioPlayer;
    MediaSource audioSource;
    int animFrame;
    /**
     * Null until the first play request, so player callbacks before then do nothing. It is
     * replaced on each request, so messages go to the handler of the last row tapped.
     */
    Handler handler;

    private final int stateReady = 1;
    private final int statePlaying = 2;
    private final int stateStopped = 3;
    /**
     * Serves both as the delay for state messages from player callbacks and as the window for
     * ignoring repeated voice taps.
     */
    private final int switchDelayMs = 500;
    private long lastClickTime = 0;
    /**
     * Turned off and on by event 101 in onEventRunEnd; while off, onClick ignores every tap.
     */
    private boolean clickable = true;

    /**
     * When false, the selectable content area is made INVISIBLE, which keeps its space, and gets
     * no click listener.
     */
    private boolean showVoiceAction = true;

    private EventManager eventManager = EventManager.getInstance();

	/**
	 * Both times are seconds in numeric strings and become milliseconds. A null serverTime makes
	 * parseLong throw, which is why setServerTime must come first. For example, a comment 1000
	 * seconds old gives min 16, which is the minutes-ago string.
	 */
	private String formatRelativeTime(String serverTime, String createTime, String daysBoundary) {
	    long val = Long.parseLong(createTime);
	    val *= 1000;
	    long serverVal = Long.parseLong(serverTime);
	    serverVal *= 1000;
	    int boundaryDays = 0;
	    try {
	    	// A daysBoundary that is not a number is passed to formatTime as its format.
	    	boundaryDays = Integer.parseInt(daysBoundary);
	    } catch (Exception e) {
	    	return AppUtils.formatTime(val, daysBoundary);
	    }
	    // With the boundary of "3" used by bindTime, anything older than 259,200,000 ms (three
	    // days) gets an absolute time.
	    if (serverVal - val > boundaryDays * 24 * 3600 * 1000) {
	    	return AppUtils.formatTime(val, "");
	    }
	    long time = serverVal - val;
	    long sec = time / 1000;
	    long min = sec / 60;
	    long hour = min / 60;
	    long day = hour / 24;
	    long week = day / 7;
        // Also covers a server time earlier than the creation time: the negative difference is
        // below 1000, so the result is "just now".
        if (time < 1000)
            return CoreApplication.getInstance().getString(R.string.time_prefix_just_now);
        else if (sec < 60)
            return CoreApplication.getInstance().getString(R.string.time_prefix_seconds_ago, sec);
        else if (min < 60)
            return CoreApplication.getInstance().getString(R.string.time_prefix_minutes_ago, min);
        else if (hour < 24)
        	return CoreApplication.getInstance().getString(R.string.time_prefix_hours_ago, hour);
        else if (day < 2)
            return CoreApplication.getInstance().getString(R.string.time_prefix_yesterday);
        else if (day < 7)
            return day + CoreApplication.getInstance().getString(R.string.time_prefix_days)
                    + CoreApplication.getInstance().getString(R.string.time_prefix_ago);
        else
            return week + CoreApplication.getInstance().getString(R.string.time_prefix_weeks)
                    + CoreApplication.getInstance().getString(R.string.time_prefix_ago);
	}

    private void createHandler(final int position) {
        handler = new VoiceAnimHandler(this, position);
    }

    /**
     * Stores the icon resource on the item at that position and redraws, so bindAudio shows the
     * new icon.
     */
    void updateResId(int position, int resId) {
        ((WorkCommentItem) getAllItems().get(position)).setResId(resId);
        WorkCommentAdapter.this.notifyDataSetChanged();
    }

    /**
     * Colors characters from start up to end (end excluded) in the given color resource.
     */
    private void highlightRange(int start, int end, int resId, String userName, TextView userNameView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(userName);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(resId)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userNameView.setText(builder);
    }

    private void bindPicture(ImageView coverView, final PicUrl photo) {
        CoreApplication.displayImage(coverView, photo.getThumbUrl(), R.drawable.placeholder_square);
        // The tag holds the full picture URL for the new LookPhotoClickListener attached to the
        // view.
        coverView.setTag(photo.getPicUrl());
        coverView.setOnClickListener(new LookPhotoClickListener(this));
        coverView.setVisibility(View.VISIBLE);
    }

    private void bindUserName(TextView userNameView, WorkCommentItem item) {
        String userName = item.getUserName();
        // A reply id that is null, empty or the literal text "null" counts as no reply.
        if (item.getReplyUserId() != null && !item.getReplyUserId().equals("")
                && !item.getReplyUserId().equals("null")) {
            // Colors the two characters right after the user name, where the text_reply string
            // begins. For the name "Ann" that is characters 3 to 5.
            highlightRange(userName.length(), userName.length() + 2, R.color.share_authorize_gray,
                    userName + context.getString(R.string.text_reply) + item.getReplyUserName(),
                    userNameView);
        } else {
            userNameView.setText(userName);
        }
    }

    private void bindContent(TextView contentView, String content) {
        AppUtils.setStyledText(contentView, content);
        contentView.setVisibility(View.VISIBLE);
    }

    private void bindTime(TextView timeView, String serverTime, String time) {
        timeView.setText(formatRelativeTime(serverTime, time, "3"));
    }

    private void bindAudio(ChatItemHolder viewHolder, WorkCommentItem item) {
        // Appends a double quote to the clip length, so 12 shows as 12".
        viewHolder.voiceTimeText.setText(item.getAudioTime() + "\"");
        viewHolder.voiceIconView.setImageResource(item.getResId());
        viewHolder.voiceView.setOnClickListener(this);
        // Tagging with the holder lets onClick reach the row's item and position through the
        // holder's other views.
        viewHolder.voiceView.setTag(viewHolder);
    }

    /**
     * Sets up only the flags: no context, player, audio source or event registration.
     */
    public WorkCommentAdapter() {
        playing = false;
        animFrame = 0;
    }

    /**
     * Acquires the shared player, listens to it and to event 101, and plays through an
     * AudioPathSource.
     */
    public WorkCommentAdapter(Context ctx) {
        this.context = ctx;
        audioPlayer = AudioPlayer.getInstance();
        audioPlayer.acquire(ctx);
        audioPlayer.addListener(this);
        eventManager.addListener(EventCodes.eventId101, this, false);
        audioSource = new AudioPathSource(this);
        showVoiceAction = true;
    }

    /**
     * Same registration as the one-argument constructor, but uses AudioPathSourceAlt and lets the
     * caller hide the content action.
     */
    public WorkCommentAdapter(Context ctx, boolean showVoiceAction) {
        this.context = ctx;
        audioPlayer = AudioPlayer.getInstance();
        audioPlayer.acquire(ctx);
        audioPlayer.addListener(this);
        eventManager.addListener(EventCodes.eventId101, this, false);
        audioSource = new AudioPathSourceAlt(this);
        this.showVoiceAction = showVoiceAction;
    }

    public static void setListener(WorkCommentCallback cb) {
        callback = cb;
    }

    /**
     * Undoes what the constructor registered with the shared player and event manager, so the
     * screen that made this adapter can go when it is destroyed.
     */
    public void release() {
        audioPlayer.removeListener(this);
        audioPlayer.release();
        eventManager.removeListener(EventCodes.eventId101, this);
    }

    @Override
    public void onStart(MediaSource source) {
        // Before the handler gets the delayed playing state, it must exist; a start with no row
        // handler changes nothing here.
        if (handler != null) {
            playing = true;
            handler.sendEmptyMessageDelayed(statePlaying, switchDelayMs);
        }
    }

    public void setServerTime (String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Posting 1 first leaves this adapter's own onEventRunEnd inactive, because 1 neither stops
     * playback nor disables clicks.
     */
    protected void playAudio(String url, ChatItemHolder viewHolder, final int position) {
        eventManager.postEvent(EventCodes.eventId101, 1);
        createHandler(position);
        String localPath = FLApplication.getCachePath(url);
        // onClick clears playingPath before calling, so from a tap this branch is not taken.
        if (playingPath != null && handler != null) {
            handler.sendEmptyMessage(stateReady);
        } else if (new File(localPath).exists()) {
            handler.sendEmptyMessage(stateReady);
            playingPath = localPath;
        } else {
            new DownloadTask(this, localPath, viewHolder).execute(url);
        }
    }

    /**
     * With false, the player itself is left alone; only the flag and the row's stopped state
     * change, and the message is sent at once rather than delayed.
     */
    public void stopAudio(boolean pausePlayer) {
        if (audioPlayer != null) {
            if (pausePlayer) {
                audioPlayer.stop();
            }
            playing = false;
            if (handler != null) {
                handler.sendEmptyMessage(stateStopped);
            }
        }
    }

    @Override
    public void onStop(MediaSource source) {
        playing = false;
        if (handler != null) {
            // All three end callbacks send the stopped state after the 500 ms delay instead of at
            // once.
            handler.sendEmptyMessageDelayed(stateStopped, switchDelayMs);
        }
    }

    @Override
    public void onError(MediaSource source) {
        playing = false;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(stateStopped, switchDelayMs);
        }
    }

    @Override
    public void onComplete(MediaSource source) {
        playing = false;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(stateStopped, switchDelayMs);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are looked up only when a row is inflated. Recycled rows get their ChatItemHolder
        // back from the tag.
        ChatItemHolder viewholder = null;
        if (convertView == null) {
            viewholder = new ChatItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_work_comment_item,
                    null);
            viewholder.avatarView = (ImageView) convertView.findViewById(R.id.chat_item_photo);
            viewholder.iconView = (ImageView) convertView.findViewById(R.id.chat_item_icon);
            viewholder.contentView = convertView.findViewById(R.id.chat_item_selectable);
            viewholder.nameText = (TextView) convertView.findViewById(R.id.chat_item_name);
            viewholder.timeText = (TextView) convertView.findViewById(R.id.chat_item_time);

            viewholder.infoText = (TextView) convertView.findViewById(R.id.chat_item_info);
            viewholder.countText = (TextView) convertView.findViewById(R.id.chat_item_count);
            viewholder.replyText = (TextView) convertView.findViewById(R.id.chat_item_text);
            viewholder.squarePhoto = (XSquareImageView) convertView.findViewById(R.id.chat_item_cover);
            viewholder.squarePhoto.setSquare(false);

            viewholder.voiceTimeText = (TextView) convertView.findViewById(R.id.chat_item_voice_time);
            viewholder.voiceIconView = (ImageView) convertView.findViewById(R.id.chat_item_voice_icon);
            viewholder.voiceView = convertView.findViewById(R.id.chat_item_voice);
            viewholder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading);

            convertView.setTag(viewholder);
        } else {
            viewholder = (ChatItemHolder) convertView.getTag();
        }

        WorkCommentItem item = (WorkCommentItem) getItem(position);
        CoreApplication.displayImage(viewholder.avatarView, item.getAvatarThumbl(), R.drawable.default_avatar);
        bindTime(viewholder.timeText, serverTime, item.getTime());
        bindUserName(viewholder.nameText, item);
        // The row position goes on the avatar view, which is where onClick looks it up for a voice
        // tap.
        viewholder.avatarView.setTag(position);

        if(showVoiceAction) {
            viewholder.contentView.setVisibility(View.VISIBLE);
            viewholder.contentView.setOnClickListener(this);
        } else {
            viewholder.contentView.setVisibility(View.INVISIBLE);
        }
        // The item is tagged even when the content area is hidden, because voice taps read it from
        // there.
        viewholder.contentView.setTag(item);

        if (item.getContent() != null && !item.getContent().equals("")) { // 回复
            bindContent(viewholder.replyText, item.getContent());
        } else {
            viewholder.replyText.setVisibility(View.GONE);
        }

        // Only the first picture is shown.
        if (item.getPiclist() != null && item.getPiclist().size() > 0) {
            bindPicture(viewholder.squarePhoto, item.getPiclist().get(0));
        } else {
            viewholder.squarePhoto.setVisibility(View.GONE);
        }

        // Only a null audio URL hides the voice area; an empty URL still shows it.
        if (item.getAudioUrl() != null) { // 语音
            viewholder.voiceView.setVisibility(View.VISIBLE);
            bindAudio(viewholder, item);
        } else {
            viewholder.voiceView.setVisibility(View.GONE);
        }

        viewholder.avatarView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (clickable) {
            // A tap on the content passes the view's screen position and the item to the shared
            // callback, if one is set.
            if (v.getId() == R.id.chat_item_selectable) {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                WorkCommentItem item = (WorkCommentItem) v.getTag();
                if (callback != null) {
                    callback.onCommentSelected(x, y, item);
                }
            } else if (v.getId() == R.id.chat_item_voice) {
                // Taps within 500 ms of the last accepted tap are ignored; for example, taps at
                // 1000 and 1300 ms accept only the first. lastClickTime changes only on accepted
                // taps.
                if (System.currentTimeMillis() - lastClickTime < switchDelayMs) {
                    return;
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
                ChatItemHolder viewHolder = (ChatItemHolder) v.getTag();
                WorkCommentItem item = (WorkCommentItem) viewHolder.contentView.getTag();
                final int position = (Integer) viewHolder.avatarView.getTag();

                // While a clip plays, any voice tap stops it and sends the stopped state to the
                // current handler, which may belong to a different row than the one tapped.
                if (playing) {
                    audioPlayer.stop();
                    handler.sendEmptyMessage(stateStopped);
                    playing = false;
                } else {
                    if (!playing) {
                        playingPath = null;
                        playing = false;
                        playAudio(item.getAudioUrl(), viewHolder, position);
                    }
                }

            }
        }
    }


    @Override
    public void onEventRunEnd(EventMessage event) {
        // For event 101, any positive value other than 1 stops the state without stopping the
        // player and turns clicks back on. A negative value turns clicks off. 0 and 1 change
        // nothing.
        if (event.getCode() == EventCodes.eventId101) {
            int message = (Integer) event.getArg(0);
            if (message != 1 && message > 0) {
                stopAudio(false);
                clickable = true;
            } else if (message < 0) {
                clickable = false;
            }
        }
    }
}
