/*
 * Lists the grades that have cached sound files for the logged-in user. onCreate queries the grade
 * table by user id and builds SoundRecoder objects, taking id, name, image URL and a count from
 * each row. The list is handed to a CacheManagerToGradeAdapter, and GradeItemClickListener handles
 * taps. onRestart only redraws the list loaded in onCreate; it does not query again.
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
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.adapter.CacheManagerToGradeAdapter;
import com.garbenor.vyanke.model.SoundRecoder;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2GradeList;

import java.util.ArrayList;
import java.util.List;

/**
 * 声音缓存   年级列表
 */
public class CacheManagerToGradeListActivity extends BaseActivity {
	private String userId;
	ListView gradeListView ;
	List<SoundRecoder> grades;
    CacheManagerToGradeAdapter gradeAdapter ;
    
    public static void open(Activity activity){
    	activity.startActivity(new Intent(activity,CacheManagerToGradeListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	SharedPreferences userShare = getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
        userId = userShare.getString("user", null);
        
    	//得到控件
    	gradeListView = (ListView)findViewById(R.id.cacheManageGrade_list);
    	
		//根据用户名查询年级列表
        DBHelperCacheManager2GradeList db = new DBHelperCacheManager2GradeList(this,2);
        Cursor cursor = null;
        String[] args = {userId};
		// With no user the query is skipped and the list stays empty.
		if(userId!=null){
			cursor = db.queryGradeList(args);
		}
    	grades = new ArrayList<SoundRecoder>();
	   	while(cursor!=null&&cursor.moveToNext()){
	   		SoundRecoder grade = new SoundRecoder();
	   		grade.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex("myGradeId"))));
	   		grade.setName(cursor.getString(cursor.getColumnIndex("myGradeName")));
	   		grade.setImages(cursor.getString(cursor.getColumnIndex("myGradeImageUrl")));
	   		// myGradeNum is parsed as an integer, so non-numeric text throws
	   		// NumberFormatException.
	   		grade.setCount(Integer.valueOf(cursor.getString(cursor.getColumnIndex("myGradeNum"))));
	   		grades.add(grade);
	   	}
	   	if(cursor!=null){
	   		cursor.close();
	   	}
	   	
    	//缓存管理适配器
    	gradeAdapter = new CacheManagerToGradeAdapter(this, grades);
    	//设置适配器
    	gradeListView.setAdapter(gradeAdapter);
    	gradeAdapter.notifyDataSetChanged();
    	//添加监听器
    	gradeListView.setOnItemClickListener(new GradeItemClickListener(this));
    }

    @Override
    protected void onInitAttribute(ActivityConfig aConfig) {
    	super.onInitAttribute(aConfig);
    	aConfig.layoutResId = R.layout.cachemanager_grade_list;
    	aConfig.fullScreen = true;
    	aConfig.titleResId = R.string.more_cache_my_grade;
    }
    

    @Override
    protected void onRestart() {
    	super.onRestart();
    	
    	// Redraws from the same grades list without re-reading the database.
    	gradeAdapter.notifyDataSetChanged();
    }
}
