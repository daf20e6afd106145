/*
 * Shows the cache-management screen, with two toggle switches and buttons that open the cached
 * package/course list and the cached grade list. On creation it reads the video-cache flag from
 * preferences, asks the event system for the sound-cache state (eventId131), and requests the
 * expired videos and expired grades (eventId142, eventId143). onEventRunEnd receives those
 * results. For expired entries it deletes the downloaded files from external storage and then
 * removes the matching rows through the four database helpers. The sound switch changes only
 * through eventId132, while the video switch is flipped locally and saved to the
 * "closeOrOpenVideo" preferences.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.vyanke.model.SoundRecoder;
import com.garbenor.vyanke.model.VideoInfo;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2GradeList;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2PackageAndCourseList;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2SoundList;
import com.garbenor.vyanke.sqliteUtil.DBHelperCacheManager2VideoList;

import java.io.File;
import java.util.List;

/**
 * 缓存管理Activity
 */
public class CacheManagerActivity extends BaseActivity {

	/**
	 * Preferences file "closeOrOpenVideo"; it is re-fetched each time the video switch is flipped.
	 */
	private SharedPreferences cachePrefs ;
	
	private ImageView soundToggleView;
	private ImageView videoToggleView;
	/**
	 * Logged-in user read from the "userAndPass" preferences; it is passed with every query and
	 * delete below, so a null user passes null arguments.
	 */
	private String userId;
	/**
	 * Root folder for downloaded video files; database rows store only the file name, which is
	 * appended to this path.
	 */
	private String videoDownloadDir = Environment.getExternalStorageDirectory()+"/vyanke_DownFile2/";
	private String soundDownloadDir = Environment.getExternalStorageDirectory()+"/DownFile2/";
	
    /**
     * Video cache flag as "0" or "1"; "0" is drawn with the closed image, and it defaults to "0"
     * when nothing is stored.
     */
    private String videoCacheState;
	DBHelperCacheManager2PackageAndCourseList packageAndCourseDb;
	DBHelperCacheManager2VideoList videoDb;
	DBHelperCacheManager2SoundList soundDb;
	DBHelperCacheManager2GradeList gradeDb;
	
	/**
	 * Set once any expired video file is found, and used to decide whether to show the cleanup
	 * toast.
	 */
	private boolean videoCleared = false;
	private boolean soundCleared = false;
	
    public static void open(Activity activity){
    	activity.startActivity(new Intent(activity,CacheManagerActivity.class));
    }
    
  //递归删除指定目录、文件的方法
  	boolean deleteRecursively(File dir)
  	{
  		if(dir.isDirectory()){
  			String[] children = dir.list();
  			for(int i = 0; i < children.length; i++){
  				boolean success = deleteRecursively(new File(dir, children[i]));
  				if(!success){
  					return false;
  				}
  			}
  		}
  		//删除当前目录下所有文件和子目录 后再删除当前dir目录
  		return dir.delete(); // 删除在这里
  	}
    //所有缓存信息清除按钮事件监听
    public void clearAllInfo(View view){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);  
    	// Not cancelable, so the user must choose confirm or cancel.
    	builder.setCancelable(false); 
    	builder.setIcon(R.drawable.caution);  
    	builder.setTitle("是否确定删除！");
    	builder.setPositiveButton("确认", new ClearAllInfoConfirmListener(this));
    	builder.setNegativeButton("取消", new ClearAllInfoCancelListener(this));
    	builder.show(); 
    }
    
  //所有课程包、课程、卡片中的视频清除按钮事件监听

    public void clearAllPackageAndCourseAndVideo(View view){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);  
    	builder.setCancelable(false); 
    	builder.setIcon(R.drawable.caution);  
    	builder.setTitle("是否确定删除！");
    	builder.setPositiveButton("确认", new ClearPackageConfirmListener(this));
    	// A null listener means cancel just closes the dialog.
    	builder.setNegativeButton("取消", null);
    	builder.show(); 
    }
    
	public void openCacheManagerPackageAndCourseList(View view){
		CacheManagerToPackageAndCourseListActivity.open(this);
	}
	
	public void openCacheManagerGradeList(View view){
		CacheManagerToGradeListActivity.open(this);
	}
	
	public void moreCacheYesornoSound(View view){
		// The new sound-cache state comes back through onEventRunEnd under eventId132; no image is
		// changed here.
		pushEvent(EventCodes.eventId132, "");
	}
	@SuppressLint({ "NewApi", "CommitPrefEdits" })
	public void moreCacheYesornoVideo(View view){
        // Flips the flag between "0" and "1", updating the image, the stored preference and the
        // field together. Example: a stored "0" becomes "1" with the open image. A value other
        // than "0" or "1" changes nothing, although commit still runs.
        cachePrefs = getSharedPreferences("closeOrOpenVideo", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = cachePrefs.edit();
        if("0".equals(videoCacheState)){//当前是打开状态
        	videoToggleView.setBackground(getResources().getDrawable(R.drawable.liebiao_open));
        	editor.putString("closeOrOpenVideoManager", "1");
        	videoCacheState = "1";
        }else if("1".equals(videoCacheState)){//当前是关闭状态
        	videoToggleView.setBackground(getResources().getDrawable(R.drawable.liebiao_close));
        	editor.putString("closeOrOpenVideoManager", "0");
        	videoCacheState = "0";
        }
        editor.commit();
	}
    
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	SharedPreferences userShare = getSharedPreferences("userAndPass", Context.MODE_PRIVATE);
        userId = userShare.getString("user", null);
        
    	// These views are looked up after super.onCreate, in the layout chosen in onInitAttribute.
    	soundToggleView = (ImageView)findViewById(R.id.more_sound_toggle);
    	videoToggleView = (ImageView)findViewById(R.id.more_video_toggle);
		// The reply to eventId131 sets the sound switch image in onEventRunEnd.
		pushEvent(EventCodes.eventId131, "");
		//请求清除已到期的  视频及语音（后台管理）
		pushEvent(EventCodes.eventId142, "");
		pushEvent(EventCodes.eventId143, "");
        cachePrefs = getSharedPreferences("closeOrOpenVideo", Activity.MODE_PRIVATE);
        videoCacheState = cachePrefs.getString("closeOrOpenVideoManager", "0");
        // The images here mirror the ones in moreCacheYesornoVideo, so "0" shows closed and "1"
        // shows open.
        if("0".equals(videoCacheState)){//开
        	videoToggleView.setBackground(getResources().getDrawable(R.drawable.liebiao_close));
        }else if("1".equals(videoCacheState)){//关
        	videoToggleView.setBackground(getResources().getDrawable(R.drawable.liebiao_open));
        }
        
        //得到数据库对象
        packageAndCourseDb = new DBHelperCacheManager2PackageAndCourseList(this);
        // The eventId142 and eventId143 branches of onEventRunEnd use these helpers.
        videoDb = new DBHelperCacheManager2VideoList(this);
        soundDb = new DBHelperCacheManager2SoundList(this);
        // The second argument 2 is passed as given; the grade list screen constructs its helper
        // the same way.
        gradeDb = new DBHelperCacheManager2GradeList(this,2);
    }
    
    
    @SuppressLint("NewApi")
	@Override
    public void onEventRunEnd(EventMessage event) {
    	super.onEventRunEnd(event);
    	int code = event.getCode();
    	// eventId132 updates the image only on success and only for "1" or "0".
    	if(code == EventCodes.eventId132){//声音缓存开关
    		if(event.isSuccess()){
    			String cacheIsopenStr = (String)event.getValueAt(0);
    			if("1".equals(cacheIsopenStr)){//开
    				soundToggleView.setBackground(getResources().getDrawable(R.drawable.liebiao_open));
    			}else if("0".equals(cacheIsopenStr)){//关
    				soundToggleView.setBackground(getResources().getDrawable(R.drawable.liebiao_close));
    			}
	    	}
    	}else if(code == EventCodes.eventId131){//声音缓存开关
	    		// The eventId131 result is not checked for success, and any value other than "0"
	    		// shows the open image.
	    		String value = (String)event.getValueAt(0);
	    		if("0".equals(value)){//关
	    			soundToggleView.setBackground(getResources().getDrawable(R.drawable.liebiao_close));
	    		}else{//开
	    			soundToggleView.setBackground(getResources().getDrawable(R.drawable.liebiao_open));
	    		}
    	}else if(code == EventCodes.eventId142){//视频缓存管理中程序启动，今天刪除的课程和视频
    		if(event.isSuccess()){
    			List<VideoInfo> listVideo = (List<VideoInfo>) event.getValueAt(0);
    			// Each entry is handled according to getIsPackage(): 0 is a course, 1 is a
    			// package, and any other value is skipped.
    			for(int i=0;i<listVideo.size();i++){
    				Cursor cursor;
    				//查出课程或课程包／课程／视频信息的Cursor对象
    				String[] args = {listVideo.get(i).getId(),userId};
    				// The two argument orders are deliberate. Query helpers are called with the
    				// user first, while delete helpers are called with the id first.
    				String[] params = {userId,listVideo.get(i).getId()};
    				
    				//判断是否是课程包还是课程
    				if(listVideo.get(i).getIsPackage()==0){//是课程
    					//删除过期的课程下的视频
    					cursor = videoDb.queryVideoList(params);
    					// Files are deleted before the rows, because the rows hold the file names
    					// needed to find the files.
    					if(cursor!=null){
    						while(cursor.moveToNext()){
    							videoCleared = true;
    							String videoNativeFileName = cursor.getString(cursor.getColumnIndex("myVideoPath"));
    							deleteRecursively(new File(videoDownloadDir+videoNativeFileName));
    						}
    						cursor.close();
    					}
    					
    					//删除过期的课程
    					packageAndCourseDb.deleteGradeById(args);
    					videoDb.deleteVideoByMyCourseId(args);
    					
    				}else if(listVideo.get(i).getIsPackage()==1){//是课程包
    					//删除过期的课程包下的课程下的视频
    					//删除到期的课程包子项中的课程和卡片
    					cursor = packageAndCourseDb.queryCourseList(params);
    					if(cursor!=null){
    						while(cursor.moveToNext()){
    							//删除过期课程包下的课程下的卡片视频
    							String[] args1 = {userId,cursor.getString(cursor.getColumnIndex("myPackageAndCourseId"))};
    							Cursor cursor1 = videoDb.queryVideoList(args1);
    							// cursor1 can be null, so the null check guards the loop.
    							while(cursor1!=null&&cursor1.moveToNext()){
    								videoCleared = true;
    								deleteRecursively(new File(videoDownloadDir+cursor1.getString(cursor1.getColumnIndex("myVideoPath"))));
	    						}
    							if(cursor1!=null) cursor1.close();
    							//删除过期的 课程
    							String[] args2 = {cursor.getString(cursor.getColumnIndex("myPackageAndCourseId")),userId};
    							packageAndCourseDb.deleteGradeById(args2);
    							//删除过期 课程 关联的 卡片
    							videoDb.deleteVideoByMyCourseId(args2);
    						}
    						cursor.close();
    					}
    					//删除到期的课程包
    					packageAndCourseDb.deleteGradeById(args);
    				}
    			}
    			// videoCleared is only ever set to true, so the toast reflects any file found
    			// since this activity was created.
    			if(videoCleared){
    				Toast.makeText(this, "已清除过期的 视频缓存~", Toast.LENGTH_SHORT).show();
    			}
    		}
    	}else if(code == EventCodes.eventId143){//声音缓存管理中程序启动，今天刪除的年级
    		if(event.isSuccess()){
    			List<SoundRecoder> listSound = (List<SoundRecoder>) event.getValueAt(0);
    			for(int i=0;i<listSound.size();i++){
    				Cursor cursor;
    				//查出年级下声音信息的Cursor对象
    				String[] args = {listSound.get(i).getId()+"",userId};
    				
    				//删除过期的年级下的缓存音频
					//一次性查询到删除源 文件名 列表
					cursor = soundDb.querySoundList(args);
					if(cursor!=null){
						while(cursor.moveToNext()){
							//一次性删除 文件名 列表对应文件
							//取出文件名信息
							String soundNativeFileName = cursor.getString(cursor.getColumnIndex("mySoundFileName"));
							// soundCleared is set even when the file is already missing, since the
							// delete result is not checked.
							deleteRecursively(new File(soundDownloadDir+soundNativeFileName));
							soundCleared = true;
						}
						cursor.close();
					}
					//一次性删除到期年级音频信息
    				soundDb.deleteSoundByGradeIdNoUpdateTime(args);
    				
    				//删除过期的年级
					gradeDb.deleteGradeById(args);
    			}
    		}
    		// This check sits outside the success test, so it runs for any eventId143 result.
    		if(soundCleared){
				Toast.makeText(this, "已清除过期的 音频缓存~", Toast.LENGTH_SHORT).show();
			}
    	}
    }
    

    @Override
    protected void onInitAttribute(ActivityConfig aConfig) {
    	super.onInitAttribute(aConfig);
        // Layout whose views onCreate looks up.
        aConfig.layoutResId = R.layout.activity_cache_manager;
        aConfig.fullScreen = true;
		aConfig.titleResId = R.string.more_cache_manager;
    }
}
