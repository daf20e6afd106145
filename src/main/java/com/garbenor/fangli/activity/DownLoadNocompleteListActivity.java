/*
 * Lists the signed-in user's unfinished video downloads and lets the user wipe them. onCreate
 * reads the user name from the "userAndPass" preferences, queries DBHelperNotCompleted2VideoList
 * with it, turns each cursor row into a WebCourse2Video and binds the list to a
 * VideoNOCompleteAdapter. clearNocomplete deletes through the same helper and rebinds the
 * now-empty list. launch is the static entry point other screens use to open it.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.WebCourse2Video;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.VideoNOCompleteAdapter;
import com.garbenor.vyanke.sqliteUtil.DBHelperNotCompleted2VideoList;

import java.util.ArrayList;
import java.util.List;

public class DownLoadNocompleteListActivity extends BaseActivity{
	private DBHelperNotCompleted2VideoList dbHelper;
	private ListView listView;
	private List videos = new ArrayList();
	private String userName;
	private VideoNOCompleteAdapter adapter;
	
	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity,
				DownLoadNocompleteListActivity.class));
	}
	
	/**
	 * Has the single View parameter of a click handler. dbHelper is only set in onCreate, so
	 * before that the call does nothing.
	 */
	public void clearNocomplete(View v){
		if(dbHelper!=null){
			dbHelper.deleteVideo();
			videos.clear();
			// A fresh adapter is bound over the emptied list, so the ListView shows no rows
			// straight away.
			adapter = new VideoNOCompleteAdapter(DownLoadNocompleteListActivity.this, videos);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = (ListView)findViewById(R.id.lv_nocomplete);
		dbHelper = new DBHelperNotCompleted2VideoList(this);
		SharedPreferences sp = getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
		
		userName = sp.getString("user", null);
		String[] args = {userName};
		// With no saved "user" value the cursor stays null, the loop below is skipped and the list
		// is bound empty.
		Cursor cursor = userName!=null?dbHelper.queryVideoList(args):null;
		WebCourse2Video video;
		while(cursor!= null && cursor.moveToNext()){
			video = new WebCourse2Video();
			// These column names must match the ones the helper's query returns; each row becomes
			// one video in query order.
			video.setParentCourseId(cursor.getString(cursor.getColumnIndex("myCourseId")));
			video.setWebId(cursor.getString(cursor.getColumnIndex("myVideoId")));
			video.setUserId(cursor.getString(cursor.getColumnIndex("myUserId")));
			video.setName(cursor.getString(cursor.getColumnIndex("myVideoName")));
			video.setNativeFileName(cursor.getString(cursor.getColumnIndex("myVideoPath")));
			video.setVideoPath(cursor.getString(cursor.getColumnIndex("myVideoUrlPath")));
			video.setImage(cursor.getString(cursor.getColumnIndex("myVideoImage")));
			videos.add(video);
		}
		// The cursor is closed once all rows are copied, because the list keeps only the copied
		// values.
		if(cursor!=null){
			cursor.close();
		}
		adapter = new VideoNOCompleteAdapter(DownLoadNocompleteListActivity.this, videos);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.titleResId = R.layout.title_download_onecourse;
		config.fullScreen = true;
		config.leftButtonResId = R.string.download_nocomplete_list;
	}
}
