/*
 * Lists the cached card videos stored for one package or course id. open() stores that id in a
 * static field before starting the activity, and onCreate reads it. onCreate queries the video
 * table for the logged-in user and the id, and turns each row into a WebCourse2Video. The list
 * goes to a CacheManager2VideoAdapter, and taps are handled by VideoItemClickListener2.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.CacheManager2VideoAdapter;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2VideoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程包，课程，卡片缓存  卡片列表
 */
public class CacheManagerPackage2VideoActivity extends BaseActivity {
	
	private String userId;
	/**
	 * Static so that open() can hand the id to onCreate without Intent extras; it is overwritten
	 * by every call to open().
	 */
	private static String packageId;
	private ListView videoListView;
	private CacheManager2VideoAdapter videoAdapter;

	List<WebCourse2Video> videos;
	String videoDownloadDir = Environment.getExternalStorageDirectory()+"/vyanke_DownFile2/";
	
    public static void open(Activity activity,int aWebId){
    	// The int id is turned into a string because the query arguments are strings, for example
    	// 12 becomes "12".
    	packageId = "" + aWebId;
    	activity.startActivity(new Intent(activity,CacheManagerPackage2VideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	videos = new ArrayList<WebCourse2Video>();
    	
    	SharedPreferences userShare = getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
        userId = userShare.getString("user", null);
        
    	//根据 课程包id 找到 该id的 所有 视频 记录
        String[] args = {userId,packageId};
        DBHelperCacheManager2VideoList db = new DBHelperCacheManager2VideoList(this);
		Cursor cursor = db.queryVideoList(args);
    	// Null-safe loop, so a null cursor leaves the list empty.
    	while(cursor!=null&&cursor.moveToNext()){
    		WebCourse2Video video = new WebCourse2Video();
    		video.setVideoPath(cursor.getString(cursor.getColumnIndex("myVideoPath")));
    		video.setName(cursor.getString(cursor.getColumnIndex("myVideoName")));
    		video.setImage(cursor.getString(cursor.getColumnIndex("myVideoImage")));
    		video.setWebId(cursor.getString(cursor.getColumnIndex("myVideoId")));
    		videos.add(video);
    	}
    	if(cursor!=null){
    		cursor.close();
    	}
    	
    	
    	//得到控件
    	videoListView = (ListView)findViewById(R.id.cacheManagePackageToCourse_list);
    	//缓存管理适配器
    	videoAdapter = new CacheManager2VideoAdapter(this, videos);
    	//设置适配器
    	videoListView.setAdapter(videoAdapter);
    	// The adapter was just built from the filled list, so this only forces a redraw.
    	videoAdapter.notifyDataSetChanged();
    	//添加监听器
    	videoListView.setOnItemClickListener(new VideoItemClickListener2(this));
    }

    @Override
    protected void onInitAttribute(ActivityConfig aConfig) {
    	super.onInitAttribute(aConfig);
    	aConfig.layoutResId = R.layout.cachemanager_video_list;
    	aConfig.fullScreen = true;
    	aConfig.titleResId = R.string.more_cache_my_video_list;
    }
}
