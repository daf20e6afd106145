/*
 * Lists the courses cached under one package. open() stores the package id in a static field, and
 * onCreate queries the package/course table with the user and that id. Each row becomes a
 * WebCourseGrade for a CacheManagerToCourseAdapter, and taps go to CourseItemClickListener2. Per
 * the existing comment, cards belonging to the package itself are shown only in the card list, not
 * here.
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
import com.garbenor.vyanke.adapter.CacheManagerToCourseAdapter;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2PackageAndCourseList;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程包，课程缓存  课程列表
 */
public class CacheManagerToCourseListActivity extends BaseActivity {

	private String userId;
	/**
	 * Set by open() just before the activity starts, and read in onCreate.
	 */
	private static String packageId;
	private ListView courseListView;
	private CacheManagerToCourseAdapter courseAdapter ;
	
	List<WebCourseGrade> courses;
	
    public static void open(Activity activity,String aWebId){
    	packageId = aWebId;
    	activity.startActivity(new Intent(activity,CacheManagerToCourseListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	SharedPreferences userShare = getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
        userId = userShare.getString("user", null);
    	
    	courses = new ArrayList<WebCourseGrade>();
    	
    	//根据课程包id取得该课程包子项中的课程列表，该课程包下的卡片在 卡片列表 中才展示
        DBHelperCacheManager2PackageAndCourseList db = new DBHelperCacheManager2PackageAndCourseList(this);
        Cursor cursor = null;
        String[] args = {userId,packageId};
		// With no logged-in user the cursor stays null, and the screen shows an empty list.
		if(userId!=null){
			//查询课程包下的课程
			cursor = db.queryCourseList(args);
		}
    	// The list is created again here, so it always starts empty before the rows are read.
    	courses = new ArrayList<WebCourseGrade>();
	   	while(cursor!=null&&cursor.moveToNext()){
    		WebCourseGrade course = new WebCourseGrade();
    		// The id is stored as text and parsed with Integer.valueOf, which throws
    		// NumberFormatException on non-numeric text.
    		course.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("myPackageAndCourseId"))));
    		course.setName(cursor.getString(cursor.getColumnIndex("myPackageAndCourseName")));
    		course.setImage(cursor.getString(cursor.getColumnIndex("myPackageAndCourseImageUrl")));
    		// The package flag is copied as a string, unparsed.
    		course.setIsPackage(cursor.getString(cursor.getColumnIndex("myPackageAndCourseIsPackage")));
    		courses.add(course);
	   	}
	   	if(cursor!=null){
	   		cursor.close();
	   	}
    	
    	//得到控件
    	courseListView = (ListView) findViewById(R.id.cacheManagePackage_list);
    	//缓存管理适配器
    	courseAdapter = new CacheManagerToCourseAdapter(this, courses);
    	//设置适配器
    	courseListView.setAdapter(courseAdapter);
    	// Redraws once the adapter is attached; the data is already in place.
    	courseAdapter.notifyDataSetChanged();
    	//添加监听器
    	courseListView.setOnItemClickListener(new CourseItemClickListener2(this));
    }

    @Override
    protected void onInitAttribute(ActivityConfig aConfig) {
    	super.onInitAttribute(aConfig);
    	aConfig.layoutResId = R.layout.cachemanager_package_list;
    	aConfig.fullScreen = true;
    	aConfig.titleResId = R.string.more_cache_my_course;
    }
}
