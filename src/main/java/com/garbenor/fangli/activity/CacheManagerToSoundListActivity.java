/*
 * Lists the cached sound files of one grade for the logged-in user. open() stores the grade id in
 * a static field, and onCreate queries the sound table with {gradeId,userId}. Each row becomes a
 * WebCourse2Video holding the id, sort key, file name and duration. The list goes to a
 * CacheManagerToSoundAdapter, which also plays audio. onPause asks the adapter to stop playback,
 * and onRestart redraws the rows.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.CacheManagerToSoundAdapter;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2SoundList;

import java.util.ArrayList;
import java.util.List;

/** 声音缓存  音频列表
 */
public class CacheManagerToSoundListActivity extends BaseActivity {
	
	/**
	 * Raw List type; it holds the WebCourse2Video objects built in onCreate.
	 */
	List sounds;
	private String userId;
	ListView soundListView;
	CacheManagerToSoundAdapter soundAdapter ;
	/**
	 * Starts as "0" until open() sets it, and it keeps the last grade opened.
	 */
	private static String gradeId = "0";
	
	
	
	/**
	 * 记下年级id，跳转到音频列表
	 * @param activity 上一级activity，用于Intent跳转
	 * @param gradeIdStr 年级id
	 */
    public static void open(Activity activity,String gradeIdStr){
    	gradeId = gradeIdStr;
    	activity.startActivity(new Intent(activity,CacheManagerToSoundListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	//得到控件
    	soundListView = (ListView)findViewById(R.id.cacheManageSound_list);
    	
    	SharedPreferences userShare = getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
        userId = userShare.getString("user", null);
        
    	//根据gradeId和userId查询音频列表
        DBHelperCacheManager2SoundList db = new DBHelperCacheManager2SoundList(this);
        Cursor cursor = null;
        // Grade id first and then user, the same order CacheManagerActivity uses for
        // querySoundList.
        String[] args = {gradeId,userId};
		// Without a user the query is skipped and the list stays empty.
		if(userId!=null){
			cursor = db.querySoundList(args);
		}
    	sounds = new ArrayList<WebCourse2Video>();
	   	while(cursor!=null&&cursor.moveToNext()){
	   		WebCourse2Video sound = new WebCourse2Video();
	   		// mySoundId is parsed as an integer, and non-numeric text throws
	   		// NumberFormatException.
	   		sound.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("mySoundId"))));
	   		sound.setSoundSort(cursor.getString(cursor.getColumnIndex("mySoundSort")));
	   		sound.setNativeFileName(cursor.getString(cursor.getColumnIndex("mySoundFileName")));
	   		sound.setLongTime(cursor.getString(cursor.getColumnIndex("mySoundTime")));
	   		sounds.add(sound);
	   	}
	   	if(cursor!=null){
	   		cursor.close();
	   	}
    	
		//缓存管理适配器
		soundAdapter = new CacheManagerToSoundAdapter(this, sounds);
		soundListView.setAdapter(soundAdapter);
    	//添加监听器
    	soundListView.setOnItemClickListener(new SoundItemClickListener(this));
    	// The listener and adapter are already set, so this only redraws.
    	soundAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onInitAttribute(ActivityConfig aConfig) {
    	super.onInitAttribute(aConfig);
        aConfig.layoutResId = R.layout.cachemanager_sound_list;
        aConfig.fullScreen = true;
    	aConfig.titleResId = R.string.more_cache_my_sound;
    }
    
    //当activity进入暂停时，停止正在播放的音频
    @Override
    protected void onPause() {
    	super.onPause();
    	// soundAdapter is created in onCreate, so it exists by the time onPause runs.
    	soundAdapter.stopMedia();
    }
    //刷新播放按钮状态（有可能动画播放停留在最后一帧）
    @Override
    protected void onRestart() {
    	super.onRestart();
    	soundAdapter.notifyDataSetChanged();
    }

}
