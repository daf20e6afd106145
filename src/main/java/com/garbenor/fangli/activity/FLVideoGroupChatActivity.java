/*
 * Plays one course video with Vitamio's VideoView next to an XMPP group chat for that course. The
 * static currentCourse must be set by launch before the activity starts, because onCreate reads it
 * to find a locally cached copy, to decide whether to start a background download, and joinRoom
 * reads it to build the room name. Playback UI runs on a one-second loop: the activity is itself
 * the Runnable that run() reposts on the seek bar, and pause, error, completion, drag and destroy
 * cancel that loop. connectServer assigns connection, which loginUser needs. processPacket
 * forwards incoming packets to a Handler. onLayoutChange compares layout heights to hide or show
 * the bottom bar while the keyboard is open.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.User;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.XMPPRoomTalkAdapter;
import com.garbenor.vyanke.downloadhelper.DownFileTask;
import com.garbenor.vyanke.groupchatim.ExpressionView;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2VideoList;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnErrorListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.MediaPlayer.OnSeekCompleteListener;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Message.Type;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 与播放视频一起的聊天室Activity
 */
public class FLVideoGroupChatActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener, OnCompletionListener,
        OnErrorListener, PacketListener,
        OnPreparedListener, OnSeekCompleteListener, View.OnLayoutChangeListener, Runnable {
    /**
     * 缓存标志，为"isCache"时不查询本地缓存
     */
    private static String cacheTag = "";
    /**
     * Shared application map from FLApplication.getStateMap(), handed to DownFileTask; a new
     * download starts only while it is empty.
     */
    Map downloadMap;

    /**
     * Rebuilt over the messages list on every send, then the list scrolls to its last row.
     */
    XMPPRoomTalkAdapter messageAdapter;
    /**
     * Assigned by connectServer even when connect() then fails; loginUser logs in on it, and
     * onDestroy removes this listener and disconnects it.
     */
    XMPPConnection connection;
    /**
     * Set by joinRoom; both send methods and onDestroy's leave() use it.
     */
    private MultiUserChat chatRoom;
    /**
     * "session" preferences that supply im_user (login name and room nickname) and im_password.
     */
    private SharedPreferences imPrefs;
    ListView messageList;
    private EditText messageInput;
    private LinearLayout controlLayout;


    TextView timeText;

    /**
     * 输入框选择表情ImageView
     */
    private ImageView expressionButton;
    /**
     * 表情类
     */
    private ExpressionView expressionView;

    /**
     * 输入框+ImageView
     */
    private ImageView popupButton;
    /**
     * + 弹出的选择菜单
     */
    ChoicePopupWindow choicePopup;

    private User user;

    ImageView headerImage;

    private ImageView closeButton;
    RelativeLayout overlayLayout;
    private RelativeLayout rootLayout;
    /**
     * 聊天室定时任务
     */
    VideoProgressTask tickTask;
    /**
     * 视频路径
     */
    private String videoPath;
    /**
     * 菊花
     */
    private View loadingView;
    /**
     * 视频播放View
     */
    VideoView videoView;
    /**
     * 播放进度
     */
    private SeekBar seekBar;
    /**
     * playButton's icon mirrors state: ic_pause while playing, ic_play while paused or finished.
     */
    private ImageView playButton, speedButton;
    /**
     * 控件布局
     */
    LinearLayout controlBar;
    /**
     * 是否已安排隐藏控制面板
     */
    boolean hideScheduled = false;

    /**
     * 当前视频
     */
    public static WebCourse2Video currentCourse;
    /**
     * 播放速度
     */
    private float playbackSpeed = 1;
    /**
     * video播放位置
     */
    private int seekPosition = 0;
    /**
     * 用来显示和消失控制面板Runnable
     */
    private Runnable hideControlsTask;
    /**
     * 视频区域手势监听
     */
    private GestureDetector gestureDetector;
    /**
     * 屏幕水平和垂直切换button
     */
    private Button orientationButton;

    /**
     * 横竖屏切换时重置的视频布局参数
     */
    private int videoOffset = 0;
    /**
     * 计数为奇数时切回竖屏，偶数时切到横屏
     */
    private int orientationToggle = 0;

    private int counter = 0;
    /**
     * 后台下载视频存储的位置
     */
    private String downloadDir = Environment
            .getExternalStorageDirectory() + "/vyanke_DownFile2/";

    PacketFilter groupChatFilter = new MessageTypeFilter(Type.groupchat);
    /**
     * 消息列表
     */
    public List messages = new ArrayList();

    /**
     * 底部控制面板
     */
    private RelativeLayout bottomBar;

    /**
     * 头部布局
     */
    private LinearLayout headerLayout;


    /**
     * Static and created without a Looper argument, so it binds to the thread that loads the class
     * and is shared by every instance; it carries tickTask.
     */
    static Handler handler = new Handler();

    /**
     * Set true in onCreate and cleared in onDestroy when tickTask exists.
     */
    static public boolean isActive = false;

    /**
     * Last known positive playback position in ms, shared statically; run() and the popup button
     * write it, onRestart seeks to it, and onDestroy zeroes it.
     */
    public static int savedPosition = 0;
    private SharedPreferences closePrefs;
    /**
     * Local database of cached videos, queried by user name and web id.
     */
    DBHelperCacheManager2VideoList cacheHelper;
    /**当前用户的用户名*/
    String userName;
    /**
     * Caching switch read from "closeOrOpenVideo" prefs; only "1" lets onCreate start a download,
     * and the default is "0".
     */
    private String closeOrOpenSetting;

    /**
     * 含有@时，去掉JID中"/"及之前的部分
     *
     * @param jid
     * @return
     */
    public static String resourceOf(String jid) {
        if (jid.indexOf("@") != -1) {// 去掉@IP/Test
            int index = jid.indexOf("/");// 第一次出现该字符的位置
            return index != -1 ? jid.substring(index + 1) : jid;
        } else
            return jid;


    }

    /**
     * 跳转
     *
     * @param activity
     * @param path
     * @param flWebCourse2Video
     */
    public static void launch(Activity activity, String path,
                              WebCourse2Video flWebCourse2Video) {
        // currentCourse is stored before the path check, so it changes even when an empty path
        // means no activity is started.
        currentCourse = flWebCourse2Video;
        if (TextUtils.isEmpty(path))
            return;
        // The path travels as the "path" extra and becomes videoPath in onCreate unless a cached
        // file replaces it.
        Intent it = new Intent(activity, FLVideoGroupChatActivity.class);
        it.putExtra("path", path);
        activity.startActivity(it);
    }

    /**
     * 以当前时间构建文件名字
     *
     * @return
     */
    private String createFileName() {
        // Milliseconds since the epoch plus ".vyv", for example "12345.vyv", so names from
        // different calls differ unless made in the same millisecond.
        Date now = new Date();
        return now.getTime() + ".vyv";
    }

    /**
     * 显示加号弹出菜单
     */
    private void showPopup() {
        // A new popup is built on each call and shown at the bottom centre of the root layout,
        // with clickListener handling its items.
        choicePopup = new ChoicePopupWindow(this, this,
                clickListener);
        choicePopup.showAtLocation((View) this.findViewById(R.id.rl_videoPlayBack),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 加入多人聊天室
     *
     * @param connection
     */
    public void joinRoom(XMPPConnection connection) {
        try {
            // Nothing happens without a current course; the room address is the course's chat room
            // id plus the conference domain.
            if (currentCourse != null) {
                String roomName = currentCourse.getChatRoom() + "@conference.groupchat.example";
                // 添加群用户，并加入群聊
                chatRoom = new MultiUserChat(connection, roomName);
                // Joins with the im_user preference as nickname; if join throws, the exception is
                // only printed and chatRoom stays assigned but not joined.
                chatRoom.join(imPrefs.getString("im_user", null));
                System.out.println("加入聊天室成功....");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 连接聊天服务器
     *
     * @return
     */
    public boolean connectServer() {
        // SASL authentication is turned off before connecting, so loginUser has to authenticate
        // without SASL.
        ConnectionConfiguration configuration = new ConnectionConfiguration(
                "im.videochat.example", 45004);

        configuration.setSASLAuthenticationEnabled(false);

        try {
            connection = new XMPPConnection(configuration);
            connection.connect();
            System.out.println("连接服务成功");
            return true;
        } catch (XMPPException e) {
            e.printStackTrace();
            // false tells the caller that loginUser cannot be used yet.
            return false;
        }
    }

    /**
     * 发送消息
     *
     * @param smessage
     */
    public void sendText(String smessage) {

        try {
            String txt = smessage;
            // Empty text only shows a toast; otherwise the text is sent with a "[U]" prefix, which
            // onClick_Send does not add. onEventRunEnd calls this with an upload result string.
            if (!"".equals(txt)) {

                chatRoom.sendMessage("[U]" + txt);
                messageInput.setText("");
                messageAdapter = new XMPPRoomTalkAdapter(this, messages);
                messageList.setAdapter(messageAdapter);
                messageList.setSelection(messageList.getAdapter().getCount() - 1);
                // The expression panel is hidden after a send, but unlike onClick_Send the bottom
                // bar is left as it is.
                expressionView.setVisibility(View.GONE);

            } else {
                Toast.makeText(this, "请输入要发送的文本.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 登录聊天服务器
     *
     * @return
     */
    public boolean loginUser() {
        try {
            // Needs the connection from connectServer; user name and password come from the
            // "session" preferences.
            connection.login(imPrefs.getString("im_user", null), imPrefs
                    .getString("im_password", null));
            System.out.println("用户登录成功...");
            return true;
        } catch (XMPPException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 横竖屏切换
     *
     * @param v横竖屏按钮
     */
    @SuppressLint("NewApi")
    public void landscapeOrPortrait(View v) {
        // The counter's parity picks the direction: 0 goes landscape, 1 goes back to portrait, 2
        // landscape again, and the counter grows by one at the end of each call.
        if (orientationToggle % 2 == 0) {// 点击一次 水平
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoOffset = 0;
            videoView.setVideoLayout(1, 0);

            // View.setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                orientationButton.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.action_bar_btn_down));
            } else {
                orientationButton.setBackground(getResources().getDrawable(
                        R.drawable.action_bar_btn_down));

            }
            // Landscape hides the header, bottom bar and chat controls so the video has the full
            // screen; the portrait branch restores all three.
            headerLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            controlLayout.setVisibility(View.GONE);

        } else {
            // The overlay is hidden only when returning to portrait.
            overlayLayout.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            videoOffset = 0;
            videoView.setVideoLayout(1, 0);

            if (Build.VERSION.SDK_INT < 16) {
                orientationButton.setBackgroundDrawable(getResources()
                        .getDrawable(R.drawable.action_bar_btn_land));
            } else {
                orientationButton.setBackground(getResources().getDrawable(
                        R.drawable.action_bar_btn_land));

            }
            headerLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            controlLayout.setVisibility(View.VISIBLE);

        }
        orientationToggle++;

    }

    /**
     * 监听视频进度条
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // seekPosition records every change, including the once-a-second updates from run(); only
        // changes made by dragging actually seek the player.
        this.seekPosition = progress;
        if (fromUser)
            videoView.seekTo(progress);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // 手指接触的是 拉杆
        this.seekBar.removeCallbacks(this);
        // The tick loop and the pending auto-hide are stopped while the thumb is held, so run()
        // does not move the thumb under the finger.
        controlBar.removeCallbacks(hideControlsTask);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // After release, ticking resumes after 1 s and the controls hide after 5 s of no further
        // touch.
        this.seekBar.postDelayed(this, 1000);
        controlBar.postDelayed(hideControlsTask, 5000);
        hideScheduled = true;
    }

    /**
     * 加载完视频调用播放
     *
     * @param mp
     */
    public void onPrepared(MediaPlayer mp) {
        // The first progress update is posted at once, and the chosen speed is applied as soon as
        // the stream is ready.
        loadingView.setVisibility(View.GONE);
        seekBar.post(this);
        mp.setPlaybackSpeed(playbackSpeed);
    }

    /**
     * seek完成后恢复播放速度，加载菊花消失
     *
     * @param mp
     */
    public void onSeekComplete(MediaPlayer mp) {
        // The speed button changes playbackSpeed and then seeks, so the new speed takes effect
        // here when the seek finishes.
        mp.setPlaybackSpeed(playbackSpeed);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 视频播放出错时隐藏加载，防止一直在加载
     *
     * @param mp
     * @param what
     * @param extra
     * @return
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The spinner is hidden and ticking stops so neither keeps running after a failure; false
        // means the error is not marked as handled here.
        loadingView.setVisibility(View.GONE);
        seekBar.removeCallbacks(this);
        return false;
    }

    /**
     * seekbar的播放视频和进度条的数据更新
     */
    public void run() {
        // The p > 0 guard stops a zero from a stopped or resetting player from wiping
        // savedPosition.
        int p = (int) videoView.getCurrentPosition();
        if (p > 0)
            savedPosition = p;
        // The max is reset on every tick because the duration can be unknown until the stream is
        // prepared.
        seekBar.setMax((int) videoView.getDuration());
        seekBar.setProgress(p);
        // While playing with controls visible, one auto-hide is scheduled 5 s out; hideScheduled
        // prevents a new one each second.
        if (!hideScheduled && videoView.isPlaying()
                && controlBar.getVisibility() == View.VISIBLE) {
            controlBar.postDelayed(hideControlsTask, 5000);
            hideScheduled = true;
        }
        // Reposting itself makes a one-second loop that lasts until some path calls
        // seekBar.removeCallbacks(this).
        seekBar.postDelayed(this, 1000);
    }

    /**
     * 弹出菜单的点击监听
     */
    private View.OnClickListener clickListener = new ActionSheetClickListener(this);

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(this);
        // 记录日志打印Activity的name
        Log.i("ACTIVITY", this.getClass().getName());
        user = FLApplication.getCurrentUser();
        // Chat credentials are read from the "session" preferences.
        imPrefs = getApplication().getSharedPreferences("session", MODE_PRIVATE);

        setContentView(R.layout.act_video_play_back2);

        // The intent path is only the default; a cached local file found below replaces it.
        videoPath = getIntent().getStringExtra("path");
        cacheHelper = new DBHelperCacheManager2VideoList(FLVideoGroupChatActivity.this);
        SharedPreferences userSpf = getSharedPreferences("userAndPass", MODE_PRIVATE);
        // The saved "user" name from "userAndPass" prefs is part of every cache query key.
        userName = userSpf.getString("user", null);
        // Created before any postDelayed in this method refers to hideControlsTask.
        hideControlsTask = new HideControlsRunnable(this);


        // 获取xml的view
        videoView = (VideoView) findViewById(R.id.videoView);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        playButton = (ImageView) findViewById(R.id.playButton);
        speedButton = (ImageView) findViewById(R.id.speedButton);
        loadingView = findViewById(R.id.video_backs_load);
        controlBar = (LinearLayout) findViewById(R.id.controlBar);
        orientationButton = (Button) findViewById(R.id.landscape_portrait);
        headerLayout = (LinearLayout) findViewById(R.id.layout_header);
        bottomBar = (RelativeLayout) findViewById(R.id.layout_bottom);
        messageList = (ListView) findViewById(R.id.message_list);
        messageInput = (EditText) findViewById(R.id.input_message);
        controlLayout = (LinearLayout) findViewById(R.id.controlLayout);
        timeText = (TextView) findViewById(R.id.time_text);
        expressionButton = (ImageView) findViewById(R.id.expression);
        expressionView = (ExpressionView) findViewById(R.id.expressionview);
        popupButton = (ImageView) findViewById(R.id.iv_popup);
        headerImage = (ImageView) findViewById(R.id.iv_channel_logo);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        overlayLayout = (RelativeLayout) findViewById(R.id.overlay);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_videoPlayBack);

        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnTouchListener(this);
        videoView.setOnErrorListener(this);
        expressionButton.setOnClickListener(this);
        expressionView.setEditText(messageInput);
        popupButton.setOnClickListener(this);
        rootLayout.addOnLayoutChangeListener(this);

        // 查询本地是否已缓存该视频
        WebCourse2Video mFlWebCourse = null;
        // cacheTag is static and onDestroy resets it to "", so the cache lookup is skipped only
        // while it reads "isCache".
        if (!"isCache".equals(cacheTag)) {
            if (currentCourse != null) {

                String[] selectAttrs = {userName, currentCourse.getWebId()};
                // Queries by user name and web id; only the first row is used, and a non-null
                // mFlWebCourse later stops a new download.
                Cursor cursor = cacheHelper.queryVideoById(selectAttrs);
                if (cursor != null && cursor.moveToNext()) {
                    mFlWebCourse = new WebCourse2Video();
                    mFlWebCourse.setVideoPath(cursor.getString(cursor.getColumnIndex("myVideoPath")));
                    mFlWebCourse.setName(cursor.getString(cursor.getColumnIndex("myVideoName")));
                    mFlWebCourse.setImage(cursor.getString(cursor.getColumnIndex("myVideoImage")));

                    // 已缓存时播放本地文件
                    videoPath = downloadDir + mFlWebCourse.getVideoPath();

                }
                // The cursor is closed whether or not a row was found.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // 设置视频地址及Referer请求头
        Map<String, String> headers = new HashMap<String, String>();
        // Vitamio accepts extra request headers as one "headers" entry; here it is a single
        // Referer line ending in CRLF, set to the video path itself.
        headers.put("headers", "Referer: " + videoPath + "\r\n");
        videoView.setVideoURI(Uri.parse(videoPath), headers);
        videoView.setOnSeekCompleteListener(this);
        videoView.requestFocus();
        // Fed from onTouchEvent, which returns true whenever it handles an event.
        gestureDetector = new GestureDetector(this, new DoubleTapIgnoreListener(this));

        seekBar.setOnSeekBarChangeListener(this);
        // The first tick runs one second after creation; onPrepared also posts one when the stream
        // is ready.
        seekBar.postDelayed(this, 1000);
        playButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        // The pause icon is shown from the start because the player state is treated as playing.
        playButton.setImageResource(R.drawable.ic_pause);
        //返回按钮的监听
        this.findViewById(R.id.video_back).setOnClickListener(this);

        //获得缓存开关的标志
        closePrefs = getSharedPreferences("closeOrOpenVideo", MODE_PRIVATE);
        closeOrOpenSetting = closePrefs.getString("closeOrOpenVideoManager", "0");

        downloadMap = ((FLApplication) getApplication()).getStateMap();
		/*判断是否缓存*/
        if (currentCourse != null && mFlWebCourse == null) {

            if (!"6".equals(currentCourse.getProjectId())) {
                if ("1".equals(closeOrOpenSetting)) {
                    if (downloadMap.size() == 0) {
                        String[] selectAttrs = {currentCourse.getParentCourseId(),
                                userName, currentCourse.getWebId()};
                        if (cacheHelper.queryCountVideo(selectAttrs) == 0) {
                            File file = new File(downloadDir);
                            if (!file.exists()) {
                                // mkdir creates only the last directory level.
                                file.mkdir();
                            }
                            final String fileName = createFileName();
                            // A single-thread executor runs the download; shutdown() accepts no
                            // new tasks but lets this one finish, after which the thread ends.
                            ExecutorService exec = Executors.newSingleThreadExecutor();
                            DownFileTask down = new DownFileTask(this,
                                    downloadDir, fileName,
                                    downloadMap);
                            down.executeOnExecutor(exec, currentCourse.getVideoPath());
                            exec.shutdown();
                            // A copy of the course metadata plus the generated file name goes to
                            // the completion listener, which runs when the download ends.
                            final WebCourse2Video mFlWebCourse2Video = new WebCourse2Video();
                            mFlWebCourse2Video.setParentCourseId(currentCourse.getParentCourseId());
                            mFlWebCourse2Video.setWebId(currentCourse.getWebId());
                            mFlWebCourse2Video.setMtime(currentCourse.getMtime());
                            mFlWebCourse2Video.setName(currentCourse.getName());
                            mFlWebCourse2Video.setImage(currentCourse.getImage());
                            down.setLoadDataVideoComplete(new VideoCacheCompleteListener(
                                    this, mFlWebCourse2Video, fileName));
                            Toast.makeText(FLVideoGroupChatActivity.this, "开始缓存本视频内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }

        }

        closeButton.setOnClickListener(this);
        //测量键盘布局监听
        // 使用键盘布局变化的高度来确定是否显示底部bottombar
        Display display = getWindowManager().getDefaultDisplay();
        // Display.getHeight is the deprecated call covered by the SuppressWarnings annotation; for
        // example a height of 1920 gives a threshold of 640.
        screenHeight = display.getHeight();
        // 1/3屏幕高度作为阈值
        layoutThreshold = screenHeight / 3;
        // 启动后台线程
        new Thread(new ChatRoomJoinRunnable(this)).start();
        tickTask = new VideoProgressTask(this);
        isActive = true;
        // isActive is set before tickTask is first posted one second later on the static handler.
        handler.postDelayed(tickTask, 1000);

        // 不关闭屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: stop the video and tick loop, reset cacheTag, detach the packet listener,
        // leave the room, disconnect, then stop tickTask.
        super.onDestroy();

        if (videoView != null) {
            videoView.stopPlayback();
            seekBar.removeCallbacks(this);
        }
        cacheTag = "";

        if (connection != null) {
            connection.removePacketListener(this);
        }
        try {
            // Any exception from leave() is swallowed, for example when no room was joined, so the
            // disconnect below still runs.
            chatRoom.leave();
        } catch (Exception e) {
        }
        if (connection != null) {
            connection.disconnect();
        }

        if (tickTask != null) {
            isActive = false;
            handler.removeCallbacks(tickTask);
        }

        // The position is not kept for a later launch.
        if (savedPosition > 0)
            savedPosition = 0;
    }

    protected void onRestart() {
        super.onRestart();
        // Returning to the activity resumes from savedPosition, which the popup button also saves
        // before the popup opens.
        videoView.seekTo(savedPosition);
    }

    @Override
    protected void onInitAttribute(ActivityConfig ac) {
        super.onInitAttribute(ac);
        // Asks the base activity for a back button, full-screen mode and the video class title on
        // the left button.
        ac.showBackButton = true;
        ac.fullScreen = true;
        ac.leftButtonResId = R.string.study_videoclass_title;
    }

    public void onCompletion(MediaPlayer player) {
        // At the end of playback the loop stops, the bar shows full and the activity closes.
        seekBar.removeCallbacks(this);
        seekBar.setProgress(seekBar.getMax());
        playButton.setImageResource(R.drawable.ic_play);
        finish();
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.playButton) {
            if (videoView.isPlaying()) {
                videoView.pause();
                seekBar.removeCallbacks(this);
                playButton.setImageResource(R.drawable.ic_play);
            } else {

                videoView.start();
                // Once playback restarts, ticking resumes after 500 ms instead of the usual
                // second.
                seekBar.postDelayed(this, 500);
                playButton.setImageResource(R.drawable.ic_pause);
            }
            // Any play or pause tap restarts the 5 s auto-hide countdown.
            controlBar.removeCallbacks(hideControlsTask);
            controlBar.postDelayed(hideControlsTask, 5000);
            hideScheduled = true;

        } else if (id == R.id.video_back) {
            onBackPressed();

        } else if (id == R.id.speedButton) {
            // Each tap adds 0.3 and wraps above 2: 1 goes to 1.3, 1.6, 1.9, then 2.2 becomes 0.7,
            // then about 1.0. Seeking to the current seekPosition makes onSeekComplete apply the
            // new speed.
            playbackSpeed += 0.3f;
            if (playbackSpeed > 2)
                playbackSpeed = 0.7f;
            videoView.seekTo(seekPosition);
            Toast.makeText(
                    FLVideoGroupChatActivity.this,
                    "即将以 " + playbackSpeed + " 倍速播放，请稍候",
                    Toast.LENGTH_SHORT).show();
        } else if (id ==R.id.expression) {
            if (expressionView.getVisibility() == View.GONE) {
                // The soft keyboard is hidden before the expression panel opens; the panel and the
                // bottom bar are shown alternately.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(FLVideoGroupChatActivity.this
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                expressionView.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
            } else {
                expressionView.setVisibility(View.GONE);
                bottomBar.setVisibility(View.VISIBLE);
            }
        } else if (id ==R.id.iv_popup) {
            // 输入框旁边的加号
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(FLVideoGroupChatActivity.this
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The playback position is saved before the popup opens so onRestart can seek back to
            // it.
            showPopup();
            if (videoView != null) {
                savedPosition = (int) videoView.getCurrentPosition();
            }

        } else if (id ==R.id.iv_close) {
            // 关闭音频信息
            overlayLayout.setVisibility(View.GONE);

        }

    }

    public boolean onTouch(View view, MotionEvent event) {
        // Each finger-down on the video toggles the control bar; returning false lets the event
        // continue to other handlers.
        if (view == videoView && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controlBar.getVisibility() == View.GONE)
                controlBar.setVisibility(View.VISIBLE);
            else if (controlBar.getVisibility() == View.VISIBLE)
                controlBar.setVisibility(View.GONE);
        }
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Double-tap and other gestures are tried first; everything else goes to the default
        // handling.
        if (gestureDetector.onTouchEvent(event))
            return true;

        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;

        return super.onTouchEvent(event);
    }

    /**
     * 发送消息
     *
     * @param v
     */
    public void onClick_Send(View v) {
        try {
            // Input is trimmed, so text of only spaces counts as empty; the text is sent without
            // the "[U]" prefix that sendText adds.
            String txt = messageInput.getText().toString().trim();
            if (!"".equals(txt)) {

                chatRoom.sendMessage(txt);
                messageInput.setText("");
                messageAdapter = new XMPPRoomTalkAdapter(this, messages);
                messageList.setAdapter(messageAdapter);
                messageList.setSelection(messageList.getAdapter().getCount() - 1);
                expressionView.setVisibility(View.GONE);
                // The bottom bar is shown again in case the expression panel had hidden it.
                bottomBar.setVisibility(View.VISIBLE);

            } else {
                Toast.makeText(this, "请输入要发送的文本.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onPictureChoosed(String originalPath, String destPath) {
        super.onPictureChoosed(originalPath, destPath);
        // A chosen picture becomes an UPLOAD_CHAT_PICTURE event with the original path;
        // onEventRunEnd sends its result as chat text.
        pushEvent(EventCodes.UPLOAD_CHAT_PICTURE, 6, originalPath);
    }

    /**
     * Built when the activity is constructed, so it runs on that thread; processPacket posts to it
     * from whichever thread Smack delivers packets on.
     */
    private Handler messageHandler = new Handler(new GroupMessageHandler(this));
    private int screenHeight = 0;// 屏幕高度
    private int layoutThreshold = 0;// 监听键盘弹出状态布局高度阈值

    @Override
    public void processPacket(Packet packet) {
        // Each packet is wrapped as the obj of an android.os.Message and processed later by
        // GroupMessageHandler.
        Message message = (Message) packet;
        android.os.Message msg = new android.os.Message();
        msg.obj = message;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onEventRunEnd(EventMessage event) {
        super.onEventRunEnd(event);
        // On success the first event value is sent as chat text through sendText; on failure a
        // toast reports that the SD card is unavailable.
        if (event.getCode() == EventCodes.UPLOAD_CHAT_PICTURE) {
            if (event.isSuccess()) {
                sendText((String) event.getValueAt(0));
            } else {
                ToastUtils.showToast(R.string.sd_card_unavailable);
            }
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        // 旧底部布局位置减去现底部布局位置 大于阈值时证明键盘弹出 去掉底部布局
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > layoutThreshold)) {
            bottomBar.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > layoutThreshold)) {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }
}
