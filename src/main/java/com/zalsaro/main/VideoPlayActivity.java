/*
 * Full-screen Vitamio video player for a local path or network URI taken from the "bundle" extra
 * that the static start methods put on the intent. Static currentCourse and sourceTag carry the
 * course and launch source from those methods into onCreate. onCreate looks for a cached copy in
 * the database and, when caching is switched on, starts a background download of the course video.
 * Volume and brightness adjustments show their level in an overlay, a thread posts the clock time
 * to uiHandler every second, and onPause and onRestart keep the playback position through static
 * lastPosition. onDestroy clears the static course state so the next launch starts clean.
 */
package com.zalsaro.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.util.Logger;
import com.umeng.analytics.MobclickAgent;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.vyanke.downloadhelper.DownFileTask;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2VideoList;
import com.garbenor.vyanke.sqliteUtil.DBHelperNotCompleted2VideoList;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnErrorListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频播放界面
 */
public class VideoPlayActivity extends Activity implements OnCompletionListener, OnErrorListener, OnPreparedListener, Runnable {

    /**
     * Read in onCreate from the "userAndPass" preferences key "user", and null if absent; it is
     * the user parameter of both cache-database queries.
     */
    String userName;
    /**
     * Value of "closeOrOpenVideoManager", "0" by default; only "1" lets onCreate start a download.
     */
    private String cacheEnabled;
    private SharedPreferences prefs;
    // 记录课程信息，进入新的页面时，自动开启缓存
    public static WebCourse2Video currentCourse = null;
    // 记录学习进度
    public static int lastPosition = 0;
    /**
     * Starts as the bundle's "path" and is replaced by downloadDir plus the stored file path when
     * a cached row is found.
     */
    private String videoPath;
    private String videoName;
    /**
     * Static so that startCached can set it before onCreate runs; "isCache" skips the cache
     * lookup, and onDestroy resets it to "".
     */
    private static String sourceTag = "";
    /**
     * Shown in onResume and onRestart, and hidden by onPrepared or onError.
     */
    private View loadingView;

    private AudioManager audioManager;
    /**
     * 最大声音
     */
    private int maxVolume;
    /**
     * 当前声音
     */
    private int volume = -1;
    /**
     * 当前亮度
     */
    private float brightness = -1;
    DBHelperCacheManager2VideoList cacheDb;
    DBHelperNotCompleted2VideoList notCompletedDb;
    WebCourse2Video cachedCourse = null;
    /**
     * Built once per instance under the external storage root; the trailing slash matters because
     * file names are appended directly.
     */
    private String downloadDir = Environment.getExternalStorageDirectory() + "/vyanke_DownFile2/";
    /**
     * 多媒体VIEW
     */
    VideoView videoView;
    /**
     * 缓冲，滑动控制覆盖
     */
    View overlayView;
    /**
     * 覆盖图标
     */
    private ImageView overlayIcon;
    /**
     * 覆盖文本
     */
    private TextView overlayText;
    /**
     * 手势
     */
    private GestureDetector gestureDetector;

    VideoPlayerController mediaController;


    /**
     * Application-wide state map from FLApplication that is also handed to DownFileTask; while it
     * is non-empty, onCreate starts no new download.
     */
    Map downloadingTasks;


    /**
     * 静态调用
     *
     * @param context 当前Activity
     * @param bundle  path，name
     */
    public static void startPlayer(Activity context, Bundle bundle) {
        // Clearing the course means the new screen plays the bundle path with no cache lookup or
        // download; a null bundle starts nothing.
        if (currentCourse != null)
            currentCourse = null;
        if (bundle != null) {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }
    }

    public static void startCourse(Activity context, Bundle bundle, WebCourse2Video currentC) {
        // An already set course is kept, not replaced, while the bundle's "name" is still
        // overwritten with the new course's name, which onCreate reads.
        if (currentCourse == null) {
            currentCourse = currentC;
        }
        if (bundle != null && currentC != null) {
            bundle.putString("name", currentC.getName());
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }
    }

    public static void startCached(Activity context, Bundle bundle, String source) {
        if (currentCourse != null)
            currentCourse = null;
        // The tag is stored even when bundle is null, and it stays until onDestroy resets it.
        sourceTag = source;
        if (bundle != null) {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Must run after setContentView so the views exist; it registers this activity as the
     * completion, prepared and error listener.
     */
    private void initViews() {
        videoView = (VideoView) findViewById(R.id.video_view);
        overlayView = findViewById(R.id.video_overlay);
        overlayIcon = (ImageView) findViewById(R.id.video_overlay_icon);
        overlayText = (TextView) findViewById(R.id.video_overlay_text);
        overlayView.setVisibility(View.GONE);
        loadingView = findViewById(R.id.loading_layout);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        // 对声音进行初始化
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // 最大声音
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 手势结束
     */
    private void hideOverlayDelayed() {
        // Resetting both to -1 makes the next adjustment re-read its starting level. Removing
        // pending message 2 before posting it again means only the last touch end, 600 ms later,
        // reaches uiHandler.
        volume = -1;
        brightness = -1;
        uiHandler.removeMessages(2);
        uiHandler.sendEmptyMessageDelayed(2, 600);
    }

    /**
     * 滑动改变声音大小
     *
     * @param percent
     */
    final void adjustVolume(float percent) {
        Logger.d("onVolumeSlide", "onVolumeSlide: " + percent);
        // -1 marks that no adjustment is running, so the first call records the stream's current
        // level as the baseline and shows the overlay.
        if (volume == -1) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume < 0) {
                volume = 0;
            }
            // 显示
            overlayView.setVisibility(View.VISIBLE);
        }
        // percent is an offset from the baseline, not from the last call; with maxVolume 15,
        // baseline 6 and percent 0.2, index is 15*0.2+6 = 9, which the clamp then keeps within
        // 0..maxVolume.
        int index = (int) (maxVolume * percent + volume);
        if (index > maxVolume) {
            index = maxVolume;
        } else if (index < 0) {
            index = 0;
        }
        // 根据音量设置对应的显示的图标
        if (index >= 10) {
            overlayIcon.setImageResource(R.drawable.volume_high);
        } else if (index >= 5 && index < 10) {
            overlayIcon.setImageResource(R.drawable.volume_medium);
        } else if (index > 0 && index < 5) {
            overlayIcon.setImageResource(R.drawable.volume_low);
        } else {
            overlayIcon.setImageResource(R.drawable.volume_mute);
        }
        // 变更进度条
        overlayText.setText((int) (index / (double) maxVolume * 100) + "%");
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    }

    /**
     * 滑动改变亮度
     *
     * @param percent
     */
    final void adjustBrightness(float percent) {
        // Same baseline scheme as volume: a negative window brightness, meaning no override, or 0
        // starts from 0.5.
        if (brightness < 0) {
            brightness = getWindow().getAttributes().screenBrightness;
            if (brightness <= 0.0f) {
                brightness = 0.5f;
            }
            if (brightness < 0.01f) {
                brightness = 0.01f;
            }
            // 显示
            overlayView.setVisibility(View.VISIBLE);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The result is clamped to 0.01..1.0, so a baseline of 0.5 with percent 0.25 sets 0.75,
        // shows 75% and picks screen_percent_7.
        lp.screenBrightness = brightness + percent;
        if (lp.screenBrightness > 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness < 0.01f) {
            lp.screenBrightness = 0.01f;
        }
        getWindow().setAttributes(lp);
        overlayText.setText((int) (lp.screenBrightness * 100) + "%");
        // 根据亮度设置对应的显示的图标
        if (lp.screenBrightness * 100 >= 90) {
            overlayIcon.setImageResource(R.drawable.screen_percent_9);
        } else if (lp.screenBrightness * 100 >= 80 && lp.screenBrightness * 100 < 90) {
            overlayIcon.setImageResource(R.drawable.screen_percent_8);
        } else if (lp.screenBrightness * 100 >= 70 && lp.screenBrightness * 100 < 80) {
            overlayIcon.setImageResource(R.drawable.screen_percent_7);
        } else if (lp.screenBrightness * 100 >= 60 && lp.screenBrightness * 100 < 70) {
            overlayIcon.setImageResource(R.drawable.screen_percent_6);
        } else if (lp.screenBrightness * 100 >= 50 && lp.screenBrightness * 100 < 60) {
            overlayIcon.setImageResource(R.drawable.screen_percent_5);
        } else if (lp.screenBrightness * 100 >= 40 && lp.screenBrightness * 100 < 50) {
            overlayIcon.setImageResource(R.drawable.screen_percent_4);
        } else if (lp.screenBrightness * 100 >= 30 && lp.screenBrightness * 100 < 40) {
            overlayIcon.setImageResource(R.drawable.screen_percent_3);
        } else if (lp.screenBrightness * 100 >= 20 && lp.screenBrightness * 100 < 30) {
            overlayIcon.setImageResource(R.drawable.screen_percent_2);
        } else if (lp.screenBrightness * 100 >= 10 && lp.screenBrightness * 100 < 20) {
            overlayIcon.setImageResource(R.drawable.screen_percent_1);
        }
    }

    /**
     * Receives message 0 with the time text from run and message 2 from hideOverlayDelayed.
     */
    Handler uiHandler = new VideoPlayHandler(this);

    private BroadcastReceiver batteryReceiver = new BatteryLevelReceiver(this);

    /**
     * 注册电池广播
     */
    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Unregistered in onDestroy, whose catch covers the case where this registration never
        // happened.
        registerReceiver(batteryReceiver, filter);

    }

    /**
     * 获取缓存文件名
     *
     * @return
     */
    private String getCacheFileName() {
        // Name precedence is videoName, then the course name, then the current time in
        // milliseconds, each with ".vyv" appended, so "Intro" becomes "Intro.vyv".
        String fileName = null;
        if (videoName != null) {
            fileName = videoName + ".vyv";
        } else if (currentCourse != null) {
            fileName = currentCourse.getName() + ".vyv";
        } else {
            long time = new Date().getTime();
            fileName = time + ".vyv";
        }
        return fileName;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Playback reaching its end closes the player.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (videoView != null) {
            // The video layout is re-applied on every configuration change, such as rotation,
            // before the superclass handles it.
            videoView.setVideoLayout(1, 0);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(this);
        // 全屏设置，隐藏窗口所有装饰
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_new);
        notCompletedDb = new DBHelperNotCompleted2VideoList(this);
        // The intent must carry the "bundle" extra, as all three start methods put it. A missing
        // "name" or a null "name" falls back to the default title.
        videoPath = getIntent().getBundleExtra("bundle").getString("path");
        videoName = getIntent().getBundleExtra("bundle").getString("name", "学习视频");

        Logger.i("mVideoPath", "mVideoPath: " + videoPath);
        cacheDb = new DBHelperCacheManager2VideoList(this);

        userName = getSharedPreferences("userAndPass", Context.MODE_PRIVATE).getString("user", null);

        initViews();
        // Only a course launch that is not from the cache screen checks the database, by user and
        // web id, for a finished download.
        if (!"isCache".equals(sourceTag) && currentCourse != null) {
            String[] params_getCourse = new String[]{userName, currentCourse.getWebId()};
            Cursor c = cacheDb.queryVideoById(params_getCourse);
            if (c != null && c.moveToNext()) {
                cachedCourse = new WebCourse2Video();
                cachedCourse.setVideoPath(c.getString(c.getColumnIndex("myVideoPath")));
                cachedCourse.setName(c.getString(c.getColumnIndex("myVideoName")));
                cachedCourse.setImage(c.getString(c.getColumnIndex("myVideoImage")));
                // A cached row redirects playback to the local file, for example stored path
                // "a.vyv" plays downloadDir + "a.vyv".
                videoPath = downloadDir + cachedCourse.getVideoPath();
            }
            if (c != null) {
                c.close();
            }
        }
        Map<String, String> httpHeaders = new HashMap<String, String>();
        // The Referer header sent with the request is the video path itself, passed through
        // Vitamio's "headers" option.
        httpHeaders.put("headers", "Referer: " + videoPath + "\r\n");
        videoView.setVideoURI(Uri.parse(videoPath), httpHeaders);
        mediaController = new VideoPlayerController(this, videoView, this);
        // The controller title comes from the cached row when there is one, and otherwise from
        // videoName.
        if (cachedCourse != null) {
            Logger.d("test", "course2Video.getName()"+cachedCourse.getName());
            mediaController.setFileName(cachedCourse.getName());

        } else {
            Logger.d("test", "mVideoName"+videoName);
            mediaController.setFileName(videoName);
        }
        videoView.setMediaController(mediaController);
        videoView.setVideoQuality(16);

        gestureDetector = new GestureDetector(this, new VideoGestureListener(this));
        prefs = getSharedPreferences("closeOrOpenVideo", MODE_PRIVATE);
        cacheEnabled = prefs.getString("closeOrOpenVideoManager", "0");

        downloadingTasks = ((FLApplication) getApplication()).getStateMap();
        // A download needs all of these: a course with no cached copy, a project id other than
        // "6", caching on, no running tasks, and no database row for this parent course, user and
        // web id.
        if (currentCourse != null && cachedCourse == null) {
            if (!"6".equals(currentCourse.getProjectId())) {
                if ("1".equals(cacheEnabled)) {
                    if (downloadingTasks.size() == 0) {
                        String[] params_getCourse = new String[]{currentCourse.getParentCourseId(), userName, currentCourse.getWebId()};
                        int dataCount = cacheDb.queryCountVideo(params_getCourse);
                        if (dataCount == 0) {
                            // 若目录不存在，则创建
                            File file = new File(downloadDir);
                            if (!file.exists()) {
                                // mkdir creates only the last directory, so the storage root must
                                // already exist.
                                file.mkdir();
                            }
                            String fileName = getCacheFileName();
                            // shutdown after execute lets the submitted task run to its end while
                            // refusing further work, so the executor's thread ends with that
                            // download.
                            ExecutorService exec = Executors.newSingleThreadExecutor();
                            DownFileTask downFileTask = new DownFileTask(this, downloadDir, fileName, downloadingTasks);
                            downFileTask.executeOnExecutor(exec, new String[]{currentCourse.getVideoPath()});
                            exec.shutdown();
                            // The listener gets its own copy of the course fields and file name,
                            // so it keeps them after onDestroy clears currentCourse.
                            WebCourse2Video course = new WebCourse2Video();
                            course.setParentCourseId(currentCourse.getParentCourseId());
                            course.setWebId(currentCourse.getWebId());
                            course.setMtime(currentCourse.getMtime());
                            course.setName(currentCourse.getName());
                            course.setImage(currentCourse.getImage());
                            downFileTask.setLoadDataVideoComplete(new VideoDownloadListener(this, course, fileName));
                            Toast.makeText(this, "开始缓存本视频内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // This toast appears only for a course with no cached copy and a project id
                    // other than "6".
                    Toast.makeText(this, "缓存开关处于关闭状态", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerBatteryReceiver();
        // Starts the clock loop in run, which ends once the activity is destroyed.
        new Thread(this).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is swallowed so the rest of the teardown still runs.
        try {
            //取消广播注册
            unregisterReceiver(batteryReceiver);
        } catch (IllegalArgumentException e) {

        }
        if (videoView != null) {
            videoView.stopPlayback();
        }

        // Clearing the static state keeps a later startPlayer or startCached launch from
        // inheriting this course or tag.
        if (currentCourse != null)
            currentCourse = null;
        sourceTag = "";
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        loadingView.setVisibility(View.GONE);
        // Returning false leaves the error for the player to handle after the loading view is
        // hidden.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press acts, not key repeats. In landscape it forces portrait and
        // stays open, and in portrait it closes the player.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 如果屏幕是横屏，则将屏幕锁定为竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 统计页面
        MobclickAgent.onPageEnd("VideoPlay");
        MobclickAgent.onPause(this);
        // The position is stored statically before pausing so that onRestart can seek back to it.
        lastPosition = (int) videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The loading view stays up until onPrepared fires after the seek.
        loadingView.setVisibility(View.VISIBLE);
        videoView.seekTo(lastPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onPageStart("VideoPlay");
        MobclickAgent.onResume(this);

        // The loading view is shown on every resume, including the first, and hidden by onPrepared
        // or onError.
        loadingView.setVisibility(View.VISIBLE);
        videoView.resume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the gesture detector consumes end here. Otherwise an ACTION_UP schedules the end
        // of the adjustment and the overlay state is reset.
        if (gestureDetector.onTouchEvent(event))
            return true;

        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                hideOverlayDelayed();
                break;
        }
        return super.onTouchEvent(event);
    }

    // 每秒发送一次当前时间
    @Override
    public void run() {
        // The loop ends once the activity is destroyed.
        while (!isDestroyed()) {
            // A new formatter is built on each pass. The time goes to the UI thread as message 0,
            // because this loop runs on its own thread.
            String currentTime = (new SimpleDateFormat("HH:mm")).format(new Date());
            uiHandler.obtainMessage(0, currentTime).sendToTarget();
            try {
                // An interrupt only prints its stack trace, so the loop goes on until the activity
                // is destroyed.
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

}
