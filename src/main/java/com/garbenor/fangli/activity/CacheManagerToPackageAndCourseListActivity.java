/*
 * Top-level cached package/course list for the logged-in user. onCreate queries the package/course
 * table with only the user id, maps each row to a WebCourseGrade, and shows the list through a
 * CacheManagerToPackageAndCourseAdapter. PackageItemClickListener handles taps, which lead on to
 * the deeper course and card lists.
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
import com.garbenor.fangli.modle.WebCourseGrade;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.CacheManagerToPackageAndCourseAdapter;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2PackageAndCourseList;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程包，课程缓存  课程包列表
 */
public class CacheManagerToPackageAndCourseListActivity extends BaseActivity {
	
	private String userId;
	private ListView packageListView;
	private CacheManagerToPackageAndCourseAdapter packageAdapter ;
	
	
	/**
	 * Filled once in onCreate; it is not refreshed on return from the child screens.
	 */
	List<WebCourseGrade> packages;
    public static void open(Activity activity){
    	activity.startActivity(new Intent(activity,CacheManagerToPackageAndCourseListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	packages = new ArrayList<WebCourseGrade>();
    	
    	SharedPreferences userShare = getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
        userId = userShare.getString("user", null);
        
    	DBHelperCacheManager2PackageAndCourseList db = new DBHelperCacheManager2PackageAndCourseList(this);
    	Cursor cursor = null;
		// This query takes only the user id, unlike the course and video queries, which also take
		// a package id.
		String[] args = {userId};
		// Without a logged-in user the query is skipped and an empty list is shown.
		if(userId!=null){
			//查询该用户的课程包列表
			cursor = db.queryPackageAndCourseList(args);
		}
    	// Re-created empty just before filling, replacing the list made at the start of onCreate.
    	packages = new ArrayList<WebCourseGrade>();
	   	while(cursor!=null&&cursor.moveToNext()){
	   		WebCourseGrade aPackage = new WebCourseGrade();
	   		// The stored id text is parsed to an int, so a non-numeric value throws
	   		// NumberFormatException.
	   		aPackage.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("myPackageAndCourseId"))));
	   		aPackage.setName (cursor.getString(cursor.getColumnIndex("myPackageAndCourseName" )));
	   		aPackage.setImage(cursor.getString(cursor.getColumnIndex("myPackageAndCourseImageUrl")));
	   		aPackage.setIsPackage(cursor.getString(cursor.getColumnIndex("myPackageAndCourseIsPackage")));
	   		packages.add(aPackage);
	   	}
	   	if(cursor!=null){
	   		cursor.close();
	   	}
	   	
    	//课程包列表
    	packageListView = (ListView)findViewById(R.id.cacheManagePackage_list);
    	//适配器
    	packageAdapter = new CacheManagerToPackageAndCourseAdapter(this,packages);
    	//适配器设置给课程包缓存列表
    	packageListView.setAdapter(packageAdapter);
    	// Only redraws; the adapter already holds the loaded packages.
    	packageAdapter.notifyDataSetChanged();
		packageListView.setOnItemClickListener(new PackageItemClickListener(this));
    }

    @Override
    protected void onInitAttribute(ActivityConfig aConfig) {
    	super.onInitAttribute(aConfig);
        aConfig.layoutResId = R.layout.cachemanager_package_list;
        aConfig.fullScreen = true;
    	aConfig.titleResId = R.string.more_cache_my_package_course;
    }
 
}
