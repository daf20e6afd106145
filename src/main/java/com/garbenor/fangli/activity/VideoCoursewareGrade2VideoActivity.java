/*
 * Shows the video or course list for one grade. start stores the grade id in a static field, and
 * onCreate requests GET_VIDEO_LIST for it and starts a 5-second poll. onEventRunEnd handles the
 * replies. For a video-list reply, server state "1" takes the course list and schedules courseTask
 * on delayTimer; any other state takes the video list and schedules videoTask on taskTimer, each
 * 500 ms later. When the stored manager flag is "1", both paths first record the grade in the
 * package/course cache if no row for it and the user exists yet.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.WebCourseGrade;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.Courseware2PackageAdapter;
import com.garbenor.vyanke.adapter.Courseware2VideoAdapter;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2PackageAndCourseList;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoCoursewareGrade2VideoActivity extends BaseActivity {
	
	Courseware2VideoAdapter videoAdapter;
	Courseware2PackageAdapter packageAdapter;
	ListView listView;
	/**
	 * Static, so start hands the grade to onCreate through the class rather than the Intent, and
	 * each later start call overwrites it.
	 */
	static int gradeId;
	String videoState,videoManagerFlag;
	DBHelperCacheManager2PackageAndCourseList packageCourseCache;
	String userName;
	private SharedPreferences videoPrefs;
	WebCourseGrade courseGrade;
	AnimationDrawable loadingAnimation;
	private ImageView loadingImage;
	List videoList = new ArrayList();
	List packageList = new ArrayList();
	List courseList = new ArrayList();
	
	public static void start(Activity activity, int gradeid) {
		gradeId = gradeid;
		Intent intent = new Intent(activity, VideoCoursewareGrade2VideoActivity.class);
		activity.startActivity(intent);
	}
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.layoutId = R.layout.courseware_grade_video;
		config.fullScreen = true;
		config.titleTextId = R.string.courseware_grade_video;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request is pushed before listView, the cache helper and userName are assigned below,
		// and onEventRunEnd reads all three when the reply arrives.
		this.pushEvent(EventCodes.GET_VIDEO_LIST, gradeId);
		listView = (ListView) findViewById(R.id.listView);
		packageCourseCache = new DBHelperCacheManager2PackageAndCourseList(this);
		SharedPreferences sp = getSharedPreferences("userAndPass",Context.MODE_PRIVATE);
		userName = sp.getString("user", null);
		loadingImage = (ImageView) findViewById(R.id.loading_image);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		// The first poll tick comes after 1.5 s, then one every 5 s until onDestroy cancels
		// pollTimer.
		pollTimer.schedule(pollTask, 1500, 5000);
	}
	
	String courseChangeTime = "";
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int eventCode = event.getCode();
			if(eventCode == EventCodes.GET_COURSE_LIST){//查询课程列表
				if(event.isSuccess()){//查询成功
					// The course-list reply carries its list at index 3, while the video-list
					// reply uses index 1.
					videoList  = (List) event.getValueAt(3);
					taskTimer.schedule(videoTask, 500);
				}
			}else if(eventCode == EventCodes.GET_VIDEO_LIST){//查询视频列表
				if(event.isSuccess()){//查询视频列表成功
					videoState = (String) event.getValueAt(0);//视频加载状态
					videoPrefs = getSharedPreferences("closeOrOpenVideo", Context.MODE_PRIVATE);
					// A missing preference reads as "0", so caching stays off unless the flag was
					// stored as "1".
					videoManagerFlag = videoPrefs.getString("closeOrOpenVideoManager", "0");
					if("1".equals(videoState)){//打开视频下载功能
						//缓存数据
						if("1".equals(videoManagerFlag)){
							courseGrade = (WebCourseGrade) event.getValueAt(2);
							String[] strArgs = {
									courseGrade.getId()+"",userName,""
							};
							// The lookup key is grade id, user name and an empty third field. A
							// row is inserted only when the count is zero, so repeated replies add
							// no duplicate.
							if(packageCourseCache.queryCountPackageAndCourse(strArgs) == 0){
								//包时间戳
								String[] strArrayArg = {
										courseGrade.getId()+"",courseGrade.getName(),courseGrade.getIcon(),"",userName,"0","1",""
								};
								// The seventh field is "1" on this path and "0" on the online path
								// below; the other fields have the same layout on both paths.
								packageCourseCache.insertTableUpdateTime(strArrayArg);
							}
						}
						//加载数据到listview
						courseList = (List) event.getValueAt(1);
						// A null or empty list schedules nothing and leaves the list view without
						// a click listener.
						if((courseList != null) && (courseList.size() > 0)){
							delayTimer.schedule(courseTask, 500);
							listView.setOnItemClickListener(new GradeItemClickListener2(VideoCoursewareGrade2VideoActivity.this));
						}
					}else{//打开视频在线功能
						// Unlike the branch above, courseGrade is read here even when the manager
						// flag is off.
						courseGrade = (WebCourseGrade) event.getValueAt(2);
						if("1".equals(videoManagerFlag)){
							//缓存数据
							String[] strArgs = {
									courseGrade.getId()+"",userName,""
							};
							if(packageCourseCache.queryCountPackageAndCourse(strArgs) == 0){
								//包时间戳
								String[] strArrayArg = {
										courseGrade.getId()+"",courseGrade.getName(),courseGrade.getIcon(),"",userName,"0","0",""
								};
								packageCourseCache.insertTableUpdateTime(strArrayArg);
							}
						}
						videoList = (List) event.getValueAt(1);
						if((videoList != null) && (videoList.size() > 0)){
							// videoTask is one instance shared with the course-list branch, and
							// java.util.Timer accepts a given TimerTask only once, throwing
							// IllegalStateException on a second schedule.
							taskTimer.schedule(videoTask, 500);
							listView.setOnItemClickListener(new GradeAltItemClickListener(VideoCoursewareGrade2VideoActivity.this));
						}
					}
				}
			}
	}
	
	/**
	 * 在线视频课程
	 */
	Timer taskTimer = new Timer();
	@SuppressLint("HandlerLeak")
	Handler videoHandler = new GradeVideoHandler(VideoCoursewareGrade2VideoActivity.this);
	
	/**
	 * 下载视频课程
	 */
	Timer delayTimer = new Timer();
	@SuppressLint("HandlerLeak")
	Handler refreshHandler = new GradeRefreshHandler(VideoCoursewareGrade2VideoActivity.this);
	TimerTask videoTask = new GradeVideoTask(VideoCoursewareGrade2VideoActivity.this);
	TimerTask courseTask = new GradeCourseTask(VideoCoursewareGrade2VideoActivity.this);
	
	/**
	 * 定时轮询
	 */
	private Timer pollTimer = new Timer(); 
	private TimerTask pollTask =  new GradePollTask(VideoCoursewareGrade2VideoActivity.this);
	Handler stateHandler = new GradeStateHandler(VideoCoursewareGrade2VideoActivity.this);
	
	public void openDownloadManager(View view){
		Intent intent = new Intent(VideoCoursewareGrade2VideoActivity.this, DownLoadVideoManageActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling pollTimer before super.onDestroy stops further poll ticks; a cancelled Timer
		// cannot schedule new tasks.
		pollTimer.cancel();
		super.onDestroy();
	}
}
