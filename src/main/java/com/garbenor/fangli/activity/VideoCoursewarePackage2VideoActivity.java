/*
 * Lists the videos of one course package. start passes the package id both in a static field and
 * as an Intent extra. onCreate requests GET_VIDEO_LIST for it, attaches the item click listener at
 * once and starts a 5-second poll. A video-list reply is used only when its state is not "1": the
 * list at index 1 is stored and courseTask is scheduled 500 ms later on taskTimer. When the
 * manager flag is "1", that path also records the package in the cache, keyed by grade id, user
 * and package id.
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
import com.garbenor.vyanke.adapter.Courseware2VideoAdapter;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2PackageAndCourseList;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoCoursewarePackage2VideoActivity extends BaseActivity {
	
	Courseware2VideoAdapter videoAdapter;
	ListView listView;
	/**
	 * Set by start before launching. onCreate restores it from the launching intent.
	 */
	static int packageId;
	private String userName;
	private DBHelperCacheManager2PackageAndCourseList packageCourseCache;
	private SharedPreferences videoPrefs;
	private String videoManagerFlag;
	private WebCourseGrade courseGrade;
	private ImageView loadingImage;
	AnimationDrawable loadingAnimation;
	
	public static void start(Activity activity, int packageid) {
		packageId = packageid;
		Intent intent = new Intent(activity, VideoCoursewarePackage2VideoActivity.class);
		intent.putExtra("packageId", packageid);
		activity.startActivity(intent);
	}
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.layoutId = R.layout.courseware_grade_video;
		config.fullScreen = true;
		config.titleTextId = R.string.courseware_grade_package;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static value is the default, so a launch without the extra keeps whatever start or
		// an earlier instance last stored.
		packageId = getIntent().getIntExtra("packageId", packageId);
		this.pushEvent(EventCodes.GET_VIDEO_LIST, packageId);
		packageCourseCache = new DBHelperCacheManager2PackageAndCourseList(this);
		SharedPreferences sp = getSharedPreferences("userAndPass",Context.MODE_PRIVATE);
		userName = sp.getString("user", null);
		listView = (ListView) findViewById(R.id.listView);
		loadingImage = (ImageView) findViewById(R.id.loading_image);
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		// The listener is attached before any data arrives, not per reply.
		listView.setOnItemClickListener(new VideoCoursewareItemClickListener(VideoCoursewarePackage2VideoActivity.this));
		pollTimer.schedule(pollTask, 1500, 5000);
	}
	List videoList = new ArrayList();
	List courseList = new ArrayList();
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int eventCode = event.getCode();
			if(eventCode == EventCodes.GET_COURSE_LIST){//查询课程列表
				if(event.isSuccess()){//查询成功
					videoList  = (List) event.getValueAt(3);
					// Both branches schedule the same courseTask instance, and java.util.Timer
					// accepts a given TimerTask only once.
					taskTimer.schedule(courseTask, 500);
				}
			}else if(eventCode == EventCodes.GET_VIDEO_LIST){//查询视频列表
				if(event.isSuccess()){//查询视频列表成功
					String videoState = (String) event.getValueAt(0);//视频加载状态
					// A state of "1" falls through with nothing done, so that reply neither fills
					// videoList nor schedules courseTask.
					if(!"1".equals(videoState)){//打开视频在线功能
						videoPrefs = getSharedPreferences("closeOrOpenVideo", Context.MODE_PRIVATE);
						// The flag is read only on this path; a missing preference counts as "0".
						videoManagerFlag = videoPrefs.getString("closeOrOpenVideoManager", "0");
						if("1".equals(videoManagerFlag)){
							//缓存数据
							courseGrade = (WebCourseGrade) event.getValueAt(2);
							// The key carries packageId as its third field, so the same grade
							// under two packages is counted separately.
							String[] strArgs = {
									courseGrade.getId()+"",userName,packageId+""
							};
							if(packageCourseCache.queryCountPackageAndCourse(strArgs) == 0){
								String[] strArrayArg = {
										courseGrade.getId()+"",courseGrade.getName(),courseGrade.getIcon(),"",userName,courseGrade.getIcon(),"0",packageId+""
								};
								// The row is inserted only when no row matches. Its sixth field
								// repeats the icon and its eighth holds packageId.
								packageCourseCache.insertTableUpdateTime(strArrayArg);
							}
						}
						videoList = (List) event.getValueAt(1);
						// Scheduled without checking videoList for null or empty.
						taskTimer.schedule(courseTask, 500);
					}
				}
			}
	}
	
	/**
	 * 在线
	 */
	Timer taskTimer = new Timer();
	@SuppressLint("HandlerLeak")
	Handler videoHandler = new PackageVideoHandler(VideoCoursewarePackage2VideoActivity.this);
	TimerTask courseTask = new PackageCourseTask(VideoCoursewarePackage2VideoActivity.this);
	
	/**
	 * 定时轮询
	 */
	private Timer pollTimer = new Timer(); 
	private TimerTask pollTask =  new PackagePollTask(VideoCoursewarePackage2VideoActivity.this);
	
	Handler refreshHandler = new PackageRefreshHandler(VideoCoursewarePackage2VideoActivity.this);
	
	public void openDownloadManager(View view){
		Intent intent = new Intent(VideoCoursewarePackage2VideoActivity.this, DownLoadVideoManageActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		// Stops the poll started in onCreate before the base teardown runs.
		pollTimer.cancel();
		super.onDestroy();
	}
}
